/*
 * Carries one HTTP call from building to result. Callers add headers and params, call prepare to
 * turn the params into a body, then call send, which stores the callback and queues this Runnable
 * at NORMAL priority. run uses 15 second timeouts, writes any body, rejects non-2xx statuses and
 * maps the UTF-8 text into callback.clazz. A failure sets action to 0 and keeps the exception.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import pay.AuthenListenerAdapter;
import push.report.ReportUtil;

/**
 * 一次 HTTP 请求：参数以表单编码放在请求体中，在线程池中发送；
 * 响应体按回调的类型映射后放入 response.appObject，出错时异常放入 response.helper、描述放入 response.error，
 * 再由 DispatchTask 在主线程回调
 * **/
public class HttpRequest<T> implements Runnable {

    public final HttpMethod method;
    public final String url;
    public final RequestParams params = new RequestParams();
    /**
     * 请求头，listener 为 LinkedHashMap
     * **/
    public final AuthenListenerAdapter headers = new AuthenListenerAdapter();
    public final OaidListener response = new OaidListener();
    public ResultCallback<T> callback;
    public String body;

    public HttpRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public void addHeader(String name, String value) {
        // Null values are dropped rather than stored.
        if (value != null) {
            ((LinkedHashMap<String, String>) headers.listener).put(name, value);
        }
    }

    public void addParams(RequestParams args) {
        params.addAll(args);
    }

    /**
     * 把参数编码为请求体，在全部参数（包括 sign）添加完之后调用
     * **/
    public void prepare() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are UTF-8 form-encoded and joined with &; for example a=1 and
                // b="x y" give a=1&b=x+y.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is always available, so the encoding exception wrapped here is not expected to
            // occur.
            throw new IllegalStateException(e);
        }
        body = sb.toString();
    }

    public void send(ResultCallback<T> callback) {
        this.callback = callback;
        TaskExecutor.getInstance().execute(ExecutorPriority.NORMAL, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        int action = 1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.value);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            for (Map.Entry<String, String> header : ((LinkedHashMap<String, String>) headers.listener).entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Without prepare, body stays null and no request body is written.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Integer division groups statuses: 204 gives 2 and passes, while 302 or 404 is thrown
            // as an error.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status);
            }
            String text;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                text = out.toString("UTF-8");
            }
            response.appObject = ReportUtil.fromJson(callback.clazz, text);
            // A reply that fromJson cannot map also counts as a failure, so action 1 always comes
            // with a non-null appObject.
            if (response.appObject == null) {
                throw new IOException("unreadable response: " + text);
            }
        } catch (IOException | RuntimeException e) {
            DebugLog.error("HiHttp", url + " " + e);
            response.helper = e;
            response.error = String.valueOf(e.getMessage());
            action = 0;
        }
        // Posted after success and failure alike, so every run ends in exactly one DispatchTask on
        // the main thread with action 1 or 0.
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, action));
    }
}
