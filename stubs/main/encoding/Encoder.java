// Stand-in for firebase-encoders' Encoder.
package encoding;

import java.io.IOException;

import proto.StreamEncoder;

public interface Encoder {
    void encode(Object value, StreamEncoder context) throws IOException;
}
