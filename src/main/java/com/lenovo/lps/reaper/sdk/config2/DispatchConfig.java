package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.o.NetworkStatus;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;

/**
 * 包上报规则
 * 
 */
public final class DispatchConfig implements ConfigItem {

    public static final String TAG = "i";

    public static final int[] defaultNum3G4G = { 1, 5 };
    public static final int[] defaultNum2G = { 1, 5 };
    public static final int[] defaultNumWifi = { 1, 5 };
    public static final boolean[] defaultFlag2G = { true, true, true };
    public static final boolean[] defaultFlag3G4G = { true, true, true };
    public static final boolean[] defaultFlagWifi = { true, true, true };

    public int[] num3G4G;
    public int[] num2G;
    public int[] numWifi;
    public boolean[] flag2G;
    public boolean[] flag3G4G;
    public boolean[] flagWifi;

    public DispatchConfig() {
        reset();
    }

    @Override
    public void reset() {
        // 复制默认值，避免修改共享的默认数组
        flag2G = defaultFlag2G.clone();
        flag3G4G = defaultFlag3G4G.clone();
        flagWifi = defaultFlagWifi.clone();
        num2G = defaultNum2G.clone();
        num3G4G = defaultNum3G4G.clone();
        numWifi = defaultNumWifi.clone();
    }

    @Override
    public void load(String key, String value) {
        int priority, dispatchNumber;
        boolean dispatchFlag;
        int[] maxNumbers;
        try {
            String[] values = value.split("\u0001");

            priority = Integer.parseInt(values[0]);
            dispatchNumber = Integer.parseInt(values[1]);
            dispatchFlag = dispatchNumber > 0;
            maxNumbers = ConfigManager.getInstance().getEventNums();

            if (dispatchNumber > (maxNumbers[priority] / 2)) {
                dispatchNumber = (maxNumbers[priority] / 2);
            }

            if (dispatchNumber < 0 || dispatchNumber >= maxNumbers[priority] ||
                    priority < 0 || priority >= maxNumbers.length) {
                Logger.warn(TAG, "Prioriy or Number is illegal");
            } else {
                storeDispatch(key, dispatchNumber, dispatchFlag, priority);
                Logger.debug(TAG, key + ":"
                        + "Prio:" + priority
                        + " Num:" + dispatchNumber
                        + " Flag:" + dispatchFlag);
            }
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage() + ". Wrong Value: " + value, e);
        }
    }

    private void storeDispatch(String key, int number, boolean flag,
            int priority) {
        if (key.equals("Dispatch2G")) {
            num2G[priority] = number;
            flag2G[priority] = flag;
        }
        if (key.equals("Dispatch3G4G")) {
            num3G4G[priority] = number;
            flag3G4G[priority] = flag;
        }
        if (key.equals("DispatchWifi")) {
            numWifi[priority] = number;
            flagWifi[priority] = flag;
        }
    }

    @Override
    public boolean accepts(String key) {
        return key.equals("Dispatch2G") || key.equals("Dispatch3G4G") ||
                key.equals("DispatchWifi");
    }

    /*
     * 根据不同的网络类型，返回相应的是否需要上报的标记
     */
    public boolean isDispatchAllowed(EventLevel priority) {
        // Wi-Fi
        if (NetworkStatus.getNetworkType() == 2) {
            return flagWifi[priority.ordinal()];
        }
        // 如果是漫游的情况下
        if (NetworkStatus.isRoaming()) {
            Logger.debug(TAG, "Now is Roaming");
            return false;
        } else {
            boolean allowed;
            switch (NetworkStatus.getNetworkType()) {
            case 0:
                Logger.debug(TAG, "Now is NOTCONCERN");
                allowed = true;
                break;
            case 2:
                // Wi-Fi
                allowed = flagWifi[priority.ordinal()];
                break;
            case 3:
                // 3G/4G网络
                allowed = flag3G4G[priority.ordinal()];
                break;
            case 4:
                // 2G网络
                allowed = flag2G[priority.ordinal()];
                break;
            default:
                allowed = false;
            }
            return allowed;
        }
    }

    /*
     * 根据不同的网络类型，返回相应的数据包上报的个数
     */
    public int getDispatchNumber(EventLevel priority) {
        switch (NetworkStatus.getNetworkType()) {
        case 2:
            // Wi-Fi
            return numWifi[priority.ordinal()];
        case 3:
            // 3G/4G网络
            return num3G4G[priority.ordinal()];
        case 4:
            // 2G网络
            return num2G[priority.ordinal()];
        default:
            return num3G4G[priority.ordinal()];
        }
    }

}
