package unnamed;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Requests$FinalSignUpRequest extends
    GeneratedMessageLite<Requests$FinalSignUpRequest, Requests$FinalSignUpRequest.FinalSignUpRequestBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private Requests$FinalSignUpRequest() {
    verifier_ = "";
  }
  public static final int VERIFIER_FIELD_NUMBER = 1;
  private String verifier_;
  /**
   * <code>string verifier = 1;</code>
   * @return The verifier.
   */
  public String getVerifier() {
    return verifier_;
  }
  /**
   * <code>string verifier = 1;</code>
   * @return The bytes for verifier.
   */
  public com.google.protobuf.ByteString
      getVerifierBytes() {
return com.google.protobuf.ByteString.copyFromUtf8(verifier_);
  }
  /**
   * <code>string verifier = 1;</code>
   * @param value The verifier to set.
   */
  private void setVerifier(
      String value) {
    value.getClass();

    verifier_ = value;
  }
  /**
   * <code>string verifier = 1;</code>
   */
  private void clearVerifier() {

    verifier_ = getDefaultInstance().getVerifier();
  }
  /**
   * <code>string verifier = 1;</code>
   * @param value The bytes for verifier to set.
   */
  private void setVerifierBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    verifier_ = value.toStringUtf8();

  }

  // Accessor used by the builder to reach the private setter.
  static void assignVerifier(Requests$FinalSignUpRequest request, String value) {
    request.setVerifier(value);
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Requests$FinalSignUpRequest();
      }
      case NEW_BUILDER: {
        return new FinalSignUpRequestBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "verifier_",
          };
          String info =
              "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Requests$FinalSignUpRequest> parser = PARSER;
        if (parser == null) {
          synchronized (Requests$FinalSignUpRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Requests$FinalSignUpRequest>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final Requests$FinalSignUpRequest DEFAULT_INSTANCE;
  static {
    Requests$FinalSignUpRequest defaultInstance = new Requests$FinalSignUpRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Requests$FinalSignUpRequest.class, defaultInstance);
  }

  static Requests$FinalSignUpRequest defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static FinalSignUpRequestBuilder newBuilder() {
    return (FinalSignUpRequestBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static FinalSignUpRequestBuilder newBuilder(Requests$FinalSignUpRequest prototype) {
    return (FinalSignUpRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }
  public static com.google.protobuf.Parser<Requests$FinalSignUpRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static Requests$FinalSignUpRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Requests$FinalSignUpRequest> PARSER;

  public static final class FinalSignUpRequestBuilder extends
      GeneratedMessageLite.Builder<Requests$FinalSignUpRequest, FinalSignUpRequestBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    // Construct using unnamed.Requests$FinalSignUpRequest.newBuilder()
    private FinalSignUpRequestBuilder() {
      super(Requests$FinalSignUpRequest.defaultInstance());
    }
    /**
     * <code>string verifier = 1;</code>
     * @param value The verifier to set.
     * @return This builder for chaining.
     */
    public FinalSignUpRequestBuilder setVerifier2(
        String value) {
      copyOnWrite();
      Requests$FinalSignUpRequest.assignVerifier((Requests$FinalSignUpRequest)instance, value);
      return this;
    }
  }

  public static Requests$FinalSignUpRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Requests$FinalSignUpRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Requests$FinalSignUpRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Requests$FinalSignUpRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Requests$FinalSignUpRequest parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Requests$FinalSignUpRequest parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Requests$FinalSignUpRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Requests$FinalSignUpRequest parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Requests$FinalSignUpRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Requests$FinalSignUpRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Requests$FinalSignUpRequest parseFrom(ByteBuffer input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Requests$FinalSignUpRequest parseFrom(
      ByteBuffer input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
}
