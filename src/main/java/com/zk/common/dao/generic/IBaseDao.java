package com.zk.common.dao.generic;

import java.util.List;

/**
 * Generic data access for one entity type.
 */
public interface IBaseDao<T> {

    void save(T entity);

    T merge(T entity);

    T findUniqueByProperty(String propertyName, Object value);

    T findUniqueByProperties(String[] propertyNames, Object[] values);

    List<T> findIn(String propertyName, Object[] values);

    /**
     * Runs a native query, binding its ? parameters in order.
     */
    List findBySQL(String sql, Object[] values);
}
