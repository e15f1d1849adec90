package r1;

import java.util.List;

/**
 * A JSON array as {@link b_2} hands it out: its items in {@link #a}.
 */
public class a_2 {
    public final List<Object> a;

    public a_2(List<Object> items) {
        a = items;
    }

    public Object a(int index) {
        return a.get(index);
    }
}
