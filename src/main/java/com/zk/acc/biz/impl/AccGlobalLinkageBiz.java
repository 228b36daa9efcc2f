/*
 * Turns each member of the linkage's Redis set into a video action whose type is that member, all
 * collected in one output info.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccGlobalLinkageBiz;
import com.zk.acc.entity.AccGLinkOutInfo;
import com.zk.acc.entity.AccGlobalLinkageVid;
import com.zk.acc.util.AccRedisUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Reads a linkage's video action types from set linkIdKey.
 */
@Service
public class AccGlobalLinkageBiz implements IAccGlobalLinkageBiz {

    @Override
    public List<AccGLinkOutInfo> judgeGlobalLinkage(String linkIdKey, String pin, Date eventTime, int triggerNo) {
        AccGLinkOutInfo outInfo = new AccGLinkOutInfo();
        for (String actionType : AccRedisUtil.smembers(linkIdKey)) {
            AccGlobalLinkageVid vid = new AccGlobalLinkageVid();
            // Every member must parse as a short, or Short.valueOf throws NumberFormatException;
            // "2" gives action type 2.
            vid.setActionType(Short.valueOf(actionType));
            outInfo.getVidList().add(vid);
        }
        // The list always holds exactly one info, with an empty video list when the set is empty
        // or absent.
        return Collections.singletonList(outInfo);
    }
}
