/*
 * DAO contract for AccDoor, using only the generic IBaseDao operations.
 */
package com.zk.acc.dao;

import com.zk.acc.entity.AccDoor;
import com.zk.common.dao.generic.IBaseDao;

public interface IAccDoorDao extends IBaseDao<AccDoor> {
}
