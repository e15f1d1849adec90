/*
 * Runs the verification-code step of changing the account name. onCreate reads the current and new
 * account names from the intent, shows the code-entry view and a subtitle naming where the code
 * went, and starts a 60-second resend countdown. The static helpers take the activity as an
 * argument so other code can read and set its fields and start its requests. Each network request
 * runs only while its task field is null. startStepForth opens step four with request code 1, and
 * a RESULT_OK from it closes this screen too.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.ui.widget.LenovoIDVerificationView;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;
import com.lenovo.lsf.lenovoid.utility.ColorSpan;
import com.lenovo.lsf.lenovoid.utility.CountDownCallback;
import com.lenovo.lsf.lenovoid.utility.CountDownHelper;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.LoginModeHelper;

/**
 * @ClassName: UpdateAccountNameActivityStepThird
 * @Description: 修改账号第三步：验证码验证
 */
public class UpdateAccountNameActivityStepThird extends BaseActivity implements View.OnClickListener, CountDownCallback {

    /**
     * View references, each looked up by resource name in onCreate before any listener can use it.
     */
    public ImageView iv_back;
    public TextView tv_subtile;
    public TextView tv_Title;
    public EditText et_common_input;
    public Button bt_common_button;
    public TextView tv_resend;

    /**
     * Read from the "newAccountname" extra; it is the target for sent codes, fills the subtitle
     * and is forwarded to step four, and it must be non-null because contains("@") is called on
     * it.
     */
    public String newAccountName;
    public String currentAccount;
    /**
     * A non-null task field blocks a second request of the same kind. In this file only onDestroy
     * clears these fields; the static setters are the other way to clear one so a new request can
     * start.
     */
    public UpdateAccountNameTask updateAccountNameTask;
    public CountDownHelper countDownTimer;
    /**
     * Starting at 0 means the first click is always accepted, since the current time is far more
     * than 1000 ms past 0.
     */
    public long lastClickTime = 0;
    //请求验证码服务
    public SendVerifyCodeTask sendVerifyCodeTask;

    /**
     * Set only through setVerifyCode and forwarded to step four as the "verifyCode" extra.
     */
    public String verifyCode;
    public LenovoIDVerificationView verifyView;
    public RelativeLayout contentLayout;
    public TextView tvVoiceCode;
    //语音短信Task
    public VoiceCodeTask voiceCodeTask;
    //当前为短信验证码，否则为语音验证码
    public boolean isSMSLogin = true;
    public String str1;
    public String str2;

    /**
     * Static accessors that read fields of the given activity instance.
     */
    public static String getNewAccountName(UpdateAccountNameActivityStepThird third) {
        return third.newAccountName;
    }

    public static CountDownHelper getCountDownTimer(UpdateAccountNameActivityStepThird third) {
        return third.countDownTimer;
    }

    public static TextView getVoiceCodeView(UpdateAccountNameActivityStepThird third) {
        return third.tvVoiceCode;
    }

    public static TextView getSubtitleView(UpdateAccountNameActivityStepThird third) {
        return third.tv_subtile;
    }

    public static LenovoIDVerificationView getVerifyView(UpdateAccountNameActivityStepThird third) {
        return third.verifyView;
    }

    public static String getCurrentAccount(UpdateAccountNameActivityStepThird third) {
        return third.currentAccount;
    }

    /**
     * Delegates to the private throttle, so an accepted call also records the click time.
     */
    public static boolean checkClickThrottle(UpdateAccountNameActivityStepThird third) {
        return third.checkClickThrottle();
    }

    public static boolean isSMSLogin(UpdateAccountNameActivityStepThird third) {
        return third.isSMSLogin;
    }

    /**
     * Does the same as onClick's voice-mode branch: shows the image captcha dialog and attaches an
     * ImgCaptchaCallback.
     */
    public static void showImgCaptchaDialog(UpdateAccountNameActivityStepThird third) {
        third.mImgDialogUtils.show();
        third.mImgDialogUtils.setCallback(new ImgCaptchaCallback(third));
    }

    /**
     * Goes through startVerifyCodeTask, so it does nothing while a send task is still held.
     */
    public static void retryVerifyCode(UpdateAccountNameActivityStepThird third) {
        third.startVerifyCodeTask();
    }

    public static ImgDialogUtils getImgDialogUtils(UpdateAccountNameActivityStepThird third) {
        return third.mImgDialogUtils;
    }

    /**
     * Each setter stores the value and returns it, like an assignment expression.
     */
    public static UpdateAccountNameTask setUpdateAccountNameTask(UpdateAccountNameActivityStepThird third, UpdateAccountNameTask task) {
        third.updateAccountNameTask = task;
        return task;
    }

    public static String setVerifyCode(UpdateAccountNameActivityStepThird third, String code) {
        third.verifyCode = code;
        return code;
    }

    public static SendVerifyCodeTask setSendVerifyCodeTask(UpdateAccountNameActivityStepThird third, SendVerifyCodeTask task) {
        third.sendVerifyCodeTask = task;
        return task;
    }

    public static VoiceCodeTask setVoiceCodeTask(UpdateAccountNameActivityStepThird third, VoiceCodeTask task) {
        third.voiceCodeTask = task;
        return task;
    }

    public static boolean setSMSLogin(UpdateAccountNameActivityStepThird third, boolean smsLogin) {
        third.isSMSLogin = smsLogin;
        return smsLogin;
    }

    /**
     * Created in onCreate; in voice mode the resend link shows this dialog instead of requesting a
     * code directly.
     */
    public ImgDialogUtils mImgDialogUtils;
    @Override
    public void onClick(View v) {
        // The throttle runs first and ignores rejected clicks. For example, if a click is accepted
        // at 5000 ms, one at 5600 is dropped and lastClickTime stays 5000, so a click at 6000 is
        // accepted.
        if (checkClickThrottle() || isFinishing()) {
            return;
        } else if (v.getId() == ResourceHelper.getViewId(this, "id", "iv_back")) {
            finish();
        } else if (v.getId() == ResourceHelper.getViewId(this, "id", "tv_resend")) {
            // The network is checked before either resend path, so no task or dialog starts while
            // offline.
            if (!ResourceHelper.isNetworkAvailable(this)){
                ResourceHelper.showNetworkError(this);
                return;
            }
            // In SMS mode a new code is requested at once; in voice mode the image captcha dialog
            // comes first.
            if (isSMSLogin){
                startVerifyCodeTask();
            } else {
                mImgDialogUtils.show();
                mImgDialogUtils.setCallback(new ImgCaptchaCallback(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this ,"layout", "common_layout"));

        // Both extras come from the previous step; a missing new name would fail later at
        // contains("@").
        currentAccount = getIntent().getStringExtra("current_account");
        newAccountName = getIntent().getStringExtra("newAccountname");

        tv_Title = (TextView) this.findViewById(ResourceHelper.getViewId(this, "id", "tv_title"));
        tv_subtile = (TextView) this.findViewById(ResourceHelper.getViewId(this, "id", "tv_subtitle"));

        iv_back = (ImageView) findViewById(ResourceHelper.getViewId(UpdateAccountNameActivityStepThird.this ,"id", "iv_back"));
        iv_back.setOnClickListener(this);

        tv_resend = (TextView) findViewById(ResourceHelper.getViewId(UpdateAccountNameActivityStepThird.this ,"id", "tv_resend"));
        tv_resend.setOnClickListener(this);
        tvVoiceCode = (TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_voice_code"));

        et_common_input = (EditText) findViewById(ResourceHelper.getViewId(UpdateAccountNameActivityStepThird.this ,"id", "et_common_input"));
        bt_common_button = (Button) findViewById(ResourceHelper.getViewId(UpdateAccountNameActivityStepThird.this ,"id", "bt_common_button"));
        // The common button and, further down, the common input layout are hidden; the code is
        // typed into verifyView.
        bt_common_button.setVisibility(View.GONE);

        tv_subtile.setVisibility(View.VISIBLE);
        et_common_input.setHint(ResourceHelper.getIdentifier(this ,"string", "login_smscode_hint"));
        tv_resend.setVisibility(View.VISIBLE);

        et_common_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Accepts only numbers, at most 6 characters.
        et_common_input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

        // A 60000 ms countdown with 1000 ms ticks, bound to tv_resend. It starts as soon as the
        // screen opens, and its end reaches onCountDownFinish through this activity's
        // CountDownCallback.
        countDownTimer = new CountDownHelper(tv_resend, 60000, 1000, false, this);
        countDownTimer.start();
        countDownTimer.setCallback(this);

        mImgDialogUtils = new ImgDialogUtils(UpdateAccountNameActivityStepThird.this);
        verifyView = (LenovoIDVerificationView) findViewById(ResourceHelper.getViewId(this, "id", "verify_code"));
        verifyView.setVisibility(View.VISIBLE);
        contentLayout = (RelativeLayout)findViewById(ResourceHelper.getViewId(this, "id", "rl_common_rl"));
        contentLayout.setVisibility(View.GONE);
        this.tv_Title.setText(ResourceHelper.getIdentifier(this ,"string", "verifycode_common"));

        // An "@" marks the new name as an email. Every "@" in the chosen string template is
        // replaced: by the address for email, or by country code plus number for a phone, such as
        // "+86" and "123456" giving "+86123456".
        if (newAccountName.contains("@")) {
            this.tv_subtile.setText(getString(ResourceHelper.getIdentifier(this ,"string", "verify_lenovo_email_tips")).replace("@", newAccountName));
        } else {
            this.tv_subtile.setText(getString(ResourceHelper.getIdentifier(this ,"string", "string_phone_sms_code")).replace("@",
                    AccountTypeUtil.getCountryCode() + newAccountName));
        }
        // Code entry in verifyView is handed to a VerifyViewListener that holds this activity.
        verifyView.setOnListener(new VerifyViewListener(this));
    }

    /**
     *
     * 方法描述：提交修改账号
     */
    public static void startUpdateAccountTask(UpdateAccountNameActivityStepThird third, String code, String account) {
        // A held task blocks a second update request. The code and the account are passed to
        // execute in that order.
        if (third.updateAccountNameTask == null) {
            third.updateAccountNameTask = new UpdateAccountNameTask(third);
            third.updateAccountNameTask.execute(code, account);
        }
    }

    /**
     *
     * 方法描述：显示转向第四步提交信息
     */
    public static void startStepForth(UpdateAccountNameActivityStepThird third) {
        // Opens step four with SINGLE_TOP. Request code 1 must match the check in
        // onActivityResult.
        Intent tempIntent = new Intent(third,
                UpdateAccountNameActivityStepForth.class);
        tempIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        tempIntent.putExtra("newAccountname", third.newAccountName);
        tempIntent.putExtra("current_account", third.currentAccount);
        // verifyCode is only what was last stored through setVerifyCode, so it should be set
        // before this runs.
        tempIntent.putExtra("verifyCode", third.verifyCode);
        third.startActivityForResult(tempIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step four's RESULT_OK (the account renamed) closes this step too, back to My account.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * @Title: checkClickThrottle
     * @Description: 检查防止连续点击
     * @return
     */
    private boolean checkClickThrottle() {
        // 1秒内重复点击视为连续点击
        long currentTime = System.currentTimeMillis();
        // Math.abs also treats a clock that moved backwards by less than 1000 ms as a repeat. A
        // rejected click leaves lastClickTime unchanged, so the 1 s window counts from the last
        // accepted click.
        if (Math.abs(currentTime - lastClickTime) < 1000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * @Title: startVerifyCodeTask
     * @Description: 请求验证码服务
     */
    private void startVerifyCodeTask() {
        // Sends to newAccountName; a second call is ignored while the task field is non-null.
        if (sendVerifyCodeTask == null) {
            sendVerifyCodeTask = new SendVerifyCodeTask(this);
            sendVerifyCodeTask.execute(newAccountName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each running task is cancelled with interruption allowed and cleared, and the countdown
        // is stopped.
        if (updateAccountNameTask != null) {
            updateAccountNameTask.cancel(true);
            updateAccountNameTask = null;
        }

        if (sendVerifyCodeTask != null) {
            sendVerifyCodeTask.cancel(true);
            sendVerifyCodeTask = null;
        }
        if (voiceCodeTask != null) {
            voiceCodeTask.cancel(true);
            voiceCodeTask = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts input focus back on the code view whenever the screen returns while it is shown.
        if (verifyView.getVisibility() == View.VISIBLE) {
            verifyView.requestEditeFocus();
        }
    }

    @Override
    public void onCountDownFinish(boolean isSms) {
        // The voice-code link is offered only for a non-email new account name (where the codes
        // go), when voice codes are not disabled, and only for the +86 country code.
        if(!newAccountName.contains("@") && !LoginModeHelper.isVoiceCodeDisabled(UpdateAccountNameActivityStepThird.this)
                && AccountTypeUtil.getCountryCode().equals("+86")){
            tvVoiceCode.setVisibility(View.VISIBLE);
            tvVoiceCode.setMovementMethod(LinkMovementMethod.getInstance());
            VoiceCodeLinkListener voiceCodeLinkListener = new VoiceCodeLinkListener(this);
            // The text is the prompt followed by the action, and only the action part is coloured
            // and clickable. For example, a prompt of 10 characters and an action of 4 gives a
            // span over indices 10 to 14.
            String content;
            String action;
            if (isSMSLogin){
                content = getString(ResourceHelper.getIdentifier(this, "string", "no_getverifycode"));
                action = getString(ResourceHelper.getIdentifier(this, "string", "common_msg_voicecode"));
            } else {
                content = getString(ResourceHelper.getIdentifier(this, "string", "no_getvoicecode"));
                action = getString(ResourceHelper.getIdentifier(this, "string", "common_msg_smscode"));
            }
            String contentStr = content + action;
            int startIndex = content.length();
            int endIndex = contentStr.length();

            SpannableString spannableString = new SpannableString(contentStr);
            spannableString.setSpan(new ColorSpan(voiceCodeLinkListener, "#2196F3"),
                    startIndex, endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvVoiceCode.setText(spannableString);
        }
        // The resend label names the current mode: a new SMS code, or a new voice code.
        if (isSMSLogin){
            tv_resend.setText(ResourceHelper.getIdentifier(this ,"string", "common_msg_recode"));
        } else {
            tv_resend.setText(ResourceHelper.getIdentifier(this, "string", "common_msg_revoicecode"));
        }
    }

    /**
     * Checks the network first, then starts a voice-code task only if none is held. It sends to
     * the account passed in, not to newAccountName.
     */
    public static void requestVoiceCode(UpdateAccountNameActivityStepThird third, String account){
        if (!ResourceHelper.isNetworkAvailable(third)) {
            ResourceHelper.showNetworkError(third);
            return;
        }
        if (third.voiceCodeTask == null){
            third.voiceCodeTask = new VoiceCodeTask(third);
            third.voiceCodeTask.execute(account);
        }
    }
}
