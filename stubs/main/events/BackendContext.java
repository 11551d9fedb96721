// Stand-in for datatransport's TransportContext: backend name, extras and priority.
package events;

import app.controls.ActionDispatcher;
import logging.Priority;

public final class BackendContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public BackendContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    /**
     * The builder is an ActionDispatcher of kind 7 with the default priority already set.
     */
    public static ActionDispatcher builder() {
        ActionDispatcher builder = new ActionDispatcher(7);
        builder.priority = Priority.DEFAULT;
        return builder;
    }
}
