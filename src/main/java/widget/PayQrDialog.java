/*
 * A dialog without a title on the given activity, showing the bitmap in its QR image view. The
 * back-to-game text and the close icon both call cancel, and a touch outside does not dismiss it.
 */
package widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lenovo.intermodal.R;

import listener.PayDialogListener;

/**
 * 当面付二维码弹窗：“返回游戏”和关闭都取消弹窗
 */
public class PayQrDialog extends Dialog {

    public PayQrDialog(Activity activity, Bitmap bitmap, PayDialogListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.com_lenovo_pay_qr_dialog);
        ((ImageView) findViewById(R.id.com_lenovo_pay_iv_qr)).setImageBitmap(bitmap);
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        };
        findViewById(R.id.com_lenovo_pay_tv_back_game).setOnClickListener(cancel);
        findViewById(R.id.com_lenovo_pay_iv_qr_close).setOnClickListener(cancel);
        // The back key still cancels, since only outside touches are turned off.
        setCanceledOnTouchOutside(false);
    }
}
