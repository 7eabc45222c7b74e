package unnamed;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BulkAccountOuterClass$CurrentPeriod extends GeneratedMessageLite<BulkAccountOuterClass$CurrentPeriod, BulkAccountOuterClass$CurrentPeriod.CurrentPeriodBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int FROM_FIELD_NUMBER = 1;
    private static volatile com.google.protobuf.Parser PARSER = null;
    public static final int UNTIL_FIELD_NUMBER = 2;
    private static final BulkAccountOuterClass$CurrentPeriod DEFAULT_INSTANCE;
    private String from_ = "";
    private String until_ = "";

    private BulkAccountOuterClass$CurrentPeriod() {
    }

    private void clearFrom() {
        this.from_ = getDefaultInstance().getFrom();
    }

    private void clearUntil() {
        this.until_ = getDefaultInstance().getUntil();
    }

    static BulkAccountOuterClass$CurrentPeriod getBuilderDefault() {
        return DEFAULT_INSTANCE;
    }

    public static CurrentPeriodBuilder newBuilder() {
        return (CurrentPeriodBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static BulkAccountOuterClass$CurrentPeriod parseDelimitedFrom(InputStream input) throws IOException {
        return (BulkAccountOuterClass$CurrentPeriod) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountOuterClass$CurrentPeriod parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$CurrentPeriod) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.google.protobuf.Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setFrom(String value) {
        value.getClass();
        this.from_ = value;
    }

    private void setFromBytes(com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.from_ = value.toStringUtf8();
    }

    private void setUntil(String value) {
        value.getClass();
        this.until_ = value;
    }

    private void setUntilBytes(com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.until_ = value.toStringUtf8();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountOuterClass$CurrentPeriod();
            case NEW_BUILDER:
                return new CurrentPeriodBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", new Object[]{"from_", "until_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                com.google.protobuf.Parser parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountOuterClass$CurrentPeriod.class) {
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

    public com.google.protobuf.ByteString getFromBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.from_);
    }

    public com.google.protobuf.ByteString getUntilBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.until_);
    }

    public static CurrentPeriodBuilder newBuilder(BulkAccountOuterClass$CurrentPeriod prototype) {
        return (CurrentPeriodBuilder) ((CurrentPeriodBuilder) DEFAULT_INSTANCE.createBuilder(prototype));
    }

    public static BulkAccountOuterClass$CurrentPeriod parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite registry) throws IOException {
        return (BulkAccountOuterClass$CurrentPeriod) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, registry);
    }

    public static BulkAccountOuterClass$CurrentPeriod parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite registry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$CurrentPeriod) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static BulkAccountOuterClass$CurrentPeriod parseFrom(com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$CurrentPeriod) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountOuterClass$CurrentPeriod parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite registry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$CurrentPeriod) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static BulkAccountOuterClass$CurrentPeriod parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$CurrentPeriod) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountOuterClass$CurrentPeriod parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite registry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$CurrentPeriod) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static BulkAccountOuterClass$CurrentPeriod parseFrom(InputStream input) throws IOException {
        return (BulkAccountOuterClass$CurrentPeriod) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountOuterClass$CurrentPeriod parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite registry) throws IOException {
        return (BulkAccountOuterClass$CurrentPeriod) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    public static BulkAccountOuterClass$CurrentPeriod parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (BulkAccountOuterClass$CurrentPeriod) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountOuterClass$CurrentPeriod parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite registry) throws IOException {
        return (BulkAccountOuterClass$CurrentPeriod) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    public static BulkAccountOuterClass$CurrentPeriod getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getFrom() {
        return this.from_;
    }

    public String getUntil() {
        return this.until_;
    }

    public static final class CurrentPeriodBuilder extends GeneratedMessageLite.Builder<BulkAccountOuterClass$CurrentPeriod, CurrentPeriodBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        private CurrentPeriodBuilder() {
            super(BulkAccountOuterClass$CurrentPeriod.getBuilderDefault());
        }
    }

    static {
        BulkAccountOuterClass$CurrentPeriod defaultInstance = new BulkAccountOuterClass$CurrentPeriod();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(BulkAccountOuterClass$CurrentPeriod.class, defaultInstance);
    }
}
