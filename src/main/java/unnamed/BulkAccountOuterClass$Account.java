package unnamed;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BulkAccountOuterClass$Account extends com.google.protobuf.GeneratedMessageLite implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int ADDRESS_FIELD_NUMBER = 16;
    public static final int AUTHORIZED_FEATURES_FIELD_NUMBER = 20;
    public static final int COMPANY_FIELD_NUMBER = 15;
    public static final int COUNTRY_CODE_FIELD_NUMBER = 17;
    public static final int CURRENT_PERIOD_FIELD_NUMBER = 18;
    public static final int EMAIL_FIELD_NUMBER = 25;
    public static final int EXPIRED_SCREEN_TYPE_FIELD_NUMBER = 21;
    public static final int FEATURE_TOGGLES_FIELD_NUMBER = 8;
    public static final int FULL_NAME_FIELD_NUMBER = 14;
    public static final int HAS_SSO_FIELD_NUMBER = 24;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int IS_EMAIL_CONFIRMED_FIELD_NUMBER = 3;
    public static final int IS_SUBSCRIBED_TO_MARKETING_EMAILS_FIELD_NUMBER = 23;
    public static final int NEED_TO_UPDATE_SUBSCRIPTION_FIELD_NUMBER = 4;
    public static final int NOW_FIELD_NUMBER = 11;
    private static volatile com.google.protobuf.Parser PARSER = null;
    public static final int PLAN_TYPE_FIELD_NUMBER = 12;
    public static final int PROMOTIONS_FIELD_NUMBER = 26;
    public static final int PRO_MODE_FIELD_NUMBER = 5;
    public static final int REGISTERED_AT_FIELD_NUMBER = 10;
    public static final int TAX_ID_FIELD_NUMBER = 22;
    public static final int TEAM_DISPLAY_NAME_FIELD_NUMBER = 19;
    public static final int TEAM_FIELD_NUMBER = 7;
    public static final int TWO_FACTOR_AUTH_FIELD_NUMBER = 6;
    public static final int UPDATED_AT_FIELD_NUMBER = 9;
    public static final int USER_ID_FIELD_NUMBER = 2;
    public static final int USER_TYPE_FIELD_NUMBER = 13;
    private AuthorizedFeatures authorizedFeatures_;
    private BulkAccountOuterClass$CurrentPeriod currentPeriod_;
    private int expiredScreenType_;
    private FeatureToggles featureToggles_;
    private boolean hasSso_;
    private int id_;
    private boolean isEmailConfirmed_;
    private boolean isSubscribedToMarketingEmails_;
    private boolean needToUpdateSubscription_;
    private boolean proMode_;
    private Promotions promotions_;
    private boolean team_;
    private boolean twoFactorAuth_;
    private int userId_;
    private static final BulkAccountOuterClass$Account DEFAULT_INSTANCE = new BulkAccountOuterClass$Account();
    private String updatedAt_ = "";
    private String registeredAt_ = "";
    private String now_ = "";
    private String planType_ = "";
    private String userType_ = "";
    private String fullName_ = "";
    private String company_ = "";
    private String address_ = "";
    private String countryCode_ = "";
    private String teamDisplayName_ = "";
    private String taxId_ = "";
    private String email_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(BulkAccountOuterClass$Account.class, DEFAULT_INSTANCE);
    }

    private BulkAccountOuterClass$Account() {
    }

    private void clearAddress() {
        this.address_ = getDefaultInstance().getAddress();
    }

    private void clearAuthorizedFeatures() {
        this.authorizedFeatures_ = null;
    }

    private void clearCompany() {
        this.company_ = getDefaultInstance().getCompany();
    }

    private void clearCountryCode() {
        this.countryCode_ = getDefaultInstance().getCountryCode();
    }

    private void clearCurrentPeriod() {
        this.currentPeriod_ = null;
    }

    private void clearEmail() {
        this.email_ = getDefaultInstance().getEmail();
    }

    private void clearExpiredScreenType() {
        this.expiredScreenType_ = 0;
    }

    private void clearFeatureToggles() {
        this.featureToggles_ = null;
    }

    private void clearFullName() {
        this.fullName_ = getDefaultInstance().getFullName();
    }

    private void clearHasSso() {
        this.hasSso_ = false;
    }

    private void clearId() {
        this.id_ = 0;
    }

    private void clearIsEmailConfirmed() {
        this.isEmailConfirmed_ = false;
    }

    private void clearIsSubscribedToMarketingEmails() {
        this.isSubscribedToMarketingEmails_ = false;
    }

    private void clearNeedToUpdateSubscription() {
        this.needToUpdateSubscription_ = false;
    }

    private void clearNow() {
        this.now_ = getDefaultInstance().getNow();
    }

    private void clearPlanType() {
        this.planType_ = getDefaultInstance().getPlanType();
    }

    private void clearProMode() {
        this.proMode_ = false;
    }

    private void clearPromotions() {
        this.promotions_ = null;
    }

    private void clearRegisteredAt() {
        this.registeredAt_ = getDefaultInstance().getRegisteredAt();
    }

    private void clearTaxId() {
        this.taxId_ = getDefaultInstance().getTaxId();
    }

    private void clearTeam() {
        this.team_ = false;
    }

    private void clearTeamDisplayName() {
        this.teamDisplayName_ = getDefaultInstance().getTeamDisplayName();
    }

    private void clearTwoFactorAuth() {
        this.twoFactorAuth_ = false;
    }

    private void clearUpdatedAt() {
        this.updatedAt_ = getDefaultInstance().getUpdatedAt();
    }

    private void clearUserId() {
        this.userId_ = 0;
    }

    private void clearUserType() {
        this.userType_ = getDefaultInstance().getUserType();
    }

    public static BulkAccountOuterClass$Account getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeAuthorizedFeatures(AuthorizedFeatures authorizedFeatures) {
        authorizedFeatures.getClass();
        AuthorizedFeatures authorizedFeatures2 = this.authorizedFeatures_;
        if (authorizedFeatures2 == null || authorizedFeatures2 == AuthorizedFeatures.getDefaultInstance()) {
            this.authorizedFeatures_ = authorizedFeatures;
        } else {
            this.authorizedFeatures_ = (AuthorizedFeatures) ((AuthorizedFeatures.AuthorizedFeaturesBuilder) AuthorizedFeatures.newBuilder(this.authorizedFeatures_).mergeFrom(authorizedFeatures)).buildPartial();
        }
    }

    private void mergeCurrentPeriod(BulkAccountOuterClass$CurrentPeriod currentPeriod) {
        currentPeriod.getClass();
        BulkAccountOuterClass$CurrentPeriod currentPeriod2 = this.currentPeriod_;
        if (currentPeriod2 == null || currentPeriod2 == BulkAccountOuterClass$CurrentPeriod.getDefaultInstance()) {
            this.currentPeriod_ = currentPeriod;
        } else {
            this.currentPeriod_ = (BulkAccountOuterClass$CurrentPeriod) ((BulkAccountOuterClass$CurrentPeriod.CurrentPeriodBuilder) BulkAccountOuterClass$CurrentPeriod.newBuilder(this.currentPeriod_).mergeFrom(currentPeriod)).buildPartial();
        }
    }

    private void mergeFeatureToggles(FeatureToggles featureToggles) {
        featureToggles.getClass();
        FeatureToggles featureToggles2 = this.featureToggles_;
        if (featureToggles2 == null || featureToggles2 == FeatureToggles.getDefaultInstance()) {
            this.featureToggles_ = featureToggles;
        } else {
            this.featureToggles_ = (FeatureToggles) ((FeatureToggles.FeatureTogglesBuilder) FeatureToggles.newBuilder(this.featureToggles_).mergeFrom(featureToggles)).buildPartial();
        }
    }

    private void mergePromotions(Promotions promotions) {
        promotions.getClass();
        Promotions promotions2 = this.promotions_;
        if (promotions2 == null || promotions2 == Promotions.getDefaultInstance()) {
            this.promotions_ = promotions;
        } else {
            this.promotions_ = (Promotions) ((Promotions.PromotionsBuilder) Promotions.newBuilder(this.promotions_).mergeFrom(promotions)).buildPartial();
        }
    }

    public static AccountBuilder newBuilder() {
        return (AccountBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static BulkAccountOuterClass$Account parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (BulkAccountOuterClass$Account) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static com.google.protobuf.Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAddress(String value) {
        value.getClass();
        this.address_ = value;
    }

    private void setAddressBytes(com.google.protobuf.ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.address_ = byteString.toStringUtf8();
    }

    private void setAuthorizedFeatures(AuthorizedFeatures authorizedFeatures) {
        authorizedFeatures.getClass();
        this.authorizedFeatures_ = authorizedFeatures;
    }

    private void setCompany(String value) {
        value.getClass();
        this.company_ = value;
    }

    private void setCompanyBytes(com.google.protobuf.ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.company_ = byteString.toStringUtf8();
    }

    private void setCountryCode(String value) {
        value.getClass();
        this.countryCode_ = value;
    }

    private void setCountryCodeBytes(com.google.protobuf.ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.countryCode_ = byteString.toStringUtf8();
    }

    private void setCurrentPeriod(BulkAccountOuterClass$CurrentPeriod currentPeriod) {
        currentPeriod.getClass();
        this.currentPeriod_ = currentPeriod;
    }

    private void setEmail(String value) {
        value.getClass();
        this.email_ = value;
    }

    private void setEmailBytes(com.google.protobuf.ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.email_ = byteString.toStringUtf8();
    }

    private void setExpiredScreenType(ExpiredScreenType expiredScreenType) {
        this.expiredScreenType_ = expiredScreenType.getNumber();
    }

    private void setExpiredScreenTypeValue(int value) {
        this.expiredScreenType_ = value;
    }

    private void setFeatureToggles(FeatureToggles featureToggles) {
        featureToggles.getClass();
        this.featureToggles_ = featureToggles;
    }

    private void setFullName(String value) {
        value.getClass();
        this.fullName_ = value;
    }

    private void setFullNameBytes(com.google.protobuf.ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.fullName_ = byteString.toStringUtf8();
    }

    private void setHasSso(boolean value) {
        this.hasSso_ = value;
    }

    private void setId(int value) {
        this.id_ = value;
    }

    private void setIsEmailConfirmed(boolean value) {
        this.isEmailConfirmed_ = value;
    }

    private void setIsSubscribedToMarketingEmails(boolean value) {
        this.isSubscribedToMarketingEmails_ = value;
    }

    private void setNeedToUpdateSubscription(boolean value) {
        this.needToUpdateSubscription_ = value;
    }

    private void setNow(String value) {
        value.getClass();
        this.now_ = value;
    }

    private void setNowBytes(com.google.protobuf.ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.now_ = byteString.toStringUtf8();
    }

    private void setPlanType(String value) {
        value.getClass();
        this.planType_ = value;
    }

    private void setPlanTypeBytes(com.google.protobuf.ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.planType_ = byteString.toStringUtf8();
    }

    private void setProMode(boolean value) {
        this.proMode_ = value;
    }

    private void setPromotions(Promotions promotions) {
        promotions.getClass();
        this.promotions_ = promotions;
    }

    private void setRegisteredAt(String value) {
        value.getClass();
        this.registeredAt_ = value;
    }

    private void setRegisteredAtBytes(com.google.protobuf.ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.registeredAt_ = byteString.toStringUtf8();
    }

    private void setTaxId(String value) {
        value.getClass();
        this.taxId_ = value;
    }

    private void setTaxIdBytes(com.google.protobuf.ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.taxId_ = byteString.toStringUtf8();
    }

    private void setTeam(boolean value) {
        this.team_ = value;
    }

    private void setTeamDisplayName(String value) {
        value.getClass();
        this.teamDisplayName_ = value;
    }

    private void setTeamDisplayNameBytes(com.google.protobuf.ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.teamDisplayName_ = byteString.toStringUtf8();
    }

    private void setTwoFactorAuth(boolean value) {
        this.twoFactorAuth_ = value;
    }

    private void setUpdatedAt(String value) {
        value.getClass();
        this.updatedAt_ = value;
    }

    private void setUpdatedAtBytes(com.google.protobuf.ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.updatedAt_ = byteString.toStringUtf8();
    }

    private void setUserId(int value) {
        this.userId_ = value;
    }

    private void setUserType(String value) {
        value.getClass();
        this.userType_ = value;
    }

    private void setUserTypeBytes(com.google.protobuf.ByteString byteString) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.userType_ = byteString.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountOuterClass$Account();
            case NEW_BUILDER:
                return new AccountBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u001a\u0000\u0000\u0001\u001a\u001a\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0007\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\t\t\u0208\n\u0208\u000b\u0208\f\u0208\r\u0208\u000e\u0208\u000f\u0208\u0010\u0208\u0011\u0208\u0012\t\u0013\u0208\u0014\t\u0015\f\u0016\u0208\u0017\u0007\u0018\u0007\u0019\u0208\u001a\t", new Object[]{"id_", "userId_", "isEmailConfirmed_", "needToUpdateSubscription_", "proMode_", "twoFactorAuth_", "team_", "featureToggles_", "updatedAt_", "registeredAt_", "now_", "planType_", "userType_", "fullName_", "company_", "address_", "countryCode_", "currentPeriod_", "teamDisplayName_", "authorizedFeatures_", "expiredScreenType_", "taxId_", "isSubscribedToMarketingEmails_", "hasSso_", "email_", "promotions_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                com.google.protobuf.Parser parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountOuterClass$Account.class) {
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

    public String getAddress() {
        return this.address_;
    }

    public com.google.protobuf.ByteString getAddressBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.address_);
    }

    public AuthorizedFeatures getAuthorizedFeatures() {
        AuthorizedFeatures authorizedFeatures = this.authorizedFeatures_;
        return authorizedFeatures == null ? AuthorizedFeatures.getDefaultInstance() : authorizedFeatures;
    }

    public String getCompany() {
        return this.company_;
    }

    public com.google.protobuf.ByteString getCompanyBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.company_);
    }

    public String getCountryCode() {
        return this.countryCode_;
    }

    public com.google.protobuf.ByteString getCountryCodeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.countryCode_);
    }

    public BulkAccountOuterClass$CurrentPeriod getCurrentPeriod() {
        BulkAccountOuterClass$CurrentPeriod currentPeriod = this.currentPeriod_;
        return currentPeriod == null ? BulkAccountOuterClass$CurrentPeriod.getDefaultInstance() : currentPeriod;
    }

    public String getEmail() {
        return this.email_;
    }

    public com.google.protobuf.ByteString getEmailBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.email_);
    }

    public ExpiredScreenType getExpiredScreenType() {
        ExpiredScreenType forNumber = ExpiredScreenType.forNumber(this.expiredScreenType_);
        return forNumber == null ? ExpiredScreenType.UNRECOGNIZED : forNumber;
    }

    public int getExpiredScreenTypeValue() {
        return this.expiredScreenType_;
    }

    public FeatureToggles getFeatureToggles() {
        FeatureToggles featureToggles = this.featureToggles_;
        return featureToggles == null ? FeatureToggles.getDefaultInstance() : featureToggles;
    }

    public String getFullName() {
        return this.fullName_;
    }

    public com.google.protobuf.ByteString getFullNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.fullName_);
    }

    public boolean getHasSso() {
        return this.hasSso_;
    }

    public int getId() {
        return this.id_;
    }

    public boolean getIsEmailConfirmed() {
        return this.isEmailConfirmed_;
    }

    public boolean getIsSubscribedToMarketingEmails() {
        return this.isSubscribedToMarketingEmails_;
    }

    public boolean getNeedToUpdateSubscription() {
        return this.needToUpdateSubscription_;
    }

    public String getNow() {
        return this.now_;
    }

    public com.google.protobuf.ByteString getNowBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.now_);
    }

    public String getPlanType() {
        return this.planType_;
    }

    public com.google.protobuf.ByteString getPlanTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.planType_);
    }

    public boolean getProMode() {
        return this.proMode_;
    }

    public Promotions getPromotions() {
        Promotions promotions = this.promotions_;
        return promotions == null ? Promotions.getDefaultInstance() : promotions;
    }

    public String getRegisteredAt() {
        return this.registeredAt_;
    }

    public com.google.protobuf.ByteString getRegisteredAtBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.registeredAt_);
    }

    public String getTaxId() {
        return this.taxId_;
    }

    public com.google.protobuf.ByteString getTaxIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.taxId_);
    }

    public boolean getTeam() {
        return this.team_;
    }

    public String getTeamDisplayName() {
        return this.teamDisplayName_;
    }

    public com.google.protobuf.ByteString getTeamDisplayNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.teamDisplayName_);
    }

    public boolean getTwoFactorAuth() {
        return this.twoFactorAuth_;
    }

    public String getUpdatedAt() {
        return this.updatedAt_;
    }

    public com.google.protobuf.ByteString getUpdatedAtBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.updatedAt_);
    }

    public int getUserId() {
        return this.userId_;
    }

    public String getUserType() {
        return this.userType_;
    }

    public com.google.protobuf.ByteString getUserTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.userType_);
    }

    public boolean hasAuthorizedFeatures() {
        return this.authorizedFeatures_ != null;
    }

    public boolean hasCurrentPeriod() {
        return this.currentPeriod_ != null;
    }

    public boolean hasFeatureToggles() {
        return this.featureToggles_ != null;
    }

    public boolean hasPromotions() {
        return this.promotions_ != null;
    }

    public static AccountBuilder newBuilder(BulkAccountOuterClass$Account account) {
        return (AccountBuilder) DEFAULT_INSTANCE.createBuilder(account);
    }

    public static BulkAccountOuterClass$Account parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return (BulkAccountOuterClass$Account) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountOuterClass$Account parseFrom(ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$Account) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static BulkAccountOuterClass$Account parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$Account) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static BulkAccountOuterClass$Account parseFrom(com.google.protobuf.ByteString byteString) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$Account) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static BulkAccountOuterClass$Account parseFrom(com.google.protobuf.ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$Account) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static BulkAccountOuterClass$Account parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$Account) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountOuterClass$Account parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$Account) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountOuterClass$Account parseFrom(InputStream inputStream) throws IOException {
        return (BulkAccountOuterClass$Account) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static BulkAccountOuterClass$Account parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return (BulkAccountOuterClass$Account) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static BulkAccountOuterClass$Account parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (BulkAccountOuterClass$Account) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountOuterClass$Account parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return (BulkAccountOuterClass$Account) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public enum ExpiredScreenType implements com.google.protobuf.Internal.EnumLite {
        UNKNOWN_TYPE(0),
        TRIAL(1),
        PREMIUM(2),
        TEAM_OWNER(3),
        TRIAL_TEAM_OWNER(4),
        GITHUB_STUDENT(5),
        GITHUB_TEACHER(6),
        TEAM_MEMBER(7),
        TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS(8),
        UNRECOGNIZED(-1);
        
        public static final int GITHUB_STUDENT_VALUE = 5;
        public static final int GITHUB_TEACHER_VALUE = 6;
        public static final int PREMIUM_VALUE = 2;
        public static final int TEAM_MEMBER_VALUE = 7;
        public static final int TEAM_OWNER_VALUE = 3;
        public static final int TRIAL_TEAM_OWNER_VALUE = 4;
        public static final int TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS_VALUE = 8;
        public static final int TRIAL_VALUE = 1;
        public static final int UNKNOWN_TYPE_VALUE = 0;
        private static final com.google.protobuf.Internal.EnumLiteMap internalValueMap = new com.google.protobuf.Internal.EnumLiteMap() {
            @Override
            public ExpiredScreenType findValueByNumber(int number) {
                return ExpiredScreenType.forNumber(number);
            }
        };
        private final int value;

        private static final class ExpiredScreenTypeVerifier implements com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new ExpiredScreenTypeVerifier();

            private ExpiredScreenTypeVerifier() {
            }

            @Override
            public boolean isInRange(int number) {
                return ExpiredScreenType.forNumber(number) != null;
            }
        }

        ExpiredScreenType(int value) {
            this.value = value;
        }

        public static ExpiredScreenType forNumber(int value) {
            switch (value) {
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
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap internalGetValueMap() {
            return internalValueMap;
        }

        public static com.google.protobuf.Internal.EnumVerifier internalGetVerifier() {
            return ExpiredScreenTypeVerifier.INSTANCE;
        }

        @Deprecated
        public static ExpiredScreenType valueOf(int value) {
            return forNumber(value);
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    public static final class FeatureToggles extends com.google.protobuf.GeneratedMessageLite implements com.google.protobuf.MessageLiteOrBuilder {
        public static final int ENCRYPTION_SCHEMA_FIELD_NUMBER = 1;
        private static volatile com.google.protobuf.Parser PARSER;
        private int encryptionSchema_;
        private static final FeatureToggles DEFAULT_INSTANCE = new FeatureToggles();

        static {
            GeneratedMessageLite.registerDefaultInstance(FeatureToggles.class, DEFAULT_INSTANCE);
        }

        private FeatureToggles() {
        }

        public static FeatureTogglesBuilder newBuilder() {
            return (FeatureTogglesBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static FeatureToggles parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (FeatureToggles) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static com.google.protobuf.Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setEncryptionSchema(EncryptionSchema encryptionSchema) {
            this.encryptionSchema_ = encryptionSchema.getNumber();
        }

        private void setEncryptionSchemaValue(int value) {
            this.encryptionSchema_ = value;
        }

        @Override
        protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FeatureToggles();
                case NEW_BUILDER:
                    return new FeatureTogglesBuilder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f", new Object[]{"encryptionSchema_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    com.google.protobuf.Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (FeatureToggles.class) {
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

        public EncryptionSchema getEncryptionSchema() {
            EncryptionSchema forNumber = EncryptionSchema.forNumber(this.encryptionSchema_);
            return forNumber == null ? EncryptionSchema.UNRECOGNIZED : forNumber;
        }

        public int getEncryptionSchemaValue() {
            return this.encryptionSchema_;
        }

        public static FeatureTogglesBuilder newBuilder(FeatureToggles featureToggles) {
            return (FeatureTogglesBuilder) DEFAULT_INSTANCE.createBuilder(featureToggles);
        }

        public static FeatureToggles parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (FeatureToggles) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static final class FeatureTogglesBuilder extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
            private FeatureTogglesBuilder() {
                super(FeatureToggles.DEFAULT_INSTANCE);
            }
        }

        public static FeatureToggles parseFrom(ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException {
            return (FeatureToggles) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static FeatureToggles parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (FeatureToggles) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        private void clearEncryptionSchema() {
            this.encryptionSchema_ = 0;
        }

        public static FeatureToggles getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static FeatureToggles parseFrom(com.google.protobuf.ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (FeatureToggles) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static FeatureToggles parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (FeatureToggles) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FeatureToggles parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (FeatureToggles) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FeatureToggles parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (FeatureToggles) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static FeatureToggles parseFrom(com.google.protobuf.ByteString byteString) throws com.google.protobuf.InvalidProtocolBufferException {
            return (FeatureToggles) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static FeatureToggles parseFrom(InputStream inputStream) throws IOException {
            return (FeatureToggles) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static FeatureToggles parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return (FeatureToggles) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FeatureToggles parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (FeatureToggles) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
    }

    public static final class AuthorizedFeatures extends com.google.protobuf.GeneratedMessageLite implements com.google.protobuf.MessageLiteOrBuilder {
        public static final int AVAILABLE_GITHUB_PARTNERSHIP_FIELD_NUMBER = 11;
        public static final int ESSO_AVAILABLE_FIELD_NUMBER = 13;
        public static final int GENERATE_MULTI_KEY_PAIR_FIELD_NUMBER = 8;
        public static final int IS_ELIGIBLE_FOR_TRIAL_EXTEND_FIELD_NUMBER = 12;
        public static final int MULTIPLE_VAULTS_FIELD_NUMBER = 15;
        private static volatile com.google.protobuf.Parser PARSER = null;
        public static final int SHELL_ASSIST_FIELD_NUMBER = 14;
        public static final int SHOW_BELL_FIELD_NUMBER = 2;
        public static final int SHOW_CREATE_TEAM_PROMOTIONS_FIELD_NUMBER = 1;
        public static final int SHOW_GITHUB_ACCOUNT_SECTION_FIELD_NUMBER = 3;
        public static final int SHOW_MULTI_KEY_PROMOTION_FIELD_NUMBER = 10;
        public static final int SHOW_POP_UP_ONBOARDING_TOUR_FIELD_NUMBER = 7;
        public static final int SHOW_PRESENCE_EFFECT_FIELD_NUMBER = 9;
        public static final int SHOW_SUBSCRIPTION_SECTION_FIELD_NUMBER = 4;
        public static final int SHOW_TEAM_MEMBER_ACTIVATION_INTO_IDENTITIES_TOUR_FIELD_NUMBER = 6;
        public static final int SHOW_TRIAL_SECTION_FIELD_NUMBER = 5;
        private boolean availableGithubPartnership_;
        private boolean essoAvailable_;
        private boolean generateMultiKeyPair_;
        private boolean isEligibleForTrialExtend_;
        private boolean multipleVaults_;
        private boolean shellAssist_;
        private boolean showBell_;
        private boolean showCreateTeamPromotions_;
        private boolean showGithubAccountSection_;
        private boolean showMultiKeyPromotion_;
        private boolean showPopUpOnboardingTour_;
        private boolean showPresenceEffect_;
        private boolean showSubscriptionSection_;
        private boolean showTeamMemberActivationIntoIdentitiesTour_;
        private boolean showTrialSection_;
        private static final AuthorizedFeatures DEFAULT_INSTANCE = new AuthorizedFeatures();

        static {
            GeneratedMessageLite.registerDefaultInstance(AuthorizedFeatures.class, DEFAULT_INSTANCE);
        }

        private AuthorizedFeatures() {
        }

        public static AuthorizedFeaturesBuilder newBuilder() {
            return (AuthorizedFeaturesBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static AuthorizedFeatures parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (AuthorizedFeatures) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static com.google.protobuf.Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setAvailableGithubPartnership(boolean value) {
            this.availableGithubPartnership_ = value;
        }

        private void setEssoAvailable(boolean value) {
            this.essoAvailable_ = value;
        }

        private void setGenerateMultiKeyPair(boolean value) {
            this.generateMultiKeyPair_ = value;
        }

        private void setIsEligibleForTrialExtend(boolean value) {
            this.isEligibleForTrialExtend_ = value;
        }

        private void setMultipleVaults(boolean value) {
            this.multipleVaults_ = value;
        }

        private void setShellAssist(boolean value) {
            this.shellAssist_ = value;
        }

        private void setShowBell(boolean value) {
            this.showBell_ = value;
        }

        private void setShowCreateTeamPromotions(boolean value) {
            this.showCreateTeamPromotions_ = value;
        }

        private void setShowGithubAccountSection(boolean value) {
            this.showGithubAccountSection_ = value;
        }

        private void setShowMultiKeyPromotion(boolean value) {
            this.showMultiKeyPromotion_ = value;
        }

        private void setShowPopUpOnboardingTour(boolean value) {
            this.showPopUpOnboardingTour_ = value;
        }

        private void setShowPresenceEffect(boolean value) {
            this.showPresenceEffect_ = value;
        }

        private void setShowSubscriptionSection(boolean value) {
            this.showSubscriptionSection_ = value;
        }

        private void setShowTeamMemberActivationIntoIdentitiesTour(boolean value) {
            this.showTeamMemberActivationIntoIdentitiesTour_ = value;
        }

        private void setShowTrialSection(boolean value) {
            this.showTrialSection_ = value;
        }

        @Override
        protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AuthorizedFeatures();
                case NEW_BUILDER:
                    return new AuthorizedFeaturesBuilder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000f\u0000\u0000\u0001\u000f\u000f\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\u0007\t\u0007\n\u0007\u000b\u0007\f\u0007\r\u0007\u000e\u0007\u000f\u0007", new Object[]{"showCreateTeamPromotions_", "showBell_", "showGithubAccountSection_", "showSubscriptionSection_", "showTrialSection_", "showTeamMemberActivationIntoIdentitiesTour_", "showPopUpOnboardingTour_", "generateMultiKeyPair_", "showPresenceEffect_", "showMultiKeyPromotion_", "availableGithubPartnership_", "isEligibleForTrialExtend_", "essoAvailable_", "shellAssist_", "multipleVaults_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    com.google.protobuf.Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (AuthorizedFeatures.class) {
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

        public boolean getAvailableGithubPartnership() {
            return this.availableGithubPartnership_;
        }

        public boolean getEssoAvailable() {
            return this.essoAvailable_;
        }

        public boolean getGenerateMultiKeyPair() {
            return this.generateMultiKeyPair_;
        }

        public boolean getIsEligibleForTrialExtend() {
            return this.isEligibleForTrialExtend_;
        }

        public boolean getMultipleVaults() {
            return this.multipleVaults_;
        }

        public boolean getShellAssist() {
            return this.shellAssist_;
        }

        public boolean getShowBell() {
            return this.showBell_;
        }

        public boolean getShowCreateTeamPromotions() {
            return this.showCreateTeamPromotions_;
        }

        public boolean getShowGithubAccountSection() {
            return this.showGithubAccountSection_;
        }

        public boolean getShowMultiKeyPromotion() {
            return this.showMultiKeyPromotion_;
        }

        public boolean getShowPopUpOnboardingTour() {
            return this.showPopUpOnboardingTour_;
        }

        public boolean getShowPresenceEffect() {
            return this.showPresenceEffect_;
        }

        public boolean getShowSubscriptionSection() {
            return this.showSubscriptionSection_;
        }

        public boolean getShowTeamMemberActivationIntoIdentitiesTour() {
            return this.showTeamMemberActivationIntoIdentitiesTour_;
        }

        public boolean getShowTrialSection() {
            return this.showTrialSection_;
        }

        public static AuthorizedFeaturesBuilder newBuilder(AuthorizedFeatures authorizedFeatures) {
            return (AuthorizedFeaturesBuilder) DEFAULT_INSTANCE.createBuilder(authorizedFeatures);
        }

        public static AuthorizedFeatures parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (AuthorizedFeatures) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static AuthorizedFeatures parseFrom(ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException {
            return (AuthorizedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static AuthorizedFeatures parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (AuthorizedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        private void clearAvailableGithubPartnership() {
            this.availableGithubPartnership_ = false;
        }

        private void clearEssoAvailable() {
            this.essoAvailable_ = false;
        }

        private void clearGenerateMultiKeyPair() {
            this.generateMultiKeyPair_ = false;
        }

        private void clearIsEligibleForTrialExtend() {
            this.isEligibleForTrialExtend_ = false;
        }

        private void clearMultipleVaults() {
            this.multipleVaults_ = false;
        }

        private void clearShellAssist() {
            this.shellAssist_ = false;
        }

        private void clearShowBell() {
            this.showBell_ = false;
        }

        private void clearShowCreateTeamPromotions() {
            this.showCreateTeamPromotions_ = false;
        }

        private void clearShowGithubAccountSection() {
            this.showGithubAccountSection_ = false;
        }

        private void clearShowMultiKeyPromotion() {
            this.showMultiKeyPromotion_ = false;
        }

        private void clearShowPopUpOnboardingTour() {
            this.showPopUpOnboardingTour_ = false;
        }

        private void clearShowPresenceEffect() {
            this.showPresenceEffect_ = false;
        }

        private void clearShowSubscriptionSection() {
            this.showSubscriptionSection_ = false;
        }

        private void clearShowTeamMemberActivationIntoIdentitiesTour() {
            this.showTeamMemberActivationIntoIdentitiesTour_ = false;
        }

        private void clearShowTrialSection() {
            this.showTrialSection_ = false;
        }

        public static AuthorizedFeatures getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static AuthorizedFeatures parseFrom(com.google.protobuf.ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (AuthorizedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static AuthorizedFeatures parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (AuthorizedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AuthorizedFeatures parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (AuthorizedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AuthorizedFeatures parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (AuthorizedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static AuthorizedFeatures parseFrom(com.google.protobuf.ByteString byteString) throws com.google.protobuf.InvalidProtocolBufferException {
            return (AuthorizedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static AuthorizedFeatures parseFrom(InputStream inputStream) throws IOException {
            return (AuthorizedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static AuthorizedFeatures parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return (AuthorizedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AuthorizedFeatures parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (AuthorizedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class AuthorizedFeaturesBuilder extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
            private AuthorizedFeaturesBuilder() {
                super(AuthorizedFeatures.DEFAULT_INSTANCE);
            }
        }
    }

    public static final class Promotions extends com.google.protobuf.GeneratedMessageLite implements com.google.protobuf.MessageLiteOrBuilder {
        public static final int FIRST_IMPORT_ON_DESKTOP_FIELD_NUMBER = 4;
        public static final int HAS_DESKTOP_DEVICE_FIELD_NUMBER = 1;
        private static volatile com.google.protobuf.Parser PARSER = null;
        public static final int UPGRADE_TO_BUSINESS_DIALOG_TYPE_FIELD_NUMBER = 3;
        public static final int UPGRADE_TO_BUSINESS_VIA_VAULTS_FIELD_NUMBER = 2;
        private boolean firstImportOnDesktop_;
        private boolean hasDesktopDevice_;
        private boolean upgradeToBusinessViaVaults_;
        private static final Promotions DEFAULT_INSTANCE = new Promotions();
        private String upgradeToBusinessDialogType_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(Promotions.class, DEFAULT_INSTANCE);
        }

        private Promotions() {
        }

        public static PromotionsBuilder newBuilder() {
            return (PromotionsBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Promotions parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (Promotions) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static com.google.protobuf.Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setFirstImportOnDesktop(boolean value) {
            this.firstImportOnDesktop_ = value;
        }

        private void setHasDesktopDevice(boolean value) {
            this.hasDesktopDevice_ = value;
        }

        private void setUpgradeToBusinessDialogType(String value) {
            value.getClass();
            this.upgradeToBusinessDialogType_ = value;
        }

        private void setUpgradeToBusinessDialogTypeBytes(com.google.protobuf.ByteString byteString) {
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.upgradeToBusinessDialogType_ = byteString.toStringUtf8();
        }

        private void setUpgradeToBusinessViaVaults(boolean value) {
            this.upgradeToBusinessViaVaults_ = value;
        }

        @Override
        protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Promotions();
                case NEW_BUILDER:
                    return new PromotionsBuilder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0208\u0004\u0007", new Object[]{"hasDesktopDevice_", "upgradeToBusinessViaVaults_", "upgradeToBusinessDialogType_", "firstImportOnDesktop_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    com.google.protobuf.Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Promotions.class) {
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

        public boolean getFirstImportOnDesktop() {
            return this.firstImportOnDesktop_;
        }

        public boolean getHasDesktopDevice() {
            return this.hasDesktopDevice_;
        }

        public String getUpgradeToBusinessDialogType() {
            return this.upgradeToBusinessDialogType_;
        }

        public com.google.protobuf.ByteString getUpgradeToBusinessDialogTypeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(this.upgradeToBusinessDialogType_);
        }

        public boolean getUpgradeToBusinessViaVaults() {
            return this.upgradeToBusinessViaVaults_;
        }

        public static PromotionsBuilder newBuilder(Promotions promotions) {
            return (PromotionsBuilder) DEFAULT_INSTANCE.createBuilder(promotions);
        }

        public static Promotions parseDelimitedFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Promotions) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static Promotions parseFrom(ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException {
            return (Promotions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Promotions parseFrom(ByteBuffer byteBuffer, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (Promotions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        private void clearFirstImportOnDesktop() {
            this.firstImportOnDesktop_ = false;
        }

        private void clearHasDesktopDevice() {
            this.hasDesktopDevice_ = false;
        }

        private void clearUpgradeToBusinessDialogType() {
            this.upgradeToBusinessDialogType_ = getDefaultInstance().getUpgradeToBusinessDialogType();
        }

        private void clearUpgradeToBusinessViaVaults() {
            this.upgradeToBusinessViaVaults_ = false;
        }

        public static Promotions getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Promotions parseFrom(com.google.protobuf.ByteString byteString, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (Promotions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static Promotions parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (Promotions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Promotions parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return (Promotions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Promotions parseFrom(InputStream inputStream, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Promotions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static Promotions parseFrom(com.google.protobuf.ByteString byteString) throws com.google.protobuf.InvalidProtocolBufferException {
            return (Promotions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static Promotions parseFrom(InputStream inputStream) throws IOException {
            return (Promotions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Promotions parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return (Promotions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Promotions parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Promotions) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class PromotionsBuilder extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
            private PromotionsBuilder() {
                super(Promotions.DEFAULT_INSTANCE);
            }
        }
    }

    public static final class AccountBuilder extends com.google.protobuf.GeneratedMessageLite.Builder implements com.google.protobuf.MessageLiteOrBuilder {
        private AccountBuilder() {
            super(BulkAccountOuterClass$Account.DEFAULT_INSTANCE);
        }
    }
}
