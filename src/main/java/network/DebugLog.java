/*
 * Logs messages to logcat and appends them to a log file on external storage. debug, error and
 * info each prefix the message through buildLogMessage with the tag and the caller's class, method
 * and line. They then log it at their own level and pass it to writeToFile, which adds a timestamp
 * and appends it to the file.
 */
package network;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 *  日志获取调试类，用于实现调试日志信息获取，主要采用本地文件的方式进行记录
 * */
public class DebugLog {

    /**
     * All threads share this formatter, and SimpleDateFormat is not thread-safe, so writeToFile
     * formats under a lock on it.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /**
     * Computed once when the class loads, from the load time, so this one name is used for the
     * whole process run.
     */
    public static String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(System.currentTimeMillis());

    /**
     * 将日志写入到本地文件当中
     * **/
    public static void writeToFile(String msg) {
        try {
            synchronized (timeFormat) {
                msg = "[" + timeFormat.format(System.currentTimeMillis()) + "]:" + msg;
            }

            // Writes only when external storage is mounted; otherwise, and on any I/O error caught
            // below, the message is silently dropped.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File("/sdcard/capture/logs/");
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Append mode keeps earlier lines, and each message is written after a newline.
                try (FileOutputStream fos = new FileOutputStream("/sdcard/capture/logs/" + fileName, true)) {
                    OutputStreamWriter osw = new OutputStreamWriter(fos);
                    osw.append("\n");
                    osw.append(msg);
                    osw.flush();
                }
            }
        } catch (Exception ignore) {

        }
    }

    public static void debug(String tag, String message) {
        message = buildLogMessage(tag, message);

        Log.d(tag, message);
       // 同步输出结果到本地文件中
        DebugLog.writeToFile(message);
    }

    public static String buildLogMessage(String tag, String message) {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        int stackOffset = -1;

        // Skips the first two frames and finds the first frame outside DebugLog, which is the
        // caller. stackOffset is set one below it so a step of 1 lands on the caller: a caller at
        // index 4 gives offset 3 and element 4.
        for (int i = 2; i < elements.length; i++) {
            StackTraceElement element = elements[i];
            if (!element.getClassName().equals(DebugLog.class.getName())) {
                stackOffset = i - 1;
                break;
            }
        }

        int stackStepOver = 1;
        if (stackOffset + stackStepOver > elements.length) {
            stackStepOver = elements.length - stackOffset - 1;
        }

        StackTraceElement element = null;
        for (; stackStepOver > 0; stackStepOver--) {
            int index = stackOffset + stackStepOver;
            if (index < elements.length) {
                element = elements[index];
            }
        }

        StringBuilder builder = new StringBuilder()
                .append(tag)
                .append(":")
                .append(element.getClassName().substring(element.getClassName().lastIndexOf(".") + 1, element.getClassName().length()))
                .append(".")
                .append(element.getMethodName())
                .append(":")
                .append(element.getLineNumber())
                .append("::")
                .append(message);
        return builder.toString();
    }

    public static void error(String tag, String message) {
        message = buildLogMessage(tag, message);
        Log.e(tag, message);
        // 同步输出结果到本地文件中
        DebugLog.writeToFile(message);
    }


    public static void info(String tag, String message) {
        message = buildLogMessage(tag, message);
        Log.i(tag, message);
        // 同步输出结果到本地文件中
        DebugLog.writeToFile(message);
    }

}
