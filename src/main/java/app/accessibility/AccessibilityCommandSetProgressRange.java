/*
 * Empty abstract ViewUtils subtype, given as the class argument for the set-progress entry in
 * AccessibilityActionCompat.
 */
package app.accessibility;

import app.util.ViewUtils;

public abstract class AccessibilityCommandSetProgressRange extends ViewUtils {
}
