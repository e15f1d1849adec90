/*
 * Plain stand-in for the Cocos engine's host activity (the engine itself can't be had here): a plain
 * Activity that registers itself as the engine's current activity.
 */
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;

public class CocosActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalObject.setActivity(this);
    }
}
