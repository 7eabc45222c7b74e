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

public final class Responses$FinalLoginResponseV2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int BULK_ACCOUNT_FIELD_NUMBER = 3;
    private static final Responses$FinalLoginResponseV2 DEFAULT_INSTANCE = new Responses$FinalLoginResponseV2();
    public static final int CREDENTIALS_FIELD_NUMBER = 5;
    public static final int DEVICE_FIELD_NUMBER = 4;
    private static volatile Parser PARSER = null;
    public static final int PROOF_FIELD_NUMBER = 1;
    public static final int SESSION_SALT_FIELD_NUMBER = 2;
    private BulkAccountV2OuterClass$BulkAccountV2 bulkAccount_;
    private CredentialsOuterClass$Credentials credentials_;
    private DeviceInfo$DeviceInfoResponse device_;
    private String proof_ = "";
    private String sessionSalt_ = "";

    private Responses$FinalLoginResponseV2() {
    }

    private void clearBulkAccount() {
        this.bulkAccount_ = null;
    }

    private void clearCredentials() {
        this.credentials_ = null;
    }

    private void clearDevice() {
        this.device_ = null;
    }

    private void clearProof() {
        this.proof_ = getDefaultInstance().getProof();
    }

    private void clearSessionSalt() {
        this.sessionSalt_ = getDefaultInstance().getSessionSalt();
    }

    public static Responses$FinalLoginResponseV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBulkAccount(BulkAccountV2OuterClass$BulkAccountV2 value) {
        value.getClass();
        if (this.bulkAccount_ == null || this.bulkAccount_ == BulkAccountV2OuterClass$BulkAccountV2.getDefaultInstance()) {
            this.bulkAccount_ = value;
        } else {
            this.bulkAccount_ = (BulkAccountV2OuterClass$BulkAccountV2) BulkAccountV2OuterClass$BulkAccountV2.newBuilder(this.bulkAccount_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeCredentials(CredentialsOuterClass$Credentials value) {
        value.getClass();
        if (this.credentials_ == null || this.credentials_ == CredentialsOuterClass$Credentials.getDefaultInstance()) {
            this.credentials_ = value;
        } else {
            this.credentials_ = (CredentialsOuterClass$Credentials) CredentialsOuterClass$Credentials.newBuilder(this.credentials_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeDevice(DeviceInfo$DeviceInfoResponse value) {
        value.getClass();
        if (this.device_ == null || this.device_ == DeviceInfo$DeviceInfoResponse.getDefaultInstance()) {
            this.device_ = value;
        } else {
            this.device_ = (DeviceInfo$DeviceInfoResponse) DeviceInfo$DeviceInfoResponse.newBuilder(this.device_).mergeFrom(value).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Responses$FinalLoginResponseV2 prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Responses$FinalLoginResponseV2 parseDelimitedFrom(InputStream input) throws IOException {
        return (Responses$FinalLoginResponseV2) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$FinalLoginResponseV2 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Responses$FinalLoginResponseV2) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (Responses$FinalLoginResponseV2) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Responses$FinalLoginResponseV2) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Responses$FinalLoginResponseV2) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Responses$FinalLoginResponseV2) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(CodedInputStream input) throws IOException {
        return (Responses$FinalLoginResponseV2) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Responses$FinalLoginResponseV2) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(InputStream input) throws IOException {
        return (Responses$FinalLoginResponseV2) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Responses$FinalLoginResponseV2) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Responses$FinalLoginResponseV2) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Responses$FinalLoginResponseV2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Responses$FinalLoginResponseV2) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setBulkAccount(BulkAccountV2OuterClass$BulkAccountV2 value) {
        value.getClass();
        this.bulkAccount_ = value;
    }

    private void setCredentials(CredentialsOuterClass$Credentials value) {
        value.getClass();
        this.credentials_ = value;
    }

    private void setDevice(DeviceInfo$DeviceInfoResponse value) {
        value.getClass();
        this.device_ = value;
    }

    private void setProof(String value) {
        value.getClass();
        this.proof_ = value;
    }

    private void setProofBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.proof_ = value.toStringUtf8();
    }

    private void setSessionSalt(String value) {
        value.getClass();
        this.sessionSalt_ = value;
    }

    private void setSessionSaltBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.sessionSalt_ = value.toStringUtf8();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Responses$FinalLoginResponseV2();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[5];
                objects[0] = "proof_";
                objects[1] = "sessionSalt_";
                objects[2] = "bulkAccount_";
                objects[3] = "device_";
                objects[4] = "credentials_";
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003\t\u0004\t\u0005\t", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Responses$FinalLoginResponseV2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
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

    public BulkAccountV2OuterClass$BulkAccountV2 getBulkAccount() {
        BulkAccountV2OuterClass$BulkAccountV2 bulkAccount = this.bulkAccount_;
        return bulkAccount == null ? BulkAccountV2OuterClass$BulkAccountV2.getDefaultInstance() : bulkAccount;
    }

    public CredentialsOuterClass$Credentials getCredentials() {
        CredentialsOuterClass$Credentials credentials = this.credentials_;
        return credentials == null ? CredentialsOuterClass$Credentials.getDefaultInstance() : credentials;
    }

    public DeviceInfo$DeviceInfoResponse getDevice() {
        DeviceInfo$DeviceInfoResponse device = this.device_;
        return device == null ? DeviceInfo$DeviceInfoResponse.getDefaultInstance() : device;
    }

    public String getProof() {
        return this.proof_;
    }

    public ByteString getProofBytes() {
        return ByteString.copyFromUtf8(this.proof_);
    }

    public String getSessionSalt() {
        return this.sessionSalt_;
    }

    public ByteString getSessionSaltBytes() {
        return ByteString.copyFromUtf8(this.sessionSalt_);
    }

    public boolean hasBulkAccount() {
        return this.bulkAccount_ != null;
    }

    public boolean hasCredentials() {
        return this.credentials_ != null;
    }

    public boolean hasDevice() {
        return this.device_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(Responses$FinalLoginResponseV2.DEFAULT_INSTANCE);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Responses$FinalLoginResponseV2.class, DEFAULT_INSTANCE);
    }
}
