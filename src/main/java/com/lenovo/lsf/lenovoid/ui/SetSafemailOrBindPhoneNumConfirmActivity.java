/*
 * Verification-code screen for binding a phone number or email. onCreate requires the current
 * account and the sub-account from the intent, loads the stored TgtData, replaces the shared
 * layout's input row with a verification view and starts a 60 second resend countdown. Entered
 * codes go to VerifyListener, and verifyCode and checkAccount each start their task only while the
 * matching field is null. The resend link sends an SMS or opens an image dialog, depending on
 * useSms. When the countdown ends, onCountDownFinish can offer a switch between SMS and voice
 * codes. onDestroy cancels all tasks and the timer.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.AuthDataStorage;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.ui.widget.LenovoIDVerificationView;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;
import com.lenovo.lsf.lenovoid.utility.ColorSpan;
import com.lenovo.lsf.lenovoid.utility.CountDownCallback;
import com.lenovo.lsf.lenovoid.utility.CountDownHelper;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.LogUtils;
import com.lenovo.lsf.lenovoid.utility.LoginModeHelper;

public class SetSafemailOrBindPhoneNumConfirmActivity extends BaseActivity implements CountDownCallback, View.OnClickListener {

    public long lastClickTime;
    public String subAccount;
    public String bindAccountName;
    public String tgt;
    public String account;
    public String lastCodeA;
    public String lastCodeB;
    /**
     * True selects SMS and false selects voice codes. It controls what the resend link does and
     * which texts onCountDownFinish shows; setUseSms lets other code switch it.
     */
    public boolean useSms = true;
    /**
     * Each task field is non-null while a run is tracked and blocks a second start of the same
     * task; the setters let tasks clear them when they finish.
     */
    public CodeVerifyTask verifyTask;
    public SmsSendTask smsTask;
    public CodeCheckTask checkTask;
    public TextView titleView;
    public TextView subtitleView;
    public TextView resendView;
    public TextView voiceCodeView;
    public RelativeLayout layout;
    public LenovoIDVerificationView verifyView;
    public CountDownHelper countDownTimer;
    public ImageView backButton;
    public Button submitButton;
    public ImgDialogUtils imgDialog;

    // Accessors used by the tasks and listeners of this screen.
    public static LenovoIDVerificationView getVerifyView(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        return activity.verifyView;
    }

    /**
     * Static wrappers that let other code reach the private requestSmsCode and isRapidClick;
     * checkRapidClick therefore also records a click time.
     */
    public static void startSmsCodeRequest(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        activity.requestSmsCode();
    }

    public static boolean checkRapidClick(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        return activity.isRapidClick();
    }

    /**
     * Shows the dialog first and then attaches the callback, in the same order onClick uses for a
     * voice resend.
     */
    public static void showImageDialog(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        activity.imgDialog.show();
        activity.imgDialog.setCallback(new DialogCallback(activity));
    }

    public static String getAccount(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        return activity.account;
    }

    public static String getBindAccountName(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        return activity.bindAccountName;
    }

    public static String getSubAccount(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        return activity.subAccount;
    }

    public static String getTgt(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        return activity.tgt;
    }

    public static ImgDialogUtils getImgDialog(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        return activity.imgDialog;
    }

    public static CountDownHelper getCountDownTimer(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        return activity.countDownTimer;
    }

    public static TextView getVoiceCodeView(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        return activity.voiceCodeView;
    }

    public static TextView getSubtitleView(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        return activity.subtitleView;
    }

    public static boolean isUseSms(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        return activity.useSms;
    }

    public static CodeVerifyTask setVerifyTask(SetSafemailOrBindPhoneNumConfirmActivity activity, CodeVerifyTask verifyTask) {
        activity.verifyTask = verifyTask;
        return verifyTask;
    }

    public static String setBindAccountName(SetSafemailOrBindPhoneNumConfirmActivity activity, String bindAccountName) {
        activity.bindAccountName = bindAccountName;
        return bindAccountName;
    }

    public static String setTgt(SetSafemailOrBindPhoneNumConfirmActivity activity, String tgt) {
        activity.tgt = tgt;
        return tgt;
    }

    public static CodeCheckTask setCheckTask(SetSafemailOrBindPhoneNumConfirmActivity activity, CodeCheckTask checkTask) {
        activity.checkTask = checkTask;
        return checkTask;
    }

    public static SmsSendTask setSmsTask(SetSafemailOrBindPhoneNumConfirmActivity activity, SmsSendTask smsTask) {
        activity.smsTask = smsTask;
        return smsTask;
    }

    public static boolean setUseSms(SetSafemailOrBindPhoneNumConfirmActivity activity, boolean useSms) {
        activity.useSms = useSms;
        return useSms;
    }

    /**
     * Passes userName and code to the task as execute parameters; a call made while verifyTask is
     * still held does nothing.
     */
    public static void verifyCode(SetSafemailOrBindPhoneNumConfirmActivity activity, String userName, String code) {
        if (activity.verifyTask == null) {
            activity.verifyTask = new CodeVerifyTask(activity);
            activity.verifyTask.execute(userName, code);
        }
    }

    public static void checkAccount(SetSafemailOrBindPhoneNumConfirmActivity activity, String account) {
        if (activity.checkTask == null) {
            activity.checkTask = new CodeCheckTask(activity, account);
            activity.checkTask.execute();
        }
    }

    @Override
    public void onCountDownFinish(boolean isSms) {
        // The switch link appears only when the sub-account has no "@", overseas mode is off and
        // the country code equals "+86" exactly. In every other case, only the resend text below
        // changes.
        if (!subAccount.contains("@") && !LoginModeHelper.isOverseasMode(this)
                && AccountTypeUtil.getCountryCode().equals("+86")) {
            voiceCodeView.setVisibility(View.VISIBLE);
            // LinkMovementMethod lets the TextView pass taps to a clickable span inside its text.
            voiceCodeView.setMovementMethod(LinkMovementMethod.getInstance());
            VoiceCodeSpan voiceCodeSpan = new VoiceCodeSpan(this);
            String tips;
            String action;
            if (useSms) {
                tips = getString(ResourceHelper.getResourceId(this, "string", "no_getverifycode"));
                action = getString(ResourceHelper.getResourceId(this, "string", "common_msg_voicecode"));
            } else {
                tips = getString(ResourceHelper.getResourceId(this, "string", "no_getvoicecode"));
                action = getString(ResourceHelper.getResourceId(this, "string", "common_msg_smscode"));
            }
            // The span covers only the action text. For example, a 10-character tips string
            // followed by a 6-character action colours and activates positions 10 to 16, while the
            // tips stay plain.
            SpannableString spannableString = new SpannableString(tips + action);
            int start = tips.length();
            int end = spannableString.length();
            spannableString.setSpan(new ColorSpan(voiceCodeSpan, "#2196F3"), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceCodeView.setText(spannableString);
        }
        // The resend label names the mode currently in use, so after switching to voice it offers
        // to resend a voice code.
        if (useSms) {
            resendView.setText(ResourceHelper.getResourceId(this, "string", "common_msg_recode"));
        } else {
            resendView.setText(ResourceHelper.getResourceId(this, "string", "common_msg_revoicecode"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "common_layout"));

        Intent intent = getIntent();
        account = intent.getStringExtra("current_account");
        subAccount = intent.getStringExtra("subAccount");
        bindAccountName = intent.getStringExtra("bindAccountName");

        // Both extras are needed for the subtitle and the onCountDownFinish check, so the screen
        // closes before any view lookup when either is missing.
        if (account == null || subAccount == null) {
            finish();
            return;
        }
        // Read once here and read again before each SMS request in requestSmsCode.
        tgt = AuthDataStorage.getInstance().getUserValue(this,
                "TgtData", account);
        titleView = (TextView) findViewById(ResourceHelper.getIdentifier(this, "id", "tv_title"));
        subtitleView = (TextView) findViewById(ResourceHelper.getIdentifier(this, "id", "tv_subtitle"));
        backButton = (ImageView) findViewById(ResourceHelper.getIdentifier(this, "id", "iv_back"));
        backButton.setOnClickListener(this);
        resendView = (TextView) findViewById(ResourceHelper.getIdentifier(this, "id", "tv_resend"));
        resendView.setOnClickListener(this);
        voiceCodeView = (TextView) findViewById(ResourceHelper.getIdentifier(this, "id", "tv_voice_code"));
        EditText inputEditText = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_common_input"));
        submitButton = (Button) findViewById(ResourceHelper.getIdentifier(this, "id", "bt_common_button"));
        // Adapts the shared common_layout: the submit button and the rl_common_rl group are hidden
        // and the verification view is shown, because entered codes go through verifyView's
        // listener.
        submitButton.setVisibility(View.GONE);
        imgDialog = new ImgDialogUtils(this);
        verifyView = (LenovoIDVerificationView) findViewById(ResourceHelper.getIdentifier(this, "id", "verify_code"));
        verifyView.setVisibility(View.VISIBLE);
        layout = (RelativeLayout) findViewById(ResourceHelper.getIdentifier(this, "id", "rl_common_rl"));
        layout.setVisibility(View.GONE);

        titleView.setText(ResourceHelper.getResourceId(this, "string", "verifycode_common"));
        // An account containing "@" means a phone number is being bound, so "@" in the string is
        // replaced by the country code and sub-account, for example "+86" followed by the digits.
        // Otherwise "@" is replaced by the email. String.replace substitutes every "@" in the
        // template.
        if (account.contains("@")) {
            String smsTips = getString(ResourceHelper.getResourceId(this, "string", "string_phone_sms_code")).
                    replace("@", AccountTypeUtil.getCountryCode() + subAccount);
            subtitleView.setText(smsTips);
        } else {
            String emailTips = getString(ResourceHelper.getResourceId(this, "string", "verify_lenovo_email_tips")).replace("@", subAccount);
            subtitleView.setText(emailTips);
        }
        resendView.setVisibility(View.VISIBLE);
        // Counts down 60000 ms in 1000 ms steps on resendView. setCallback(this) routes the end of
        // the countdown to onCountDownFinish.
        countDownTimer = new CountDownHelper(resendView, 60000, 1000, false,
                SetSafemailOrBindPhoneNumConfirmActivity.this);
        countDownTimer.setCallback(this);
        countDownTimer.start();
        verifyView.setOnListener(new VerifyListener(this));
    }

    @Override
    public void onDestroy() {
        LogUtils.verbose("SetSafemailOrBindPhoneNumConfirmActivity", "void onDestroy()");
        // Exceptions from cancelling are swallowed so that super.onDestroy still runs; the timer
        // is cancelled but its reference is kept.
        try {
            if (smsTask != null) {
                smsTask.cancel(true);
                smsTask = null;
            }
            if (verifyTask != null) {
                verifyTask.cancel(true);
                verifyTask = null;
            }
            if (checkTask != null) {
                checkTask.cancel(true);
                checkTask = null;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the verification view for input focus whenever the screen returns, but only while
        // that view is shown.
        if (verifyView.getVisibility() == View.VISIBLE) {
            verifyView.requestEditeFocus();
        }
    }

    @Override
    public void onClick(View v) {
        if (isRapidClick() || isFinishing()) {
            return;
        }

        int id = v.getId();
        if (id == ResourceHelper.getIdentifier(this, "id", "iv_back")) {
            onBackPressed();
        } else if (id == ResourceHelper.getIdentifier(this, "id", "tv_resend")) {
            // Without a network, only the error is shown and neither the SMS send nor the dialog
            // starts.
            if (!(ResourceHelper.isNetworkAvailable(this))) {
                ResourceHelper.showNetworkError(this);
                return;
            } else if (useSms) {
                requestSmsCode();
            } else {
                // In voice mode the image dialog opens first, and DialogCallback handles what
                // follows.
                imgDialog.show();
                imgDialog.setCallback(new DialogCallback(this));
            }
        }
    }

    /**
     * Refreshes tgt from storage before each send so the task reads the current stored value
     * through getTgt. A request made while smsTask is still held is ignored.
     */
    private void requestSmsCode() {
        if(smsTask  == null) {
            tgt = AuthDataStorage.getInstance().getUserValue(this,
                    "TgtData", account);
            smsTask = new SmsSendTask(this);
            smsTask.execute();
        }
    }

    /**
     * Same one-second debounce as a plain click check: lastClickTime moves only when a click is
     * accepted, and Math.abs also rejects times before the last accepted click.
     */
    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) < 1000) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

}
