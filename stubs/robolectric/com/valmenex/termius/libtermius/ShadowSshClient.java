/*
 * Test host's stand-in for the native SSH library (com.valmenex.termius.libtermius.SshClient, whose
 * native part can't be had): the SSH work is done by Apache MINA SSHD. connect opens the session
 * on a thread of its own, checks the server's key against the known hosts the app passes (asking
 * the app when it is new or changed), authenticates in rounds the app answers (a key the
 * connection carries first, then password, keyboard-interactive or a chosen key), and reports
 * connect, errors, log lines and disconnect through the options' callbacks on the main looper.
 * shell, interactiveExec, exec and portForwarding open their channels or forwardings on the open
 * session. HTTP and SOCKS proxies and agent forwarding are not served here: a connection that
 * asks for a proxy fails with a log line saying so.
 */
package com.valmenex.termius.libtermius;

import org.apache.sshd.client.channel.ChannelExec;
import org.apache.sshd.client.channel.ChannelShell;
import org.apache.sshd.client.channel.ClientChannelEvent;
import org.apache.sshd.client.channel.PtyCapableChannelSession;
import org.apache.sshd.client.config.hosts.HostConfigEntryResolver;
import org.apache.sshd.client.future.AuthFuture;
import org.apache.sshd.client.auth.keyboard.UserInteraction;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.client.session.ClientUserAuthService;
import org.apache.sshd.common.NamedResource;
import org.apache.sshd.common.channel.PtyChannelConfiguration;
import org.apache.sshd.common.config.keys.FilePasswordProvider;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.keyprovider.KeyIdentityProvider;
import org.apache.sshd.common.util.net.SshdSocketAddress;
import org.apache.sshd.common.util.security.SecurityUtils;
import org.apache.sshd.core.CoreModuleProperties;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.client.auth.password.PasswordIdentityProvider;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.PublicKey;
import java.time.Duration;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

@Implements(SshClient.class)
public class ShadowSshClient {
    /** Error types handed to onError: the stage that failed. */
    static final int ERROR_CONNECTION = 1;
    static final int ERROR_HOST_KEY = 2;
    static final int ERROR_AUTH = 3;
    static final int ERROR_CHANNEL = 4;

    private static final long TIMEOUT_MS = 30_000;
    private static final String[] ALL_METHODS = {"publickey", "keyboard-interactive", "password"};

    private org.apache.sshd.client.SshClient mina;
    private volatile ClientSession session;
    private volatile SshClient.ISshOptions options;
    private volatile boolean connected;
    private volatile boolean keyboardInteractiveRound;
    private final AtomicBoolean ended = new AtomicBoolean();
    private final AtomicInteger openChannels = new AtomicInteger();
    private volatile boolean interactiveClosed;

    /** The MINA session of a connected client, for the stand-ins of the other channels (SFTP). */
    public static ClientSession session(SshClient client) {
        ShadowSshClient shadow = Shadow.extract(client);
        return shadow.session;
    }

    /** The SFTP channel on the open session, served by the SFTP stand-in. */
    @Implementation
    protected void sftp(SshClient.ISftpOptions sftpOptions) {
        com.valmenex.termius.libtermius.sftp.SftpStandIn.open(session, sftpOptions);
    }

    @Implementation
    protected void init() {
    }

    @Implementation
    protected void connect(SshClient.ISshOptions sshOptions) {
        options = sshOptions;
        Thread thread = new Thread(() -> run(sshOptions), "ssh-stand-in-" + sshOptions.getHost());
        thread.setDaemon(true);
        thread.start();
    }

    private void run(SshClient.ISshOptions o) {
        if (o.getProxyOptions() != null) {
            fail(o, ERROR_CONNECTION, "Proxies are not served by the test host's SSH stand-in");
            return;
        }
        mina = org.apache.sshd.client.SshClient.setUpDefaultClient();
        mina.setHostConfigEntryResolver(HostConfigEntryResolver.EMPTY);
        mina.setKeyIdentityProvider(KeyIdentityProvider.EMPTY_KEYS_PROVIDER);
        mina.setPasswordIdentityProvider(PasswordIdentityProvider.EMPTY_PASSWORDS_PROVIDER);
        mina.setServerKeyVerifier((clientSession, remote, key) -> verifyHostKey(o, key));
        mina.setUserInteraction(new KeyboardInteractive(o));
        mina.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        if (o.getKeepaliveInterval() > 0) {
            CoreModuleProperties.HEARTBEAT_INTERVAL.set(mina, Duration.ofSeconds(o.getKeepaliveInterval()));
            // The app passes its keep-alive max count here: keep-alives then ask for a reply, and
            // the connection ends after that many go unanswered.
            if (o.getKeepaliveWantReply() > 0) {
                CoreModuleProperties.HEARTBEAT_NO_REPLY_MAX.set(mina, o.getKeepaliveWantReply());
            }
        }
        mina.start();
        log(o, Logging.SEVERITY_INFO, "Connecting to " + o.getHost() + " port " + o.getPort());
        ClientSession s;
        try {
            s = mina.connect(o.getUsername(), o.getHost(), o.getPort())
                    .verify(TIMEOUT_MS).getSession();
        } catch (IOException | RuntimeException e) {
            fail(o, ERROR_CONNECTION, "Connection failed: " + rootMessage(e));
            return;
        }
        session = s;
        s.addCloseFutureListener(future -> onSessionClosed(o));
        try {
            if (!authenticate(o, s)) {
                return;
            }
        } catch (IOException | RuntimeException e) {
            fail(o, s.isOpen() ? ERROR_AUTH : ERROR_HOST_KEY, "Authentication failed: " + e.getMessage());
            return;
        }
        connected = true;
        log(o, Logging.SEVERITY_INFO, "Authenticated");
        String serverVersion = s.getServerVersion();
        StandInCallbacks.post(() -> {
            o.onSessionInfo(new SshSessionInfo("2.0", serverVersion));
            o.onConnect();
        });
    }

    /**
     * The server's key is matched against the "host key" lines the app keeps ("[host]:port" or a
     * bare host for port 22): 0 match, 1 the host has another key, 2 not found. The app is told in
     * every case; it answers only a key that does not match.
     */
    private boolean verifyHostKey(SshClient.ISshOptions o, PublicKey key) {
        String entry = PublicKeyEntry.toString(key);
        KnownhostAlias alias = o.getKnownhostAlias();
        String host = alias != null ? alias.getHost() : o.getHost();
        String port = alias != null ? alias.getPort() : String.valueOf(o.getPort());
        int result = 2;
        String[] knownHosts = o.getKnownhosts();
        if (knownHosts != null) {
            for (String line : knownHosts) {
                String[] parts = line == null ? new String[0] : line.trim().split("\\s+");
                if (parts.length < 3 || !namesHost(parts[0], host, port)) {
                    continue;
                }
                if (entry.startsWith(parts[1] + " " + parts[2])) {
                    result = 0;
                    break;
                }
                result = 1;
            }
        }
        KnownhostsRequest request = ShadowKnownhostsRequest.create(
                result, KeyUtils.getFingerPrint(key), KeyUtils.getKeyType(key), alias, entry);
        StandInCallbacks.post(() -> o.onKnownhostsRequest(request));
        if (result == 0) {
            return true;
        }
        boolean trusted = Boolean.TRUE.equals(
                StandInCallbacks.await(ShadowKnownhostsRequest.of(request).answer));
        if (!trusted) {
            log(o, Logging.SEVERITY_ERROR, "Host key was not accepted");
        }
        return trusted;
    }

    private static boolean namesHost(String names, String host, String port) {
        for (String name : names.split(",")) {
            if (name.equals("[" + host + "]:" + port) || ("22".equals(port) && name.equals(host))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A key the connection carries is offered first; then each round asks the app which of the
     * methods the server still accepts to try, until one succeeds, the app cancels or the server
     * closes the session.
     */
    private boolean authenticate(SshClient.ISshOptions o, ClientSession s) throws IOException {
        String privateKey = o.getPrivateKey();
        KeyPair ownKey = privateKey != null && !privateKey.isEmpty() ? loadKey(s, privateKey, o.getPassphrase()) : null;
        if (ownKey != null) {
            s.addPublicKeyIdentity(ownKey);
            boolean ok = tryAuth(s);
            s.removePublicKeyIdentity(ownKey);
            if (ok) {
                return true;
            }
            log(o, Logging.SEVERITY_WARNING, "Key was refused");
        } else if (tryAuth(s)) {
            // A key that can't be read counts as none: this first round also waits for the key
            // exchange (the host key's check included) before the app is asked for a method.
            return true;
        }
        while (s.isOpen()) {
            AuthInteractiveRequest request = ShadowAuthInteractiveRequest.create(serverMethods(s));
            StandInCallbacks.post(() -> o.onAuthInteractive(request));
            ShadowAuthInteractiveRequest.Answer answer =
                    StandInCallbacks.await(ShadowAuthInteractiveRequest.of(request).answer);
            if (answer == null) {
                log(o, Logging.SEVERITY_ERROR, "Authentication cancelled");
                s.close(true);
                fail(o, ERROR_AUTH, DisconnectReason.DISCONNECT_REASON_AUTH_CANCELLED_BY_USER,
                        "Authentication cancelled by user");
                return false;
            }
            boolean ok;
            if ("password".equals(answer.method)) {
                String password = answer.password == null ? "" : answer.password;
                s.addPasswordIdentity(password);
                ok = tryAuth(s);
                s.removePasswordIdentity(password);
            } else if ("keyboard-interactive".equals(answer.method)) {
                keyboardInteractiveRound = true;
                ok = tryAuth(s);
                keyboardInteractiveRound = false;
            } else if ("publickey".equals(answer.method) && answer.key != null
                    && !answer.key.getPrivateKey().isEmpty()) {
                KeyPair keyPair = loadKey(s, answer.key.getPrivateKey(), answer.key.getPassphrase());
                ok = false;
                if (keyPair != null) {
                    s.addPublicKeyIdentity(keyPair);
                    ok = tryAuth(s);
                    s.removePublicKeyIdentity(keyPair);
                }
            } else {
                ok = false;
            }
            if (ok) {
                return true;
            }
            log(o, Logging.SEVERITY_WARNING, "Authentication with " + answer.method + " failed");
        }
        fail(o, ERROR_AUTH, "Connection closed during authentication");
        return false;
    }

    private static String rootMessage(Throwable e) {
        Throwable root = e;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        return root.getMessage();
    }

    private static boolean tryAuth(ClientSession s) throws IOException {
        AuthFuture future = s.auth();
        future.await(TIMEOUT_MS);
        return future.isSuccess();
    }

    /** The methods the server named in its last refusal. */
    @SuppressWarnings("unchecked")
    private static String[] serverMethods(ClientSession s) {
        try {
            ClientUserAuthService service = s.getService(ClientUserAuthService.class);
            Field field = ClientUserAuthService.class.getDeclaredField("serverMethods");
            field.setAccessible(true);
            List<String> methods = (List<String>) field.get(service);
            if (methods != null) {
                return methods.toArray(new String[0]);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Not known: every method is offered.
        }
        return ALL_METHODS.clone();
    }

    private KeyPair loadKey(ClientSession s, String privateKey, String passphrase) {
        try {
            Iterable<KeyPair> pairs = SecurityUtils.loadKeyPairIdentities(s, NamedResource.ofName("key"),
                    new ByteArrayInputStream(privateKey.getBytes(StandardCharsets.UTF_8)),
                    FilePasswordProvider.of(passphrase == null ? "" : passphrase));
            Iterator<KeyPair> it = pairs == null ? null : pairs.iterator();
            return it != null && it.hasNext() ? it.next() : null;
        } catch (Exception e) {
            log(options, Logging.SEVERITY_ERROR, "Could not read the key: " + e.getMessage());
            return null;
        }
    }

    /** Keyboard-interactive prompts go to the app in the rounds it chose that method for. */
    private final class KeyboardInteractive implements UserInteraction {
        private final SshClient.ISshOptions o;

        KeyboardInteractive(SshClient.ISshOptions o) {
            this.o = o;
        }

        @Override
        public boolean isInteractionAllowed(ClientSession clientSession) {
            return keyboardInteractiveRound;
        }

        @Override
        public String[] interactive(ClientSession clientSession, String name, String instruction,
                                    String lang, String[] prompt, boolean[] echo) {
            if (prompt.length == 0) {
                return new String[0];
            }
            KeyboardInteractiveRequest request =
                    ShadowKeyboardInteractiveRequest.create(name, instruction, prompt);
            StandInCallbacks.post(() -> o.onKeyboardInteractive(request));
            String[] answers = StandInCallbacks.await(ShadowKeyboardInteractiveRequest.of(request).answer);
            if (answers == null) {
                return null;
            }
            // One answer serves every prompt of the round when the app gave fewer.
            String[] filled = Arrays.copyOf(answers, prompt.length);
            for (int i = answers.length; i < prompt.length; i++) {
                filled[i] = answers.length > 0 ? answers[answers.length - 1] : "";
            }
            return filled;
        }

        @Override
        public String getUpdatedPassword(ClientSession clientSession, String prompt, String lang) {
            return null;
        }
    }

    private void onSessionClosed(SshClient.ISshOptions o) {
        if (connected && ended.compareAndSet(false, true)) {
            log(o, Logging.SEVERITY_INFO, "Disconnected");
            StandInCallbacks.post(o::onDisconnect);
        }
    }

    private void fail(SshClient.ISshOptions o, int type, String message) {
        fail(o, type, 0, message);
    }

    private void fail(SshClient.ISshOptions o, int type, int code, String message) {
        if (ended.compareAndSet(false, true)) {
            log(o, Logging.SEVERITY_ERROR, message);
            StandInCallbacks.post(() -> o.onError(type, code, message));
        }
    }

    private static void log(SshClient.ISshOptions o, int severity, String message) {
        if (o != null && o.enableLogging()) {
            StandInCallbacks.post(() -> o.onLogMessage(severity, Logging.VISIBILITY_USER, message));
        }
    }

    @Implementation
    protected void close(int mode) {
        ClientSession s = session;
        if (s != null) {
            s.close(mode != SshDisconnectMode.NORMAL);
        }
    }

    @Implementation
    protected void dispose() {
        ClientSession s = session;
        if (s != null) {
            s.close(true);
        }
        org.apache.sshd.client.SshClient client = mina;
        if (client != null) {
            Thread stop = new Thread(client::stop, "ssh-stand-in-stop");
            stop.setDaemon(true);
            stop.start();
        }
    }

    @Implementation
    protected void shell(SshClient.IShellOptions shellOptions) {
        onChannelThread(() -> {
            ChannelShell channel = session.createShellChannel();
            applyPty(channel, shellOptions.getPtyOptions());
            applyEnvironment(channel);
            startInteractive(channel, shellOptions::onData, () -> shellOptions.onReady(ShadowRemoteTerminal.create(channel)),
                    exitStatus -> {
                        shellOptions.onDisconnect(exitStatus);
                        shellOptions.onFinalize();
                    });
        }, e -> fail(options, ERROR_CHANNEL, "Shell failed: " + e.getMessage()));
    }

    @Implementation
    protected void interactiveExec(SshClient.IInteractiveExecOptions execOptions) {
        onChannelThread(() -> {
            PtyChannelConfiguration pty = new PtyChannelConfiguration();
            ChannelExec channel = session.createExecChannel(execOptions.getCommand(), pty, null);
            applyPty(channel, execOptions.getPtyOptions());
            startInteractive(channel, execOptions::onData, () -> execOptions.onReady(ShadowRemoteTerminal.create(channel)),
                    exitStatus -> execOptions.onDisconnect());
        }, e -> StandInCallbacks.post(execOptions::onDisconnect));
    }

    @Implementation
    protected void exec(SshClient.IExecOptions execOptions) {
        onChannelThread(() -> {
            ChannelExec channel = session.createExecChannel(execOptions.getCommand());
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            channel.setOut(output);
            channel.setErr(new ByteArrayOutputStream());
            openChannels.incrementAndGet();
            try {
                channel.open().verify(TIMEOUT_MS);
                channel.waitFor(EnumSet.of(ClientChannelEvent.CLOSED), 0);
            } finally {
                closeWithLastChannel();
            }
            Integer exitStatus = channel.getExitStatus();
            byte[] bytes = output.toByteArray();
            StandInCallbacks.post(() -> execOptions.onComplete(exitStatus == null ? -1 : exitStatus, bytes));
        }, e -> StandInCallbacks.post(() -> execOptions.onError(ERROR_CHANNEL, 0, String.valueOf(e.getMessage()))));
    }

    @Implementation
    protected void portForwarding(int type, SshClient.IPortForwardingOptions forwardingOptions) {
        onChannelThread(() -> {
            String bindAddress = forwardingOptions.getBindAddress() == null || forwardingOptions.getBindAddress().isEmpty()
                    ? "127.0.0.1" : forwardingOptions.getBindAddress();
            SshdSocketAddress bind = new SshdSocketAddress(bindAddress, forwardingOptions.getPort());
            SshdSocketAddress target = new SshdSocketAddress(forwardingOptions.getHost(), forwardingOptions.getHostPort());
            SshdSocketAddress bound;
            switch (type) {
                case SshClient.PORT_FORWARDING_LOCAL:
                    bound = session.startLocalPortForwarding(bind, target);
                    break;
                case SshClient.PORT_FORWARDING_REMOTE:
                    bound = session.startRemotePortForwarding(bind, target);
                    break;
                case SshClient.PORT_FORWARDING_DYNAMIC:
                    bound = session.startDynamicPortForwarding(bind);
                    break;
                default:
                    throw new IOException("Unknown forwarding type " + type);
            }
            int port = bound.getPort();
            session.addCloseFutureListener(future -> StandInCallbacks.post(forwardingOptions::onDisconnect));
            StandInCallbacks.post(() -> forwardingOptions.onReady(ShadowPortForwarding.create(port)));
        }, e -> StandInCallbacks.post(() -> forwardingOptions.onError(ERROR_CHANNEL, 0, String.valueOf(e.getMessage()))));
    }

    private void applyPty(PtyCapableChannelSession channel, PtyOptions pty) {
        if (pty != null) {
            channel.setPtyType(pty.getTerminalType());
            channel.setPtyColumns(pty.getWidth());
            channel.setPtyLines(pty.getHeight());
        }
    }

    private void applyEnvironment(PtyCapableChannelSession channel) {
        Map<String, String> env = options.getEnvironmentVariables();
        if (env != null) {
            for (Map.Entry<String, String> variable : env.entrySet()) {
                channel.setEnv(variable.getKey(), variable.getValue());
            }
        }
    }

    /**
     * Output goes to onData as it comes; when the channel closes the exit status goes to onClosed,
     * and the session ends with its last channel, an exec's too, when the app asked for autoDisconnect.
     */
    private void startInteractive(PtyCapableChannelSession channel, Consumer<byte[]> onData, Runnable onReady,
                                  Consumer<Integer> onClosed) throws IOException {
        OutputStream toApp = new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                byte[] data = Arrays.copyOfRange(b, off, off + len);
                StandInCallbacks.post(() -> onData.accept(data));
            }
        };
        channel.setOut(toApp);
        channel.setErr(toApp);
        openChannels.incrementAndGet();
        channel.addCloseFutureListener(future -> {
            Integer exitStatus = channel.getExitStatus();
            StandInCallbacks.post(() -> onClosed.accept(exitStatus == null ? 0 : exitStatus));
            interactiveClosed = true;
            closeWithLastChannel();
        });
        channel.open().verify(TIMEOUT_MS);
        StandInCallbacks.post(onReady);
    }

    /** Once an interactive channel has closed, the session ends with its last channel (an exec's too). */
    private void closeWithLastChannel() {
        ClientSession s = session;
        if (openChannels.decrementAndGet() == 0 && interactiveClosed && options.autoDisconnect() && s != null) {
            s.close(false);
        }
    }

    private interface ChannelWork {
        void run() throws IOException;
    }

    private void onChannelThread(ChannelWork work, Consumer<Exception> onFailure) {
        Thread thread = new Thread(() -> {
            try {
                if (session == null) {
                    throw new IOException("Not connected");
                }
                work.run();
            } catch (IOException | RuntimeException e) {
                onFailure.accept(e);
            }
        }, "ssh-stand-in-channel");
        thread.setDaemon(true);
        thread.start();
    }
}
