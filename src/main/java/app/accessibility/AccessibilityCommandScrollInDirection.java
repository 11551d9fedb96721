/*
 * Empty abstract ViewUtils subtype, given as the class argument for the move-window entry in
 * AccessibilityActionCompat.
 */
package app.accessibility;

import app.util.ViewUtils;

public abstract class AccessibilityCommandScrollInDirection extends ViewUtils {
}
