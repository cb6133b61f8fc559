/*
 * Holds one static EntityManagerFactory for the persistence unit fss and one static EntityManager,
 * built from the database URL, user and password in Prefs. getEntityManager and getSession create
 * either object only when it is missing or closed. After a DAO closes the manager, the next call
 * therefore gets a fresh one from the same factory. refreshEntityManager rebuilds both
 * unconditionally.
 */
package ru.quarara.fss.common.db.control;

import java.util.Properties;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.hibernate.Session;

import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Для получения подключения к БД
 */
public class Connection {
    private static EntityManagerFactory emf = null;
    private static EntityManager entityManager = null;

    public static EntityManager getEntityManager() {
        // The connection properties are read from Prefs on every call, but they take effect only
        // when a new factory is created.
        Properties properties = new Properties();
        properties.setProperty("hibernate.connection.url", Prefs.getDbUrl());
        properties.setProperty("hibernate.connection.username", Prefs.getDbUser());
        properties.setProperty("hibernate.connection.password", Prefs.getDbPassword());
        if (emf == null || !emf.isOpen()) {
            emf = Persistence.createEntityManagerFactory("fss", properties);
        }
        if (entityManager == null || !entityManager.isOpen()) {
            entityManager = emf.createEntityManager();
        }
        return entityManager;
    }

    public static void refreshEntityManager() {
        Properties properties = new Properties();
        properties.setProperty("hibernate.connection.url", Prefs.getDbUrl());
        properties.setProperty("hibernate.connection.username", Prefs.getDbUser());
        properties.setProperty("hibernate.connection.password", Prefs.getDbPassword());
        // Both references are replaced even if they are still open, so updated connection settings
        // from Prefs apply from here on.
        emf = Persistence.createEntityManagerFactory("fss", properties);
        entityManager = emf.createEntityManager();
    }

    public static Session getSession() {
        Properties properties = new Properties();
        properties.setProperty("hibernate.connection.url", Prefs.getDbUrl());
        properties.setProperty("hibernate.connection.username", Prefs.getDbUser());
        properties.setProperty("hibernate.connection.password", Prefs.getDbPassword());
        if (emf == null || !emf.isOpen()) {
            emf = Persistence.createEntityManagerFactory("fss", properties);
        }
        if (entityManager == null || !entityManager.isOpen()) {
            entityManager = emf.createEntityManager();
        }
        // Unwraps Hibernate's Session from the same shared manager that getEntityManager returns.
        return entityManager.unwrap(Session.class);
    }
}
