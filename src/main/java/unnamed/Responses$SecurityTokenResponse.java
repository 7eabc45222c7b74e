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
 * The final answer of a security-token exchange: the server proof and the token.
 */
public final class Responses$SecurityTokenResponse extends GeneratedMessageLite<Responses$SecurityTokenResponse, Responses$SecurityTokenResponse.SecurityTokenResponseBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int PROOF_FIELD_NUMBER = 1;
    public static final int TOKEN_FIELD_NUMBER = 2;
    private static final Responses$SecurityTokenResponse DEFAULT_INSTANCE;
    private static volatile Parser<Responses$SecurityTokenResponse> PARSER;
    private String proof_ = "";
    private String token_ = "";

    private Responses$SecurityTokenResponse() {
    }

    public String getProof() {
        return this.proof_;
    }

    public ByteString getProofBytes() {
        return ByteString.copyFromUtf8(this.proof_);
    }

    private void setProof(String value) {
        value.getClass();
        this.proof_ = value;
    }

    public String getToken() {
        return this.token_;
    }

    public ByteString getTokenBytes() {
        return ByteString.copyFromUtf8(this.token_);
    }

    private void setToken(String value) {
        value.getClass();
        this.token_ = value;
    }

    public static final class SecurityTokenResponseBuilder extends GeneratedMessageLite.Builder<Responses$SecurityTokenResponse, SecurityTokenResponseBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        private SecurityTokenResponseBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public SecurityTokenResponseBuilder setProof(String value) {
            copyOnWrite();
            this.instance.setProof(value);
            return this;
        }

        public SecurityTokenResponseBuilder setToken(String value) {
            copyOnWrite();
            this.instance.setToken(value);
            return this;
        }

    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$SecurityTokenResponse();
            case NEW_BUILDER:
                return new SecurityTokenResponseBuilder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {"proof_", "token_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Responses$SecurityTokenResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$SecurityTokenResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<Responses$SecurityTokenResponse>(DEFAULT_INSTANCE);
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
        Responses$SecurityTokenResponse defaultInstance = new Responses$SecurityTokenResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Responses$SecurityTokenResponse.class, defaultInstance);
    }

    public static Responses$SecurityTokenResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SecurityTokenResponseBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static SecurityTokenResponseBuilder newBuilder(Responses$SecurityTokenResponse prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<Responses$SecurityTokenResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Responses$SecurityTokenResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$SecurityTokenResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
}
