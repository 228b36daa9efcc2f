package com.zk.acc.biz;

import com.zk.acc.entity.AccDoor;

import java.util.List;

/**
 * Global interlock: a door stays shut while another door of its group is open.
 */
public interface IAccGlobalInterlockBiz {

    /** False when a door interlocked with the reader's door is open. */
    boolean checkGlobalInterlock(int readerId);

    void delRedisInterlock(List<AccDoor> doorList);
}
