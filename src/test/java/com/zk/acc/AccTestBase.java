/*
 * Gives integration tests a Spring context and a clean slate: before each test the Redis database
 * is flushed and the listed tables are emptied, and save stores test entities in their own
 * committed transaction so the code under test sees them.
 */
package com.zk.acc;

import com.zk.common.util.PropertiesUtil;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import redis.clients.jedis.Jedis;

/**
 * The context from applicationContext.xml on emptied tables and a flushed Redis.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class AccTestBase {

    /**
     * One connection, shared by every test class built on this base, to the host and port in
     * system.properties.
     */
    protected static final Jedis jedis = new Jedis(PropertiesUtil.getValue("redis.host"), Integer.parseInt(PropertiesUtil.getValue("redis.port")));

    @Autowired
    private SessionFactory sessionFactory;

    @Before
    public void clean() {
        jedis.flushDB();
        try (Session session = sessionFactory.openSession()) {
            session.beginTransaction();
            // Referring rows go first: readers before doors, doors and options before devices,
            // acc_person before pers_person.
            for (String table : new String[] { "acc_reader", "acc_door", "acc_device_option", "acc_person", "pers_person", "acc_device" }) {
                session.createNativeQuery("delete from " + table).executeUpdate();
            }
            session.getTransaction().commit();
        }
    }

    /** Stores the entities in one transaction. */
    protected void save(Object... entities) {
        try (Session session = sessionFactory.openSession()) {
            session.beginTransaction();
            for (Object entity : entities) {
                session.save(entity);
            }
            session.getTransaction().commit();
        }
    }
}
