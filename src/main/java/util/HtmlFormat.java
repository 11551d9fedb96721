/*
 * Plain concatenation: a null on either side shows up as the text null.
 */
package util;

/**
 * String joins used while building the HTML log lines.
 */
public final class HtmlFormat {
    public static String append(String text, String suffix) {
        return text + suffix;
    }
}
