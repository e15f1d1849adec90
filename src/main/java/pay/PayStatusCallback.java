/*
 * Turns a trade-query response into a PayQueryCallback call. The parsed QueryResultBean arrives in
 * onFailure: payStatus 1 reports success with the server message, and 0 reports status 0. Missing
 * data or any other value reports 500. onSuccess logs the error text and reports status 400.
 */
package pay;

import com.lenovo.intermodal.bean.QueryResultBean;
import com.lenovo.intermodal.request.PayRequest;

import network.OaidListener;
import network.ResultCallback;
import push.report.IntermodalUtil;

public class PayStatusCallback extends ResultCallback<QueryResultBean> {
    public final listener.PayQueryCallback callback;
    public final PayRequest request;

    public PayStatusCallback(Class mResClazz, listener.PayQueryCallback callback, PayRequest request) {
        super(mResClazz);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(OaidListener response) {
        // response.error is cast to String, so it must hold a String or null.
        IntermodalUtil.logWithTag("doPay", new StringBuilder("---doPay onError----").append((String) response.error).toString());
        callback.onStatus(request.getMchNo(), 400, "");
    }

    @Override
    public void onFailure(OaidListener response) {
        final Object raw = response.appObject;
        // HttpRequest sends an unreadable body down the error path (status 400), so this only
        // guards the type.
        if (raw == null || !(raw instanceof QueryResultBean)) {
            return;
        }

        QueryResultBean result = (QueryResultBean) raw;
        QueryResultBean.DataDTO data = result.data;
        // For example, payStatus 2 falls to the last branch and becomes 500.
        if (data != null && data.payStatus == 1) {
            callback.onSuccess(request.getMchNo(), result.message);
        } else if (data != null && data.payStatus == 0) {
            callback.onStatus(request.getMchNo(), result.data.payStatus, "");
        } else {
            callback.onStatus(request.getMchNo(), 500, "");
        }
    }
}
