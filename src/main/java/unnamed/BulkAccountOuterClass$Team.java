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
 * The team the account belongs to.
 */
public final class BulkAccountOuterClass$Team extends GeneratedMessageLite<BulkAccountOuterClass$Team, BulkAccountOuterClass$Team.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    public static final int OWNER_FIELD_NUMBER = 2;
    public static final int OWNER_NAME_FIELD_NUMBER = 3;
    public static final int OWNER_ID_FIELD_NUMBER = 4;
    public static final int IS_OWNER_FIELD_NUMBER = 5;
    public static final int MEMBERS_COUNT_FIELD_NUMBER = 6;
    public static final int SLOTS_COUNT_FIELD_NUMBER = 7;
    public static final int NAME_FIELD_NUMBER = 8;
    public static final int TWO_FACTOR_AUTH_FIELD_NUMBER = 9;
    public static final int TEAM_PERMISSIONS_FIELD_NUMBER = 10;
    public static final int ENCRYPTION_SCHEMA_FIELD_NUMBER = 11;
    private static final BulkAccountOuterClass$Team DEFAULT_INSTANCE;
    private static volatile Parser<BulkAccountOuterClass$Team> PARSER;
    private int id_;
    private String owner_ = "";
    private String ownerName_ = "";
    private int ownerId_;
    private boolean isOwner_;
    private int membersCount_;
    private int slotsCount_;
    private String name_ = "";
    private boolean twoFactorAuth_;
    private Internal.ProtobufList<String> teamPermissions_ = GeneratedMessageLite.emptyProtobufList();
    private int encryptionSchema_;

    private BulkAccountOuterClass$Team() {
    }

    public int getId() {
        return this.id_;
    }

    private void setId(int value) {
        this.id_ = value;
    }

    public String getOwner() {
        return this.owner_;
    }

    public ByteString getOwnerBytes() {
        return ByteString.copyFromUtf8(this.owner_);
    }

    private void setOwner(String value) {
        value.getClass();
        this.owner_ = value;
    }

    public String getOwnerName() {
        return this.ownerName_;
    }

    public ByteString getOwnerNameBytes() {
        return ByteString.copyFromUtf8(this.ownerName_);
    }

    private void setOwnerName(String value) {
        value.getClass();
        this.ownerName_ = value;
    }

    public int getOwnerId() {
        return this.ownerId_;
    }

    private void setOwnerId(int value) {
        this.ownerId_ = value;
    }

    public boolean getIsOwner() {
        return this.isOwner_;
    }

    private void setIsOwner(boolean value) {
        this.isOwner_ = value;
    }

    public int getMembersCount() {
        return this.membersCount_;
    }

    private void setMembersCount(int value) {
        this.membersCount_ = value;
    }

    public int getSlotsCount() {
        return this.slotsCount_;
    }

    private void setSlotsCount(int value) {
        this.slotsCount_ = value;
    }

    public String getName() {
        return this.name_;
    }

    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    private void setName(String value) {
        value.getClass();
        this.name_ = value;
    }

    public boolean getTwoFactorAuth() {
        return this.twoFactorAuth_;
    }

    private void setTwoFactorAuth(boolean value) {
        this.twoFactorAuth_ = value;
    }

    public List<String> getTeamPermissionsList() {
        return Collections.unmodifiableList(this.teamPermissions_);
    }

    public int getTeamPermissionsCount() {
        return this.teamPermissions_.size();
    }

    public String getTeamPermissions(int index) {
        return this.teamPermissions_.get(index);
    }

    private void addTeamPermissions(String value) {
        value.getClass();
        if (!this.teamPermissions_.isModifiable()) {
            this.teamPermissions_ = GeneratedMessageLite.mutableCopy(this.teamPermissions_);
        }
        this.teamPermissions_.add(value);
    }

    public int getEncryptionSchemaValue() {
        return this.encryptionSchema_;
    }

    public EncryptionSchema getEncryptionSchema() {
        EncryptionSchema result = EncryptionSchema.forNumber(this.encryptionSchema_);
        return result == null ? EncryptionSchema.UNRECOGNIZED : result;
    }

    private void setEncryptionSchema(EncryptionSchema value) {
        this.encryptionSchema_ = value.getNumber();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BulkAccountOuterClass$Team, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setId(int value) {
            copyOnWrite();
            this.instance.setId(value);
            return this;
        }

        public Builder setOwner(String value) {
            copyOnWrite();
            this.instance.setOwner(value);
            return this;
        }

        public Builder setOwnerName(String value) {
            copyOnWrite();
            this.instance.setOwnerName(value);
            return this;
        }

        public Builder setOwnerId(int value) {
            copyOnWrite();
            this.instance.setOwnerId(value);
            return this;
        }

        public Builder setIsOwner(boolean value) {
            copyOnWrite();
            this.instance.setIsOwner(value);
            return this;
        }

        public Builder setMembersCount(int value) {
            copyOnWrite();
            this.instance.setMembersCount(value);
            return this;
        }

        public Builder setSlotsCount(int value) {
            copyOnWrite();
            this.instance.setSlotsCount(value);
            return this;
        }

        public Builder setName(String value) {
            copyOnWrite();
            this.instance.setName(value);
            return this;
        }

        public Builder setTwoFactorAuth(boolean value) {
            copyOnWrite();
            this.instance.setTwoFactorAuth(value);
            return this;
        }

        public Builder addTeamPermissions(String value) {
            copyOnWrite();
            this.instance.addTeamPermissions(value);
            return this;
        }

        public Builder setEncryptionSchema(EncryptionSchema value) {
            copyOnWrite();
            this.instance.setEncryptionSchema(value);
            return this;
        }

    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BulkAccountOuterClass$Team();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {"id_", "owner_", "ownerName_", "ownerId_", "isOwner_", "membersCount_", "slotsCount_", "name_", "twoFactorAuth_", "teamPermissions_", "encryptionSchema_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0001\u0000\u0001\u0004\u0002\u0208\u0003\u0208\u0004\u0004\u0005\u0007\u0006\u0004\u0007\u0004\u0008\u0208\u0009\u0007\n\u021a\u000b\u000c", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<BulkAccountOuterClass$Team> parser = PARSER;
                if (parser == null) {
                    synchronized (BulkAccountOuterClass$Team.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<BulkAccountOuterClass$Team>(DEFAULT_INSTANCE);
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
        BulkAccountOuterClass$Team defaultInstance = new BulkAccountOuterClass$Team();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(BulkAccountOuterClass$Team.class, defaultInstance);
    }

    public static BulkAccountOuterClass$Team getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(BulkAccountOuterClass$Team prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<BulkAccountOuterClass$Team> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static BulkAccountOuterClass$Team parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BulkAccountOuterClass$Team parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
}
