package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * The account's trial.
 */
public final class BulkAccountOuterClass$Trial extends GeneratedMessageLite<BulkAccountOuterClass$Trial, BulkAccountOuterClass$Trial.TrialBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int IS_ACTIVE_FIELD_NUMBER = 1;
    public static final int VALID_UNTIL_FIELD_NUMBER = 2;
    public static final int CREATED_AT_FIELD_NUMBER = 3;
    public static final int DOWNGRADED_FROM_FIELD_NUMBER = 4;
    public static final int TRIAL_TYPE_FIELD_NUMBER = 5;
    private static final BulkAccountOuterClass$Trial DEFAULT_INSTANCE;
    private static volatile Parser<BulkAccountOuterClass$Trial> PARSER;
    private boolean isActive_;
    private String validUntil_ = "";
    private String createdAt_ = "";
    private String downgradedFrom_ = "";
    private String trialType_ = "";

    private BulkAccountOuterClass$Trial() {
    }

    public boolean getIsActive() {
        return this.isActive_;
    }

    private void setIsActive(boolean value) {
        this.isActive_ = value;
    }

    public String getValidUntil() {
        return this.validUntil_;
    }

    public ByteString getValidUntilBytes() {
        return ByteString.copyFromUtf8(this.validUntil_);
    }

    private void setValidUntil(String value) {
        value.getClass();
        this.validUntil_ = value;
    }

    public String getCreatedAt() {
        return this.createdAt_;
    }

    public ByteString getCreatedAtBytes() {
        return ByteString.copyFromUtf8(this.createdAt_);
    }

    private void setCreatedAt(String value) {
        value.getClass();
        this.createdAt_ = value;
    }

    public String getDowngradedFrom() {
        return this.downgradedFrom_;
    }

    public ByteString getDowngradedFromBytes() {
        return ByteString.copyFromUtf8(this.downgradedFrom_);
    }

    private void setDowngradedFrom(String value) {
        value.getClass();
        this.downgradedFrom_ = value;
    }

    public String getTrialType() {
        return this.trialType_;
    }

    public ByteString getTrialTypeBytes() {
        return ByteString.copyFromUtf8(this.trialType_);
    }

    private void setTrialType(String value) {
        value.getClass();
        this.trialType_ = value;
    }

    public static final class TrialBuilder extends GeneratedMessageLite.Builder<BulkAccountOuterClass$Trial, TrialBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        private TrialBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public TrialBuilder setIsActive(boolean value) {
            copyOnWrite();
            this.instance.setIsActive(value);
            return this;
        }

        public TrialBuilder setValidUntil(String value) {
            copyOnWrite();
            this.instance.setValidUntil(value);
            return this;
        }

        public TrialBuilder setCreatedAt(String value) {
            copyOnWrite();
            this.instance.setCreatedAt(value);
            return this;
        }

        public TrialBuilder setDowngradedFrom(String value) {
            copyOnWrite();
            this.instance.setDowngradedFrom(value);
            return this;
        }

        public TrialBuilder setTrialType(String value) {
            copyOnWrite();
            this.instance.setTrialType(value);
            return this;
        }

    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountOuterClass$Trial();
            case NEW_BUILDER:
                return new TrialBuilder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {"isActive_", "validUntil_", "createdAt_", "downgradedFrom_", "trialType_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0007\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<BulkAccountOuterClass$Trial> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountOuterClass$Trial.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<BulkAccountOuterClass$Trial>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    static {
        BulkAccountOuterClass$Trial defaultInstance = new BulkAccountOuterClass$Trial();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(BulkAccountOuterClass$Trial.class, defaultInstance);
    }

    public static BulkAccountOuterClass$Trial getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TrialBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static TrialBuilder newBuilder(BulkAccountOuterClass$Trial prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<BulkAccountOuterClass$Trial> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static BulkAccountOuterClass$Trial parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountOuterClass$Trial parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
}
