/*
 * Screen where the user enters a 6-digit code for the account picked on the previous screen, then
 * moves on to SafeQuestionActivity. onCreate starts a 60-second resend countdown right away. The
 * code is checked by VerifyCodeTask through LenovoIDApi.stAuthcode, started either from a
 * six-character paste into the hidden input or from the verification view's verify action. smsMode
 * decides whether SendCodeTask asks for an SMS or a voice code; both mode switches flip it,
 * restart the countdown and send a new code. The verifyTask and sendTask fields are cleared when a
 * task posts, when the progress callback runs, or in onDestroy, and a RESULT_OK from the next
 * screen closes this one.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.ui.widget.LenovoIDVerificationView;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;
import com.lenovo.lsf.lenovoid.utility.ColorSpan;
import com.lenovo.lsf.lenovoid.utility.CountDownCallback;
import com.lenovo.lsf.lenovoid.utility.CountDownHelper;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.LogUtils;
import com.lenovo.lsf.lenovoid.utility.LoginModeHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class IdAuthActivtySecond extends BaseActivity implements View.OnClickListener,
		CountDownCallback {

	public CountDownHelper countDownTimer;
	
	public EditText codeInput;

	/**
	 * The code last sent for checking; openSafeQuestion forwards it to the next screen.
	 */
	public String verifyCode;

	public VerifyCodeTask verifyTask;

	public SendCodeTask sendTask;

	public String currentAccount;
	
	public String bindDeputyAccount;

	public ImgDialogUtils dialogUtils;

	public long lastClickTime;
	
	public LenovoIDVerificationView verificationView;
	public RelativeLayout commonLayout;
	public TextView changeAccountText;
	public TextView voiceCodeText;
	public TextView resendButton;
	public Button confirmButton;
	public ImageView backButton;
	public TextView subtitle;
	public TextView title;
	/**
	 * Read from the "isSubuser" extra and only passed on to SafeQuestionActivity.
	 */
	public boolean subuser = false;
	/**
	 * True for SMS codes, false for voice codes; the resend, send and countdown paths all read it.
	 */
	public boolean smsMode = true;
	 
	public String account;
	
	/**
	 * The same unwinding as the first screen: a RESULT_OK from SafeQuestionActivity closes this
	 * screen with RESULT_OK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == RESULT_OK) {
			this.setResult(RESULT_OK);
			IdAuthActivtySecond.this.finish();
		}
	}

	/**
	 * lastClickTime moves only when a click is accepted, so taps keep being dropped until 1000 ms
	 * after the last one that was handled.
	 */
	private boolean isRapidClick() {
		long currentTime = System.currentTimeMillis();
		if (Math.abs(currentTime - lastClickTime) < 1000) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}

	@Override
	public void onClick(View view) {
		if (isRapidClick()) {
            return;
        }

        if (this.isFinishing()) {
            return;
        }
		int vid = view.getId();
        if (vid == ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "id", "iv_back")) {
			onBackPressed();
        } else if (vid == ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "id",
                "tv_resend")) {
            if (ResourceHelper.isNetworkAvailable(IdAuthActivtySecond.this)) {
                // In SMS mode the resend sends a new code, unless a send is already running. In
                // voice mode it opens a dialog instead, whose ResendCallback moves to another
                // recovery screen.
                if (smsMode) {
                    if (sendTask == null) {
                        sendTask = new SendCodeTask();
                        sendTask.execute();
                    }
                }else {
                    dialogUtils.show();
                    dialogUtils.setCallback(new ResendCallback());
                }
            } else {
                ResourceHelper.showNetworkError(IdAuthActivtySecond.this);
            }
        }
	}
	
	@Override
    public void onCountDownFinish(boolean isSms) {
        // Email accounts never get the option to switch to a voice code. Phone accounts get it
        // only with the +86 country code, and only when LoginModeHelper.isVoiceCodeDisabled is false.
        if (!(account.contains("@"))) {
            // 邮箱不获取语音验证码
            if (!LoginModeHelper.isVoiceCodeDisabled(this)) {
                if (AccountTypeUtil.getCountryCode().equals("+86")) {
                    voiceCodeText.setVisibility(View.VISIBLE);
                    voiceCodeText.setMovementMethod(LinkMovementMethod.getInstance());
                    // The label is a prefix plus a link text naming the other mode, and only the
                    // link text is clickable.
                    SpannableString spannableString = new SpannableString(this.smsMode ?
                        this.getString(ResourceHelper.getIdentifier(this, "string", "no_getverifycode")) + this.getString(ResourceHelper.getIdentifier(this, "string", "common_msg_voicecode")) :
                        this.getString(ResourceHelper.getIdentifier(this, "string", "no_getvoicecode")) + this.getString(ResourceHelper.getIdentifier(this, "string", "common_msg_smscode")));
                    // The span runs from the prefix length to the end, so only the appended text
                    // is tappable. Example: a 10-character prefix plus a 4-character link gives
                    // span [10, 14).
                    spannableString.setSpan(new ColorSpan(new VoiceCodeSpanListener(), "#2196F3"), this.smsMode ? this.getString(ResourceHelper.getIdentifier(this, "string", "no_getverifycode")).length() : this.getString(ResourceHelper.getIdentifier(this, "string", "no_getvoicecode")).length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    voiceCodeText.setText(spannableString);
                }
            }
          }
          // The resend label names the current mode.
          if (this.smsMode) {
              resendButton.setText(ResourceHelper.getIdentifier(this, "string", "common_msg_recode"));
          } else {
              resendButton.setText(ResourceHelper.getIdentifier(this, "string", "common_msg_revoicecode"));
          }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "layout", "common_layout"));

        currentAccount = getIntent().getStringExtra("current_account");
        bindDeputyAccount = getIntent().getStringExtra("subUname");
        account = getIntent().getStringExtra("account");
        subuser = getIntent().getBooleanExtra("isSubuser", false);

        LogUtils.debug("IdAuthActivtySecond", "account:" + account);
        
        // Later setup calls contains on account, so a missing extra closes the screen first.
        if (null == account) {
            finish();
            return;
        }
        
		title = (TextView) findViewById(ResourceHelper.getIdentifier(IdAuthActivtySecond.this,
				"id", "tv_title"));
		subtitle = (TextView) findViewById(ResourceHelper.getIdentifier(IdAuthActivtySecond.this,
				"id", "tv_subtitle"));
		backButton = (ImageView) findViewById(ResourceHelper.getIdentifier(IdAuthActivtySecond.this,
				"id", "iv_back"));
		backButton.setOnClickListener(this);


		resendButton = (TextView) findViewById(ResourceHelper.getIdentifier(
				IdAuthActivtySecond.this, "id", "tv_resend"));
		resendButton.setOnClickListener(IdAuthActivtySecond.this);

		voiceCodeText = (TextView) findViewById(ResourceHelper.getIdentifier(
				IdAuthActivtySecond.this, "id", "tv_voice_code"));

		codeInput = (EditText) findViewById(ResourceHelper.getIdentifier(IdAuthActivtySecond.this,
					"id", "et_common_input"));

		confirmButton = (Button) findViewById(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, 
				"id", "bt_common_button"));
		confirmButton.setVisibility(View.GONE);
		
		title.setText(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "verifycode_common"));
		
		if (account.contains("@")) {
			// Every "@" in the template is replaced with the account; the phone template also gets
			// the country code in front of the number.
			subtitle.setText(this.getString(ResourceHelper.getIdentifier(this, "string", "verify_lenovo_email_tips")).replace("@", account));
		}else {
			String countryCode = AccountTypeUtil.getCountryCode();
			subtitle.setText(this.getString(ResourceHelper.getIdentifier(this, "string", "string_phone_sms_code")).replace("@", countryCode + account));
		}
		
		codeInput.setHint(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string",
				"login_smscode_hint"));
		
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Input is digits only with at most 6 characters, which matches the 6-character check in
		// CodeTextWatcher.
		codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

		resendButton.setVisibility(View.VISIBLE);
		
		dialogUtils = new ImgDialogUtils(this);

        // The countdown starts on open: the check that opened this screen (LenovoIDApi.accountCheck)
        // sent the code, so no SendCodeTask runs here.
        countDownTimer = new CountDownHelper(resendButton, 60 * 1000, 1 * 1000, false,this);
        countDownTimer.setCallback(this);
        countDownTimer.start();
		
		codeInput.addTextChangedListener(new CodeTextWatcher());

		verificationView = (LenovoIDVerificationView) findViewById(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "id", "verify_code"));
		verificationView.setVisibility(View.VISIBLE);

		commonLayout = (RelativeLayout) findViewById(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "id", "rl_common_rl"));
		// Only the verification view is shown; the common input row and the confirm button are
		// hidden.
		commonLayout.setVisibility(View.GONE);

		changeAccountText = (TextView) findViewById(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "id", "tv_change_account"));
		changeAccountText.setVisibility(View.INVISIBLE);

		verificationView.setOnListener(new VerificationListener());
		
		// Sets the key-focus order back, verification view, resend, voice link so keyboard or
		// remote navigation moves in a fixed order.
		backButton.setNextFocusDownId(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "id", "verify_code"));
		verificationView.setNextFocusDownId(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "id", "tv_resend"));
		resendButton.setNextFocusDownId(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "id", "tv_voice_code"));
		voiceCodeText.setNextFocusUpId(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "id", "tv_resend"));
		resendButton.setNextFocusUpId(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "id", "verify_code"));
		verificationView.setNextFocusUpId(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "id", "iv_back"));
    }

	/**
	 * Cancels both network tasks so their callbacks do not touch a destroyed activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (verifyTask != null) {
			verifyTask.cancel(true);
			verifyTask = null;
		}

		if (sendTask != null) {
			sendTask.cancel(true);
			sendTask = null;
		}
	}
    
	/**
	 * Asks the server for a new code in the current mode. A failed request returns null and only
	 * closes the progress dialog. A response is a JSON array whose chosen element carries
	 * "message" and "errcode".
	 */
	private class SendCodeTask extends AsyncTask<String, Void, String> {
		
		protected String doInBackground(final String... params) {
			try {
				// smsMode is read on the worker thread when the task runs, so a mode switch made
				// just before execute is already applied.
				String dataStr = smsMode ? LenovoIDApi.requestVerifyCode(currentAccount, account, IdAuthActivtySecond.this).getData() : 
					LenovoIDApi.requestSpeechVerifyCode(currentAccount, account, IdAuthActivtySecond.this).getData();
				LogUtils.debug("smsMode:" + smsMode);
				return dataStr;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		protected void onPostExecute(String dataStr) {
			SendCodeTask.this.cancel(true);
			sendTask = null;
			
			IdAuthActivtySecond.this.dialogUtils.hideProgress();
			// Null means the request threw NumberFormatException; no toast is shown.
			if (dataStr == null) {
				return;
			}
			
        	try {
                JSONArray result = new JSONArray(dataStr);
                if (result != null) {
                    // Uses the element at the index ResultCodeUtil.EXECUTE_FAILURE.
                    JSONObject data = result.getJSONObject(ResultCodeUtil.EXECUTE_FAILURE);
                    String message = data.getString("message");
					// The checks run in order and the first match wins. A message equal to
					// string_voice_func_fail shows a toast and closes the screen. Then the
					// protected-period, voice-unsupported and SIM-error codes each show their own
					// text. Any other response shows the server's message.
					if (message.equals(
							IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string",
									"string_voice_func_fail")))) {
						ToastUtil.show(
								IdAuthActivtySecond.this, message);
						IdAuthActivtySecond.this.finish();
						return;
					}
                    if (CountryCodeUmengUtil.SMS_VOICE_PROTECTED_PERIOD.equals(data.getString("errcode"))) {
                        Toast.makeText(IdAuthActivtySecond.this, ResJSON.getErrorText(IdAuthActivtySecond.this, String.valueOf(ResultCodeUtil.SMS_VOICE_PROTECTED_PERIOD)), Toast.LENGTH_LONG).show();
                        return;
                    }
				  // Voice is not supported for this number, so the voice link is hidden. The toast
				  // and the hiding happen only when LoginModeHelper.isVoiceCodeDisabled is false.
				  if (ResultCodeUtil.REQUIRE_VOICE_FAILED.equals(data.getString("errcode"))) {
					  if (!LoginModeHelper.isVoiceCodeDisabled(IdAuthActivtySecond.this)) {
						  String dataFromJson = ResJSON.getErrorText(IdAuthActivtySecond.this,
								  ResultCodeUtil.REQUIRE_VOICE_FAILED);
						  Toast.makeText(IdAuthActivtySecond.this,
								  IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "no_support_of_"))
										  + StringUtil.COMMA + dataFromJson, Toast.LENGTH_LONG).show();
						  voiceCodeText.setVisibility(View.GONE);
					  }
					  return;
				  }
					if (CountryCodeUmengUtil.SEND_MESSAGE_SIM_ERROR.equals(data.getString("errcode"))) {
						Toast.makeText(IdAuthActivtySecond.this,
								ResJSON.getErrorText(IdAuthActivtySecond.this,
										String.valueOf(ResultCodeUtil.SEND_MESSAGE_SIM_ERROR)),
								Toast.LENGTH_LONG).show();
						return;
					}

					Toast.makeText(IdAuthActivtySecond.this, message, Toast.LENGTH_LONG)
                            .show();
                    
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }	
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Map<String, String> info = new HashMap<String, String>();
			info.put("isFromBindAlias", "1");
			IdAuthActivtySecond.this.dialogUtils.showProgress(new AuthProcessCallback(), info);
	}
	}

	/**
	 * Checks a code. params[0] is the code and params[1] the operation code, both passed to
	 * LenovoIDApi.stAuthcode, and the int result is returned as a string.
	 */
	private class VerifyCodeTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String code = params[0];
			String operCode = params[1];
            int resultCode = LenovoIDApi.stAuthcode(currentAccount, code,
                    operCode, IdAuthActivtySecond.this);

			return String.valueOf(resultCode);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Map<String, String> info = new HashMap<String, String>();
			info.put("isFromBindAlias", "1");
			IdAuthActivtySecond.this.dialogUtils.showProgress(new AuthProcessCallback(), info);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			verifyTask.cancel(true);

			// Clears the guard so startVerifyTask can run another check after a failure.
			verifyTask = null;
			IdAuthActivtySecond.this.dialogUtils.hideProgress();

			String errorCode = String.valueOf(result);

			LogUtils.debug("VerifyCodeTask ---- verifyCode is " + result);

			// On success, moves on with the code that was checked.
			if (ResultCodeUtil.SMS_VERIFY_SUCCESS.equals(errorCode)) {
				IdAuthActivtySecond.this.openSafeQuestion(verifyCode);
			} else {
				// errorCode always comes from an int, so parseInt cannot fail here.
				// EXECUTE_FAILURE stays silent, SN_NOT_FOUND gets a blocking dialog, and any other
				// code gets a toast.
				if (!(ResultCodeUtil.EXECUTE_FAILURE == Integer
						.parseInt(errorCode))) {
					if (ResultCodeUtil.SN_NOT_FOUND== Integer.parseInt(errorCode)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								IdAuthActivtySecond.this);
						builder.setTitle(ResourceHelper.getIdentifier(
								IdAuthActivtySecond.this, "string",
								"string_sms_force_logout_error"));
						// Not cancelable, so the user has to press OK, which runs onBackPressed
						// and leaves the screen.
						builder.setCancelable(false);
						builder.setPositiveButton(ResourceHelper.getIdentifier(
								IdAuthActivtySecond.this, "string",
								"grant_gigin_info_ok"),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										onBackPressed();
									}
								});
						builder.show();
					} else {
						Toast.makeText(
								IdAuthActivtySecond.this,
								ResJSON.getErrorText(IdAuthActivtySecond.this, errorCode),
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}

	}

	private class CodeTextWatcher implements TextWatcher, View.OnFocusChangeListener {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// count is how many characters this one change inserted, not the total length. A check
			// starts only when six characters arrive at once, for example by paste; typing one
			// digit at a time gives count 1 each time.
			if (count == 6) {
				verifyCode = s.toString();
				startVerifyTask(verifyCode, Utils.OPER_CHECK_SMS_BIND);
			}
			// Keeps the verification view's display in step with the current input length.
			verificationView.codeChanged(s.length());
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			verificationView.emailFocusChanged(hasFocus);
		}

	}

	/**
	 * A new check starts only when none is running; clicks or pastes made during a check are
	 * dropped.
	 */
	private void startVerifyTask(String code, String oper) {
		if (verifyTask == null) {
			verifyTask = new VerifyCodeTask();
			verifyTask.execute(code, oper);
		}
	}

	private class VerificationListener implements LenovoIDVerificationView.LenovoIdViewOnListener {

		/**
		 * Switches between SMS and voice, shows a toast for the new mode, restarts the countdown
		 * and sends a new code. The countdown shows 60000 ms for SMS and 30000 ms for voice.
		 */
		@Override
		public void onChangeMode() {
			smsMode = !smsMode;
			
			String notify;
			String resetText;
			if (smsMode) {
				notify = IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "grant_sms_mode"));
				// resetText names the other mode, so the view offers to switch back.
				resetText = IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "common_msg_voicecode"));
			}else {
				notify = IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "grant_voice_mode"));
				resetText = IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "common_msg_smscode"));
			}
			
			Toast.makeText(IdAuthActivtySecond.this, notify, Toast.LENGTH_SHORT).show();
			countDownTimer.setVoice(!smsMode);
			countDownTimer.start();
			countDownTimer.onTick(smsMode?60000:30000);
			verificationView.resetTextMode(resetText);
			// Assigned without checking sendTask, so this always starts a send for the new mode.
			sendTask = new SendCodeTask();
			sendTask.execute();
		}

		@Override
		public void onVerify() {
			onNext();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Gives the code entry its focus back each time the screen returns to the front.
		if(verificationView.getVisibility() == View.VISIBLE) {
			verificationView.requestEditeFocus();
		}
	}

	private void onNext(){
		// Before verifying manually, the code is checked with Utils.isVerifyCode using EXECUTE_SUCCESS. If
		// the check fails, a tip is shown and nothing is sent.
		if (!Utils.isVerifyCode(verificationView.getCode(),
                ResultCodeUtil.EXECUTE_SUCCESS)) {
            String value = IdAuthActivtySecond.this.getString(ResourceHelper
                    .getIdentifier(IdAuthActivtySecond.this, "string", "enter_smscode_tips"));
            Toast.makeText(IdAuthActivtySecond.this,
                    value,
                    Toast.LENGTH_LONG).show();
            return;
        }        
        Utils.hideKeyboard(IdAuthActivtySecond.this,
        		IdAuthActivtySecond.this.codeInput);
        // The code is read from the verification view, not from codeInput.
        verifyCode = verificationView.getCode();
        startVerifyTask(verifyCode, Utils.OPER_CHECK_SMS_BIND);
	}
	
	/**
	 * Runs from the resend dialog in voice mode. It opens ForgetPwdGainModeActivity with the same
	 * account extras and closes this screen.
	 */
	private class ResendCallback implements Runnable {
		@Override
		public void run() {
			Intent forgetPwdIntent = new Intent(IdAuthActivtySecond.this,
					ForgetPwdGainModeActivity.class);
			forgetPwdIntent.putExtra("account", account);
			forgetPwdIntent
					.putExtra("current_account", currentAccount);
			forgetPwdIntent.putExtra("isBindDeputyAccount",
					bindDeputyAccount);
			startActivity(forgetPwdIntent);
			IdAuthActivtySecond.this.finish();
		}
	}
	
	private void openSafeQuestion(String verifyCode){
		Intent intent = new Intent(IdAuthActivtySecond.this, SafeQuestionActivity.class);
		intent.putExtra("current_account", currentAccount);
		intent.putExtra("subUname", bindDeputyAccount);
		intent.putExtra("account", account);
		intent.putExtra("verifyCode", verifyCode);
		intent.putExtra("isSubuser", subuser);
		// Request code 1; onActivityResult reacts to the result code only.
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Passed to the progress dialog by both tasks; when run, it cancels whichever task exists and
	 * clears its field so a new one can start.
	 */
	private class AuthProcessCallback implements Runnable {
		@Override
		public void run() {
			if (verifyTask != null) {
				verifyTask.cancel(true);
				verifyTask = null;
			}
			
			if (sendTask != null) {
				sendTask.cancel(true);
				sendTask = null;
			}		
		}
	}
	
	/**
	 * Handles taps on the voice/SMS link from onCountDownFinish. It does the same switch as
	 * onChangeMode and also rebuilds the link text for the new mode.
	 */
	private class VoiceCodeSpanListener implements ColorSpan.OnClickListener {
		@Override
		public void onSpanClickListener(View v) {
	        smsMode = !smsMode;
			
			String notify;
			String resetText;
			String speechText;
			if (smsMode) {
				notify = IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "grant_sms_mode"));
				resetText = IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "common_msg_voicecode"));
				// In each branch speechText and resetText come from the same string resource.
				speechText = IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "common_msg_voicecode"));
			}else {
				notify = IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "grant_voice_mode"));
				resetText = IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "common_msg_smscode"));
				speechText = IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "common_msg_smscode"));
			}

			Toast.makeText(IdAuthActivtySecond.this, notify, Toast.LENGTH_SHORT).show();
			countDownTimer.setVoice(!smsMode);
			countDownTimer.start();
			countDownTimer.onTick(smsMode?60000:30000);
			verificationView.resetTextMode(resetText);
			SpannableString spannableString = new SpannableString(smsMode ? 
					IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "no_getverifycode")) + speechText :
						IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "no_getvoicecode")) + speechText);
			// The new span gets a fresh VoiceCodeSpanListener, so the rebuilt link switches modes
			// again when tapped.
			spannableString.setSpan(new ColorSpan(new VoiceCodeSpanListener(), "#2196F3"), smsMode ? IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "no_getverifycode")).length() : IdAuthActivtySecond.this.getString(ResourceHelper.getIdentifier(IdAuthActivtySecond.this, "string", "no_getvoicecode")).length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			voiceCodeText.setText(spannableString);
			sendTask = new SendCodeTask();
			sendTask.execute();
		}
	}

}
