package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Responses$GenericSignUpResponse extends GeneratedMessageLite implements MessageLiteOrBuilder {
   public static final int ERROR_FIELD_NUMBER = 3;
   public static final int FINAL_RESPONSE_FIELD_NUMBER = 2;
   public static final int INITIAL_RESPONSE_FIELD_NUMBER = 1;
   private static final Responses$GenericSignUpResponse DEFAULT_INSTANCE;
   private static volatile Parser PARSER;
   private Object response_;
   private int responseCase_ = 0;

   static {
      Responses$GenericSignUpResponse response = new Responses$GenericSignUpResponse();
      DEFAULT_INSTANCE = response;
      GeneratedMessageLite.registerDefaultInstance(Responses$GenericSignUpResponse.class, response);
   }

   private Responses$GenericSignUpResponse() {
   }

   // Default instance handed to the builder's constructor.
   static Responses$GenericSignUpResponse defaultInstanceForBuilder() {
      return DEFAULT_INSTANCE;
   }

   private void clearError() {
      if (this.responseCase_ == 3) {
         this.responseCase_ = 0;
         this.response_ = null;
      }

   }

   private void clearFinalResponse() {
      if (this.responseCase_ == 2) {
         this.responseCase_ = 0;
         this.response_ = null;
      }

   }

   private void clearInitialResponse() {
      if (this.responseCase_ == 1) {
         this.responseCase_ = 0;
         this.response_ = null;
      }

   }

   private void clearResponse() {
      this.responseCase_ = 0;
      this.response_ = null;
   }

   public static Responses$GenericSignUpResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeError(Responses$SignUpErrorResponse value) {
      value.getClass();
      if (this.responseCase_ == 3 && this.response_ != Responses$SignUpErrorResponse.getDefaultInstance()) {
         this.response_ = ((Responses$SignUpErrorResponse.SignUpErrorResponseBuilder)Responses$SignUpErrorResponse.newBuilder((Responses$SignUpErrorResponse)this.response_).mergeFrom(value)).buildPartial();
      } else {
         this.response_ = value;
      }

      this.responseCase_ = 3;
   }

   private void mergeFinalResponse(Responses$EmptyResponse value) {
      value.getClass();
      if (this.responseCase_ == 2 && this.response_ != Responses$EmptyResponse.getDefaultInstance()) {
         this.response_ = ((Responses$EmptyResponse.Builder)Responses$EmptyResponse.newBuilder((Responses$EmptyResponse)this.response_).mergeFrom(value)).buildPartial();
      } else {
         this.response_ = value;
      }

      this.responseCase_ = 2;
   }

   private void mergeInitialResponse(Responses$InitialSignUpResponse value) {
      value.getClass();
      if (this.responseCase_ == 1 && this.response_ != Responses$InitialSignUpResponse.getDefaultInstance()) {
         this.response_ = ((Responses$InitialSignUpResponse.Builder)Responses$InitialSignUpResponse.newBuilder((Responses$InitialSignUpResponse)this.response_).mergeFrom(value)).buildPartial();
      } else {
         this.response_ = value;
      }

      this.responseCase_ = 1;
   }

   public static Responses$GenericSignUpResponse.Builder newBuilder() {
      return (Responses$GenericSignUpResponse.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Responses$GenericSignUpResponse.Builder newBuilder(Responses$GenericSignUpResponse prototype) {
      return (Responses$GenericSignUpResponse.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Responses$GenericSignUpResponse parseDelimitedFrom(InputStream input) throws IOException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Responses$GenericSignUpResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Responses$GenericSignUpResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Responses$GenericSignUpResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Responses$GenericSignUpResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Responses$GenericSignUpResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Responses$GenericSignUpResponse parseFrom(CodedInputStream input) throws IOException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Responses$GenericSignUpResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Responses$GenericSignUpResponse parseFrom(InputStream input) throws IOException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Responses$GenericSignUpResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Responses$GenericSignUpResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Responses$GenericSignUpResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Responses$GenericSignUpResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setError(Responses$SignUpErrorResponse value) {
      value.getClass();
      this.response_ = value;
      this.responseCase_ = 3;
   }

   private void setFinalResponse(Responses$EmptyResponse value) {
      value.getClass();
      this.response_ = value;
      this.responseCase_ = 2;
   }

   private void setInitialResponse(Responses$InitialSignUpResponse value) {
      value.getClass();
      this.response_ = value;
      this.responseCase_ = 1;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new Responses$GenericSignUpResponse();
      case NEW_BUILDER:
         return new Responses$GenericSignUpResponse.Builder();
      case BUILD_MESSAGE_INFO: {
         Object[] fields = new Object[]{"response_", "responseCase_", Responses$InitialSignUpResponse.class, Responses$EmptyResponse.class, Responses$SignUpErrorResponse.class};
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000\u0003<\u0000", fields);
      }
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER: {
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(Responses$GenericSignUpResponse.class) {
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

   public Responses$SignUpErrorResponse getError() {
      Responses$SignUpErrorResponse result;
      if (this.responseCase_ == 3) {
         result = (Responses$SignUpErrorResponse)this.response_;
      } else {
         result = Responses$SignUpErrorResponse.getDefaultInstance();
      }

      return result;
   }

   public Responses$EmptyResponse getFinalResponse() {
      Responses$EmptyResponse result;
      if (this.responseCase_ == 2) {
         result = (Responses$EmptyResponse)this.response_;
      } else {
         result = Responses$EmptyResponse.getDefaultInstance();
      }

      return result;
   }

   public Responses$InitialSignUpResponse getInitialResponse() {
      Responses$InitialSignUpResponse result;
      if (this.responseCase_ == 1) {
         result = (Responses$InitialSignUpResponse)this.response_;
      } else {
         result = Responses$InitialSignUpResponse.getDefaultInstance();
      }

      return result;
   }

   public Responses$GenericSignUpResponse.ResponseCase getResponseCase() {
      return Responses$GenericSignUpResponse.ResponseCase.forNumber(this.responseCase_);
   }

   public boolean hasError() {
      boolean result;
      if (this.responseCase_ == 3) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasFinalResponse() {
      boolean result;
      if (this.responseCase_ == 2) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasInitialResponse() {
      boolean result;
      if (this.responseCase_ == 1) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static enum ResponseCase {
      INITIAL_RESPONSE(1),
      FINAL_RESPONSE(2),
      ERROR(3),
      RESPONSE_NOT_SET(0);

      private final int value;

      private ResponseCase(int value) {
         this.value = value;
      }

      @Deprecated
      public static Responses$GenericSignUpResponse.ResponseCase valueOf(int number) {
         return forNumber(number);
      }

      public static Responses$GenericSignUpResponse.ResponseCase forNumber(int number) {
         Responses$GenericSignUpResponse.ResponseCase result;
         if (number != 0) {
            if (number != 1) {
               if (number != 2) {
                  if (number != 3) {
                     result = null;
                  } else {
                     result = ERROR;
                  }
               } else {
                  result = FINAL_RESPONSE;
               }
            } else {
               result = INITIAL_RESPONSE;
            }
         } else {
            result = RESPONSE_NOT_SET;
         }

         return result;
      }

      public int getNumber() {
         return this.value;
      }
   }

   public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
      private Builder() {
         super(Responses$GenericSignUpResponse.defaultInstanceForBuilder());
      }
   }
}
