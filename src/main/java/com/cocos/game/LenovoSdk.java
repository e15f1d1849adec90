package com.cocos.game;

import android.util.Log;

import com.lenovo.intermodal.api.IntermodalClient;
import com.lenovo.intermodal.bean.IPayResultCallback;
import com.lenovo.intermodal.request.PayRequest;
import com.lenovo.intermodal.request.PayUnLoginRequest;

public class LenovoSdk {
    // 0 = not initialized yet, 1 = init succeeded, 2 = init failed
    public static int _initType = 0;
    public static void init(String mbtSdkId,String mbtAppid,String mbtAppKey){
        Log.d("LenovoSdk","####init");

        // The result arrives later through the callback, so _initType stays 0 until then. Callers
        // must poll initType() rather than assume init finished when this returns.
        IntermodalClient.doInit(AppActivity._activity, mbtSdkId, mbtAppid, mbtAppKey, new IntermodalClient.InitCallback() {
            @Override
            public void onSuccess() {
                Log.d("LenovoSdk","doInit success");
                _initType = 1;
            }

            @Override
            public void onError(int error, String errmsg) {
                Log.d("LenovoSdk",error+"doInit onError "+errmsg);
                _initType = 2;
            }
        });
    }
    public static int initType(){
        return _initType;
    }
    /**
     * payAmount is passed through unchanged, with no range check here.
     */
    public static void payMbUnLogin(String mchNo,String attach,String goodsDesc,String goodsName,String goodsCode,int payAmount,String payNotify){
        PayRequest payRequest = new PayUnLoginRequest();
        payRequest.mchNo(mchNo);
        payRequest.attach(attach);
        payRequest.goodsDesc(goodsDesc);
        payRequest.goodsName(goodsName);
        payRequest.goodsCode(goodsCode);
        payRequest.payAmount(payAmount);
        payRequest.payNotify(payNotify);
        // The callback passes only err and msg to the game script. The payOrderId and tradeNo values are
        // dropped, and msg is escaped because it sits inside a quoted JS string.
        IntermodalClient.doPay(AppActivity._activity, payRequest, new IPayResultCallback() {
            @Override
            public void onPayResult(int err, String msg, String payOrderId, String tradeNo) {
                // 这里是支付结果回调接口
                Helper.toCocos("window.FMJava.lenovoPayCb("+err+",\""+escapeJs(msg)+"\")");
            }
        });

    }

    // Escapes a value so it can be placed inside a double-quoted JS string literal
    private static String escapeJs(String value){
        // String.valueOf turns a null message into the text "null" rather than throwing.
        // Backslashes are escaped first so the backslashes added for quotes and newlines are not
        // doubled again.
        return String.valueOf(value)
                .replace("\\","\\\\")
                .replace("\"","\\\"")
                .replace("\n","\\n")
                .replace("\r","\\r");
    }
}
