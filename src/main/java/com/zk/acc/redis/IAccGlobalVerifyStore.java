package com.zk.acc.redis;

/**
 * Pin to person id cache of background verification.
 */
public interface IAccGlobalVerifyStore {

    boolean exsitPeronPinId(String pin);

    Integer getPeronPinId(String pin);

    void setPeronPinId(String pin, Integer personId);
}
