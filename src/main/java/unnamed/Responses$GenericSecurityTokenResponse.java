package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Responses$GenericSecurityTokenResponse extends GeneratedMessageLite implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int ERROR_FIELD_NUMBER = 3;
    public static final int FINAL_RESPONSE_FIELD_NUMBER = 2;
    public static final int INITIAL_RESPONSE_FIELD_NUMBER = 1;
    private static volatile Parser PARSER;
    private static final Responses$GenericSecurityTokenResponse DEFAULT_INSTANCE = new Responses$GenericSecurityTokenResponse();
    private Object response_;
    private int responseCase_ = 0;

    static {
        GeneratedMessageLite.registerDefaultInstance(Responses$GenericSecurityTokenResponse.class, DEFAULT_INSTANCE);
    }

    private Responses$GenericSecurityTokenResponse() {
    }

    private void clearError() {
        if (this.responseCase_ == 3) {
            this.responseCase_ = 0;
            this.response_ = null;
        }
    }

    private void clearFinalResponse() {
        if (this.responseCase_ == 2) {
            this.responseCase_ = 0;
            this.response_ = null;
        }
    }

    private void clearInitialResponse() {
        if (this.responseCase_ == 1) {
            this.responseCase_ = 0;
            this.response_ = null;
        }
    }

    private void clearResponse() {
        this.responseCase_ = 0;
        this.response_ = null;
    }

    public static Responses$GenericSecurityTokenResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeError(Responses$ErrorResponse value) {
        value.getClass();
        if (this.responseCase_ != 3 || this.response_ == Responses$ErrorResponse.getDefaultInstance()) {
            this.response_ = value;
        } else {
            this.response_ = ((Responses$ErrorResponse.Builder) Responses$ErrorResponse.newBuilder((Responses$ErrorResponse) this.response_).mergeFrom(value)).buildPartial();
        }
        this.responseCase_ = 3;
    }

    private void mergeFinalResponse(Responses$SecurityTokenResponse value) {
        value.getClass();
        if (this.responseCase_ != 2 || this.response_ == Responses$SecurityTokenResponse.getDefaultInstance()) {
            this.response_ = value;
        } else {
            this.response_ = ((Responses$SecurityTokenResponse.SecurityTokenResponseBuilder) Responses$SecurityTokenResponse.newBuilder((Responses$SecurityTokenResponse) this.response_).mergeFrom(value)).buildPartial();
        }
        this.responseCase_ = 2;
    }

    private void mergeInitialResponse(Responses$InitialResponse value) {
        value.getClass();
        if (this.responseCase_ != 1 || this.response_ == Responses$InitialResponse.getDefaultInstance()) {
            this.response_ = value;
        } else {
            this.response_ = ((Responses$InitialResponse.Builder) Responses$InitialResponse.newBuilder((Responses$InitialResponse) this.response_).mergeFrom(value)).buildPartial();
        }
        this.responseCase_ = 1;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Responses$GenericSecurityTokenResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (Responses$GenericSecurityTokenResponse) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Responses$GenericSecurityTokenResponse) parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setError(Responses$ErrorResponse value) {
        value.getClass();
        this.response_ = value;
        this.responseCase_ = 3;
    }

    private void setFinalResponse(Responses$SecurityTokenResponse value) {
        value.getClass();
        this.response_ = value;
        this.responseCase_ = 2;
    }

    private void setInitialResponse(Responses$InitialResponse value) {
        value.getClass();
        this.response_ = value;
        this.responseCase_ = 1;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object firstArg, Object secondArg) {
        Parser parserForType;
        switch (methodToInvoke) {
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000\u0003<\u0000", new Object[]{"response_", "responseCase_", Responses$InitialResponse.class, Responses$SecurityTokenResponse.class, Responses$ErrorResponse.class});
            case NEW_MUTABLE_INSTANCE:
                return new Responses$GenericSecurityTokenResponse();
            case NEW_BUILDER:
                return new Builder();
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$GenericSecurityTokenResponse.class) {
                        parserForType = PARSER;
                        if (parserForType == null) {
                            parserForType = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parserForType;
                        }
                    }
                    parser = parserForType;
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public Responses$ErrorResponse getError() {
        if (this.responseCase_ == 3) {
            return (Responses$ErrorResponse) this.response_;
        }
        return Responses$ErrorResponse.getDefaultInstance();
    }

    public Responses$SecurityTokenResponse getFinalResponse() {
        if (this.responseCase_ == 2) {
            return (Responses$SecurityTokenResponse) this.response_;
        }
        return Responses$SecurityTokenResponse.getDefaultInstance();
    }

    public Responses$InitialResponse getInitialResponse() {
        if (this.responseCase_ == 1) {
            return (Responses$InitialResponse) this.response_;
        }
        return Responses$InitialResponse.getDefaultInstance();
    }

    public ResponseCase getResponseCase() {
        return ResponseCase.forNumber(this.responseCase_);
    }

    public boolean hasError() {
        return this.responseCase_ == 3;
    }

    public boolean hasFinalResponse() {
        return this.responseCase_ == 2;
    }

    public boolean hasInitialResponse() {
        return this.responseCase_ == 1;
    }

    public static Builder newBuilder(Responses$GenericSecurityTokenResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Responses$GenericSecurityTokenResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Responses$GenericSecurityTokenResponse) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Responses$GenericSecurityTokenResponse) parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
            super(Responses$GenericSecurityTokenResponse.defaultInstance());
        }
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Responses$GenericSecurityTokenResponse) parseFrom(DEFAULT_INSTANCE, byteString);
    }

    static Responses$GenericSecurityTokenResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public enum ResponseCase {
        INITIAL_RESPONSE(1),
        FINAL_RESPONSE(2),
        ERROR(3),
        RESPONSE_NOT_SET(0);
        
        private final int value;

        private ResponseCase(int i) {
            this.value = i;
        }

        @Deprecated
        public static ResponseCase valueOf(int i) {
            return forNumber(i);
        }

        public static ResponseCase forNumber(int i) {
            if (i == 0) {
                return RESPONSE_NOT_SET;
            }
            if (i == 1) {
                return INITIAL_RESPONSE;
            }
            if (i == 2) {
                return FINAL_RESPONSE;
            }
            if (i != 3) {
                return null;
            }
            return ERROR;
        }

        public int getNumber() {
            return this.value;
        }
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Responses$GenericSecurityTokenResponse) parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Responses$GenericSecurityTokenResponse) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Responses$GenericSecurityTokenResponse) parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(InputStream inputStream) throws IOException {
        return (Responses$GenericSecurityTokenResponse) parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Responses$GenericSecurityTokenResponse) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (Responses$GenericSecurityTokenResponse) parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Responses$GenericSecurityTokenResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Responses$GenericSecurityTokenResponse) parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
