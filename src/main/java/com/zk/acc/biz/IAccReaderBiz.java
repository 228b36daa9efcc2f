package com.zk.acc.biz;

import com.zk.acc.entity.AccReader;
import com.zk.common.biz.generic.IBaseBiz;

import java.util.List;

public interface IAccReaderBiz extends IBaseBiz<AccReader> {

    /** Ids of the readers of door doorNo of device devId whose reader_state is inoutStatus. */
    List<Integer> getReaderIdByParams(Short inoutStatus, String doorNo, int devId);
}
