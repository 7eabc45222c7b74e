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

public final class Responses$InitialResponse extends GeneratedMessageLite implements MessageLiteOrBuilder {
   public static final int IDENTIFIER_FIELD_NUMBER = 3;
   private static final Responses$InitialResponse DEFAULT_INSTANCE;
   private static volatile Parser PARSER;
   public static final int PUBLIC_DATA_FIELD_NUMBER = 4;
   public static final int SALT_FIELD_NUMBER = 2;
   public static final int VERSION_FIELD_NUMBER = 1;
   private String identifier_ = "";
   private String publicData_ = "";
   private String salt_ = "";
   private int version_;

   static {
      Responses$InitialResponse response = new Responses$InitialResponse();
      DEFAULT_INSTANCE = response;
      GeneratedMessageLite.registerDefaultInstance(Responses$InitialResponse.class, response);
   }

   private Responses$InitialResponse() {
   }

   // Default instance handed to the builder's constructor.
   static Responses$InitialResponse defaultInstanceForBuilder() {
      return DEFAULT_INSTANCE;
   }

   private void clearIdentifier() {
      this.identifier_ = getDefaultInstance().getIdentifier();
   }

   private void clearPublicData() {
      this.publicData_ = getDefaultInstance().getPublicData();
   }

   private void clearSalt() {
      this.salt_ = getDefaultInstance().getSalt();
   }

   private void clearVersion() {
      this.version_ = 0;
   }

   public static Responses$InitialResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Responses$InitialResponse.Builder newBuilder() {
      return (Responses$InitialResponse.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Responses$InitialResponse.Builder newBuilder(Responses$InitialResponse prototype) {
      return (Responses$InitialResponse.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Responses$InitialResponse parseDelimitedFrom(InputStream input) throws IOException {
      return (Responses$InitialResponse)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Responses$InitialResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Responses$InitialResponse)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Responses$InitialResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (Responses$InitialResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Responses$InitialResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Responses$InitialResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Responses$InitialResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (Responses$InitialResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Responses$InitialResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Responses$InitialResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Responses$InitialResponse parseFrom(CodedInputStream input) throws IOException {
      return (Responses$InitialResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Responses$InitialResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Responses$InitialResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Responses$InitialResponse parseFrom(InputStream input) throws IOException {
      return (Responses$InitialResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Responses$InitialResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Responses$InitialResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Responses$InitialResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (Responses$InitialResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Responses$InitialResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Responses$InitialResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setIdentifier(String value) {
      value.getClass();
      this.identifier_ = value;
   }

   private void setIdentifierBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.identifier_ = value.toStringUtf8();
   }

   private void setPublicData(String value) {
      value.getClass();
      this.publicData_ = value;
   }

   private void setPublicDataBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.publicData_ = value.toStringUtf8();
   }

   private void setSalt(String value) {
      value.getClass();
      this.salt_ = value;
   }

   private void setSaltBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.salt_ = value.toStringUtf8();
   }

   private void setVersion(int value) {
      this.version_ = value;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new Responses$InitialResponse();
      case NEW_BUILDER:
         return new Responses$InitialResponse.Builder();
      case BUILD_MESSAGE_INFO: {
         Object[] fields = new Object[]{"version_", "salt_", "identifier_", "publicData_"};
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\u0208\u0004\u0208", fields);
      }
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER: {
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(Responses$InitialResponse.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public String getIdentifier() {
      return this.identifier_;
   }

   public ByteString getIdentifierBytes() {
      return ByteString.copyFromUtf8(this.identifier_);
   }

   public String getPublicData() {
      return this.publicData_;
   }

   public ByteString getPublicDataBytes() {
      return ByteString.copyFromUtf8(this.publicData_);
   }

   public String getSalt() {
      return this.salt_;
   }

   public ByteString getSaltBytes() {
      return ByteString.copyFromUtf8(this.salt_);
   }

   public int getVersion() {
      return this.version_;
   }

   public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
      private Builder() {
         super(Responses$InitialResponse.defaultInstanceForBuilder());
      }
   }
}
