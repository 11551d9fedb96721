/*
 * Pairs an int kind with the controller object that the answer to a USB permission request is
 * routed to. Both fields are fixed at construction.
 */
package app.controls;

/**
 * Given to UsbPermissionReceiver: the answer to a USB permission request restarts the
 * controller's polling.
 */
public final class PermissionCallback {
    public final int kind;
    public final Object controller;

    public PermissionCallback(int kind, Object controller) {
        this.kind = kind;
        this.controller = controller;
    }
}
