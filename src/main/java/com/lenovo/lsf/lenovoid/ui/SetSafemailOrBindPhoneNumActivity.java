/*
 * Lets the user enter a new phone number or safety email for the current account. A current
 * account containing "@" makes the screen ask for a phone number; any other account makes it ask
 * for an email. The toSet extra picks "set" or "modify" wording. Submitting checks the network and
 * the input format, then starts an AccountSendTask with the trimmed text. fetchTgt reads the
 * stored TgtData value and starts a TgtFetchTask. Tasks and listeners read and replace this
 * screen's state through the static helpers, and onDestroy cancels both tasks.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.AuthDataStorage;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;

public class SetSafemailOrBindPhoneNumActivity extends BaseActivity implements View.OnClickListener {

    public String lastError;
    public String lastMessage;
    public String account;
    public boolean toSet;
    public String bindAccountName;
    public String tgt;
    /**
     * Time of the last click that was accepted; onClick uses it to ignore clicks less than one
     * second apart.
     */
    public long lastClickTime;
    public String inputText;
    /**
     * A new send starts only while this is null, so repeated submits cannot run two sends at once;
     * setSendTask lets other code clear or replace it.
     */
    public AccountSendTask sendTask;
    public TgtFetchTask accountTask;
    public TextView titleView;
    public TextView subtitleView;
    public EditText inputView;
    public ImageView backButton;
    public ImageView clearButton;
    public Button submitButton;
    public ImgDialogUtils imgDialog;

    // Accessors used by the tasks and listeners of this screen.
    public static EditText getInputView(SetSafemailOrBindPhoneNumActivity activity) {
        return activity.inputView;
    }

    public static Button getSubmitButton(SetSafemailOrBindPhoneNumActivity activity) {
        return activity.submitButton;
    }

    public static String getBindAccountName(SetSafemailOrBindPhoneNumActivity activity) {
        return activity.bindAccountName;
    }

    public static boolean isToSet(SetSafemailOrBindPhoneNumActivity activity) {
        return activity.toSet;
    }

    public static ImageView getClearButton(SetSafemailOrBindPhoneNumActivity activity) {
        return activity.clearButton;
    }

    public static String getInputText(SetSafemailOrBindPhoneNumActivity activity) {
        return activity.inputText;
    }

    public static String getTgt(SetSafemailOrBindPhoneNumActivity activity) {
        return activity.tgt;
    }

    public static ImgDialogUtils getImgDialog(SetSafemailOrBindPhoneNumActivity activity) {
        return activity.imgDialog;
    }

    public static String getAccount(SetSafemailOrBindPhoneNumActivity activity) {
        return activity.account;
    }

    public static AccountSendTask setSendTask(SetSafemailOrBindPhoneNumActivity activity, AccountSendTask sendTask) {
        activity.sendTask = sendTask;
        return sendTask;
    }

    public static TgtFetchTask setAccountTask(SetSafemailOrBindPhoneNumActivity activity, TgtFetchTask accountTask) {
        activity.accountTask = accountTask;
        return accountTask;
    }

    @Override
    public void onDestroy() {
        // Exceptions from cancelling are swallowed so that super.onDestroy still runs.
        try {
            if (sendTask != null) {
                sendTask.cancel(true);
                sendTask = null;
            }

            if (accountTask != null) {
                accountTask.cancel(true);
                accountTask = null;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        boolean isClick;
        // Math.abs also treats a clock that moved backwards as close. lastClickTime changes only
        // on accepted clicks: with clicks at 5000, 5600 and 6200 ms, the first is accepted, the
        // second is ignored (600 < 1000), and the third is accepted (1200 from 5000).
        if (Math.abs(currentTime - lastClickTime) < 1000) {
            isClick = true;
        } else {
            isClick = false;
            lastClickTime = currentTime;
        }

        if (isClick || isFinishing()) {
            return;
        }
        int id = v.getId();
        if (id == ResourceHelper.getIdentifier(this, "id", "iv_back")) {
            finish();
        } else if (id == ResourceHelper.getIdentifier(this, "id", "bt_common_button")) {
            // Stored in the field so tasks can read the same trimmed value through getInputText.
            inputText = inputView.getText().toString().trim();
            if (!ResourceHelper.isNetworkAvailable(this)) {
                ResourceHelper.showNetworkError(this);
                return;
            }
            // An account with "@" is an email account, so the input must be a phone number;
            // otherwise it must be an email. The error helper is shown and nothing is sent when
            // the check fails.
            if (account.contains("@")) {
                if (!ResourceHelper.isValidPhoneNumber(inputText)) {
                    ResourceHelper.showPhoneNumberError(this);
                    return;
                }
            } else {
                if (!ResourceHelper.isValidEmail(inputText)) {
                    ResourceHelper.showEmailError(this);
                    return;
                }
            }
            if (sendTask == null) {
                sendTask = new AccountSendTask(this);
                sendTask.execute(inputText);
            }
        } else if (id == ResourceHelper.getIdentifier(this, "id", "iv_common_img")) {
            // The clear icon only empties the field; the TextWatcher added in onCreate still sees
            // the change.
            inputView.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "common_layout"));

        Intent intent = getIntent();
        // Only current_account is required. bindAccountName may be null, and toSet defaults to
        // false when the extra is absent.
        account = intent.getStringExtra("current_account");
        bindAccountName = intent.getStringExtra("bindAccountName");
        toSet = intent.getBooleanExtra("toSet", false);

        // Returns before any view lookup, so a missing account never reaches the account.contains
        // calls below.
        if (account == null) {
            finish();
            return;
        }

        titleView = (TextView) findViewById(ResourceHelper.getIdentifier(this, "id", "tv_title"));
        subtitleView = (TextView) findViewById(ResourceHelper.getIdentifier(this, "id", "tv_subtitle"));
        backButton = (ImageView) findViewById(ResourceHelper.getIdentifier(this, "id", "iv_back"));
        backButton.setOnClickListener(this);
        inputView = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_common_input"));
        submitButton = (Button) findViewById(ResourceHelper.getIdentifier(this, "id", "bt_common_button"));
        submitButton.setOnClickListener(this);
        submitButton.setText(ResourceHelper.getResourceId(this, "string", "modify_verify_rightnow"));
        imgDialog = new ImgDialogUtils(this);
        clearButton = (ImageView) findViewById(ResourceHelper.getIdentifier(this, "id", "iv_common_img"));
        clearButton.setOnClickListener(this);
        clearButton.setBackgroundResource(getDrawableId("clear_edittext"));

        getResources().getStringArray(ResourceHelper.getIdentifier(this, "array", "emails"));
        // The same "@" test as in onClick decides both the wording and the keyboard, so the input
        // type always matches the validation applied on submit.
        if (account.contains("@")) {
            if (toSet) {
                titleView.setText(ResourceHelper.getResourceId(this, "string", "set_phone_title"));
                subtitleView.setText(ResourceHelper.getResourceId(this, "string", "set_phone_subtitle"));
            } else {
                titleView.setText(ResourceHelper.getResourceId(this, "string", "modify_phone_title"));
                subtitleView.setText(ResourceHelper.getResourceId(this, "string", "modify_phone_subtitle"));
            }
            inputView.setHint(ResourceHelper.getResourceId(this, "string", "modify_newphone_hint"));
            // Numeric keyboard for phone numbers; the email branch uses plain text input.
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            if (toSet) {
                titleView.setText(ResourceHelper.getResourceId(this, "string", "set_mail_title"));
                subtitleView.setText(ResourceHelper.getResourceId(this, "string", "set_mail_subtitle"));
            } else {
                titleView.setText(ResourceHelper.getResourceId(this, "string", "modify_mail_title"));
                subtitleView.setText(ResourceHelper.getResourceId(this, "string", "modify_mail_subtitle"));
            }
            inputView.setHint(ResourceHelper.getResourceId(this, "string", "modify_newmail_hint"));
            inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        inputView.addTextChangedListener(new InputTextWatcher(this));
        inputView.postDelayed(new ShowKeyboardRunnable(this), 500);
        inputView.setOnKeyListener(new EnterKeyListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only for request code 5 returning result code 6. Any other request or
        // result leaves it open.
        if (requestCode == 5 && resultCode == 6) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads the stored TgtData for the account into tgt before starting the task, so the task can
     * read it through getTgt. Nothing new starts while an earlier accountTask is still held.
     */
    public static void fetchTgt(SetSafemailOrBindPhoneNumActivity activity) {
        if (activity.accountTask == null) {
            activity.tgt = AuthDataStorage.getInstance().getUserValue(activity, "TgtData", activity.account);
            activity.accountTask = new TgtFetchTask(activity);
            activity.accountTask.execute();
        }
    }

}
