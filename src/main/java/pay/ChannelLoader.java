/*
 * Refreshes the cached payment-channel list from the server at most once per 24 hours.
 * loadChannels compares the stored fetch time with now and sends a signed POST. On a parsed result
 * with code 10000 and a non-empty list, it hands the list to SaveChannelsTask on the background
 * executor, which stores the channels and the new fetch time. Only that task writes the time, so a
 * failed or empty fetch is retried on the next call.
 */
package pay;

import android.content.Context;
import android.util.Log;

import com.lenovo.intermodal.bean.PayChannelDataBean;
import com.lenovo.intermodal.bean.PayChannelResult;
import com.lenovo.intermodal.request.ChannelRequest;

import java.util.List;

import network.ExecutorPriority;
import network.HostSetting;
import network.HttpRequest;
import network.OaidListener;
import network.Prefs;
import network.RequestFactory;
import network.RequestParams;
import network.ResultCallback;
import network.SignUtil;
import network.TaskExecutor;
import push.report.ReportUtil;

public enum  ChannelLoader{
    INIT;


    /**
     * Delivers loaded channels; LoadChannelTask calls it on the main thread.
     */
    public interface ChannelCallback{
        void onSuccess(PayChannelDataBean bean);
        void onError(String msg);
    }

    public void loadChannels(final Context context){
        Prefs.get(context);
        long time = Prefs.preferences.getLong("SP_GET_CHANNEL_TIME",0);
        // 24*60*60*1000 = 86,400,000 ms, which is within int range. A missing time reads as 0, so
        // the first call always fetches.
        boolean outTime =  System.currentTimeMillis() - time > 24 * 60 *60*1000 ;
        if(outTime){

            ChannelRequest request = new ChannelRequest();
            final RequestParams params = request.getParams();
            HttpRequest httpRequest = RequestFactory.newPost(HostSetting.resolve(context, "https://cloud-rest.example/cloud-intermodal-core/api/v1/payment/channels"));
            httpRequest.addParams(params);
            // The signature covers the request params before sign itself is added.
            final String sign = SignUtil.INIT.sign(params, ReportUtil.privateKey);
            httpRequest.params.addParam("sign", sign);
            httpRequest.prepare();
            httpRequest.send(new ResultCallback<PayChannelResult>(PayChannelResult.class){
                @Override
                public void onSuccess(OaidListener response) {

                }

                @Override
                public void onFailure(OaidListener response) {
                    final Object raw = response.appObject;
                    if(raw != null && raw instanceof PayChannelResult){
                        PayChannelResult result = (PayChannelResult) raw;
                        if(result.code == 10000){

                            savePayChannels(context, result);

                        } else {
                            Log.d("HiHttp", "paychannel get error ");
                        }
                    }
                }
            });
        }

    }

    private void savePayChannels(final Context context,PayChannelResult result){
        List<PayChannelDataBean> resultBeans = result.dataX;
        if(resultBeans != null && resultBeans.size()>0){
            TaskExecutor.getInstance().execute(ExecutorPriority.HIGH,new SaveChannelsTask(context ,result));
        }
    }

}
