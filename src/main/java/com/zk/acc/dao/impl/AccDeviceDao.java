/*
 * Repository for AccDevice; all behaviour comes from the generic BaseDao.
 */
package com.zk.acc.dao.impl;

import com.zk.acc.dao.IAccDeviceDao;
import com.zk.acc.entity.AccDevice;
import com.zk.common.dao.generic.BaseDao;

import org.springframework.stereotype.Repository;

@Repository
public class AccDeviceDao extends BaseDao<AccDevice> implements IAccDeviceDao {
}
