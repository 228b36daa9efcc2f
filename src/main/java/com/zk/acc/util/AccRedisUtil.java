/*
 * Wraps single Redis commands behind static helpers. Each helper goes through call, which borrows
 * a connection from the shared pool, runs one command on it, and hands the connection back, so
 * callers never hold a connection between calls.
 */
package com.zk.acc.util;

import com.zk.common.util.PropertiesUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Redis access for the access-control caches, on a pool to redis.host and redis.port.
 */
public class AccRedisUtil {

    /**
     * Created when the class loads; a missing or non-numeric redis.port makes parseInt throw and
     * the class fails to initialize.
     */
    private static final JedisPool POOL = new JedisPool(PropertiesUtil.getValue("redis.host"), Integer.parseInt(PropertiesUtil.getValue("redis.port")));

    private static <R> R call(Function<Jedis, R> command) {
        // Try-with-resources returns the connection to the pool even when the command throws.
        try (Jedis jedis = POOL.getResource()) {
            return command.apply(jedis);
        }
    }

    /** The JSON object stored under key, null when the key is absent. */
    public static JSONObject getJson(String key) throws JSONException {
        String value = get(key);
        // A present value that is not a JSON object makes the constructor throw JSONException.
        return value == null ? null : new JSONObject(value);
    }

    public static String get(String key) {return call(jedis -> jedis.get(key));}

    public static boolean exists(String key) {return call(jedis -> jedis.exists(key));}

    /**
     * The void helpers drop the reply that call returns.
     */
    public static void sadd(String key, String member) {call(jedis -> jedis.sadd(key, member));}

    public static Set<String> smembers(String key) {return call(jedis -> jedis.smembers(key));}

    public static void rpush(String key, String value) {call(jedis -> jedis.rpush(key, value));}

    public static String hget(String key, String field) {return call(jedis -> jedis.hget(key, field));}

    public static void hset(String key, String field, String value) {call(jedis -> jedis.hset(key, field, value));}

    /**
     * An absent key gives an empty map, so callers can loop over the result without a null check.
     */
    public static Map<String, String> hgetAll(String key) {return call(jedis -> jedis.hgetAll(key));}

    /**
     * Writes only the given fields; other fields already in the hash stay.
     */
    public static void hmset(String key, Map<String, String> hash) {call(jedis -> jedis.hmset(key, hash));}

    public static void del(String key) {call(jedis -> jedis.del(key));}
}
