/*
 * As a Runnable, asks LenovoIDApi.getSt for a ticket for the pay domain. Only a valid ticket fills
 * PayManager's token, account id and name, sets useAccountId and calls onSuccess. Otherwise
 * onFailure is called and the manager is left as it was.
 */
package manager;

import android.app.Activity;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.userauth.NormalUserAuth;

/**
 * 支付侧登录：取已登录联想账号在支付域的 ST 作为支付请求的 token，并记下账号 id 和账号名
 */
public class PayLoginTask implements Runnable {
    public final PayManager manager;
    public final Activity activity;
    public final PayManager.ActionCallback callback;

    public PayLoginTask(PayManager manager, Activity activity, PayManager.ActionCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        STInfo info = LenovoIDApi.getSt(activity, "pcapp.example");
        if (!info.isStinfo()) {
            callback.onFailure();
            return;
        }
        // All four fields are written before onSuccess, so the callback can read them.
        manager.token = info.getSt();
        manager.useAccountId = true;
        manager.accountId = NormalUserAuth.getUserId(activity);
        manager.accountName = NormalUserAuth.getUserName(activity);
        callback.onSuccess();
    }
}
