package app.ui;

/**
 * Drawable resource ids.
 */
public abstract class IconResources {

    /**
     * Holds 11 ids, so valid indexes are 0 to 10.
     */
    public static final int[] ACTION_ICON_IDS = {
        2130837525,
        2130837526,
        2130837530,
        2130837531,
        2130837532,
        2130837533,
        2130837534,
        2130837535,
        2130837536,
        2130837537,
        2130837538
    };

    /**
     * Filled in the static block below; only indexes 0 and 1.
     */
    public static final int[] STATUS_ICON_IDS = new int[2];
    static {
        STATUS_ICON_IDS[0] = 2130837543;
        STATUS_ICON_IDS[1] = 2130837552;
    }
}
