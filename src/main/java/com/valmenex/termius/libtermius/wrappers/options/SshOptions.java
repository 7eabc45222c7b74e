/*
 * Supplies a native SSH client with connection settings and answers its callbacks for
 * authentication, host-key checks, signing and connection state. The constructor derives host,
 * port, user, password and key material from a Connection. The client reads these through the
 * getters and calls back into onAuthInteractive, onKeyboardInteractive, onKnownhostsRequest,
 * onSignRequest and the state callbacks. To ask the user something, a PromptCallback is stored in
 * the inner result receiver and an info request is opened through openInfoActivity. The UI's reply
 * arrives at that receiver as a result code with a Bundle, which resolves or cancels the pending
 * client request. Credentials, the cancel flag and the typed keyboard-interactive answer are
 * shared between these callbacks and the receiver.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.security.keystore.KeyInfo;
import android.text.TextUtils;

import androidx.biometric.BiometricPrompt;

import com.valmenex.terminal.transport.ssh.HostAppModel;
import com.valmenex.termius.libtermius.AuthInteractiveKeyResponse;
import com.valmenex.termius.libtermius.AuthInteractiveRequest;
import com.valmenex.termius.libtermius.KeyboardInteractiveRequest;
import com.valmenex.termius.libtermius.Keygen;
import com.valmenex.termius.libtermius.KnownhostAlias;
import com.valmenex.termius.libtermius.KnownhostsRequest;
import com.valmenex.termius.libtermius.ProxyOptions;
import com.valmenex.termius.libtermius.SKKeyInfo;
import com.valmenex.termius.libtermius.SignRequest;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.SshPrompt;
import com.valmenex.termius.libtermius.SshSessionInfo;
import com.valmenex.termius.libtermius.wrappers.InfoActivityRequest;
import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity;
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.WebAuthnAuth;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.interactors.Fido2Interactor;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import client.ClientStateListener;

import app.di.ServiceLocator;
import app.di.ServiceLocator2;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.ArraysKt;

import app.ui.KnownHostsHelper;
import app.ui.ServiceHolder;
import app.ui.CoroutineResultCheck;
import app.ui.OpenSshVersionParser;

import app.analytics.Analytics;
import app.analytics.AvoEvents;

import app.terminal.session.SessionPlaceholder;

import app.vault.VaultRepository;

import logging.ErrorLogger;

import org.apache.commons.lang3.StringUtils;

import prompts.InfoResultListener;
import prompts.PromptCallback;

import timber.log.Timber;

import access.VaultAccessChecker;

import connection.ConnectionType;

public class SshOptions implements SshClient.ISshOptions {
    /**
     * Compared against KnownhostsRequest.getCheckResult(); only the match, mismatch and not-found
     * values get distinct handling in onKnownhostsRequest, and any other value falls through to
     * the user prompt.
     */
    static final int KNOWNHOST_CHECK_MATCH = 0;
    static final int KNOWNHOST_CHECK_MISMATCH = 1;
    static final int KNOWNHOST_CHECK_NOTFOUND = 2;
    static final int KNOWNHOST_CHECK_FAILURE = 3;

    /**
     * Result codes the UI sends back to LibTermiusInfoReceiver.onReceiveResult; several share one
     * branch there, for example accept-connection and accept-biometric both run the stored
     * acceptor.
     */
    public static final int RESULT_CODE_ACCEPT_CONNECTION = 1;
    public static final int RESULT_CODE_DECLINE_CONNECTION = 2;
    public static final int RESULT_CODE_SET_PASSWORD = 3;
    public static final int RESULT_CODE_SET_PASSPHRASE = 4;
    public static final int RESULT_CODE_SET_USERNAME = 5;
    public static final int RESULT_CODE_RETRY_CONNECTION = 6;
    public static final int RESULT_CODE_CLOSE_DIALOG = 7;
    public static final int RESULT_CODE_SET_KEYBOARD_INTERACTIVE = 8;
    public static final int RESULT_CODE_CLOSE_CANCELED_DIALOG = 9;
    public static final int RESULT_CODE_CONNECTION_TYPE_SELECTED = 10;
    public static final int RESULT_CODE_HOST_CHAIN_CONNECTED = 11;
    public static final int RESULT_CODE_ACCEPT_BIOMETRIC = 12;
    public static final int RESULT_CODE_REJECT_BIOMETRIC = 13;
    public static final int RESULT_CODE_SNIPPET_VARIABLES_SKIPPED = 14;
    public static final int RESULT_CODE_SET_SSH_KEY_ID = 15;
    public static final int RESULT_CODE_WEB_AUTHN_SIGNATURE_SIGNED = 16;
    public static final int RESULT_CODE_WEB_AUTHN_AUTH_FAILED = 17;

    /**
     * Bundle keys read from resultData in onReceiveResult; the sender must use the same keys for
     * the values to arrive.
     */
    public static final String EXTRA_IDENTITY = "identity";
    public static final String EXTRA_PASSWORD = "password";
    public static final String EXTRA_PASSPHRASE = "passphrase";
    public static final String EXTRA_FAILED_SESSION_ID = "failed_session_id";
    public static final String EXTRA_HOST_CHAIN_SESSION_ID = "host_chain_session_id";
    public static final String EXTRA_HOST_CHAIN_LAST_PORT = "host_chain_last_port";
    public static final String EXTRA_CONNECTION_TYPE = "connection_type";
    public static final String EXTRA_CONNECTION_PORT = "connection_port";
    public static final String EXTRA_SSH_USE_MOSH = "use_mosh";
    public static final String EXTRA_MOSH_COMMAND = "mosh_command";

    public static final String EXTRA_SSH_KEY_ID = "ssh_key_id";
    public static final String EXTRA_SSH_KEY_PUBLIC = "ssh_key_public";
    public static final String EXTRA_SSH_KEY_PRIVATE = "ssh_key_private";
    public static final String EXTRA_SSH_KEY_PASSPHRASE = "ssh_key_passphrase";
    public static final String EXTRA_WEB_AUTHN_SIGNED_SIGNATURE_KEY = "extra_web_authn_signed_signature_key";

    /**
     * Lower-case fragments searched for in the lower-cased prompt text to pick a
     * keyboard-interactive handler.
     */
    private static final String SSH_PROMPT_PASSPHRASE = "passphrase";
    private static final String SSH_PROMPT_PASSWORD = "password";
    private static final String SSH_PROMPT_VERIFICATION_CODE = "verification code";

    /**
     * Texts passed to the dialog when the matching prompt is shown to the user.
     */
    private static final String PASSPHRASE_PROMPT_MESSAGE = "Passphrase: ";
    private static final String PASSWORD_PROMPT_MESSAGE = "Password: ";
    private static final String VERIFICATION_CODE_PROMPT_MESSAGE = "Verification code: ";

    private static final String PROMPT_YUBIKEY_PAM = "YubiKey";

    private Connection mConnection;
    private LibTermiusInfoReceiver mInfoReceiver;
    private LibTermiusConnectListener mConnectListener;
    private LibTermiusSshClient mOptionsListener;
    private HostAppModel mCurrentHost;

    /**
     * Connection parameters the client reads through the getters; the constructor fills them and
     * the setters or the receiver may replace them during authentication. An empty string means
     * nothing is set.
     */
    private String mHostAddress = "";
    private int mPort = 22;
    private String mUsername = "";
    private String mPassword = "";
    private String mPrivateKey = "";
    private String mPublicKey = "";
    /**
     * True when the selected key is a WebAuthn security key; mPrivateKey then stays empty and
     * onSignRequest routes signing through the WebAuthn prompt.
     */
    private boolean isWebAuthnKey = false;
    private WebAuthnAuth webAuthnAuth = null;
    private String mPassphrase  = "";
    /**
     * Passed into each InfoActivityRequest and decides which connection queue openInfoActivity
     * finishes on a success action.
     */
    private boolean mIsTerminalSession;
    private ProxyOptions mProxyOptions;

    private Map<String, String> mEnvironmentVariables;

    private int mKeepAliveInterval;
    private int mKeepAliveWantReply;
    /**
     * Starts true and is turned off in adjustMultiChannelCapabilities for servers whose version
     * string names certain implementations.
     */
    private boolean mCanUseMultipleChannels = true;
    /**
     * One-shot flags so the stored password is offered at most once to a password prompt and once
     * to an empty prompt; later prompts of that kind go to the user.
     */
    private boolean isTriedPassword;
    private boolean isTriedPasswordOnEmptyPrompt;

    /**
     * Last error reported by onError; type and code go into the connection-failed analytics event
     * sent by onFailed.
     */
    private int lastErrorType;
    private int lastErrorCode;
    private String lastErrorMessage = "";

    private Integer mHostChainSessionId = null;
    private String mHostChainKnownHost = null;

    // used to handle Terminal Session
    private com.valmenex.terminal.sessions.common.base.BaseSession mSession;

    private int mSessionId;
    private String originHostAddress = null;
    private String originPort = null;

    /**
     * Latest keyboard-interactive answer typed by the user, written by the receiver on its
     * main-looper handler and read inside the prompt callbacks, hence volatile. mIsCanceled is set
     * when the user closes a dialog as canceled and stops the known-host and failure paths.
     */
    private volatile String mKeyboardInteractive = "";
    private volatile boolean mIsCanceled = false;
    /**
     * mIsConnected follows onConnect and onDisconnect; mIsAuthenticated is set in onConnect and is
     * not cleared anywhere in this class.
     */
    private boolean mIsConnected = false;
    private boolean mIsAuthenticated = false;

    /**
     * Key type and fingerprint of the last known-host question, stored in onPromptYesNo and
     * exposed through the getters.
     */
    private String hostFingerprintType;
    private String hostFingerprint;

    /**
     * Method names matched against AuthInteractiveRequest.getMethods() and passed back in resolve;
     * biometricKeySignMethodName is the JCA signature algorithm used with key store keys.
     */
    private static final String passwordInteractiveMethod = "password";
    private static final String keyboardInteractiveMethod = "keyboard-interactive";
    private static final String publicKeyInteractiveMethod = "publickey";
    private static final String biometricKeySignMethodName = "SHA256withECDSA";

    private ClientStateListener mOnClientStateChanged;

    /**
     * Copies settings out of the connection, with the port falling back to 22 when none is set.
     * Key handling runs in order, so later steps win: a PuTTY key is converted with its
     * passphrase, a biometric alias keeps the public key, a WebAuthn key clears the private key
     * and keeps the public key, and a certificate replaces the public key. Example: an ordinary
     * key with a certificate ends with mPrivateKey holding the key and mPublicKey holding the
     * certificate.
     */
    public SshOptions(Connection connection, LibTermiusResultListener resultListener, int sessionId, boolean isTerminalSession) {
        mConnection = connection;
        mSessionId = sessionId;
        // The receiver must exist before any prompt, since every prompt stores its callback in it.
        mInfoReceiver = new LibTermiusInfoReceiver(this, resultListener);
        mIsTerminalSession = isTerminalSession;

        mHostAddress = connection.getHost();
        // Only an ActiveConnection carries the meta host and port that getKnownhostAlias returns.
        if (connection instanceof ActiveConnection) {
            originHostAddress = ((ActiveConnection) connection).getMetaHostAddress();
            originPort = ((ActiveConnection) connection).getMetaPort();
        }

        SshProperties sshProperties = connection.getSshProperties();

        if (sshProperties != null) {
            SshKeyDBModel sshKeyDBModel = sshProperties.getSshKey();
            mUsername = sshProperties.getUser();
            mPassword = sshProperties.getPassword();
            if (sshProperties.getPort() == null) {
                mPort = 22;
            } else {
                mPort = sshProperties.getPort();
            }

            if (sshKeyDBModel != null) {
                String privateKey = sshKeyDBModel.getPrivateKey();
                String publicKey = sshKeyDBModel.getPublicKey();

                String certificate = findCertificate(sshKeyDBModel.getIdInDatabase());

                if (Keygen.checkPrivateKeyIsPuttyKey(privateKey)) {
                    mPrivateKey = Keygen.generateSshKeyFromPuttyKey(
                            privateKey,
                            sshKeyDBModel.getPassphrase(),
                            true
                    ).getPrivateKey();
                } else {
                    mPrivateKey = privateKey;
                }

                final String biometricAlias = sshKeyDBModel.getBiometricAlias();

                if (biometricAlias != null) {
                    mPublicKey = publicKey;
                }

                // key type 4 is a security key signed through WebAuthn
                isWebAuthnKey = Keygen.getKeyTypeFromPrivateKey(privateKey) == 4;

                if (isWebAuthnKey) {
                    mPrivateKey = "";
                    mPublicKey = publicKey;
                }

                // Checked last so that a certificate overrides the public key set by the biometric
                // or WebAuthn branches.
                if (certificate != null) {
                    mPublicKey = certificate;
                }

                mPassphrase = sshKeyDBModel.getPassphrase();
            }
        }
    }

    /**
     * Returns the material of the first certificate stored for the key id, or null when
     * certificate auth is off in storage or no certificate exists for that key.
     */
    private String findCertificate(long keyId) {
        final TermiusStorage storage = TermiusStorage.getInstance();

        return storage.isCertificateAuthAvailable()
                ? ServiceLocator.getInstance()
                .getSshCertificateDbAdapter()
                .getCertificatesBySshKeyId(keyId)
                .stream()
                .findFirst()
                .map(SshCertificateDBModel::getMaterial)
                .orElse(null)
                : null;
    }

    @Override
    public String getHost() {
        return mHostAddress;
    }

    @Override
    public int getPort() {
        return mPort;
    }

    @Override
    public String getUsername() {
        return mUsername;
    }

    @Override
    public String getPassword() {
        return mPassword;
    }

    @Override
    public String getPrivateKey() {
        return mPrivateKey;
    }

    @Override
    public String getPublicKey() {
        return mPublicKey;
    }

    @Override
    public String getPassphrase() {
        return mPassphrase;
    }

    @Override
    public ProxyOptions getProxyOptions() {
        return mProxyOptions;
    }

    public void setProxyOptions(ProxyOptions proxyOptions) {
        this.mProxyOptions = proxyOptions;
    }

    /**
     * Fetched from the service locator on each call rather than cached here.
     */
    @Override
    public String[] getKnownhosts() {
        return ServiceLocator.getInstance().getKnownHostsLines();
    }

    /**
     * An alias is returned only when both origin host and origin port are set; either one alone
     * yields null.
     */
    @Override
    public KnownhostAlias getKnownhostAlias() {
        return originHostAddress != null && originPort != null
                ? new KnownhostAlias(originHostAddress, originPort)
                : null;
    }

    @Override
    public int getAddressType() {
        return 0;
    }

    @Override
    public Map<String, String> getEnvironmentVariables() {
        return mEnvironmentVariables;
    }

    @Override
    public int getKeepaliveInterval() {
        return mKeepAliveInterval;
    }

    @Override
    public int getKeepaliveWantReply() {
        return mKeepAliveWantReply;
    }

    @Override
    public boolean autoDisconnect() { return true; }

    @Override
    public boolean enableLogging() {
        return true;
    }

    @Override
    public boolean showSessionInfo() {
        return true;
    }

    /**
     * Each check lower-cases the prompt text and looks for its fragment anywhere in it, so 'Enter
     * PASSWORD:' counts as a password prompt.
     */
    private boolean isPromptAskingForVerificationCode(SshPrompt prompt) {
        return prompt.getText().toLowerCase().contains(SSH_PROMPT_VERIFICATION_CODE);
    }

    private boolean isPromptAskingForPassword(SshPrompt prompt) {
        return prompt.getText().toLowerCase().contains(SSH_PROMPT_PASSWORD);
    }

    private boolean isPromptAskingForPassphrase(SshPrompt prompt) {
        return prompt.getText().toLowerCase().contains(SSH_PROMPT_PASSPHRASE);
    }

    /**
     * Blank or whitespace-only text counts as empty.
     */
    private boolean isPromptIsEmpty(SshPrompt prompt) {
        return TextUtils.isEmpty(prompt.getText().trim());
    }

    /**
     * Always asks the user. The accept callback answers with whatever mKeyboardInteractive holds,
     * which the receiver sets from RESULT_CODE_SET_KEYBOARD_INTERACTIVE; if no answer arrived
     * first, the previous value is sent.
     */
    private void handleVerificationCodePrompt(final KeyboardInteractiveRequest request) {
        onPromptKeyboardInteractive(VERIFICATION_CODE_PROMPT_MESSAGE, new PromptCallback() {
            @Override
            public void accept() {
                request.resolve(new String[]{ mKeyboardInteractive });
            }

            @Override
            public void decline() {
                request.cancel();
            }
        });
    }

    /**
     * The first password prompt is answered with the stored password. Any later prompt, or a
     * missing stored password, opens the dialog. Example: if the server asks again after a wrong
     * stored password, that second prompt reaches the user instead of looping on the same value.
     */
    private void handlePasswordPrompt(String password, final KeyboardInteractiveRequest request) {
        if (!isTriedPassword && !TextUtils.isEmpty(password)) {
            isTriedPassword = true;
            request.resolve(new String[]{ password });
        } else {
            onPromptKeyboardInteractive(PASSWORD_PROMPT_MESSAGE, new PromptCallback() {
                @Override
                public void accept() {
                    request.resolve(new String[]{ mKeyboardInteractive });
                }

                @Override
                public void decline() {
                    request.cancel();
                }
            });
        }
    }

    private void handlePassphrasePrompt(final KeyboardInteractiveRequest request) {
        onPromptKeyboardInteractive(PASSPHRASE_PROMPT_MESSAGE, new PromptCallback() {
            @Override
            public void accept() {
                request.resolve(new String[]{ mKeyboardInteractive });
            }

            @Override
            public void decline() {
                request.cancel();
            }
        });
    }

    /**
     * The order of checks decides the handler: verification code, then password, then passphrase,
     * then an empty prompt, then a generic prompt showing the server's text. A text such as
     * 'Password or passphrase' therefore goes to the password handler. An empty prompt gets the
     * stored password once, tracked by a flag separate from the password prompt's flag.
     */
    private void handleKeyboardInteractivePrompt(final SshPrompt prompt,
                                                 final KeyboardInteractiveRequest request) {
        String password = getPassword();

        if (isPromptAskingForVerificationCode(prompt)) {
            handleVerificationCodePrompt(request);
        } else if (isPromptAskingForPassword(prompt)) {
            handlePasswordPrompt(password, request);
        } else if (isPromptAskingForPassphrase(prompt)) {
            handlePassphrasePrompt(request);
        } else if (isPromptIsEmpty(prompt)
                && !isTriedPasswordOnEmptyPrompt
                && !TextUtils.isEmpty(password)
        ) {
            isTriedPasswordOnEmptyPrompt = true;
            request.resolve(new String[]{ password });
        } else {
            onPromptKeyboardInteractive(prompt.getText(), new PromptCallback() {
                @Override
                public void accept() {
                    request.resolve(new String[]{ mKeyboardInteractive });
                }

                @Override
                public void decline() {
                    request.cancel();
                }
            });
        }
    }

    /**
     * Reads the key's KeyInfo through a KeyFactory from the key store provider to learn whether
     * using the key needs user authentication.
     */
    private boolean isBiometricUserAuthenticationRequired(final KeyStore.PrivateKeyEntry privateKeyEntry)
        throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        final KeyFactory keyFactory = KeyFactory.getInstance(
                privateKeyEntry.getPrivateKey().getAlgorithm(),
                TermiusApplication.KEYSTORE_PROVIDER
        );

        return keyFactory.getKeySpec(privateKeyEntry.getPrivateKey(), KeyInfo.class)
                .isUserAuthenticationRequired();
    }

    /**
     * Looks the alias up in the application's key store; a missing entry, or one that is not a
     * private key entry, gives null.
     */
    private KeyStore.PrivateKeyEntry openBiometricKeyFromAndroidKeyStore(final String keyAlias)
            throws UnrecoverableEntryException, KeyStoreException, NoSuchAlgorithmException{
        final KeyStore keyStore = ((TermiusApplication) TermiusApplication.getAppContext()).getKeyStore();
        final KeyStore.Entry keyStoreOfEntry = keyStore.getEntry(keyAlias, null);

        return (keyStoreOfEntry instanceof KeyStore.PrivateKeyEntry)
                ? (KeyStore.PrivateKeyEntry) keyStoreOfEntry
                : null;
    }

    /**
     * initSign runs before the authentication check so that, when authentication is needed, the
     * already initialised Signature can be handed to the biometric prompt. Otherwise the data is
     * signed at once and the request is resolved.
     */
    private void startBiometricSignatureSign(final KeyStore.PrivateKeyEntry privateKeyEntry, final SignRequest signRequest)
            throws NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException,
            NoSuchProviderException, SignatureException {
        final Signature keySignature = Signature.getInstance(biometricKeySignMethodName);

        keySignature.initSign(privateKeyEntry.getPrivateKey());

        if (isBiometricUserAuthenticationRequired(privateKeyEntry)) {
            requestUserSignForBiometricKey(signRequest, keySignature);
        } else {
            keySignature.update(signRequest.getData());
            signRequest.resolve(keySignature.sign());
        }
    }

    /**
     * Parks the Signature in storage as a BiometricPrompt crypto object, registers an acceptor,
     * and then opens the biometric prompt. The data is fed in and signed only after the UI sends
     * an accept result; a decline cancels the request.
     */
    private void requestUserSignForBiometricKey(final SignRequest signRequest, final Signature keySignature) {
        final TermiusStorage sharedPreferencesWrapper = TermiusStorage.getInstance();
        sharedPreferencesWrapper.setBiometricCryptoObject(new BiometricPrompt.CryptoObject(keySignature));
        // Captured now because the signing happens later, inside the callback.
        final byte[] signData = signRequest.getData();
        if (mInfoReceiver != null) {
            mInfoReceiver.addAcceptor(new PromptCallback() {
                @Override
                public void accept() {
                    try {
                        keySignature.update(signData);
                        signRequest.resolve(keySignature.sign());
                        // The success screen is shown only when the options are already marked
                        // connected.
                        if (SshOptions.this.isConnected()) {
                            openInfoActivity("action_success", "");
                        }
                    } catch (SignatureException signatureException) {
                        // A signing failure after the user accepts is logged and cancels the
                        // request.
                        ErrorLogger.INSTANCE.logException(signatureException);
                        signRequest.cancel();
                    }
                }

                @Override
                public void decline() {
                    signRequest.cancel();
                }
            });
        }

        openInfoActivity("action_prompt_biometric_auth", "");
    }

    /**
     * Registers the result listener first, then builds the WebAuthn parameters from the key
     * model's own private key, since mPrivateKey is empty for such keys. The listener resolves
     * with the signed bytes from RESULT_CODE_WEB_AUTHN_SIGNATURE_SIGNED. A decline or failure
     * result passes null and cancels.
     */
    private void requestWebAuthnKeySigning(SshKeyDBModel sshKeyDBModel, SignRequest signRequest) {
        mInfoReceiver.setInfoResultListener(bundle -> {
            final byte[] signature = bundle != null ?
                    bundle.getByteArray(EXTRA_WEB_AUTHN_SIGNED_SIGNATURE_KEY) : null;

            if (signature != null) {
                signRequest.resolve(signature);
                if (isConnected()) {
                    openInfoActivity("action_success", "");
                }
            } else {
                signRequest.cancel();
            }
        });

        final SKKeyInfo skKeyInfo = Keygen.getSKKeyInfoFromOpenSSHPrivateKey(sshKeyDBModel.getPrivateKey(), getPassphrase());
        final String application = skKeyInfo.getApplication();
        final String keyHandle = CoroutineResultCheck.encodeBytes(skKeyInfo.getKeyHandle());
        final String clientData = CoroutineResultCheck.encodeBytes(signRequest.getData());

        // An empty application, key handle or encoded data cancels without opening the prompt;
        // otherwise webAuthnAuth is stored and exposed through getWebAuthnAuth.
        if (TextUtils.isEmpty(application) || TextUtils.isEmpty(keyHandle) || TextUtils.isEmpty(clientData)) {
            signRequest.cancel();
        } else {
            webAuthnAuth = new WebAuthnAuth(application, keyHandle, clientData, sshKeyDBModel.getLabel(), sshKeyDBModel.getKeyType());
            openInfoActivity("action_prompt_web_authn_auth", "");
        }
    }

    /**
     * Ignored once the user has canceled. The analytics label is overwritten in order, so the last
     * matching case wins: SFTP over port forwarding over Mosh over the base type. Example: an SSH
     * connection with Mosh set and SFTP options present is reported as SFTP. The failure dialog is
     * then opened with the message.
     */
    public void onFailed(String message) {
        if (!isCanceled()) {
            SshProperties sshProperties = mConnection.getSafeSshProperties();

            ConnectionType sessionType = mConnection.getType();
            String connectionType = sessionType == ConnectionType.telnet
                    ? "Telnet"
                    : (
                    sessionType == ConnectionType.local
                            ? "Local" : "SSH"
            );
            if (sshProperties.isUseMosh())
                connectionType = "Mosh";
            // isIsPortForwarding returns a boxed Boolean that may be null; null counts as false.
            if (sshProperties.isIsPortForwarding() != null && sshProperties.isIsPortForwarding())
                connectionType = "PortForwarding";

            if (mOptionsListener != null && mOptionsListener.getSftpOptions() != null)
                connectionType = "SFTP";

            Analytics.getInstance().sendConnectionFailedEvent(mConnection, connectionType, lastErrorType, lastErrorCode);
            openInfoActivity("action_failed", message);
        }
    }

    @Override
    public void onLogMessage(int level, int category, String message) {
        // Log lines are dropped when no session or logger is attached.
        if (mSession != null && mSession.getConnectionLogger() != null) {
            mSession.getConnectionLogger().log(level, category, message);
        }
    }

    @Override
    public void onAuthInfo(int method, int stage) {
        Timber.d("onAuthInfo: type %d, state %d", method, stage);
    }

    /**
     * Picks one method by preference: password, then keyboard-interactive, then public key when
     * the database holds at least one non-deleted SSH key. An empty method list cancels.
     */
    @Override
    public void onAuthInteractive(final AuthInteractiveRequest request) {
        String[] methods = request.getMethods();

        if (methods.length == 0) {
            request.cancel();

            return;
        } else if (ArraysKt.contains(methods, passwordInteractiveMethod)) {
            // With no stored password the user is asked. The accept callback reads mPassword,
            // which the receiver fills from RESULT_CODE_SET_PASSWORD, and clears it after use.
            if (TextUtils.isEmpty(getPassword())) {
                onPromptPassword(PASSWORD_PROMPT_MESSAGE, new PromptCallback() {
                    @Override
                    public void accept() {
                        request.resolve(
                                passwordInteractiveMethod,
                                getPassword(),
                                new AuthInteractiveKeyResponse("")
                        );
                        setPassword("");
                    }

                    @Override
                    public void decline() {
                        request.cancel();
                    }
                });
            } else {
                request.resolve(
                    passwordInteractiveMethod,
                    getPassword(),
                    new AuthInteractiveKeyResponse("")
                );
                // Cleared after use so that a later password round finds it empty and asks the
                // user instead of resending the same password.
                mPassword = "";
            }
        } else if (ArraysKt.contains(methods, keyboardInteractiveMethod)) {
            // Keyboard-interactive needs no secret at this point; its answers are supplied in
            // onKeyboardInteractive.
            request.resolve(
                keyboardInteractiveMethod,
                "",
                new AuthInteractiveKeyResponse("")
            );
        } else if (ServiceLocator.getInstance().getSshKeyDbAdapter().getItemsCountWhichNotDeleted() > 0) {
            // Asks the user to pick a key; the receiver's SET_SSH_KEY_ID branch stores the chosen
            // key material before running this acceptor. A private key is sent with its
            // passphrase. Otherwise a public-key-only response is used, as for WebAuthn keys whose
            // private part is cleared. With neither, the request is canceled.
            mInfoReceiver.addAcceptor(new PromptCallback() {
                @Override
                public void accept() {
                    AuthInteractiveKeyResponse privateKeyResponse = null;

                    if (!mPrivateKey.isEmpty()) {
                        privateKeyResponse = new AuthInteractiveKeyResponse(
                                mPrivateKey,
                                mPassphrase
                        );
                    } else if (!mPublicKey.isEmpty()) {
                        privateKeyResponse = new AuthInteractiveKeyResponse(mPublicKey);
                    }

                    if (privateKeyResponse != null) {
                        request.resolve(
                            publicKeyInteractiveMethod,
                            mPassword,
                            privateKeyResponse
                        );
                    } else {
                        request.cancel();
                    }
                }

                @Override
                public void decline() {
                    request.cancel();
                }
            });

            openInfoActivity("action_prompt_ssh_key_interactive", "");
        }
    }

    /**
     * Signing is done only for WebAuthn keys, which go to the security-key prompt, and for keys
     * with a biometric alias, which go to the Android key store. A missing piece on the way
     * (connection, properties, key model, alias or key store entry) cancels the request. Each
     * caught exception is logged and cancels it too.
     */
    @Override
    public void onSignRequest(SignRequest signRequest) {
        Connection connection = getConnection();

        if (connection == null) {
            signRequest.cancel();

            return;
        }

        SshProperties sshProperties = connection.getSshProperties();

        if (sshProperties == null) {
            signRequest.cancel();

            return;
        }

        SshKeyDBModel sshKeyDBModel = sshProperties.getSshKey();
        if (sshKeyDBModel == null) {
            signRequest.cancel();

            return;
        }

        // Checked before the alias because a WebAuthn key is handled without the key store.
        if (isWebAuthnKey) {
            requestWebAuthnKeySigning(sshKeyDBModel, signRequest);
            return;
        }

        final String biometricAlias = sshKeyDBModel.getBiometricAlias();

        if (biometricAlias == null) {
            signRequest.cancel();

            return;
        }

        try {
            final KeyStore.PrivateKeyEntry localBiometricPrivateKey = openBiometricKeyFromAndroidKeyStore(biometricAlias);

            if (localBiometricPrivateKey != null) {
                startBiometricSignatureSign(localBiometricPrivateKey, signRequest);
            } else {
                signRequest.cancel();
            }
        } catch (final KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException e) {
            ErrorLogger.INSTANCE.logException(e);
            signRequest.cancel();
        } catch (NoSuchProviderException e) {
            ErrorLogger.INSTANCE.logException(e);
            signRequest.cancel();
        } catch (InvalidKeyException e) {
            ErrorLogger.INSTANCE.logException(e);
            signRequest.cancel();
        } catch (SignatureException e) {
            ErrorLogger.INSTANCE.logException(e);
            signRequest.cancel();
        } catch (InvalidKeySpecException e) {
            ErrorLogger.INSTANCE.logException(e);
            signRequest.cancel();
        }
    }

    /**
     * Decodes server bytes with the connection's charset; any failure, such as an unknown charset
     * name, yields an empty string.
     */
    @Override
    public String encodeMessage(byte[] message) {
        try {
            return new String(message, mConnection.getCharset());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * For WebAuthn keys, a server OpenSSH version that parses but is not supported writes a
     * warning to the connection log; an unparsable version is not reported.
     */
    @Override
    public void onSessionInfo(SshSessionInfo sshSessionInfo) {
        if (isWebAuthnKey) {
            final Double openSshVersion = OpenSshVersionParser.Companion.parseVersion(sshSessionInfo.getSoftwareVersion());

            if (openSshVersion != null && !Fido2Interactor.Companion.isOpenSshVersionSupported(openSshVersion)) {
                onLogMessage(1, 2, TermiusApplication.getAppContext().getString(R.string.connection_log_message_fido2_detected_unsupported_open_ssh_version, openSshVersion.toString()));
            }
        }

        adjustMultiChannelCapabilities(sshSessionInfo);
    }

    /**
     * Turns multi-channel use off when the lower-cased version string contains any listed
     * fragment, and on otherwise. Example: 'OpenSSH_for_Windows_8.1' contains 'windows' and gives
     * false. A null or empty version leaves the current value.
     */
    private void adjustMultiChannelCapabilities(SshSessionInfo sessionInfo) {
        String softwareVersion = sessionInfo.getSoftwareVersion();
        if (softwareVersion != null && !softwareVersion.isEmpty()) {
            mCanUseMultipleChannels =
                    StringUtils.indexOfAny(softwareVersion.toLowerCase(Locale.ROOT), new String[]{"cisco", "tinyssh", "windows", "winsshd"}) == -1;
        }
    }

    /**
     * A canceled connection refuses the request, and a missing public key fails the connection. A
     * matching key returns without a prompt. A mismatched or unknown key is counted in analytics
     * and then, like any other result, makes the user decide whether to trust it; the dialog shows
     * the alias address when one is given.
     */
    @Override
    public void onKnownhostsRequest(final KnownhostsRequest request) {
        if (isCanceled()) {
            if (request != null) {
                request.cancel();
            }

            return;
        }

        final String publicKey = request.getPublicKey();
        final String fingerprint = request.getFingerprint();

        if (publicKey == null) {
            onFailed("Could not get host's public key.\n\nFingerprint is: " +
                    request.getFingerprint());
            request.cancel();
            return;
        }

        final int checkResult = request.getCheckResult();
        final String eventUuid = mConnection != null ? mConnection.getUUID() : null;

        switch (checkResult) {
            case KNOWNHOST_CHECK_MATCH:
                return;
            case KNOWNHOST_CHECK_MISMATCH:
                Analytics.getInstance().sendHostFingerprintEvent(AvoEvents.AuthField.FINGERPRINT_CHANGED, eventUuid);
                break;
            case KNOWNHOST_CHECK_NOTFOUND:
                Analytics.getInstance().sendHostFingerprintEvent(AvoEvents.AuthField.NEW_FINGERPRINT, eventUuid);
                break;
            default:
                break;
        }

        final KnownhostAlias knownhostAlias = request.getKnownhostAlias();
        final String address;
        if (knownhostAlias != null) {
            // The alias port is already a string, hence %s, while the plain port is an int.
            // Example: alias host srv with port 2222 gives 'srv:2222'.
            address = String.format("%s:%s", knownhostAlias.getHost(), knownhostAlias.getPort());

        } else {
            address = String.format("%s:%d", getHost(), getPort());
        }

        onPromptYesNo(address, request, new PromptCallback() {
            @Override
            public void accept() {
                // Re-reads the key and rechecks the cancel flag, because the user may have
                // canceled while the dialog was open; only then is the key saved and the request
                // resolved.
                String publicKey = request.getPublicKey();
                if (publicKey != null && !isCanceled()) {
                    addPublicKeyToKnownHosts(publicKey, request.getKnownhostAlias());
                    request.resolve();
                } else {
                    onFailed("Could not get host's public key.\nIt seems that " +
                            "connection has already refused.\n\nFingerprint is: " + fingerprint);
                    request.cancel();
                }
            }

            @Override
            public void decline() {
                request.cancel();
            }
        });

    }

    @Override
    public void onError(int type, int code, String message) {
        // Saves the error for onFailed's analytics, then notifies the state listener. That
        // listener must be set through setOnClientStateChangedListener before the client reports
        // anything, since it is used without a null check here and in onConnect and onDisconnect.
        lastErrorType = type;
        lastErrorCode = code;
        lastErrorMessage = message;
        mOnClientStateChanged.onFailed(type, code, message);

        if (mOptionsListener != null) {
            mOptionsListener.onDisconnected();
        }
    }

    @Override
    public void onKeyboardInteractive(KeyboardInteractiveRequest request) {
        // Each prompt is handled in turn against the same request object.
        for (SshPrompt prompt : request.getPrompts()) {
            handleKeyboardInteractivePrompt(prompt, request);
        }
    }

    @Override
    public void onConnect() {
        mIsConnected = true;
        mIsAuthenticated = true;
        mOnClientStateChanged.onConnected();
        if (mOptionsListener != null) {
            mOptionsListener.onConnected();
        }
    }

    @Override
    public void onDisconnect() {
        mIsConnected = false;
        mOnClientStateChanged.onDisconnected();

        if (mOptionsListener != null) {
            mOptionsListener.onDisconnected();
        }
    }

    @Override
    public void onDisconnectMessageReceived(int reason, String message, String language) {
        String eventUuid = mConnection != null ? mConnection.getUUID() : null;

        Analytics.getInstance().sendDisconnectMessageEvent(reason, eventUuid);
    }

    public void unlock() {
    }

    /**
     * Stores the key under '[host]:port', preferring the alias, after trimming surrounding
     * whitespace from the key. Example: host srv, port 22 and no alias gives '[srv]:22'.
     */
    private void addPublicKeyToKnownHosts(String publicKey, KnownhostAlias knownhostAlias) {
        String host = getHost();
        String port = String.valueOf(getPort());
        if (knownhostAlias != null) {
            host = knownhostAlias.getHost();
            port = knownhostAlias.getPort();
        }
        String hostPort = String.format("[%s]:%s", host, port);

        KnownHostsDBModel knownHosts = new KnownHostsDBModel(hostPort, publicKey.trim());
        updateEncryptedWithOfKnownHost(knownHosts);

        KnownHostsHelper.addKnownHost(knownHosts);
    }

    /**
     * Copies the host's encryptedWith onto the known-host record only when the connection has a
     * local host id, the host exists and the user may edit it; otherwise the field keeps the value
     * the model's constructor set.
     */
    private void updateEncryptedWithOfKnownHost(KnownHostsDBModel knownHosts) {
        Long hostLocalId = mConnection.getHostId();

        if (hostLocalId != null) {
            HostDBModel host = ServiceLocator.getInstance()
                    .getHostsDbAdapter()
                    .getItemByLocalId(hostLocalId);

            if (host != null && canUserEditDependentHost(host)) {
                knownHosts.setEncryptedWith(host.getEncryptedWith());
            }
        }
    }

    /**
     * Edit rights depend on the shared-hosts-editable setting and on the host's encryptedWith
     * value.
     */
    private boolean canUserEditDependentHost(HostDBModel hostDBModel) {
        return new VaultAccessChecker(TermiusStorage.getInstance().isSharedHostsEditable()).canEdit(hostDBModel.getEncryptedWith());
    }

    public void setOptionsListener(LibTermiusSshClient optionsListener) {
        mOptionsListener = optionsListener;
    }

    public void setEnvironmentVariables(Map<String, String> environmentVariables) {
        mEnvironmentVariables = environmentVariables;
    }

    public void setKeepAliveInterval(int interval) {
        mKeepAliveInterval = interval;
    }

    public void setKeepAliveWantReply(int wantReply) {
        mKeepAliveWantReply = wantReply;
    }

    public void setHostAddress(String hostAddress) {
        mHostAddress = hostAddress;
    }

    public void setPort(int port) {
        this.mPort = port;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setPrivateKey(String privateKey) { mPrivateKey = privateKey; }

    public void setPublicKey(String publicKey) { mPublicKey = publicKey; }

    public void setPassphrase(String passhprase) {
        mPassphrase = passhprase;
    }

    public void setOriginHost(String originHost){
        this.originHostAddress = originHost;
    }

    public void setOriginPort(String originPort){
        this.originPort = originPort;
    }

    public void setHostChainSessionId(Integer sessionId) {
        mHostChainSessionId = sessionId;
    }

    public void setHostChainKnownHost(String host) {
        mHostChainKnownHost = host;
    }

    public void setSession(com.valmenex.terminal.sessions.common.base.BaseSession session) {
        mSession = session;
    }

    /**
     * Called by the receiver with the user's typed answer; null is written on cancel or decline.
     */
    public final void setKeyboardInteractive(String userInput) {
        mKeyboardInteractive = userInput;
    }

    /**
     * Also hands the listener to the receiver, which calls it when the UI reports the dialog
     * closed.
     */
    public void setConnectListener(LibTermiusConnectListener listener) {
        mConnectListener = listener;
        mInfoReceiver.setConnectListener(listener);
    }

    public void setOnClientStateChangedListener(ClientStateListener listener) {
        mOnClientStateChanged = listener;
    }

    public void setCurrentHost(HostAppModel host) {
        mCurrentHost = host;
    }

    public HostAppModel getCurrentHost() {
        return mCurrentHost;
    }

    public ResultReceiver getInfoReceiver() {
        return mInfoReceiver;
    }

    /**
     * Wraps the action in an InfoActivityRequest and hands it to the config store. If that returns
     * false for a success action, the connection queue for this session's kind is finished and a
     * SessionPlaceholder is posted. If it returns false for any other action, the method opens the
     * dialog and returns that call's result. Otherwise it returns false. Example: 'action_failed'
     * with initiateRequest false returns openDialog()'s value.
     */
    private boolean openInfoActivity(String action, String message) {
        boolean isActionSuccess = action.equals("action_success");

        // A null message becomes empty so the request carries a string.
        if (message == null) {
            message = "";
        }

        InfoActivityRequest infoActivityRequest = new InfoActivityRequest(action, message, mIsTerminalSession, this);
        boolean result = ServiceLocator2.INSTANCE.getConfigStore().initiateRequest(infoActivityRequest);

        if (!result && isActionSuccess) {
            // A non-terminal session finishes the queue of its own kind only: port forwarding for
            // a background session, SFTP for a file-system one.
            if (mIsTerminalSession) {
                NewConnectionFlowQueue.INSTANCE.onFinishTerminalSessionConnecting();
            } else {
                // A null session gives a null type, so neither queue is finished.
                sessions.SessionType type = mSession != null ? mSession.getSessionType() : null;
                if (type == sessions.SessionType.Background) {
                    NewConnectionFlowQueue.INSTANCE.onFinishPortForwardingConnecting();
                } else if (type == sessions.SessionType.FileSystem) {
                    NewConnectionFlowQueue.INSTANCE.onFinishSftpConnecting();
                }
            }

            ServiceHolder.getService().post(new SessionPlaceholder());
        }

        if (!result && !isActionSuccess) {
            return NewConnectionFlowActivity.openDialog();
        }

        return false;
    }

    /**
     * Stores the acceptor, then the fingerprint type and value for the dialog to read, before
     * opening the yes/no prompt for the address.
     */
    public void onPromptYesNo(final String hostAddress, final KnownhostsRequest request,
                              final PromptCallback acceptor) {
        if (mInfoReceiver != null) {
            mInfoReceiver.addAcceptor(acceptor);
        }

        hostFingerprintType = request.getKeyType();
        hostFingerprint = request.getFingerprint();

        openInfoActivity("action_prompt_yes_no", hostAddress);
    }


    public boolean getCanUseMultipleChannels() {
        return mCanUseMultipleChannels;
    }

    public Connection getConnection() { return mConnection; }

    public String getHostFingerprintType() {
        return hostFingerprintType;
    }

    public String getHostFingerprint() {
        return hostFingerprint;
    }

    /**
     * The receiver keeps a single acceptor, so each prompt replaces any callback left from an
     * earlier one.
     */
    public void onPromptPassword(String hostAddress, final PromptCallback acceptor) {
        mInfoReceiver.addAcceptor(acceptor);
        openInfoActivity("action_prompt_password", hostAddress);
    }

    protected void onPromptKeyboardInteractive(String hostAddress, final PromptCallback acceptor) {
        mInfoReceiver.addAcceptor(acceptor);
        openInfoActivity("action_prompt_keyboard_interactive", hostAddress);
    }

    /**
     * Opens the passphrase dialog without an acceptor; the reply goes to the result listener's
     * onSetPassphrase.
     */
    public void onPromptPassphrase(String hostAddress) {
        openInfoActivity("action_prompt_passphrase", hostAddress);
    }

    /**
     * Shows the alias when one is set, else the host.
     */
    public void onPromptUsername() {
        String alias = mConnection.getAlias();
        openInfoActivity("action_prompt_username", TextUtils.isEmpty(alias) ? mConnection.getHost() : alias);
    }

    public void onPromptStartupSnippetVariablesRestricted() {
        openInfoActivity("action_prompt_snippet_variables", null);
    }

    /**
     * Does not open the info dialog; the chain's hosts and the request go to the session manager.
     */
    public void onPromptHostChain(ChainingHost chainingHost) {
        final InfoActivityRequest chainInfoRequest = new InfoActivityRequest(
                "action_prompt_host_chain", "", mIsTerminalSession, this, chainingHost
        );
        final ArrayList<Host> hosts = chainInfoRequest.getChainingHost().getHostList();

        SessionManager.getInstance().connectHostChainSession(hosts, chainInfoRequest);
    }

    public void onPromptConnectionType() {
        openInfoActivity("action_prompt_connection_type", null);
    }

    /**
     * Copies the listener into a local before opening the success screen, then calls it.
     * Port-forwarding sessions also send a connection-established event.
     */
    public void onSuccess() {
        LibTermiusConnectListener connectListener = mConnectListener;
        // A null boxed flag counts as false.
        boolean isPortForwardingSession = mConnection.getSafeSshProperties().isIsPortForwarding() == null ?
                false : mConnection.getSafeSshProperties().isIsPortForwarding();

        if (isPortForwardingSession) {
            Analytics.getInstance().sendConnectionEstablishedEvent(mConnection,
                    AvoEvents.ConnectionType.PORT_FORWARDING.toString());
        }

        openInfoActivity("action_success", "");

        if (connectListener != null) {
            connectListener.onConnect();
        }
    }

    public boolean isCanceled() {
        return mIsCanceled;
    }

    public void setCanceled(boolean canceled) {
        mIsCanceled = canceled;
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    public boolean isAuthenticated() {
        return mIsAuthenticated;
    }

    public String getHostChainKnownHost() {
        return mHostChainKnownHost;
    }

    public Integer getHostChainSessionId() {
        return mHostChainSessionId;
    }

    public final String getKeyboardInteractive() {
        return mKeyboardInteractive;
    }

    public String getOriginHost() {
        return originHostAddress;
    }

    public String getOriginPort() {
        return originPort;
    }

    public com.valmenex.terminal.sessions.common.base.BaseSession getSession() {
        return mSession;
    }

    public int getSessionId() {
        return mSessionId;
    }

    public WebAuthnAuth getWebAuthnAuth() {
        return webAuthnAuth;
    }

    /**
     * Listener which must be implemented to handle
     * actions done in InfoActivity's dialogs.
     */
    public interface LibTermiusResultListener {
        /**
         * Called if user cancels the dialog.
         */
        void onCancel();

        /**
         * Called if user selects an identity.
         *
         * @param identity an identity which was selected
         */
        void onSetIdentity(Identity identity);

        /**
         * Called if user writes a passphrase.
         *
         * @param passphrase string with passphrase typed by user
         */
        void onSetPassphrase(String passphrase);

        /**
         * Called if user retries a failed connection.
         */
        void onRetry(Integer sessionId);

        /**
         * Called if user selects connection type.
         *
         * @param connectionType selected connection type.
         * @param moshPort port selected by user
         * @param useMosh is mosh option checked
         * @param moshCommand mosh command typed by user
         */
        void onConnectionTypeSelected(
                ConnectionType connectionType, int moshPort, boolean useMosh, String moshCommand);

        /**
         * Called if the HostChain is connected by user from InfoActivity.
         *
         * @param sessionId unique ID of HostChain session.
         * @param port last port of the HostChain.
         */
        void onChainConnected(Integer sessionId, int port);

        /**
         * Called after the startup snippet is dropped because its variables were skipped by user.
         */
        void onStartupSnippetVariablesChanged();

    }

    /**
     * Called when the connection is done: by onSuccess, and by the receiver on
     * RESULT_CODE_CLOSE_DIALOG.
     */
    public interface LibTermiusConnectListener {
        void onConnect();
    }

    /**
     * Receives the UI's answers through a Handler on the main looper and routes each result code
     * to the pending acceptor, the parent's setters or the result listener. It holds one acceptor
     * and one info result listener at a time; later registrations replace earlier ones.
     */
    private final class LibTermiusInfoReceiver extends ResultReceiver {

        private LibTermiusResultListener mResultListener;
        private PromptCallback mAcceptor;
        private SshOptions mParent;
        private InfoResultListener infoResultListener;
        private LibTermiusConnectListener mConnectListener;

        public LibTermiusInfoReceiver(SshOptions parent, LibTermiusResultListener resultListener) {
            super(new Handler(Looper.getMainLooper()));
            mParent = parent;
            mResultListener = resultListener;
        }

        public void addAcceptor(PromptCallback acceptor) {
            mAcceptor = acceptor;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            switch (resultCode) {
                // Takes the user's chosen key, reruns the WebAuthn check on the new private key
                // and clears that key if it matches, then runs the acceptor. The acceptor is
                // called without a null check, so it must be registered first. Missing values
                // leave the current ones.
                case RESULT_CODE_SET_SSH_KEY_ID:
                    final String keyPublic = resultData.getString(SshOptions.EXTRA_SSH_KEY_PUBLIC);
                    final String keyPrivate = resultData.getString(SshOptions.EXTRA_SSH_KEY_PRIVATE);
                    final String keyPassphrase = resultData.getString(SshOptions.EXTRA_SSH_KEY_PASSPHRASE);

                    if (keyPublic != null) {
                        mParent.setPublicKey(keyPublic);
                    }

                    if (keyPrivate != null) {
                        // key type 4 is a security key signed through WebAuthn
                        final boolean isWebAuthnKey = Keygen.getKeyTypeFromPrivateKey(keyPrivate) == 4;

                        SshOptions.this.isWebAuthnKey = isWebAuthnKey;
                        if (SshOptions.this.isWebAuthnKey) {
                            mParent.setPrivateKey("");
                        } else {
                            mParent.setPrivateKey(keyPrivate);
                        }
                    }

                    if (keyPassphrase != null) {
                        mParent.setPassphrase(keyPassphrase);
                    }

                    mAcceptor.accept();
                    break;
                case RESULT_CODE_ACCEPT_CONNECTION:
                case RESULT_CODE_ACCEPT_BIOMETRIC:
                    mAcceptor.accept();
                    break;
                // Only stores the password; the pending acceptor runs on a later accept result.
                case RESULT_CODE_SET_PASSWORD:
                    mParent.setPassword(resultData.getString(SshOptions.EXTRA_PASSWORD));
                    break;
                case RESULT_CODE_SET_PASSPHRASE:
                    mResultListener.onSetPassphrase(resultData.getString(SshOptions.EXTRA_PASSPHRASE));
                    break;
                case RESULT_CODE_SET_USERNAME:
                    Identity identity = (Identity) resultData.getParcelable(SshOptions.EXTRA_IDENTITY);
                    mResultListener.onSetIdentity(identity);
                    break;
                // getInt returns 0 when the session id is missing.
                case RESULT_CODE_RETRY_CONNECTION:
                    mResultListener.onRetry(resultData.getInt(SshOptions.EXTRA_FAILED_SESSION_ID));
                    break;
                // Uses the receiver's own connect listener, set through setConnectListener.
                case RESULT_CODE_CLOSE_DIALOG:
                    if (mConnectListener != null) {
                        mConnectListener.onConnect();
                    }
                    break;
                case RESULT_CODE_SET_KEYBOARD_INTERACTIVE:
                    mParent.setKeyboardInteractive(resultData
                            .getString(SshOptions.EXTRA_PASSWORD)
                    );
                    break;
                // Marks the options canceled and wipes typed secrets before telling the listener,
                // so later known-host or failure callbacks see the cancel flag.
                case RESULT_CODE_CLOSE_CANCELED_DIALOG:
                    Analytics.getInstance().sendConnectionCanceledEvent(mConnection, mConnection.getType().name());
                    mParent.setCanceled(true);
                    mParent.setKeyboardInteractive(null);
                    mParent.setPassphrase(null);
                    mParent.setPassword(null);
                    mResultListener.onCancel();
                    break;
                // All three decline paths clear typed secrets, decline the pending acceptor and
                // pass null to the info result listener, which makes a pending WebAuthn signing
                // cancel.
                case RESULT_CODE_DECLINE_CONNECTION:
                case RESULT_CODE_REJECT_BIOMETRIC:
                case RESULT_CODE_WEB_AUTHN_AUTH_FAILED:
                    mParent.setKeyboardInteractive(null);
                    mParent.setPassphrase(null);
                    mParent.setPassword(null);

                    if (mAcceptor != null) {
                        mAcceptor.decline();
                    }

                    if (infoResultListener != null) {
                        infoResultListener.onResult(null);
                    }
                    break;
                // Any type name other than telnet maps to SSH. The Mosh command is read only when
                // Mosh is checked, and the port defaults to 0 when absent.
                case RESULT_CODE_CONNECTION_TYPE_SELECTED:
                    String type = resultData.getString(EXTRA_CONNECTION_TYPE);
                    int port = resultData.getInt(EXTRA_CONNECTION_PORT);

                    boolean useMosh = resultData.getBoolean(EXTRA_SSH_USE_MOSH, false);
                    String moshCommand = useMosh ? resultData.getString(EXTRA_MOSH_COMMAND) : null;

                    ConnectionType connectionType = ConnectionType.ssh;
                    if (ConnectionType.telnet.name().equals(type)) {
                        connectionType = ConnectionType.telnet;
                    }

                    mResultListener.onConnectionTypeSelected(connectionType, port, useMosh, moshCommand);

                    break;
                case RESULT_CODE_HOST_CHAIN_CONNECTED:
                    mResultListener.onChainConnected(
                            resultData.getInt(EXTRA_HOST_CHAIN_SESSION_ID),
                            resultData.getInt(EXTRA_HOST_CHAIN_LAST_PORT)
                    );

                    break;
                // The startup snippet is cleared only for SSH and local connections; other types
                // keep theirs, and the listener is told in either case.
                case RESULT_CODE_SNIPPET_VARIABLES_SKIPPED:
                    ConnectionProperties connectionProperties = null;
                    switch (mConnection.getType()) {
                        case ssh:
                            connectionProperties = mConnection.getSshProperties();
                            break;
                        case local:
                            connectionProperties = mConnection.getLocalProperties();
                            break;
                    }

                    if (connectionProperties != null) {
                        connectionProperties.setStartupSnippet(null);
                    }

                    mResultListener.onStartupSnippetVariablesChanged();
                    break;
                // Passes the whole bundle on; the WebAuthn listener reads the signature from it.
                case RESULT_CODE_WEB_AUTHN_SIGNATURE_SIGNED:
                    if (infoResultListener != null) {
                        infoResultListener.onResult(resultData);
                    }
                    break;
            }
        }

        public void setInfoResultListener(InfoResultListener infoResultListener) {
            this.infoResultListener = infoResultListener;
        }

        public void setConnectListener(LibTermiusConnectListener listener) {
            mConnectListener = listener;
        }

    }
}
