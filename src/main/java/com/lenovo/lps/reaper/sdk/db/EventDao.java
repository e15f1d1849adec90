/*
 * Maps Event objects to rows of the EVENT table for greenDAO. createTable defines the 22 columns,
 * bindValues copies an entity into an insert or update statement, readEntity copies a cursor row
 * back, and updateKeyAfterInsert stores the new row id in the entity. Each Properties ordinal n is
 * bound at statement parameter n + 1 and read at cursor column offset + n, so adding or moving a
 * column means changing Properties, createTable, bindValues and readEntity together. Nullable Java
 * values go through DaoMaster's bind and string helpers; primitives are bound directly into NOT
 * NULL columns.
 */
package com.lenovo.lps.reaper.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.util.EventLevel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVENT" (in the shape greenDAO generates). PRIO holds the EventLevel ordinal,
 * PARAMS the ParamMap text.
 */
public class EventDao extends AbstractDao<Event, Long> {

    public static final String TABLENAME = "EVENT";

    /**
     * Properties of entity Event.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument flags the primary key, true only for Id; the fifth is the column
         * name used in SQL and queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pkg = new Property(1, String.class, "pkg", false, "PKG");
        public final static Property AppToken = new Property(2, String.class, "appToken", false, "APP_TOKEN");
        public final static Property Category = new Property(3, String.class, "category", false, "CATEGORY");
        public final static Property Action = new Property(4, String.class, "action", false, "ACTION");
        public final static Property Label = new Property(5, String.class, "label", false, "LABEL");
        public final static Property Value = new Property(6, double.class, "value", false, "VALUE");
        public final static Property DevId = new Property(7, String.class, "devId", false, "DEV_ID");
        public final static Property BackupId = new Property(8, String.class, "backupId", false, "BACKUP_ID");
        /**
         * Declared int even though the field is an EventLevel, because the column holds the
         * ordinal.
         */
        public final static Property Prio = new Property(9, int.class, "priority", false, "PRIO");
        /**
         * The field is a ParamMap, but the column holds its text form.
         */
        public final static Property Params = new Property(10, String.class, "paramMap", false, "PARAMS");
        public final static Property RandomVal = new Property(11, int.class, "randomVal", false, "RANDOM_VAL");
        public final static Property SessionId = new Property(12, int.class, "sessionId", false, "SESSION_ID");
        public final static Property SessionTimeCur = new Property(13, long.class, "sessionTimeCur", false, "SESSION_TIME_CUR");
        public final static Property SessionTimeFirst = new Property(14, long.class, "sessionTimeFirst", false, "SESSION_TIME_FIRST");
        public final static Property SessionTimePre = new Property(15, long.class, "sessionTimePre", false, "SESSION_TIME_PRE");
        public final static Property Visits = new Property(16, int.class, "visits", false, "VISITS");
        public final static Property NetSubType = new Property(17, String.class, "netSubType", false, "NET_SUB_TYPE");
        public final static Property NetworkStatus = new Property(18, String.class, "networkStatus", false, "NETWORK_STATUS");
        public final static Property AppChannel = new Property(19, String.class, "appChannel", false, "APP_CHANNEL");
        public final static Property AppVersionCode = new Property(20, int.class, "appVersionCode", false, "APP_VERSION_CODE");
        public final static Property AppVersionName = new Property(21, String.class, "appVersionName", false, "APP_VERSION_NAME");
    }

    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the statement does nothing when the table already exists; without it,
        // creating a table that already exists fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, which makes it an alias for SQLite's rowid, so an insert
        // with a null id lets SQLite assign the next key.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PKG\" TEXT," + // 1: pkg
                "\"APP_TOKEN\" TEXT," + // 2: appToken
                "\"CATEGORY\" TEXT," + // 3: category
                "\"ACTION\" TEXT," + // 4: action
                "\"LABEL\" TEXT," + // 5: label
                "\"VALUE\" REAL NOT NULL ," + // 6: value
                "\"DEV_ID\" TEXT," + // 7: devId
                "\"BACKUP_ID\" TEXT," + // 8: backupId
                "\"PRIO\" INTEGER NOT NULL ," + // 9: priority
                "\"PARAMS\" TEXT," + // 10: paramMap
                "\"RANDOM_VAL\" INTEGER NOT NULL ," + // 11: randomVal
                "\"SESSION_ID\" INTEGER NOT NULL ," + // 12: sessionId
                "\"SESSION_TIME_CUR\" INTEGER NOT NULL ," + // 13: sessionTimeCur
                "\"SESSION_TIME_FIRST\" INTEGER NOT NULL ," + // 14: sessionTimeFirst
                "\"SESSION_TIME_PRE\" INTEGER NOT NULL ," + // 15: sessionTimePre
                "\"VISITS\" INTEGER NOT NULL ," + // 16: visits
                "\"NET_SUB_TYPE\" TEXT," + // 17: netSubType
                "\"NETWORK_STATUS\" TEXT," + // 18: networkStatus
                "\"APP_CHANNEL\" TEXT," + // 19: appChannel
                "\"APP_VERSION_CODE\" INTEGER NOT NULL ," + // 20: appVersionCode
                "\"APP_VERSION_NAME\" TEXT);"); // 21: appVersionName
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Event entity) {
        // The same statement is reused for many rows; clearing first makes each skipped bind (a
        // null id or null text) NULL instead of the previous row's value.
        stmt.clearBindings();
        // A null id leaves the key to SQLite; a set id inserts or updates that exact row.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        DaoMaster.bind(stmt, 2, entity.pkg);
        DaoMaster.bind(stmt, 3, entity.appToken);
        DaoMaster.bind(stmt, 4, entity.category);
        DaoMaster.bind(stmt, 5, entity.action);
        DaoMaster.bind(stmt, 6, entity.label);
        stmt.bindDouble(7, entity.value);
        DaoMaster.bind(stmt, 8, entity.devId);
        DaoMaster.bind(stmt, 9, entity.backupId);
        // The ordinal ties stored rows to the declaration order of EventLevel: reordering its
        // constants changes the level old rows read back as, so a row written with ordinal 2 reads
        // as whichever constant is third.
        stmt.bindLong(10, entity.priority.ordinal());
        // Stored as ParamMap.toString text and rebuilt by ParamMap.fromString in readEntity, so
        // the map only survives a round trip while those two stay inverse.
        DaoMaster.bind(stmt, 11, entity.paramMap == null ? null : entity.paramMap.toString());
        stmt.bindLong(12, entity.randomVal);
        stmt.bindLong(13, entity.sessionId);
        stmt.bindLong(14, entity.sessionTimeCur);
        stmt.bindLong(15, entity.sessionTimeFirst);
        stmt.bindLong(16, entity.sessionTimePre);
        stmt.bindLong(17, entity.visits);
        DaoMaster.bind(stmt, 18, entity.netSubType);
        DaoMaster.bind(stmt, 19, entity.networkStatus);
        DaoMaster.bind(stmt, 20, entity.appChannel);
        stmt.bindLong(21, entity.appVersionCode);
        DaoMaster.bind(stmt, 22, entity.appVersionName);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Event entity) {
        // Wraps the platform statement so both overloads share one binding sequence.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key cell reads as null rather than as 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Event readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and reuses the in-place overload, so the column mapping lives in
        // one place.
        Event entity = new Event();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        // offset is the cursor column where this entity's columns start, nonzero when other
        // columns come first in the row; every column is read relative to it.
        entity.id = readKey(cursor, offset);
        entity.pkg = DaoMaster.string(cursor, offset + 1);
        entity.appToken = DaoMaster.string(cursor, offset + 2);
        entity.category = DaoMaster.string(cursor, offset + 3);
        entity.action = DaoMaster.string(cursor, offset + 4);
        entity.label = DaoMaster.string(cursor, offset + 5);
        entity.value = cursor.getDouble(offset + 6);
        entity.devId = DaoMaster.string(cursor, offset + 7);
        entity.backupId = DaoMaster.string(cursor, offset + 8);
        // A stored ordinal outside EventLevel's range makes values()[...] throw
        // ArrayIndexOutOfBoundsException.
        entity.priority = EventLevel.values()[cursor.getInt(offset + 9)];
        String params = DaoMaster.string(cursor, offset + 10);
        // A NULL column stays a null map and is not parsed.
        entity.paramMap = params == null ? null : ParamMap.fromString(params);
        entity.randomVal = cursor.getInt(offset + 11);
        entity.sessionId = cursor.getInt(offset + 12);
        entity.sessionTimeCur = cursor.getLong(offset + 13);
        entity.sessionTimeFirst = cursor.getLong(offset + 14);
        entity.sessionTimePre = cursor.getLong(offset + 15);
        entity.visits = cursor.getInt(offset + 16);
        entity.netSubType = DaoMaster.string(cursor, offset + 17);
        entity.networkStatus = DaoMaster.string(cursor, offset + 18);
        entity.appChannel = DaoMaster.string(cursor, offset + 19);
        entity.appVersionCode = cursor.getInt(offset + 20);
        entity.appVersionName = DaoMaster.string(cursor, offset + 21);
    }

    @Override
    protected final Long updateKeyAfterInsert(Event entity, long rowId) {
        // Writes the id SQLite assigned back into the entity, so a later update or delete of the
        // same object targets this row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Event entity) {
        // Returns null for a null entity and for one that has not been inserted yet.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Event entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null one.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows from an entity and refresh an entity in place.
        return true;
    }
}
