/*
 * Passes a finished login to the caller's LoginCallback, then on success schedules PayLoginTask at
 * high priority. When that task succeeds, a "Login" user-action event is tracked.
 */
package pay;

import android.app.Activity;

import com.lenovo.intermodal.api.IntermodalClient;
import com.lenovo.lsf.lenovoid.OnAuthenListener;

import manager.PayLoginTask;
import manager.PayManager;
import network.ExecutorPriority;
import network.TaskExecutor;
import push.report.ReportUtil;

/**
 * 执行登录任务时，监听到执行结果后，告知外部的登录监听者登陆结果
 */
public final class LoginCallbackAdapter implements OnAuthenListener {
    public final IntermodalClient.LoginCallback callback;
    public final  Activity activity;

    public LoginCallbackAdapter(IntermodalClient.LoginCallback callback,Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onFinished(boolean isSuccess, String errorCode) {
        // The caller hears the outcome first, without waiting for PayLoginTask. callback is not
        // null-checked, so it must be set.
        callback.onFinished(isSuccess, errorCode);
        if(isSuccess) {
            TaskExecutor.getInstance().execute(ExecutorPriority.HIGH, new PayLoginTask(PayManager.INIT, this.activity, new PayManager.ActionCallback() {
                @Override
                public void onSuccess() {
                    ReportUtil.trackEvent2("User_action", "Login", ReportUtil.buildLoginParams(activity));
                }
                @Override
                public void onFailure() {

                }
            }));
        }
    }
}
