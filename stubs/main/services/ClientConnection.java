// Stand-in for a Play services client connection: its client and the calls queued on it.
package services;

import java.util.ArrayDeque;

public final class ClientConnection {
    public ConnectionManager apiClient;
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    /**
     * Runs and removes the queued calls in order.
     */
    public void process() {
        Runnable call;
        while ((call = this.pending.poll()) != null) {
            call.run();
        }
    }
}
