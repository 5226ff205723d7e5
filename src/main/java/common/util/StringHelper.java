package common.util;

/**
 * StringBuilder shortcuts.
 */
public class StringHelper {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
