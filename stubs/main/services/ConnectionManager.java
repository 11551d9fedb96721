// Stand-in for Play services' GoogleApiClient: a client that can be disconnected.
package services;

public final class ConnectionManager {
    public volatile boolean connected = true;
    public String disconnectReason;

    public void disconnect(String reason) {
        this.disconnectReason = reason;
        this.connected = false;
    }
}
