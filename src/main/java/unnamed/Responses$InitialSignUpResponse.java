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
 * The server's first answer to a sign-up: the SRP salt and the account identifier.
 */
public final class Responses$InitialSignUpResponse extends GeneratedMessageLite<Responses$InitialSignUpResponse, Responses$InitialSignUpResponse.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int SALT_FIELD_NUMBER = 1;
    public static final int IDENTIFIER_FIELD_NUMBER = 2;
    private static final Responses$InitialSignUpResponse DEFAULT_INSTANCE;
    private static volatile Parser<Responses$InitialSignUpResponse> PARSER;
    private String salt_ = "";
    private String identifier_ = "";

    private Responses$InitialSignUpResponse() {
    }

    public String getSalt() {
        return this.salt_;
    }

    public ByteString getSaltBytes() {
        return ByteString.copyFromUtf8(this.salt_);
    }

    private void setSalt(String value) {
        value.getClass();
        this.salt_ = value;
    }

    public String getIdentifier() {
        return this.identifier_;
    }

    public ByteString getIdentifierBytes() {
        return ByteString.copyFromUtf8(this.identifier_);
    }

    private void setIdentifier(String value) {
        value.getClass();
        this.identifier_ = value;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Responses$InitialSignUpResponse, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setSalt(String value) {
            copyOnWrite();
            this.instance.setSalt(value);
            return this;
        }

        public Builder setIdentifier(String value) {
            copyOnWrite();
            this.instance.setIdentifier(value);
            return this;
        }

    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$InitialSignUpResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {"salt_", "identifier_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Responses$InitialSignUpResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$InitialSignUpResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<Responses$InitialSignUpResponse>(DEFAULT_INSTANCE);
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
        Responses$InitialSignUpResponse defaultInstance = new Responses$InitialSignUpResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Responses$InitialSignUpResponse.class, defaultInstance);
    }

    public static Responses$InitialSignUpResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Responses$InitialSignUpResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<Responses$InitialSignUpResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Responses$InitialSignUpResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$InitialSignUpResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
}
