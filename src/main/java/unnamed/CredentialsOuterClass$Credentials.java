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
 * What a signed-in device gets: its API token (encrypted with the session key), the key salts and the personal key set.
 */
public final class CredentialsOuterClass$Credentials extends GeneratedMessageLite<CredentialsOuterClass$Credentials, CredentialsOuterClass$Credentials.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int TOKEN_FIELD_NUMBER = 1;
    public static final int SALT_FIELD_NUMBER = 2;
    public static final int HMAC_SALT_FIELD_NUMBER = 3;
    public static final int PERSONAL_KEYSET_FIELD_NUMBER = 4;
    private static final CredentialsOuterClass$Credentials DEFAULT_INSTANCE;
    private static volatile Parser<CredentialsOuterClass$Credentials> PARSER;
    private String token_ = "";
    private String salt_ = "";
    private String hmacSalt_ = "";
    private CredentialsOuterClass$PersonalKeyset personalKeyset_;

    private CredentialsOuterClass$Credentials() {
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

    public String getHmacSalt() {
        return this.hmacSalt_;
    }

    public ByteString getHmacSaltBytes() {
        return ByteString.copyFromUtf8(this.hmacSalt_);
    }

    private void setHmacSalt(String value) {
        value.getClass();
        this.hmacSalt_ = value;
    }

    public boolean hasPersonalKeyset() {
        return this.personalKeyset_ != null;
    }

    public CredentialsOuterClass$PersonalKeyset getPersonalKeyset() {
        return this.personalKeyset_ == null ? CredentialsOuterClass$PersonalKeyset.getDefaultInstance() : this.personalKeyset_;
    }

    private void setPersonalKeyset(CredentialsOuterClass$PersonalKeyset value) {
        value.getClass();
        this.personalKeyset_ = value;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CredentialsOuterClass$Credentials, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setToken(String value) {
            copyOnWrite();
            this.instance.setToken(value);
            return this;
        }

        public Builder setSalt(String value) {
            copyOnWrite();
            this.instance.setSalt(value);
            return this;
        }

        public Builder setHmacSalt(String value) {
            copyOnWrite();
            this.instance.setHmacSalt(value);
            return this;
        }

        public Builder setPersonalKeyset(CredentialsOuterClass$PersonalKeyset value) {
            copyOnWrite();
            this.instance.setPersonalKeyset(value);
            return this;
        }

    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CredentialsOuterClass$Credentials();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {"token_", "salt_", "hmacSalt_", "personalKeyset_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0009", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<CredentialsOuterClass$Credentials> parser = PARSER;
                if (parser == null) {
                    synchronized (CredentialsOuterClass$Credentials.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<CredentialsOuterClass$Credentials>(DEFAULT_INSTANCE);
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
        CredentialsOuterClass$Credentials defaultInstance = new CredentialsOuterClass$Credentials();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(CredentialsOuterClass$Credentials.class, defaultInstance);
    }

    public static CredentialsOuterClass$Credentials getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(CredentialsOuterClass$Credentials prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<CredentialsOuterClass$Credentials> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static CredentialsOuterClass$Credentials parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CredentialsOuterClass$Credentials parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
}
