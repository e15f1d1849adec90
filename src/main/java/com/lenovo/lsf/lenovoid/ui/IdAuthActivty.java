/*
 * Two-step identity check for one of up to two accounts: the signed-in account and an optional
 * sub-account passed in as "subUname". onCreate puts the email-style account (one containing "@")
 * in the mail row and the other account in the phone row, and hides a row that has no account.
 * Tapping a row starts one AuthTask, which runs LenovoIDApi.accountCheck off the main thread. On
 * success it opens IdAuthActivtySecond with the chosen account and its sub-user flag. A RESULT_OK
 * from that screen is passed back and this screen closes. The task field stays non-null while a
 * check runs, so only one check can run at a time.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class IdAuthActivty extends BaseActivity implements View.OnClickListener{

	/**
	 * Not read or written anywhere in this activity.
	 */
	public String mainAccount;

	public String deputyAccount;
	public String currentAccount;
	public String subUname;

	public RelativeLayout safePhoneLayout, safeMailLayout;
	
	public TextView safeMailTitle, safePhoneTitle;
	public ImgDialogUtils dialogUtils;

	public ImageView backButton;

	/**
	 * Time of the last click that was handled, in milliseconds; onClick uses it to drop repeated
	 * taps.
	 */
	public long lastClickTime;

	/**
	 * The check in flight, or null; startAuthTask starts a new one only while this is null.
	 */
	public AuthTask task;
	
	/*是否是子用户*/
	public boolean isSubuser = false;
	
	/**
	 * Text of the tapped row, passed on as the "account" extra.
	 */
	public String account;

	/**
	 * Any RESULT_OK from the next screen, whatever the request code, is copied to this screen's
	 * result and closes it, so the whole chain unwinds together.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			IdAuthActivty.this.finish();
		}
	}

	@Override
	public void onClick(View view) {
		long currentTime = System.currentTimeMillis();
		// Math.abs also covers a clock that moves backwards. Example: clicks at 1000 and 1300 ms
		// differ by 300, so the second is dropped and lastClickTime stays 1000.
		if (Math.abs(currentTime - lastClickTime) < 500) {
			return;
		}
		lastClickTime = currentTime;

		if (this.isFinishing()) {
			return;
		}

		int vid = view.getId();

		if (vid == ResourceHelper.getIdentifier(IdAuthActivty.this, "id", "iv_back")) {
			IdAuthActivty.this.finish();
		} else if (vid == ResourceHelper.getIdentifier(IdAuthActivty.this, "id", "rl_info_safephone")) {
			if (ResourceHelper.isNetworkAvailable(IdAuthActivty.this)) {
				account = safePhoneTitle.getText().toString().trim();
				// The phone row holds subUname when currentAccount has an "@" (see onCreate), so
				// that tap checks the sub-account as a sub-user.
				if (currentAccount.contains("@")) {
					isSubuser = true;
					startAuthTask(subUname);
				} else {
					isSubuser = false;
					startAuthTask(currentAccount);
				}
			} else {
				ResourceHelper.showNetworkError(IdAuthActivty.this);
			}
		} else if (vid == ResourceHelper.getIdentifier(IdAuthActivty.this, "id", "rl_info_safemail")) {
			if (ResourceHelper.isNetworkAvailable(IdAuthActivty.this)) {
				account = safeMailTitle.getText().toString().trim();
				// The mirror of the phone branch: the mail row holds currentAccount when it has an
				// "@", and subUname otherwise.
				if (currentAccount.contains("@")) {
					isSubuser = false;
					startAuthTask(currentAccount);
				} else {
					isSubuser = true;
					startAuthTask(subUname);
				}
			} else {
				ResourceHelper.showNetworkError(IdAuthActivty.this);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "layout",
				"com_lenovo_lsf_activity_idauth"));

		currentAccount = getIntent().getStringExtra("current_account");
		subUname = getIntent().getStringExtra("subUname");

		// Without "current_account" there is nothing to check, and the row setup below would fail
		// on the contains call.
		if (currentAccount == null) {
			finish();
			return;
		}

		safePhoneLayout = (RelativeLayout) findViewById(ResourceHelper.getIdentifier(IdAuthActivty.this, "id",
				"rl_info_safephone"));
		safeMailLayout = (RelativeLayout) findViewById(ResourceHelper.getIdentifier(IdAuthActivty.this, "id",
				"rl_info_safemail"));
		safePhoneLayout.setOnClickListener(IdAuthActivty.this);
		safeMailLayout.setOnClickListener(IdAuthActivty.this);

		safePhoneTitle = (TextView) findViewById(ResourceHelper.getIdentifier(IdAuthActivty.this,
				"id", "tv_safephone_title"));
		safeMailTitle = (TextView) findViewById(ResourceHelper.getIdentifier(IdAuthActivty.this,
				"id", "tv_safemail_title"));

		backButton = (ImageView) findViewById(ResourceHelper.getIdentifier(IdAuthActivty.this, "id",
				"iv_back"));
		backButton.setOnClickListener(IdAuthActivty.this);

		dialogUtils = new ImgDialogUtils(this);
		// With no subUname, only the row holding currentAccount stays visible, so its tap never
		// passes a null subUname to startAuthTask.
		if (currentAccount.contains("@")) {
			if (subUname != null) {
				safeMailTitle.setText(currentAccount);
				safePhoneTitle.setText(subUname);
			} else {
				safeMailTitle.setText(currentAccount);
				safePhoneLayout
						.setVisibility(View.GONE);
			}
		} else {
			if (subUname != null) {
				safePhoneTitle.setText(currentAccount);
				safeMailTitle.setText(subUname);
			} else {
				safePhoneTitle.setText(currentAccount);
				safeMailLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a running check and closes its progress dialog so neither outlives the activity.
		if (task != null) {
			task.cancel(true);
			task = null;
			dialogUtils.hideProgress();
		}
	}

	
    /**
     * Runs on its own one account check. The account id goes in, the check's error code comes out
     * as a string, and the server message is kept in errorMessage.
     */
    public class AuthTask extends AsyncTask<String, Void, String>{

		private String errorMessage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Map<String, String> info = new HashMap<String, String>();
            info.put("isFromPwdAuth", "1");
            // AuthProcessCallback is handed to the progress dialog; when run, it cancels this task
            // and clears the field.
            dialogUtils.showProgress(new AuthProcessCallback(), info);
        }
        
        @Override
        protected String doInBackground(String... args) {
            String userid = args[0];
            Result<String> result =  LenovoIDApi.accountCheck(userid,
                    IdAuthActivty.this);
            // Saved on the worker thread and read in onPostExecute, which only runs after
            // doInBackground returns.
            errorMessage=result.getFiled();
            return String.valueOf(result.getErrorCode());            
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            AuthTask.this.cancel(true);
            // Clears the guard so the user can tap a row again after a failure.
            if (task != null) {
				task = null;
			}
            dialogUtils.hideProgress();
            String errorCode = String.valueOf(result);
	        if (ResultCodeUtil.CHECK_SUCCESS.equals(errorCode)) {
	
				Intent intent = new Intent(IdAuthActivty.this, IdAuthActivtySecond.class);
	
				intent.putExtra("current_account", currentAccount);
				intent.putExtra("subUname", subUname);
				intent.putExtra("account", account);
				intent.putExtra("isSubuser", isSubuser);
				// Request code 1; onActivityResult reacts to the result code only.
				startActivityForResult(intent, 1);
	        }else{
                // EXECUTE_FAILURE produces no toast; every other non-success code shows the
                // server's message taken from errorMessage. parseInt throws if the result is not
                // numeric.
                if (!(ResultCodeUtil.EXECUTE_FAILURE == Integer.parseInt(errorCode))) {
                	ToastUtil.show(IdAuthActivty.this, errorMessage);
                    Log.e("errorCode is  ",errorCode); 
                }                  
             }
        }
    }
    
    /**
     * Does nothing while a check is already running, so a second tap cannot start a parallel
     * request.
     */
    private void startAuthTask(String userId){
        if (task == null) {
            task = new AuthTask();
            task.execute(userId);
        }
    }
    
    private class AuthProcessCallback implements Runnable {
		@Override
		public void run() {
			if (task != null) {
				task.cancel(true);
				task = null;
			}
		}
	}
}
