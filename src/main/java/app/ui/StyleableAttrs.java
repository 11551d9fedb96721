/*
 * Holds the attribute id arrays passed to obtainStyledAttributes. The position of each id in its
 * array is the index the reading code passes to the TypedArray getters, so reordering entries
 * without updating the readers would make them read the wrong attributes.
 */
package app.ui;

import com.mideto.cyutils.R;

/**
 * Attribute ids that the custom views read with obtainStyledAttributes, in index order.
 */
public abstract class StyleableAttrs {

    /**
     * FastScrollRecyclerView's and FastScroller's attributes: 11 ids, so valid indexes are 0 to 10.
     */
    public static final int[] FAST_SCROLL_RECYCLER_VIEW = {
        R.attr.fastScrollAutoHide,
        R.attr.fastScrollAutoHideDelay,
        R.attr.fastScrollPopupBackgroundSize,
        R.attr.fastScrollPopupBgColor,
        R.attr.fastScrollPopupPosition,
        R.attr.fastScrollPopupTextColor,
        R.attr.fastScrollPopupTextSize,
        R.attr.fastScrollThumbColor,
        R.attr.fastScrollThumbEnabled,
        R.attr.fastScrollThumbInactiveColor,
        R.attr.fastScrollTrackColor
    };

    /**
     * SimpleTextView's attributes, filled in the static block below; only indexes 0 and 1.
     */
    public static final int[] SIMPLE_TEXT_VIEW = new int[2];
    static {
        // Index 0 is read as the font name and index 1 as the font style.
        SIMPLE_TEXT_VIEW[0] = R.attr.fontName;
        SIMPLE_TEXT_VIEW[1] = R.attr.fontStyle;
    }
}
