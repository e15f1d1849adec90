package com.lenovo.lsf.lenovoid.data;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.userauth.LocalUserAuth;
import com.lenovo.lsf.lenovoid.utility.CipherUtils;
import com.lenovo.lsf.lenovoid.utility.LogUtils;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;

/**
 * <pre>
 * Authentication data store. Values are kept either through DBDataStorage
 * or as user data of the system AccountManager account.
 * </pre>
 */
public class AuthDataStorage
{

	public static AuthDataStorage instance;

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized AuthDataStorage getInstance()
	{
		if (instance == null)
		{
			instance = new AuthDataStorage();
		}
		return instance;
	}

	public void removeValue(Context context, String accountName)
	{
		DBDataStorage.removeAuthTokenByAccount(context, accountName);
	}

	public void saveValue(Context context, String accountName, String value)
	{
		DBDataStorage.setLocation(context, accountName, value);
	}

	public void saveCachedValue(Context context, String accountName, String value)
	{
		DBDataStorage.setUserId(context, accountName, value);
	}

	public void setMetaValue(Context context, String key, String value)
	{
		DBDataStorage.setMetaValue(context, key, value);
	}

	public void storeValue(Context context, String key, String value, String accountName)
	{
		DBDataStorage.setUserData(context, key, value, accountName);
	}

	public String getUserData2(Context context, String AccountName, String key, Account account2)
	{
		try
		{
			if ("LenovoUser".equals(AccountName))
			{
				// AccountManager user data keys are the account name and the key joined by '#',
				// for example "LenovoUser#Userid"; any other account name returns null.
				String localAccountName = AccountName + "#" + key;
				try
				{
					Account account = account2;
					if (account2 == null)
					{
						// Without a given account, the first one matching the configured account
						// type is used; if that lookup or the read throws, null is returned.
						account = LocalUserAuth.getAccountByType(context, AccountTypeUtil.getAccountType(context));

					}
					return AccountManager.get(context).getUserData(account, localAccountName);
				}
				catch (Exception e)
				{
					return null;
				}
			}
			else
			{
				return null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public boolean hasKey(Context context, String key)
	{
		return DBDataStorage.hasKey(context, key);
	}

	public boolean saveAccountInfo(Context context, String userid, String name, String pwd2, String state, String phone)
	{
		return DBDataStorage.saveAccountInfo(context, userid, name, pwd2, state, phone);
	}

	public boolean setUserData2(Context context, String AccountName, String key, String value, Account account)
	{
		try
		{
			if ("LenovoUser".equals(AccountName))
			{
				String localAccountName = AccountName + "#" + key;
				// A null account skips the AccountManager write, unlike getUserData2, which looks
				// up the account by type when none is passed.
				if (null != account)
				{
					try
					{
						AccountManager.get(context).setUserData(account, localAccountName, value);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				// Only the Userid key is also mirrored into DBDataStorage, and that happens even
				// when no account is given; true is returned even if the AccountManager write
				// failed.
				if ("Userid".equals(key))
				{
					DBDataStorage.setUserId(context, key, value);
				}
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public String getUserData2Value(Context context, String accountName, String type, String column)
	{
		SQLiteOpenHelper databaseHelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String result = null;
		try
		{
			// The stored account name is encrypted, so the lookup value must be encrypted the same
			// way before it can match; the read column is decrypted on the way out.
			accountName = CipherUtils.encryptAes(accountName, context);
			databaseHelper = new DatabaseHelper(context);
			db = databaseHelper.getReadableDatabase();

			cursor = db.query("authtokens_sso", new String[]
			{column}, "type = ? and accounts_name = ?", new String[]
			{type, accountName}, null, null, null);
			if (cursor != null)
			{
				if (cursor.moveToNext())
				{
					result = cursor.getString(0);
					result = CipherUtils.decrypt(result, context);
					return result;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Each close is wrapped separately so that a failure closing one resource still lets
			// the others be released.
			if (cursor != null)
			{
				try
				{
					cursor.close();
				}
				catch (Exception e)
				{
				}
			}
			if (db != null)
			{
				try
				{
					db.close();
				}
				catch (Exception e)
				{
				}
			}
			if (null != databaseHelper)
			{
				try
				{
					databaseHelper.close();
				}
				catch (Exception e)
				{
				}
			}

		}
		return result;
	}

	/**
	 * <pre>
	 * remove userdata according to key
	 * </pre>
	 * 
	 * @param ctx
	 * @param uid
	 * @param key
	 *        userdata key
	 * @param account
	 *        account
	 * @return true if the userdata existed and was removed
	 */
	public boolean clearUserData(Context ctx, String uid, String key, Account account)
	{
		try
		{
			// Returns false when nothing is stored under the key, so a missing value is not
			// reported as removed.
			String value = getUserData2(ctx, uid, key, account);
			if (null == value)
			{
				return false;
			}
			if ("LenovoUser".equals(uid))
			{
				String localAccountName = uid + "#" + key;
				// Without a given account, remove it from the account getUserData2 read it from.
				if (account == null)
				{
					account = LocalUserAuth.getAccountByType(ctx, AccountTypeUtil.getAccountType(ctx));
				}
				if (account != null)
				{
					try
					{
						// Setting the user data to null removes the entry from the account.
						AccountManager.get(ctx).setUserData(account, localAccountName, null);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * get usernames from AccountManager, or from DBDataStorage when the
	 * system account is not used
	 * 
	 * @param ctx
	 *        context
	 * @return usernames
	 */
	public String[] getAccountNames(Context ctx)
	{
		// The system account path is taken for the com.lenovo.lsf.user package or when system
		// accounts are enabled; if that path finds no accounts the result is null, and the
		// database is not consulted.
		if ("com.lenovo.lsf.user".equals(ctx.getPackageName()) || AccountTypeUtil.isSystemAccountEnabled(ctx))
		{
			String accountType = AccountTypeUtil.getAccountType(ctx);
			Account[] accounts = AccountManager.get(ctx).getAccountsByType(accountType);
			if (accounts != null && accounts.length > 0)
			{
				String[] accountNames = new String[accounts.length];
				int index = 0;
				for (Account account : accounts)
				{
					accountNames[index] = account.name;
					index++;
				}
				return accountNames;
			}
		}
		else
		{
			return DBDataStorage.getAccountNames(ctx);
		}
		return null;
	}

	/**
	 * get userdata from AccountManager, falling back to DBDataStorage
	 * 
	 * @param ctx
	 *        context
	 * @param key
	 *        userdata key
	 * @param accountName
	 *        account
	 * @return the value
	 */
	public String getUserValue(Context ctx, String key, String accountName)
	{
		String userValue = null;
		// Only the com.lenovo.lsf.user package reads AccountManager first; an empty or null value
		// there falls through to the database lookup.
		if ("com.lenovo.lsf.user".equals(ctx.getPackageName()))
		{
			userValue = getUserData2(ctx, "LenovoUser", key, LocalUserAuth.findAccount(ctx, accountName));
			if (!TextUtils.isEmpty(userValue))
			{
				return userValue;
			}
		}
		userValue = DBDataStorage.getUserData(ctx, key, accountName);
		return userValue;
	}

	/**
	 * get authtokens from the database
	 * 
	 * @param context
	 *        context
	 * @param accountName
	 *        account
	 * @param type
	 *        account type
	 * @param type2
	 *        authoken type
	 * @return authoken
	 */
	public String getAuthToken(Context context, String accountName, String type, String type2)
	{
		SQLiteOpenHelper databaseHelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String authtoken = null;
		try
		{
			// Names in the accounts table are stored encrypted, so the name is encrypted before it
			// is bound into the subquery; the account type comes from AccountTypeUtil, not from
			// the type argument.
			accountName = CipherUtils.encryptAes(accountName, context);
			databaseHelper = new DatabaseHelper(context);
			db = databaseHelper.getReadableDatabase();

			// The type2 argument is used as the column name to read, while type filters the token
			// type; only the first matching row is returned.
			cursor = db.query("authtokens", new String[]
			{type2}, "type = ? and accounts_id=(select _id FROM accounts WHERE name=? AND type=?)", new String[]
			{type, accountName, AccountTypeUtil.getAccountType(context)}, null, null, null);
			if (cursor != null)
			{
				if (cursor.moveToNext())
				{
					authtoken = cursor.getString(0);
					authtoken = CipherUtils.decrypt(authtoken, context);
					return authtoken;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				try
				{
					cursor.close();
				}
				catch (Exception e)
				{
					// ignore
				}
			}

			if (db != null)
			{
				try
				{
					db.close();
				}
				catch (Exception e)
				{
					// ignore
				}
			}

			if (null != databaseHelper)
			{
				try
				{
					databaseHelper.close();
				}
				catch (Exception e)
				{
					// ignore
				}
			}
		}
		return authtoken;
	}

	/**
	 * remove authtokens
	 * 
	 * @param context
	 *        context
	 * @param authToken
	 *        token to remove, or null to remove all
	 * @param sso
	 *        true for the authtokens_sso table, false for authtokens
	 */
	public void deleteAuthToken2(Context context, String authToken, boolean sso)
	{
		LogUtils.debug("DBDataStorage", "deleteAuthToken()");
		SQLiteOpenHelper databaseHelper = null;
		SQLiteDatabase db = null;
		try
		{
			authToken = authToken == null ? null : CipherUtils.encryptAes(authToken, context);
			databaseHelper = new DatabaseHelper(context);
			db = databaseHelper.getWritableDatabase();
			// The delete runs inside a transaction that is ended in the finally block, so a failed
			// delete is rolled back instead of committed.
			db.beginTransaction();
			// With a null token the where clause and its arguments are both null, so every row of
			// the chosen table is deleted; the token is encrypted first so it matches the stored
			// form.
			String where = authToken == null ? null : "authtoken= ?";
			String table = sso ? "authtokens_sso" : "authtokens";
			db.delete(table, where, (authToken == null ? null : new String[]
			{authToken}));
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (db != null)
			{
				try
				{
					db.endTransaction();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			if (db != null)
			{
				try
				{
					db.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			if (null != databaseHelper)
			{
				try
				{
					databaseHelper.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

}
