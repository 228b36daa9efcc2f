/*
 * DAO contract for AccPerson, using only the generic IBaseDao operations.
 */
package com.zk.acc.dao;

import com.zk.acc.entity.AccPerson;
import com.zk.common.dao.generic.IBaseDao;

public interface IAccPersonDao extends IBaseDao<AccPerson> {
}
