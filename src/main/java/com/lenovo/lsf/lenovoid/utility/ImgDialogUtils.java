/*
 * Shows a captcha dialog whose views are built on the first show and reused after that; each show
 * clears the typed code and starts an image load. load starts an ImageLoadTask only when none is
 * held, and only load and setLoadTask change that field, so no second load begins until it is
 * reset. The static accessors give code outside the class the activity, the captcha key, the tip
 * text and the image view. Tapping the image reloads it, and OK dismisses the dialog and runs the
 * callback. The same object also owns one progress dialog for requests.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;

import java.util.Map;

/**
 * The captcha dialog: the image the server makes for a fresh captcha key (loaded by
 * {@link ImageLoadTask}; tapping it loads another), a field for what it shows, and OK, which runs
 * the callback.
 */
public class ImgDialogUtils implements View.OnClickListener {
    public final Activity activity;
    public Dialog dialog;
    public ImageView captchaImageView;
    public TextView captchaTextView;
    public EditText codeView;
    public String captchaKey;
    public ImageLoadTask loadTask;
    public Runnable callback;

    public ImgDialogUtils(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // The views are found once and kept in fields, so later shows reuse the same Dialog, views
        // and click listeners.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.setContentView(ResourceHelper.getIdentifier(activity, "layout", "captcha_dialog"));
            captchaImageView = (ImageView) dialog.findViewById(ResourceHelper.getIdentifier(activity, "id", "iv_captcha"));
            captchaTextView = (TextView) dialog.findViewById(ResourceHelper.getIdentifier(activity, "id", "tv_captcha_tip"));
            codeView = (EditText) dialog.findViewById(ResourceHelper.getIdentifier(activity, "id", "et_captcha"));
            captchaImageView.setOnClickListener(this);
            dialog.findViewById(ResourceHelper.getIdentifier(activity, "id", "bt_captcha_ok")).setOnClickListener(this);
        }
        // Each new image starts with an empty answer field. The field keeps its text after OK
        // until the next show.
        codeView.setText("");
        dialog.show();
        load();
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void load() {
        // While a load is held, further taps on the image start nothing.
        if (loadTask == null) {
            loadTask = new ImageLoadTask(this);
            loadTask.execute();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == captchaImageView) {
            load();
        } else {
            dialog.dismiss();
            if (callback != null) {
                callback.run();
            }
        }
    }

    /**
     * Static accessors over one instance's fields, for code outside the class such as the load
     * task.
     */
    public static Context getContext(ImgDialogUtils utils) {
        return utils.activity;
    }

    public static String getCaptchaKey(ImgDialogUtils utils) {
        return utils.captchaKey;
    }

    public static void setCaptchaKey(ImgDialogUtils utils, String key) {
        utils.captchaKey = key;
    }

    /** Shows text where the captcha is explained, such as why its image is missing. */
    public static void setCaptchaString(ImgDialogUtils utils, String text) {
        utils.captchaTextView.setText(text);
    }

    public static ImageView getCaptchaImageView(ImgDialogUtils utils) {
        return utils.captchaImageView;
    }

    public static void setLoadTask(ImgDialogUtils utils, ImageLoadTask task) {
        utils.loadTask = task;
    }

    // The progress of the account screens' requests.
    public ProgressDialog progress;

    /** Shows that a request runs; cancelling the progress runs onCancel. */
    public void showProgress(final Runnable onCancel, Map<String, String> info) {
        // Any progress already showing is dismissed first, so at most one is referenced and
        // hideProgress can always close it.
        hideProgress();
        progress = new ProgressDialog(activity);
        progress.setMessage(activity.getString(ResourceHelper.getIdentifier(activity, "string", "common_msg_loading")));
        // Only a cancel (the back key or cancel()) runs onCancel; a dismiss through hideProgress
        // does not.
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onCancel.run();
            }
        });
        progress.show();
    }

    /** Hides the progress. */
    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
            // Nulling the field lets showProgress and hideProgress be called in any order and any
            // number of times.
            progress = null;
        }
    }
}
