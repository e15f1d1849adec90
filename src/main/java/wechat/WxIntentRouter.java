package wechat;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.TextView;

import com.cocos.game.Helper;
import com.cocos.lib.GlobalObject;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valrovio.wzx.R;

import widget.PayQrDialog;

/**
 * The WeChat open SDK entry: the app's IWXAPI, made over the game activity's application when
 * first used, and the scan-code login.
 */
public class WxIntentRouter {
    private static final String TAG = "WxIntentRouter";

    /**
     * Built when the class is first used. GlobalObject must already hold the activity by then, or
     * class initialization fails.
     */
    public static IWXAPI api = WXAPIFactory.createWXAPI(GlobalObject.getActivity().getApplicationContext(), null, true);

    /** The QR code to scan, shown until it is scanned or the login ends. */
    private static PayQrDialog qrDialog;

    /**
     * The SDK calls it on the main thread; one listener, as the SDK keeps every listener it is
     * given. The outcome goes to the game script as wxScanLoginCb(code, "authCode").
     */
    private static final OAuthListener LISTENER = new OAuthListener() {
        @Override
        public void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf) {
            Log.d(TAG, "scan login qrcode " + qrcodeImgPath);
            // The dialog reuses the pay QR layout with no listener, and the tip text is replaced
            // for login.
            qrDialog = new PayQrDialog(GlobalObject.getActivity(), BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.length), null);
            ((TextView) qrDialog.findViewById(R.id.com_lenovo_pay_tv_qr_tip)).setText("Scan the code with WeChat to sign in");
            qrDialog.show();
        }

        @Override
        public void onQrcodeScanned() {
            Log.d(TAG, "scan login qrcode scanned");
            // The dialog is closed as soon as the code is scanned. Clearing the reference makes a
            // later closeQrcode do nothing.
            closeQrcode();
        }

        @Override
        public void onAuthFinish(OAuthErrCode errCode, String authCode) {
            Log.d(TAG, "scan login finished " + errCode);
            closeQrcode();
            // A null authCode becomes "", so the script always receives a string along with the
            // numeric error code.
            Helper.toCocos("window.FMJava.wxScanLoginCb(" + errCode.getCode() + ",\"" + (authCode == null ? "" : authCode) + "\")");
        }
    };

    public static boolean isInstalled() {
        return api.isWXAppInstalled();
    }

    private static void closeQrcode() {
        if (qrDialog != null) {
            qrDialog.dismiss();
            qrDialog = null;
        }
    }

    /**
     * Login by scanning a QR code with WeChat on another device; the outcome goes to the game.
     */
    public static void scanLogin(String appid, String scope, String noncestr, String timestamp, String signature) {
        // Every call passes the same LISTENER, and the outcome arrives later through its
        // callbacks.
        DiffDevOAuthFactory.getDiffDevOAuth().auth(appid, scope, noncestr, timestamp, signature, LISTENER);
    }
}
