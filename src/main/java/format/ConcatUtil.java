package format;

public class ConcatUtil {

    public static String join(String s, long l) {
        return s + l;
    }
}
