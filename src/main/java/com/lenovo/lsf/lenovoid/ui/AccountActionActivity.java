package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.data.AuthDataStorage;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;

import java.util.function.Supplier;

/**
 * The base of the account screens that each do one action on the account server: views by name,
 * the account's ticket, and the server call run off the main thread; a call answers null when it
 * went through, else the error code whose text is shown.
 */
public abstract class AccountActionActivity extends BaseActivity {

    /**
     * Shows the common layout: the title and the input hint and button texts by name, the subtitle
     * text; back closes the screen.
     */
    public void form(String title, String subtitle, String hint, String button, View.OnClickListener submit) {
        // Layouts, views and strings are looked up by resource name at run time, so every name
        // used here must exist in the host's resources.
        setContentView(ResourceHelper.getIdentifier(this, "layout", "common_layout"));
        view("iv_back").setOnClickListener(v -> finish());
        ((TextView) view("tv_title")).setText(string(title));
        ((TextView) view("tv_subtitle")).setText(subtitle);
        ((TextView) view("et_common_input")).setHint(string(hint));
        ((TextView) view("bt_common_button")).setText(string(button));
        view("bt_common_button").setOnClickListener(submit);
    }

    public String string(String name) {
        return getString(ResourceHelper.getIdentifier(this, "string", name));
    }

    public View view(String name) {
        return findViewById(ResourceHelper.getIdentifier(this, "id", name));
    }

    public String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    public String tgt(String account) {
        return AuthDataStorage.getInstance().getUserValue(this, "TgtData", account);
    }

    /** Null for 0, the code of a call that went through. */
    public static String code(int code) {
        // Only 0 counts as success; any other value, negative ones included, becomes its decimal
        // text, for example 160 gives "160".
        return code == 0 ? null : String.valueOf(code);
    }

    /**
     * The call runs on a background thread and must not touch views. The success step runs on the
     * main thread, and only when the call returned null; a null success step just ends quietly.
     */
    public void run(final Supplier<String> call, final Runnable success) {
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                return call.get();
            }

            @Override
            public void onPostExecute(String error) {
                // An error code is shown as its error text and the success step is skipped.
                if (error != null) {
                    Toast.makeText(AccountActionActivity.this, ResJSON.getErrorText(AccountActionActivity.this, error), Toast.LENGTH_SHORT).show();
                } else if (success != null) {
                    success.run();
                }
            }
        }.execute();
    }

    /** Shows the string name, if any, and returns RESULT_OK to the opener. */
    public void done(String name) {
        if (name != null) {
            ResourceHelper.showToast(this, name);
        }
        // The result is set before finish so the opener receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
