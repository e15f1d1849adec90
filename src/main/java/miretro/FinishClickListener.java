/*
 * Click handler that closes the pay activity by calling finishWithResult with false and 0,
 * whichever view was clicked.
 */
package miretro;

import android.view.View;

import com.lenovo.intermodal.ui.PayActionActivity;

public class FinishClickListener implements View.OnClickListener {

    public final PayActionActivity activity;

    public FinishClickListener(PayActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PayActionActivity.finishWithResult(activity, false, 0);
    }
}
