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

public final class DeviceInfo$DeviceInfoResponse extends
        GeneratedMessageLite<DeviceInfo$DeviceInfoResponse, DeviceInfo$DeviceInfoResponse.ResponseBuilder> implements MessageLiteOrBuilder {

    public static final int APP_VERSION_FIELD_NUMBER = 8;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int IS_ACTIVE_FIELD_NUMBER = 11;
    public  static final int LATEST_ACTIVITY_FIELD_NUMBER = 9;
    public static final int LOGOUTABLE_FIELD_NUMBER = 10;
    public static final int MOBILE_TYPE_FIELD_NUMBER = 6;
    public static final int NAME_FIELD_NUMBER = 2;
    public static final int OS_VERSION_FIELD_NUMBER = 7;
    private static volatile Parser<DeviceInfo$DeviceInfoResponse> PARSER;
    public static final int PUSH_TOKEN_FIELD_NUMBER = 5;
    public static final int SUB_NAME_FIELD_NUMBER = 3;
    public static final int TOKEN_FIELD_NUMBER = 4;

    private static final DeviceInfo$DeviceInfoResponse DEFAULT_INSTANCE;

    private int id_;
    private int mobileType_;
    private String name_;
    private String subName_;
    private String token_;
    private String pushToken_;
    private String osVersion_;
    private String appVersion_;
    private boolean isActive_;
    private String latestActivity_;
    private boolean logoutable_;

    static {
        DeviceInfo$DeviceInfoResponse dm = new DeviceInfo$DeviceInfoResponse();
        DEFAULT_INSTANCE = dm;
        GeneratedMessageLite.registerDefaultInstance(DeviceInfo$DeviceInfoResponse.class, dm);
    }

    private DeviceInfo$DeviceInfoResponse() {
        this.name_ = "";
        this.subName_ = "";
        this.token_ = "";
        this.pushToken_ = "";
        this.osVersion_ = "";
        this.appVersion_ = "";
        this.latestActivity_ = "";
    }

    private void clearAppVersion() {
        this.appVersion_ = getDefaultInstance().getAppVersion();
    }

    private void clearId() {
        this.id_ = 0;
    }

    private void clearIsActive() {
        this.isActive_ = false;
    }

    private void clearLatestActivity() {
        this.latestActivity_ = getDefaultInstance().getLatestActivity();
    }

    private void clearLogoutable() {
        this.logoutable_ = false;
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

    static DeviceInfo$DeviceInfoResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DeviceInfo$DeviceInfoResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ResponseBuilder newBuilder() {
        return (ResponseBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public static ResponseBuilder newBuilder(DeviceInfo$DeviceInfoResponse deviceInfoResponse) {
        return (ResponseBuilder)DEFAULT_INSTANCE.createBuilder(deviceInfoResponse);
    }

    public static DeviceInfo$DeviceInfoResponse parseDelimitedFrom(InputStream inputStream)
            throws IOException {
        return (DeviceInfo$DeviceInfoResponse)GeneratedMessageLite
                .parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DeviceInfo$DeviceInfoResponse parseDelimitedFrom(
            InputStream inputStream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DeviceInfo$DeviceInfoResponse)GeneratedMessageLite
                .parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(ByteBuffer byteBuffer)
            throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoResponse)GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(
            ByteBuffer byteBuffer,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoResponse)GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoResponse)GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(
            ByteString byteString,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                byteString, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceInfo$DeviceInfoResponse)GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(InputStream inputStream)
            throws IOException {
        return (DeviceInfo$DeviceInfoResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(
            InputStream inputStream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DeviceInfo$DeviceInfoResponse)GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(CodedInputStream codedInputStream)
            throws IOException {
        return (DeviceInfo$DeviceInfoResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static DeviceInfo$DeviceInfoResponse parseFrom(
            CodedInputStream codedInputStream,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DeviceInfo$DeviceInfoResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
                codedInputStream, extensionRegistry);
    }

    public static Parser<DeviceInfo$DeviceInfoResponse> parser() {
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

    private void setId(int value) {
        this.id_ = value;
    }

    private void setIsActive(boolean value) {
        this.isActive_ = value;
    }

    private void setLatestActivity(String str) {
        str.getClass();
        this.latestActivity_ = str;
    }

    private void setLatestActivityBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.latestActivity_ = byteString.toStringUtf8();
    }

    private void setLogoutable(boolean value) {
        this.logoutable_ = value;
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
                return new DeviceInfo$DeviceInfoResponse();
            case NEW_BUILDER:
                return new ResponseBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = new Object[]{
                        "id_", "name_", "subName_", "token_", "pushToken_", "mobileType_", "osVersion_", "appVersion_", "latestActivity_", "logoutable_", "isActive_"
                };
                return newMessageInfo(
                            DEFAULT_INSTANCE,
                            "\0\u000b\0\0\u0001\u000b\u000b\0\0\0\u0001\u0004\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\f\u0007\u0208\b\u0208\t\u0208\n\u0007\u000b\u0007",
                            objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily create the parser with double-checked locking.
                Parser<DeviceInfo$DeviceInfoResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceInfo$DeviceInfoResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<DeviceInfo$DeviceInfoResponse>(DEFAULT_INSTANCE);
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

    public int getId() {
        return this.id_;
    }

    public boolean getIsActive() {
        return this.isActive_;
    }

    public String getLatestActivity() {
        return this.latestActivity_;
    }

    public ByteString getLatestActivityBytes() {
        return ByteString.copyFromUtf8(this.latestActivity_);
    }

    public boolean getLogoutable() {
        return this.logoutable_;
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

    public static final class ResponseBuilder extends GeneratedMessageLite.Builder<DeviceInfo$DeviceInfoResponse, ResponseBuilder> implements MessageLiteOrBuilder {
        private ResponseBuilder() {
            super(DeviceInfo$DeviceInfoResponse.defaultInstance());
        }
    }
}
