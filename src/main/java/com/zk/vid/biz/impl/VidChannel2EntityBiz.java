/*
 * Collects the Redis set members of every listed entity into one list.
 */
package com.zk.vid.biz.impl;

import com.zk.acc.util.AccRedisUtil;
import com.zk.vid.biz.IVidChannel2EntityBiz;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Reads the channels of each entity from set VID_CHANNEL_<entityName>_<id>.
 */
@Service
public class VidChannel2EntityBiz implements IVidChannel2EntityBiz {

    @Override
    public List<String> getBindChannels(String entityIds, String entityName) {
        List<String> channels = new ArrayList<String>();
        for (String entityId : entityIds.split(",")) {
            // For entityIds "3,5" and entityName "Door" it reads VID_CHANNEL_Door_3, then
            // VID_CHANNEL_Door_5; ids are not trimmed, and a channel in both sets appears twice.
            channels.addAll(AccRedisUtil.smembers(String.format("VID_CHANNEL_%s_%s", entityName, entityId)));
        }
        return channels;
    }
}
