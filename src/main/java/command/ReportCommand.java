/*
 * Holds a report's type and parameter map and turns them into a URL-encoded form body, with type
 * first and then the parameters. getBody builds the body once and keeps it, so parameters set
 * after that are left out unless prepare runs again.
 */
package command;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条推送统计上报：类型和参数，发送时得到要发送的表单
 */
public class ReportCommand {

    private final long type;
    private HashMap<String, String> params = new HashMap<>();
    private String body;

    public ReportCommand(long type) {
        this.type = type;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    /**
     * 把类型和参数编成表单
     */
    public void prepare() {
        Uri.Builder builder = new Uri.Builder().appendQueryParameter("type", String.valueOf(type));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        body = builder.build().getEncodedQuery();
    }

    /**
     * 发送时取表单，未 prepare 的上报此时编成
     */
    public String getBody() {
        if (body == null) {
            prepare();
        }
        return body;
    }
}
