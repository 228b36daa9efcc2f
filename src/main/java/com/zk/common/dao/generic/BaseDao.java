/*
 * Implements the generic data access with Hibernate: every method works on the session bound to
 * the current transaction, and each query names the entity class found from the subclass's type
 * argument. Single-property lookups reuse the multi-property one, which builds HQL with numbered
 * parameters.
 */
package com.zk.common.dao.generic;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * IBaseDao on the current Hibernate session; the entity class comes from the generic superclass.
 */
public abstract class BaseDao<T> implements IBaseDao<T> {

    @Autowired
    private SessionFactory sessionFactory;

    /**
     * Read from the direct superclass's type argument, so a concrete DAO must itself extend
     * BaseDao<Entity>; a class one level further down would fail this cast.
     */
    @SuppressWarnings("unchecked")
    private final Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    /**
     * getCurrentSession works only inside a transaction, such as the one BaseBiz opens.
     */
    protected Session getSession() {return sessionFactory.getCurrentSession();}

    @Override
    public void save(T entity) {getSession().save(entity);}

    @Override
    @SuppressWarnings("unchecked")
    public T merge(T entity) {return (T) getSession().merge(entity);}

    @Override
    public T findUniqueByProperty(String propertyName, Object value) {
        return findUniqueByProperties(new String[] { propertyName }, new Object[] { value });
    }

    @Override
    public T findUniqueByProperties(String[] propertyNames, Object[] values) {
        StringBuilder hql = new StringBuilder("from " + entityClass.getName() + " where ");
        for (int i = 0; i < propertyNames.length; i++) {
            // For names {"sn","type"} this builds "... where sn=?1 and type=?2"; at least one name
            // is needed, and values must line up with the names.
            hql.append(i > 0 ? " and " : "").append(propertyNames[i]).append("=?").append(i + 1);
        }
        Query<T> query = getSession().createQuery(hql.toString(), entityClass);
        for (int i = 0; i < values.length; i++) {
            query.setParameter(i + 1, values[i]);
        }
        // Gives null when no row matches and throws when several do.
        return query.uniqueResult();
    }

    @Override
    public List<T> findIn(String propertyName, Object[] values) {
        String hql = "from " + entityClass.getName() + " where " + propertyName + " in (:values)";
        return getSession().createQuery(hql, entityClass).setParameterList("values", values).list();
    }

    @Override
    public List findBySQL(String sql, Object[] values) {
        Query<?> query = getSession().createNativeQuery(sql);
        for (int i = 0; i < values.length; i++) {
            query.setParameter(i + 1, values[i]);
        }
        return query.list();
    }
}
