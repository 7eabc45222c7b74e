// Test host's stand-in for the account server (see AccountServer): the endpoints of the account
// screen: logging a device out, after which the server has forgotten the device and its API key (a
// call with that key gets 401); the security token a signed-in device gets by proving the account's
// password again (login.LoginService/GetSecurityToken, the SRP exchange of SrpLoginService against the
// stored verifier); the change of the account's email, which takes such a token once, and the
// two-factor code where sign-in asks one (487 without it or with a wrong one).
package accountserver;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.agreement.srp.SRP6Server;
import org.bouncycastle.crypto.digests.SHA256Digest;

import io.grpc.Metadata;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import unnamed.ErrorCode;
import unnamed.GrpcService;
import unnamed.Requests$FinalRequest;
import unnamed.Requests$GenericSecurityTokenRequest;
import unnamed.Responses$ErrorResponse;
import unnamed.Responses$GenericSecurityTokenResponse;
import unnamed.Responses$InitialResponse;
import unnamed.Responses$SecurityTokenResponse;

public final class AccountScreenRoutes {

    static final String WRONG_PASSWORD = "The password is incorrect.";
    private static final Metadata.Key<String> AUTHORIZATION = Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER);

    /** The security tokens given and not used yet, with their account. */
    public static final class SecurityTokens extends HashMap<String, Account> {
    }

    private final AccountServer server;

    AccountScreenRoutes(AccountServer server) {
        this.server = server;
        server.route("POST", "api/v1/account/logout/", true, call -> {
            call.account().devices.remove(call.device);
            return AccountServer.Reply.status(204);
        });
        server.route("POST", "api/v1/account/change-email/", true, this::changeEmail);
        server.grpc(GrpcService.getSecurityTokenMethod(), new ServerCallHandler<Requests$GenericSecurityTokenRequest, Responses$GenericSecurityTokenResponse>() {
            @Override
            public ServerCall.Listener<Requests$GenericSecurityTokenRequest> startCall(
                    ServerCall<Requests$GenericSecurityTokenRequest, Responses$GenericSecurityTokenResponse> call, Metadata headers) {
                String authorization = headers.get(AUTHORIZATION);
                Account.Device device = authorization != null && authorization.startsWith("DeviceToken ")
                        ? server.device(authorization.substring("DeviceToken ".length())) : null;
                return ServerCalls.asyncBidiStreamingCall(
                        (StreamObserver<Responses$GenericSecurityTokenResponse> out) -> new TokenExchange(device, out))
                        .startCall(call, headers);
            }
        });
    }

    private AccountServer.Reply changeEmail(AccountServer.Call call) {
        Map<?, ?> request = call.body(Map.class);
        Account account = call.account();
        SecurityTokens tokens = server.state(SecurityTokens.class, SecurityTokens::new);
        Object token = request.get("security_token");
        if (token == null || tokens.get(token.toString()) != account) {
            return AccountServer.Reply.json(400, "{\"security_token\": [\"The security token is not valid.\"]}");
        }
        String email = String.valueOf(request.get("email"));
        Account owner = server.account(email);
        if (!email.contains("@") || (owner != null && owner != account)) {
            return AccountServer.Reply.json(400, "{\"email\": [\"" + (owner != null
                    ? SignInRoutes.USER_EXISTS : "Enter a valid email address.") + "\"]}");
        }
        if (account.totpSecret != null) {
            Object otp = request.get("otp_token");
            if (otp == null || otp.toString().isEmpty()) {
                return AccountServer.Reply.json(487, "{\"otp_token\": [\"Enter the code from your authenticator app.\"]}");
            }
            if (!Totp.matches(account.totpSecret, otp.toString())) {
                return AccountServer.Reply.json(487, "{\"otp_token\": [\"The two-factor code is incorrect.\"]}");
            }
        }
        tokens.remove(token.toString());
        account.email = email;
        return AccountServer.Reply.json(200, "{}");
    }

    /** One security-token stream of a signed-in device: the empty request, then the client's proof. */
    private final class TokenExchange implements StreamObserver<Requests$GenericSecurityTokenRequest> {
        private final Account.Device device;
        private final StreamObserver<Responses$GenericSecurityTokenResponse> out;
        private SRP6Server srp;
        private BigInteger publicB;

        TokenExchange(Account.Device device, StreamObserver<Responses$GenericSecurityTokenResponse> out) {
            this.device = device;
            this.out = out;
        }

        @Override
        public void onNext(Requests$GenericSecurityTokenRequest request) {
            synchronized (server) {
                if (device == null || !device.account.devices.contains(device)) {
                    error(ErrorCode.UNAUTHENTICATED, "Sign in first.");
                } else if (request.hasEmpty()) {
                    srp = new SRP6Server();
                    srp.init(SrpLoginService.GROUP, device.account.verifier, new SHA256Digest(), server.random);
                    publicB = srp.generateServerCredentials();
                    send("initialResponse", SrpLoginService.message(Responses$InitialResponse.class,
                            "publicData", base64(SrpLoginService.pad(publicB)),
                            "salt", device.account.salt,
                            "identifier", device.account.identifier));
                } else if (request.hasFinalRequest() && srp != null) {
                    finish(device.account, request.getFinalRequest());
                } else {
                    error(ErrorCode.INVALID_ARGUMENT, "No exchange was started");
                }
            }
        }

        private void finish(Account account, Requests$FinalRequest request) {
            BigInteger publicA = new BigInteger(1, Base64.getDecoder().decode(request.getPublicData()));
            byte[] key;
            try {
                key = SrpLoginService.sha256(SrpLoginService.pad(srp.calculateSecret(publicA)));
            } catch (CryptoException e) {
                error(ErrorCode.INVALID_PUBLIC_DATA, "Invalid public data");
                return;
            }
            byte[] hn = SrpLoginService.sha256(SrpLoginService.pad(SrpLoginService.GROUP.getN()));
            byte[] hg = SrpLoginService.sha256(SrpLoginService.pad(SrpLoginService.GROUP.getG()));
            for (int i = 0; i < hn.length; i++) {
                hn[i] ^= hg[i];
            }
            byte[] expected = SrpLoginService.sha256(hn,
                    SrpLoginService.sha256(account.identifier.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                    Base64.getDecoder().decode(account.salt), SrpLoginService.pad(publicA), SrpLoginService.pad(publicB), key);
            byte[] proof = Base64.getDecoder().decode(request.getProof());
            if (!MessageDigest.isEqual(expected, proof)) {
                error(ErrorCode.INVALID_PROOF, WRONG_PASSWORD);
                return;
            }
            String token = server.randomBase64(24);
            server.state(SecurityTokens.class, SecurityTokens::new).put(token, account);
            send("finalResponse", SrpLoginService.message(Responses$SecurityTokenResponse.class,
                    "proof", base64(SrpLoginService.sha256(SrpLoginService.pad(publicA), proof, key)),
                    "token", token));
            out.onCompleted();
        }

        private void error(ErrorCode code, String text) {
            send("error", SrpLoginService.message(Responses$ErrorResponse.class, "code", code, "message", text));
            out.onCompleted();
            srp = null;
        }

        private void send(String oneof, Object value) {
            out.onNext(SrpLoginService.message(Responses$GenericSecurityTokenResponse.class, oneof, value));
        }

        @Override
        public void onError(Throwable t) {
        }

        @Override
        public void onCompleted() {
        }
    }

    private static String base64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
