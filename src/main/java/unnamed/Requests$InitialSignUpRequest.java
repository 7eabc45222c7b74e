package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Requests$InitialSignUpRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {

    private static volatile Parser PARSER;

    // Field names are looked up by the message info in dynamicMethod.
    private String email_ = "";

    private String firebaseToken_ = "";

    private String recaptcha_ = "";

    private String integrityToken_ = "";
    private boolean sendSyncEmail_;
    private boolean sendMobilePromo_;
    private boolean doNotGrantTrialAccess_;
    private boolean doNotConfirmTrialAccess_;
    private static final Requests$InitialSignUpRequest DEFAULT_INSTANCE = new Requests$InitialSignUpRequest();

    public static final int EMAIL_FIELD_NUMBER = 1;
    public static final int FIREBASE_TOKEN_FIELD_NUMBER = 2;
    public static final int INTEGRITY_TOKEN_FIELD_NUMBER = 8;

    public static final int RECAPTCHA_FIELD_NUMBER = 3;
    public static final int DO_NOT_GRANT_TRIAL_ACCESS_FIELD_NUMBER = 4;
    public static final int DO_NOT_CONFIRM_TRIAL_ACCESS_FIELD_NUMBER = 5;
    public static final int SEND_SYNC_EMAIL_FIELD_NUMBER = 6;
    public static final int SEND_MOBILE_PROMO_FIELD_NUMBER = 7;

    static {
        GeneratedMessageLite.registerDefaultInstance(Requests$InitialSignUpRequest.class, DEFAULT_INSTANCE);
    }

    private Requests$InitialSignUpRequest() {
    }

    private void clearEmail() {
        this.email_ = getDefaultInstance().getEmail();
    }

    private void clearFirebaseToken() {
        this.firebaseToken_ = getDefaultInstance().getFirebaseToken();
    }

    private void clearIntegrityToken() {
        this.integrityToken_ = getDefaultInstance().getIntegrityToken();
    }

    private void clearRecaptcha() {
        this.recaptcha_ = getDefaultInstance().getRecaptcha();
    }

    // Static helpers used by the builder to modify the message it wraps.
    static void setDoNotConfirmTrialAccessOn(Requests$InitialSignUpRequest request, boolean z) {
        request.setDoNotConfirmTrialAccess(z);
    }

    static void setDoNotGrantTrialAccessOn(Requests$InitialSignUpRequest request, boolean z) {
        request.setDoNotGrantTrialAccess(z);
    }

    static void setEmailOn(Requests$InitialSignUpRequest request, String str) {
        request.setEmail(str);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    static void setFirebaseTokenOn(Requests$InitialSignUpRequest request, String str) {
        request.setFirebaseToken(str);
    }

    public static Requests$InitialSignUpRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (Requests$InitialSignUpRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Requests$InitialSignUpRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Requests$InitialSignUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static void setIntegrityTokenOn(Requests$InitialSignUpRequest request, String str) {
        request.setIntegrityToken(str);
    }

    static void setRecaptchaOn(Requests$InitialSignUpRequest request, String str) {
        request.setRecaptcha(str);
    }

    static Requests$InitialSignUpRequest defaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    private void setEmail(String str) {
        str.getClass();
        this.email_ = str;
    }

    private void setEmailBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.email_ = bytes.toStringUtf8();
    }

    private void setFirebaseToken(String str) {
        str.getClass();
        this.firebaseToken_ = str;
    }

    private void setFirebaseTokenBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.firebaseToken_ = bytes.toStringUtf8();
    }

    private void setIntegrityToken(String str) {
        str.getClass();
        this.integrityToken_ = str;
    }

    private void setIntegrityTokenBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.integrityToken_ = bytes.toStringUtf8();
    }

    private void setRecaptcha(String str) {
        str.getClass();
        this.recaptcha_ = str;
    }

    private void setRecaptchaBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.recaptcha_ = bytes.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Requests$InitialSignUpRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\b\0\0\u0001\b\b\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0007\u0005\u0007\u0006\u0007\u0007\u0007\b\u0208", new Object[]{"email_", "firebaseToken_", "recaptcha_", "doNotGrantTrialAccess_", "doNotConfirmTrialAccess_", "sendSyncEmail_", "sendMobilePromo_", "integrityToken_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Requests$InitialSignUpRequest.class) {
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

    public boolean getDoNotConfirmTrialAccess() {
        return this.doNotConfirmTrialAccess_;
    }

    public boolean getDoNotGrantTrialAccess() {
        return this.doNotGrantTrialAccess_;
    }

    public String getEmail() {
        return this.email_;
    }

    public ByteString getEmailBytes() {
        return ByteString.copyFromUtf8(this.email_);
    }

    public String getFirebaseToken() {
        return this.firebaseToken_;
    }

    public ByteString getFirebaseTokenBytes() {
        return ByteString.copyFromUtf8(this.firebaseToken_);
    }

    public String getIntegrityToken() {
        return this.integrityToken_;
    }

    public ByteString getIntegrityTokenBytes() {
        return ByteString.copyFromUtf8(this.integrityToken_);
    }

    public String getRecaptcha() {
        return this.recaptcha_;
    }

    public ByteString getRecaptchaBytes() {
        return ByteString.copyFromUtf8(this.recaptcha_);
    }

    public boolean getSendMobilePromo() {
        return this.sendMobilePromo_;
    }

    public boolean getSendSyncEmail() {
        return this.sendSyncEmail_;
    }

    public static Builder newBuilder(Requests$InitialSignUpRequest request) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(request);
    }

    public static Requests$InitialSignUpRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Requests$InitialSignUpRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Requests$InitialSignUpRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Requests$InitialSignUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Requests$InitialSignUpRequest parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return (Requests$InitialSignUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Requests$InitialSignUpRequest parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Requests$InitialSignUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static Requests$InitialSignUpRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (Requests$InitialSignUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Requests$InitialSignUpRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Requests$InitialSignUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }

    public static Requests$InitialSignUpRequest parseFrom(InputStream inputStream) throws IOException {
        return (Requests$InitialSignUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Requests$InitialSignUpRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Requests$InitialSignUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Requests$InitialSignUpRequest parseFrom(CodedInputStream input) throws IOException {
        return (Requests$InitialSignUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Requests$InitialSignUpRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Requests$InitialSignUpRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void clearDoNotConfirmTrialAccess() {
        this.doNotConfirmTrialAccess_ = false;
    }

    private void clearDoNotGrantTrialAccess() {
        this.doNotGrantTrialAccess_ = false;
    }

    private void clearSendMobilePromo() {
        this.sendMobilePromo_ = false;
    }

    private void clearSendSyncEmail() {
        this.sendSyncEmail_ = false;
    }

    public static Requests$InitialSignUpRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void setDoNotConfirmTrialAccess(boolean z) {
        this.doNotConfirmTrialAccess_ = z;
    }

    private void setDoNotGrantTrialAccess(boolean z) {
        this.doNotGrantTrialAccess_ = z;
    }

    private void setSendMobilePromo(boolean z) {
        this.sendMobilePromo_ = z;
    }

    private void setSendSyncEmail(boolean z) {
        this.sendSyncEmail_ = z;
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

        public Builder setDoNotConfirmTrialAccess(boolean z) {
            copyOnWrite();
            Requests$InitialSignUpRequest.setDoNotConfirmTrialAccessOn((Requests$InitialSignUpRequest) this.instance, z);
            return this;
        }

        public Builder setDoNotGrantTrialAccess(boolean z) {
            copyOnWrite();
            Requests$InitialSignUpRequest.setDoNotGrantTrialAccessOn((Requests$InitialSignUpRequest) this.instance, z);
            return this;
        }

        public Builder setEmail(String str) {
            copyOnWrite();
            Requests$InitialSignUpRequest.setEmailOn((Requests$InitialSignUpRequest) this.instance, str);
            return this;
        }

        public Builder setFirebaseToken(String str) {
            copyOnWrite();
            Requests$InitialSignUpRequest.setFirebaseTokenOn((Requests$InitialSignUpRequest) this.instance, str);
            return this;
        }

        public Builder setIntegrityToken(String str) {
            copyOnWrite();
            Requests$InitialSignUpRequest.setIntegrityTokenOn((Requests$InitialSignUpRequest) this.instance, str);
            return this;
        }

        public Builder setRecaptcha(String str) {
            copyOnWrite();
            Requests$InitialSignUpRequest.setRecaptchaOn((Requests$InitialSignUpRequest) this.instance, str);
            return this;
        }

        private Builder() {
            super(Requests$InitialSignUpRequest.defaultInstanceForBuilder());
        }
    }
}
