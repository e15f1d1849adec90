/*
 * Adapts the LenovoID ST result to a plain success-or-failure listener, the form LoginTask uses.
 */
package pay;

import com.lenovo.lsf.lenovoid.OnAuthenListener;
import com.lenovo.lsf.lenovoid.OnSTInfoListener;
import com.lenovo.lsf.lenovoid.STInfo;

import java.util.LinkedHashMap;

/**
 * 执行登录回调获取ST任务时，监听到内部模块登录流程的登录结果后，告知外部的登录监听者登陆结果
 */
public class AuthenListenerAdapter implements OnSTInfoListener {

    // 依构造方式保存登录监听、请求头表或字符串
    public Object listener;

    public AuthenListenerAdapter() {
        this.listener = new LinkedHashMap<>();
    }

    public AuthenListenerAdapter(OnAuthenListener realListener) {
        this.listener = realListener;
    }

    public AuthenListenerAdapter(String realm) {
        this.listener = realm;
    }

    @Override
    public void onFinished(STInfo stInfo) {
        // On success the ST itself fills the second argument, and on failure the error code does.
        // The cast requires the OnAuthenListener constructor.
        final boolean isSuccess = stInfo.isStinfo();
        ((OnAuthenListener) listener).onFinished(isSuccess, isSuccess ? stInfo.getSt() : stInfo.getErrorCode());
    }
}
