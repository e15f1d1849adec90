/*
 * Third-party login hook that ignores the chosen platform URL.
 */
package pay;

import com.lenovo.lsf.lenovoid.OnThirdLoginListener;

/* 第三方登录监听的空实现 */
public class EmptyThirdLoginListener implements OnThirdLoginListener {
    @Override
    public void chooseThridPlatform(final String request_url) {

    }
}
