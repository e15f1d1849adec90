package com.lenovo.lps.reaper.sdk.util;

import android.os.Environment;

import com.lenovo.lps.reaper.sdk.config.ConfigManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import network.HostSetting;

/**
 * Text, file, shell and network helpers of the analytics code.
 */
public final class StringUtils {
    public static final String TAG = "StringUtils";
    /** Config server addresses from the server config (ConfigServerIp), tried after its URL. */
    public static volatile String[] configServerIps;

    private StringUtils() {
    }

    /** Trimmed text, "" for null. */
    public static String normalize(String s) {
        return s == null ? "" : s.trim();
    }

    /** Writes text to a path under the external storage folder; null text writes nothing. */
    public static boolean writeExternalFile(String relPath, String text) {
        if (text == null) {
            return false;
        }
        // relPath is relative to external storage. An existing file is overwritten, not appended
        // to.
        File file = new File(Environment.getExternalStorageDirectory(), relPath);
        File dir = file.getParentFile();
        // exists is checked first because mkdirs answers false for a folder that is already there.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Logger.warn(TAG, "mkdirs fail: " + dir);
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "write fail: " + file, e);
            return false;
        }
    }

    /** The bytes of a file under the external storage folder, null when it can't be read. */
    public static byte[] readFile(String relPath) {
        try {
            // The whole file is read into memory. A missing file gives null, the same as an
            // unreadable one.
            return Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), relPath).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies a file; false when it can't be. */
    public static boolean copyFile(String src, String dst) {
        // src and dst are plain paths, not under external storage like the helpers above. An
        // existing dst is truncated.
        try (FileInputStream in = new FileInputStream(src); FileOutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            // read answers -1 at end of stream, and 0 can't come with a non-empty buffer.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "copy fail: " + src, e);
            return false;
        }
    }

    /** The output lines of a command that contain filter ("" keeps all), joined by '\n'. */
    public static String execCommand(String command, String filter) {
        StringBuilder sb = new StringBuilder();
        try {
            // exec(String) splits on whitespace and runs no shell, so pipes and quotes reach the
            // program as literal arguments.
            Process process = Runtime.getRuntime().exec(command);
            // Only standard output is read.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    if (line.contains(filter)) {
                        sb.append(sb.length() == 0 ? "" : "\n").append(line);
                    }
                }
            }
            // Waits only after the output is drained. On failure, whatever was read so far is
            // still returned.
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            Logger.warn(TAG, "exec fail: " + command + ": " + e.getMessage());
        }
        return sb.toString();
    }

    /** The addresses a host name resolves to, joined by ','; the error when it doesn't. */
    public static String resolveHost(String host) {
        try {
            StringBuilder sb = new StringBuilder();
            for (InetAddress address : InetAddress.getAllByName(host)) {
                sb.append(sb.length() == 0 ? "" : ",").append(address.getHostAddress());
            }
            return sb.toString();
        } catch (IOException e) {
            // The exception's text stands in the result, so it is never null.
            return String.valueOf(e);
        }
    }

    /** Milliseconds an HTTP GET of the target takes to answer, -1 when it fails. */
    public static long probeHttp(String target) {
        // The time covers name resolution, connecting, and the wait for the status line.
        long start = System.currentTimeMillis();
        try {
            String url = HostSetting.resolve(ConfigManager.getInstance().getContext(),
                    target.contains("://") ? target : "http://" + target);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read may each take up to 10 s, so a failure can take about 20 s to
            // answer -1.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status, 4xx and 5xx included, counts as an answer; only an exception gives -1.
            conn.getResponseCode();
            conn.disconnect();
            return System.currentTimeMillis() - start;
        } catch (IOException | RuntimeException e) {
            Logger.warn(TAG, "probe fail: " + target + ": " + e.getMessage());
            return -1;
        }
    }

    /** True when every entry is a dotted IPv4 address. */
    public static boolean isValidIps(String[] ips) {
        // An empty array counts as valid.
        for (String ip : ips) {
            // -1 keeps trailing empty parts, so "1.2.3." has four parts and fails on the empty
            // one.
            String[] parts = ip.split("\\.", -1);
            if (parts.length != 4) {
                return false;
            }
            for (String part : parts) {
                // \d{1,3} bounds the length before parseInt, so it can't overflow. Leading zeros
                // such as "010" pass.
                if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void setConfigServerIps(String[] ips) {
        configServerIps = ips;
    }
}
