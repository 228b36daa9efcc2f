/*
 * Repository for AccDoor; all behaviour comes from the generic BaseDao.
 */
package com.zk.acc.dao.impl;

import com.zk.acc.dao.IAccDoorDao;
import com.zk.acc.entity.AccDoor;
import com.zk.common.dao.generic.BaseDao;

import org.springframework.stereotype.Repository;

@Repository
public class AccDoorDao extends BaseDao<AccDoor> implements IAccDoorDao {
}
