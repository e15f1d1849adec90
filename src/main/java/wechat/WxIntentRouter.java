package wechat;

import android.util.Log;

import com.cocos.lib.GlobalObject;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat open SDK entry: the app's IWXAPI, made over the game activity's application when
 * first used, and the scan-code login.
 */
public class WxIntentRouter {
    private static final String TAG = "WxIntentRouter";

    public static IWXAPI api = WXAPIFactory.createWXAPI(GlobalObject.getActivity().getApplicationContext(), null, true);

    public static boolean isInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * Login by scanning a QR code with WeChat on another device; the outcome is logged.
     */
    public static void scanLogin(String appid, String scope, String noncestr, String timestamp, String signature) {
        DiffDevOAuthFactory.getDiffDevOAuth().auth(appid, scope, noncestr, timestamp, signature, new OAuthListener() {
            @Override
            public void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf) {
                Log.d(TAG, "scan login qrcode " + qrcodeImgPath);
            }

            @Override
            public void onQrcodeScanned() {
                Log.d(TAG, "scan login qrcode scanned");
            }

            @Override
            public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                Log.d(TAG, "scan login finished " + errCode);
            }
        });
    }
}
