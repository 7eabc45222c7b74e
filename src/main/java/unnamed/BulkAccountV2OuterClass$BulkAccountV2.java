package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class BulkAccountV2OuterClass$BulkAccountV2 extends GeneratedMessageLite<BulkAccountV2OuterClass$BulkAccountV2, BulkAccountV2OuterClass$BulkAccountV2.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int ACCESS_OBJECTS_FIELD_NUMBER = 7;
    public static final int ACCOUNT_FIELD_NUMBER = 5;
    private static final BulkAccountV2OuterClass$BulkAccountV2 DEFAULT_INSTANCE;
    public static final int PERSONAL_SUBSCRIPTION_FIELD_NUMBER = 3;
    private static volatile com.google.protobuf.Parser PARSER = null;
    public static final int STUDENT_FIELD_NUMBER = 2;
    public static final int TEAM_FIELD_NUMBER = 6;
    public static final int TEAM_SUBSCRIPTION_FIELD_NUMBER = 4;
    public static final int TRIAL_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<BulkAccountV2OuterClass$AccessObject> accessObjects_ = GeneratedMessageLite.emptyProtobufList();
    private BulkAccountV2OuterClass$AccountV2 account_;
    private BulkAccountV2OuterClass$SubscriptionV2 personalSubscription_;
    private BulkAccountOuterClass$Student student_;
    private BulkAccountV2OuterClass$SubscriptionV2 teamSubscription_;
    private BulkAccountOuterClass$Team team_;
    private BulkAccountV2OuterClass$TrialV2 trial_;

    public final static class Builder extends GeneratedMessageLite.Builder<BulkAccountV2OuterClass$BulkAccountV2, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
            super(BulkAccountV2OuterClass$BulkAccountV2.DEFAULT_INSTANCE);
        }
    }

    static {
        DEFAULT_INSTANCE = new BulkAccountV2OuterClass$BulkAccountV2();
        GeneratedMessageLite.registerDefaultInstance(BulkAccountV2OuterClass$BulkAccountV2.class, DEFAULT_INSTANCE);
    }

    private BulkAccountV2OuterClass$BulkAccountV2() {
    }

    private void addAccessObjects(BulkAccountV2OuterClass$AccessObject value) {
        value.getClass();
        ensureAccessObjectsIsMutable();
        this.accessObjects_.add(value);
    }

    private void addAccessObjects(int index, BulkAccountV2OuterClass$AccessObject value) {
        value.getClass();
        ensureAccessObjectsIsMutable();
        this.accessObjects_.add(index, value);
    }

    private void addAllAccessObjects(Iterable<? extends BulkAccountV2OuterClass$AccessObject> values) {
        ensureAccessObjectsIsMutable();
        AbstractMessageLite.addAll((Iterable) values, (List) this.accessObjects_);
    }

    private void clearAccessObjects() {
        this.accessObjects_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearAccount() {
        this.account_ = null;
    }

    private void clearPersonalSubscription() {
        this.personalSubscription_ = null;
    }

    private void clearStudent() {
        this.student_ = null;
    }

    private void clearTeam() {
        this.team_ = null;
    }

    private void clearTeamSubscription() {
        this.teamSubscription_ = null;
    }

    private void clearTrial() {
        this.trial_ = null;
    }

    private void ensureAccessObjectsIsMutable() {
        if (!this.accessObjects_.isModifiable()) {
            this.accessObjects_ = GeneratedMessageLite.mutableCopy(this.accessObjects_);
        }
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeAccount(BulkAccountV2OuterClass$AccountV2 value) {
        value.getClass();
        if (this.account_ == null || this.account_ == BulkAccountV2OuterClass$AccountV2.getDefaultInstance()) {
            this.account_ = value;
            return;
        }
        this.account_ = (BulkAccountV2OuterClass$AccountV2) ((BulkAccountV2OuterClass$AccountV2.Builder) BulkAccountV2OuterClass$AccountV2.newBuilder(this.account_).mergeFrom(value)).buildPartial();
    }

    private void mergePersonalSubscription(BulkAccountV2OuterClass$SubscriptionV2 value) {
        value.getClass();
        if (this.personalSubscription_ == null || this.personalSubscription_ == BulkAccountV2OuterClass$SubscriptionV2.getDefaultInstance()) {
            this.personalSubscription_ = value;
            return;
        }
        this.personalSubscription_ = (BulkAccountV2OuterClass$SubscriptionV2) ((BulkAccountV2OuterClass$SubscriptionV2.Builder) BulkAccountV2OuterClass$SubscriptionV2.newBuilder(this.personalSubscription_).mergeFrom(value)).buildPartial();
    }

    private void mergeStudent(BulkAccountOuterClass$Student value) {
        value.getClass();
        if (this.student_ == null || this.student_ == BulkAccountOuterClass$Student.getDefaultInstance()) {
            this.student_ = value;
            return;
        }
        this.student_ = (BulkAccountOuterClass$Student) ((BulkAccountOuterClass$Student.Builder) BulkAccountOuterClass$Student.newBuilder(this.student_).mergeFrom(value)).buildPartial();
    }

    private void mergeTeam(BulkAccountOuterClass$Team value) {
        value.getClass();
        if (this.team_ == null || this.team_ == BulkAccountOuterClass$Team.getDefaultInstance()) {
            this.team_ = value;
            return;
        }
        this.team_ = (BulkAccountOuterClass$Team) ((BulkAccountOuterClass$Team.Builder) BulkAccountOuterClass$Team.newBuilder(this.team_).mergeFrom(value)).buildPartial();
    }

    private void mergeTeamSubscription(BulkAccountV2OuterClass$SubscriptionV2 value) {
        value.getClass();
        if (this.teamSubscription_ == null || this.teamSubscription_ == BulkAccountV2OuterClass$SubscriptionV2.getDefaultInstance()) {
            this.teamSubscription_ = value;
            return;
        }
        this.teamSubscription_ = (BulkAccountV2OuterClass$SubscriptionV2) ((BulkAccountV2OuterClass$SubscriptionV2.Builder) BulkAccountV2OuterClass$SubscriptionV2.newBuilder(this.teamSubscription_).mergeFrom(value)).buildPartial();
    }

    private void mergeTrial(BulkAccountV2OuterClass$TrialV2 value) {
        value.getClass();
        if (this.trial_ == null || this.trial_ == BulkAccountV2OuterClass$TrialV2.getDefaultInstance()) {
            this.trial_ = value;
            return;
        }
        this.trial_ = (BulkAccountV2OuterClass$TrialV2) ((BulkAccountV2OuterClass$TrialV2.Builder) BulkAccountV2OuterClass$TrialV2.newBuilder(this.trial_).mergeFrom(value)).buildPartial();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(BulkAccountV2OuterClass$BulkAccountV2 prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseDelimitedFrom(InputStream input) throws IOException {
        return (BulkAccountV2OuterClass$BulkAccountV2) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (BulkAccountV2OuterClass$BulkAccountV2) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (BulkAccountV2OuterClass$BulkAccountV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (BulkAccountV2OuterClass$BulkAccountV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (BulkAccountV2OuterClass$BulkAccountV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (BulkAccountV2OuterClass$BulkAccountV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(CodedInputStream input) throws IOException {
        return (BulkAccountV2OuterClass$BulkAccountV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (BulkAccountV2OuterClass$BulkAccountV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(InputStream input) throws IOException {
        return (BulkAccountV2OuterClass$BulkAccountV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (BulkAccountV2OuterClass$BulkAccountV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (BulkAccountV2OuterClass$BulkAccountV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountV2OuterClass$BulkAccountV2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (BulkAccountV2OuterClass$BulkAccountV2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.google.protobuf.Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeAccessObjects(int index) {
        ensureAccessObjectsIsMutable();
        this.accessObjects_.remove(index);
    }

    private void setAccessObjects(int index, BulkAccountV2OuterClass$AccessObject value) {
        value.getClass();
        ensureAccessObjectsIsMutable();
        this.accessObjects_.set(index, value);
    }

    private void setAccount(BulkAccountV2OuterClass$AccountV2 value) {
        value.getClass();
        this.account_ = value;
    }

    private void setPersonalSubscription(BulkAccountV2OuterClass$SubscriptionV2 value) {
        value.getClass();
        this.personalSubscription_ = value;
    }

    private void setStudent(BulkAccountOuterClass$Student value) {
        value.getClass();
        this.student_ = value;
    }

    private void setTeam(BulkAccountOuterClass$Team value) {
        value.getClass();
        this.team_ = value;
    }

    private void setTeamSubscription(BulkAccountV2OuterClass$SubscriptionV2 value) {
        value.getClass();
        this.teamSubscription_ = value;
    }

    private void setTrial(BulkAccountV2OuterClass$TrialV2 value) {
        value.getClass();
        this.trial_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountV2OuterClass$BulkAccountV2();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"trial_", "student_", "personalSubscription_", "teamSubscription_", "account_", "team_", "accessObjects_", BulkAccountV2OuterClass$AccessObject.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0001\u0000\u0001\t\u0002\t\u0003\t\u0004\t\u0005\t\u0006\t\u0007\u001b", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                com.google.protobuf.Parser parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountV2OuterClass$BulkAccountV2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public BulkAccountV2OuterClass$AccessObject getAccessObjects(int index) {
        return (BulkAccountV2OuterClass$AccessObject) this.accessObjects_.get(index);
    }

    public int getAccessObjectsCount() {
        return this.accessObjects_.size();
    }

    public List<BulkAccountV2OuterClass$AccessObject> getAccessObjectsList() {
        return this.accessObjects_;
    }

    public AccessObjectOrBuilder getAccessObjectsOrBuilder(int index) {
        return (AccessObjectOrBuilder) this.accessObjects_.get(index);
    }

    public List<? extends AccessObjectOrBuilder> getAccessObjectsOrBuilderList() {
        return this.accessObjects_;
    }

    public BulkAccountV2OuterClass$AccountV2 getAccount() {
        return this.account_ == null ? BulkAccountV2OuterClass$AccountV2.getDefaultInstance() : this.account_;
    }

    public BulkAccountV2OuterClass$SubscriptionV2 getPersonalSubscription() {
        return this.personalSubscription_ == null ? BulkAccountV2OuterClass$SubscriptionV2.getDefaultInstance() : this.personalSubscription_;
    }

    public BulkAccountOuterClass$Student getStudent() {
        return this.student_ == null ? BulkAccountOuterClass$Student.getDefaultInstance() : this.student_;
    }

    public BulkAccountOuterClass$Team getTeam() {
        return this.team_ == null ? BulkAccountOuterClass$Team.getDefaultInstance() : this.team_;
    }

    public BulkAccountV2OuterClass$SubscriptionV2 getTeamSubscription() {
        return this.teamSubscription_ == null ? BulkAccountV2OuterClass$SubscriptionV2.getDefaultInstance() : this.teamSubscription_;
    }

    public BulkAccountV2OuterClass$TrialV2 getTrial() {
        return this.trial_ == null ? BulkAccountV2OuterClass$TrialV2.getDefaultInstance() : this.trial_;
    }

    public boolean hasAccount() {
        return this.account_ != null;
    }

    public boolean hasPersonalSubscription() {
        return this.personalSubscription_ != null;
    }

    public boolean hasStudent() {
        return this.student_ != null;
    }

    public boolean hasTeam() {
        return this.team_ != null;
    }

    public boolean hasTeamSubscription() {
        return this.teamSubscription_ != null;
    }

    public boolean hasTrial() {
        return this.trial_ != null;
    }
}
