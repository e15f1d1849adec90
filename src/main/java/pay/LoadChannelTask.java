/*
 * Loads the channel group that SaveChannelsTask cached under the given preference key and prepares
 * it for display. run parses the JSON and marks every channel with a pay type plus a label and
 * icon chosen by platform. It then posts to the main thread, where the callback gets onSuccess for
 * a non-empty list or onError with the load-error string.
 */
package pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lenovo.intermodal.R;
import com.lenovo.intermodal.bean.PayChannelBean;
import com.lenovo.intermodal.bean.PayChannelDataBean;

import network.Prefs;
import push.report.ReportUtil;

/**
 * @Description 异步加载支付渠道信息
 */
public class LoadChannelTask implements Runnable {

    public final Context context;
    public final String channelKey;
    public final ChannelLoader.ChannelCallback callback;

    public LoadChannelTask(Context context, String name, ChannelLoader.ChannelCallback callback) {
        this.context = context;
        this.channelKey = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        Prefs.get(context);
        // A missing key gives an empty string, which skips parsing and ends in onError.
        String channelString = Prefs.preferences.getString(channelKey, "");
        PayChannelDataBean dataBean = null;
        if (!TextUtils.isEmpty(channelString)) {
            dataBean = ReportUtil.fromJson(PayChannelDataBean.class, channelString);

            if (dataBean != null && dataBean.channels != null && dataBean.channels.size() > 0) {
                int payType = 0;
                // "SP_DK_CHANNEL" gives payType 1; any other key, such as "SP_MD_CHANNEL", gives
                // 0.
                boolean isDK = TextUtils.equals(channelKey, "SP_DK_CHANNEL");
                if (isDK) {
                    payType = 1;
                }
                for (PayChannelBean bean : dataBean.channels) {
                    bean.payType = payType;

                    // Platforms 0, 1 and 2 get the WeChat, Alipay and QR resources; any other
                    // value leaves stringId and drawableId unset.
                    if (bean.platform == 0) {
                        bean.stringId = R.string.com_lenovo_pay_type_weixin;
                        bean.drawableId = R.drawable.com_lenovo_pay_icon_weixin;
                    }
                    if (bean.platform == 1) {
                        bean.stringId = R.string.com_lenovo_pay_type_ali;
                        bean.drawableId = R.drawable.com_lenovo_pay_icon_ali;
                    }
                    if (bean.platform == 2) {
                        bean.stringId = R.string.com_lenovo_pay_type_qr;
                        bean.drawableId = R.drawable.com_lenovo_pay_icon_qr;
                    }
                }
            }

        }
        final PayChannelDataBean result = dataBean;

        // The callback runs on the main looper, not on the thread that ran run.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null callback drops the result.
                if (callback != null) {
                    if (result != null && result.channels != null && result.channels.size() > 0) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(context.getString(R.string.com_lenovo_pay_load_error));
                    }
                }
            }
        });
    }
}
