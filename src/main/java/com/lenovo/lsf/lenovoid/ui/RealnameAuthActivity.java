package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;

/**
 * Real-name check: the name and ID card number go to the account server with a service ticket of
 * the signed-in account; My account then reads the state (ifUserAuthenticated).
 */
public class RealnameAuthActivity extends AccountActionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this, "layout", "activity_realname"));
        view("bt_realname").setOnClickListener(v -> {
            String name = text("et_realname").trim();
            String idNumber = text("et_idcard").trim();
            run(() -> {
                STInfo st = LenovoIDApi.getSt(this, REALM);
                // Without a service ticket, the ticket's own error code is shown and the server is
                // not called; otherwise the server's answer goes through code().
                return st.isStinfo() ? code(LenovoIdServerApi.realNameAuth(this, REALM, st.getSt(), name, idNumber))
                        : st.getErrorCode();
            }, () -> done("realname_authenticate_success"));
        });
    }
}
