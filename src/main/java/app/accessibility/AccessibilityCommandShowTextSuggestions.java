/*
 * Empty abstract ViewUtils subtype, given as the class argument for id 2097152 in
 * AccessibilityActionCompat.
 */
package app.accessibility;

import app.util.ViewUtils;

public abstract class AccessibilityCommandShowTextSuggestions extends ViewUtils {
}
