/*
 * Defines a protocol-buffers lite message type that has no fields, along with its builder and
 * static parsing entry points. Every builder, parser and parse call goes through DEFAULT_INSTANCE,
 * which is created and registered with GeneratedMessageLite when the class loads. The runtime
 * calls dynamicMethod to obtain new instances, builders, schema info, the default instance and a
 * parser that is created lazily and then shared.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Requests$Empty extends
    GeneratedMessageLite<Requests$Empty, Requests$Empty.EmptyBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  /**
   * The constructor is private, so instances come only from NEW_MUTABLE_INSTANCE and the static
   * initializer. With no fields, every instance carries the same content.
   */
  private Requests$Empty() {}

  /**
   * This builder has no setters because the message has no fields. It is created only through
   * newBuilder or NEW_BUILDER and starts from the default instance.
   */
  public static final class EmptyBuilder extends
      GeneratedMessageLite.Builder<Requests$Empty, EmptyBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    // Construct using unnamed.Requests$Empty.newBuilder()
    private EmptyBuilder() {
      super(Requests$Empty.defaultInstance());
    }
  }
  /**
   * Dispatches each runtime request by its MethodToInvoke value and ignores arg0 and arg1.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Requests$Empty();
      }
      case NEW_BUILDER: {
        return new EmptyBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          // The array is null because there are no field names to bind to the schema info.
          Object[] objects = null;
          String info =
              "\0\0";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Requests$Empty> parser = PARSER;
        // This is double-checked locking: the volatile field is read without the lock first, then
        // read again inside it. Racing threads therefore publish a single parser that is fully
        // built.
        if (parser == null) {
          synchronized (Requests$Empty.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Requests$Empty>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Always reports the message as initialized, since there are no required fields to check;
        // the SET case below stores nothing.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    // Any MethodToInvoke value without a case above ends here.
    throw new UnsupportedOperationException();
  }


  private static final Requests$Empty DEFAULT_INSTANCE;
  static {
    // DEFAULT_INSTANCE must be assigned before registration, because every static helper below
    // reads it.
    Requests$Empty defaultInstance = new Requests$Empty();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Requests$Empty.class, defaultInstance);
  }

  /**
   * Package-private so that the EmptyBuilder constructor can seed itself from the default
   * instance.
   */
  static Requests$Empty defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static EmptyBuilder newBuilder() {
    return (EmptyBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static EmptyBuilder newBuilder(Requests$Empty prototype) {
    // The returned builder starts from the given prototype rather than from an empty message.
    return (EmptyBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }
  public static com.google.protobuf.Parser<Requests$Empty> parser() {
    // Returns the same shared parser that the GET_PARSER case creates.
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static Requests$Empty getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Requests$Empty> PARSER;

  /**
   * Each parse overload hands DEFAULT_INSTANCE to the inherited helper as the type template.
   * Malformed input raises InvalidProtocolBufferException, and stream read failures raise
   * IOException.
   */
  public static Requests$Empty parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Requests$Empty parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Requests$Empty parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Requests$Empty parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Requests$Empty parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Requests$Empty parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Requests$Empty parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a length prefix first, then parses only that many bytes from the stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Requests$Empty parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Requests$Empty parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Requests$Empty parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Requests$Empty parseFrom(ByteBuffer input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Requests$Empty parseFrom(
      ByteBuffer input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
}
