package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by an access object message and its builder.
 */
public interface AccessObjectOrBuilder extends MessageLiteOrBuilder {
}
