package com.zk.acc.redis;

import com.zk.acc.redis.impl.AccGlobalLinkageStore;

/**
 * Global linkages cached per entity and trigger.
 */
public interface IAccGlobalLinkageStore {

    AccGlobalLinkageStore.AccGlink getAccGlink(Integer entityId, String entityName, Integer triggerNo);

    boolean existGlink(String linkIdKey);
}
