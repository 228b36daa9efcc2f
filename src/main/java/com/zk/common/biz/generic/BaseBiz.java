/*
 * Gives each entity service the generic reads by passing them straight to a dao of matching type,
 * inside a Spring transaction that the dao's current session depends on.
 */
package com.zk.common.biz.generic;

import com.zk.common.dao.generic.IBaseDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Transactional service base that delegates the generic reads to its dao.
 */
@Transactional
public abstract class BaseBiz<T, D extends IBaseDao<T>> implements IBaseBiz<T> {

    /**
     * Chosen by its generic type D, so one matching dao bean is needed per entity type.
     */
    @Autowired
    protected D dao;

    @Override
    public T findUniqueByProperty(String propertyName, Object value) {return dao.findUniqueByProperty(propertyName, value);}

    @Override
    public T findUniqueByProperties(String[] propertyNames, Object[] values) {return dao.findUniqueByProperties(propertyNames, values);}

    @Override
    public List<T> findIn(String propertyName, Object[] values) {return dao.findIn(propertyName, values);}
}
