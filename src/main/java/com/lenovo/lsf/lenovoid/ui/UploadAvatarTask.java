/*
 * Uploads a picture as the portrait in the background. On success it caches the picture as a JPEG
 * at CachePortraitLoader's file and, back on the UI thread, sets it on the avatar view. Without a
 * valid service ticket for the realm it returns -202 and skips the upload; any nonzero code is
 * shown as error text.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Uploads the cropped picture as the account's portrait (Base64 JPEG); once the server has it,
 * it is kept and shown as the avatar.
 */
public class UploadAvatarTask extends AsyncTask<Bitmap, Void, Integer> {
    public final AccountInfoActivity activity;

    public UploadAvatarTask(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer doInBackground(Bitmap... params) {
        STInfo st = LenovoIDApi.getSt(activity, BaseActivity.REALM);
        if (!st.isStinfo()) {
            return -202;
        }
        int code = LenovoIdServerApi.uploadImage(activity, BaseActivity.REALM, st.getSt(),
                AccountInfoActivity.encodeBitmap(activity, params[0]));
        if (code == 0) {
            // Parent directories are created first so the stream can open; if writing fails, the
            // partial file is deleted, yet the returned code stays 0.
            CachePortraitLoader.file(activity).getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(CachePortraitLoader.file(activity))) {
                // Quality 100 keeps the cached copy at the highest JPEG quality.
                params[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                CachePortraitLoader.file(activity).delete();
            }
        }
        return code;
    }

    @Override
    public void onPostExecute(Integer code) {
        AccountInfoActivity.setUploadTask(activity, null);
        if (code == 0) {
            AccountInfoActivity.getAccountLogo(activity).setImageDrawable(AccountInfoActivity.getAvatarDrawable(activity));
        } else {
            ToastUtil.show(activity, ResJSON.getErrorText(activity, String.valueOf(code)));
        }
    }
}
