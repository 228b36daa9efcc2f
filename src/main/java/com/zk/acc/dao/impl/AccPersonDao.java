/*
 * Repository for AccPerson; all behaviour comes from the generic BaseDao.
 */
package com.zk.acc.dao.impl;

import com.zk.acc.dao.IAccPersonDao;
import com.zk.acc.entity.AccPerson;
import com.zk.common.dao.generic.BaseDao;

import org.springframework.stereotype.Repository;

@Repository
public class AccPersonDao extends BaseDao<AccPerson> implements IAccPersonDao {
}
