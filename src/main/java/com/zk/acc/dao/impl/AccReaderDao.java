/*
 * Repository for AccReader; all behaviour comes from the generic BaseDao.
 */
package com.zk.acc.dao.impl;

import com.zk.acc.dao.IAccReaderDao;
import com.zk.acc.entity.AccReader;
import com.zk.common.dao.generic.BaseDao;

import org.springframework.stereotype.Repository;

@Repository
public class AccReaderDao extends BaseDao<AccReader> implements IAccReaderDao {
}
