/*
 * A callback through which billing code reports its result as an int command.
 */
package billing;

/**
 * Receives the billing outcome as a command; 560 means the unlock purchase is owned.
 */
public interface BillingListener {
    void handleCommand(int command);
}
