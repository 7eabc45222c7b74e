package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Why a sign-up failed.
 */
public final class Responses$SignUpErrorResponse extends GeneratedMessageLite<Responses$SignUpErrorResponse, Responses$SignUpErrorResponse.SignUpErrorResponseBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int CODE_FIELD_NUMBER = 1;
    public static final int MESSAGE_FIELD_NUMBER = 2;
    private static final Responses$SignUpErrorResponse DEFAULT_INSTANCE;
    private static volatile Parser<Responses$SignUpErrorResponse> PARSER;
    private int code_;
    private String message_ = "";

    private Responses$SignUpErrorResponse() {
    }

    public int getCodeValue() {
        return this.code_;
    }

    public SignUpErrorCode getCode() {
        SignUpErrorCode result = SignUpErrorCode.forNumber(this.code_);
        return result == null ? SignUpErrorCode.UNRECOGNIZED : result;
    }

    private void setCode(SignUpErrorCode value) {
        this.code_ = value.getNumber();
    }

    public String getMessage() {
        return this.message_;
    }

    public ByteString getMessageBytes() {
        return ByteString.copyFromUtf8(this.message_);
    }

    private void setMessage(String value) {
        value.getClass();
        this.message_ = value;
    }

    public static final class SignUpErrorResponseBuilder extends GeneratedMessageLite.Builder<Responses$SignUpErrorResponse, SignUpErrorResponseBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        private SignUpErrorResponseBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public SignUpErrorResponseBuilder setCode(SignUpErrorCode value) {
            copyOnWrite();
            this.instance.setCode(value);
            return this;
        }

        public SignUpErrorResponseBuilder setMessage(String value) {
            copyOnWrite();
            this.instance.setMessage(value);
            return this;
        }

    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$SignUpErrorResponse();
            case NEW_BUILDER:
                return new SignUpErrorResponseBuilder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {"code_", "message_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000c\u0002\u0208", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Responses$SignUpErrorResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$SignUpErrorResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<Responses$SignUpErrorResponse>(DEFAULT_INSTANCE);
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
        }
        throw new UnsupportedOperationException();
    }

    static {
        Responses$SignUpErrorResponse defaultInstance = new Responses$SignUpErrorResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Responses$SignUpErrorResponse.class, defaultInstance);
    }

    public static Responses$SignUpErrorResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SignUpErrorResponseBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static SignUpErrorResponseBuilder newBuilder(Responses$SignUpErrorResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<Responses$SignUpErrorResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Responses$SignUpErrorResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$SignUpErrorResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
}
