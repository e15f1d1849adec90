/*
 * A one-constant enum used as shared mutable state for the pay flow. PayLoginTask writes token,
 * account id, name and useAccountId into INIT for later readers, and none of these fields is
 * synchronized. It also wraps the loading dialog that CipherUtils holds statically, and checks
 * whether a package is installed.
 */
package manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lenovo.intermodal.bean.PayChannelDataBean;
import com.lenovo.lsf.lenovoid.utility.CipherUtils;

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

    public interface ActionCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Any installed package resolves with flags 0; NameNotFoundException means the package is
     * absent.
     */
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
        CipherUtils.showLoadingDialog(activity, ReportUtil.getResourceId(activity, "string", resName));
        // This acts on the dialog that showLoadingDialog just left in CipherUtils.loadingDialog,
        // so these two calls must stay in this order.
        CipherUtils.loadingDialog.setCancelable(cancelable);
    }

    public void hideLoading() {
        CipherUtils.dismissLoadingDialog();
        // 用户已取消的加载框不在显示中，dismissLoadingDialog 不会清掉它；清掉后下次在当前页面新建
        CipherUtils.loadingDialog = null;
    }
}
