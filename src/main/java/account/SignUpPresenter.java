/*
 * Runs a streaming gRPC sign-up exchange and turns each server reply into a call on a SignUpView.
 * createCall opens the stream through the stub's genericSignUp, with the inherited listener
 * receiving the replies. sendInitialSignUp and sendFinalSignUp wrap their requests in a
 * GenericSignUpRequest and push them onto the stream that getCall() returns. Replies come back
 * through onMessage into handleResponse, and transport failures come back through onError. Error
 * and empty outcomes share the inherited started flag, so later ones are ignored once one has
 * flipped it; initial and final replies never consult that flag.
 */
package account;

import io.grpc.Metadata;
import io.grpc.Status;

import unnamed.Requests$FinalSignUpRequest;
import unnamed.Requests$GenericSignUpRequest;
import unnamed.Requests$InitialSignUpRequest;
import unnamed.Responses$GenericSignUpResponse;
import unnamed.Responses$InitialSignUpResponse;
import unnamed.Responses$SignUpErrorResponse;
import unnamed.SignUpErrorCode;

import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.StreamObserver;

import kotlin.jvm.internal.Intrinsics;

public final class SignUpPresenter extends AbstractGrpcCall {
   /**
    * Reports an error carried inside a normal reply. If a view is attached, it first gets
    * onProgress with the code's text and the message, then one callback chosen by the code. For
    * example, SIGNUP_USER_ALREADY_EXISTS ends in showUserAlreadyExists(message), UNRECOGNIZED ends
    * in onWarning, SIGNUP_UNKNOWN ends in onFailure, and any code not listed falls to default and
    * onReady.
    */
   private final void handleErrorCode(Responses$SignUpErrorResponse response) {
      // only the first terminal event is reported to the view
      if (this.getStarted().getAndSet(true)) {
         return;
      }

      SignUpPresenter.SignUpView callback = (SignUpPresenter.SignUpView)this.getCallback();
      if (callback != null) {
         String code = response.getCode().toString();
         String message = response.getMessage();
         Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
         callback.onProgress(code, message);
      }

      SignUpErrorCode errorCode = response.getCode();
      // Switching on a null enum reference throws NullPointerException, so a null code is sent to
      // onReady here, before the switch.
      if (errorCode == null) {
         SignUpPresenter.SignUpView view = (SignUpPresenter.SignUpView)this.getCallback();
         if (view != null) {
            view.onReady();
         }
         return;
      }

      switch (errorCode) {
         case SIGNUP_UNKNOWN: {
            SignUpPresenter.SignUpView view = (SignUpPresenter.SignUpView)this.getCallback();
            if (view != null) {
               view.onFailure();
            }
            break;
         }
         case SIGNUP_INVALID_RECAPTCHA: {
            SignUpPresenter.SignUpView view = (SignUpPresenter.SignUpView)this.getCallback();
            if (view != null) {
               String message = response.getMessage();
               Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
               view.showInvalidRecaptcha(message);
            }
            break;
         }
         case SIGNUP_INVALID_SSO_TOKEN: {
            SignUpPresenter.SignUpView view = (SignUpPresenter.SignUpView)this.getCallback();
            if (view != null) {
               String message = response.getMessage();
               Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
               view.showInvalidSsoToken(message);
            }
            break;
         }
         case SIGNUP_USER_ALREADY_EXISTS: {
            SignUpPresenter.SignUpView view = (SignUpPresenter.SignUpView)this.getCallback();
            if (view != null) {
               String message = response.getMessage();
               Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
               view.showUserAlreadyExists(message);
            }
            break;
         }
         case UNRECOGNIZED: {
            SignUpPresenter.SignUpView view = (SignUpPresenter.SignUpView)this.getCallback();
            if (view != null) {
               String message = response.getMessage();
               Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
               view.onWarning(message);
            }
            break;
         }
         case SIGNUP_INTEGRITY_CHECK_FAILED: {
            SignUpPresenter.SignUpView view = (SignUpPresenter.SignUpView)this.getCallback();
            if (view != null) {
               String message = response.getMessage();
               Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
               view.showIntegrityCheckFailed(message);
            }
            break;
         }
         default: {
            SignUpPresenter.SignUpView view = (SignUpPresenter.SignUpView)this.getCallback();
            if (view != null) {
               view.onReady();
            }
            break;
         }
      }
   }

   /**
    * Handles an error response decoded from the trailer. A non-null message goes to
    * onDataReceived, and a null response or null message becomes onFailure. There is no started
    * check here because onError has already claimed the flag before calling this.
    */
   private final void handleErrorResponse(Responses$SignUpErrorResponse response) {
      String message;
      if (response != null) {
         message = response.getMessage();
      } else {
         message = null;
      }

      if (message != null) {
         SignUpPresenter.SignUpView callback = (SignUpPresenter.SignUpView)this.getCallback();
         if (callback != null) {
            callback.onDataReceived(message);
         }
      } else {
         SignUpPresenter.SignUpView callback = (SignUpPresenter.SignUpView)this.getCallback();
         if (callback != null) {
            callback.onFailure();
         }
      }
   }

   /**
    * No field of the final reply is read; the view only gets onFinalSignUp.
    */
   private final void handleFinalResponse() {
      SignUpPresenter.SignUpView callback = (SignUpPresenter.SignUpView)this.getCallback();
      if (callback != null) {
         callback.onFinalSignUp();
      }
   }

   /**
    * Salt and identifier are null-checked only when a view is attached; a null value then throws
    * NullPointerException before the view is called.
    */
   private final void handleInitialResponse(Responses$InitialSignUpResponse response) {
      String salt = response.getSalt();
      String identifier = response.getIdentifier();
      SignUpPresenter.SignUpView callback = (SignUpPresenter.SignUpView)this.getCallback();
      if (callback != null) {
         Intrinsics.checkNotNull(salt);
         Intrinsics.checkNotNull(identifier);
         callback.onInitialSignUp(salt, identifier);
      }
   }

   /**
    * Reached when onMessage delivers a null reply; only the first terminal event sends the view to
    * onReady.
    */
   private final void handleMissingResponse() {
      if (this.getStarted().getAndSet(true)) {
         return;
      }

      SignUpPresenter.SignUpView callback = (SignUpPresenter.SignUpView)this.getCallback();
      if (callback != null) {
         callback.onReady();
      }
   }

   /**
    * Reached for RESPONSE_NOT_SET, a reply with no variant filled; it is handled the same way as a
    * missing reply.
    */
   private final void handleUnsetResponse() {
      if (this.getStarted().getAndSet(true)) {
         return;
      }

      SignUpPresenter.SignUpView callback = (SignUpPresenter.SignUpView)this.getCallback();
      if (callback != null) {
         callback.onReady();
      }
   }

   /**
    * Normal completion of the stream gives the view no callback; outcomes come only from messages
    * and errors.
    */
   @Override
   protected void onCompleted() {
   }

   @Override
   protected void onError(Throwable throwable) {
      if (this.getStarted().getAndSet(true)) {
         return;
      }

      // gRPC derives both status and trailers from the throwable; trailers are null when the
      // throwable carries none.
      Status status = Status.fromThrowable(throwable);
      Metadata trailers = Status.trailersFromThrowable(throwable);
      // detailed sign-up errors travel in the binary status details trailer
      Metadata.Key<Responses$SignUpErrorResponse> errorKey = Metadata.Key.of(
         "grpc-status-details-bin", ProtoLiteUtils.metadataMarshaller(Responses$SignUpErrorResponse.getDefaultInstance())
      );
      // A SignUpErrorResponse found in the trailer takes precedence; otherwise the plain status
      // goes to handleStatus.
      if (trailers != null && trailers.containsKey(errorKey)) {
         this.handleErrorResponse(trailers.get(errorKey));
      } else {
         Intrinsics.checkNotNull(status);
         this.handleStatus(status);
      }
   }

   /**
    * The cast assumes that only GenericSignUpResponse arrives here; any other type throws
    * ClassCastException.
    */
   @Override
   public void onMessage(Object message) {
      this.handleResponse((Responses$GenericSignUpResponse)message);
   }

   /**
    * Returns the sending side of the stream; hostName is not used. If there is no stub, or the
    * stub returns no sender, the view gets onFailure and null is returned.
    */
   @Override
   protected StreamObserver createCall(String hostName) {
      unnamed.GrpcService.Stub stub = this.getStub();
      if (stub != null) {
         StreamObserver sender = stub.genericSignUp(this.getListener());
         if (sender != null) {
            return sender;
         }
      }

      SignUpPresenter.SignUpView callback = (SignUpPresenter.SignUpView)this.getCallback();
      if (callback != null) {
         callback.onFailure();
      }

      return null;
   }

   /**
    * Sends the second step with only the verifier. When getCall() returns null, the request is
    * dropped and the view is not told.
    */
   public final void sendFinalSignUp(String verifier) {
      Intrinsics.checkNotNullParameter(verifier, "verifier");
      Requests$FinalSignUpRequest.FinalSignUpRequestBuilder request = Requests$FinalSignUpRequest.newBuilder().setVerifier2(verifier);
      Requests$GenericSignUpRequest requestBlk = (Requests$GenericSignUpRequest)Requests$GenericSignUpRequest.newBuilder().setFinalRequest2(request).build();
      StreamObserver call = this.getCall();
      if (call != null) {
         call.onNext(requestBlk);
      }
   }

   /**
    * Sends the first step. The four strings must be non-null, or the parameter checks throw before
    * anything is built; a null getCall() drops the request.
    */
   public final void sendInitialSignUp(String email, String firebaseToken, String reCaptchaToken, String playIntegrityToken, boolean hasFreeTrial, boolean confirmTrial) {
      Intrinsics.checkNotNullParameter(email, "email");
      Intrinsics.checkNotNullParameter(firebaseToken, "firebaseToken");
      Intrinsics.checkNotNullParameter(reCaptchaToken, "reCaptchaToken");
      Intrinsics.checkNotNullParameter(playIntegrityToken, "playIntegrityToken");
      // The trial flags are sent inverted. For example, hasFreeTrial=true and confirmTrial=false
      // give doNotGrantTrialAccess=false and doNotConfirmTrialAccess=true.
      Requests$InitialSignUpRequest.Builder request = Requests$InitialSignUpRequest.newBuilder().setEmail(email).setFirebaseToken(firebaseToken).setRecaptcha(reCaptchaToken).setIntegrityToken(playIntegrityToken).setDoNotGrantTrialAccess(!hasFreeTrial).setDoNotConfirmTrialAccess(!confirmTrial);
      Requests$GenericSignUpRequest requestBlk = (Requests$GenericSignUpRequest)Requests$GenericSignUpRequest.newBuilder().setInitialRequest2(request).build();
      StreamObserver call = this.getCall();
      if (call != null) {
         call.onNext(requestBlk);
      }
   }

   /**
    * A null reply counts as missing. The switch has no default, so any reply case not listed below
    * has no effect.
    */
   protected void handleResponse(Responses$GenericSignUpResponse response) {
      Responses$GenericSignUpResponse.ResponseCase responseCase;
      if (response != null) {
         responseCase = response.getResponseCase();
      } else {
         responseCase = null;
      }

      if (responseCase == null) {
         this.handleMissingResponse();
      } else {
         switch (responseCase) {
            case INITIAL_RESPONSE:
               Responses$InitialSignUpResponse initialResponse = response.getInitialResponse();
               Intrinsics.checkNotNullExpressionValue(initialResponse, "getInitialResponse(...)");
               this.handleInitialResponse(initialResponse);
               break;
            case FINAL_RESPONSE:
               this.handleFinalResponse();
               break;
            case ERROR:
               Responses$SignUpErrorResponse error = response.getError();
               Intrinsics.checkNotNullExpressionValue(error, "getError(...)");
               this.handleErrorCode(error);
               break;
            case RESPONSE_NOT_SET:
               this.handleUnsetResponse();
               break;
         }
      }
   }

   /**
    * Sign-up-specific callbacks. The shared ones used above (onReady, onFailure, onProgress,
    * onWarning, onDataReceived) come in through AbstractGrpcCall.Callback.
    */
   public interface SignUpView extends AbstractGrpcCall.Callback {
      void showInvalidRecaptcha(String message);

      void showInvalidSsoToken(String message);

      void showIntegrityCheckFailed(String message);

      void onInitialSignUp(String salt, String identifier);

      void onFinalSignUp();

      void showUserAlreadyExists(String message);
   }
}
