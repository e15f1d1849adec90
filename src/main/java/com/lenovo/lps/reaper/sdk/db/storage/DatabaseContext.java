/*
 * Wraps a Context so that, once dbDir is set, database files are placed under that folder instead
 * of the default location. getDatabasePath builds the path and creates the folder and an empty
 * file when needed, and both openOrCreateDatabase overloads open that file directly. With dbDir
 * null, each of these calls goes to the wrapped context.
 */
package com.lenovo.lps.reaper.sdk.db.storage;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 *  这里主要用于指定数据库文件的路径，默认情况下是存放在手机内存中相应程序目录下的databases中。
 * @ClassName DatabaseContext
 */

public class DatabaseContext extends ContextWrapper {
	public String dbDir;

	public DatabaseContext(Context base) {
		super(base);
	}

	public void setDbDir(final String dbDir) {
		this.dbDir = dbDir;
	}

	@Override
	public File getDatabasePath(final String name) {
		String dbPath = null;
		File result = null;
		if (dbDir == null) {
			return super.getDatabasePath(name);
		}
		else if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || dbDir.startsWith("/data/data/")){
			File base = new File(dbDir);
			if (!base.exists()) {
				base.mkdir();
			}
			// The name is appended to dbDir with no separator, so dbDir must end with one;
			// EventDbStorage.open adds it.
			dbPath = dbDir + name;
			File dbFile = new File(dbPath);
			boolean isFileCreateSuccess = false;
			if (!dbFile.exists()) {
				try {
					isFileCreateSuccess = dbFile.createNewFile();
				} catch (IOException ioe) {
					Log.e("DatabaseContext", "create database file fail: " + dbPath, ioe);
				}
			} else {
				isFileCreateSuccess = true;
            }
			// The result is null when the file could not be created or when storage was neither
			// mounted nor under /data/data/.
			if (isFileCreateSuccess) {
                result = dbFile;
            }else{
				result = null;
			}
		} else{
			Log.e("SD卡管理：", "SD卡不存在，请加载SD卡");
			result = null;
		}

		return result;
	}

	// 设置了目录时，在该目录下打开数据库
	@Override
	public SQLiteDatabase openOrCreateDatabase(
			String name,
			int mode,
			SQLiteDatabase.CursorFactory factory
	) {
		if (dbDir == null) {
			return super.openOrCreateDatabase(name, mode, factory);
		} else {
			// In this branch mode and factory are not passed on; the file from getDatabasePath is
			// opened with no cursor factory.
			return SQLiteDatabase.openOrCreateDatabase(
					getDatabasePath(name), null);
		}
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(
			String name,
			int mode,
			SQLiteDatabase.CursorFactory factory,
			DatabaseErrorHandler errorHandler
	) {
		if (dbDir == null) {
			return super.openOrCreateDatabase(name, mode, factory, errorHandler);
		} else {
			return SQLiteDatabase.openOrCreateDatabase(
					getDatabasePath(name), null); // 调用需要传入dir成员变量的方法
		}
	}
}
