package unnamed;

import com.google.protobuf.AbstractMessageLite;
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

public final class Requests$InitialRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final Requests$InitialRequest DEFAULT_INSTANCE;
    public static final int DEVICE_FIELD_NUMBER = 2;
    public static final int DOMAIN_SSO_TOKEN_FIELD_NUMBER = 5;
    public static final int EMAIL_FIELD_NUMBER = 1;
    public static final int FIREBASE_TOKEN_FIELD_NUMBER = 4;
    public static final int OTP_TOKEN_FIELD_NUMBER = 3;
    private static volatile Parser PARSER;
    private DeviceInfo$DeviceInfoRequest device_;
    private String domainSsoToken_ = "";
    private String email_ = "";
    private String firebaseToken_ = "";
    private String otpToken_ = "";

    public static final class InitialRequestBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        public InitialRequestBuilder setEmail3(String str) {
            copyOnWrite();
            Requests$InitialRequest.setEmailFor((Requests$InitialRequest) this.instance, str);
            return this;
        }

        public InitialRequestBuilder setFirebaseToken3(String str) {
            copyOnWrite();
            Requests$InitialRequest.setFirebaseTokenFor((Requests$InitialRequest) this.instance, str);
            return this;
        }

        public InitialRequestBuilder setOtpToken2(String str) {
            copyOnWrite();
            Requests$InitialRequest.setOtpTokenFor((Requests$InitialRequest) this.instance, str);
            return this;
        }

        public InitialRequestBuilder setDevice2(DeviceInfo$DeviceInfoRequest.RequestBuilder builder) {
            copyOnWrite();
            Requests$InitialRequest.setDeviceFor((Requests$InitialRequest) this.instance, (DeviceInfo$DeviceInfoRequest) builder.build());
            return this;
        }

        public InitialRequestBuilder setDomainSsoToken2(String str) {
            copyOnWrite();
            Requests$InitialRequest.setDomainSsoTokenFor((Requests$InitialRequest) this.instance, str);
            return this;
        }

        private InitialRequestBuilder() {
            super(Requests$InitialRequest.defaultInstance());
        }
    }

    static {
        Requests$InitialRequest requestsInitialRequest = new Requests$InitialRequest();
        DEFAULT_INSTANCE = requestsInitialRequest;
        GeneratedMessageLite.registerDefaultInstance(Requests$InitialRequest.class, requestsInitialRequest);
    }

    private Requests$InitialRequest() {
    }

    private void clearDomainSsoToken() {
        this.domainSsoToken_ = getDefaultInstance().getDomainSsoToken();
    }

    private void clearEmail() {
        this.email_ = getDefaultInstance().getEmail();
    }

    private void clearFirebaseToken() {
        this.firebaseToken_ = getDefaultInstance().getFirebaseToken();
    }

    private void clearOtpToken() {
        this.otpToken_ = getDefaultInstance().getOtpToken();
    }

    static void setDeviceFor(Requests$InitialRequest requestsInitialRequest, DeviceInfo$DeviceInfoRequest deviceInfoRequest) {
        requestsInitialRequest.setDevice(deviceInfoRequest);
    }

    static void setDomainSsoTokenFor(Requests$InitialRequest requestsInitialRequest, String str) {
        requestsInitialRequest.setDomainSsoToken(str);
    }

    static void setEmailFor(Requests$InitialRequest requestsInitialRequest, String str) {
        requestsInitialRequest.setEmail(str);
    }

    static void setFirebaseTokenFor(Requests$InitialRequest requestsInitialRequest, String str) {
        requestsInitialRequest.setFirebaseToken(str);
    }

    static void setOtpTokenFor(Requests$InitialRequest requestsInitialRequest, String str) {
        requestsInitialRequest.setOtpToken(str);
    }

    static Requests$InitialRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void setDevice(DeviceInfo$DeviceInfoRequest deviceInfoRequest) {
        deviceInfoRequest.getClass();
        this.device_ = deviceInfoRequest;
    }

    private void clearDevice() {
        this.device_ = null;
    }

    private void mergeDevice(DeviceInfo$DeviceInfoRequest deviceInfoRequest) {
        deviceInfoRequest.getClass();
        DeviceInfo$DeviceInfoRequest deviceInfoRequest2 = this.device_;
        if (deviceInfoRequest2 == null || deviceInfoRequest2 == DeviceInfo$DeviceInfoRequest.getDefaultInstance()) {
            this.device_ = deviceInfoRequest;
        } else {
            this.device_ = (DeviceInfo$DeviceInfoRequest) ((DeviceInfo$DeviceInfoRequest.RequestBuilder) DeviceInfo$DeviceInfoRequest.newBuilder(this.device_).mergeFrom(deviceInfoRequest)).buildPartial();
        }
    }

    private void setEmail(String str) {
        str.getClass();
        this.email_ = str;
    }

    private void setEmailBytes(ByteString byteData) {
        AbstractMessageLite.checkByteStringIsUtf8(byteData);
        this.email_ = byteData.toStringUtf8();
    }

    private void setOtpToken(String str) {
        str.getClass();
        this.otpToken_ = str;
    }

    private void setOtpTokenBytes(ByteString byteData) {
        AbstractMessageLite.checkByteStringIsUtf8(byteData);
        this.otpToken_ = byteData.toStringUtf8();
    }

    private void setFirebaseToken(String str) {
        str.getClass();
        this.firebaseToken_ = str;
    }

    private void setFirebaseTokenBytes(ByteString byteData) {
        AbstractMessageLite.checkByteStringIsUtf8(byteData);
        this.firebaseToken_ = byteData.toStringUtf8();
    }

    private void setDomainSsoToken(String str) {
        str.getClass();
        this.domainSsoToken_ = str;
    }

    private void setDomainSsoTokenBytes(ByteString byteData) {
        AbstractMessageLite.checkByteStringIsUtf8(byteData);
        this.domainSsoToken_ = byteData.toStringUtf8();
    }

    public static InitialRequestBuilder newBuilder() {
        return (InitialRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static InitialRequestBuilder newBuilder(Requests$InitialRequest requestsInitialRequest) {
        return (InitialRequestBuilder) DEFAULT_INSTANCE.createBuilder(requestsInitialRequest);
    }

    public static Requests$InitialRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (Requests$InitialRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Requests$InitialRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Requests$InitialRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Requests$InitialRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Requests$InitialRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Requests$InitialRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Requests$InitialRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Requests$InitialRequest parseFrom(ByteString byteData) throws InvalidProtocolBufferException {
        return (Requests$InitialRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteData);
    }

    public static Requests$InitialRequest parseFrom(ByteString byteData, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Requests$InitialRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteData, extensionRegistry);
    }

    public static Requests$InitialRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (Requests$InitialRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Requests$InitialRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Requests$InitialRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }

    public static Requests$InitialRequest parseFrom(InputStream inputStream) throws IOException {
        return (Requests$InitialRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Requests$InitialRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Requests$InitialRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Requests$InitialRequest parseFrom(CodedInputStream codedStream) throws IOException {
        return (Requests$InitialRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedStream);
    }

    public static Requests$InitialRequest parseFrom(CodedInputStream codedStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Requests$InitialRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedStream, extensionRegistry);
    }

    public static Requests$InitialRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public String getEmail() {
        return this.email_;
    }

    public ByteString getEmailBytes() {
        return ByteString.copyFromUtf8(this.email_);
    }

    public String getOtpToken() {
        return this.otpToken_;
    }

    public ByteString getOtpTokenBytes() {
        return ByteString.copyFromUtf8(this.otpToken_);
    }

    public String getFirebaseToken() {
        return this.firebaseToken_;
    }

    public ByteString getFirebaseTokenBytes() {
        return ByteString.copyFromUtf8(this.firebaseToken_);
    }

    public String getDomainSsoToken() {
        return this.domainSsoToken_;
    }

    public ByteString getDomainSsoTokenBytes() {
        return ByteString.copyFromUtf8(this.domainSsoToken_);
    }

    public boolean hasDevice() {
        return this.device_ != null;
    }

    public DeviceInfo$DeviceInfoRequest getDevice() {
        DeviceInfo$DeviceInfoRequest deviceInfoRequest = this.device_;
        return deviceInfoRequest == null ? DeviceInfo$DeviceInfoRequest.getDefaultInstance() : deviceInfoRequest;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodKind, Object obj, Object obj2) {
        switch (methodKind) {
            case NEW_MUTABLE_INSTANCE:
                return new Requests$InitialRequest();
            case NEW_BUILDER:
                return new InitialRequestBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\t\u0003\u0208\u0004\u0208\u0005\u0208", new Object[]{"email_", "device_", "otpToken_", "firebaseToken_", "domainSsoToken_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parserType = PARSER;
                if (parserType == null) {
                    synchronized (Requests$InitialRequest.class) {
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
