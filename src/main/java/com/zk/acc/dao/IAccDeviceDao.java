/*
 * DAO contract for AccDevice, using only the generic IBaseDao operations.
 */
package com.zk.acc.dao;

import com.zk.acc.entity.AccDevice;
import com.zk.common.dao.generic.IBaseDao;

public interface IAccDeviceDao extends IBaseDao<AccDevice> {
}
