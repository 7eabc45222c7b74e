package unnamed;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TeamResponses$GenericSSOTeamMemberJoinResponse extends
        GeneratedMessageLite<
                TeamResponses$GenericSSOTeamMemberJoinResponse,
                TeamResponses$GenericSSOTeamMemberJoinResponse.Builder>
        implements com.google.protobuf.MessageLiteOrBuilder {
  public static final int ACTION_RESPONSE_FIELD_NUMBER = 1;
  public static final int ERROR_FIELD_NUMBER = 3;
  private static volatile com.google.protobuf.Parser<TeamResponses$GenericSSOTeamMemberJoinResponse> PARSER;
  public static final int SIGNUP_RESPONSE_FIELD_NUMBER = 2;
  private static final TeamResponses$GenericSSOTeamMemberJoinResponse DEFAULT_INSTANCE =
          new TeamResponses$GenericSSOTeamMemberJoinResponse();
  // Value of the response oneof; responseCase_ tells which field it holds (0 = none).
  private Object response_;
  private int responseCase_ = 0;

  static {
    GeneratedMessageLite.registerDefaultInstance(TeamResponses$GenericSSOTeamMemberJoinResponse.class,
            DEFAULT_INSTANCE);
  }

  private TeamResponses$GenericSSOTeamMemberJoinResponse() {
  }

  static TeamResponses$GenericSSOTeamMemberJoinResponse defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private void mergeActionResponse(Responses$EmptyResponse value) {
    value.getClass();
    if (responseCase_ == 1 && this.response_ != Responses$EmptyResponse.getDefaultInstance()) {
      this.response_ = ((Responses$EmptyResponse.Builder) Responses$EmptyResponse.newBuilder((Responses$EmptyResponse) this.response_)
              .mergeFrom(value)).buildPartial();
    } else {
      this.response_ = value;
    }
    responseCase_ = 1;
  }

  private void mergeError(Responses$GenericErrorResponse value) {
    value.getClass();
    if (responseCase_ == 3 && this.response_ != Responses$GenericErrorResponse.getDefaultInstance()) {
      this.response_ = ((Responses$GenericErrorResponse.Builder) Responses$GenericErrorResponse.newBuilder((Responses$GenericErrorResponse) this.response_)
              .mergeFrom(value)).buildPartial();
    } else {
      this.response_ = value;
    }
    responseCase_ = 3;
  }

  public static TeamResponses$GenericSSOTeamMemberJoinResponse.Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static TeamResponses$GenericSSOTeamMemberJoinResponse parseDelimitedFrom(InputStream input)
          throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static com.google.protobuf.Parser<TeamResponses$GenericSSOTeamMemberJoinResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void setActionResponse(Responses$EmptyResponse value) {
    value.getClass();
    this.response_ = value;
    responseCase_ = 1;
  }

  private void setError(Responses$GenericErrorResponse value) {
    value.getClass();
    this.response_ = value;
    responseCase_ = 3;
  }

  private void setSignupResponse(SignUpErrorCode value) {
    response_ = value.getNumber();
    responseCase_ = 2;
  }

  private void setSignupResponseValue(int value) {
    responseCase_ = 2;
    response_ = value;
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new TeamResponses$GenericSSOTeamMemberJoinResponse();
      case NEW_BUILDER:
        return new TeamResponses$GenericSSOTeamMemberJoinResponse.Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = {"response_", "responseCase_", Responses$EmptyResponse.class,
                Responses$GenericErrorResponse.class};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                "\0\u0003\u0001\0\u0001\u0003\u0003\0\0\0\u0001<\0\u0002?\0\u0003<\0", objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        com.google.protobuf.Parser<TeamResponses$GenericSSOTeamMemberJoinResponse> parser = PARSER;
        if (parser == null) {
          synchronized (TeamResponses$GenericSSOTeamMemberJoinResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<TeamResponses$GenericSSOTeamMemberJoinResponse>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public Responses$EmptyResponse getActionResponse() {
    if (responseCase_ == 1) {
      return (Responses$EmptyResponse) response_;
    }
    return Responses$EmptyResponse.getDefaultInstance();
  }

  public Responses$GenericErrorResponse getError() {
    if (responseCase_ == 3) {
      return (Responses$GenericErrorResponse) response_;
    }
    return Responses$GenericErrorResponse.getDefaultInstance();
  }

  public TeamResponses$GenericSSOTeamMemberJoinResponse.GenericSSOTeamMemberJoinResponseCase getResponseCase() {
    return TeamResponses$GenericSSOTeamMemberJoinResponse.GenericSSOTeamMemberJoinResponseCase.forNumber(responseCase_);
  }

  public SignUpErrorCode getSignupResponse() {
    if (responseCase_ == 2) {
      SignUpErrorCode result = SignUpErrorCode.forNumber((Integer) response_);
      return result == null ? SignUpErrorCode.UNRECOGNIZED : result;
    }
    return SignUpErrorCode.SIGNUP_UNKNOWN;
  }

  public int getSignupResponseValue() {
    if (responseCase_ == 2) {
      return (Integer) response_;
    }
    return 0;
  }

  public static TeamResponses$GenericSSOTeamMemberJoinResponse.Builder newBuilder(TeamResponses$GenericSSOTeamMemberJoinResponse prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static TeamResponses$GenericSSOTeamMemberJoinResponse parseDelimitedFrom(
          InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(
          ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(InputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(
          InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static TeamResponses$GenericSSOTeamMemberJoinResponse parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  private void clearActionResponse() {
    if (responseCase_ == 1) {
      responseCase_ = 0;
      response_ = null;
    }
  }

  private void clearError() {
    if (responseCase_ == 3) {
      responseCase_ = 0;
      response_ = null;
    }
  }

  private void clearResponse() {
    responseCase_ = 0;
    response_ = null;
  }

  private void clearSignupResponse() {
    if (responseCase_ == 2) {
      responseCase_ = 0;
      response_ = null;
    }
  }

  public static TeamResponses$GenericSSOTeamMemberJoinResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public boolean hasActionResponse() {
    return responseCase_ == 1;
  }

  public boolean hasError() {
    return responseCase_ == 3;
  }

  public boolean hasSignupResponse() {
    return responseCase_ == 2;
  }

  public enum GenericSSOTeamMemberJoinResponseCase {
    ACTION_RESPONSE(1),
    SIGNUP_RESPONSE(2),
    ERROR(3),
    RESPONSE_NOT_SET(0);

    private final int value;

    GenericSSOTeamMemberJoinResponseCase(int v) {
      this.value = v;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static TeamResponses$GenericSSOTeamMemberJoinResponse.GenericSSOTeamMemberJoinResponseCase valueOf(int value) {
      return forNumber(value);
    }

    public static TeamResponses$GenericSSOTeamMemberJoinResponse.GenericSSOTeamMemberJoinResponseCase forNumber(int value) {
      if (value != 0) {
        if (value != 1) {
          if (value != 2) {
            if (value != 3) {
              return null;
            }
            return ERROR;
          }
          return SIGNUP_RESPONSE;
        }
        return ACTION_RESPONSE;
      }
      return RESPONSE_NOT_SET;
    }

    public int getNumber() {
      return value;
    }
  }

  public static final class Builder
          extends GeneratedMessageLite.Builder<
          TeamResponses$GenericSSOTeamMemberJoinResponse,
          TeamResponses$GenericSSOTeamMemberJoinResponse.Builder>
          implements com.google.protobuf.MessageLiteOrBuilder {
    private Builder() {
      super(TeamResponses$GenericSSOTeamMemberJoinResponse.defaultInstance());
    }
  }

}
