package com.lenovo.lps.reaper.sdk.o;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU and memory figures of the device, read from /proc and /sys; "" where the file is missing.
 */
public class HardwareInfo {
    public static final String CPU0 = "/sys/devices/system/cpu/cpu0/cpufreq/";

    public String getCpuModel() {
        String hardware = read("/proc/cpuinfo", "Hardware");
        // Tries the "Hardware" line first, then "model name"; with neither the result is "".
        return hardware.length() > 0 ? hardware : read("/proc/cpuinfo", "model name");
    }

    public int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** In kHz. */
    public String getMaxFrequency() {
        // For example "1800000" means 1.8 GHz.
        return read(CPU0 + "cpuinfo_max_freq", null);
    }

    public String getMinFrequency() {
        return read(CPU0 + "cpuinfo_min_freq", null);
    }

    /** Such as "3809044 kB". */
    public String getTotalMemory() {
        return read("/proc/meminfo", "MemTotal");
    }

    /** Milliseconds since the device started. */
    public long getRunTime() {
        // Includes time spent in deep sleep.
        return SystemClock.elapsedRealtime();
    }

    /** The value of the first "key : value" line, or the first line when key is null. */
    private static String read(String path, String key) {
        try (BufferedReader in = new BufferedReader(new FileReader(path))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (key == null) {
                    return line.trim();
                }
                int colon = line.indexOf(':');
                // colon > 0 skips lines with no key; the key is trimmed, so "MemTotal:   3809044
                // kB" matches "MemTotal".
                if (colon > 0 && line.substring(0, colon).trim().equals(key)) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (IOException e) {
            // 文件不存在时返回空
        }
        // Reached on a missing or unreadable file, an empty file, or no line with the key.
        return "";
    }
}
