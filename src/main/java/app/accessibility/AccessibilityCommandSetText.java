/*
 * Empty abstract ViewUtils subtype, given as the class argument for id 131072 in
 * AccessibilityActionCompat.
 */
package app.accessibility;

import app.util.ViewUtils;

public abstract class AccessibilityCommandSetText extends ViewUtils {
}
