/*
 * Creates and upgrades accounts.db, which holds accounts, auth tokens keyed by account id, SSO
 * tokens keyed by account name, per-account extras, a meta key/value table and a history table.
 * onCreate builds every table plus a trigger that removes an account's authtokens and extras rows
 * when the account row is deleted. onUpgrade does no per-table migration. It decrypts the stored
 * account names, reads three TGT values for the first account, drops and recreates every table and
 * the trigger, then writes that account and its non-empty TGT values back.
 */
package com.lenovo.lsf.lenovoid.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.utility.CipherUtils;
import com.lenovo.lsf.lenovoid.utility.LogUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

    public Context context;

    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper compares 116 with the version stored in the file, and a lower stored
        // version runs onUpgrade.
        super(context,"accounts.db",null,116);
        this.context = context;
    }

    public void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE accounts ( _id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, type TEXT NOT NULL, UNIQUE(name,type))");
        db.execSQL("CREATE TABLE authtokens (  _id INTEGER PRIMARY KEY AUTOINCREMENT,  accounts_id INTEGER NOT NULL, type TEXT NOT NULL,  authtoken TEXT,  authtokenTtl TEXT,  authtokenTime TEXT,  UNIQUE (accounts_id,type))");
        db.execSQL("CREATE TABLE authtokens_sso (  _id INTEGER PRIMARY KEY AUTOINCREMENT,  accounts_name TEXT NOT NULL, type TEXT NOT NULL,  authtoken TEXT,  authtokenTtl TEXT,  authtokenTime TEXT,  UNIQUE (accounts_name,type))");
        db.execSQL("CREATE TABLE extras ( _id INTEGER PRIMARY KEY AUTOINCREMENT, accounts_id INTEGER, key TEXT NOT NULL, value TEXT, UNIQUE(accounts_id,key))");
        db.execSQL("CREATE TABLE meta ( key TEXT PRIMARY KEY NOT NULL, value TEXT)");
        db.execSQL("CREATE TABLE history ( time INTEGER PRIMARY KEY, name TEXT)");
    }

    public void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE accounts");
        db.execSQL("DROP TABLE authtokens");
        db.execSQL("DROP TABLE authtokens_sso");
        db.execSQL("DROP TABLE extras");
        db.execSQL("DROP TABLE meta");
        // Only history uses IF EXISTS; the other five DROP statements fail with an SQL error when
        // their table is missing.
        db.execSQL("DROP TABLE IF EXISTS history");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.d("DBDataStorage", "onCreate");
        createTables(db);
        // The trigger clears only tables keyed by accounts_id; authtokens_sso rows, keyed by
        // account name, are left untouched.
        db.execSQL(" CREATE TRIGGER accountsDelete DELETE ON accounts BEGIN   DELETE FROM authtokens     WHERE accounts_id=OLD._id ;   DELETE FROM extras     WHERE accounts_id=OLD._id ; END");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.d("DBDataStorage", "upgrade from version " + oldVersion + " to version " + newVersion);
        String[] accountNames = null;
        Cursor cursor = null;
        try {
			cursor = db.query("accounts", new String[] { "name" },
					null, null, null, null, "_id");
			// A null cursor counts as zero rows; with no rows, accountNames stays null and the
			// rebuild below is skipped, so the old tables remain.
			if (((cursor != null) ? cursor.getCount() : 0) != 0) {
				accountNames = new String[cursor.getCount()];
				cursor.moveToFirst();
				int index = 0;
				do {
					// Names are stored encrypted. Any exception here is only printed, so
					// accountNames may be null or partly filled with nulls.
					accountNames[index] = CipherUtils
							.decryptAes(
									cursor.getString(cursor
											.getColumnIndex("name")),
									this.context);
					index++;
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception ignored) {
					// a failed close does not stop the upgrade
				}
			}
		}
		// Rebuild the schema, keeping the first account and its TGT data
		if (accountNames != null && accountNames.length > 0) {
			// Only the first account by _id survives; every other row is lost when the tables are
			// dropped.
			String accountName = accountNames[0];
			// The three TGT values are read before dropTables, so they come from the existing
			// tables.
			String tgtData = DBDataStorage.getUserDataTx(
					this.context, "TgtData", accountName,
					db);
			String tgtDataTtl = DBDataStorage.getUserDataTx(
					this.context, "TgtDatattl", accountName,
					db);
			String tgtDataTime = DBDataStorage.getUserDataTx(
					this.context, "TgtDatatime", accountName,
					db);
			dropTables(db);
			createTables(db);
			if (!TextUtils.isEmpty(accountName)) {
				// The account row is re-added before its TGT values are written back.
				DBDataStorage.addAccountTx(this.context, accountName,
						db);
			}
			// Dropping the accounts table also removed its trigger in SQLite, so the trigger is
			// created again.
			db
					.execSQL(" CREATE TRIGGER accountsDelete DELETE ON accounts BEGIN   DELETE FROM authtokens     WHERE accounts_id=OLD._id ;   DELETE FROM extras     WHERE accounts_id=OLD._id ; END");
			if (!TextUtils.isEmpty(accountName)) {
				// Empty or missing values are skipped, so such fields stay unset after the
				// upgrade.
				if (!TextUtils.isEmpty(tgtData)) {
					DBDataStorage.setUserDataTx(this.context,
							"TgtData", tgtData, accountName,
							db);
				}
				if (!TextUtils.isEmpty(tgtDataTtl)) {
					DBDataStorage.setUserDataTx(this.context,
							"TgtDatattl", tgtDataTtl, accountName,
							db);
				}
				if (!TextUtils.isEmpty(tgtDataTime)) {
					DBDataStorage.setUserDataTx(this.context,
							"TgtDatatime", tgtDataTime, accountName,
							db);
				}
			}
		}
    }
}
