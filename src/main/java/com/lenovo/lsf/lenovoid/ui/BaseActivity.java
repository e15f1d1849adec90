package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.os.Bundle;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.utility.LenovoSetBean;
import com.lenovo.lsf.lenovoid.utility.LenovoSetLoader;

/**
 * The account screens' base: the account UI settings, and drawables by name.
 */
public class BaseActivity extends Activity {
    /** The realm of the service tickets for the account screens' own calls. */
    public static final String REALM = "auth-realm.example";

    public LenovoSetBean lenovoSetBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate first, so these settings are loaded before their own
        // setup runs.
        lenovoSetBean = LenovoSetLoader.loadConfig(this);
    }

    public int getDrawableId(String name) {
        return ResourceHelper.getIdentifier(this, "drawable", name);
    }
}
