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

public final class DeviceInfo$DeviceInfoRequest extends
        GeneratedMessageLite<DeviceInfo$DeviceInfoRequest, DeviceInfo$DeviceInfoRequest.RequestBuilder> implements MessageLiteOrBuilder {

    public static final int APP_VERSION_FIELD_NUMBER = 7;
    public static final int MOBILE_TYPE_FIELD_NUMBER = 5;
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int OS_VERSION_FIELD_NUMBER = 6;
    private static volatile Parser<DeviceInfo$DeviceInfoRequest> PARSER;
    public static final int PUSH_TOKEN_FIELD_NUMBER = 4;
    public static final int SUB_NAME_FIELD_NUMBER = 2;
    public static final int TOKEN_FIELD_NUMBER = 3;

    private static final DeviceInfo$DeviceInfoRequest DEFAULT_INSTANCE;

    private int mobileType_;
    private String name_;
    private String subName_;
    private String token_;
    private String pushToken_;
    private String osVersion_;
    private String appVersion_;

    static {
        DeviceInfo$DeviceInfoRequest dm = new DeviceInfo$DeviceInfoRequest();
        DEFAULT_INSTANCE = dm;
        GeneratedMessageLite.registerDefaultInstance(DeviceInfo$DeviceInfoRequest.class, dm);
    }

    private DeviceInfo$DeviceInfoRequest() {
        this.name_ = "";
        this.subName_ = "";
        this.token_ = "";
        this.pushToken_ = "";
        this.osVersion_ = "";
        this.appVersion_ = "";
    }

    private void clearAppVersion() {
        this.appVersion_ = getDefaultInstance().getAppVersion();
    }

    private void clearMobileType() {
        this.mobileType_ = 0;
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void clearOsVersion() {
        this.osVersion_ = getDefaultInstance().getOsVersion();
    }

    private void clearPushToken() {
        this.pushToken_ = getDefaultInstance().getPushToken();
    }

    private void clearSubName() {
        this.subName_ = getDefaultInstance().getSubName();
    }

    private void clearToken() {
        this.token_ = getDefaultInstance().getToken();
    }

    static DeviceInfo$DeviceInfoRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DeviceInfo$DeviceInfoRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RequestBuilder newBuilder() {
        return (RequestBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public static RequestBuilder newBuilder(DeviceInfo$DeviceInfoRequest deviceInfoRequest) {
        return (RequestBuilder)DEFAULT_INSTANCE.createBuilder(deviceInfoRequest);
    }

    public static DeviceInfo$DeviceInfoRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (DeviceInfo$DeviceInfoRequest)GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, inputStream);
    }

    public static DeviceInfo$DeviceInfoRequest parseDelimitedFrom(
            InputStream inputStream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DeviceInfo$DeviceInfoRequest)GeneratedMessageLite
                .parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(ByteBuffer byteBuffer)
            throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(
            ByteBuffer byteBuffer,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoRequest)GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(
            ByteString byteString,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoRequest)GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoRequest)GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(InputStream inputStream)
            throws IOException {
        return (DeviceInfo$DeviceInfoRequest)GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, inputStream);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(
            InputStream inputStream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DeviceInfo$DeviceInfoRequest)GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(CodedInputStream codedInputStream)
            throws IOException {
        return (DeviceInfo$DeviceInfoRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static DeviceInfo$DeviceInfoRequest parseFrom(
            CodedInputStream codedInputStream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DeviceInfo$DeviceInfoRequest)GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    public static Parser<DeviceInfo$DeviceInfoRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAppVersion(String str) {
        str.getClass();
        this.appVersion_ = str;
    }

    private void setAppVersionBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.appVersion_ = byteString.toStringUtf8();
    }

    private void setMobileType(MobileType mobileType) {
        this.mobileType_ = mobileType.getNumber();
    }

    private void setMobileTypeValue(int value) {
        this.mobileType_ = value;
    }

    private void setName(String str) {
        str.getClass();
        this.name_ = str;
    }

    private void setNameBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.name_ = byteString.toStringUtf8();
    }

    private void setOsVersion(String str) {
        str.getClass();
        this.osVersion_ = str;
    }

    private void setOsVersionBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.osVersion_ = byteString.toStringUtf8();
    }

    private void setPushToken(String str) {
        str.getClass();
        this.pushToken_ = str;
    }

    private void setPushTokenBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.pushToken_ = byteString.toStringUtf8();
    }

    private void setSubName(String str) {
        str.getClass();
        this.subName_ = str;
    }

    private void setSubNameBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.subName_ = byteString.toStringUtf8();
    }

    private void setToken(String str) {
        str.getClass();
        this.token_ = str;
    }

    private void setTokenBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.token_ = byteString.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke methodToInvoke,
            Object arg0,
            Object arg1) {
        switch (methodToInvoke) {
            default:
                throw new UnsupportedOperationException();
            case NEW_MUTABLE_INSTANCE:
                return new DeviceInfo$DeviceInfoRequest();
            case NEW_BUILDER:
                return new RequestBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = new Object[]{"name_", "subName_", "token_", "pushToken_", "mobileType_", "osVersion_", "appVersion_"};
                return newMessageInfo(
                            DEFAULT_INSTANCE,
                            "\0\u0007\0\0\u0001\u0007\u0007\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\f\u0006\u0208\u0007\u0208",
                            objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the parser with double-checked locking.
                Parser<DeviceInfo$DeviceInfoRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceInfo$DeviceInfoRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<DeviceInfo$DeviceInfoRequest>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
    }

    public String getAppVersion() {
        return this.appVersion_;
    }

    public ByteString getAppVersionBytes() {
        return ByteString.copyFromUtf8(this.appVersion_);
    }

    public MobileType getMobileType() {
        MobileType mobileType = MobileType.forNumber(this.mobileType_);
        return mobileType == null ? MobileType.UNRECOGNIZED : mobileType;
    }

    public int getMobileTypeValue() {
        return this.mobileType_;
    }

    public String getName() {
        return this.name_;
    }

    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    public String getOsVersion() {
        return this.osVersion_;
    }

    public ByteString getOsVersionBytes() {
        return ByteString.copyFromUtf8(this.osVersion_);
    }

    public String getPushToken() {
        return this.pushToken_;
    }

    public ByteString getPushTokenBytes() {
        return ByteString.copyFromUtf8(this.pushToken_);
    }

    public String getSubName() {
        return this.subName_;
    }

    public ByteString getSubNameBytes() {
        return ByteString.copyFromUtf8(this.subName_);
    }

    public String getToken() {
        return this.token_;
    }

    public ByteString getTokenBytes() {
        return ByteString.copyFromUtf8(this.token_);
    }

    static void applyAppVersion(DeviceInfo$DeviceInfoRequest deviceDetails, String str) {
        deviceDetails.setAppVersion(str);
    }

    static void applyMobileType(
            DeviceInfo$DeviceInfoRequest deviceDetails,
            MobileType mobileType) {
        deviceDetails.setMobileType(mobileType);
    }

    static void applyName(DeviceInfo$DeviceInfoRequest deviceDetails, String str) {
        deviceDetails.setName(str);
    }

    static void applyOsVersion(DeviceInfo$DeviceInfoRequest deviceDetails, String str) {
        deviceDetails.setOsVersion(str);
    }

    static void applyPushToken(DeviceInfo$DeviceInfoRequest deviceDetails, String str) {
        deviceDetails.setPushToken(str);
    }

    static void applySubName(DeviceInfo$DeviceInfoRequest deviceDetails, String str) {
        deviceDetails.setSubName(str);
    }

    static void applyToken(DeviceInfo$DeviceInfoRequest deviceDetails, String str) {
        deviceDetails.setToken(str);
    }

    public static final class RequestBuilder extends GeneratedMessageLite.Builder<DeviceInfo$DeviceInfoRequest, RequestBuilder> implements MessageLiteOrBuilder {
        private RequestBuilder() {
            super(DeviceInfo$DeviceInfoRequest.defaultInstance());
        }

        public RequestBuilder setAppVersion2(String str) {
            copyOnWrite();
            DeviceInfo$DeviceInfoRequest.applyAppVersion((DeviceInfo$DeviceInfoRequest) this.instance, str);
            return this;
        }

        public RequestBuilder setMobileType2(MobileType mobileType) {
            copyOnWrite();
            DeviceInfo$DeviceInfoRequest.applyMobileType((DeviceInfo$DeviceInfoRequest) this.instance, mobileType);
            return this;
        }

        public RequestBuilder setName2(String str) {
            copyOnWrite();
            DeviceInfo$DeviceInfoRequest.applyName((DeviceInfo$DeviceInfoRequest) this.instance, str);
            return this;
        }

        public RequestBuilder setOsVersion2(String str) {
            copyOnWrite();
            DeviceInfo$DeviceInfoRequest.applyOsVersion((DeviceInfo$DeviceInfoRequest) this.instance, str);
            return this;
        }

        public RequestBuilder setPushToken2(String str) {
            copyOnWrite();
            DeviceInfo$DeviceInfoRequest.applyPushToken((DeviceInfo$DeviceInfoRequest) this.instance, str);
            return this;
        }

        public RequestBuilder setSubName2(String str) {
            copyOnWrite();
            DeviceInfo$DeviceInfoRequest.applySubName((DeviceInfo$DeviceInfoRequest) this.instance, str);
            return this;
        }

        public RequestBuilder setToken2(String str) {
            copyOnWrite();
            DeviceInfo$DeviceInfoRequest.applyToken((DeviceInfo$DeviceInfoRequest) this.instance, str);
            return this;
        }
    }
}
