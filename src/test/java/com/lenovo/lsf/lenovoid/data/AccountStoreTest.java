/*
 * Robolectric tests of the account store. Account names are encrypted into a local accounts
 * database, values such as tickets are stored per account, and an upgrade from an older database
 * version keeps only the first account. The tests reach into package state directly: they reset
 * the store's singleton and the settings loader's cached config to force fresh reads. Further
 * tests cover auth token deletion, a system account's user data, which screen the loading dialog
 * appears on, and where settings are loaded from.
 */
package com.lenovo.lsf.lenovoid.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;
import com.lenovo.lsf.lenovoid.utility.CipherUtils;
import com.lenovo.lsf.lenovoid.utility.LenovoSetBean;
import com.lenovo.lsf.lenovoid.utility.LenovoSetLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** The encrypted account store, its upkeep, and the settings loader. */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The store is reached through its shared instance; one test drops that instance to read back
     * what an earlier one wrote.
     */
    final AuthDataStorage store = AuthDataStorage.getInstance();

    /**
     * Adds the account, then stores its ticket under TgtData for that account.
     */
    void signedIn(String account, String tgt) {
        DBDataStorage.addAccount(context, account);
        store.storeValue(context, "TgtData", tgt, account);
    }

    String firstStoredName() {
        // Reads the raw name column of the earliest row by _id, so the test sees the stored,
        // encrypted form; null when the table is empty.
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        try (Cursor cursor = db.rawQuery("select name from accounts order by _id", null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void encryptionIsStableSoLookupsFindWhatWasWrittenAfterARestart() throws Exception {
        String secret = CipherUtils.encryptAes("13800138000", context);
        // The same input always gives the same ciphertext, so a name encrypted for a lookup
        // matches the one stored earlier.
        assertEquals(secret, CipherUtils.encryptAes("13800138000", context));
        assertNotEquals(secret, CipherUtils.encryptAes("13800138001", context));
        assertEquals("13800138000", CipherUtils.decrypt(secret, context));

        signedIn("13800138000", "TGT-1");
        assertEquals(secret, firstStoredName());
        // Dropping the singleton acts as a restart: the new instance must find the ticket by
        // encrypting the name again.
        AuthDataStorage.instance = null;
        assertEquals("TGT-1", AuthDataStorage.getInstance().getUserValue(context, "TgtData", "13800138000"));
        assertArrayEquals(new String[] {"13800138000"}, AuthDataStorage.getInstance().getAccountNames(context));
        // An account that was never added finds nothing.
        assertNull(AuthDataStorage.getInstance().getUserValue(context, "TgtData", "13800138001"));
    }

    @Test
    public void deletingTokensByValueOrAllOfThem() {
        signedIn("a@mail.example", "TGT-a");
        signedIn("b@mail.example", "TGT-b");
        DBDataStorage.addAuthToken(context, "a@mail.example", "pcapp", "ST-a", "60", "1");
        DBDataStorage.addAuthToken(context, "b@mail.example", "pcapp", "ST-b", "60", "1");
        // Deleting by value removes only the matching token; a null value removes every token but
        // keeps each account's TgtData ticket.
        store.deleteAuthToken2(context, "ST-a", false);
        assertNull(store.getAuthToken(context, "a@mail.example", "pcapp", "authtoken"));
        assertEquals("ST-b", store.getAuthToken(context, "b@mail.example", "pcapp", "authtoken"));
        store.deleteAuthToken2(context, null, false);
        assertNull(store.getAuthToken(context, "b@mail.example", "pcapp", "authtoken"));
        assertEquals("TGT-b", store.getUserValue(context, "TgtData", "b@mail.example"));
    }

    @Test
    public void upgradeKeepsTheFirstAccountAndItsTicket() {
        signedIn("a@mail.example", "TGT-a");
        store.storeValue(context, "TgtDatattl", "3600", "a@mail.example");
        signedIn("b@mail.example", "TGT-b");
        // The database is marked with version 115, so the next open takes the upgrade path. That
        // upgrade keeps only the first account, with both of its stored values.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(context.getDatabasePath("accounts.db").getPath(), null, 0);
        old.setVersion(115);
        old.close();

        assertEquals(Collections.singletonList("a@mail.example"), Arrays.asList(store.getAccountNames(context)));
        assertEquals("TGT-a", store.getUserValue(context, "TgtData", "a@mail.example"));
        assertEquals("3600", store.getUserValue(context, "TgtDatattl", "a@mail.example"));
        // Removal gives true the first time and false once the account is gone, and the account's
        // values go with it.
        assertTrue(DBDataStorage.removeAccount(context, "a@mail.example"));
        assertNull(store.getUserValue(context, "TgtData", "a@mail.example"));
        assertFalse(DBDataStorage.removeAccount(context, "a@mail.example"));
    }

    @Test
    public void anAccountThatCouldNotBeAddedIsReportedSo() {
        // A fresh in-memory database has no accounts table, so addAccountTx reports false.
        assertFalse(DBDataStorage.addAccountTx(context, "a@mail.example", SQLiteDatabase.create(null)));
        signedIn("a@mail.example", "TGT-a");
        // accounts.db as a newer version of the app left it
        SQLiteDatabase newer = SQLiteDatabase.openDatabase(context.getDatabasePath("accounts.db").getPath(), null, 0);
        // The database is marked with version 117, as the comment above describes, and addAccount
        // then reports false.
        newer.setVersion(117);
        newer.close();
        assertFalse(DBDataStorage.addAccount(context, "b@mail.example"));
    }

    @Test
    public void clearingUserDataWithoutAnAccountRemovesItFromTheSystemAccount() {
        Account account = new Account("a@mail.example", AccountTypeUtil.getAccountType(context));
        AccountManager.get(context).addAccountExplicitly(account, null, null);
        // The user data key joins the group and the field with #, as the clearUserData arguments
        // below do.
        AccountManager.get(context).setUserData(account, "LenovoUser#UserName", "a@mail.example");
        // With a null account, clearUserData still clears that key from the system account of this
        // account type.
        assertTrue(store.clearUserData(context, "LenovoUser", "UserName", null));
        assertNull(store.getUserData2(context, "LenovoUser", "UserName", account));
    }

    @Test
    public void theLoadingDialogShowsOnTheScreenThatAsksForIt() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // The first activity is destroyed after showing the dialog; showing again must build the
        // dialog on the second activity, as the base-context check proves.
        CipherUtils.showLoadingDialog(first.get(), com.valrovio.wzx.R.string.com_lenovo_pay_do_loading);
        first.destroy();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        CipherUtils.showLoadingDialog(second, com.valrovio.wzx.R.string.com_lenovo_pay_do_loading);
        Dialog shown = ShadowDialog.getLatestDialog();
        // Dismissed before the check so no dialog stays shown.
        CipherUtils.dismissLoadingDialog();
        assertSame(second, ((ContextWrapper) shown.getContext()).getBaseContext());
    }

    @Test
    public void settingsComeFromTheAppsPreferencesElseTheRawFile() {
        // An empty bean replaces the cached config so loadConfig reads again; with no saved
        // preference the values come from the raw file, giving the checked defaults.
        LenovoSetLoader.config = new LenovoSetBean();
        LenovoSetBean raw = LenovoSetLoader.loadConfig(context);
        assertTrue(raw.is_game && raw.has_qrcode && !raw.login_coo_qq && !raw.is_contect_apk);
        assertNull(raw.actionbar_color);
        assertEquals(Collections.emptyList(), raw.serialNumber);

        // A JSON value in the idsdk_config preferences overrides single fields: show_uki becomes
        // false, and text_color and serialNumber are set, while has_qrcode keeps the raw file's
        // true.
        context.getSharedPreferences("idsdk_config", 0).edit()
                .putString("lenovoid:config", "{\"show_uki\":\"false\",\"text_color\":\"#333333\",\"serialNumber\":[\"A1\"]}").commit();
        LenovoSetLoader.config = new LenovoSetBean();
        LenovoSetBean own = LenovoSetLoader.loadConfig(context);
        assertFalse(own.show_uki);
        assertTrue(own.has_qrcode);
        assertEquals("#333333", own.text_color);
        assertEquals(Collections.singletonList("A1"), own.serialNumber);
    }
}
