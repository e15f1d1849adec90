package app.device;

import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

import push.report.ReportUtil;

/**
 * The APK signing block as ApkIdentifierReader reads it, through ReportUtil's reader, and small
 * checks the tracker's callers use.
 */
public class ApkSigningUtil {

    /**
     * The signing block before the ZIP central directory, and its offset in the file.
     */
    public static Pair<ByteBuffer, Long> findSigningBlock(FileChannel channel) throws IOException, ApkSigningException {
        return ReportUtil.findSigningBlock(channel);
    }

    /**
     * The block's values by id.
     */
    public static Map<Integer, ByteBuffer> parseIdValues(ByteBuffer block) throws ApkSigningException {
        return ReportUtil.parseSigningBlock(block);
    }

    /**
     * True for any non-null value, including an empty string or buffer.
     */
    public static boolean hasValue(Object value) {
        return value != null;
    }

    /**
     * Returns cond, logging message when it holds.
     */
    public static boolean failIf(boolean cond, String message) {
        // The warning goes to logcat under "AppLog" only when cond holds. The result is cond
        // unchanged, so the call can sit inside an if.
        if (cond) {
            Log.w("AppLog", message);
        }
        return cond;
    }
}
