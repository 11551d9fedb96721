// Stand-in for androidx HtmlCompat.fromHtml.
package support;

import android.text.Html;
import android.text.Spanned;

public abstract class HtmlText {
    public static Spanned fromHtml(String source) {
        // Fixed legacy mode; HtmlCompat takes the flags.
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }
}
