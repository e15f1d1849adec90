/*
 * Decodes the kept portrait file off the UI thread and, when it decodes, posts a UI-thread update
 * that puts it into the account logo as a round avatar. LoadPortraitTask writes to the path from
 * file(), so both classes share one location.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lenovo.lsf.lenovoid.ui.widget.AvatarDrawable;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;

import java.io.File;

/**
 * Shows the kept portrait of the account, if there is one, as the round avatar.
 */
public class CachePortraitLoader implements Runnable {
    public final AccountInfoActivity activity;

    public CachePortraitLoader(AccountInfoActivity activity) {
        this.activity = activity;
    }

    /** Where the account's portrait is kept. */
    public static File file(Context context) {
        // The path is image/portrait_cache.jpg under the app's private files dir; a writer must
        // create the image folder first.
        return new File(new File(context.getFilesDir(), "image"), "portrait_cache.jpg");
    }

    @Override
    public void run() {
        File file = file(activity);
        // A missing file and one BitmapFactory can't decode both end as null, and the logo is left
        // unchanged.
        final Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The avatar size is 44 dp in pixels, for example 88 px at density 2.
                AccountInfoActivity.getAccountLogo(activity).setImageDrawable(
                        new AvatarDrawable(bitmap, AccountTypeUtil.dip2px(activity, 44.0F)));
            }
        });
    }
}
