/*
 * Maps Analysis objects to the ANALYSIS table for greenDAO. createTable defines four columns.
 * bindValues writes an entity's fields into a statement in column order, and readEntity fills an
 * entity from a cursor starting at a given column offset. The row id serves as the key; it may be
 * null before insert and is written back afterwards.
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
 * DAO for table "ANALYSIS" (in the shape greenDAO generates).
 */
public class AnalysisDao extends AbstractDao<Analysis, Long> {

    public static final String TABLENAME = "ANALYSIS";

    /**
     * Properties of entity Analysis.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the column positions: bindValues uses them plus one as parameter
         * indexes, and readEntity adds them to the offset. _id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public AnalysisDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANALYSIS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"CONTENT\" TEXT," + // 2: content
                "\"TIME\" INTEGER NOT NULL );"); // 3: time
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Analysis entity) {
        // Statements are reused, so clearing first keeps an id from the previous entity from
        // staying bound when this one has none.
        stmt.clearBindings();
        // A null id leaves parameter 1 null, so SQLite assigns the next rowid to the INTEGER
        // PRIMARY KEY column.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        DaoMaster.bind(stmt, 2, entity.type);
        DaoMaster.bind(stmt, 3, entity.content);
        // time is a primitive and always bound, matching the NOT NULL column.
        stmt.bindLong(4, entity.time);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Analysis entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity starts, so id is read at offset, type at
        // offset + 1, and so on.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Analysis readEntity(Cursor cursor, int offset) {
        Analysis entity = new Analysis();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Analysis entity, int offset) {
        entity.id = readKey(cursor, offset);
        entity.type = DaoMaster.string(cursor, offset + 1);
        entity.content = DaoMaster.string(cursor, offset + 2);
        entity.time = cursor.getLong(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(Analysis entity, long rowId) {
        // Writes SQLite's new rowid back into the entity; for example, the first insert into an
        // empty table stores 1 here.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Analysis entity) {
        // Returns null for a null entity, whereas hasKey requires a non-null one.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Analysis entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
