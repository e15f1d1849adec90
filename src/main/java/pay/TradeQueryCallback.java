package pay;

import android.util.Log;

import com.lenovo.intermodal.api.IntermodalClient;
import com.lenovo.intermodal.bean.TradeBean;

import network.OaidListener;
import network.ResultCallback;

public class TradeQueryCallback extends ResultCallback<TradeBean> {

     public final IntermodalClient.InitCallback callback;

    public TradeQueryCallback(Class mResClazz, IntermodalClient.InitCallback callback) {
        super(mResClazz);
        this.callback = callback;
    }

    @Override
    public void onSuccess(OaidListener response) {
        // The error path (no answer from the server) fails the init too.
        callback.onError(400, (String) response.error);
    }

    @Override
    public void onFailure(OaidListener response) {
        Log.d("AuthorizeBiz", new StringBuilder("response ").append(response.appObject).toString());
        final Object raw = response.appObject;
        // HttpRequest sends an unreadable body down the error path, so this only guards the type.
        if (raw == null || !(raw instanceof TradeBean)) {
            return;
        }

        TradeBean bean = (TradeBean) raw;
        Log.d("AuthorizeBiz", new StringBuilder("authrize code: ").append(bean.code).toString());
        // 10000 is the only code treated as success; any other code is passed to onError with its
        // message.
        if (10000 == bean.code) {
            callback.onSuccess();
        } else {
            callback.onError(bean.code, bean.msg);
        }
    }
}
