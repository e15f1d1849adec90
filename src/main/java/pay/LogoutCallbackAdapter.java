/*
 * Relays the logout flag and error code unchanged to IntermodalClient.LogoutCallback. The callback
 * is not null-checked, so it must be supplied.
 */
package pay;

import com.lenovo.intermodal.api.IntermodalClient;
import com.lenovo.lsf.lenovoid.OnAuthenListener;

/**
 * 执行登出任务时，监听到执行结果后，告知外部的登出监听者登出结果
 */
public final class LogoutCallbackAdapter implements OnAuthenListener {
    public final IntermodalClient.LogoutCallback callback;

    public LogoutCallbackAdapter(IntermodalClient.LogoutCallback listener) {
        this.callback = listener;
    }

    @Override
    public void onFinished(boolean isSuccess, String errorCode) {
        callback.onFinished(isSuccess, errorCode);
    }
}
