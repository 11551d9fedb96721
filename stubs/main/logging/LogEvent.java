// Stand-in for Play Billing's log event: the already-serialized log message.
package logging;

import java.io.ByteArrayOutputStream;

public final class LogEvent {
    public final ByteArrayOutputStream message;

    public LogEvent(ByteArrayOutputStream message) {
        this.message = message;
    }
}
