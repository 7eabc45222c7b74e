package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class Responses$GenericLoginResponse extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int ERROR_FIELD_NUMBER = 3;
    public static final int FINAL_RESPONSE_FIELD_NUMBER = 2;
    public static final int INITIAL_RESPONSE_FIELD_NUMBER = 1;
    private static volatile Parser PARSER;
    private static final Responses$GenericLoginResponse DEFAULT_INSTANCE = new Responses$GenericLoginResponse();
    private Object response_;
    private int responseCase_ = 0;

    static {
        GeneratedMessageLite.registerDefaultInstance(Responses$GenericLoginResponse.class, DEFAULT_INSTANCE);
    }

    public enum ResponseCase {
        INITIAL_RESPONSE(1),
        FINAL_RESPONSE(2),
        ERROR(3),
        RESPONSE_NOT_SET(0);

        private final int value;

        ResponseCase(int i) {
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
            if (i != 2) {
                if (i != 3) {
                    return null;
                }
                return ERROR;
            }
            return FINAL_RESPONSE;
        }

        public int getNumber() {
            return this.value;
        }
    }

    private Responses$GenericLoginResponse() {
    }

    static Responses$GenericLoginResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeError(Responses$ErrorResponse value) {
        Objects.requireNonNull(value);
        if (this.responseCase_ == 3 && this.response_ != Responses$ErrorResponse.getDefaultInstance()) {
            this.response_ = Responses$ErrorResponse.newBuilder((Responses$ErrorResponse) this.response_).mergeFrom(value).buildPartial();
        } else {
            this.response_ = value;
        }
        this.responseCase_ = 3;
    }

    private void mergeFinalResponse(Responses$FinalResponse value) {
        Objects.requireNonNull(value);
        if (this.responseCase_ == 2 && this.response_ != Responses$FinalResponse.getDefaultInstance()) {
            this.response_ = Responses$FinalResponse.newBuilder((Responses$FinalResponse) this.response_).mergeFrom(value).buildPartial();
        } else {
            this.response_ = value;
        }
        this.responseCase_ = 2;
    }

    private void mergeInitialResponse(Responses$InitialResponse value) {
        Objects.requireNonNull(value);
        if (this.responseCase_ == 1 && this.response_ != Responses$InitialResponse.getDefaultInstance()) {
            this.response_ = Responses$InitialResponse.newBuilder((Responses$InitialResponse) this.response_).mergeFrom(value).buildPartial();
        } else {
            this.response_ = value;
        }
        this.responseCase_ = 1;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Responses$GenericLoginResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (Responses$GenericLoginResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$GenericLoginResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Responses$GenericLoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setError(Responses$ErrorResponse value) {
        Objects.requireNonNull(value);
        this.response_ = value;
        this.responseCase_ = 3;
    }

    private void setFinalResponse(Responses$FinalResponse value) {
        Objects.requireNonNull(value);
        this.response_ = value;
        this.responseCase_ = 2;
    }

    private void setInitialResponse(Responses$InitialResponse value) {
        Objects.requireNonNull(value);
        this.response_ = value;
        this.responseCase_ = 1;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$GenericLoginResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000\u0003<\u0000", new Object[]{"response_", "responseCase_", Responses$InitialResponse.class, Responses$FinalResponse.class, Responses$ErrorResponse.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (Responses$GenericLoginResponse.class) {
                    parser = PARSER;
                    if (parser == null) {
                        GeneratedMessageLite.DefaultInstanceBasedParser newParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        PARSER = newParser;
                        parser = newParser;
                    }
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
        return this.responseCase_ == 3 ? (Responses$ErrorResponse) this.response_ : Responses$ErrorResponse.getDefaultInstance();
    }

    public Responses$FinalResponse getFinalResponse() {
        return this.responseCase_ == 2 ? (Responses$FinalResponse) this.response_ : Responses$FinalResponse.getDefaultInstance();
    }

    public Responses$InitialResponse getInitialResponse() {
        return this.responseCase_ == 1 ? (Responses$InitialResponse) this.response_ : Responses$InitialResponse.getDefaultInstance();
    }

    public ResponseCase getResponseCase() {
        return ResponseCase.forNumber(this.responseCase_);
    }

    public static Builder newBuilder(Responses$GenericLoginResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Responses$GenericLoginResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Responses$GenericLoginResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Responses$GenericLoginResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Responses$GenericLoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Responses$GenericLoginResponse parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return (Responses$GenericLoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Responses$GenericLoginResponse parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Responses$GenericLoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static Responses$GenericLoginResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Responses$GenericLoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$GenericLoginResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Responses$GenericLoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Responses$GenericLoginResponse parseFrom(InputStream inputStream) throws IOException {
        return (Responses$GenericLoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Responses$GenericLoginResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Responses$GenericLoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Responses$GenericLoginResponse parseFrom(CodedInputStream input) throws IOException {
        return (Responses$GenericLoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$GenericLoginResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Responses$GenericLoginResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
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

    public static Responses$GenericLoginResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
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

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(Responses$GenericLoginResponse.defaultInstance());
        }
    }
}
