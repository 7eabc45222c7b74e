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

public final class Requests$GenericSignUpRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final Requests$GenericSignUpRequest DEFAULT_INSTANCE;
    public static final int FINAL_REQUEST_FIELD_NUMBER = 2;
    public static final int INITIAL_REQUEST_FIELD_NUMBER = 1;
    private static volatile Parser PARSER;
    private Object request_;
    private int requestCase_ = 0;

    public static final class GenericSignUpRequestBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        public GenericSignUpRequestBuilder setFinalRequest2(Requests$FinalSignUpRequest.FinalSignUpRequestBuilder builder) {
            copyOnWrite();
            Requests$GenericSignUpRequest.setFinalRequestFor((Requests$GenericSignUpRequest) this.instance, (Requests$FinalSignUpRequest) builder.build());
            return this;
        }

        public GenericSignUpRequestBuilder setInitialRequest2(Requests$InitialSignUpRequest.Builder builder) {
            copyOnWrite();
            Requests$GenericSignUpRequest.setInitialRequestFor((Requests$GenericSignUpRequest) this.instance, (Requests$InitialSignUpRequest) builder.build());
            return this;
        }

        private GenericSignUpRequestBuilder() {
            super(Requests$GenericSignUpRequest.defaultInstance());
        }
    }

    public enum RequestCase {
        INITIAL_REQUEST(1),
        FINAL_REQUEST(2),
        REQUEST_NOT_SET(0);
        
        private final int value;

        private RequestCase(int i) {
            this.value = i;
        }

        @Deprecated
        public static RequestCase valueOf(int i) {
            return forNumber(i);
        }

        public static RequestCase forNumber(int i) {
            if (i == 0) {
                return REQUEST_NOT_SET;
            }
            if (i == 1) {
                return INITIAL_REQUEST;
            }
            if (i != 2) {
                return null;
            }
            return FINAL_REQUEST;
        }

        public int getNumber() {
            return this.value;
        }
    }

    static {
        Requests$GenericSignUpRequest requestsGenericSignUpRequest = new Requests$GenericSignUpRequest();
        DEFAULT_INSTANCE = requestsGenericSignUpRequest;
        GeneratedMessageLite.registerDefaultInstance(Requests$GenericSignUpRequest.class, requestsGenericSignUpRequest);
    }

    private Requests$GenericSignUpRequest() {
    }

    static void setFinalRequestFor(Requests$GenericSignUpRequest requestsGenericSignUpRequest, Requests$FinalSignUpRequest finalSignUpRequest) {
        requestsGenericSignUpRequest.setFinalRequest(finalSignUpRequest);
    }

    private void setFinalRequest(Requests$FinalSignUpRequest finalSignUpRequest) {
        finalSignUpRequest.getClass();
        this.request_ = finalSignUpRequest;
        this.requestCase_ = 2;
    }

    private void clearFinalRequest() {
        if (this.requestCase_ == 2) {
            this.requestCase_ = 0;
            this.request_ = null;
        }
    }

    static void setInitialRequestFor(Requests$GenericSignUpRequest requestsGenericSignUpRequest, Requests$InitialSignUpRequest initialSignUpRequest) {
        requestsGenericSignUpRequest.setInitialRequest(initialSignUpRequest);
    }

    private void setInitialRequest(Requests$InitialSignUpRequest initialSignUpRequest) {
        initialSignUpRequest.getClass();
        this.request_ = initialSignUpRequest;
        this.requestCase_ = 1;
    }

    private void clearInitialRequest() {
        if (this.requestCase_ == 1) {
            this.requestCase_ = 0;
            this.request_ = null;
        }
    }

    static Requests$GenericSignUpRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void clearRequest() {
        this.requestCase_ = 0;
        this.request_ = null;
    }

    private void mergeFinalRequest(Requests$FinalSignUpRequest finalSignUpRequest) {
        finalSignUpRequest.getClass();
        if (this.requestCase_ != 2 || this.request_ == Requests$FinalSignUpRequest.getDefaultInstance()) {
            this.request_ = finalSignUpRequest;
        } else {
            this.request_ = ((Requests$FinalSignUpRequest.FinalSignUpRequestBuilder) Requests$FinalSignUpRequest.newBuilder((Requests$FinalSignUpRequest) this.request_).mergeFrom(finalSignUpRequest)).buildPartial();
        }
        this.requestCase_ = 2;
    }

    private void mergeInitialRequest(Requests$InitialSignUpRequest initialSignUpRequest) {
        initialSignUpRequest.getClass();
        if (this.requestCase_ != 1 || this.request_ == Requests$InitialSignUpRequest.getDefaultInstance()) {
            this.request_ = initialSignUpRequest;
        } else {
            this.request_ = ((Requests$InitialSignUpRequest.Builder) Requests$InitialSignUpRequest.newBuilder((Requests$InitialSignUpRequest) this.request_).mergeFrom(initialSignUpRequest)).buildPartial();
        }
        this.requestCase_ = 1;
    }

    public static GenericSignUpRequestBuilder newBuilder() {
        return (GenericSignUpRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GenericSignUpRequestBuilder newBuilder(Requests$GenericSignUpRequest requestsGenericSignUpRequest) {
        return (GenericSignUpRequestBuilder) DEFAULT_INSTANCE.createBuilder(requestsGenericSignUpRequest);
    }

    public static Requests$GenericSignUpRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Requests$GenericSignUpRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Requests$GenericSignUpRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Requests$GenericSignUpRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Requests$GenericSignUpRequest parseFrom(ByteString byteData) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteData);
    }

    public static Requests$GenericSignUpRequest parseFrom(ByteString byteData, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteData, extensionRegistry);
    }

    public static Requests$GenericSignUpRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Requests$GenericSignUpRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }

    public static Requests$GenericSignUpRequest parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Requests$GenericSignUpRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Requests$GenericSignUpRequest parseFrom(CodedInputStream codedStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedStream);
    }

    public static Requests$GenericSignUpRequest parseFrom(CodedInputStream codedStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedStream, extensionRegistry);
    }

    public static Requests$GenericSignUpRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public RequestCase getRequestCase() {
        return RequestCase.forNumber(this.requestCase_);
    }

    public boolean hasInitialRequest() {
        return this.requestCase_ == 1;
    }

    public Requests$InitialSignUpRequest getInitialRequest() {
        return this.requestCase_ == 1 ? (Requests$InitialSignUpRequest) this.request_ : Requests$InitialSignUpRequest.getDefaultInstance();
    }

    public boolean hasFinalRequest() {
        return this.requestCase_ == 2;
    }

    public Requests$FinalSignUpRequest getFinalRequest() {
        return this.requestCase_ == 2 ? (Requests$FinalSignUpRequest) this.request_ : Requests$FinalSignUpRequest.getDefaultInstance();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodKind, Object obj, Object obj2) {
        switch (methodKind) {
            case NEW_MUTABLE_INSTANCE:
                return new Requests$GenericSignUpRequest();
            case NEW_BUILDER:
                return new GenericSignUpRequestBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000", new Object[]{"request_", "requestCase_", Requests$InitialSignUpRequest.class, Requests$FinalSignUpRequest.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parserType = PARSER;
                if (parserType == null) {
                    synchronized (Requests$GenericSignUpRequest.class) {
                        parserType = PARSER;
                        if (parserType == null) {
                            parserType = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parserType;
                        }
                    }
                }
                return parserType;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
