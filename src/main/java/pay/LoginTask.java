/*
 * Requests an ST for realm "pcapp.example" through LenovoIDApi with the activity.
 * AuthenListenerAdapter turns the STInfo into a success flag plus the ST or error code for the
 * listener.
 */
package pay;

import android.app.Activity;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.OnAuthenListener;

public class LoginTask implements Runnable {
    public final OnAuthenListener listener;
    public final Activity activity;

    public LoginTask(OnAuthenListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The wrapper tolerates a null listener by dropping the result.
        OnAuthenListener target = new OnAuthenListener() {
            @Override
            public void onFinished(boolean isSuccess, String errorCode) {
                if (listener != null) {
                    listener.onFinished(isSuccess, errorCode);
                }
            }
        };

        LenovoIDApi.getStDataInfoEx(activity, "pcapp.example",
                new AuthenListenerAdapter(target),
                ThirdLoginHolder.INIT.thirdLoginListener);
    }
}
