// Stand-in for datatransport's EncodedPayload: bytes and the encoding they are in.
package events;

import logging.Encoding;

public final class Payload {
    public final Encoding encoding;
    public final byte[] bytes;

    public Payload(Encoding encoding, byte[] bytes) {
        // Nulls are kept here; datatransport's EncodedPayload throws NullPointerException for a
        // null encoding or null bytes.
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
