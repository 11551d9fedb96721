/*
 * Static pass-throughs to AccessibilityNodeInfo and its CollectionItemInfo, so callers reach these
 * platform calls through one class. The child and parent lookups forward the prefetching strategy
 * to the platform. They wrap a non-null node in a NodeInfoWrapper with a second argument of 0 and
 * return null when the platform returns no node. The collection item factory fills every builder
 * field from its arguments and wraps the built result in CollectionItemInfoWrapper.
 */
package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

 public abstract  class AccessibilityNodeInfoHelper {

    public static CollectionItemInfoWrapper createCollectionItemInfo(boolean heading, int columnIndex, int rowIndex, int columnSpan, int rowSpan, boolean selected, String rowTitle, String columnTitle) {
        return new CollectionItemInfoWrapper(new AccessibilityNodeInfo.CollectionItemInfo.Builder().setHeading(heading).setColumnIndex(columnIndex).setRowIndex(rowIndex).setColumnSpan(columnSpan).setRowSpan(rowSpan).setSelected(selected).setRowTitle(rowTitle).setColumnTitle(columnTitle).build());
    }

    public static NodeInfoWrapper getChild(AccessibilityNodeInfo info, int index, int prefetchingStrategy) {
        AccessibilityNodeInfo child = info.getChild(index, prefetchingStrategy);
        if (child != null) {
            return new NodeInfoWrapper(child, 0);
        }
        return null;
    }

    /**
     * Takes Object and casts it to CollectionItemInfo, so passing any other type throws
     * ClassCastException; getRowTitle below works the same way.
     */
    public static String getColumnTitle(Object obj) {
        return ((AccessibilityNodeInfo.CollectionItemInfo) obj).getColumnTitle();
    }

    public static String getRowTitle(Object obj) {
        return ((AccessibilityNodeInfo.CollectionItemInfo) obj).getRowTitle();
    }

    public static AccessibilityNodeInfo.ExtraRenderingInfo getExtraRenderingInfo(AccessibilityNodeInfo info) {
        return info.getExtraRenderingInfo();
    }

    public static NodeInfoWrapper getParent(AccessibilityNodeInfo info, int prefetchingStrategy) {
        AccessibilityNodeInfo parent = info.getParent(prefetchingStrategy);
        if (parent != null) {
            return new NodeInfoWrapper(parent, 0);
        }
        return null;
    }

    public static String getUniqueId(AccessibilityNodeInfo info) {
        return info.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo info) {
        return info.isTextSelectable();
    }

    public static void setTextSelectable(AccessibilityNodeInfo info, boolean selectable) {
        info.setTextSelectable(selectable);
    }

    public static void setUniqueId(AccessibilityNodeInfo info, String uniqueId) {
        info.setUniqueId(uniqueId);
    }
}
