// Stand-in for firebase-encoders-proto's ProtobufDataEncoderContext: encoders write through out.
package proto;

import java.io.OutputStream;
import java.util.Map;

import encoding.ObjectEncoder;

public final class StreamEncoder {
    public final OutputStream out;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallback;

    /**
     * Only holds these; the real context also writes protobuf fields itself through its add
     * methods.
     */
    public StreamEncoder(OutputStream out, Map objectEncoders, Map valueEncoders, ObjectEncoder fallback) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
    }
}
