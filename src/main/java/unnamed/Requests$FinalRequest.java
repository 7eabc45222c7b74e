package unnamed;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Requests$FinalRequest extends
    GeneratedMessageLite<Requests$FinalRequest, Requests$FinalRequest.FinalRequestBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private Requests$FinalRequest() {
    proof_ = "";
    publicData_ = "";
  }
  public static final int PROOF_FIELD_NUMBER = 2;
  private String proof_;
  /**
   * <code>string proof = 2;</code>
   * @return The proof.
   */
  public String getProof() {
    return proof_;
  }
  /**
   * <code>string proof = 2;</code>
   * @return The bytes for proof.
   */
  public com.google.protobuf.ByteString
      getProofBytes() {
return com.google.protobuf.ByteString.copyFromUtf8(proof_);
  }
  /**
   * <code>string proof = 2;</code>
   * @param value The proof to set.
   */
  private void setProof(
      String value) {
    value.getClass();

    proof_ = value;
  }
  /**
   * <code>string proof = 2;</code>
   */
  private void clearProof() {

    proof_ = getDefaultInstance().getProof();
  }
  /**
   * <code>string proof = 2;</code>
   * @param value The bytes for proof to set.
   */
  private void setProofBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    proof_ = value.toStringUtf8();

  }

  public static final int PUBLIC_DATA_FIELD_NUMBER = 1;
  private String publicData_;
  /**
   * <code>string public_data = 1;</code>
   * @return The publicData.
   */
  public String getPublicData() {
    return publicData_;
  }
  /**
   * <code>string public_data = 1;</code>
   * @return The bytes for publicData.
   */
  public com.google.protobuf.ByteString
      getPublicDataBytes() {
return com.google.protobuf.ByteString.copyFromUtf8(publicData_);
  }
  /**
   * <code>string public_data = 1;</code>
   * @param value The publicData to set.
   */
  private void setPublicData(
      String value) {
    value.getClass();

    publicData_ = value;
  }
  /**
   * <code>string public_data = 1;</code>
   */
  private void clearPublicData() {

    publicData_ = getDefaultInstance().getPublicData();
  }
  /**
   * <code>string public_data = 1;</code>
   * @param value The bytes for publicData to set.
   */
  private void setPublicDataBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    publicData_ = value.toStringUtf8();

  }

  // Accessors used by the builder to reach the private setters.
  static void assignProof(Requests$FinalRequest request, String value) {
    request.setProof(value);
  }

  static void assignPublicData(Requests$FinalRequest request, String value) {
    request.setPublicData(value);
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Requests$FinalRequest();
      }
      case NEW_BUILDER: {
        return new FinalRequestBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "publicData_",
            "proof_",
          };
          String info =
              "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Requests$FinalRequest> parser = PARSER;
        if (parser == null) {
          synchronized (Requests$FinalRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Requests$FinalRequest>(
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


  private static final Requests$FinalRequest DEFAULT_INSTANCE;
  static {
    Requests$FinalRequest defaultInstance = new Requests$FinalRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Requests$FinalRequest.class, defaultInstance);
  }

  static Requests$FinalRequest defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static FinalRequestBuilder newBuilder() {
    return (FinalRequestBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static FinalRequestBuilder newBuilder(Requests$FinalRequest prototype) {
    return (FinalRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }
  public static com.google.protobuf.Parser<Requests$FinalRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static Requests$FinalRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Requests$FinalRequest> PARSER;

  public static final class FinalRequestBuilder extends
      GeneratedMessageLite.Builder<Requests$FinalRequest, FinalRequestBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    // Construct using unnamed.Requests$FinalRequest.newBuilder()
    private FinalRequestBuilder() {
      super(Requests$FinalRequest.defaultInstance());
    }
    /**
     * <code>string proof = 2;</code>
     * @param value The proof to set.
     * @return This builder for chaining.
     */
    public FinalRequestBuilder setProof2(
        String value) {
      copyOnWrite();
      Requests$FinalRequest.assignProof((Requests$FinalRequest)instance, value);
      return this;
    }
    /**
     * <code>string public_data = 1;</code>
     * @param value The publicData to set.
     * @return This builder for chaining.
     */
    public FinalRequestBuilder setPublicData2(
        String value) {
      copyOnWrite();
      Requests$FinalRequest.assignPublicData((Requests$FinalRequest)instance, value);
      return this;
    }
  }

  public static Requests$FinalRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Requests$FinalRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Requests$FinalRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Requests$FinalRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Requests$FinalRequest parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Requests$FinalRequest parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Requests$FinalRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Requests$FinalRequest parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Requests$FinalRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Requests$FinalRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Requests$FinalRequest parseFrom(ByteBuffer input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Requests$FinalRequest parseFrom(
      ByteBuffer input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
}
