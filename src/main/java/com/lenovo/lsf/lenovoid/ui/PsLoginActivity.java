package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.data.AuthDataStorage;
import com.lenovo.lsf.lenovoid.data.DBDataStorage;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.net.SubAccountInfo;

/**
 * The sign-in screen: account and password give a ticket from the account server, which is kept
 * with the account in the encrypted store; then the screen returns to its opener. A refused
 * sign-in shows the error's text and keeps nothing.
 */
public class PsLoginActivity extends Activity implements View.OnClickListener {

    public EditText accountView;
    public EditText passwordView;
    public LoginTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this, "layout", "activity_login"));
        accountView = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_account"));
        passwordView = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_password"));
        findViewById(ResourceHelper.getIdentifier(this, "id", "bt_login")).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (task == null) {
            task = new LoginTask();
            task.execute(accountView.getText().toString().trim(), passwordView.getText().toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            LenovoIDApi.onLoginFinished(this);
        }
    }

    public class LoginTask extends AsyncTask<String, Void, String> {

        /** Null when signed in, else the error code. */
        @Override
        public String doInBackground(String... params) {
            String account = params[0];
            String tgt = LenovoIdServerApi.getTgtData(PsLoginActivity.this, account, params[1], false);
            if (tgt.startsWith("USS-")) {
                return tgt;
            }
            // One account is signed in at a time: the one signed in before is signed out.
            LenovoIDApi.setLogout(PsLoginActivity.this);
            SubAccountInfo info = LenovoIdServerApi.getUserInfoByTgt(PsLoginActivity.this, account, tgt);
            DBDataStorage.saveAccountInfo(PsLoginActivity.this, info.getError() == null ? info.getAccountId() : null,
                    account, null, null, null);
            AuthDataStorage.getInstance().storeValue(PsLoginActivity.this, "TgtData", tgt, account);
            return null;
        }

        @Override
        public void onPostExecute(String error) {
            task = null;
            if (error != null) {
                Toast.makeText(PsLoginActivity.this, ResJSON.a(PsLoginActivity.this, error), Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(PsLoginActivity.this, ResourceHelper.getIdentifier(PsLoginActivity.this, "string",
                    "login_common_loginsuccess_toast"), Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK, new Intent().putExtra("rid", getIntent().getStringExtra("rid"))
                    .putExtra("current_account", accountView.getText().toString().trim()));
            finish();
        }
    }
}
