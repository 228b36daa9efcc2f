/*
 * DAO contract for AccReader, using only the generic IBaseDao operations.
 */
package com.zk.acc.dao;

import com.zk.acc.entity.AccReader;
import com.zk.common.dao.generic.IBaseDao;

public interface IAccReaderDao extends IBaseDao<AccReader> {
}
