// Stand-in for a Play Billing pending query (only a parameter type here).
package support;

public final class PendingQuery {
}
