/*
 * Gets a multi-SIM helper object by reflectively calling the static getDefault of
 * android.provider.MultiSIMUtils, and reads a per-SIM device id from it. The singleton is built
 * once and keeps the Context of its first caller. When that lookup yields null, getDeviceId always
 * returns null.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;

import push.report.ReportUtil;

public class MultiSimHelper {

    public static MultiSimHelper instance;
    public Object multiSimUtils;

    public MultiSimHelper(Context context) {
        multiSimUtils = ReportUtil.invokeStaticMethod("android.provider.MultiSIMUtils", "getDefault",
                new Class[] { Context.class }, context);
    }

    public static synchronized MultiSimHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MultiSimHelper(context);
        }
        return instance;
    }

    /**
     * Calls getDeviceId(int) reflectively when ResourceHelper.hasMethod reports it exists. Any
     * reflection failure, or a null result, gives null. A result that is not a String throws
     * ClassCastException at the cast, outside the try.
     */
    public String getDeviceId(int simId) {
        Object obj = null;
        if (multiSimUtils != null) {
            try {

                Class<?>[] paramTypes = new Class[] { int.class };
                Object[] paramValues = new Object[] { simId };

                if (ResourceHelper.hasMethod(multiSimUtils.getClass(), "getDeviceId")) {
                    obj = multiSimUtils.getClass().getMethod("getDeviceId", paramTypes)
                            .invoke(multiSimUtils, paramValues);
                }
            } catch (Exception e) {
                // device id not available through reflection
            }
        }
        if (obj != null) {
            return (String) obj;
        }
        return null;
    }
}
