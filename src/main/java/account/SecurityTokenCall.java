/*
 * Runs the client side of a streamed gRPC call that yields a security token, opened with an
 * optional device token and reported to one SecurityTokenListener. Requests go out on the observer
 * built by createCall, either an empty request or a final request carrying public data and a
 * proof. Each server message passes through onMessage to handleResponse, which forwards initial
 * data, the final proof and token, or an error code to the listener. The inherited started flag is
 * shared by the error, empty and transport-failure paths: whichever runs first claims it, and
 * later ones return without calling back.
 */
package account;

import listeners.GroupEventListener;

import io.grpc.CallCredentials;
import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.ManagedChannelBuilder;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.StreamObserver;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.ErrorCode;
import unnamed.GrpcService;
import unnamed.Requests$Empty;
import unnamed.Requests$FinalRequest;
import unnamed.Requests$GenericSecurityTokenRequest;
import unnamed.Responses$ErrorResponse;
import unnamed.Responses$GenericSecurityTokenResponse;
import unnamed.Responses$InitialResponse;
import unnamed.Responses$SecurityTokenResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SecurityTokenCall extends AbstractGrpcCall {
   public static final SecurityTokenCall.Companion Companion = new SecurityTokenCall.Companion((DefaultConstructorMarker)null);

   /**
    * Handles an error carried in the call's trailers rather than in a stream message. A present
    * message goes to onDataReceived; a null response or null message reports onFailure instead. It
    * leaves the started flag alone because onError has already claimed it.
    */
   private final void handleErrorResponse(Responses$ErrorResponse errorResponse) {
      String message;
      if (errorResponse != null) {
         message = errorResponse.getMessage();
      } else {
         message = null;
      }

      if (message != null) {
         SecurityTokenCall.SecurityTokenListener listener = (SecurityTokenCall.SecurityTokenListener)this.getCallback();
         if (listener != null) {
            listener.onDataReceived(message);
         }
      } else {
         AbstractGrpcCall.Callback callback = (AbstractGrpcCall.Callback)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
         if (callback != null) {
            callback.onFailure();
         }
      }

   }

   /**
    * Handles an error sent as a normal stream message. getAndSet(true) returns the earlier value,
    * so only the first of the error, empty and transport-failure paths gets through and every
    * later one returns here. onProgress receives the code's name and the message before the
    * per-code callback runs.
    */
   private final void dispatchError(Responses$ErrorResponse errorResponse) {
      if (this.getStarted().getAndSet(true)) {
         return;
      }

      AbstractGrpcCall.Callback callback = (AbstractGrpcCall.Callback)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
      if (callback != null) {
         callback.onProgress(errorResponse.getCode().toString(), errorResponse.getMessage());
      }

      ErrorCode code = errorResponse.getCode();
      if (code == null) {
         // A missing code is handled like any unlisted one
         AbstractGrpcCall.Callback fallback = (AbstractGrpcCall.Callback)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
         if (fallback != null) {
            fallback.onReady();
         }
         return;
      }

      // Each listed code reaches its own listener method; for example THROTTLED reaches
      // onQuotaExceeded, while INVALID_ARGUMENT and INVALID_PUBLIC_DATA reach onDismiss and
      // onCancel and pass no message.
      switch(code) {
      case UNKNOWN: {
         AbstractGrpcCall.Callback unknownCallback = (AbstractGrpcCall.Callback)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
         if (unknownCallback != null) {
            unknownCallback.onFailure();
         }
         break;
      }
      case INVALID_ARGUMENT: {
         GroupEventListener listener = (GroupEventListener)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
         if (listener != null) {
            listener.onDismiss();
         }
         break;
      }
      case UNAUTHENTICATED: {
         GroupEventListener listener = (GroupEventListener)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
         if (listener != null) {
            String message = errorResponse.getMessage();
            // The listener method takes a non-null String, so a null message fails here rather
            // than inside the listener.
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            listener.onMemberRemoved(message);
         }
         break;
      }
      case THROTTLED: {
         AbstractGrpcCall.Callback throttledCallback = (AbstractGrpcCall.Callback)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
         if (throttledCallback != null) {
            throttledCallback.onQuotaExceeded();
         }
         break;
      }
      case DELETION_IS_SCHEDULED: {
         GroupEventListener listener = (GroupEventListener)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
         if (listener != null) {
            String message = errorResponse.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            listener.onMemberAdded(message);
         }
         break;
      }
      case APP_OUTDATED: {
         GroupEventListener listener = (GroupEventListener)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
         if (listener != null) {
            String message = errorResponse.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            listener.onNameChanged(message);
         }
         break;
      }
      case INVALID_PROOF: {
         GroupEventListener listener = (GroupEventListener)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
         if (listener != null) {
            String message = errorResponse.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            listener.onEmailChanged(message);
         }
         break;
      }
      case INVALID_PUBLIC_DATA: {
         GroupEventListener listener = (GroupEventListener)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
         if (listener != null) {
            listener.onCancel();
         }
         break;
      }
      // Protobuf reports UNRECOGNIZED for a numeric value this enum does not define; that case is
      // passed on as a warning carrying the message.
      case UNRECOGNIZED: {
         AbstractGrpcCall.Callback unrecognizedCallback = (AbstractGrpcCall.Callback)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
         if (unrecognizedCallback != null) {
            String message = errorResponse.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            unrecognizedCallback.onWarning(message);
         }
         break;
      }
      // Any code without a case above is reported as ready.
      default: {
         AbstractGrpcCall.Callback defaultCallback = (AbstractGrpcCall.Callback)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
         if (defaultCallback != null) {
            defaultCallback.onReady();
         }
         break;
      }
      }

   }

   /**
    * Unlike the error and empty paths, it neither reads nor sets the started flag. checkNotNull
    * throws if either getter returns null, which happens before the listener is called.
    */
   private final void handleFinalResponse(Responses$SecurityTokenResponse securityTokenResponse) {
      String proof = securityTokenResponse.getProof();
      String token = securityTokenResponse.getToken();
      SecurityTokenCall.SecurityTokenListener listener = (SecurityTokenCall.SecurityTokenListener)this.getCallback();
      if (listener != null) {
         Intrinsics.checkNotNull(proof);
         Intrinsics.checkNotNull(token);
         listener.onFinalResponse(proof, token);
      }

   }

   /**
    * Passes the three strings to onInitialResponse in the order publicData, salt, identifier, with
    * no started-flag check, so several initial responses would each be delivered.
    */
   private final void handleInitialResponse(Responses$InitialResponse initialResponse) {
      String publicData = initialResponse.getPublicData();
      String salt = initialResponse.getSalt();
      String identifier = initialResponse.getIdentifier();
      SecurityTokenCall.SecurityTokenListener listener = (SecurityTokenCall.SecurityTokenListener)this.getCallback();
      if (listener != null) {
         Intrinsics.checkNotNull(publicData);
         Intrinsics.checkNotNull(salt);
         Intrinsics.checkNotNull(identifier);
         listener.onInitialResponse(publicData, salt, identifier);
      }

   }

   /**
    * Reached when the message itself is null; claims the started flag and reports onReady once.
    */
   private final void handleNullResponse() {
      if (this.getStarted().getAndSet(true)) {
         return;
      }

      AbstractGrpcCall.Callback callback = (AbstractGrpcCall.Callback)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
      if (callback != null) {
         callback.onReady();
      }

   }

   /**
    * A message with no response variant set is treated exactly like a null message.
    */
   private final void handleResponseNotSet() {
      if (this.getStarted().getAndSet(true)) {
         return;
      }

      AbstractGrpcCall.Callback callback = (AbstractGrpcCall.Callback)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
      if (callback != null) {
         callback.onReady();
      }

   }

   /**
    * Stream completion produces no callback; outcomes are reported only from messages and errors.
    */
   @Override
   protected void onCompleted() {
   }

   @Override
   protected void onError(Throwable throwable) {
      // Claiming the flag first means a transport error that follows an error or empty response is
      // dropped without a callback.
      if (this.getStarted().getAndSet(true)) {
         return;
      }

      Status status = Status.fromThrowable(throwable);
      Metadata trailers = Status.trailersFromThrowable(throwable);
      // The server may send a detailed ErrorResponse in the status details trailer
      Metadata.Key<Responses$ErrorResponse> detailsKey = Metadata.Key.of("grpc-status-details-bin", ProtoLiteUtils.metadataMarshaller(Responses$ErrorResponse.getDefaultInstance()));
      // Structured details take precedence; handleStatus sees the plain status only when the
      // trailers are absent or lack that key.
      if (trailers != null && trailers.containsKey(detailsKey)) {
         this.handleErrorResponse(trailers.get(detailsKey));
      } else {
         Intrinsics.checkNotNull(status);
         this.handleStatus(status);
      }

   }

   @Override
   public void onMessage(Object message) {
      // Every inbound message is cast to the generic response type, so a message of another type
      // throws ClassCastException here.
      this.handleResponse((Responses$GenericSecurityTokenResponse)message);
   }

   @Override
   protected ManagedChannelBuilder createChannel(String target) {
      Intrinsics.checkNotNullParameter(target, "target");
      // Every channel gets a new executor of its own and uses TLS.
      ManagedChannelBuilder builder = ManagedChannelBuilder.forTarget(target).executor(newChannelExecutor()).useTransportSecurity();
      Intrinsics.checkNotNullExpressionValue(builder, "useTransportSecurity(...)");
      return builder;
   }

   // Single worker thread that ends when idle, so unused executors do not hold threads.
   private static Executor newChannelExecutor() {
      // Core and maximum size are both 1 with an unbounded queue, so tasks run one at a time in
      // submission order; allowCoreThreadTimeOut makes the 60 second keep-alive apply to that
      // single thread.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory());
      executor.allowCoreThreadTimeOut(true);
      return executor;
   }

   @Override
   protected StreamObserver createCall(String token) {
      SecurityTokenCall.DeviceTokenInterceptor credentials;
      if (token != null) {
         credentials = new SecurityTokenCall.DeviceTokenInterceptor(token);
      } else {
         credentials = null;
      }

      GrpcService.Stub stub = this.getStub();
      if (stub != null) {
         GrpcService.Stub tokenStub = stub.withCallCredentials(credentials);
         if (tokenStub != null) {
            // The observer passed in receives server messages; the returned observer is where
            // requests are written.
            StreamObserver call = tokenStub.getSecurityToken(this.getListener());
            if (call != null) {
               return call;
            }
         }
      }

      AbstractGrpcCall.Callback callback = (AbstractGrpcCall.Callback)((SecurityTokenCall.SecurityTokenListener)this.getCallback());
      if (callback != null) {
         callback.onFailure();
      }

      return null;
   }

   /**
    * Both arguments must be non-null. When getCall returns null nothing is sent and no callback
    * reports it.
    */
   public final void sendFinalRequest(String publicData, String proof) {
      Intrinsics.checkNotNullParameter(publicData, "publicData");
      Intrinsics.checkNotNullParameter(proof, "proof");
      Requests$FinalRequest finalRequest = Requests$FinalRequest.newBuilder().setPublicData2(publicData).setProof2(proof).build();
      Requests$GenericSecurityTokenRequest request = Requests$GenericSecurityTokenRequest.newBuilder().setFinalRequest(finalRequest).build();
      StreamObserver call = this.getCall();
      if (call != null) {
         call.onNext(request);
      }

   }

   /**
    * Sets the empty variant of the same request type; like sendFinalRequest, it writes only when
    * getCall returns a call.
    */
   public final void sendEmptyRequest() {
      Requests$Empty empty = Requests$Empty.newBuilder().build();
      Requests$GenericSecurityTokenRequest request = Requests$GenericSecurityTokenRequest.newBuilder().setEmpty(empty).build();
      StreamObserver call = this.getCall();
      if (call != null) {
         call.onNext(request);
      }

   }

   /**
    * Switches on which response variant is set. A null message and RESPONSE_NOT_SET both end in
    * onReady under the started flag, errors go to dispatchError, and initial and final responses
    * go straight to the listener.
    */
   protected void handleResponse(Responses$GenericSecurityTokenResponse genericSecurityTokenResponse) {
      Responses$GenericSecurityTokenResponse.ResponseCase responseCase;
      if (genericSecurityTokenResponse != null) {
         responseCase = genericSecurityTokenResponse.getResponseCase();
      } else {
         responseCase = null;
      }

      if (responseCase == null) {
         this.handleNullResponse();
      } else {
         switch(responseCase) {
         case INITIAL_RESPONSE:
            Responses$InitialResponse initialResponse = genericSecurityTokenResponse.getInitialResponse();
            Intrinsics.checkNotNullExpressionValue(initialResponse, "getInitialResponse(...)");
            this.handleInitialResponse(initialResponse);
            break;
         case FINAL_RESPONSE:
            Responses$SecurityTokenResponse finalResponse = genericSecurityTokenResponse.getFinalResponse();
            Intrinsics.checkNotNullExpressionValue(finalResponse, "getFinalResponse(...)");
            this.handleFinalResponse(finalResponse);
            break;
         case ERROR:
            Responses$ErrorResponse error = genericSecurityTokenResponse.getError();
            Intrinsics.checkNotNullExpressionValue(error, "getError(...)");
            this.dispatchError(error);
            break;
         case RESPONSE_NOT_SET:
            this.handleResponseNotSet();
            break;
         // Any case without a branch is ignored and no callback runs.
         default:
            break;
         }
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker defaultConstructorMarker) {
         this();
      }
   }

   /**
    * The casts in this class to GroupEventListener and AbstractGrpcCall.Callback rely on this
    * interface extending both, so one listener object receives the token steps and the shared
    * callbacks.
    */
   public interface SecurityTokenListener extends GroupEventListener, AbstractGrpcCall.Callback {
      void onInitialResponse(String publicData, String salt, String identifier);

      void onFinalResponse(String proof, String token);
   }

   /**
    * Attaches the device token to every call made through the stub it is bound to in createCall.
    */
   public static final class DeviceTokenInterceptor extends CallCredentials {
      private final String token;

      public DeviceTokenInterceptor(String token) {
         super();
         Intrinsics.checkNotNullParameter(token, "token");
         this.token = token;
      }

      @Override
      public void applyRequestMetadata(CallCredentials.RequestInfo requestInfo, Executor executor, CallCredentials.MetadataApplier applier) {
         Metadata.Key<String> authorizationKey = Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER);
         Metadata headers = new Metadata();
         headers.put(authorizationKey, "DeviceToken " + this.token);
         if (applier != null) {
            applier.apply(headers);
         }

      }
   }
}
