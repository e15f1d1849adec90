/*
 * Acts on the answer to a trade-creation request. The parsed TradeBean arrives in onFailure. With
 * code 10000 and trade data, it stores the trade number on the request and starts payment by
 * channel. Platform 0 opens the WeChat H5 page, platform 1 opens the Alipay H5 page or the Alipay
 * app depending on payType, and platform 2 renders the trade URL as a QR bitmap. The holder enums
 * keep the callback and request for the screens that finish the payment. onSuccess reports the
 * error text as a failure.
 */
package pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.TypedValue;

import com.lenovo.intermodal.api.IntermodalClient;
import com.lenovo.intermodal.api.PayH5Activity;
import com.lenovo.intermodal.api.PayPlusCallBack;
import com.lenovo.intermodal.api.ZXingUtils;
import com.lenovo.intermodal.bean.PayChannelBean;
import com.lenovo.intermodal.bean.TradeBean;
import com.lenovo.intermodal.request.PayRequest;

import network.DebugLog;
import network.OaidListener;
import network.ResultCallback;

public class TradeCallback extends ResultCallback<TradeBean> {
     public final Activity activity;
     public final PayRequest request;
     public final  PayChannelBean channel;
     public final PayPlusCallBack callback;


    public TradeCallback(Class mResClazz, Activity activity,PayRequest request ,PayChannelBean channel ,PayPlusCallBack callback ) {
        super(mResClazz);
        this.activity = activity;
        this.request = request;
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onSuccess(OaidListener response) {
        callback.onFailed(request.getMchNo(), (String) response.error,"");

    }

    @Override
    public void onFailure(OaidListener response) {
        final PlusPayHolder instance = PlusPayHolder.INIT;
        final Object raw = response.appObject;
        if(raw == null || !(raw instanceof TradeBean)){
            return;
        }
        TradeBean bean = (TradeBean) raw;
        // 10000 with trade data starts payment; otherwise failure is reported, blank msg or not.
        if(bean.code == 10000 && bean.dataX != null){


            // payType comes from LoadChannelTask: 1 for channels cached under "SP_DK_CHANNEL",
            // otherwise 0.
            final int paytype = channel.payType ;
            final int platform = channel.platform;
            // The trade number is set before any launch, so the request the holders keep already
            // carries it.
            request.tradeNo(bean.dataX.tradeNo);
            //跳转微信H5支付
            if (platform == 0) {
                final PlusH5Holder lastHolder = PlusH5Holder.INIT;
                lastHolder.callback = callback;
                String url =  bean.dataX.tradeUrl;
                lastHolder.request = request;
                DebugLog.debug(IntermodalClient.TAG, "url:" + url);
                PayH5Activity.setPlusCallBack(lastHolder.callback);
                PayH5Activity.startActivity(activity, paytype, 0, lastHolder.request.getMchNo(), url);
            }
            //跳转支付宝H5支付
            if (paytype == 0 &&platform==1){
                instance.callback = callback;
                String url = bean.dataX.tradeUrl;
                instance.request = request;
                DebugLog.debug(IntermodalClient.TAG, "url :" + url);
                PayH5Activity.setPlusCallBack(instance.callback);
                PayH5Activity.startActivity(activity, 0, 1, instance.request.getMchNo(), url);
            }
            //跳转支付宝app支付
            else if (paytype == 1 && platform == 1) {
                instance.callback = callback;
                String urlstr = bean.dataX.tradeUrl;
                instance.request = request;
                DebugLog.debug(IntermodalClient.TAG, "url :" + urlstr);
                Uri url = Uri.parse(urlstr);
                final Intent intent = new Intent(Intent.ACTION_VIEW, url);
                // The app's result comes back to the activity's onActivityResult under request
                // code 200.
                activity.startActivityForResult(intent, 200);
            }

            //当面付 处理
            if (platform == 2) {
                QrPayHolder lastHolder = QrPayHolder.INIT;
                lastHolder.callback = callback;
                String url = bean.dataX.tradeUrl;
                DebugLog.debug(IntermodalClient.TAG, "url:" + url);
                // 300 dp is converted to pixels for each side; for example, a density of 3 gives
                // 900 by 900.
                Bitmap bitmap = ZXingUtils.createQRImage(url,

                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, activity.getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, activity.getResources().getDisplayMetrics()));

                lastHolder.callback.onBackQR(url, bitmap);
            }
            // Runs for every platform, including ones that launched nothing, and means the trade
            // was created, not paid.
            callback.onSucess(request.getMchNo(), bean.msg,bean.dataX.tradeUrl );


        }else {
            callback.onFailed(request.getMchNo(),bean.msg,"");
        }
    }
}
