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
 * The account's personal key set in the final sign-in response, each part Base64.
 */
public final class CredentialsOuterClass$PersonalKeyset extends GeneratedMessageLite<CredentialsOuterClass$PersonalKeyset, CredentialsOuterClass$PersonalKeyset.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int ENCRYPTED_PRIVATE_KEY_FIELD_NUMBER = 1;
    public static final int ENCRYPTED_PERSONAL_KEY_FIELD_NUMBER = 2;
    public static final int PUBLIC_KEY_FIELD_NUMBER = 3;
    private static final CredentialsOuterClass$PersonalKeyset DEFAULT_INSTANCE;
    private static volatile Parser<CredentialsOuterClass$PersonalKeyset> PARSER;
    private String encryptedPrivateKey_ = "";
    private String encryptedPersonalKey_ = "";
    private String publicKey_ = "";

    private CredentialsOuterClass$PersonalKeyset() {
    }

    public String getEncryptedPrivateKey() {
        return this.encryptedPrivateKey_;
    }

    public ByteString getEncryptedPrivateKeyBytes() {
        return ByteString.copyFromUtf8(this.encryptedPrivateKey_);
    }

    private void setEncryptedPrivateKey(String value) {
        value.getClass();
        this.encryptedPrivateKey_ = value;
    }

    public String getEncryptedPersonalKey() {
        return this.encryptedPersonalKey_;
    }

    public ByteString getEncryptedPersonalKeyBytes() {
        return ByteString.copyFromUtf8(this.encryptedPersonalKey_);
    }

    private void setEncryptedPersonalKey(String value) {
        value.getClass();
        this.encryptedPersonalKey_ = value;
    }

    public String getPublicKey() {
        return this.publicKey_;
    }

    public ByteString getPublicKeyBytes() {
        return ByteString.copyFromUtf8(this.publicKey_);
    }

    private void setPublicKey(String value) {
        value.getClass();
        this.publicKey_ = value;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CredentialsOuterClass$PersonalKeyset, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setEncryptedPrivateKey(String value) {
            copyOnWrite();
            this.instance.setEncryptedPrivateKey(value);
            return this;
        }

        public Builder setEncryptedPersonalKey(String value) {
            copyOnWrite();
            this.instance.setEncryptedPersonalKey(value);
            return this;
        }

        public Builder setPublicKey(String value) {
            copyOnWrite();
            this.instance.setPublicKey(value);
            return this;
        }

    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CredentialsOuterClass$PersonalKeyset();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {"encryptedPrivateKey_", "encryptedPersonalKey_", "publicKey_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<CredentialsOuterClass$PersonalKeyset> parser = PARSER;
                if (parser == null) {
                    synchronized (CredentialsOuterClass$PersonalKeyset.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<CredentialsOuterClass$PersonalKeyset>(DEFAULT_INSTANCE);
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
        CredentialsOuterClass$PersonalKeyset defaultInstance = new CredentialsOuterClass$PersonalKeyset();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(CredentialsOuterClass$PersonalKeyset.class, defaultInstance);
    }

    public static CredentialsOuterClass$PersonalKeyset getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(CredentialsOuterClass$PersonalKeyset prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<CredentialsOuterClass$PersonalKeyset> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static CredentialsOuterClass$PersonalKeyset parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CredentialsOuterClass$PersonalKeyset parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
}
