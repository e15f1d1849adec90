/*
 * Copies a bundled asset into the app's private files directory under the same name, streaming it
 * through an 8 KB buffer.
 */
package com.cocos.game.PaddleLite.common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Copies the asset name to filesDir/name, replacing an older copy.
     */
    public static void copyAssets(Context context, String name) throws IOException {
        File target = new File(context.getFilesDir(), name);
        // Try-with-resources closes both streams even when a read or write throws, and the
        // IOException still reaches the caller.
        try (InputStream in = context.getAssets().open(name);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
