// Test host's stand-in for the account server's gRPC sign-in (see AccountServer): the streaming
// login.LoginService/GenericLogin call that the app's GenericLoginPresenter speaks. It checks the
// password with an SRP-6a exchange against the account's stored verifier (RFC 5054 2048-bit group,
// SHA-256; BouncyCastle's SRP6Server does the group maths, the proofs are the app's form), then,
// the password proved, asks for the TOTP code where two-factor sign-in is on, and on success registers the device and sends its new
// API key encrypted with the session key, with the account's key set and bulk account.
package accountserver;

import com.valmenex.termius.libtermius.crypto.Crypto;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.agreement.srp.SRP6Server;
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.bouncycastle.crypto.agreement.srp.SRP6VerifierGenerator;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.params.SRP6GroupParameters;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import unnamed.BulkAccountV2OuterClass$AccountV2;
import unnamed.BulkAccountV2OuterClass$BulkAccountV2;
import unnamed.CredentialsOuterClass$Credentials;
import unnamed.CredentialsOuterClass$PersonalKeyset;
import unnamed.DeviceInfo$DeviceInfoRequest;
import unnamed.ErrorCode;
import unnamed.GrpcService;
import unnamed.Requests$FinalRequest;
import unnamed.Requests$GenericLoginRequest;
import unnamed.Requests$InitialRequest;
import unnamed.Responses$ErrorResponse;
import unnamed.Responses$FinalLoginResponseV2;
import unnamed.Responses$GenericLoginResponseV2;
import unnamed.Responses$InitialResponse;

final class SrpLoginService {

    static final SRP6GroupParameters GROUP = SRP6StandardGroups.rfc5054_2048;
    static final String WRONG_CREDENTIALS = "The email or password is incorrect.";

    private final AccountServer server;

    SrpLoginService(AccountServer server) {
        this.server = server;
        server.grpc(GrpcService.getGenericLoginMethod(), ServerCalls.asyncBidiStreamingCall(Exchange::new));
    }

    /** v = g^x with x = H(salt | H(identifier ":" password)), as the app's SRP client computes x. */
    static BigInteger verifier(String identifier, byte[] password, byte[] salt) {
        SRP6VerifierGenerator generator = new SRP6VerifierGenerator();
        generator.init(GROUP, new SHA256Digest());
        return generator.generateVerifier(salt, identifier.getBytes(StandardCharsets.UTF_8), password);
    }

    /** One sign-in stream: initial request, then the final request with the client's proof. */
    private final class Exchange implements StreamObserver<Requests$GenericLoginRequest> {
        private final StreamObserver<Responses$GenericLoginResponseV2> out;
        private Account account;
        private DeviceInfo$DeviceInfoRequest device;
        private String otpToken;
        private SRP6Server srp;
        private BigInteger publicB;

        Exchange(StreamObserver<Responses$GenericLoginResponseV2> out) {
            this.out = out;
        }

        @Override
        public void onNext(Requests$GenericLoginRequest request) {
            synchronized (server) {
                if (request.hasInitialRequest()) {
                    initial(request.getInitialRequest());
                } else if (request.hasFinalRequest()) {
                    finish(request.getFinalRequest());
                } else {
                    error(ErrorCode.INVALID_ARGUMENT, "Empty request");
                }
            }
        }

        private void initial(Requests$InitialRequest request) {
            account = server.account(request.getEmail());
            if (account == null || account.verifier == null) {
                error(ErrorCode.INVALID_PROOF, WRONG_CREDENTIALS);
                return;
            }
            otpToken = request.getOtpToken();
            device = request.getDevice();
            srp = new SRP6Server();
            srp.init(GROUP, account.verifier, new SHA256Digest(), server.random);
            publicB = srp.generateServerCredentials();
            send("initialResponse", message(Responses$InitialResponse.class,
                    "publicData", base64(pad(publicB)),
                    "salt", account.salt,
                    "identifier", account.identifier));
        }

        private void finish(Requests$FinalRequest request) {
            if (srp == null) {
                error(ErrorCode.INVALID_ARGUMENT, "No sign-in was started");
                return;
            }
            byte[] key;
            BigInteger publicA = new BigInteger(1, Base64.getDecoder().decode(request.getPublicData()));
            try {
                key = sha256(pad(srp.calculateSecret(publicA)));
            } catch (CryptoException e) {
                error(ErrorCode.INVALID_PUBLIC_DATA, "Invalid public data");
                return;
            }
            byte[] hn = sha256(pad(GROUP.getN()));
            byte[] hg = sha256(pad(GROUP.getG()));
            for (int i = 0; i < hn.length; i++) {
                hn[i] ^= hg[i];
            }
            byte[] expected = sha256(hn, sha256(account.identifier.getBytes(StandardCharsets.UTF_8)),
                    Base64.getDecoder().decode(account.salt), pad(publicA), pad(publicB), key);
            byte[] proof = Base64.getDecoder().decode(request.getProof());
            if (!MessageDigest.isEqual(expected, proof)) {
                error(ErrorCode.INVALID_PROOF, WRONG_CREDENTIALS);
                return;
            }
            // the code is asked for only once the password has proved itself
            if (account.totpSecret != null) {
                if (otpToken.isEmpty()) {
                    error(ErrorCode.OTP_TOKEN_REQUIRED, "Enter the code from your authenticator app.");
                    return;
                }
                if (!Totp.matches(account.totpSecret, otpToken)) {
                    error(ErrorCode.OTP_TOKEN_ERROR, "The two-factor code is incorrect.");
                    return;
                }
            }
            Account.Device signedIn = server.addDevice(account, device.getName(), device.getOsVersion(), device.getToken());
            byte[] sessionSalt = new byte[32];
            server.random.nextBytes(sessionSalt);
            byte[] sessionKey = hmac(sessionSalt, key);
            byte[] sealedApiKey = Crypto.Systems.FromEncryptionKey(sessionKey).encrypt(signedIn.apiKey.getBytes(StandardCharsets.UTF_8));
            send("finalResponse", message(Responses$FinalLoginResponseV2.class,
                    "proof", base64(sha256(pad(publicA), proof, key)),
                    "sessionSalt", base64(sessionSalt),
                    "credentials", credentials(base64(sealedApiKey)),
                    "bulkAccount", message(BulkAccountV2OuterClass$BulkAccountV2.class, "account", accountSection())));
            out.onCompleted();
        }

        private CredentialsOuterClass$Credentials credentials(String token) {
            String privateKey = "", personalKey = "", publicKey = "";
            if (account.personalKeySet != null) {
                privateKey = account.personalKeySet.get("encrypted_private_key").getAsString();
                personalKey = account.personalKeySet.get("encrypted_personal_key").getAsString();
                publicKey = account.personalKeySet.get("public_key").getAsString();
            }
            return message(CredentialsOuterClass$Credentials.class,
                    "token", token,
                    "salt", account.salt,
                    "hmacSalt", account.hmacSalt,
                    "personalKeyset", message(CredentialsOuterClass$PersonalKeyset.class,
                            "encryptedPrivateKey", privateKey,
                            "encryptedPersonalKey", personalKey,
                            "publicKey", publicKey));
        }

        private BulkAccountV2OuterClass$AccountV2 accountSection() {
            return message(BulkAccountV2OuterClass$AccountV2.class,
                    "id", account.id,
                    "userId", account.userId,
                    "email", account.email,
                    "planType", account.planType,
                    "proMode", account.proMode,
                    "twoFactorAuth", account.totpSecret != null,
                    "hasSso", account.hasSso);
        }

        private void error(ErrorCode code, String text) {
            send("error", message(Responses$ErrorResponse.class, "code", code, "message", text));
            out.onCompleted();
            srp = null;
        }

        private void send(String oneof, Object value) {
            out.onNext(message(Responses$GenericLoginResponseV2.class, oneof, value));
        }

        @Override
        public void onError(Throwable t) {
        }

        @Override
        public void onCompleted() {
        }
    }

    /**
     * A message of the app's own protobuf-lite classes, which the app only reads (their builders set
     * nothing): each named value goes through the class's private setter, or into its field.
     */
    static <T> T message(Class<T> type, Object... namesAndValues) {
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T message = constructor.newInstance();
            for (int i = 0; i < namesAndValues.length; i += 2) {
                String name = (String) namesAndValues[i];
                Object value = namesAndValues[i + 1];
                Method setter = setter(type, "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), value);
                if (setter != null) {
                    setter.setAccessible(true);
                    setter.invoke(message, value);
                } else {
                    Field field = type.getDeclaredField(name + "_");
                    field.setAccessible(true);
                    field.set(message, value);
                }
            }
            return message;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method setter(Class<?> type, String name, Object value) {
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1) {
                Class<?> parameter = method.getParameterTypes()[0];
                if (parameter.isInstance(value) || (parameter.isPrimitive() && isBoxOf(parameter, value))) {
                    return method;
                }
            }
        }
        return null;
    }

    private static boolean isBoxOf(Class<?> primitive, Object value) {
        return (primitive == int.class && value instanceof Integer) || (primitive == boolean.class && value instanceof Boolean);
    }

    static byte[] pad(BigInteger value) {
        int length = (GROUP.getN().bitLength() + 7) / 8;
        byte[] raw = value.toByteArray();
        byte[] padded = new byte[length];
        int copy = Math.min(raw.length, length);
        System.arraycopy(raw, raw.length - copy, padded, length - copy, copy);
        return padded;
    }

    static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
