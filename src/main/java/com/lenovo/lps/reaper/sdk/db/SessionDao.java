/*
 * Maps Session objects to the SESSION table for greenDAO, in the same way EventDao maps events:
 * Properties ordinal n is statement parameter n + 1 and cursor column offset + n, and createTable,
 * bindValues and readEntity must stay in step. The five data columns are all primitive and NOT
 * NULL, so only the _id key can be null. A null id on insert lets SQLite assign the row id, which
 * updateKeyAfterInsert writes back into the entity.
 */
package com.lenovo.lps.reaper.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SESSION" (in the shape greenDAO generates).
 */
public class SessionDao extends AbstractDao<Session, Long> {

    public static final String TABLENAME = "SESSION";

    /**
     * Properties of entity Session.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, int.class, "sessionId", false, "SESSION_ID");
        public final static Property FirstView = new Property(2, long.class, "firstView", false, "FIRST_VIEW");
        public final static Property PreviousView = new Property(3, long.class, "previousView", false, "PREVIOUS_VIEW");
        public final static Property CurrentView = new Property(4, long.class, "currentView", false, "CURRENT_VIEW");
        public final static Property Visits = new Property(5, int.class, "visits", false, "VISITS");
    }

    public SessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Five NOT NULL integer columns follow the rowid alias _id; the long view fields fit
        // SQLite's 64-bit INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SESSION_ID\" INTEGER NOT NULL ," + // 1: sessionId
                "\"FIRST_VIEW\" INTEGER NOT NULL ," + // 2: firstView
                "\"PREVIOUS_VIEW\" INTEGER NOT NULL ," + // 3: previousView
                "\"CURRENT_VIEW\" INTEGER NOT NULL ," + // 4: currentView
                "\"VISITS\" INTEGER NOT NULL );"); // 5: visits
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Session entity) {
        // Clearing first matters here only for _id: with a null id, the previous row's key would
        // otherwise be bound again and the insert would target that row.
        stmt.clearBindings();
        // A set id makes the insert or update address that exact row; a null id leaves the choice
        // to SQLite.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        stmt.bindLong(2, entity.sessionId);
        stmt.bindLong(3, entity.firstView);
        stmt.bindLong(4, entity.previousView);
        stmt.bindLong(5, entity.currentView);
        stmt.bindLong(6, entity.visits);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Session entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key cell reads as null rather than as 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Session readEntity(Cursor cursor, int offset) {
        Session entity = new Session();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Session entity, int offset) {
        // Every column is read relative to offset, in Properties order.
        entity.id = readKey(cursor, offset);
        entity.sessionId = cursor.getInt(offset + 1);
        entity.firstView = cursor.getLong(offset + 2);
        entity.previousView = cursor.getLong(offset + 3);
        entity.currentView = cursor.getLong(offset + 4);
        entity.visits = cursor.getInt(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(Session entity, long rowId) {
        // Keeps the entity tied to its new row, so later updates and deletes of this object reach
        // it.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Session entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Session entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update rows from a Session and refresh one in place.
        return true;
    }
}
