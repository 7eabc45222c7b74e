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

public final class BulkAccountV2OuterClass$AccountV2
        extends GeneratedMessageLite<BulkAccountV2OuterClass$AccountV2, BulkAccountV2OuterClass$AccountV2.AccountV2Builder>
        implements MessageLiteOrBuilder {

    private static final BulkAccountV2OuterClass$AccountV2 DEFAULT_INSTANCE;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int USER_ID_FIELD_NUMBER = 2;
    public static final int IS_EMAIL_CONFIRMED_FIELD_NUMBER = 3;
    public static final int NEED_TO_UPDATE_SUBSCRIPTION_FIELD_NUMBER = 4;
    public static final int PRO_MODE_FIELD_NUMBER = 5;
    public static final int TWO_FACTOR_AUTH_FIELD_NUMBER = 6;
    public static final int TEAM_FIELD_NUMBER = 7;
    public static final int FEATURE_TOGGLES_FIELD_NUMBER = 8;
    public static final int UPDATED_AT_FIELD_NUMBER = 9;
    public static final int REGISTERED_AT_FIELD_NUMBER = 10;
    public static final int NOW_FIELD_NUMBER = 11;
    public static final int PLAN_TYPE_FIELD_NUMBER = 12;
    public static final int USER_TYPE_FIELD_NUMBER = 13;
    public static final int FULL_NAME_FIELD_NUMBER = 14;
    public static final int COMPANY_FIELD_NUMBER = 15;
    public static final int ADDRESS_FIELD_NUMBER = 16;
    public static final int COUNTRY_CODE_FIELD_NUMBER = 17;
    public static final int CURRENT_PERIOD_FIELD_NUMBER = 18;
    public static final int TEAM_DISPLAY_NAME_FIELD_NUMBER = 19;
    public static final int AUTHORIZED_FEATURES_FIELD_NUMBER = 20;
    public static final int EXPIRED_SCREEN_TYPE_FIELD_NUMBER = 21;
    public static final int TAX_ID_FIELD_NUMBER = 22;
    public static final int IS_SUBSCRIBED_TO_MARKETING_EMAILS_FIELD_NUMBER = 23;
    public static final int HAS_SSO_FIELD_NUMBER = 24;
    public static final int EMAIL_FIELD_NUMBER = 25;
    public static final int PROMOTIONS_FIELD_NUMBER = 26;
    private static volatile Parser<BulkAccountV2OuterClass$AccountV2> PARSER = null;
    private int id_;
    private int userId_;
    private boolean isEmailConfirmed_;
    private boolean needToUpdateSubscription_;
    private boolean proMode_;
    private boolean twoFactorAuth_;
    private boolean team_;
    private FeatureToggles featureToggles_;
    private String updatedAt_;
    private String registeredAt_;
    private String now_;
    private String planType_;
    private String userType_;
    private String fullName_;
    private String company_;
    private String address_;
    private String countryCode_;
    private BulkAccountOuterClass$CurrentPeriod currentPeriod_;
    private String teamDisplayName_;
    private AuthorizedFeatures authorizedFeatures_;
    private int expiredScreenType_;
    private String taxId_;
    private boolean isSubscribedToMarketingEmails_;
    private boolean hasSso_;
    private String email_;
    private Promotions promotions_;


    private BulkAccountV2OuterClass$AccountV2() {
        updatedAt_ = "";
        registeredAt_ = "";
        now_ = "";
        planType_ = "";
        userType_ = "";
        fullName_ = "";
        company_ = "";
        address_ = "";
        countryCode_ = "";
        teamDisplayName_ = "";
        taxId_ = "";
        email_ = "";
    }

    public static BulkAccountV2OuterClass$AccountV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<BulkAccountV2OuterClass$AccountV2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        BulkAccountV2OuterClass$AccountV2 DEFAULT_INSTANCE2 = new BulkAccountV2OuterClass$AccountV2();
        DEFAULT_INSTANCE = DEFAULT_INSTANCE2;
        GeneratedMessageLite.registerDefaultInstance(BulkAccountV2OuterClass$AccountV2.class, DEFAULT_INSTANCE2);
    }

    public int getId() {
        return id_;
    }

    private void setId(int value) {
        id_ = value;
    }

    private void clearId() {
        id_ = 0;
    }

    public int getUserId() {
        return userId_;
    }

    private void setUserId(int value) {
        userId_ = value;
    }

    private void clearUserId() {
        userId_ = 0;
    }

    public boolean getIsEmailConfirmed() {
        return isEmailConfirmed_;
    }

    private void setIsEmailConfirmed(boolean value) {
        isEmailConfirmed_ = value;
    }

    private void clearIsEmailConfirmed() {
        isEmailConfirmed_ = false;
    }

    public boolean getNeedToUpdateSubscription() {
        return needToUpdateSubscription_;
    }

    private void setNeedToUpdateSubscription(boolean value) {
        needToUpdateSubscription_ = value;
    }

    private void clearNeedToUpdateSubscription() {
        needToUpdateSubscription_ = false;
    }

    public boolean getProMode() {
        return proMode_;
    }

    private void setProMode(boolean value) {
        proMode_ = value;
    }

    private void clearProMode() {
        proMode_ = false;
    }

    public boolean getTwoFactorAuth() {
        return twoFactorAuth_;
    }

    private void setTwoFactorAuth(boolean value) {
        twoFactorAuth_ = value;
    }

    private void clearTwoFactorAuth() {
        twoFactorAuth_ = false;
    }

    public boolean getTeam() {
        return team_;
    }

    private void setTeam(boolean value) {
        team_ = value;
    }

    private void clearTeam() {
        team_ = false;
    }

    public boolean hasFeatureToggles() {
        return featureToggles_ != null;
    }

    public FeatureToggles getFeatureToggles() {
        return featureToggles_ == null ? FeatureToggles.getDefaultInstance() : featureToggles_;
    }

    private void setFeatureToggles(FeatureToggles value) {
        value.getClass();
        featureToggles_ = value;
    }

    private void mergeFeatureToggles(FeatureToggles value) {
        value.getClass();
        if (featureToggles_ != null && featureToggles_ != FeatureToggles.getDefaultInstance()) {
            featureToggles_ = FeatureToggles.newBuilder(featureToggles_).mergeFrom(value).buildPartial();
        } else {
            featureToggles_ = value;
        }
    }

    private void clearFeatureToggles() {
        featureToggles_ = null;
    }

    public String getUpdatedAt() {
        return updatedAt_;
    }

    public ByteString getUpdatedAtBytes() {
        return ByteString.copyFromUtf8(updatedAt_);
    }

    private void setUpdatedAt(String value) {
        value.getClass();
        updatedAt_ = value;
    }

    private void clearUpdatedAt() {
        updatedAt_ = getDefaultInstance().getUpdatedAt();
    }

    private void setUpdatedAtBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        updatedAt_ = bytes.toStringUtf8();
    }

    public String getRegisteredAt() {
        return registeredAt_;
    }

    public ByteString getRegisteredAtBytes() {
        return ByteString.copyFromUtf8(registeredAt_);
    }

    private void setRegisteredAt(String value) {
        value.getClass();
        registeredAt_ = value;
    }

    private void clearRegisteredAt() {
        registeredAt_ = getDefaultInstance().getRegisteredAt();
    }

    private void setRegisteredAtBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        registeredAt_ = bytes.toStringUtf8();
    }

    public String getNow() {
        return now_;
    }

    public ByteString getNowBytes() {
        return ByteString.copyFromUtf8(now_);
    }

    private void setNow(String value) {
        value.getClass();
        now_ = value;
    }

    private void clearNow() {
        now_ = getDefaultInstance().getNow();
    }

    private void setNowBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        now_ = bytes.toStringUtf8();
    }

    public String getPlanType() {
        return planType_;
    }

    public ByteString getPlanTypeBytes() {
        return ByteString.copyFromUtf8(planType_);
    }

    private void setPlanType(String value) {
        value.getClass();
        planType_ = value;
    }

    private void clearPlanType() {
        planType_ = getDefaultInstance().getPlanType();
    }

    private void setPlanTypeBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        planType_ = bytes.toStringUtf8();
    }

    public String getUserType() {
        return userType_;
    }

    public ByteString getUserTypeBytes() {
        return ByteString.copyFromUtf8(userType_);
    }

    private void setUserType(String value) {
        value.getClass();
        userType_ = value;
    }

    private void clearUserType() {
        userType_ = getDefaultInstance().getUserType();
    }

    private void setUserTypeBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        userType_ = bytes.toStringUtf8();
    }

    public String getFullName() {
        return fullName_;
    }

    public ByteString getFullNameBytes() {
        return ByteString.copyFromUtf8(fullName_);
    }

    private void setFullName(String value) {
        value.getClass();
        fullName_ = value;
    }

    private void clearFullName() {
        fullName_ = getDefaultInstance().getFullName();
    }

    private void setFullNameBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        fullName_ = bytes.toStringUtf8();
    }

    public String getCompany() {
        return company_;
    }

    public ByteString getCompanyBytes() {
        return ByteString.copyFromUtf8(company_);
    }

    private void setCompany(String value) {
        value.getClass();
        company_ = value;
    }

    private void clearCompany() {
        company_ = getDefaultInstance().getCompany();
    }

    private void setCompanyBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        company_ = bytes.toStringUtf8();
    }

    public String getAddress() {
        return address_;
    }

    public ByteString getAddressBytes() {
        return ByteString.copyFromUtf8(address_);
    }

    private void setAddress(String value) {
        value.getClass();
        address_ = value;
    }

    private void clearAddress() {
        address_ = getDefaultInstance().getAddress();
    }

    private void setAddressBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        address_ = bytes.toStringUtf8();
    }

    public String getCountryCode() {
        return countryCode_;
    }

    public ByteString getCountryCodeBytes() {
        return ByteString.copyFromUtf8(countryCode_);
    }

    private void setCountryCode(String value) {
        value.getClass();
        countryCode_ = value;
    }

    private void clearCountryCode() {
        countryCode_ = getDefaultInstance().getCountryCode();
    }

    private void setCountryCodeBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        countryCode_ = bytes.toStringUtf8();
    }

    public boolean hasCurrentPeriod() {
        return currentPeriod_ != null;
    }

    public BulkAccountOuterClass$CurrentPeriod getCurrentPeriod() {
        return currentPeriod_ == null ? BulkAccountOuterClass$CurrentPeriod.getDefaultInstance() : currentPeriod_;
    }

    private void setCurrentPeriod(BulkAccountOuterClass$CurrentPeriod value) {
        value.getClass();
        currentPeriod_ = value;
    }

    private void mergeCurrentPeriod(BulkAccountOuterClass$CurrentPeriod value) {
        value.getClass();
        if (currentPeriod_ != null && currentPeriod_ != BulkAccountOuterClass$CurrentPeriod.getDefaultInstance()) {
            currentPeriod_ = BulkAccountOuterClass$CurrentPeriod.newBuilder(currentPeriod_).mergeFrom(value).buildPartial();
        } else {
            currentPeriod_ = value;
        }
    }

    private void clearCurrentPeriod() {
        currentPeriod_ = null;
    }

    public String getTeamDisplayName() {
        return teamDisplayName_;
    }

    public ByteString getTeamDisplayNameBytes() {
        return ByteString.copyFromUtf8(teamDisplayName_);
    }

    private void setTeamDisplayName(String value) {
        value.getClass();
        teamDisplayName_ = value;
    }

    private void clearTeamDisplayName() {
        teamDisplayName_ = getDefaultInstance().getTeamDisplayName();
    }

    private void setTeamDisplayNameBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        teamDisplayName_ = bytes.toStringUtf8();
    }

    public boolean hasAuthorizedFeatures() {
        return authorizedFeatures_ != null;
    }

    public AuthorizedFeatures getAuthorizedFeatures() {
        return authorizedFeatures_ == null ? AuthorizedFeatures.getDefaultInstance() : authorizedFeatures_;
    }

    private void setAuthorizedFeatures(AuthorizedFeatures value) {
        value.getClass();
        authorizedFeatures_ = value;
    }

    private void mergeAuthorizedFeatures(AuthorizedFeatures value) {
        value.getClass();
        if (authorizedFeatures_ != null && authorizedFeatures_ != AuthorizedFeatures.getDefaultInstance()) {
            authorizedFeatures_ = AuthorizedFeatures.newBuilder(authorizedFeatures_).mergeFrom(value).buildPartial();
        } else {
            authorizedFeatures_ = value;
        }
    }

    private void clearAuthorizedFeatures() {
        authorizedFeatures_ = null;
    }

    public int getExpiredScreenTypeValue() {
        return expiredScreenType_;
    }

    private void setExpiredScreenTypeValue(int i) {
        expiredScreenType_ = i;
    }

    public ExpiredScreenType getExpiredScreenType() {
        ExpiredScreenType forNumber = ExpiredScreenType.forNumber(expiredScreenType_);
        return forNumber == null ? ExpiredScreenType.UNRECOGNIZED : forNumber;
    }

    private void setExpiredScreenType(ExpiredScreenType value) {
        expiredScreenType_ = value.getNumber();
    }

    private void clearExpiredScreenType() {
        expiredScreenType_ = 0;
    }

    public String getTaxId() {
        return taxId_;
    }

    public ByteString getTaxIdBytes() {
        return ByteString.copyFromUtf8(taxId_);
    }

    private void setTaxId(String value) {
        value.getClass();
        taxId_ = value;
    }

    private void clearTaxId() {
        taxId_ = getDefaultInstance().getTaxId();
    }

    private void setTaxIdBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        taxId_ = bytes.toStringUtf8();
    }

    public boolean getIsSubscribedToMarketingEmails() {
        return isSubscribedToMarketingEmails_;
    }

    private void setIsSubscribedToMarketingEmails(boolean value) {
        isSubscribedToMarketingEmails_ = value;
    }

    private void clearIsSubscribedToMarketingEmails() {
        isSubscribedToMarketingEmails_ = false;
    }

    public boolean getHasSso() {
        return hasSso_;
    }

    private void setHasSso(boolean value) {
        hasSso_ = value;
    }

    private void clearHasSso() {
        hasSso_ = false;
    }

    public String getEmail() {
        return email_;
    }

    public ByteString getEmailBytes() {
        return ByteString.copyFromUtf8(email_);
    }

    private void setEmail(String value) {
        value.getClass();
        email_ = value;
    }

    private void clearEmail() {
        email_ = getDefaultInstance().getEmail();
    }

    private void setEmailBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        email_ = bytes.toStringUtf8();
    }

    public boolean hasPromotions() {
        return promotions_ != null;
    }

    public Promotions getPromotions() {
        return promotions_ == null ? Promotions.getDefaultInstance() : promotions_;
    }

    private void setPromotions(Promotions value) {
        value.getClass();
        promotions_ = value;
    }

    private void mergePromotions(Promotions value) {
        value.getClass();
        if (promotions_ != null && promotions_ != Promotions.getDefaultInstance()) {
            promotions_ = Promotions.newBuilder(promotions_).mergeFrom(value).buildPartial();
        } else {
            promotions_ = value;
        }
    }

    private void clearPromotions() {
        promotions_ = null;
    }

    public static AccountV2Builder newBuilder() {
        return (AccountV2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AccountV2Builder newBuilder(BulkAccountV2OuterClass$AccountV2 accountV2) {
        return (AccountV2Builder) DEFAULT_INSTANCE.createBuilder(accountV2);
    }

    public static BulkAccountV2OuterClass$AccountV2 parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static BulkAccountV2OuterClass$AccountV2 parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static BulkAccountV2OuterClass$AccountV2 parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static BulkAccountV2OuterClass$AccountV2 parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static BulkAccountV2OuterClass$AccountV2 parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static BulkAccountV2OuterClass$AccountV2 parseFrom(
            byte[] bArr, ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static BulkAccountV2OuterClass$AccountV2 parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountV2OuterClass$AccountV2 parseFrom(
            InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static BulkAccountV2OuterClass$AccountV2 parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static BulkAccountV2OuterClass$AccountV2 parseFrom(
            CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static BulkAccountV2OuterClass$AccountV2 parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountV2OuterClass$AccountV2 parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountV2OuterClass$AccountV2();
            case NEW_BUILDER:
                return new AccountV2Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "\u0000\u001a\u0000\u0000\u0001\u001a\u001a\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0007\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\t\t\u0208\n\u0208\u000b\u0208\f\u0208\r\u0208\u000e\u0208\u000f\u0208\u0010\u0208\u0011\u0208\u0012\t\u0013\u0208\u0014\t\u0015\f\u0016\u0208\u0017\u0007\u0018\u0007\u0019\u0208\u001a\t",
                        new Object[]{
                                "id_",
                                "userId_",
                                "isEmailConfirmed_",
                                "needToUpdateSubscription_",
                                "proMode_",
                                "twoFactorAuth_",
                                "team_",
                                "featureToggles_",
                                "updatedAt_",
                                "registeredAt_",
                                "now_",
                                "planType_",
                                "userType_",
                                "fullName_",
                                "company_",
                                "address_",
                                "countryCode_",
                                "currentPeriod_",
                                "teamDisplayName_",
                                "authorizedFeatures_",
                                "expiredScreenType_",
                                "taxId_",
                                "isSubscribedToMarketingEmails_",
                                "hasSso_",
                                "email_",
                                "promotions_"
                        });
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<BulkAccountV2OuterClass$AccountV2> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountV2OuterClass$AccountV2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<BulkAccountV2OuterClass$AccountV2>(DEFAULT_INSTANCE);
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

    public enum ExpiredScreenType implements Internal.EnumLite {
        UNKNOWN_TYPE(0),
        TRIAL(1),
        PREMIUM(2),
        TEAM_OWNER(3),
        TRIAL_TEAM_OWNER(4),
        GITHUB_STUDENT(5),
        GITHUB_TEACHER(6),
        TEAM_MEMBER(7),
        TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS(8),
        SUBSCRIBED_TRIAL_TEAM_OWNER(9),
        SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS(10),
        TEAM_TRIAL_OWNER_AWAITING_DOWNGRADE(11),
        UNRECOGNIZED(-1);

        public static final int UNKNOWN_TYPE_VALUE = 0;
        public static final int TRIAL_VALUE = 1;
        public static final int PREMIUM_VALUE = 2;
        public static final int TEAM_OWNER_VALUE = 3;
        public static final int TRIAL_TEAM_OWNER_VALUE = 4;
        public static final int GITHUB_STUDENT_VALUE = 5;
        public static final int GITHUB_TEACHER_VALUE = 6;
        public static final int TEAM_MEMBER_VALUE = 7;
        public static final int TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS_VALUE = 8;
        public static final int SUBSCRIBED_TRIAL_TEAM_OWNER_VALUE = 9;
        public static final int SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS_VALUE = 10;
        public static final int TEAM_TRIAL_OWNER_AWAITING_DOWNGRADE_VALUE = 11;

        private static final Internal.EnumLiteMap<ExpiredScreenType> internalValueMap =
                new Internal.EnumLiteMap<ExpiredScreenType>() {
                    @Override
                    public ExpiredScreenType findValueByNumber(int i) {
                        return ExpiredScreenType.forNumber(i);
                    }
                };

        private final int value;

        private ExpiredScreenType(int value) {
            this.value = value;
        }

        @Deprecated
        public static ExpiredScreenType valueOf(int i) {
            return forNumber(i);
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        public static ExpiredScreenType forNumber(int i) {
            switch (i) {
                case 0:
                    return UNKNOWN_TYPE;
                case 1:
                    return TRIAL;
                case 2:
                    return PREMIUM;
                case 3:
                    return TEAM_OWNER;
                case 4:
                    return TRIAL_TEAM_OWNER;
                case 5:
                    return GITHUB_STUDENT;
                case 6:
                    return GITHUB_TEACHER;
                case 7:
                    return TEAM_MEMBER;
                case 8:
                    return TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS;
                case 9:
                    return SUBSCRIBED_TRIAL_TEAM_OWNER;
                case 10:
                    return SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS;
                case 11:
                    return TEAM_TRIAL_OWNER_AWAITING_DOWNGRADE;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<ExpiredScreenType> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return ExpiredScreenTypeVerifier.INSTANCE;
        }

        private static final class ExpiredScreenTypeVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new ExpiredScreenTypeVerifier();

            @Override
            public boolean isInRange(int i) {
                return ExpiredScreenType.forNumber(i) != null;
            }
        }
    }

    public static final class Promotions extends GeneratedMessageLite<Promotions, Promotions.PromotionsBuilder>
            implements MessageLiteOrBuilder {

        private static final Promotions DEFAULT_INSTANCE;
        public static final int HAS_DESKTOP_DEVICE_FIELD_NUMBER = 1;
        public static final int UPGRADE_TO_BUSINESS_VIA_VAULTS_FIELD_NUMBER = 2;
        public static final int UPGRADE_TO_BUSINESS_DIALOG_TYPE_FIELD_NUMBER = 3;
        public static final int FIRST_IMPORT_ON_DESKTOP_FIELD_NUMBER = 4;
        private static volatile Parser<Promotions> PARSER = null;
        private boolean hasDesktopDevice_;
        private boolean upgradeToBusinessViaVaults_;
        private String upgradeToBusinessDialogType_;
        private boolean firstImportOnDesktop_;


        private Promotions() {
            upgradeToBusinessDialogType_ = "";
        }

        public static Promotions getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Promotions> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            Promotions DEFAULT_INSTANCE2 = new Promotions();
            DEFAULT_INSTANCE = DEFAULT_INSTANCE2;
            GeneratedMessageLite.registerDefaultInstance(Promotions.class, DEFAULT_INSTANCE2);
        }

        public boolean getHasDesktopDevice() {
            return hasDesktopDevice_;
        }

        private void clearHasDesktopDevice() {
            hasDesktopDevice_ = false;
        }

        private void setHasDesktopDevice(boolean z) {
            hasDesktopDevice_ = z;
        }

        public boolean getUpgradeToBusinessViaVaults() {
            return upgradeToBusinessViaVaults_;
        }

        private void setUpgradeToBusinessViaVaults(boolean z) {
            upgradeToBusinessViaVaults_ = z;
        }

        private void clearUpgradeToBusinessViaVaults() {
            upgradeToBusinessViaVaults_ = false;
        }

        public String getUpgradeToBusinessDialogType() {
            return upgradeToBusinessDialogType_;
        }

        public ByteString getUpgradeToBusinessDialogTypeBytes() {
            return ByteString.copyFromUtf8(upgradeToBusinessDialogType_);
        }

        private void setUpgradeToBusinessDialogType(String value) {
            value.getClass();
            upgradeToBusinessDialogType_ = value;
        }

        private void clearUpgradeToBusinessDialogType() {
            upgradeToBusinessDialogType_ = getDefaultInstance().getUpgradeToBusinessDialogType();
        }

        private void setUpgradeToBusinessDialogTypeBytes(ByteString bytes) {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
            upgradeToBusinessDialogType_ = bytes.toStringUtf8();
        }

        private void clearFirstImportOnDesktop() {
            firstImportOnDesktop_ = false;
        }

        private void setFirstImportOnDesktop(boolean z) {
            firstImportOnDesktop_ = z;
        }

        public boolean getFirstImportOnDesktop() {
            return firstImportOnDesktop_;
        }

        public static PromotionsBuilder newBuilder() {
            return (PromotionsBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static PromotionsBuilder newBuilder(Promotions promotions) {
            return (PromotionsBuilder) DEFAULT_INSTANCE.createBuilder(promotions);
        }

        public static Promotions parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Promotions parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static Promotions parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static Promotions parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static Promotions parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static Promotions parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static Promotions parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Promotions parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Promotions parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static Promotions parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Promotions parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Promotions parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Promotions();
                case NEW_BUILDER:
                    return new PromotionsBuilder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(
                            DEFAULT_INSTANCE,
                            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0208\u0004\u0007",
                            new Object[]{
                                    "hasDesktopDevice_",
                                    "upgradeToBusinessViaVaults_",
                                    "upgradeToBusinessDialogType_",
                                    "firstImportOnDesktop_"
                            });
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<Promotions> parser = PARSER;
                    if (parser == null) {
                        synchronized (Promotions.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<Promotions>(DEFAULT_INSTANCE);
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

        public static final class PromotionsBuilder extends GeneratedMessageLite.Builder<Promotions, PromotionsBuilder>
                implements MessageLiteOrBuilder {
            private PromotionsBuilder() {
                super(Promotions.getDefaultInstance());
            }
        }
    }

    public static final class AuthorizedFeatures
            extends GeneratedMessageLite<AuthorizedFeatures, AuthorizedFeatures.AuthorizedFeaturesBuilder>
            implements MessageLiteOrBuilder {

        private static final AuthorizedFeatures DEFAULT_INSTANCE;
        public static final int SHOW_CREATE_TEAM_PROMOTIONS_FIELD_NUMBER = 1;
        public static final int SHOW_BELL_FIELD_NUMBER = 2;
        public static final int SHOW_GITHUB_ACCOUNT_SECTION_FIELD_NUMBER = 3;
        public static final int SHOW_SUBSCRIPTION_SECTION_FIELD_NUMBER = 4;
        public static final int SHOW_TRIAL_SECTION_FIELD_NUMBER = 5;
        public static final int SHOW_TEAM_MEMBER_ACTIVATION_INTO_IDENTITIES_TOUR_FIELD_NUMBER = 6;
        public static final int SHOW_POP_UP_ONBOARDING_TOUR_FIELD_NUMBER = 7;
        public static final int GENERATE_MULTI_KEY_PAIR_FIELD_NUMBER = 8;
        public static final int SHOW_PRESENCE_EFFECT_FIELD_NUMBER = 9;
        public static final int SHOW_MULTI_KEY_PROMOTION_FIELD_NUMBER = 10;
        public static final int AVAILABLE_GITHUB_PARTNERSHIP_FIELD_NUMBER = 11;
        public static final int IS_ELIGIBLE_FOR_TRIAL_EXTEND_FIELD_NUMBER = 12;
        public static final int ESSO_AVAILABLE_FIELD_NUMBER = 13;
        public static final int SHELL_ASSIST_FIELD_NUMBER = 14;
        public static final int MULTIPLE_VAULTS_FIELD_NUMBER = 15;
        private static volatile Parser<AuthorizedFeatures> PARSER = null;
        private boolean showCreateTeamPromotions_;
        private boolean showBell_;
        private boolean showGithubAccountSection_;
        private boolean showSubscriptionSection_;
        private boolean showTrialSection_;
        private boolean showTeamMemberActivationIntoIdentitiesTour_;
        private boolean showPopUpOnboardingTour_;
        private boolean generateMultiKeyPair_;
        private boolean showPresenceEffect_;
        private boolean showMultiKeyPromotion_;
        private boolean availableGithubPartnership_;
        private boolean isEligibleForTrialExtend_;
        private boolean essoAvailable_;
        private boolean shellAssist_;
        private boolean multipleVaults_;


        private AuthorizedFeatures() {
        }

        public static AuthorizedFeatures getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AuthorizedFeatures> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static AuthorizedFeatures parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static AuthorizedFeatures parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        static {
            AuthorizedFeatures DEFAULT_INSTANCE2 = new AuthorizedFeatures();
            DEFAULT_INSTANCE = DEFAULT_INSTANCE2;
            GeneratedMessageLite.registerDefaultInstance(AuthorizedFeatures.class, DEFAULT_INSTANCE2);
        }

        public boolean getShowCreateTeamPromotions() {
            return showCreateTeamPromotions_;
        }

        private void setShowCreateTeamPromotions(boolean value) {
            showCreateTeamPromotions_ = value;
        }

        private void clearShowCreateTeamPromotions() {
            showCreateTeamPromotions_ = false;
        }

        public boolean getShowBell() {
            return showBell_;
        }

        private void setShowBell(boolean value) {
            showBell_ = value;
        }

        private void clearShowBell() {
            showBell_ = false;
        }

        public boolean getShowGithubAccountSection() {
            return showGithubAccountSection_;
        }

        private void setShowGithubAccountSection(boolean value) {
            showGithubAccountSection_ = value;
        }

        private void clearShowGithubAccountSection() {
            showGithubAccountSection_ = false;
        }

        public boolean getShowSubscriptionSection() {
            return showSubscriptionSection_;
        }

        private void setShowSubscriptionSection(boolean value) {
            showSubscriptionSection_ = value;
        }

        private void clearShowSubscriptionSection() {
            showSubscriptionSection_ = false;
        }

        public boolean getShowTrialSection() {
            return showTrialSection_;
        }

        private void setShowTrialSection(boolean value) {
            showTrialSection_ = value;
        }

        private void clearShowTrialSection() {
            showTrialSection_ = false;
        }

        public boolean getShowTeamMemberActivationIntoIdentitiesTour() {
            return showTeamMemberActivationIntoIdentitiesTour_;
        }

        private void setShowTeamMemberActivationIntoIdentitiesTour(boolean value) {
            showTeamMemberActivationIntoIdentitiesTour_ = value;
        }

        private void clearShowTeamMemberActivationIntoIdentitiesTour() {
            showTeamMemberActivationIntoIdentitiesTour_ = false;
        }

        public boolean getShowPopUpOnboardingTour() {
            return showPopUpOnboardingTour_;
        }

        private void setShowPopUpOnboardingTour(boolean value) {
            showPopUpOnboardingTour_ = value;
        }

        private void clearShowPopUpOnboardingTour() {
            showPopUpOnboardingTour_ = false;
        }

        public boolean getGenerateMultiKeyPair() {
            return generateMultiKeyPair_;
        }

        private void setGenerateMultiKeyPair(boolean value) {
            generateMultiKeyPair_ = value;
        }

        private void clearGenerateMultiKeyPair() {
            generateMultiKeyPair_ = false;
        }

        public boolean getShowPresenceEffect() {
            return showPresenceEffect_;
        }

        private void setShowPresenceEffect(boolean value) {
            showPresenceEffect_ = value;
        }

        private void clearShowPresenceEffect() {
            showPresenceEffect_ = false;
        }

        public boolean getShowMultiKeyPromotion() {
            return showMultiKeyPromotion_;
        }

        private void setShowMultiKeyPromotion(boolean value) {
            showMultiKeyPromotion_ = value;
        }

        private void clearShowMultiKeyPromotion() {
            showMultiKeyPromotion_ = false;
        }

        public boolean getAvailableGithubPartnership() {
            return availableGithubPartnership_;
        }

        private void setAvailableGithubPartnership(boolean value) {
            availableGithubPartnership_ = value;
        }

        private void clearAvailableGithubPartnership() {
            availableGithubPartnership_ = false;
        }

        public boolean getIsEligibleForTrialExtend() {
            return isEligibleForTrialExtend_;
        }

        private void setIsEligibleForTrialExtend(boolean value) {
            isEligibleForTrialExtend_ = value;
        }

        private void clearIsEligibleForTrialExtend() {
            isEligibleForTrialExtend_ = false;
        }

        public boolean getEssoAvailable() {
            return essoAvailable_;
        }

        private void setEssoAvailable(boolean value) {
            essoAvailable_ = value;
        }

        private void clearEssoAvailable() {
            essoAvailable_ = false;
        }

        public boolean getShellAssist() {
            return shellAssist_;
        }

        private void setShellAssist(boolean value) {
            shellAssist_ = value;
        }

        private void clearShellAssist() {
            shellAssist_ = false;
        }

        public boolean getMultipleVaults() {
            return multipleVaults_;
        }

        private void setMultipleVaults(boolean value) {
            multipleVaults_ = value;
        }

        private void clearMultipleVaults() {
            multipleVaults_ = false;
        }

        public static AuthorizedFeaturesBuilder newBuilder() {
            return (AuthorizedFeaturesBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static AuthorizedFeaturesBuilder newBuilder(AuthorizedFeatures authorizedFeatures) {
            return (AuthorizedFeaturesBuilder) DEFAULT_INSTANCE.createBuilder(authorizedFeatures);
        }

        public static AuthorizedFeatures parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static AuthorizedFeatures parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static AuthorizedFeatures parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static AuthorizedFeatures parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static AuthorizedFeatures parseFrom(
                byte[] bArr, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static AuthorizedFeatures parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static AuthorizedFeatures parseFrom(
                InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static AuthorizedFeatures parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static AuthorizedFeatures parseFrom(
                CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static AuthorizedFeatures parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AuthorizedFeatures();
                case NEW_BUILDER:
                    return new AuthorizedFeaturesBuilder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(
                            DEFAULT_INSTANCE,
                            "\u0000\u000f\u0000\u0000\u0001\u000f\u000f\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\u0007\t\u0007\n\u0007\u000b\u0007\f\u0007\r\u0007\u000e\u0007\u000f\u0007",
                            new Object[]{
                                    "showCreateTeamPromotions_",
                                    "showBell_",
                                    "showGithubAccountSection_",
                                    "showSubscriptionSection_",
                                    "showTrialSection_",
                                    "showTeamMemberActivationIntoIdentitiesTour_",
                                    "showPopUpOnboardingTour_",
                                    "generateMultiKeyPair_",
                                    "showPresenceEffect_",
                                    "showMultiKeyPromotion_",
                                    "availableGithubPartnership_",
                                    "isEligibleForTrialExtend_",
                                    "essoAvailable_",
                                    "shellAssist_",
                                    "multipleVaults_"
                            });
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<AuthorizedFeatures> parser = PARSER;
                    if (parser == null) {
                        synchronized (AuthorizedFeatures.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<AuthorizedFeatures>(DEFAULT_INSTANCE);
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

        public static final class AuthorizedFeaturesBuilder
                extends GeneratedMessageLite.Builder<AuthorizedFeatures, AuthorizedFeaturesBuilder>
                implements MessageLiteOrBuilder {
            private AuthorizedFeaturesBuilder() {
                super(AuthorizedFeatures.getDefaultInstance());
            }
        }
    }

    public static final class FeatureToggles
            extends GeneratedMessageLite<FeatureToggles, FeatureToggles.FeatureTogglesBuilder>
            implements MessageLiteOrBuilder {

        private static final FeatureToggles DEFAULT_INSTANCE;
        public static final int ENCRYPTION_SCHEMA_FIELD_NUMBER = 1;
        private static volatile Parser<FeatureToggles> PARSER = null;
        private int encryptionSchema_;


        private FeatureToggles() {
        }

        public static FeatureToggles getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FeatureToggles> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static FeatureToggles parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static FeatureToggles parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        static {
            FeatureToggles DEFAULT_INSTANCE2 = new FeatureToggles();
            DEFAULT_INSTANCE = DEFAULT_INSTANCE2;
            GeneratedMessageLite.registerDefaultInstance(FeatureToggles.class, DEFAULT_INSTANCE2);
        }

        public EncryptionSchema getEncryptionSchema() {
            EncryptionSchema forNumber = EncryptionSchema.forNumber(encryptionSchema_);
            return forNumber == null ? EncryptionSchema.UNRECOGNIZED : forNumber;
        }

        private void setEncryptionSchema(EncryptionSchema value) {
            encryptionSchema_ = value.getNumber();
        }

        private void clearEncryptionSchema() {
            encryptionSchema_ = 0;
        }

        public int getEncryptionSchemaValue() {
            return encryptionSchema_;
        }

        private void setEncryptionSchemaValue(int i) {
            encryptionSchema_ = i;
        }

        public static FeatureTogglesBuilder newBuilder() {
            return (FeatureTogglesBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static FeatureTogglesBuilder newBuilder(FeatureToggles featureToggles) {
            return (FeatureTogglesBuilder) DEFAULT_INSTANCE.createBuilder(featureToggles);
        }

        public static FeatureToggles parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static FeatureToggles parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static FeatureToggles parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static FeatureToggles parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static FeatureToggles parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static FeatureToggles parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FeatureToggles parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static FeatureToggles parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static FeatureToggles parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static FeatureToggles parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FeatureToggles();
                case NEW_BUILDER:
                    return new FeatureTogglesBuilder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(
                            DEFAULT_INSTANCE,
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f",
                            new Object[]{
                                    "encryptionSchema_"
                            });
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<FeatureToggles> parser = PARSER;
                    if (parser == null) {
                        synchronized (FeatureToggles.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<FeatureToggles>(DEFAULT_INSTANCE);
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

        public static final class FeatureTogglesBuilder
                extends GeneratedMessageLite.Builder<FeatureToggles, FeatureTogglesBuilder>
                implements MessageLiteOrBuilder {
            private FeatureTogglesBuilder() {
                super(FeatureToggles.getDefaultInstance());
            }
        }
    }

    public static final class AccountV2Builder
            extends GeneratedMessageLite.Builder<BulkAccountV2OuterClass$AccountV2, AccountV2Builder>
            implements MessageLiteOrBuilder {
        private AccountV2Builder() {
            super(BulkAccountV2OuterClass$AccountV2.getDefaultInstance());
        }
    }
}
