/*
 * Empty abstract ViewUtils subtype, given as the class argument for the scroll-to-position entry
 * in AccessibilityActionCompat.
 */
package app.accessibility;

import app.util.ViewUtils;

public abstract class AccessibilityCommandScrollToPosition extends ViewUtils {
}
