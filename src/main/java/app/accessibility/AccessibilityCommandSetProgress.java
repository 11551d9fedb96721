/*
 * Empty abstract ViewUtils subtype, given as the class argument for ids 256 and 512 in
 * AccessibilityActionCompat.
 */
package app.accessibility;

import app.util.ViewUtils;

public abstract class AccessibilityCommandSetProgress extends ViewUtils {
}
