package android.support.v4.media;

/**
 * Outlined string concatenation that ReportUtil calls.
 */
public class a_2 {

    public static String a(String s, int i) {
        return s + i;
    }
}
