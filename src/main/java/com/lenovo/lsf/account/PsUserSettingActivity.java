/*
 * Routes a request to either a login screen or an account-info screen, depending on whether a user
 * name can be resolved. onCreate reads the user name, caller package, signature, source and
 * request id from the launching intent into fields. onResume then uses those fields to pick and
 * start the next activity, and finishes this one. The fields carry state between the two
 * callbacks, so onCreate must have run before onResume acts.
 */
package com.lenovo.lsf.account;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.data.AuthDataStorage;
import com.lenovo.lsf.lenovoid.ui.AccountInfoActivity;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.userauth.NormalUserAuth;
import com.lenovo.lsf.lenovoid.userauth.LocalUserAuth;
import com.lenovo.lsf.lenovoid.utility.DeviceInfoUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtils;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;

public class PsUserSettingActivity extends Activity
{
    public String requestId;
    public String currentUser;
    public Account account;

    public String callerAppName = null;
    public String appPackage = null;
    public String appSign = null;
    public String source;

    public PsUserSettingActivity() {
        requestId = null;
        currentUser = null;
        account = null;
        callerAppName = null;
        appPackage = null;
        appSign = null;
        source = null;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // The "account" extra may hold either a string or a parcelable Account, so it is read as a
        // string first and any exception is caught, letting one key serve both forms.
        try
        {
            currentUser = intent.getStringExtra("account");
        }
        catch (Exception exception)
        {
            LogUtils.log("PsUserSettingActivity", exception.toString());
        }

        if (currentUser == null)
        {
            try {
                // Reached when the extra was absent or not a string; an Account found here is
                // turned into a user name through stored account data.
                account = intent.getParcelableExtra("account");
                if (account != null) {
                    currentUser = AuthDataStorage.getInstance().getUserData2(this, "LenovoUser", "UserName", account);
                }
            } catch (Exception e) {
                LogUtils.log("PsUserSettingActivity", e.toString());
            }
            // Inside the package "com.lenovo.lsf.user" the locally stored name is used, otherwise
            // NormalUserAuth's; null from both means no user is signed in.
            if (currentUser == null) {
                if ("com.lenovo.lsf.user".equals(getPackageName())) {
                    currentUser = LocalUserAuth.getLocalUserName(this);
                } else {
                    currentUser = NormalUserAuth.getUserName(this);
                }
            }
        }

        callerAppName = intent.getStringExtra("appName");
        appPackage = intent.getStringExtra("appPackageName");
        appSign = intent.getStringExtra("appSign");

        source = intent.getStringExtra("source");
        if(!TextUtils.isEmpty(source)) {
            DeviceInfoUtil.recordSource(source);
            // Package and signature are taken from the source only when the intent supplied
            // neither. Example: a source that contains a "-" and whose first segment is longer
            // than 8 characters gives appPackage as that segment without its first 8 characters.
            if (appPackage == null && appSign == null) {
                // the caller's package name is taken from the first part of the source tag,
                // after its 8-character prefix ("android:")
                String[] t = source.split("-");
                if(t != null && t.length >= 2 && t[0].length() > 8) {
                    appPackage = t[0].substring(8);
                    // This local shadows the field, which is set from it afterwards; if the
                    // package lookup or signature read throws, the exception is swallowed and the
                    // field ends null while appPackage stays set.
                    String appSign = null;
                    try {
                        byte[] sign = getPackageManager().getPackageInfo(appPackage,
                                PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
                        appSign = AccountTypeUtil.getSignature(sign);
                    } catch (Exception e) {
                    }
                    this.appSign = appSign;
                }
            }
        }

        requestId = intent.getStringExtra("rid");

        LogUtils.log("PsUserSettingActivity", new StringBuilder("mCallAppname = ").append(callerAppName).toString());
        LogUtils.log("PsUserSettingActivity", "mPackageName = "+appPackage);
        LogUtils.log("PsUserSettingActivity", "mAppSign = "+appSign);
        LogUtils.log("PsUserSettingActivity", "source = "+source);
        return;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A null user sends the caller to login, forwarding the caller details; otherwise the
        // account-info screen gets the resolved name. Either way this activity finishes at once,
        // acting only as a dispatcher.
        if (currentUser == null)
        {
            Intent loginIntent = new Intent(this, PsLoginActivity.class);
            loginIntent.putExtra("rid", requestId);
            loginIntent.putExtra("appPackageName", appPackage);
            loginIntent.putExtra("appSign", appSign);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            loginIntent.putExtra("CallPackageName", callerAppName);
            startActivity(loginIntent);
            finish();
            return;
        }
        else
        {
            Intent intent = new Intent(this, AccountInfoActivity.class);
            intent.putExtra("rid", requestId);
            intent.putExtra("current_account", currentUser);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }

    }
}
