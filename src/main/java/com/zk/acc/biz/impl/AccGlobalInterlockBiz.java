/*
 * Checks global interlock for a reader: finds its door, reads that door's comma-separated group of
 * door ids, and refuses with event 510 when any of them has state "1". delRedisInterlock removes
 * the stored groups of the given doors.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccGlobalInterlockBiz;
import com.zk.acc.biz.IAccReaderBiz;
import com.zk.acc.entity.AccDoor;
import com.zk.acc.util.AccRedisUtil;
import com.zk.common.util.Validator;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Reads the interlock groups in INTERLOCK_DOOR_<doorId> and the open doors in hash ACC_DOOR_STATE.
 */
@Service
public class AccGlobalInterlockBiz implements IAccGlobalInterlockBiz {

    @Autowired
    private IAccReaderBiz accReaderBiz;

    @Override
    public boolean checkGlobalInterlock(int readerId) {
        // The reader id must exist and the reader must have a door, since both are dereferenced
        // here.
        String doorIds = AccRedisUtil.get("INTERLOCK_DOOR_" + accReaderBiz.findUniqueByProperty("id", readerId).getDoor().getId());
        if (Validator.isNull(doorIds)) {
            return true;
        }
        // For "4,7" with door 7 at "1" the check fails; a door with no state field reads null and
        // counts as shut.
        for (String doorId : doorIds.split(",")) {
            if ("1".equals(AccRedisUtil.hget("ACC_DOOR_STATE", doorId))) {
                AccGlobalVerifyBiz.setLocalEventNo(510);
                return false;
            }
        }
        return true;
    }

    @Override
    public void delRedisInterlock(List<AccDoor> doorList) {
        for (AccDoor door : doorList) {
            AccRedisUtil.del("INTERLOCK_DOOR_" + door.getId());
        }
    }
}
