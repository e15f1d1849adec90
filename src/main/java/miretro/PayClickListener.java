/*
 * Handles a pay click by reading the channel chosen in the activity's adapter, requiring an
 * installed app package for the isWeiXin and isDkAliPay channels, then filling, signing and
 * posting a trade request. The request comes from the activity's payRequest, its parameters are
 * signed with ReportUtil.privateKey, and the response is handed to a TradeCallback together with
 * the request, the channel and an inline PayPlusCallBack. That callback hides the loading view
 * shown before sending. It then either shows a QR dialog and starts polling for the result, or
 * shows an error toast.
 */
package miretro;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.lenovo.intermodal.R;
import com.lenovo.intermodal.api.PayPlusCallBack;
import com.lenovo.intermodal.bean.PayChannelBean;
import com.lenovo.intermodal.bean.TradeBean;
import com.lenovo.intermodal.request.PayRequest;
import com.lenovo.intermodal.ui.PayActionActivity;

import manager.PayManager;

import pay.TradeCallback;

import network.HostSetting;
import network.HttpRequest;
import network.RequestFactory;
import network.RequestParams;
import network.SignUtil;

import widget.PayQrDialog;

import device.DeviceUtil;

import listener.PayDialogListener;

import push.report.IntermodalUtil;
import push.report.ReportUtil;

public class PayClickListener implements View.OnClickListener {

    public final PayActionActivity activity;

    public PayClickListener(PayActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no adapter there is no channel list yet, so the click does nothing.
        if (activity.adapter == null) {
            return;
        }
        // The selection is stored on the activity so later steps read the same channel; a null
        // selection also ends the click silently.
        activity.selectedChannel = activity.adapter.selectedBean;
        if (activity.selectedChannel == null) {
            return;
        }
        if (activity.selectedChannel.isWeiXin()) {
            boolean isInstall = true;
            // When the package is missing, a long toast explains it and the click ends before any
            // loading view or request.
            if (activity instanceof Activity && !PayManager.isAppInstalled(activity, "com.tencent.mm")) {
                Toast.makeText(activity, R.string.com_lenovo_lsf_pay_weixin_needinstall_text, Toast.LENGTH_LONG).show();
                isInstall = false;
            }
            if (!isInstall) {
                return;
            }
        }
        if (activity.selectedChannel.isDkAliPay()) {
            boolean isInstall = true;
            // Same check as above for the other channel, with its own message.
            if (activity instanceof Activity && !PayManager.isAppInstalled(activity, "com.eg.android.AlipayGphone")) {
                Toast.makeText(activity, R.string.com_lenovo_lsf_pay_alipay_needinstall_text, Toast.LENGTH_LONG).show();
                isInstall = false;
            }
            if (!isInstall) {
                return;
            }
        }
        final PayManager manager = PayManager.INIT;
        // Shows a loading view, not cancelable, before the trade request starts; each callback
        // branch hides it itself.
        manager.showLoading(activity, "com_lenovo_pay_do_loading", false);
        // Local finals capture this click's request and channel for the TradeCallback built below.
        final PayRequest mRequest = activity.payRequest;
        final PayChannelBean mSelectedChannel = activity.selectedChannel;


        final PayPlusCallBack callBack = new PayPlusCallBack() {

            @Override
            public void onBackQR(String url, Bitmap bm) {
                super.onBackQR(url, bm);
                // The anonymous listener overrides nothing.
                PayQrDialog mQrDialog = new PayQrDialog(activity, bm, new PayDialogListener() {
                });
                mQrDialog.show();
                activity.queryPayResult(activity.payRequest);
                manager.hideLoading();
                mQrDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        PayActionActivity.finishWithResult(activity, false, 0);
                    }
                });
            }

            @Override
            public void onFailed(String mchNo, String msg, String requestCode) {
                super.onFailed(mchNo, msg, requestCode);
                manager.hideLoading();
                Toast.makeText(activity, R.string.com_lenovo_lsf_pay_charge_error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSucess(String mchNo, String msg, String tradeUrl) {
                super.onSucess(mchNo, msg, tradeUrl);
                manager.hideLoading();
            }
        };
        // Nonce and timestamp each read the clock separately, so they can differ by a millisecond;
        // both are set before getParams so they are among the signed parameters.
        mRequest.nonce(String.valueOf(System.currentTimeMillis()));
        mRequest.timeStamp(String.valueOf(System.currentTimeMillis()));
        mRequest.productCode(activity.selectedChannel.productCode);

        // The order source is set on the request and also logged.
        String orderSource = DeviceUtil.getOrderSource(activity);
        mRequest.orderSource(orderSource);
        IntermodalUtil.logInfo("pay-----orderSource:" + orderSource);

        RequestParams params = mRequest.getParams();
        // The trade endpoint passes through HostSetting.resolve with the activity before the POST
        // is built.
        HttpRequest request = RequestFactory.newPost(HostSetting.resolve(activity, "https://cloud-rest.payments.example/cloud-intermodal-core/api/v1/pay/trade"));
        request.addHeader("token", manager.token);
        request.addHeader("realm", "pcapp.payments.example");
        request.addParams(params);
        // The signature is computed over the parameters added above and then appended as its own
        // sign parameter, so it does not cover itself.
        String sign = SignUtil.INIT.sign(params, ReportUtil.privateKey);
        request.params.addParam("sign", sign);
        // prepare runs only after all headers and parameters, including sign, are in place.
        request.prepare();

        // The response is parsed as a TradeBean.
        request.send(new TradeCallback(TradeBean.class, activity, mRequest, mSelectedChannel, callBack));
    }
}
