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

public final class BulkAccountOuterClass$Student extends GeneratedMessageLite<BulkAccountOuterClass$Student, BulkAccountOuterClass$Student.Builder> implements MessageLiteOrBuilder {
    public static final int CREATED_AT_FIELD_NUMBER = 2;
    private static final BulkAccountOuterClass$Student DEFAULT_INSTANCE;
    public static final int IS_ACTIVE_FIELD_NUMBER = 3;
    public static final int LOGIN_FIELD_NUMBER = 4;
    private static volatile Parser<BulkAccountOuterClass$Student> PARSER = null;
    public static final int VALID_UNTIL_FIELD_NUMBER = 1;
    private String createdAt_ = "";
    private boolean isActive_;
    private String login_ = "";
    private String validUntil_ = "";

    static {
        BulkAccountOuterClass$Student bulkAccountOuterClass$Student = new BulkAccountOuterClass$Student();
        DEFAULT_INSTANCE = bulkAccountOuterClass$Student;
        GeneratedMessageLite.registerDefaultInstance(BulkAccountOuterClass$Student.class, bulkAccountOuterClass$Student);
    }

    private BulkAccountOuterClass$Student() {
    }

    private void clearCreatedAt() {
        this.createdAt_ = getDefaultInstance().getCreatedAt();
    }

    private void clearIsActive() {
        this.isActive_ = false;
    }

    private void clearLogin() {
        this.login_ = getDefaultInstance().getLogin();
    }

    private void clearValidUntil() {
        this.validUntil_ = getDefaultInstance().getValidUntil();
    }

    static BulkAccountOuterClass$Student defaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    public static BulkAccountOuterClass$Student getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static BulkAccountOuterClass$Student parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountOuterClass$Student parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<BulkAccountOuterClass$Student> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCreatedAt(String str) {
        str.getClass();
        this.createdAt_ = str;
    }

    private void setCreatedAtBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.createdAt_ = value.toStringUtf8();
    }

    private void setIsActive(boolean value) {
        this.isActive_ = value;
    }

    private void setLogin(String str) {
        str.getClass();
        this.login_ = str;
    }

    private void setLoginBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.login_ = value.toStringUtf8();
    }

    private void setValidUntil(String str) {
        str.getClass();
        this.validUntil_ = str;
    }

    private void setValidUntilBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.validUntil_ = value.toStringUtf8();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountOuterClass$Student();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0208\u0002\u0208\u0003\u0007\u0004\u0208", new Object[]{"validUntil_", "createdAt_", "isActive_", "login_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BulkAccountOuterClass$Student> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountOuterClass$Student.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    public String getCreatedAt() {
        return this.createdAt_;
    }

    public ByteString getCreatedAtBytes() {
        return ByteString.copyFromUtf8(this.createdAt_);
    }

    public boolean getIsActive() {
        return this.isActive_;
    }

    public String getLogin() {
        return this.login_;
    }

    public ByteString getLoginBytes() {
        return ByteString.copyFromUtf8(this.login_);
    }

    public String getValidUntil() {
        return this.validUntil_;
    }

    public ByteString getValidUntilBytes() {
        return ByteString.copyFromUtf8(this.validUntil_);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BulkAccountOuterClass$Student, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(BulkAccountOuterClass$Student.defaultInstanceForBuilder());
        }
    }

    public static Builder newBuilder(BulkAccountOuterClass$Student bulkAccountOuterClass$Student) {
        return DEFAULT_INSTANCE.createBuilder(bulkAccountOuterClass$Student);
    }

    public static BulkAccountOuterClass$Student parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountOuterClass$Student parseFrom(ByteString value) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, value);
    }

    public static BulkAccountOuterClass$Student parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static BulkAccountOuterClass$Student parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static BulkAccountOuterClass$Student parseFrom(ByteString value, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, value, extensionRegistry);
    }

    public static BulkAccountOuterClass$Student parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }

    public static BulkAccountOuterClass$Student parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountOuterClass$Student parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountOuterClass$Student parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountOuterClass$Student parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
