// Test host's stand-in for the account server (see AccountServer): the endpoints of the sign-in
// and sign-up screens beside the SRP sign-in: the email checks before an account is signed in, the
// request for password-reset instructions (kept as the emails sent, for tests to read), the
// Play Integrity nonce a sign-up asks for, and the gRPC sign-up (login.LoginService/GenericSignUp,
// account/SignUpPresenter's stream), which creates the account from the verifier the app computes.
// The server can't check a reCAPTCHA answer with Google: a sign-up is refused without a proof of a
// person, and any reCAPTCHA answer it carries is taken. An integrity token (the Play Integrity
// stand-in's: its request details in URL-safe Base64 JSON) is taken only when it carries a nonce this
// server handed out and not used yet; others are refused as the integrity check failing. Enterprise single sign-on: the address of an SSO
// account's identity provider, which here is a stand-in page that signs no one in (it never sends
// the browser on with a code), so every code traded for a token is refused.
package accountserver;

import java.math.BigInteger;
import java.util.Base64;
import java.util.Map;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import unnamed.GrpcService;
import unnamed.Requests$GenericSignUpRequest;
import unnamed.Requests$InitialSignUpRequest;
import unnamed.Responses$EmptyResponse;
import unnamed.Responses$GenericSignUpResponse;
import unnamed.Responses$InitialSignUpResponse;
import unnamed.Responses$SignUpErrorResponse;
import unnamed.SignUpErrorCode;

public final class SignInRoutes {

    static final String USER_EXISTS = "An account with this email already exists.";
    static final String NOT_VERIFIED = "Verify that you are not a robot.";
    static final String INTEGRITY_FAILED = "This device did not pass the integrity check.";

    private final AccountServer server;

    SignInRoutes(AccountServer server) {
        this.server = server;
        server.route("POST", "api/v1/signup/check-email/", false, this::checkEmail);
        server.route("GET", "api/v1/sso/check-email/", false, this::checkEnterpriseSso);
        server.route("GET", "api/v1/signup/play-integrity-nonce/", false, call -> {
            String nonce = server.randomBase64(24);
            server.state(Nonces.class, Nonces::new).add(nonce);
            return server.json(200, Map.of("nonce", nonce));
        });
        server.route("POST", "api/v1/account/reset-password/", false, this::resetPassword);
        server.route("POST", "api/v1/sso/auth-url/", false, this::ssoAuthUrl);
        server.route("GET", "sso/identity-provider/", false, call -> AccountServer.Reply.json(200,
                "<html><body>Identity provider stand-in: it signs no one in.</body></html>"));
        server.route("POST", "api/v1/sso/token/", false, call -> AccountServer.Reply.json(400,
                "{\"auth_code\": [\"The identity provider gave no such code.\"]}"));
        server.grpc(GrpcService.getGenericSignUpMethod(), ServerCalls.asyncBidiStreamingCall(SignUp::new));
    }

    /** Whether no account uses the email yet (EmailAvailabilityChecker's request). */
    private AccountServer.Reply checkEmail(AccountServer.Call call) {
        String email = call.body(Map.class).get("email").toString();
        return server.json(200, Map.of("is_available", server.account(email) == null));
    }

    /** Whether the email's account signs in through enterprise SSO (SignUpRemoteDataSource's request). */
    private AccountServer.Reply checkEnterpriseSso(AccountServer.Call call) {
        Account account = server.account(call.query.getOrDefault("email", ""));
        return server.json(200, Map.of("has_enterprise_sso", account != null && account.hasSso));
    }

    /** The identity provider's page for the email of an SSO account; refused for another email. */
    private AccountServer.Reply ssoAuthUrl(AccountServer.Call call) throws Exception {
        Map<?, ?> request = call.body(Map.class);
        String email = String.valueOf(request.get("email"));
        Account account = server.account(email);
        if (account == null || !account.hasSso) {
            return AccountServer.Reply.json(400, "{\"email\": [\"Single sign-on is not set up for this email.\"]}");
        }
        String utf8 = java.nio.charset.StandardCharsets.UTF_8.name();
        return server.json(200, Map.of("auth_url", server.baseUrl() + "sso/identity-provider/?email="
                + java.net.URLEncoder.encode(email, utf8)
                + "&redirect_url=" + java.net.URLEncoder.encode(String.valueOf(request.get("redirect_url")), utf8)));
    }

    /** The emails that were sent password-reset instructions, in order. */
    public static final class ResetEmails extends java.util.ArrayList<String> {
    }

    /** Sends the account of the email its reset instructions; the same answer for an unknown email. */
    private AccountServer.Reply resetPassword(AccountServer.Call call) {
        String email = call.body(Map.class).get("email").toString();
        if (server.account(email) != null) {
            server.state(ResetEmails.class, ResetEmails::new).add(email);
        }
        return server.json(200, Map.of());
    }

    /** The Play Integrity nonces handed out and not used by a sign-up yet. */
    static final class Nonces extends java.util.HashSet<String> {
    }

    /** The nonce of the integrity token's request details, or null when it holds none. */
    private static String nonceOf(String integrityToken) {
        try {
            String payload = new String(Base64.getUrlDecoder().decode(integrityToken), java.nio.charset.StandardCharsets.UTF_8);
            return com.google.gson.JsonParser.parseString(payload).getAsJsonObject()
                    .getAsJsonObject("requestDetails").get("nonce").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** One sign-up stream: the email with its proof of a person, then the SRP verifier. */
    private final class SignUp implements StreamObserver<Requests$GenericSignUpRequest> {
        private final StreamObserver<Responses$GenericSignUpResponse> out;
        private String email;
        private String salt;

        SignUp(StreamObserver<Responses$GenericSignUpResponse> out) {
            this.out = out;
        }

        @Override
        public void onNext(Requests$GenericSignUpRequest request) {
            synchronized (server) {
                if (request.hasInitialRequest()) {
                    initial(request.getInitialRequest());
                } else if (request.hasFinalRequest() && email != null) {
                    Account account = server.addAccount(email, new byte[] {0});
                    account.salt = salt;
                    account.identifier = email.toLowerCase();
                    account.verifier = new BigInteger(1, Base64.getDecoder().decode(request.getFinalRequest().getVerifier()));
                    send("finalResponse", SrpLoginService.message(Responses$EmptyResponse.class));
                    out.onCompleted();
                } else {
                    error(SignUpErrorCode.SIGNUP_UNKNOWN, "No sign-up was started");
                }
            }
        }

        private void initial(Requests$InitialSignUpRequest request) {
            if (server.account(request.getEmail()) != null) {
                error(SignUpErrorCode.SIGNUP_USER_ALREADY_EXISTS, USER_EXISTS);
            } else if (!request.getIntegrityToken().isEmpty()
                    && !server.state(Nonces.class, Nonces::new).remove(nonceOf(request.getIntegrityToken()))) {
                error(SignUpErrorCode.SIGNUP_INTEGRITY_CHECK_FAILED, INTEGRITY_FAILED);
            } else if (request.getRecaptcha().isEmpty() && request.getIntegrityToken().isEmpty()
                    && request.getFirebaseToken().isEmpty()) {
                error(SignUpErrorCode.SIGNUP_INVALID_RECAPTCHA, NOT_VERIFIED);
            } else {
                email = request.getEmail();
                salt = server.randomBase64(16);
                send("initialResponse", SrpLoginService.message(Responses$InitialSignUpResponse.class,
                        "salt", salt, "identifier", email.toLowerCase()));
            }
        }

        private void error(SignUpErrorCode code, String text) {
            send("error", SrpLoginService.message(Responses$SignUpErrorResponse.class, "code", code, "message", text));
            out.onCompleted();
        }

        private void send(String oneof, Object value) {
            out.onNext(SrpLoginService.message(Responses$GenericSignUpResponse.class, oneof, value));
        }

        @Override
        public void onError(Throwable t) {
        }

        @Override
        public void onCompleted() {
        }
    }
}
