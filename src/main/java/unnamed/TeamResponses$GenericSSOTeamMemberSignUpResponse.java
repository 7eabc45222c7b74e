package unnamed;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TeamResponses$GenericSSOTeamMemberSignUpResponse extends
        GeneratedMessageLite<
                TeamResponses$GenericSSOTeamMemberSignUpResponse,
                TeamResponses$GenericSSOTeamMemberSignUpResponse.Builder>
        implements com.google.protobuf.MessageLiteOrBuilder {
  public static final int ERROR_FIELD_NUMBER = 3;
  public static final int FINAL_RESPONSE_FIELD_NUMBER = 2;
  public static final int INITIAL_RESPONSE_FIELD_NUMBER = 1;
  private static volatile com.google.protobuf.Parser<TeamResponses$GenericSSOTeamMemberSignUpResponse> PARSER;
  private static final TeamResponses$GenericSSOTeamMemberSignUpResponse DEFAULT_INSTANCE =
          new TeamResponses$GenericSSOTeamMemberSignUpResponse();
  // Value of the response oneof; responseCase_ tells which field it holds (0 = none).
  private Object response_;
  private int responseCase_ = 0;

  static {
    GeneratedMessageLite.registerDefaultInstance(TeamResponses$GenericSSOTeamMemberSignUpResponse.class,
            DEFAULT_INSTANCE);
  }

  private TeamResponses$GenericSSOTeamMemberSignUpResponse() {
  }

  static TeamResponses$GenericSSOTeamMemberSignUpResponse defaultInstance() {
    return DEFAULT_INSTANCE;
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

  private void mergeFinalResponse(Responses$EmptyResponse value) {
    value.getClass();
    if (responseCase_ == 2 && this.response_ != Responses$EmptyResponse.getDefaultInstance()) {
      this.response_ = ((Responses$EmptyResponse.Builder) Responses$EmptyResponse.newBuilder((Responses$EmptyResponse) this.response_)
              .mergeFrom(value)).buildPartial();
    } else {
      this.response_ = value;
    }
    responseCase_ = 2;
  }

  private void mergeInitialResponse(Responses$InitialSignUpResponse value) {
    value.getClass();
    if (responseCase_ == 1 && this.response_ != Responses$InitialSignUpResponse.getDefaultInstance()) {
      this.response_ = ((Responses$InitialSignUpResponse.Builder) Responses$InitialSignUpResponse.newBuilder((Responses$InitialSignUpResponse) this.response_)
              .mergeFrom(value)).buildPartial();
    } else {
      this.response_ = value;
    }
    responseCase_ = 1;
  }

  public static TeamResponses$GenericSSOTeamMemberSignUpResponse.Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseDelimitedFrom(InputStream input)
          throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static com.google.protobuf.Parser<TeamResponses$GenericSSOTeamMemberSignUpResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void setError(Responses$GenericErrorResponse value) {
    value.getClass();
    this.response_ = value;
    responseCase_ = 3;
  }

  private void setFinalResponse(Responses$EmptyResponse value) {
    value.getClass();
    this.response_ = value;
    responseCase_ = 2;
  }

  private void setInitialResponse(Responses$InitialSignUpResponse value) {
    value.getClass();
    this.response_ = value;
    responseCase_ = 1;
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new TeamResponses$GenericSSOTeamMemberSignUpResponse();
      case NEW_BUILDER:
        return new TeamResponses$GenericSSOTeamMemberSignUpResponse.Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = {"response_", "responseCase_", Responses$InitialSignUpResponse.class,
                Responses$EmptyResponse.class, Responses$GenericErrorResponse.class};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                "\0\u0003\u0001\0\u0001\u0003\u0003\0\0\0\u0001<\0\u0002<\0\u0003<\0", objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        com.google.protobuf.Parser<TeamResponses$GenericSSOTeamMemberSignUpResponse> parser = PARSER;
        if (parser == null) {
          synchronized (TeamResponses$GenericSSOTeamMemberSignUpResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<TeamResponses$GenericSSOTeamMemberSignUpResponse>(DEFAULT_INSTANCE);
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

  public Responses$GenericErrorResponse getError() {
    if (responseCase_ == 3) {
      return (Responses$GenericErrorResponse) response_;
    }
    return Responses$GenericErrorResponse.getDefaultInstance();
  }

  public Responses$EmptyResponse getFinalResponse() {
    if (responseCase_ == 2) {
      return (Responses$EmptyResponse) response_;
    }
    return Responses$EmptyResponse.getDefaultInstance();
  }

  public Responses$InitialSignUpResponse getInitialResponse() {
    if (responseCase_ == 1) {
      return (Responses$InitialSignUpResponse) response_;
    }
    return Responses$InitialSignUpResponse.getDefaultInstance();
  }

  public TeamResponses$GenericSSOTeamMemberSignUpResponse.GenericSSOTeamMemberSignUpResponseCase getResponseCase() {
    return TeamResponses$GenericSSOTeamMemberSignUpResponse.GenericSSOTeamMemberSignUpResponseCase.forNumber(responseCase_);
  }

  public static TeamResponses$GenericSSOTeamMemberSignUpResponse.Builder newBuilder(
          TeamResponses$GenericSSOTeamMemberSignUpResponse prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseDelimitedFrom(
          InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(
          ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(
          byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(InputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(
          InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static TeamResponses$GenericSSOTeamMemberSignUpResponse parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  private void clearError() {
    if (responseCase_ == 3) {
      responseCase_ = 0;
      response_ = null;
    }
  }

  private void clearFinalResponse() {
    if (responseCase_ == 2) {
      responseCase_ = 0;
      response_ = null;
    }
  }

  private void clearInitialResponse() {
    if (responseCase_ == 1) {
      responseCase_ = 0;
      response_ = null;
    }
  }

  private void clearResponse() {
    responseCase_ = 0;
    response_ = null;
  }

  public static TeamResponses$GenericSSOTeamMemberSignUpResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public boolean hasError() {
    return responseCase_ == 3;
  }

  public boolean hasFinalResponse() {
    return responseCase_ == 2;
  }

  public boolean hasInitialResponse() {
    return responseCase_ == 1;
  }

  public enum GenericSSOTeamMemberSignUpResponseCase {
    INITIAL_RESPONSE(1),
    FINAL_RESPONSE(2),
    ERROR(3),
    RESPONSE_NOT_SET(0);

    private final int value;

    GenericSSOTeamMemberSignUpResponseCase(int v) {
      this.value = v;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static TeamResponses$GenericSSOTeamMemberSignUpResponse.GenericSSOTeamMemberSignUpResponseCase valueOf(
            int value) {
      return forNumber(value);
    }

    public static TeamResponses$GenericSSOTeamMemberSignUpResponse.GenericSSOTeamMemberSignUpResponseCase forNumber(
            int value) {
      if (value != 0) {
        if (value != 1) {
          if (value != 2) {
            if (value != 3) {
              return null;
            }
            return ERROR;
          }
          return FINAL_RESPONSE;
        }
        return INITIAL_RESPONSE;
      }
      return RESPONSE_NOT_SET;
    }

    public int getNumber() {
      return value;
    }
  }

  public static final class Builder
          extends GeneratedMessageLite.Builder<
          TeamResponses$GenericSSOTeamMemberSignUpResponse,
          TeamResponses$GenericSSOTeamMemberSignUpResponse.Builder>
          implements com.google.protobuf.MessageLiteOrBuilder {
    private Builder() {
      super(TeamResponses$GenericSSOTeamMemberSignUpResponse.defaultInstance());
    }
  }

}
