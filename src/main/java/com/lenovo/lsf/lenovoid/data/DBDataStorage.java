/*
 * Stores accounts, their auth tokens, per-account extras and global meta entries in a local SQLite
 * database, encrypting account names and most values with CipherUtils before they reach a query.
 * An account row is matched by its encrypted name plus the type from AccountTypeUtil, and its row
 * id links authtokens and extras rows to it. Methods that open their own DatabaseHelper close the
 * database and then the helper in finally; those that also begin a transaction end it first. The
 * Tx variants work on a database the caller opened and leave closing it to the caller. Exceptions
 * are caught in most methods and turned into false, null, -1 or a plain return instead of being
 * thrown.
 */
package com.lenovo.lsf.lenovoid.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;
import com.lenovo.lsf.lenovoid.utility.CipherUtils;
import com.lenovo.lsf.lenovoid.utility.LogUtils;

public class DBDataStorage { 
    private final static String TAG = "DBDataStorage";
    /**
     * Column order matters: getUserData and getUserDataTx read the stored value with
     * cursor.getString(1), which is "value" only because it is the second entry here.
     */
    public static final String[] extraColumns = new String[]{
            "key",
            "value" };
    /**
     * Returns true only when a new row was written; a null name, an existing row with the same
     * encrypted name and type, a failed insert or any exception gives false. The early returns
     * skip setTransactionSuccessful, so endTransaction in finally rolls the transaction back.
     */
    public static boolean addAccount(Context context, String accountName) {
        if (accountName == null) {
            return false;
        }
        SQLiteOpenHelper sqliteOpenHelper=null;
        SQLiteDatabase db = null;
        try {
            // Lookups elsewhere in this class also encrypt the plaintext name first and compare
            // the result with the stored column, so the name is never kept in plain text here.
            String encyrptedAccount = CipherUtils.encryptAes(accountName, context);
            sqliteOpenHelper=new DatabaseHelper(context);
            db = sqliteOpenHelper.getWritableDatabase();
            db.beginTransaction();
            String query="select count(*) from accounts WHERE name=? AND type=?";
            String sql_args[]=new String[]{encyrptedAccount, AccountTypeUtil.getAccountType(context)};
            // longForQuery returns the first column of the first row, here the number of rows
            // matching both name and type; the same name stored under another account type does
            // not count.
            long count = DatabaseUtils.longForQuery(db, query, sql_args);
            if (count > 0) { 
                LogUtils.w(TAG, "insertAccountIntoDatabase: , skipping since the account already exists");
                return false;
            }  
            ContentValues values = new ContentValues();
            values.put("name", encyrptedAccount);
            values.put("type", AccountTypeUtil.getAccountType(context)); 
            // ACCOUNTS_NAME is the null-column hack for insert; insert returns the new row id or
            // -1 on error, which the check below treats as failure.
            long accountId = db.insert(ACCOUNTS_TABLE_NAME, ACCOUNTS_NAME, values);
            if (accountId < 0) {
                LogUtils.w(TAG, "insertAccountIntoDatabase: , skipping the DB insert failed");
                return false;
            } 
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
			return false;
        } finally {  
            // endTransaction must run before close: it commits when setTransactionSuccessful was
            // reached and rolls back otherwise, including after the early returns. Each cleanup
            // step has its own try so one failure does not skip the next.
            if(db!=null){
	            try{
	                db.endTransaction();
	            }catch(Exception e){
	                e.printStackTrace();
	            }
            }
            if(db!=null){
	            try {
	                db.close();
	            } catch (Exception e) { 
	                e.printStackTrace();
	            }
            }
            if(sqliteOpenHelper!=null){
	            try {
	                sqliteOpenHelper.close();
	            } catch (Exception e) { 
	                e.printStackTrace();
	            }
            }
        }
    }

    /**
     * Deletes every authtokens row of the account, whatever its token type; nothing happens when
     * no account with this encrypted name and the current type exists.
     */
    public static void removeAuthTokenByAccount(Context context, String accountName) {
        LogUtils.i(TAG, "removeAuthTokenByAccount");
        SQLiteOpenHelper sqliteOpenHelper=null;
        SQLiteDatabase db = null;
        try {
            String encyrptedAccount = CipherUtils.encryptAes(accountName, context);
            sqliteOpenHelper=new DatabaseHelper(context);
            db = sqliteOpenHelper.getWritableDatabase();
            db.beginTransaction();
            // getAccountId expects the already encrypted name, as stored; -1 means no row, and the
            // return skips setTransactionSuccessful.
            long accountId = getAccountId(db, encyrptedAccount,context);
            if (accountId < 0) {
                return;
            }
            // The subquery picks the account by the same encrypted name and type, so the delete
            // targets the id just found without placing it into the SQL text.
            String whereClause="accounts_id=(select _id FROM accounts WHERE name=? AND type=?)";
    		db.delete(AUTHTOKENS_TABLE_NAME, whereClause, new String[] { encyrptedAccount, AccountTypeUtil.getAccountType(context) });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {  
            if(db!=null){
                try{
                    db.endTransaction();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            if(db!=null){
                try {
                    db.close();
                } catch (Exception e) { 
                    e.printStackTrace();
                }
            }
            if(sqliteOpenHelper!=null){
                try {
                    sqliteOpenHelper.close();
                } catch (Exception e) { 
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Upserts the meta row keyed "Location#" plus the encrypted account name, storing the location
     * as given rather than encrypted. Once ten or more Location rows exist, rows already holding
     * the same location are deleted first: with ten rows of which two hold "X", setting "X"
     * removes those two before the write.
     */
    public static void setLocation(Context context, String accountName, String location) { 
        SQLiteOpenHelper sqliteOpenHelper=null;
        SQLiteDatabase db = null;
        try {
            String encyrptedAccount = CipherUtils.encryptAes(accountName, context);
            sqliteOpenHelper=new DatabaseHelper(context);
            db =  sqliteOpenHelper.getWritableDatabase();
            db.beginTransaction();
            // In SQL LIKE the underscore matches any single character, so the pattern 'Location_%'
            // counts keys written as "Location#" plus a name.
            long count = DatabaseUtils.longForQuery(db, SQL_SELECT_COUNT_LOCATION, null);
            if (count >= 10) {  
                db.delete(META_TABLE_NAME, "key like 'Location_%'  AND value=?", new String[] { location });
            }  
            // getMetaValue only tells whether a row with this key exists; its result picks insert
            // for a new key or update for an existing one, so repeated calls for one account
            // rewrite a single row.
            String loc=getMetaValue(db,"Location#"+encyrptedAccount); 
            if(loc==null){
	            ContentValues values = new ContentValues();
	            values.put("key", "Location#"+encyrptedAccount);
	            values.put("value", location); 
	            db.insert(META_TABLE_NAME, null, values);
            }else{                
                ContentValues values = new ContentValues();
                values.put("value", location); 
                db.update(META_TABLE_NAME, values, "key = ?", new String[]{"Location#"+encyrptedAccount});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally { 
            if(db!=null){
	            try{
	                db.endTransaction();
	            }catch(Exception e){
	                e.printStackTrace();
	            }
            }
            if(db!=null){
	            try {
	                db.close();
	            } catch (Exception e) { 
	                e.printStackTrace();
	            }
            }
            if(sqliteOpenHelper!=null){
	            try {
	                sqliteOpenHelper.close();
	            } catch (Exception e) { 
	                e.printStackTrace();
	            }
            }
        }
    } 
    /**
     * Counts meta rows whose key is "Userid" followed by at least one more character, which
     * includes the "Userid#" keys written by setUserId.
     */
    private static final String SQL_SELECT_COUNT_USERID_BYKEY = "select count(*) from meta WHERE key like 'Userid_%'";
    /**
     * Works like setLocation but encrypts the user id as well, so both the stored value and the
     * value compared in the cleanup delete are encrypted forms.
     */
    public static void setUserId(Context context, String accountName, String userId) { 
        SQLiteOpenHelper sqliteOpenHelper=null;
        SQLiteDatabase db = null;
        try {
            String encyrptedAccount = CipherUtils.encryptAes(accountName, context);
            String encyrptedUserId = CipherUtils.encryptAes(userId, context);
            sqliteOpenHelper=new DatabaseHelper(context);
            db = sqliteOpenHelper.getWritableDatabase();
            db.beginTransaction();
            long count = DatabaseUtils.longForQuery(db, SQL_SELECT_COUNT_USERID_BYKEY, null);
            // With ten or more Userid rows, rows holding this same encrypted user id under any
            // account key are dropped before the new row is written.
            if (count >= 10) {  
                db.delete(META_TABLE_NAME, "key like 'Userid_%'  AND value=?", new String[] { encyrptedUserId });
            }  
            String loc=getMetaValue(db,"Userid#"+encyrptedAccount); 
            if(loc==null){
                ContentValues values = new ContentValues();
                values.put("key", "Userid#"+encyrptedAccount);
                values.put("value", encyrptedUserId); 
                db.insert(META_TABLE_NAME, null, values);
            }else{                
                ContentValues values = new ContentValues();
                values.put("value", encyrptedUserId); 
                db.update(META_TABLE_NAME, values, "key = ?", new String[]{"Userid#"+encyrptedAccount});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {  
            if(db!=null){
	            try{
	                db.endTransaction();
	            }catch(Exception e){
	                e.printStackTrace();
	            }
            }
            if(db!=null){
	            try {
	                db.close();
	            } catch (Exception e) { 
	                e.printStackTrace();
	            }
            }
            if(sqliteOpenHelper!=null){
	            try {
	                sqliteOpenHelper.close();
	            } catch (Exception e) { 
	                e.printStackTrace();
	            }
            }
        }
    }
    /**
     * Upserts a meta row under the key exactly as given, with only the value encrypted; hasKey
     * finds it by the same plain key.
     */
    public static void setMetaValue(Context context, String key, String value) { 
        SQLiteOpenHelper sqliteOpenHelper=null;
        SQLiteDatabase db = null;
        try {
            String encryptedValue = CipherUtils.encryptAes(value, context);
            sqliteOpenHelper=new DatabaseHelper(context);
            db = sqliteOpenHelper.getWritableDatabase();
            db.beginTransaction();
            String loc=getMetaValue(db,key); 
            if(loc==null){
                ContentValues values = new ContentValues();
                values.put("key", key);
                values.put("value", encryptedValue); 
                db.insert(META_TABLE_NAME, null, values);
            }else{                
                ContentValues values = new ContentValues();
                values.put("value", encryptedValue); 
                db.update(META_TABLE_NAME, values, "key = ?", new String[]{key});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {  
            if(db!=null){
	            try{
	                db.endTransaction();
	            }catch(Exception e){
	                e.printStackTrace();
	            }
            }
            if(db!=null){
	            try {
	                db.close();
	            } catch (Exception e) { 
	                e.printStackTrace();
	            }
            }
            if(sqliteOpenHelper!=null){
	            try {
	                sqliteOpenHelper.close();
	            } catch (Exception e) { 
	                e.printStackTrace();
	            }
            }
        }
    }
    /**
     * Same check and insert as addAccount but on a database the caller opened: only the
     * transaction begun here is ended, and the database stays open. Exceptions fall through to the
     * final return false.
     */
    public static boolean addAccountTx(Context context, String accountName, SQLiteDatabase db) {
        if (accountName == null) {
            return false;
        }
        try {
            String encyrptedAccount = CipherUtils.encryptAes(accountName, context); 
            // If the caller already holds a transaction this one nests inside it; on Android,
            // ending a nested transaction without marking it successful makes the outer one roll
            // back as well.
            db.beginTransaction();
            long count = DatabaseUtils.longForQuery(db, SQL_SELECT_COUNT_ACCOUNTS_BY_KEY, new String[]{encyrptedAccount, AccountTypeUtil.getAccountType(context)});
            if (count > 0) {
                LogUtils.w(TAG, "insertAccountIntoDatabase: , skipping since the account already exists");
                return false;
            }  
            ContentValues values = new ContentValues();
            values.put("name", encyrptedAccount);
            values.put("type", AccountTypeUtil.getAccountType(context)); 
            long accountId = db.insert(ACCOUNTS_TABLE_NAME, ACCOUNTS_NAME, values);
            if (accountId < 0) {
                LogUtils.w(TAG, "insertAccountIntoDatabase: , skipping the DB insert failed");
                return false;
            } 
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally { 
            if(db!=null){
                try{
                    db.endTransaction(); 
                }catch(Exception e){
                    e.printStackTrace();
                }
            } 
        }
        return false;
    }

    private static final String SQL_SELECT_COUNT_ACCOUNTS_BY_KEY = "select count(*) from accounts WHERE name=? AND type=?";
    private static final String SQL_SELECT_COUNT_LOCATION = "select count(*) from meta WHERE key like 'Location_%'";
    /**
     * Column passed as the null-column hack when inserting accounts rows.
     */
    private static final String ACCOUNTS_NAME = "name";
    
	/**
	 * Keeps one auth token per account and token type: an existing row with the same type is
	 * deleted, then a new row is inserted with token, ttl and time encrypted and the type in plain
	 * text so it can be matched. An unknown account, a failed insert or an exception returns false
	 * and rolls back, so the old token survives a failed replace.
	 */
	public static boolean addAuthToken(Context context, String accountName,
			String authTokenType, String authToken, String authTokenTtl, String authTokenTime) {
        if (accountName == null) {
            return false;
        }
        SQLiteDatabase db = null;
        SQLiteOpenHelper sqliteOpenHelper=null;
        try {
        	String encyrptedAccount = CipherUtils.encryptAes(accountName, context);
        	// The parameters are overwritten with their encrypted forms, reusing one temporary;
        	// everything below uses only the encrypted values.
        	accountName = encyrptedAccount;
        	encyrptedAccount = CipherUtils.encryptAes(authToken, context);
        	authToken = encyrptedAccount;
        	encyrptedAccount = CipherUtils.encryptAes(authTokenTtl, context);
        	authTokenTtl = encyrptedAccount;
        	encyrptedAccount = CipherUtils.encryptAes(authTokenTime, context);
        	authTokenTime = encyrptedAccount;
            sqliteOpenHelper=new DatabaseHelper(context);
            db = sqliteOpenHelper.getWritableDatabase();
            db.beginTransaction();  
            long accountId = getAccountId(db,accountName, context);
            if (accountId < 0) {
                return false;
            }
            // accountId is a long read from the accounts table, so joining it into the where text
            // gives a plain number, for example accounts_id=7 AND type=?, while the type stays a
            // bound argument.
            db.delete(AUTHTOKENS_TABLE_NAME, "accounts_id=" + accountId + " AND type=?", new String[] { authTokenType });
            ContentValues values = new ContentValues();
            values.put(AuthtokenColumns.ACCOUNTS_ID, accountId);
            values.put(AuthtokenColumns.TYPE, authTokenType);
            values.put(AuthtokenColumns.AUTHTOKEN, authToken);
            values.put(AuthtokenColumns.AUTHTOKEN_TTL, authTokenTtl);
            values.put(AuthtokenColumns.AUTHTOKEN_TIME, authTokenTime);
            long authTokenId = db.insert(AUTHTOKENS_TABLE_NAME, "authtoken", values);
            if (authTokenId < 0) {
                return false;
            }

            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) { 
            e.printStackTrace();  
        } finally {  
            if(db!=null){
                try{
                    db.endTransaction();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            if(db!=null){
                try {
                    db.close();
                } catch (Exception e) { 
                    e.printStackTrace();
                }
            }
            if(sqliteOpenHelper!=null){
                try {
                	sqliteOpenHelper.close();
                } catch (Exception e) { 
                    e.printStackTrace();
                }
            }
        }
        return false;
	}

    /**
     * Returns the decrypted names of every stored account of any type, ordered by row id, or null
     * when the table is empty; it reads without a transaction.
     */
    public static String[] getAccountNames(Context context) { 
        SQLiteDatabase db=null;
        Cursor cursor=null;
        SQLiteOpenHelper sqliteOpenHelper=null;
        // on a failure while reading, the names decrypted so far are returned
        String[] accounts = null;
        try {
            sqliteOpenHelper=new DatabaseHelper(context);
            db = sqliteOpenHelper.getReadableDatabase(); 
            cursor = db.query(ACCOUNTS_TABLE_NAME, ACCOUNTS_COLUMNS,null, null, null,null,"_id");
            // A null cursor is treated like an empty table.
            int count = cursor != null ? cursor.getCount() : 0;
            if (count == 0) {
                return null;
            }  
            // The array is sized from the cursor count, and the do-while relies on moveToFirst
            // succeeding, which the count check guarantees; slots after a failing decrypt stay
            // null.
            accounts = new String[cursor.getCount()];
            int i = 0;
            cursor.moveToFirst();
            do {
            	String temp = cursor.getString(cursor.getColumnIndex("name"));
            	accounts[i] = CipherUtils.decrypt(temp, context);          	
                i++;
            } while (cursor.moveToNext());
            return accounts;
          
        } catch (Exception e) { 
            e.printStackTrace();  
        } finally {
            if(cursor!=null){
                try {
                    cursor.close();
                } catch (Exception e) { 
                }
            } 
            if(db!=null){
                try {
                    db.close();
                } catch (Exception e) { 
                }
            } 
            if(sqliteOpenHelper!=null){
                try {
                    sqliteOpenHelper.close();
                } catch (Exception e) { 
                }
            }
        }
        return accounts;
    }
    /**
     * Table names used by the builder calls; the inline SQL strings repeat "accounts" and "meta"
     * literally, so a rename must change both.
     */
    private static final String ACCOUNTS_TABLE_NAME = "accounts";
    private static final String META_TABLE_NAME="meta";
    private static final String AUTHTOKENS_TABLE_NAME = "authtokens";
    private static final String EXTRAS_TABLE_NAME ="extras";
    /**
     * Column names of the authtokens table as written by addAuthToken; accounts_id holds the
     * accounts row id.
     */
    private static interface AuthtokenColumns {
        public static final String ACCOUNTS_ID = "accounts_id";
        public static final String TYPE = "type";
        public static final String AUTHTOKEN = "authtoken";
        public static final String AUTHTOKEN_TTL = "authtokenTtl";
        public static final String AUTHTOKEN_TIME = "authtokenTime";
    }  
    /**
     * Only the name column is read when listing accounts.
     */
    private static final String[] ACCOUNTS_COLUMNS = { 
        "name"
    };

	/**
	 * Upserts one extras row for the account and key, with the value encrypted and the key stored
	 * as given. Nothing is written when the account is not found, since the early return skips
	 * setTransactionSuccessful and the transaction rolls back.
	 */
	public static void setUserData(Context context, String key, String value,
			String accountName) {
        if (accountName == null) {
        	LogUtils.w(TAG, "setUserData : accountName is null!");
            return;
        }
        SQLiteOpenHelper sqliteOpenHelper=null;
        SQLiteDatabase db = null;
        try {
            String encyrptedAccount = CipherUtils.encryptAes(accountName, context);
            accountName = encyrptedAccount ;
            encyrptedAccount = CipherUtils.encryptAes(value, context);
            value = encyrptedAccount ;
            sqliteOpenHelper=new DatabaseHelper(context);
            db = sqliteOpenHelper.getWritableDatabase(); 
            db.beginTransaction();
            long accountId = getAccountId(db,accountName,context);
            if (accountId < 0) {
                return;
            } 
            // getExtraId returns -1 when no row has this account id and key, which chooses insert;
            // otherwise the row is updated by its _id, so one row per account and key is kept.
            long extrasId = getExtraId(db,accountId, key);
            if (extrasId < 0) {
                long insertExtra = insertExtra(db,accountId, key, value);
                // insertExtra returns -1 on failure; returning here leaves the transaction
                // unmarked so it rolls back.
                if (insertExtra < 0) {
                    return;
                }
            } else {
                ContentValues values = new ContentValues();
                values.put("value", value);
                db.update(EXTRAS_TABLE_NAME, values, "_id=" + extrasId, null);
            }
            db.setTransactionSuccessful(); 
        } catch (Exception e) {
            e.printStackTrace();
        } finally {  
            if(db!=null){
	            try{
	                db.endTransaction();
	            }catch(Exception e){
	                e.printStackTrace();
	            }
            }
            if(db!=null){
	            try {
	                db.close();
	            } catch (Exception e) { 
	                e.printStackTrace();
	            }
            }
            if(sqliteOpenHelper!=null){
	            try {
	            	sqliteOpenHelper.close();
	            } catch (Exception e) { 
	                e.printStackTrace();
	            }
            }
        }
	}

    /**
     * Same upsert as setUserData on a caller's open database; only the transaction begun here is
     * ended and the database is not closed.
     */
    public static void setUserDataTx(Context context, String key, String value, String accountName, SQLiteDatabase db) {
        if (accountName == null) {
            LogUtils.w(TAG, "setUserData : accountName is null!");
            return;
        }
        try {
            String encyrptedAccount = CipherUtils.encryptAes(accountName, context);
            accountName = encyrptedAccount ;
            encyrptedAccount = CipherUtils.encryptAes(value, context);
            value = encyrptedAccount ; 
            db.beginTransaction();
            long accountId = getAccountId(db,accountName,context);
            if (accountId < 0) {
                return;
            }
            long extrasId = getExtraId(db,accountId, key);
            if (extrasId < 0) {
                long insertExtra = insertExtra(db,accountId, key, value);
                if (insertExtra < 0) {
                    return;
                }
            } else {
                ContentValues values = new ContentValues();
                values.put("value", value);
                db.update(EXTRAS_TABLE_NAME, values, "_id=" + extrasId, null);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {  
            if(db!=null){
                try{
                    db.endTransaction();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
	/**
	 * Looks up the extras value for the key under the account whose encrypted name and current
	 * type match, in one query whose subquery resolves the account id. Returns the decrypted first
	 * match, or null when the account name is null, unknown or has no such key.
	 */
	public static String getUserData(Context context, String key, String accountName) {
        if (accountName == null) {
            LogUtils.w(TAG, "getUserData : accountName is null!");
            return null;
        }
        SQLiteDatabase db=null;
        SQLiteOpenHelper sqliteOpenHelper=null;
        Cursor cursor=null;
        // if decryption fails, the stored value is returned as it is
        String value = null;
        try {
            String encyrptedAccount = CipherUtils.encryptAes(accountName, context); 
            sqliteOpenHelper=new DatabaseHelper(context);
            db = sqliteOpenHelper.getReadableDatabase(); 
            cursor = db.query(
            		EXTRAS_TABLE_NAME,
            		extraColumns,
            		EXTRAS_KEY_SELECTION,
            		new String[] { key, encyrptedAccount, AccountTypeUtil.getAccountType(context) },
            		null,null,null);
            // The loop body returns on its first row, so it acts as an if; with several matching
            // rows only the first is read.
            while (cursor!=null&&cursor.moveToNext()) {
                value = cursor.getString(1);
                // Uses CipherUtils.decrypt, the same call getAccountNames uses, while
                // getUserDataTx uses decryptAes.
                return CipherUtils.decrypt(value, context);
            }
          
        } catch (Exception e) { 
            e.printStackTrace();  
        } finally {
            if(cursor!=null){
                try {
                    cursor.close();
                } catch (Exception e) { 
                }
            } 
            if(db!=null){
                try {
                    db.close();
                } catch (Exception e) { 
                }
            } 
            if(sqliteOpenHelper!=null){
                try {
                    sqliteOpenHelper.close();
                } catch (Exception e) { 
                }
            }
        }
        return value;
	}

    /**
     * Reads like getUserData on a caller's open database and closes only its cursor; it decrypts
     * with decryptAes instead of decrypt.
     */
    public static String getUserDataTx(Context context, String key, String accountName, SQLiteDatabase db) {
        if (accountName == null) {
            LogUtils.w(TAG, "getUserData : accountName is null!");
            return null;
        }
        Cursor cursor=null;
        // if decryption fails, the stored value is returned as it is
        String value = null;
        try {
            String encyrptedAccount = CipherUtils.encryptAes(accountName, context); 
            cursor = db.query(
                    EXTRAS_TABLE_NAME,
                    extraColumns,
                    EXTRAS_KEY_SELECTION,
                    new String[] { key, encyrptedAccount, AccountTypeUtil.getAccountType(context) },
                    null,null,null);
            while (cursor!=null&&cursor.moveToNext()) {
                value = cursor.getString(1);
                return CipherUtils.decryptAes(value, context);
            }
          
        } catch (Exception e) { 
            e.printStackTrace();  
        } finally {
            if(cursor!=null){
                try {
                    cursor.close();
                } catch (Exception e) { 
                }
            } 
        }
        return value;
    }
    /**
     * Bound in order: the plain key, the encrypted account name and the account type. When no
     * account matches, the subquery yields NULL and the comparison selects no rows.
     */
    private static final String EXTRAS_KEY_SELECTION = "key = ? and accounts_id=(select _id FROM accounts WHERE name=? AND type=?)";
	/**
	 * Writes one extras row without checking for an existing key; callers ask getExtraId first.
	 * The value is stored as passed, so callers encrypt it; the result is the new row id or -1 on
	 * failure.
	 */
	public static long insertExtra(SQLiteDatabase db, long accountId,
			String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("accounts_id", accountId);
        values.put("value", value);
        return db.insert(EXTRAS_TABLE_NAME, "key", values);
	}
	/**
	 * Returns the _id of the first accounts row matching the already encrypted name and the
	 * current account type, or -1 when none matches or reading the cursor fails; the cursor is
	 * closed in finally.
	 */
	public static long getAccountId(SQLiteDatabase db, String accountName,
			Context context) {
        Cursor cursor = db.query(ACCOUNTS_TABLE_NAME, new String[] { "_id" },
				"name=? AND type=?",
				new String[] { accountName, AccountTypeUtil.getAccountType(context) }, 
				null,null,null);
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                return id;
            }
            return -1;
        } catch(Exception e){

        } finally {
                if(cursor!=null){
                    try {
                        cursor.close();
                    } catch (Exception e) { 
                    }
                }
        }
		return -1;
	}
    /**
     * Selects only the key column of the meta row, so the result is non-null when a row with that
     * key exists; it neither reads nor decrypts the stored value, and callers here use it only as
     * an existence test.
     */
    public static String getMetaValue(SQLiteDatabase db, String key) { 
            Cursor cursor = db.query(META_TABLE_NAME, new String[] { "key" },"key= ?", new String[]{key},  null,null,null);
            try {
                while (cursor.moveToNext()) {
                    String value = cursor.getString(0);
                    return value;
                } 
            } catch(Exception e){

            } finally {
                if(cursor!=null){
                    try {
                        cursor.close();
                    } catch (Exception e) { 
                    }
                }
            }
            return null;
    }
	/**
	 * Returns the _id of the extras row for this account id and key, or -1; the numeric account id
	 * is joined into the where text and the key is bound.
	 */
	public static long getExtraId(SQLiteDatabase db, long accountId, String key) {
        Cursor cursor = db.query(EXTRAS_TABLE_NAME, new String[] { "_id" },
				"accounts_id=" + accountId + " AND key=?",
				new String[] { key }, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                return id;
            }
            return -1;
        } catch(Exception e){

        } finally {
                if(cursor!=null){
                    try {
                        cursor.close();
                    } catch (Exception e) { 
                    }
                }
        }
		return -1;
	}


    /** Whether the meta table holds the key. */
    public static boolean hasKey(Context context, String key) {
        // Opens its own helper and closes it in finally; the key is compared unencrypted, matching
        // keys written by setMetaValue, and any exception gives false.
        SQLiteOpenHelper sqliteOpenHelper = new DatabaseHelper(context);
        try {
            return getMetaValue(sqliteOpenHelper.getReadableDatabase(), key) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            sqliteOpenHelper.close();
        }
    }

    /**
     * Keeps the account with its id, password, state and phone as encrypted extras (null values are
     * left out); true when the id reads back.
     */
    public static boolean saveAccountInfo(Context context, String userid, String name, String pwd, String state, String phone) {
        if (name == null) {
            return false;
        }
        // The result is ignored: an already stored account is reused and its extras are
        // overwritten below.
        addAccount(context, name);
        // Alternating key and value entries read in pairs by stepping i by two; for instance with
        // phone null the pair at indexes 6 and 7 is skipped, and no Phone extra is written or
        // cleared.
        String[] extras = {"Userid", userid, "Password", pwd, "State", state, "Phone", phone};
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] != null) {
                // Each setUserData call opens its own database and commits on its own, so extras
                // written before a failing call stay stored.
                setUserData(context, extras[i], extras[i + 1], name);
            }
        }
        // Reads the Userid extra back through getUserData and compares the decrypted text: userid
        // "42" gives true only if the stored extra decrypts to "42", while a null userid returns
        // true with no read.
        return userid == null || userid.equals(getUserData(context, "Userid", name));
    }

    /**
     * Removes the account; the accountsDelete trigger removes its authtokens and extras (its
     * tickets) with it. False when no such account was stored.
     */
    public static boolean removeAccount(Context context, String accountName) {
        SQLiteOpenHelper sqliteOpenHelper = new DatabaseHelper(context);
        try {
            // No transaction is begun: the single delete runs on its own. The name is encrypted
            // the same way as at insert so it matches the stored column, and only rows of the
            // current account type are removed.
            return sqliteOpenHelper.getWritableDatabase().delete(ACCOUNTS_TABLE_NAME, "name=? AND type=?",
                    new String[] { CipherUtils.encryptAes(accountName, context), AccountTypeUtil.getAccountType(context) }) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            sqliteOpenHelper.close();
        }
    }
}
