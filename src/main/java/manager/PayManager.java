package manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Window;
import android.widget.TextView;

import com.lenovo.intermodal.R;
import com.lenovo.intermodal.bean.PayChannelDataBean;

import push.report.ReportUtil;

/**
 * 支付状态
 */
public enum PayManager {
    INIT;

    /** 以联想账号 id 作为用户来源（否则为 CP） */
    public boolean useAccountId;
    public String accountId;
    public String accountName;
    /** 支付请求头中的 token（登录后取得） */
    public String token;
    /** 本次支付可用的支付渠道 */
    public PayChannelDataBean channelData;
    public Dialog loading;

    public interface ActionCallback {
        void onSuccess();

        void onFailure();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 显示加载框，resName 为提示文字的字符串资源名
     */
    public void showLoading(Activity activity, String resName, boolean cancelable) {
        hideLoading();
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.com_lenovo_pay_loading_dialog);
        ((TextView) dialog.findViewById(R.id.com_lenovo_pay_tv_loading)).setText(ReportUtil.getResourceId(activity, "string", resName));
        dialog.setCancelable(cancelable);
        dialog.show();
        loading = dialog;
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }
}
