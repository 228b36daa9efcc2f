/*
 * Builds the set key from entity name, id and trigger number and wraps the set's members: name
 * "A", id 3 and trigger 0 read GLINK_A_3_0, and a null id formats as "null".
 */
package com.zk.acc.redis.impl;

import com.zk.acc.redis.IAccGlobalLinkageStore;
import com.zk.acc.util.AccRedisUtil;

import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * Reads the link ids in set GLINK_<entityName>_<entityId>_<triggerNo>.
 */
@Component
public class AccGlobalLinkageStore implements IAccGlobalLinkageStore {

    /**
     * The link ids of one entity and trigger.
     */
    public static class AccGlink {

        private final Set<String> set;

        AccGlink(Set<String> set) {this.set = set;}

        /**
         * An absent key reads as an empty set, so this returns false.
         */
        public boolean linkIsNotEmpty() {return !set.isEmpty();}

        public Set<String> getSet() {return set;}
    }

    @Override
    public AccGlink getAccGlink(Integer entityId, String entityName, Integer triggerNo) {
        return new AccGlink(AccRedisUtil.smembers(String.format("GLINK_%s_%s_%s", entityName, entityId, triggerNo)));
    }

    /**
     * Takes a complete key; it does not build one from entity and trigger.
     */
    @Override
    public boolean existGlink(String linkIdKey) {return AccRedisUtil.exists(linkIdKey);}
}
