package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BulkAccountOuterClass$Subscription extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int AUTO_RENEW_FIELD_NUMBER = 2;
    public static final int REFUNDED_FIELD_NUMBER = 1;
    public static final int REVOKABLE_FIELD_NUMBER = 3;
    public static final int CANCELABLE_FIELD_NUMBER = 4;
    public static final int REACTIVATABLE_FIELD_NUMBER = 5;
    public static final int VERBOSE_PLAN_NAME_FIELD_NUMBER = 6;
    public static final int PLATFORM_FIELD_NUMBER = 7;
    public static final int UPDATED_AT_FIELD_NUMBER = 8;
    public static final int CURRENT_PERIOD_FIELD_NUMBER = 9;
    public static final int VALID_UNTIL_FIELD_NUMBER = 10;
    public static final int CREATED_AT_FIELD_NUMBER = 11;
    public static final int STATUS_FIELD_NUMBER = 12;
    public static final int NOW_FIELD_NUMBER = 13;
    public static final int CURRENCY_FIELD_NUMBER = 14;
    public static final int PRICE_FIELD_NUMBER = 15;
    public static final int IS_EXPIRED_FIELD_NUMBER = 16;
    public static final int PERIOD_FIELD_NUMBER = 17;
    private static final BulkAccountOuterClass$Subscription DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private boolean autoRenew_;
    private boolean cancelable_;
    private String createdAt_;
    private String currency_;
    private BulkAccountOuterClass$CurrentPeriod currentPeriod_;
    private boolean isExpired_;
    private String now_;
    private int period_;
    private String platform_;
    private float price_;
    private boolean reactivatable_;
    private boolean refunded_;
    private boolean revokable_;
    private int status_;
    private String updatedAt_;
    private String validUntil_;
    private String verbosePlanName_;

    private BulkAccountOuterClass$Subscription() {
        this.verbosePlanName_ = "";
        this.platform_ = "";
        this.updatedAt_ = "";
        this.validUntil_ = "";
        this.createdAt_ = "";
        this.now_ = "";
        this.currency_ = "";
    }

    private void clearAutoRenew() {
        this.autoRenew_ = false;
    }

    private void clearCancelable() {
        this.cancelable_ = false;
    }

    private void clearCreatedAt() {
        this.createdAt_ = getDefaultInstance().getCreatedAt();
    }

    private void clearCurrency() {
        this.currency_ = getDefaultInstance().getCurrency();
    }

    private void clearCurrentPeriod() {
        this.currentPeriod_ = null;
    }

    private void clearIsExpired() {
        this.isExpired_ = false;
    }

    private void clearNow() {
        this.now_ = getDefaultInstance().getNow();
    }

    private void clearPeriod() {
        this.period_ = 0;
    }

    private void clearPlatform() {
        this.platform_ = getDefaultInstance().getPlatform();
    }

    private void clearPrice() {
        this.price_ = 0.0f;
    }

    private void clearReactivatable() {
        this.reactivatable_ = false;
    }

    private void clearRefunded() {
        this.refunded_ = false;
    }

    private void clearRevokable() {
        this.revokable_ = false;
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    private void clearUpdatedAt() {
        this.updatedAt_ = getDefaultInstance().getUpdatedAt();
    }

    private void clearValidUntil() {
        this.validUntil_ = getDefaultInstance().getValidUntil();
    }

    private void clearVerbosePlanName() {
        this.verbosePlanName_ = getDefaultInstance().getVerbosePlanName();
    }

    public static BulkAccountOuterClass$Subscription getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static BulkAccountOuterClass$Subscription defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeCurrentPeriod(BulkAccountOuterClass$CurrentPeriod value) {
        value.getClass();
        if (this.currentPeriod_ == null || this.currentPeriod_ == BulkAccountOuterClass$CurrentPeriod.getDefaultInstance()) {
            this.currentPeriod_ = value;
        } else {
            this.currentPeriod_ = (BulkAccountOuterClass$CurrentPeriod) ((BulkAccountOuterClass$CurrentPeriod.Builder) BulkAccountOuterClass$CurrentPeriod.newBuilder(this.currentPeriod_).mergeFrom(value)).buildPartial();
        }
    }

    public static BulkAccountOuterClass$Subscription.Builder newBuilder() {
        return (BulkAccountOuterClass$Subscription.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static BulkAccountOuterClass$Subscription parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountOuterClass$Subscription parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCreatedAt(String value) {
        value.getClass();
        this.createdAt_ = value;
    }

    private void setCreatedAtBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.createdAt_ = byteString.toStringUtf8();
    }

    private void setCurrency(String value) {
        value.getClass();
        this.currency_ = value;
    }

    private void setCurrencyBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.currency_ = byteString.toStringUtf8();
    }

    private void setCurrentPeriod(BulkAccountOuterClass$CurrentPeriod value) {
        value.getClass();
        this.currentPeriod_ = value;
    }

    private void setNow(String value) {
        value.getClass();
        this.now_ = value;
    }

    private void setNowBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.now_ = byteString.toStringUtf8();
    }

    private void setPeriod(Period period) {
        this.period_ = period.getNumber();
    }

    private void setPlatform(String value) {
        value.getClass();
        this.platform_ = value;
    }

    private void setPlatformBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.platform_ = byteString.toStringUtf8();
    }

    private void setStatus(SubscriptionStatus subscriptionStatus) {
        this.status_ = subscriptionStatus.getNumber();
    }

    private void setUpdatedAt(String value) {
        value.getClass();
        this.updatedAt_ = value;
    }

    private void setUpdatedAtBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.updatedAt_ = byteString.toStringUtf8();
    }

    private void setValidUntil(String value) {
        value.getClass();
        this.validUntil_ = value;
    }

    private void setValidUntilBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.validUntil_ = byteString.toStringUtf8();
    }

    private void setVerbosePlanName(String value) {
        value.getClass();
        this.verbosePlanName_ = value;
    }

    private void setVerbosePlanNameBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.verbosePlanName_ = byteString.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountOuterClass$Subscription();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0011\u0000\u0000\u0001\u0011\u0011\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u0007\u0005\u0007\u0006Ȉ\u0007Ȉ\bȈ\t\t\nȈ\u000bȈ\f\f\rȈ\u000eȈ\u000f\u0001\u0010\u0007\u0011\f", new Object[]{"refunded_", "autoRenew_", "revokable_", "cancelable_", "reactivatable_", "verbosePlanName_", "platform_", "updatedAt_", "currentPeriod_", "validUntil_", "createdAt_", "status_", "now_", "currency_", "price_", "isExpired_", "period_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountOuterClass$Subscription.class) {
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

    public boolean getAutoRenew() {
        return this.autoRenew_;
    }

    public boolean getCancelable() {
        return this.cancelable_;
    }

    public String getCreatedAt() {
        return this.createdAt_;
    }

    public ByteString getCreatedAtBytes() {
        return ByteString.copyFromUtf8(this.createdAt_);
    }

    public String getCurrency() {
        return this.currency_;
    }

    public ByteString getCurrencyBytes() {
        return ByteString.copyFromUtf8(this.currency_);
    }

    public BulkAccountOuterClass$CurrentPeriod getCurrentPeriod() {
        return this.currentPeriod_ == null ? BulkAccountOuterClass$CurrentPeriod.getDefaultInstance() : this.currentPeriod_;
    }

    public boolean getIsExpired() {
        return this.isExpired_;
    }

    public String getNow() {
        return this.now_;
    }

    public ByteString getNowBytes() {
        return ByteString.copyFromUtf8(this.now_);
    }

    public Period getPeriod() {
        Period period = Period.forNumber(this.period_);
        return period == null ? Period.UNRECOGNIZED : period;
    }

    public int getPeriodValue() {
        return this.period_;
    }

    public String getPlatform() {
        return this.platform_;
    }

    public ByteString getPlatformBytes() {
        return ByteString.copyFromUtf8(this.platform_);
    }

    public float getPrice() {
        return this.price_;
    }

    public boolean getReactivatable() {
        return this.reactivatable_;
    }

    public boolean getRefunded() {
        return this.refunded_;
    }

    public boolean getRevokable() {
        return this.revokable_;
    }

    public SubscriptionStatus getStatus() {
        SubscriptionStatus status = SubscriptionStatus.forNumber(this.status_);
        return status == null ? SubscriptionStatus.UNRECOGNIZED : status;
    }

    public int getStatusValue() {
        return this.status_;
    }

    public String getUpdatedAt() {
        return this.updatedAt_;
    }

    public ByteString getUpdatedAtBytes() {
        return ByteString.copyFromUtf8(this.updatedAt_);
    }

    public String getValidUntil() {
        return this.validUntil_;
    }

    public ByteString getValidUntilBytes() {
        return ByteString.copyFromUtf8(this.validUntil_);
    }

    public String getVerbosePlanName() {
        return this.verbosePlanName_;
    }

    public ByteString getVerbosePlanNameBytes() {
        return ByteString.copyFromUtf8(this.verbosePlanName_);
    }

    public boolean hasCurrentPeriod() {
        return this.currentPeriod_ != null;
    }

    static {
        BulkAccountOuterClass$Subscription subscription = new BulkAccountOuterClass$Subscription();
        DEFAULT_INSTANCE = subscription;
        GeneratedMessageLite.registerDefaultInstance(BulkAccountOuterClass$Subscription.class, subscription);
    }

    public static BulkAccountOuterClass$Subscription.Builder newBuilder(BulkAccountOuterClass$Subscription subscription) {
        return (BulkAccountOuterClass$Subscription.Builder) DEFAULT_INSTANCE.createBuilder(subscription);
    }

    public static BulkAccountOuterClass$Subscription parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountOuterClass$Subscription parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static BulkAccountOuterClass$Subscription parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static BulkAccountOuterClass$Subscription parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static BulkAccountOuterClass$Subscription parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static BulkAccountOuterClass$Subscription parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static BulkAccountOuterClass$Subscription parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountOuterClass$Subscription parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountOuterClass$Subscription parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static BulkAccountOuterClass$Subscription parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    private void setAutoRenew(boolean value) {
        this.autoRenew_ = value;
    }

    private void setCancelable(boolean value) {
        this.cancelable_ = value;
    }

    private void setIsExpired(boolean value) {
        this.isExpired_ = value;
    }

    private void setPeriodValue(int value) {
        this.period_ = value;
    }

    private void setPrice(float value) {
        this.price_ = value;
    }

    private void setReactivatable(boolean value) {
        this.reactivatable_ = value;
    }

    private void setRefunded(boolean value) {
        this.refunded_ = value;
    }

    private void setRevokable(boolean value) {
        this.revokable_ = value;
    }

    private void setStatusValue(int value) {
        this.status_ = value;
    }

    public enum Period implements Internal.EnumLite {
        UNKNOWN_PERIOD(0),
        YEAR(1),
        MONTH(2),
        UNRECOGNIZED(-1);
        
        public static final int MONTH_VALUE = 2;
        public static final int UNKNOWN_PERIOD_VALUE = 0;
        public static final int YEAR_VALUE = 1;
        private static final Internal.EnumLiteMap internalValueMap = new Internal.EnumLiteMap() {
            @Override
            public Period findValueByNumber(int number) {
                return Period.forNumber(number);
            }
        };
        private final int value;

        private static final class PeriodVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new PeriodVerifier();

            @Override
            public boolean isInRange(int number) {
                return Period.forNumber(number) != null;
            }
        }

        Period(int value) {
            this.value = value;
        }

        public static Internal.EnumLiteMap internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return PeriodVerifier.INSTANCE;
        }

        @Deprecated
        public static Period valueOf(int number) {
            return forNumber(number);
        }

        public static Period forNumber(int number) {
            if (number == 0) {
                return UNKNOWN_PERIOD;
            }
            if (number == 1) {
                return YEAR;
            }
            if (number != 2) {
                return null;
            }
            return MONTH;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(BulkAccountOuterClass$Subscription.defaultInstance());
        }
    }
}
