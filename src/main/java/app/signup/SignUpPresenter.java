/*
 * Runs one sign-up attempt over a gRPC repository and an SRP helper, turning the repository's
 * SignUpView callbacks into SignUpCallback UI events. startSignUp builds credentials from an email
 * or Firebase SSO model, stores them as pendingRequest, opens the channel and sends the initial
 * request. When the server returns a salt and identifier, onInitialSignUp initializes SRP from the
 * stored password and sends the verifier, and onFinalSignUp reports success and clears the SRP
 * session. Most result callbacks cancel the repository call before notifying the UI, and
 * pendingRequest is not cleared anywhere in this class.
 */
package app.signup;

import app.errors.SignUpException;
import app.errors.SrpException;

import android.util.Base64;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication;
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication;
import com.server.auditor.ssh.client.models.account.SecurityToken;

import account.AbstractGrpcCall;
import account.SignUpPresenter.SignUpView;

import app.analytics.Analytics;
import app.settings2.EncryptionHelper;

import kotlin.NoWhenBranchMatchedException;

import logging.ErrorLogger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SignUpPresenter implements SignUpView {
    public static final Companion Companion = new Companion(null);

    private final account.SignUpPresenter grpcRepository;
    private final EncryptionHelper srpSession;
    private final Analytics avoAnalytics;
    private final SignUpCallback callback;
    /**
     * Credentials of the attempt in progress: null until startSignUp runs; onInitialSignUp reads
     * the password from them and onFinalSignUp reads the integrity token.
     */
    private LoginInteractor.AuthenticationCredentials pendingRequest;

    public SignUpPresenter(
            final account.SignUpPresenter signUpGrpcRepository,
            final EncryptionHelper srpSessionRepo,
            final Analytics avoAnalytics,
            final SignUpCallback callback) {
        Intrinsics.checkNotNullParameter(signUpGrpcRepository, "signUpGrpcRepository");
        Intrinsics.checkNotNullParameter(srpSessionRepo, "srpSessionRepo");
        Intrinsics.checkNotNullParameter(avoAnalytics, "avoAnalytics");
        Intrinsics.checkNotNullParameter(callback, "callback");

        this.grpcRepository = signUpGrpcRepository;
        this.srpSession = srpSessionRepo;
        this.avoAnalytics = avoAnalytics;
        this.callback = callback;
    }

    @Override
    public void onIoError() {
        // I/O errors cancel the call and let the UI offer a retry instead of an error message.
        this.grpcRepository.cancel();
        this.callback.onRetry();
    }

    @Override
    public void onProgress(String code, String message) {
        // Progress updates are only null-checked, and nothing is shown.
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(message, "message");
    }

    @Override
    public void onInitialSignUp(final String salt, final String identifier) {
        Intrinsics.checkNotNullParameter(salt, "salt");
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        // A salt that arrives before startSignUp has stored credentials has no password to work
        // from, so it is treated as an SRP failure without cancelling the call.
        LoginInteractor.AuthenticationCredentials request = this.pendingRequest;
        if (request != null) {
            EncryptionHelper encryptionHelper = this.srpSession;
            byte[] encodedPasswordByteArray = request.getEncodedPasswordByteArray();
            // The salt arrives Base64-encoded, and flag 0 is Base64.DEFAULT; malformed input makes
            // decode throw IllegalArgumentException.
            byte[] decode = Base64.decode(salt, 0);
            Intrinsics.checkNotNullExpressionValue(decode, "decode(...)");
            // The verifier is read and sent as the final step only after initialize succeeds; on
            // failure the call is cancelled and the UI gets onSrpFailed.
            if (encryptionHelper.initialize(identifier, encodedPasswordByteArray, decode)) {
                String e = this.srpSession.getVerifier();
                this.grpcRepository.sendFinalSignUp(e);
            } else {
                ErrorLogger.INSTANCE.recordException(new SrpException());
                ErrorLogger.INSTANCE.log("Srp could not initialize");
                this.grpcRepository.cancel();
                this.callback.onSrpFailed();
            }
        } else {
            ErrorLogger.INSTANCE.recordException(new SrpException());
            this.callback.onSrpFailed();
        }
    }

    @Override
    public void onFinalSignUp() {
        LoginInteractor.AuthenticationCredentials request = this.pendingRequest;
        // The integrity result is reported as passed only when the stored request carried an
        // integrity token.
        if ((request != null ? request.getPlayIntegrityToken() : null) != null) {
            this.avoAnalytics.reportPlayIntegrityResult(true);
        }
        this.grpcRepository.cancel();
        this.callback.onSignUpSuccess();
        this.srpSession.clear();
    }

    @Override
    public void onFailure() {
        // A server-side failure is recorded as an SRP exception and shown as an SRP failure.
        ErrorLogger.INSTANCE.recordException(new SrpException());
        this.grpcRepository.cancel();
        this.callback.onSrpFailed();
    }

    @Override
    public void onWarning(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ErrorLogger.INSTANCE.recordException(new SignUpException());
        this.grpcRepository.cancel();
        this.callback.showMessage(message);
    }

    @Override
    public void onReady() {
        ErrorLogger.INSTANCE.recordException(new SignUpException());
        this.grpcRepository.cancel();
        this.callback.showNetworkError();
    }

    @Override
    public void showInvalidRecaptcha(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.grpcRepository.cancel();
        this.callback.showSignUpError(message);
    }

    @Override
    public void showInvalidSsoToken(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.grpcRepository.cancel();
        this.callback.showMessage(message);
    }

    @Override
    public void showUserAlreadyExists(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.grpcRepository.cancel();
        this.callback.showUserAlreadyExists(message);
    }

    @Override
    public void onException(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        ErrorLogger.INSTANCE.recordException(e);
        this.grpcRepository.cancel();
        this.callback.showNetworkError();
    }

    @Override
    public void showIntegrityCheckFailed(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // A failed integrity check is reported to analytics before the call is cancelled, and the
        // UI shows it as an email error.
        this.avoAnalytics.reportPlayIntegrityResult(false);
        this.grpcRepository.cancel();
        this.callback.showEmailError(message);
    }

    @Override
    public void onQuotaExceeded() {
        // Exceeded quota sends the user to login instead of showing a message.
        this.grpcRepository.cancel();
        this.callback.onLoginRequired();
    }

    @Override
    public void onDataReceived(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.grpcRepository.cancel();
        this.callback.showMessage(message);
    }

    public void startSignUp(AuthenticationModel model, byte[] encodedPassword, boolean debugging) {
        Intrinsics.checkNotNullParameter(model, "authenticationModel");
        Intrinsics.checkNotNullParameter(encodedPassword, "encodedPassword");

        // Email models may carry a reCAPTCHA or an integrity security token, while Firebase SSO
        // models supply a Firebase token instead.
        boolean isEmail = model instanceof EmailAuthentication;

        String reCaptchaToken = null;
        if (isEmail) {
            EmailAuthentication emailAuth = (EmailAuthentication) model;
            SecurityToken securityToken = emailAuth.getSecurityToken();
            // A security token of any other type leaves reCaptchaToken null, which is later sent
            // as an empty string.
            SecurityToken.ReCaptchaToken tokenCast = securityToken instanceof SecurityToken.ReCaptchaToken
                ? (SecurityToken.ReCaptchaToken) securityToken : null;
            if (tokenCast != null) {
                reCaptchaToken = tokenCast.getToken();
            }
        }

        LoginInteractor.AuthenticationCredentials request;
        if (isEmail) {
            EmailAuthentication emailAuth = (EmailAuthentication) model;
            SecurityToken securityToken = emailAuth.getSecurityToken();
            SecurityToken.PlayIntegrityToken integrityCast = securityToken instanceof SecurityToken.PlayIntegrityToken
                ? (SecurityToken.PlayIntegrityToken) securityToken : null;
            // Positional arguments are username, password, three nulls, then the integrity token,
            // or null when the token is not of that type.
            request = new LoginInteractor.AuthenticationCredentials(
                emailAuth.getEmail(),
                encodedPassword,
                null,
                null,
                null,
                integrityCast != null ? integrityCast.getToken() : null);
        } else {
            // Enterprise SSO models throw IllegalStateException and any other unknown model throws
            // NoWhenBranchMatchedException, so only email and Firebase SSO models reach the
            // request.
            if (model instanceof EnterpriseSingleSignOnAuthentication) {
                throw new IllegalStateException("Enterprise SSO is not supported Sign Up. Check your code!");
            }
            if (!(model instanceof FirebaseSingleSignOnAuthentication)) {
                throw new NoWhenBranchMatchedException();
            }
            FirebaseSingleSignOnAuthentication ssoAuth = (FirebaseSingleSignOnAuthentication) model;
            // The Firebase token goes in the fourth slot, which is read back below through
            // getFirebaseToken.
            request = new LoginInteractor.AuthenticationCredentials(
                ssoAuth.getEmail(),
                encodedPassword,
                null,
                ssoAuth.getFirebaseToken(),
                null,
                null);
        }

        // Stored before the channel opens, so callbacks from this call find the credentials.
        this.pendingRequest = request;
        // The target comes from the grpc.login.target system property and falls back to the
        // built-in default; this presenter is passed as the view that receives the callbacks.
        AbstractGrpcCall.initChannel$default(this.grpcRepository, System.getProperty("grpc.login.target", "grpc.app.example:443"), null, this, 2, null);

        String username = request.getUsername();
        String firebaseToken = request.getFirebaseToken();
        String deviceName = request.getPlayIntegrityToken();

        // Null tokens are sent as empty strings; for example, an email sign-up with a reCAPTCHA
        // token sends an empty Firebase token and an empty integrity token.
        this.grpcRepository.sendInitialSignUp(
            username,
            firebaseToken == null ? "" : firebaseToken,
            reCaptchaToken == null ? "" : reCaptchaToken,
            deviceName == null ? "" : deviceName,
            debugging,
            true);
    }

    public interface SignUpCallback {
        void showSignUpError(String message);

        void showUserAlreadyExists(String message);

        void showNetworkError();

        void showEmailError(String message);

        void onRetry();

        void onLoginRequired();

        void showMessage(String message);

        void onSrpFailed();

        void onSignUpSuccess();
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
