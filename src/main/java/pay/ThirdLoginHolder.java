/*
 * Holds the third-party login hook that LoginTask passes to LenovoIDApi.
 */
package pay;

import com.lenovo.lsf.lenovoid.OnThirdLoginListener;

/* 第三方登录监听使用空实现 */
public enum ThirdLoginHolder {
    INIT;
    public  OnThirdLoginListener thirdLoginListener = new EmptyThirdLoginListener();
}
