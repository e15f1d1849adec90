/*
 * Sends push statistics reports. submit hands the command to CountDownTimer.execute, and the
 * runnable it posts calls send. send POSTs the command's body as a UTF-8 form to REPORT_URL, after
 * HostSetting.resolve has let application meta-data replace its scheme and host. The reply code is
 * only logged, and any exception is logged and dropped, so a failed report is not retried here.
 */
package dispatch;

import android.app.ActivityThread;

import command.ReportCommand;

import common.PushLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import network.HostSetting;

import utils.CountDownTimer;

/**
 * 在后台线程把推送统计上报发送到统计服务器
 */
public class ReportDispatcher {

    private static final String TAG = "ReportDispatcher";
    public static final String REPORT_URL = "https://push.example/statistics/report";

    private static ReportDispatcher instance;

    /**
     * Creates the one instance lazily; synchronized so two first callers cannot each build one.
     */
    public static synchronized ReportDispatcher getInstance() {
        if (instance == null) {
            instance = new ReportDispatcher();
        }
        return instance;
    }

    public void submit(final ReportCommand command) {
        CountDownTimer.execute(new Runnable() {
            @Override
            public void run() {
                send(command);
            }
        });
    }

    private void send(ReportCommand command) {
        try {
            // The current application is passed so that meta-data server.<host> or server.<scheme>
            // can redirect the report.
            String url = HostSetting.resolve(ActivityThread.currentApplication(), REPORT_URL);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(command.getBody().getBytes(StandardCharsets.UTF_8));
            }
            PushLog.info(TAG, "report sent: " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            PushLog.error(TAG, "report failed", e);
        }
    }
}
