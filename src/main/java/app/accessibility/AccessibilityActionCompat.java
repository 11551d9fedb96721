/*
 * Builds, when the class loads, a table of accessibility actions that each pair an integer id with
 * a platform AccessibilityAction. Of the entries created in the static block only two are kept, in
 * public static fields; the rest are built and dropped. Whenever no platform action is passed, the
 * constructor fills in one built from the id with no label, so platformAction is never null once
 * built. Equality and hashing rest on that platform object alone, while toString names the action
 * through NodeInfoWrapper.actionName and falls back to the platform label.
 */
package app.accessibility;

import android.os.Build.VERSION;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

public final class AccessibilityActionCompat {
    /**
     * Set last in the static block; below SDK 34 it wraps a platform action built from
     * android.R.id.accessibilityActionScrollInDirection with no label.
     */
    public static final AccessibilityActionCompat ACTION_SCROLL_IN_DIRECTION;
    /**
     * Below SDK 23 this holds a label-less action built from
     * android.R.id.accessibilityActionScrollToPosition instead of the platform constant.
     */
    public static final AccessibilityActionCompat ACTION_SCROLL_TO_POSITION;
    /**
     * The id passed in, kept as given; only toString reads it, for the name lookup.
     */
    public final int actionId;
    /**
     * Typed Object, but toString casts it to AccessibilityAction, so any object passed to the
     * constructor must be one.
     */
    public final Object platformAction;

    static {
        // The first 22 ids are bit flags, each double the last, from 1 up to 2097152; all pass a
        // null platform action, so the constructor builds one from the id.
        new AccessibilityActionCompat((Object) null, 1, (Class) null);
        new AccessibilityActionCompat((Object) null, 2, (Class) null);
        new AccessibilityActionCompat((Object) null, 4, (Class) null);
        new AccessibilityActionCompat((Object) null, 8, (Class) null);
        new AccessibilityActionCompat((Object) null, 16, (Class) null);
        new AccessibilityActionCompat((Object) null, 32, (Class) null);
        new AccessibilityActionCompat((Object) null, 64, (Class) null);
        new AccessibilityActionCompat((Object) null, 128, (Class) null);
        new AccessibilityActionCompat((Object) null, 256, (Class) AccessibilityCommandSetProgress.class);
        new AccessibilityActionCompat((Object) null, 512, (Class) AccessibilityCommandSetProgress.class);
        new AccessibilityActionCompat((Object) null, 1024, (Class) AccessibilityCommandMoveWindow.class);
        new AccessibilityActionCompat((Object) null, 2048, (Class) AccessibilityCommandMoveWindow.class);
        new AccessibilityActionCompat((Object) null, 4096, (Class) null);
        new AccessibilityActionCompat((Object) null, 8192, (Class) null);
        new AccessibilityActionCompat((Object) null, 16384, (Class) null);
        new AccessibilityActionCompat((Object) null, 32768, (Class) null);
        new AccessibilityActionCompat((Object) null, 65536, (Class) null);
        new AccessibilityActionCompat((Object) null, 131072, (Class) AccessibilityCommandSetText.class);
        new AccessibilityActionCompat((Object) null, 262144, (Class) null);
        new AccessibilityActionCompat((Object) null, 524288, (Class) null);
        new AccessibilityActionCompat((Object) null, 1048576, (Class) null);
        new AccessibilityActionCompat((Object) null, 2097152, (Class) AccessibilityCommandShowTextSuggestions.class);
        // From here ids come from android.R.id, and the platform constant is used only when
        // SDK_INT reaches the level in the test. For example, on SDK 22 null is passed here, so
        // platformAction becomes new
        // AccessibilityAction(android.R.id.accessibilityActionShowOnScreen, null).
        new AccessibilityActionCompat(VERSION.SDK_INT >= 23 ? AccessibilityAction.ACTION_SHOW_ON_SCREEN : null, android.R.id.accessibilityActionShowOnScreen, (Class) null);
        ACTION_SCROLL_TO_POSITION = new AccessibilityActionCompat(VERSION.SDK_INT >= 23 ? AccessibilityAction.ACTION_SCROLL_TO_POSITION : null, android.R.id.accessibilityActionScrollToPosition, (Class) AccessibilityCommandScrollToPosition.class);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 23 ? AccessibilityAction.ACTION_SCROLL_UP : null, android.R.id.accessibilityActionScrollUp, (Class) null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 23 ? AccessibilityAction.ACTION_SCROLL_LEFT : null, android.R.id.accessibilityActionScrollLeft, (Class) null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 23 ? AccessibilityAction.ACTION_SCROLL_DOWN : null, android.R.id.accessibilityActionScrollDown, (Class) null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 23 ? AccessibilityAction.ACTION_SCROLL_RIGHT : null, android.R.id.accessibilityActionScrollRight, (Class) null);
        // The four page actions need SDK 29, while the scroll actions above need only 23.
        new AccessibilityActionCompat(VERSION.SDK_INT >= 29 ? AccessibilityAction.ACTION_PAGE_UP : null, android.R.id.accessibilityActionPageUp, (Class) null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 29 ? AccessibilityAction.ACTION_PAGE_DOWN : null, android.R.id.accessibilityActionPageDown, (Class) null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 29 ? AccessibilityAction.ACTION_PAGE_LEFT : null, android.R.id.accessibilityActionPageLeft, (Class) null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 29 ? AccessibilityAction.ACTION_PAGE_RIGHT : null, android.R.id.accessibilityActionPageRight, (Class) null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 23 ? AccessibilityAction.ACTION_CONTEXT_CLICK : null, android.R.id.accessibilityActionContextClick, (Class) null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 24 ? AccessibilityAction.ACTION_SET_PROGRESS : null, android.R.id.accessibilityActionSetProgress, (Class) AccessibilityCommandSetProgressRange.class);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 26 ? AccessibilityAction.ACTION_MOVE_WINDOW : null, android.R.id.accessibilityActionMoveWindow, (Class) AccessibilityCommandScrollInDirection.class);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 28 ? AccessibilityAction.ACTION_SHOW_TOOLTIP : null, android.R.id.accessibilityActionShowTooltip, (Class) null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 28 ? AccessibilityAction.ACTION_HIDE_TOOLTIP : null, android.R.id.accessibilityActionHideTooltip, (Class) null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 30 ? AccessibilityAction.ACTION_PRESS_AND_HOLD : null, android.R.id.accessibilityActionPressAndHold, (Class) null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 30 ? AccessibilityAction.ACTION_IME_ENTER : null, android.R.id.accessibilityActionImeEnter, (Class) null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 32 ? AccessibilityAction.ACTION_DRAG_START : null, android.R.id.accessibilityActionDragStart, (Class) null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 32 ? AccessibilityAction.ACTION_DRAG_DROP : null, android.R.id.accessibilityActionDragDrop, (Class) null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 32 ? AccessibilityAction.ACTION_DRAG_CANCEL : null, android.R.id.accessibilityActionDragCancel, (Class) null);
        new AccessibilityActionCompat(VERSION.SDK_INT >= 33 ? AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null, android.R.id.accessibilityActionShowTextSuggestions, (Class) null);
        // The conditional evaluates ScrollActions.scrollInDirection() only on SDK 34 and up, so
        // older devices never call it.
        ACTION_SCROLL_IN_DIRECTION = new AccessibilityActionCompat(VERSION.SDK_INT >= 34 ? ScrollActions.scrollInDirection() : null, android.R.id.accessibilityActionScrollInDirection, (Class) null);
    }

    /**
     * Keeps the id as given and uses the supplied platform action as it is; a null one is replaced
     * by an AccessibilityAction with that id and a null label.
     */
    public AccessibilityActionCompat(Object platformAction, int actionId, Class cls) {
        this.actionId = actionId;
        if (platformAction == null) {
            this.platformAction = new AccessibilityAction(actionId, null);
        } else {
            this.platformAction = platformAction;
        }
    }

    /**
     * Compares platform actions only, not actionId, so two instances with equal platform actions
     * are equal even if their ids differ.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object otherAction = ((AccessibilityActionCompat) other).platformAction;
        Object ownAction = this.platformAction;
        if (ownAction != null) {
            return ownAction.equals(otherAction);
        }
        // Reached only when this platformAction is null, which the constructor does not allow; the
        // result is then true only when the other's is also null.
        if (otherAction != null) {
            return false;
        }
        return true;
    }

    /**
     * Takes the platform action's hash, or 0 when it is null, matching equals, which also uses
     * only that field.
     */
    @Override
    public final int hashCode() {
        Object action = this.platformAction;
        int hash;
        if (action != null) {
            hash = action.hashCode();
        } else {
            hash = 0;
        }
        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder("AccessibilityActionCompat: ");
        // When actionName returns ACTION_UNKNOWN and the platform action has a label, the label
        // replaces it; with no label the text stays AccessibilityActionCompat: ACTION_UNKNOWN.
        String label = NodeInfoWrapper.actionName(this.actionId);
        if (label.equals("ACTION_UNKNOWN")) {
            Object act = this.platformAction;
            if (((AccessibilityAction) act).getLabel() != null) {
                label = ((AccessibilityAction) act).getLabel().toString();
            }
        }
        s.append(label);
        return s.toString();
    }
}
