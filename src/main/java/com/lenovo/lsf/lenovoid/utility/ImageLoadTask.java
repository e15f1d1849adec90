/*
 * Fetches a captcha image in the background for an ImgDialogUtils dialog. onPreExecute sets a
 * fresh captcha key and doInBackground requests the image for that key. onPostExecute clears the
 * dialog's task reference and shows either the image or, when none arrived, an error string.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;

import java.util.UUID;

/**
 * Loads the captcha image shown by {@link ImgDialogUtils}.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Drawable> {

    public final ImgDialogUtils dialogUtils;

    public ImageLoadTask(ImgDialogUtils imgDialogUtils) {
        dialogUtils = imgDialogUtils;
    }

    @Override
    public Drawable doInBackground(Void... params) {
        return LenovoIdServerApi.getCaptchaImage(ImgDialogUtils.getContext(dialogUtils), ImgDialogUtils.getCaptchaKey(dialogUtils));
    }

    @Override
    public void onPostExecute(Drawable result) {
        ImgDialogUtils.setLoadTask(dialogUtils, null);
        if (result != null) {
            ImgDialogUtils.getCaptchaImageView(dialogUtils).setImageDrawable(result);
        } else {
            ImgDialogUtils.setCaptchaString(dialogUtils, ResourceHelper.getString(ImgDialogUtils.getContext(dialogUtils), "string", "lenovouser_register_error6"));
        }
    }

    @Override
    public void onPreExecute() {
        // The key is the first 20 of the 32 hex digits of a random UUID with its dashes removed.
        // It is set on the main thread before doInBackground reads it.
        ImgDialogUtils.setCaptchaKey(dialogUtils, UUID.randomUUID().toString().replaceAll("-", "").substring(0, 20));
    }

}
