/*
 * In the background, gets a service ticket, then the nickname, first name and portrait address. It
 * downloads the portrait into the file that CachePortraitLoader reads. On the UI thread,
 * onPostExecute clears the activity's slot, stores the user id and names in preferences and sets
 * the alias. Only after a download does it start the cache loader to show the new file. The names
 * are held in fields between the two steps.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.net.ImageInfo;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.userauth.NormalUserAuth;
import com.lenovo.lsf.lenovoid.utility.LoginModeHelper;
import com.lenovo.lsf.lenovoid.utility.PreferencesHelper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import network.HostSetting;

/**
 * Loads the account's portrait into the kept file and its nickname and first name; the alias row
 * shows the nickname (the first name in limited mode), and both are kept for the next visit.
 */
public class LoadPortraitTask extends AsyncTask<Void, Void, Boolean> {
    public final AccountInfoActivity activity;
    public String nickName;
    public String firstName;

    public LoadPortraitTask(AccountInfoActivity activity) {
        this.activity = activity;
    }

    /** Whether a portrait was loaded. */
    @Override
    public Boolean doInBackground(Void... params) {
        // Without a valid ticket nothing is fetched, and the names stay null when onPostExecute
        // stores them.
        STInfo st = LenovoIDApi.getSt(activity, BaseActivity.REALM);
        if (!st.isStinfo()) {
            return false;
        }
        nickName = LenovoIdServerApi.getUkiUserInfo(activity, BaseActivity.REALM, st.getSt()).getNickname();
        firstName = LenovoIdServerApi.getUserNameInfo(activity, BaseActivity.REALM, st.getSt()).getFirstName();
        ImageInfo image = LenovoIdServerApi.getImageInfo(activity, BaseActivity.REALM, st.getSt());
        // A server error or an empty uri means there is no portrait; the names fetched above are
        // still kept.
        if (image.getError() != null || TextUtils.isEmpty(image.getUri())) {
            return false;
        }
        // mkdirs creates the image folder the file lives in, which the FileOutputStream below
        // needs.
        CachePortraitLoader.file(activity).getParentFile().mkdirs();
        // The uri is resolved through HostSetting before the stream is opened. Both streams are
        // closed on leaving the block, on error too.
        try (InputStream in = new URL(HostSetting.resolve(activity, image.getUri())).openStream();
             OutputStream out = new FileOutputStream(CachePortraitLoader.file(activity))) {
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at the end of the stream, which ends the copy.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            // Any failure while downloading or writing is reported as no portrait, so the cache
            // loader isn't started.
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean loaded) {
        AccountInfoActivity.setPortraitTask(activity, null);
        PreferencesHelper preferences = AccountInfoActivity.getPreferencesHelper(activity);
        // Preferences are written only when the activity has a helper.
        if (preferences != null) {
            preferences.putString(activity, "Userid", NormalUserAuth.getUserId(activity));
            preferences.putString(activity, "nick_name", nickName);
            preferences.putString(activity, "firstname", firstName);
        }
        // In limited mode the first name replaces the nickname; if the chosen name is empty, the
        // alias row keeps its earlier text.
        String alias = LoginModeHelper.isLimitedMode(activity) ? firstName : nickName;
        if (!TextUtils.isEmpty(alias)) {
            AccountInfoActivity.getAliasView(activity).setText(alias);
        }
        if (loaded) {
            AccountInfoActivity.startCachePortraitLoad(activity);
        }
    }
}
