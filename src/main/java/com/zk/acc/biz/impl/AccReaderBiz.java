/*
 * Adds a native SQL lookup of reader ids by reader state, door number and device to the generic
 * reader service.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccReaderBiz;
import com.zk.acc.dao.IAccReaderDao;
import com.zk.acc.entity.AccReader;
import com.zk.common.biz.generic.BaseBiz;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class AccReaderBiz extends BaseBiz<AccReader, IAccReaderDao> implements IAccReaderBiz {

    @Override
    public List<Integer> getReaderIdByParams(Short inoutStatus, String doorNo, int devId) {
        String sql = "select ar.id from acc_reader ar left join acc_door ad on ar.door_id=ad.id where ar.reader_state=? and ad.door_no=? and ad.dev_id=?";
        // doorNo must be a numeric string in short range, or Short.valueOf throws; "1" matches
        // door_no 1.
        return this.dao.findBySQL(sql, new Object[] { inoutStatus, Short.valueOf(doorNo), devId });
    }
}
