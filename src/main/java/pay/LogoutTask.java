/*
 * Logs out through LenovoIDApi on whichever thread runs it, then posts the boolean outcome to the
 * listener on the main thread with an empty error code.
 */
package pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.OnAuthenListener;

public class LogoutTask implements Runnable {
    public final Context context;
    public final OnAuthenListener listener;

    public LogoutTask(Context context, OnAuthenListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        final boolean success = LenovoIDApi.setLogout(context);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // listener is not null-checked, so it must be supplied.
                listener.onFinished(success, "");
            }
        });
    }
}
