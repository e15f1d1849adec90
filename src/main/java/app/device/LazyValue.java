package app.device;

/**
 * @param <T> 数据类型
 */
public abstract class LazyValue<T> {

    /**
     * When use double check lock, value should be volatile to ensure get correctly.
     */
    public volatile T value;
    /**
     * Both branches of get() behave the same, so mode currently has no effect on the result.
     */
    public final int mode;

    public LazyValue(int mode) {
        this.mode = mode;
    }

    /**
     * 计算该数据，在get方法上有对象锁保护,因此无需再加锁.
     *
     * @param objects 参数
     * @return 返回计算数据
     */
    public abstract T compute(Object... objects);

    /**
     * Double-checked locking. compute runs at most once while it returns non-null; a null result
     * is recomputed on the next call, and later arguments are ignored once a value is set.
     */
    public final Object get(final Object... args) {
        switch (mode) {
            case 0:
                if (value == null) {
                    synchronized (this) {
                        if (value == null) {
                            value = compute(args);
                        }
                    }
                }
                return value;
            default:
                if (value == null) {
                    synchronized (this) {
                        if (value == null) {
                            value = compute(args);
                        }
                    }
                }
                return value;
        }
    }
}
