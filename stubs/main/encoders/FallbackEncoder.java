// Stand-in for firebase-encoders' fallback encoder: used when no encoder fits, so it always fails.
package encoders;

import encoding.EncodingException;
import encoding.ObjectEncoder;
import proto.StreamEncoder;

public final class FallbackEncoder implements ObjectEncoder {
    @Override // Encoder
    public void encode(Object value, StreamEncoder context) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
