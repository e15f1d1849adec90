/*
 * Stores a fetched channel list for LoadChannelTask. run first writes the fetch time that
 * ChannelLoader uses for its 24-hour gate. It then serializes each channel group to JSON, under
 * "SP_MD_CHANNEL" when dk is 0 or "SP_DK_CHANNEL" when dk is 1.
 */
package pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lenovo.intermodal.bean.PayChannelDataBean;
import com.lenovo.intermodal.bean.PayChannelResult;

import org.json.JSONObject;

import java.util.List;

import network.Prefs;
import push.report.ReportUtil;

/**
 * @Description job to save pay channels
 */
public class SaveChannelsTask implements Runnable {
    public final Context context;
    public final PayChannelResult result;

    public SaveChannelsTask(Context context, PayChannelResult result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public void run() {
        Prefs prefs = Prefs.get(context);
        long currentTimeMillis = System.currentTimeMillis();
        // The editor is used while holding the lock of the Prefs instance.
        synchronized (prefs) {
            SharedPreferences.Editor editor = Prefs.preferences.edit();
            editor.putLong("SP_GET_CHANNEL_TIME", currentTimeMillis);
            editor.apply();
        }
        List<PayChannelDataBean> list = result.dataX;
        // dataX is non-null here because ChannelLoader only schedules this task for a non-empty
        // list.
        for (PayChannelDataBean bean : list) {
            // Other dk values are skipped; if two groups share a dk, only the later one stays
            // stored.
            if (bean.dk == 0) {
                String mdJson = ReportUtil.objectToJson(new JSONObject(), bean);
                Prefs.get(context).putString("SP_MD_CHANNEL", mdJson);
                Log.d("HiHttp", "savePayChannels PAY_TYPE_MD mdJson = " + mdJson);
            }
            if (bean.dk == 1) {
                String mdJson = ReportUtil.objectToJson(new JSONObject(), bean);
                Prefs.get(context).putString("SP_DK_CHANNEL", mdJson);
                Log.d("HiHttp", "savePayChannels SP_DK_CHANNEL mdJson = " + mdJson);
            }
        }
    }
}
