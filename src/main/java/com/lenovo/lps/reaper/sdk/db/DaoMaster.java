/*
 * Sets up the SQLite schema for the Event, Session and Analysis tables and creates DaoSessions
 * over one Database. The constructor registers each DAO class, which fills the config map that
 * newSession passes on. OpenHelper builds the tables when the database file is first created. The
 * static bind and string helpers are shared by the DAOs, so Java null maps to SQL NULL in both
 * directions.
 */
package com.lenovo.lps.reaper.sdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs (in the shape greenDAO generates).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Both the master and the open helper receive this value; the platform helper compares it with
     * the version stored in the file to decide whether to create or upgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        EventDao.createTable(db, ifNotExists);
        SessionDao.createTable(db, ifNotExists);
        AnalysisDao.createTable(db, ifNotExists);
    }

    /** Binds a text column, leaving it NULL for null. */
    static void bind(DatabaseStatement stmt, int index, String value) {
        // Skipping the bind leaves the parameter NULL, because each DAO calls clearBindings before
        // it binds a row.
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Reads a SQL NULL cell back as null instead of as a string, the inverse of bind.
     */
    static String string(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(EventDao.class);
        registerDaoClass(SessionDao.class);
        registerDaoClass(AnalysisDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope caches entities by key for the life of the session, so
        // loading the same row twice gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough here, because onCreate runs only on a newly created file that has no
            // tables yet.
            createAllTables(db, false);
        }
    }
}
