package com.zk.common.biz.generic;

import java.util.List;

/**
 * Generic reads of one entity type.
 */
public interface IBaseBiz<T> {

    T findUniqueByProperty(String propertyName, Object value);

    T findUniqueByProperties(String[] propertyNames, Object[] values);

    List<T> findIn(String propertyName, Object[] values);
}
