/*
 * Sink for encoding a single unnamed value; its methods return the context so calls can be
 * chained.
 */
package fieldencoding;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext encodeBoolean(boolean z) throws IOException;

    ValueEncoderContext encodeString(String str) throws IOException;
}
