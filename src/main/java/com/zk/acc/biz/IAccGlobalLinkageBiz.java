package com.zk.acc.biz;

import com.zk.acc.entity.AccGLinkOutInfo;

import java.util.Date;
import java.util.List;

/**
 * Global linkages: what a trigger sets off.
 */
public interface IAccGlobalLinkageBiz {

    List<AccGLinkOutInfo> judgeGlobalLinkage(String linkIdKey, String pin, Date eventTime, int triggerNo);
}
