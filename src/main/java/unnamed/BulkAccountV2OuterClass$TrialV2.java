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

public final class BulkAccountV2OuterClass$TrialV2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
   public static final int CREATED_AT_FIELD_NUMBER = 3;
   private static final BulkAccountV2OuterClass$TrialV2 DEFAULT_INSTANCE;
   public static final int DOWNGRADED_FROM_FIELD_NUMBER = 5;
   public static final int IS_ACTIVE_FIELD_NUMBER = 1;
   private static volatile Parser PARSER;
   public static final int TRIAL_TYPE_FIELD_NUMBER = 6;
   public static final int VALID_UNTIL_FIELD_NUMBER = 2;
   private String createdAt_;
   private String downgradedFrom_;
   private boolean isActive_;
   private String trialType_;
   private String validUntil_;

   private BulkAccountV2OuterClass$TrialV2() {
      this.validUntil_ = "";
      this.createdAt_ = "";
      this.downgradedFrom_ = "";
      this.trialType_ = "";
   }

   private void clearCreatedAt() {
      this.createdAt_ = getDefaultInstance().getCreatedAt();
   }

   private void clearDowngradedFrom() {
      this.downgradedFrom_ = getDefaultInstance().getDowngradedFrom();
   }

   private void clearIsActive() {
      this.isActive_ = false;
   }

   private void clearTrialType() {
      this.trialType_ = getDefaultInstance().getTrialType();
   }

   private void clearValidUntil() {
      this.validUntil_ = getDefaultInstance().getValidUntil();
   }

   public static BulkAccountV2OuterClass$TrialV2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   static BulkAccountV2OuterClass$TrialV2 getSharedDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static BulkAccountV2OuterClass$TrialV2.Builder newBuilder() {
      return (BulkAccountV2OuterClass$TrialV2.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static BulkAccountV2OuterClass$TrialV2.Builder newBuilder(BulkAccountV2OuterClass$TrialV2 prototype) {
      return (BulkAccountV2OuterClass$TrialV2.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static BulkAccountV2OuterClass$TrialV2 parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static BulkAccountV2OuterClass$TrialV2 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static BulkAccountV2OuterClass$TrialV2 parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static BulkAccountV2OuterClass$TrialV2 parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static BulkAccountV2OuterClass$TrialV2 parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static BulkAccountV2OuterClass$TrialV2 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static BulkAccountV2OuterClass$TrialV2 parseFrom(CodedInputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static BulkAccountV2OuterClass$TrialV2 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static BulkAccountV2OuterClass$TrialV2 parseFrom(InputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static BulkAccountV2OuterClass$TrialV2 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static BulkAccountV2OuterClass$TrialV2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static BulkAccountV2OuterClass$TrialV2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Parser parser() {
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

   private void setDowngradedFrom(String value) {
      value.getClass();
      this.downgradedFrom_ = value;
   }

   private void setDowngradedFromBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.downgradedFrom_ = value.toStringUtf8();
   }

   private void setIsActive(boolean value) {
      this.isActive_ = value;
   }

   private void setTrialType(String value) {
      value.getClass();
      this.trialType_ = value;
   }

   private void setTrialTypeBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.trialType_ = value.toStringUtf8();
   }

   private void setValidUntil(String value) {
      value.getClass();
      this.validUntil_ = value;
   }

   private void setValidUntilBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.validUntil_ = value.toStringUtf8();
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new BulkAccountV2OuterClass$TrialV2();
      case NEW_BUILDER:
         return new BulkAccountV2OuterClass$TrialV2.Builder();
      case BUILD_MESSAGE_INFO:
         Object[] fieldNames = new Object[]{"isActive_", "validUntil_", "createdAt_", "downgradedFrom_", "trialType_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0006\u0005\u0000\u0000\u0000\u0001\u0007\u0002\u0208\u0003\u0208\u0005\u0208\u0006\u0208", fieldNames);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(BulkAccountV2OuterClass$TrialV2.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public String getCreatedAt() {
      return this.createdAt_;
   }

   public ByteString getCreatedAtBytes() {
      return ByteString.copyFromUtf8(this.createdAt_);
   }

   public String getDowngradedFrom() {
      return this.downgradedFrom_;
   }

   public ByteString getDowngradedFromBytes() {
      return ByteString.copyFromUtf8(this.downgradedFrom_);
   }

   public boolean getIsActive() {
      return this.isActive_;
   }

   public String getTrialType() {
      return this.trialType_;
   }

   public ByteString getTrialTypeBytes() {
      return ByteString.copyFromUtf8(this.trialType_);
   }

   public String getValidUntil() {
      return this.validUntil_;
   }

   public ByteString getValidUntilBytes() {
      return ByteString.copyFromUtf8(this.validUntil_);
   }

   static {
      BulkAccountV2OuterClass$TrialV2 defaultInstance = new BulkAccountV2OuterClass$TrialV2();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(BulkAccountV2OuterClass$TrialV2.class, defaultInstance);
   }

   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
      private Builder() {
         super(BulkAccountV2OuterClass$TrialV2.getSharedDefaultInstance());
      }
   }
}
