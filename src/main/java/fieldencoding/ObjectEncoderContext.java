/*
 * Sink that writes the named fields of an object, each described by a FieldDescriptor; every
 * method returns a context so calls can be chained.
 */
package fieldencoding;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext encode(FieldDescriptor fieldDescriptor, Object obj) throws IOException;

    ObjectEncoderContext encodeInt(FieldDescriptor fieldDescriptor, int i) throws IOException;

    ObjectEncoderContext encodeLong(FieldDescriptor fieldDescriptor, long j) throws IOException;
}
