package base;

import android.content.Context;

/**
 * Holds a context; state is 1 while it does.
 */
public class ContextHolder {
    protected final Context context;
    protected int state;

    public ContextHolder(Context context) {
        this.context = context;
        // state starts at 1 while the context is held.
        this.state = 1;
    }
}
