package com.lenovo.lps.reaper.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

/**
 * Opens the analytics database (schema version 1, created by DaoMaster.OpenHelper).
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context, String name, CursorFactory factory) {
        // Relies on DaoMaster.OpenHelper's onCreate, which builds all three tables.
        super(context, name, factory);
    }
}
