package util;

/**
 * String joins used while building the HTML log lines.
 */
public final class HtmlFormat {
    // No placeholder is looked for: value is appended to text.
    public static String fillPlaceholder(String text, String value) {
        return text + value;
    }

    public static String append(String text, String suffix) {
        return text + suffix;
    }
}
