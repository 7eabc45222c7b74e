package unnamed;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BulkAccountOuterClass$BulkAccount extends GeneratedMessageLite<BulkAccountOuterClass$BulkAccount, BulkAccountOuterClass$BulkAccount.BulkAccountBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int ACCOUNT_FIELD_NUMBER = 4;
    private static volatile com.google.protobuf.Parser<BulkAccountOuterClass$BulkAccount> PARSER = null;
    public static final int STUDENT_FIELD_NUMBER = 2;
    public static final int SUBSCRIPTION_FIELD_NUMBER = 3;
    public static final int TEAM_FIELD_NUMBER = 5;
    public static final int TRIAL_FIELD_NUMBER = 1;
    private static final BulkAccountOuterClass$BulkAccount DEFAULT_INSTANCE = new BulkAccountOuterClass$BulkAccount();
    private BulkAccountOuterClass$Account account_;
    private BulkAccountOuterClass$Student student_;
    private BulkAccountOuterClass$Subscription subscription_;
    private BulkAccountOuterClass$Team team_;
    private BulkAccountOuterClass$Trial trial_;

    private BulkAccountOuterClass$BulkAccount() {
    }

    static BulkAccountOuterClass$BulkAccount getBuilderDefault() {
        return DEFAULT_INSTANCE;
    }

    private void mergeAccount(BulkAccountOuterClass$Account account) {
        account.getClass();
        BulkAccountOuterClass$Account account2 = this.account_;
        if (account2 == null || account2 == BulkAccountOuterClass$Account.getDefaultInstance()) {
            this.account_ = account;
        } else {
            this.account_ = (BulkAccountOuterClass$Account) ((BulkAccountOuterClass$Account.AccountBuilder) BulkAccountOuterClass$Account.newBuilder(this.account_).mergeFrom(account)).buildPartial();
        }
    }

    private void mergeStudent(BulkAccountOuterClass$Student student) {
        student.getClass();
        BulkAccountOuterClass$Student student2 = this.student_;
        if (student2 == null || student2 == BulkAccountOuterClass$Student.getDefaultInstance()) {
            this.student_ = student;
        } else {
            this.student_ = (BulkAccountOuterClass$Student) ((BulkAccountOuterClass$Student.Builder) BulkAccountOuterClass$Student.newBuilder(this.student_).mergeFrom(student)).buildPartial();
        }
    }

    private void mergeSubscription(BulkAccountOuterClass$Subscription subscription) {
        subscription.getClass();
        BulkAccountOuterClass$Subscription subscription2 = this.subscription_;
        if (subscription2 == null || subscription2 == BulkAccountOuterClass$Subscription.getDefaultInstance()) {
            this.subscription_ = subscription;
        } else {
            this.subscription_ = (BulkAccountOuterClass$Subscription) ((BulkAccountOuterClass$Subscription.Builder) BulkAccountOuterClass$Subscription.newBuilder(this.subscription_).mergeFrom(subscription)).buildPartial();
        }
    }

    private void mergeTeam(BulkAccountOuterClass$Team team) {
        team.getClass();
        BulkAccountOuterClass$Team team2 = this.team_;
        if (team2 == null || team2 == BulkAccountOuterClass$Team.getDefaultInstance()) {
            this.team_ = team;
        } else {
            this.team_ = (BulkAccountOuterClass$Team) ((BulkAccountOuterClass$Team.Builder) BulkAccountOuterClass$Team.newBuilder(this.team_).mergeFrom(team)).buildPartial();
        }
    }

    private void mergeTrial(BulkAccountOuterClass$Trial trial) {
        trial.getClass();
        BulkAccountOuterClass$Trial trial2 = this.trial_;
        if (trial2 == null || trial2 == BulkAccountOuterClass$Trial.getDefaultInstance()) {
            this.trial_ = trial;
        } else {
            this.trial_ = (BulkAccountOuterClass$Trial) ((BulkAccountOuterClass$Trial.TrialBuilder) BulkAccountOuterClass$Trial.newBuilder(this.trial_).mergeFrom(trial)).buildPartial();
        }
    }

    public static BulkAccountBuilder newBuilder() {
        return (BulkAccountBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static BulkAccountOuterClass$BulkAccount parseDelimitedFrom(InputStream input) throws IOException {
        return (BulkAccountOuterClass$BulkAccount) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountOuterClass$BulkAccount parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$BulkAccount) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.google.protobuf.Parser<BulkAccountOuterClass$BulkAccount> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAccount(BulkAccountOuterClass$Account value) {
        value.getClass();
        this.account_ = value;
    }

    private void setStudent(BulkAccountOuterClass$Student value) {
        value.getClass();
        this.student_ = value;
    }

    private void setSubscription(BulkAccountOuterClass$Subscription value) {
        value.getClass();
        this.subscription_ = value;
    }

    private void setTeam(BulkAccountOuterClass$Team value) {
        value.getClass();
        this.team_ = value;
    }

    private void setTrial(BulkAccountOuterClass$Trial value) {
        value.getClass();
        this.trial_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountOuterClass$BulkAccount();
            case NEW_BUILDER:
                return new BulkAccountBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t\u0004\t\u0005\t", new Object[]{"trial_", "student_", "subscription_", "account_", "team_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                com.google.protobuf.Parser<BulkAccountOuterClass$BulkAccount> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountOuterClass$BulkAccount.class) {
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

    public BulkAccountOuterClass$Account getAccount() {
        BulkAccountOuterClass$Account account2 = this.account_;
        return account2 == null ? BulkAccountOuterClass$Account.getDefaultInstance() : account2;
    }

    public BulkAccountOuterClass$Student getStudent() {
        BulkAccountOuterClass$Student student2 = this.student_;
        return student2 == null ? BulkAccountOuterClass$Student.getDefaultInstance() : student2;
    }

    public BulkAccountOuterClass$Subscription getSubscription() {
        BulkAccountOuterClass$Subscription subscription2 = this.subscription_;
        return subscription2 == null ? BulkAccountOuterClass$Subscription.getDefaultInstance() : subscription2;
    }

    public BulkAccountOuterClass$Team getTeam() {
        BulkAccountOuterClass$Team team2 = this.team_;
        return team2 == null ? BulkAccountOuterClass$Team.getDefaultInstance() : team2;
    }

    public BulkAccountOuterClass$Trial getTrial() {
        BulkAccountOuterClass$Trial trial2 = this.trial_;
        return trial2 == null ? BulkAccountOuterClass$Trial.getDefaultInstance() : trial2;
    }

    public static BulkAccountBuilder newBuilder(BulkAccountOuterClass$BulkAccount prototype) {
        return (BulkAccountBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static BulkAccountOuterClass$BulkAccount parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite registry) throws IOException {
        return (BulkAccountOuterClass$BulkAccount) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, registry);
    }

    public static BulkAccountOuterClass$BulkAccount parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite registry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$BulkAccount) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static BulkAccountOuterClass$BulkAccount parseFrom(com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$BulkAccount) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountOuterClass$BulkAccount parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite registry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$BulkAccount) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static BulkAccountOuterClass$BulkAccount parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$BulkAccount) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountOuterClass$BulkAccount parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite registry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (BulkAccountOuterClass$BulkAccount) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static BulkAccountOuterClass$BulkAccount parseFrom(InputStream input) throws IOException {
        return (BulkAccountOuterClass$BulkAccount) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountOuterClass$BulkAccount parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite registry) throws IOException {
        return (BulkAccountOuterClass$BulkAccount) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    public static BulkAccountOuterClass$BulkAccount parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return (BulkAccountOuterClass$BulkAccount) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountOuterClass$BulkAccount parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite registry) throws IOException {
        return (BulkAccountOuterClass$BulkAccount) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    private void clearAccount() {
        this.account_ = null;
    }

    private void clearStudent() {
        this.student_ = null;
    }

    private void clearSubscription() {
        this.subscription_ = null;
    }

    private void clearTeam() {
        this.team_ = null;
    }

    private void clearTrial() {
        this.trial_ = null;
    }

    public static BulkAccountOuterClass$BulkAccount getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasAccount() {
        return this.account_ != null;
    }

    public boolean hasStudent() {
        return this.student_ != null;
    }

    public boolean hasSubscription() {
        return this.subscription_ != null;
    }

    public boolean hasTeam() {
        return this.team_ != null;
    }

    public boolean hasTrial() {
        return this.trial_ != null;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(BulkAccountOuterClass$BulkAccount.class, DEFAULT_INSTANCE);
    }

    public static final class BulkAccountBuilder extends GeneratedMessageLite.Builder<BulkAccountOuterClass$BulkAccount, BulkAccountBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        private BulkAccountBuilder() {
            super(BulkAccountOuterClass$BulkAccount.getBuilderDefault());
        }
    }
}
