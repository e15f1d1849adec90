/*
 * Wraps the context through ContextHolder; mode 1 also resets the inherited state field to 0.
 */
package app.context;

import android.content.Context;

import base.ContextHolder;

public class ContextInitializer extends ContextHolder {

    public ContextInitializer(Context context, int mode) {
        super(context);
        // 模式为1时将状态重置为0
        if (mode == 1) {
            state = 0;
        }
    }
}
