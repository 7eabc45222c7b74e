package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BulkAccountV2OuterClass$AccessObject extends GeneratedMessageLite implements AccessObjectOrBuilder {
    private static final BulkAccountV2OuterClass$AccessObject DEFAULT_INSTANCE;
    public static final int PERIOD_FIELD_NUMBER = 2;
    private static volatile Parser PARSER = null;
    public static final int TITLE_FIELD_NUMBER = 1;
    private BulkAccountV2OuterClass$Period period_;
    private String title_ = "";

    private BulkAccountV2OuterClass$AccessObject() {
    }

    private void clearPeriod() {
        this.period_ = null;
    }

    private void clearTitle() {
        this.title_ = getDefaultInstance().getTitle();
    }

    public static BulkAccountV2OuterClass$AccessObject getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergePeriod(BulkAccountV2OuterClass$Period period) {
        period.getClass();
        BulkAccountV2OuterClass$Period period2 = this.period_;
        if (period2 == null || period2 == BulkAccountV2OuterClass$Period.getDefaultInstance()) {
            this.period_ = period;
        } else {
            this.period_ = (BulkAccountV2OuterClass$Period) ((BulkAccountV2OuterClass$Period.Builder) BulkAccountV2OuterClass$Period.newBuilder(this.period_).mergeFrom(period)).buildPartial();
        }
    }

    public static BulkAccountV2OuterClass$AccessObject.Builder newBuilder() {
        return (BulkAccountV2OuterClass$AccessObject.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static BulkAccountV2OuterClass$AccessObject parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setPeriod(BulkAccountV2OuterClass$Period period) {
        period.getClass();
        this.period_ = period;
    }

    private void setTitle(String str) {
        str.getClass();
        this.title_ = str;
    }

    private void setTitleBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.title_ = byteString.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountV2OuterClass$AccessObject();
            case NEW_BUILDER:
                return new BulkAccountV2OuterClass$AccessObject.Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"title_", "period_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001Ȉ\u0002\t", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountV2OuterClass$AccessObject.class) {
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

    public BulkAccountV2OuterClass$Period getPeriod() {
        BulkAccountV2OuterClass$Period period = this.period_;
        return period == null ? BulkAccountV2OuterClass$Period.getDefaultInstance() : period;
    }

    public String getTitle() {
        return this.title_;
    }

    public ByteString getTitleBytes() {
        return ByteString.copyFromUtf8(this.title_);
    }

    public boolean hasPeriod() {
        return this.period_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements AccessObjectOrBuilder {
        private Builder() {
            super(BulkAccountV2OuterClass$AccessObject.DEFAULT_INSTANCE);
        }
    }

    static {
        BulkAccountV2OuterClass$AccessObject bulkAccountV2OuterClass$AccessObject = new BulkAccountV2OuterClass$AccessObject();
        DEFAULT_INSTANCE = bulkAccountV2OuterClass$AccessObject;
        GeneratedMessageLite.registerDefaultInstance(BulkAccountV2OuterClass$AccessObject.class, bulkAccountV2OuterClass$AccessObject);
    }

    public static BulkAccountV2OuterClass$AccessObject.Builder newBuilder(BulkAccountV2OuterClass$AccessObject bulkAccountV2OuterClass$AccessObject) {
        return (BulkAccountV2OuterClass$AccessObject.Builder) DEFAULT_INSTANCE.createBuilder(bulkAccountV2OuterClass$AccessObject);
    }

    public static BulkAccountV2OuterClass$AccessObject parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$AccessObject parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
