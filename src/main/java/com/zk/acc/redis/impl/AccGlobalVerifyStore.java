/*
 * Stores each person id as a decimal string in one hash field per pin.
 */
package com.zk.acc.redis.impl;

import com.zk.acc.redis.IAccGlobalVerifyStore;
import com.zk.acc.util.AccRedisUtil;

import org.springframework.stereotype.Component;

/**
 * Keeps pin to person id in hash ACC_PERSON_PIN_ID.
 */
@Component
public class AccGlobalVerifyStore implements IAccGlobalVerifyStore {

    private static final String KEY = "ACC_PERSON_PIN_ID";

    @Override
    public boolean exsitPeronPinId(String pin) {return AccRedisUtil.hget(KEY, pin) != null;}

    /**
     * Call only after exsitPeronPinId returns true: a missing field gives null, and
     * Integer.valueOf then throws NumberFormatException.
     */
    @Override
    public Integer getPeronPinId(String pin) {return Integer.valueOf(AccRedisUtil.hget(KEY, pin));}

    @Override
    public void setPeronPinId(String pin, Integer personId) {AccRedisUtil.hset(KEY, pin, personId.toString());}
}
