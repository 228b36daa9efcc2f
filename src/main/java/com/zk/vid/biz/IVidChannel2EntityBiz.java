package com.zk.vid.biz;

import java.util.List;

/**
 * Video channels bound to entities.
 */
public interface IVidChannel2EntityBiz {

    /** The channels bound to the entities of comma-separated ids. */
    List<String> getBindChannels(String entityIds, String entityName);
}
