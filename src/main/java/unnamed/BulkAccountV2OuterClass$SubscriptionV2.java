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

public final class BulkAccountV2OuterClass$SubscriptionV2
        extends GeneratedMessageLite<BulkAccountV2OuterClass$SubscriptionV2, BulkAccountV2OuterClass$SubscriptionV2.Builder>
        implements MessageLiteOrBuilder {
    public static final int AUTO_RENEW_FIELD_NUMBER = 2;
    public static final int CANCELABLE_FIELD_NUMBER = 4;
    public static final int CREATED_AT_FIELD_NUMBER = 11;
    public static final int CURRENCY_FIELD_NUMBER = 14;
    public static final int CURRENT_PERIOD_FIELD_NUMBER = 9;
    private static final BulkAccountV2OuterClass$SubscriptionV2 DEFAULT_INSTANCE;
    public static final int IS_EXPIRED_FIELD_NUMBER = 16;
    public static final int NOW_FIELD_NUMBER = 13;
    private static volatile Parser<BulkAccountV2OuterClass$SubscriptionV2> PARSER = null;
    public static final int PERIOD_FIELD_NUMBER = 18;
    public static final int PLAN_TYPE_FIELD_NUMBER = 17;
    public static final int PLATFORM_FIELD_NUMBER = 7;
    public static final int PRICE_FIELD_NUMBER = 15;
    public static final int REACTIVATABLE_FIELD_NUMBER = 5;
    public static final int REFUNDED_FIELD_NUMBER = 1;
    public static final int REVOKABLE_FIELD_NUMBER = 3;
    public static final int STATUS_FIELD_NUMBER = 12;
    public static final int UPDATED_AT_FIELD_NUMBER = 8;
    public static final int VALID_UNTIL_FIELD_NUMBER = 10;
    public static final int VERBOSE_PLAN_NAME_FIELD_NUMBER = 6;
    private boolean autoRenew_;
    private boolean cancelable_;
    private String createdAt_ = "";
    private String currency_ = "";
    private BulkAccountOuterClass$CurrentPeriod currentPeriod_;
    private boolean isExpired_;
    private String now_ = "";
    private int period_;
    private int planType_;
    private String platform_ = "";
    private float price_;
    private boolean reactivatable_;
    private boolean refunded_;
    private boolean revokable_;
    private int status_;
    private String updatedAt_ = "";
    private String validUntil_ = "";
    private String verbosePlanName_ = "";

    static {
        BulkAccountV2OuterClass$SubscriptionV2 subscriptionV2 = new BulkAccountV2OuterClass$SubscriptionV2();
        DEFAULT_INSTANCE = subscriptionV2;
        GeneratedMessageLite.registerDefaultInstance(BulkAccountV2OuterClass$SubscriptionV2.class, subscriptionV2);
    }

    private BulkAccountV2OuterClass$SubscriptionV2() {
    }

    private void clearCreatedAt() {
        this.createdAt_ = getDefaultInstance().getCreatedAt();
    }

    private void clearCurrency() {
        this.currency_ = getDefaultInstance().getCurrency();
    }

    private void clearNow() {
        this.now_ = getDefaultInstance().getNow();
    }

    private void clearPlatform() {
        this.platform_ = getDefaultInstance().getPlatform();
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

    static BulkAccountV2OuterClass$SubscriptionV2 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeCurrentPeriod(BulkAccountOuterClass$CurrentPeriod currentPeriod) {
        currentPeriod.getClass();
        BulkAccountOuterClass$CurrentPeriod currentPeriod2 = this.currentPeriod_;
        if (currentPeriod2 != null && currentPeriod2 != BulkAccountOuterClass$CurrentPeriod.getDefaultInstance()) {
            this.currentPeriod_ = (BulkAccountOuterClass$CurrentPeriod) ((BulkAccountOuterClass$CurrentPeriod.CurrentPeriodBuilder) BulkAccountOuterClass$CurrentPeriod.newBuilder(this.currentPeriod_).mergeFrom(currentPeriod)).buildPartial();
        } else {
            this.currentPeriod_ = currentPeriod;
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseDelimitedFrom(InputStream input) throws IOException {
        return (BulkAccountV2OuterClass$SubscriptionV2) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (BulkAccountV2OuterClass$SubscriptionV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<BulkAccountV2OuterClass$SubscriptionV2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCreatedAt(String value) {
        value.getClass();
        this.createdAt_ = value;
    }

    private void setCreatedAtBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.createdAt_ = value.toStringUtf8();
    }

    private void setCurrency(String value) {
        value.getClass();
        this.currency_ = value;
    }

    private void setCurrencyBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.currency_ = value.toStringUtf8();
    }

    private void setCurrentPeriod(BulkAccountOuterClass$CurrentPeriod value) {
        value.getClass();
        this.currentPeriod_ = value;
    }

    private void setNow(String value) {
        value.getClass();
        this.now_ = value;
    }

    private void setNowBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.now_ = value.toStringUtf8();
    }

    private void setPeriod(Period value) {
        this.period_ = value.getNumber();
    }

    private void setPlanType(PlanType value) {
        this.planType_ = value.getNumber();
    }

    private void setPlatform(String value) {
        value.getClass();
        this.platform_ = value;
    }

    private void setPlatformBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.platform_ = value.toStringUtf8();
    }

    private void setStatus(SubscriptionStatus value) {
        this.status_ = value.getNumber();
    }

    private void setUpdatedAt(String value) {
        value.getClass();
        this.updatedAt_ = value;
    }

    private void setUpdatedAtBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.updatedAt_ = value.toStringUtf8();
    }

    private void setValidUntil(String value) {
        value.getClass();
        this.validUntil_ = value;
    }

    private void setValidUntilBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.validUntil_ = value.toStringUtf8();
    }

    private void setVerbosePlanName(String value) {
        value.getClass();
        this.verbosePlanName_ = value;
    }

    private void setVerbosePlanNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.verbosePlanName_ = value.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountV2OuterClass$SubscriptionV2();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objectArr = {"refunded_", "autoRenew_", "revokable_", "cancelable_", "reactivatable_", "verbosePlanName_", "platform_", "updatedAt_", "currentPeriod_", "validUntil_", "createdAt_", "status_", "now_", "currency_", "price_", "isExpired_", "planType_", "period_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0012\0\0\u0001\u0012\u0012\0\0\0\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u0007\u0005\u0007\u0006\u0208\u0007\u0208\b\u0208\t\t\n\u0208\u000b\u0208\f\f\r\u0208\u000e\u0208\u000f\u0001\u0010\u0007\u0011\f\u0012\f", objectArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BulkAccountV2OuterClass$SubscriptionV2> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountV2OuterClass$SubscriptionV2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<BulkAccountV2OuterClass$SubscriptionV2>(DEFAULT_INSTANCE);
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

    public ByteString getCreatedAtBytes() {
        return ByteString.copyFromUtf8(this.createdAt_);
    }

    public ByteString getCurrencyBytes() {
        return ByteString.copyFromUtf8(this.currency_);
    }

    public BulkAccountOuterClass$CurrentPeriod getCurrentPeriod() {
        BulkAccountOuterClass$CurrentPeriod currentPeriod = this.currentPeriod_;
        return currentPeriod == null ? BulkAccountOuterClass$CurrentPeriod.getDefaultInstance() : currentPeriod;
    }

    public ByteString getNowBytes() {
        return ByteString.copyFromUtf8(this.now_);
    }

    public Period getPeriod() {
        Period forNumber = Period.forNumber(this.period_);
        return forNumber == null ? Period.UNRECOGNIZED : forNumber;
    }

    public PlanType getPlanType() {
        PlanType forNumber = PlanType.forNumber(this.planType_);
        return forNumber == null ? PlanType.UNRECOGNIZED : forNumber;
    }

    public ByteString getPlatformBytes() {
        return ByteString.copyFromUtf8(this.platform_);
    }

    public SubscriptionStatus getStatus() {
        SubscriptionStatus forNumber = SubscriptionStatus.forNumber(this.status_);
        return forNumber == null ? SubscriptionStatus.UNRECOGNIZED : forNumber;
    }

    public ByteString getUpdatedAtBytes() {
        return ByteString.copyFromUtf8(this.updatedAt_);
    }

    public ByteString getValidUntilBytes() {
        return ByteString.copyFromUtf8(this.validUntil_);
    }

    public ByteString getVerbosePlanNameBytes() {
        return ByteString.copyFromUtf8(this.verbosePlanName_);
    }

    public static Builder newBuilder(BulkAccountV2OuterClass$SubscriptionV2 prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (BulkAccountV2OuterClass$SubscriptionV2) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (BulkAccountV2OuterClass$SubscriptionV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (BulkAccountV2OuterClass$SubscriptionV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    private void clearAutoRenew() {
        this.autoRenew_ = false;
    }

    private void clearCancelable() {
        this.cancelable_ = false;
    }

    private void clearCurrentPeriod() {
        this.currentPeriod_ = null;
    }

    private void clearIsExpired() {
        this.isExpired_ = false;
    }

    private void clearPeriod() {
        this.period_ = 0;
    }

    private void clearPlanType() {
        this.planType_ = 0;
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

    public static BulkAccountV2OuterClass$SubscriptionV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (BulkAccountV2OuterClass$SubscriptionV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (BulkAccountV2OuterClass$SubscriptionV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (BulkAccountV2OuterClass$SubscriptionV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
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

    private void setPlanTypeValue(int value) {
        this.planType_ = value;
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

    public boolean getAutoRenew() {
        return this.autoRenew_;
    }

    public boolean getCancelable() {
        return this.cancelable_;
    }

    public String getCreatedAt() {
        return this.createdAt_;
    }

    public String getCurrency() {
        return this.currency_;
    }

    public boolean getIsExpired() {
        return this.isExpired_;
    }

    public String getNow() {
        return this.now_;
    }

    public int getPeriodValue() {
        return this.period_;
    }

    public int getPlanTypeValue() {
        return this.planType_;
    }

    public String getPlatform() {
        return this.platform_;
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

    public int getStatusValue() {
        return this.status_;
    }

    public String getUpdatedAt() {
        return this.updatedAt_;
    }

    public String getValidUntil() {
        return this.validUntil_;
    }

    public String getVerbosePlanName() {
        return this.verbosePlanName_;
    }

    public boolean hasCurrentPeriod() {
        return this.currentPeriod_ != null;
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(InputStream input) throws IOException {
        return (BulkAccountV2OuterClass$SubscriptionV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (BulkAccountV2OuterClass$SubscriptionV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(CodedInputStream input) throws IOException {
        return (BulkAccountV2OuterClass$SubscriptionV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$SubscriptionV2 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (BulkAccountV2OuterClass$SubscriptionV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public enum PlanType implements Internal.EnumLite {
        UNKNOWN(0),
        SINGLE(1),
        TEAM(2),
        TRIAL(3),
        TEAM_BUSINESS(4),
        UNRECOGNIZED(-1);
        
        public static final int SINGLE_VALUE = 1;
        public static final int TEAM_BUSINESS_VALUE = 4;
        public static final int TEAM_VALUE = 2;
        public static final int TRIAL_VALUE = 3;
        public static final int UNKNOWN_VALUE = 0;
        private static final Internal.EnumLiteMap<PlanType> internalValueMap = new Internal.EnumLiteMap<PlanType>() {
            @Override
            public PlanType findValueByNumber(int number) {
                return PlanType.forNumber(number);
            }
        };
        private final int value;

        private PlanType(int value) {
            this.value = value;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return PlanTypeVerifier.INSTANCE;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static PlanType valueOf(int value) {
            return forNumber(value);
        }

        public static PlanType forNumber(int value) {
            if (value == 0) {
                return UNKNOWN;
            }
            if (value == 1) {
                return SINGLE;
            }
            if (value == 2) {
                return TEAM;
            }
            if (value == 3) {
                return TRIAL;
            }
            if (value != 4) {
                return null;
            }
            return TEAM_BUSINESS;
        }

        public static Internal.EnumLiteMap<PlanType> internalGetValueMap() {
            return internalValueMap;
        }

        private static final class PlanTypeVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new PlanTypeVerifier();

            private PlanTypeVerifier() {
            }

            @Override
            public boolean isInRange(int number) {
                return PlanType.forNumber(number) != null;
            }
        }
    }

    public enum Period implements Internal.EnumLite {
        UNKNOWN_PERIOD(0),
        YEAR(1),
        MONTH(2),
        UNRECOGNIZED(-1);
        
        public static final int MONTH_VALUE = 2;
        public static final int UNKNOWN_PERIOD_VALUE = 0;
        public static final int YEAR_VALUE = 1;
        private static final Internal.EnumLiteMap<Period> internalValueMap = new Internal.EnumLiteMap<Period>() {
            @Override
            public Period findValueByNumber(int number) {
                return Period.forNumber(number);
            }
        };
        private final int value;

        private Period(int value) {
            this.value = value;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return PeriodVerifier.INSTANCE;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static Period valueOf(int value) {
            return forNumber(value);
        }

        public static Period forNumber(int value) {
            if (value == 0) {
                return UNKNOWN_PERIOD;
            }
            if (value == 1) {
                return YEAR;
            }
            if (value != 2) {
                return null;
            }
            return MONTH;
        }

        public static Internal.EnumLiteMap<Period> internalGetValueMap() {
            return internalValueMap;
        }

        private static final class PeriodVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new PeriodVerifier();

            private PeriodVerifier() {
            }

            @Override
            public boolean isInRange(int number) {
                return Period.forNumber(number) != null;
            }
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BulkAccountV2OuterClass$SubscriptionV2, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(BulkAccountV2OuterClass$SubscriptionV2.defaultInstance());
        }
    }
}
