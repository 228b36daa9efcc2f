/*
 * DAO contract for AccZone, using only the generic IBaseDao operations.
 */
package com.zk.acc.dao;

import com.zk.acc.entity.AccZone;
import com.zk.common.dao.generic.IBaseDao;

public interface IAccZoneDao extends IBaseDao<AccZone> {
}
