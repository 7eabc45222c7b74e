/*
 * Java face of a native SSH client. connect takes an ISshOptions that supplies host, credentials,
 * proxy and known-host data and receives connection, auth, error and log callbacks. exec,
 * interactiveExec, shell, sftp and portForwarding each take their own options object, which the
 * native side calls back with output, readiness and disconnect events. Every operation method
 * returns void, so results arrive only through those callbacks. close ends the connection in a
 * chosen SshDisconnectMode, and dispose is a separate native call.
 */
package com.valmenex.termius.libtermius;

import com.valmenex.termius.libtermius.sftp.Sftp;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class SshClient {
    /**
     * Values for the type argument of portForwarding.
     */
    public static final int PORT_FORWARDING_DYNAMIC = 2;
    public static final int PORT_FORWARDING_LOCAL = 0;
    public static final int PORT_FORWARDING_REMOTE = 1;
    private long mObj = 0;

    public interface ISftpOptions {
        void onDisconnect();

        void onError(int errorCode, int errorSubcode, String errorMessage);

        void onReady(Sftp sftp);
    }

    public interface IAgentOptions {
        SshAgentStorage getStorage();

        boolean isEnabled();

        void onComplete(boolean isKeyAdded);

        void onPrompt(SshAgentPromptRequest request);

        void onSignRequest(SignRequest request);
    }

    public interface IExecOptions {
        String getCommand();

        default String getShortName() {
            return null;
        }

        void onComplete(int exitCode, byte[] output);

        void onError(int errorCode, int errorSubcode, String errorMessage);
    }

    public interface IInteractiveExecOptions {
        IAgentOptions getAgentOptions();

        String getCommand();

        PtyOptions getPtyOptions();

        void onData(byte[] data);

        void onDisconnect();

        void onReady(RemoteTerminal terminal);
    }

    public interface IShellOptions {
        IAgentOptions getAgentOptions();

        PtyOptions getPtyOptions();

        void onData(byte[] data);

        void onDisconnect(int reason);

        /**
         * No-op by default, so shell handlers need not implement it.
         */
        default void onFinalize() {
        }

        void onReady(RemoteTerminal terminal);
    }

    public interface IPortForwardingOptions {
        String getBindAddress();

        String getHost();

        int getHostPort();

        int getPort();

        void onDisconnect();

        /**
         * Port-forwarding errors are ignored unless this default is overridden.
         */
        default void onError(int errorCode, int errorSubcode, String errorMessage) {
        }

        void onReady(PortForwarding portForwarding);
    }

    public interface ISshOptions {
        boolean autoDisconnect();

        /**
         * Compression, logging and session-info reporting are all off unless these defaults are
         * overridden.
         */
        default boolean enableCompression() {
            return false;
        }

        default boolean enableLogging() {
            return false;
        }

        int getAddressType();

        Map<String, String> getEnvironmentVariables();

        String getHost();

        int getKeepaliveInterval();

        int getKeepaliveWantReply();

        KnownhostAlias getKnownhostAlias();

        String[] getKnownhosts();

        String getPassphrase();

        String getPassword();

        int getPort();

        String getPrivateKey();

        ProxyOptions getProxyOptions();

        String getPublicKey();

        String getUsername();

        void onAuthInfo(int authState, int method);

        void onConnect();

        void onDisconnect();

        void onDisconnectMessageReceived(int reasonCode, String description, String languageTag);

        void onError(int errorCode, int errorSubcode, String errorMessage);

        void onKeyboardInteractive(KeyboardInteractiveRequest request);

        void onKnownhostsRequest(KnownhostsRequest request);

        default void onLogMessage(int severity, int visibility, String message) {
        }

        default void onSessionInfo(SshSessionInfo info) {
        }

        void onSignRequest(SignRequest request);

        default boolean showSessionInfo() {
            return false;
        }

        /**
         * Decodes as UTF-8; Java's String constructor replaces malformed bytes instead of
         * throwing, so the catch is reached for cases such as null data, which yields an empty
         * string.
         */
        default String encodeMessage(byte[] data) {
            try {
                return new String(data, StandardCharsets.UTF_8);
            } catch (Exception e) {
                return "";
            }
        }

        /**
         * Refuses every auth-interactive request unless overridden, so an implementation that
         * wants to answer one must override this and call resolve.
         */
        default void onAuthInteractive(AuthInteractiveRequest request) {
            request.cancel();
        }
    }

    public SshClient() {
        init();
    }

    private native void init();

    public native void close(int mode);

    public native void connect(ISshOptions options);

    public native void dispose();

    public native void exec(IExecOptions options);

    public native void interactiveExec(IInteractiveExecOptions options);

    public native void portForwarding(int type, IPortForwardingOptions options);

    public native void sftp(ISftpOptions options);

    public native void shell(IShellOptions options);

    /**
     * Shorthand for close(SshDisconnectMode.NORMAL), which is mode 0.
     */
    public void close() {
        close(SshDisconnectMode.NORMAL);
    }
}
