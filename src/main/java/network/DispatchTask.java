/*
 * Runs one deferred job chosen by type. Type 0 delivers a request's stored response to its
 * callback's onSuccess, type 1 delivers it to onFailure, and any other type deletes old identifier
 * files. The HttpRequest constructor takes the type from the caller, while the cleaner constructor
 * fixes it at 2, which reaches the default branch.
 */
package network;

import android.text.TextUtils;

import java.io.File;

import api.Logger;

public class DispatchTask implements Runnable {
    public final int type;
    public final Object payload;

    public DispatchTask(HttpRequest request, int action) {
        this.payload = request;
        this.type = action;
    }

    public DispatchTask(com.bytedance.bdtracker.DeprecatedFileCleaner deprecatedFileCleaner) {
        this.type = 2;
        this.payload = deprecatedFileCleaner;
    }

    @Override
    public void run() {
        switch (type){
            case 0:
                   HttpRequest request = (HttpRequest)payload;
                   // 取出当前响应结果
                   OaidListener result = request.response;
                   // 存在异常信息时执行回调
                   if(result.helper != null){
                       // Reached only when the response's helper is non-null; otherwise this type
                       // 0 task runs no callback at all.
                       request.callback.onSuccess(result);
                   }

                   break;
            case 1:
                // 失败，进行回调返回
                HttpRequest error_request = (HttpRequest)payload;
                error_request.callback.onFailure(error_request.response);
                break;

            default:
                // 删除旧版本遗留的设备标识文件
                try {
                    // The payload is cast again on every pass; a payload of the wrong shape throws
                    // here and is swallowed by the outer catch.
                    for (int i = 0; i < ((com.bytedance.bdtracker.DeprecatedFileCleaner)this.payload).directories.size(); i++) {
                        // For each directory, every listed name with a .dat suffix, such as
                        // udid.dat, is deleted if present; empty directory entries are skipped.
                        String[] deviceID = {"openudid", "clientudid", "serial_number", "sim_serial_number", "udid", "device_id"};
                        for (int j = 0; j < deviceID.length; j++) {
                            String deviceName = deviceID[j] + ".dat";
                            try {
                                String dir = ((com.bytedance.bdtracker.DeprecatedFileCleaner)this.payload).directories.get(i);
                                if (!TextUtils.isEmpty(dir)) {
                                    File file = new File(dir + File.separator + deviceName);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                            } catch (Exception e) {
                                // A failure on one file is logged and the loop moves on to the
                                // next name, so one bad file does not stop the rest.
                                Logger.getInstance().error("DeprecatedFileCleaner execute failed", e);
                            }
                        }
                    }
                } catch (Exception e2) {
                }
                break;
        }
    }
}
