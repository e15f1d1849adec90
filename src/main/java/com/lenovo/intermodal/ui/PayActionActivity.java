/*
 * Shows a payment screen for a PayRequest passed in the launching intent, lists the channels held
 * by PayManager.INIT, and wires the back and pay buttons to listeners. When an activity result
 * arrives with request code 200, queryPayResult polls for the outcome through the shared
 * PayQueryHolder. It uses a delayed Handler task when the selected channel's isSC() is true and a
 * countdown timer otherwise. Every outcome, including a back press, ends in finishWithResult,
 * which reports to the static resultListener and finishes the activity. The holder is reset before
 * each query and again when the activity is destroyed.
 */
package com.lenovo.intermodal.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.intermodal.R;
import com.lenovo.intermodal.bean.IPayResultCallback;
import com.lenovo.intermodal.bean.PayChannelBean;
import com.lenovo.intermodal.bean.PayChannelDataBean;
import com.lenovo.intermodal.request.PayRequest;

import manager.PayManager;

import adapter.PayChannelAdapter;

import pay.PayCountdownTimer;
import pay.PayQueryHolder;
import pay.PayStartTask;

import callback.PayQueryCallback;

import miretro.FinishClickListener;
import miretro.PayClickListener;

import push.report.IntermodalUtil;
import push.report.ReportUtil;

import java.text.DecimalFormat;
import java.util.List;

public class PayActionActivity extends Activity {
    public TextView amountText; //金额
    public ImageView backButton; //支付中心 返回按钮
    public TextView goodsText;
    public TextView chargeButton; //立即支付

    public PayRequest payRequest;
    /**
     * Static, so it outlives any one activity instance; finishWithResult clears it after its first
     * report, so a later finish does not report again.
     */
    public static IPayResultCallback resultListener; //支付结果回调

    public List<PayChannelBean> channels;//支付渠道

    public PayChannelAdapter adapter; //数据渠道adapter
    public ListView channelList; //渠道列表

    /**
     * Read by queryPayResult to choose the polling mode; when it is null, the countdown path is
     * used.
     */
    public PayChannelBean selectedChannel;

    /**
     * The listener receives 1001 on success and 1002 otherwise. errorMsg joins the merchant number
     * and errorCode with '&', so a back press gives "mchNo&0" and a success sends 1000 as the
     * code. goodsInfo joins ReportUtil.appId and the goods name the same way.
     */
    public static void finishWithResult(PayActionActivity activity, boolean isSuccess, int errorCode) {
        PayManager.INIT.hideLoading();
        String appId = ReportUtil.appId;
        String goodsInfo = appId + "&" + activity.payRequest.getGoodsName();
        String errorMsg = activity.payRequest.getMchNo() + "&" + errorCode;
        String thirdPartyOrderNo = activity.payRequest.getTradeNo();

        if (isSuccess) {
            Toast.makeText(activity, R.string.com_lenovo_lsf_pay_charge_success, Toast.LENGTH_LONG).show();
        }
        // A failure with errorCode 0, which is what onBackPressed passes, shows the no-result
        // message; other failures show no toast here.
        if (!isSuccess && (errorCode == 0)) {
            Toast.makeText(activity, R.string.com_lenovo_lsf_pay_charge_no_result, Toast.LENGTH_LONG).show();
        }

        //返回结果
        if (resultListener != null) {
            IntermodalUtil.logWithTag("intermodal", "--iAppListener -onPayResult--resultCode ：resultCode");
            resultListener.onPayResult(isSuccess ? 1001 : 1002, errorMsg, goodsInfo, thirdPartyOrderNo);
            resultListener = null;
        }
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设置为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

        setContentView(R.layout.com_lenovo_intermodal_pay_center);
        // The request comes from the Serializable extra "PAY_REQUEST"; the amount and goods lines
        // below are filled only when it is not null.
        payRequest = (PayRequest) getIntent().getExtras().getSerializable("PAY_REQUEST");
        List<PayChannelBean> channelBeans = null;
        PayManager payManager = PayManager.INIT;
        PayChannelDataBean payChannelDataBean = payManager.channelData;
        // The first channel is marked checked directly in PayManager's shared list, so it is
        // preselected each time the screen opens. When there is no channel data, channels stays
        // null and the list gets no adapter.
        if (payChannelDataBean != null && payChannelDataBean.channels != null && payChannelDataBean.channels.size() > 0) {
            payManager.channelData.channels.get(0).isChecked = true;
            channelBeans = payManager.channelData.channels;
        }
        channels = channelBeans;
        Log.i("initParms", "getCpOrderID = " + payRequest);

        backButton = findViewById(R.id.com_lenovo_pay_iv_center_back);
        amountText = findViewById(R.id.com_lenovo_pay_tv_amount);
        goodsText = findViewById(R.id.com_lenovo_pay_tv_goods);
        channelList = findViewById(R.id.com_lenovo_pay_lv_type);
        chargeButton = findViewById(R.id.com_lenovo_tv_pay_charge);

        backButton.setOnClickListener(new FinishClickListener(this));

        if (payRequest != null) {
            int res = R.string.com_lenovo_pay_rnb;
            String virtualString = "";
            // The amount is divided by 100 and shown with two decimals, so 1999 becomes "19.99".
            // If the string resource cannot take the amount as a format argument, its raw text is
            // shown instead.
            float yuan = payRequest.getPayAmount() / 100f;
            DecimalFormat df = new DecimalFormat("0.00");
            String amount = df.format(yuan);
            try {
                virtualString = String.format(getResources().getString(res), amount);
            } catch (Exception e) {
                virtualString = getResources().getString(res);
            }

            int sp25 = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 25, getResources()
                            .getDisplayMetrics());
            String virtualMaskString = getString(R.string.com_lenovo_pay_rnb_flag);
            SpannableStringBuilder ssb = new SpannableStringBuilder(virtualString);
            // Only the first occurrence of the currency flag text inside the formatted string is
            // enlarged, to 25 dip converted to pixels.
            int start = virtualString.indexOf(virtualMaskString);
            int end = start + virtualMaskString.length();
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(sp25);
            ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountText.setText(ssb);
            amountText.setVisibility(View.VISIBLE);
        }
        if(payRequest != null && !TextUtils.isEmpty(payRequest.getGoodsName())) {
            int res = R.string.com_lenovo_pay_center_shop_title;
            String virtualString = "";
            try {
                virtualString = String.format(getResources().getString(res), payRequest.getGoodsName());
            } catch (Exception e) {
                virtualString = getResources().getString(res);
            }
            goodsText.setText(virtualString);
            goodsText.setVisibility(View.VISIBLE);
        }


        if(channels != null) {
            adapter = new PayChannelAdapter(this, channels);
            channelList.setAdapter(adapter);

            adapter.dataList = channels;
            adapter.notifyDataSetChanged();
        }

        chargeButton.setOnClickListener(new PayClickListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 starts a result query; other results do nothing here.
        if (requestCode == 200) {
            queryPayResult(payRequest);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void queryPayResult(PayRequest payRequest) {
        // Channels whose isSC() is true skip the loading dialog and are polled by a task posted on
        // the main looper 5000 ms later. All other channels show the loading dialog and are polled
        // by a PayCountdownTimer.
        boolean isQrChannel = selectedChannel != null ? selectedChannel.isSC() : false;
        if (!isQrChannel) {
            PayManager.INIT.showLoading(this, "com_lenovo_pay_do_query_loading", true);
        }

        // Both callback paths close the activity through finishWithResult; success passes 1000 as
        // the code, and failure passes on the code it receives.
        PayQueryCallback payQueryCallback = new PayQueryCallback() {
            @Override
            public void onFailed(final String payId, final int errorCode, final String msg) {
                finishWithResult(PayActionActivity.this, false, errorCode);
            }

            @Override
            public void onSuccess(final String payId, String msg) {
                finishWithResult(PayActionActivity.this, true, 1000);
            }
        };

        PayQueryHolder payQueryHolder = PayQueryHolder.INIT;
        // reset runs before the new handler, task or timer is stored in the shared holder, and
        // onDestroy calls it again.
        payQueryHolder.reset();
        if (isQrChannel) {
            payQueryHolder.handler = new Handler(Looper.getMainLooper());
            PayStartTask payStartTask = new PayStartTask(payQueryHolder, this, payRequest, payQueryCallback);
            payQueryHolder.pollRunnable = payStartTask;
            payQueryHolder.handler.postDelayed(payStartTask, 5000L);
        } else {
            IntermodalUtil.logWithTag("doQuery", "---pollingNormal----");
            PayCountdownTimer payCountdownTimer = new PayCountdownTimer(payQueryHolder, 3, 2000L, false, this, payRequest, payQueryCallback);
            payQueryHolder.timer = payCountdownTimer;
            payCountdownTimer.start();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first; then the listener is told of a failure with errorCode 0,
        // which also shows the no-result message.
        finishWithResult(this, false, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PayQueryHolder.INIT.reset();
    }
}
