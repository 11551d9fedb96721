/*
 * Empty abstract ViewUtils subtype, given as the class argument for ids 1024 and 2048 in
 * AccessibilityActionCompat.
 */
package app.accessibility;

import app.util.ViewUtils;

public abstract class AccessibilityCommandMoveWindow extends ViewUtils {
}
