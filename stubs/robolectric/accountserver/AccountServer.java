// Test host's stand-in for the app's account-and-sync server, which can't be had here: a small HTTP
// server for the REST API under sync.api.url and a gRPC server (TLS) for the SRP sign-in at
// grpc.login.target, both on 127.0.0.1 at free ports. It keeps accounts, their devices and API keys,
// and what each part's routes keep, in memory. start() (called by the test application, so by every
// test and by the start command) forgets all of it and points the app at this server.
//
// Each part's endpoints stand in a routes class of their own in this folder, whose constructor
// takes this server and calls route(...) and grpc(...); it is registered with one line in the
// constructor below. What a routes class keeps beside the accounts lives in state(...), which
// start() empties.
package accountserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerCallHandler;
import io.grpc.ServerServiceDefinition;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.okhttp.SslSocketFactoryServerCredentials;

public final class AccountServer {

    /** The PKCS12 key store (password "standin") whose certificate the test JVM trusts; build/prepare.py makes it. */
    public static final String KEYSTORE_PROPERTY = "accountserver.keystore";
    private static final String KEYSTORE_PASSWORD = "standin";

    private static AccountServer current;

    /** Starts the server on first use, forgets all it keeps, and points the app's clients at it. */
    public static synchronized AccountServer start() {
        try {
            if (current == null) {
                current = new AccountServer();
            }
        } catch (Exception e) {
            throw new IllegalStateException("The account server stand-in could not start", e);
        }
        current.reset();
        System.setProperty("sync.api.url", current.baseUrl());
        System.setProperty("pwned.api.url", current.baseUrl() + "pwned/");
        System.setProperty("grpc.login.target", "127.0.0.1:" + current.grpc.getPort());
        return current;
    }

    /** The running server, for tests that set up what another device or the server side holds. */
    public static AccountServer current() {
        return current;
    }

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final SecureRandom random = new SecureRandom();

    private final HttpServer http;
    private final Server grpc;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, ServerServiceDefinition.Builder> services = new LinkedHashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<Class<?>, Object> states = new HashMap<>();
    private int lastId;
    /** The lowest app version served (requireAppVersion), or null for any. */
    private String minimumAppVersion;

    private AccountServer() throws Exception {
        new AccountRoutes(this);
        new SrpLoginService(this);
        new SecurityRoutes(this);
        new SyncRoutes(this);
        new SignInRoutes(this);
        new TeamRoutes(this);
        new PlanRoutes(this);
        new InAppMessageRoutes(this);
        new AccountScreenRoutes(this);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        // A thread per exchange: a request whose client went away mid-body (a test's app ended)
        // must not hold up the others.
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "accountserver-http");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        OkHttpServerBuilder builder = OkHttpServerBuilder.forPort(new InetSocketAddress("127.0.0.1", 0),
                SslSocketFactoryServerCredentials.create(tlsContext().getSocketFactory()));
        for (ServerServiceDefinition.Builder service : services.values()) {
            builder.addService(service.build());
        }
        grpc = builder.build().start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private synchronized void reset() {
        accounts.clear();
        states.clear();
        lastId = 0;
        minimumAppVersion = null;
    }

    // ---- what the server keeps ----

    /** A new id, unique among everything this server hands out (accounts, devices, entities). */
    public synchronized int nextId() {
        return ++lastId;
    }

    /** Random bytes as Base64 text: salts and tokens. */
    public String randomBase64(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * An account that signs in with the given email and password bytes (the bytes the app's sign-in
     * hands to SRP), as sign-up would leave it: SRP salt and verifier, key-derivation salts, a
     * personal vault, and no key set yet (the app makes and uploads one at its first sign-in).
     */
    public synchronized Account addAccount(String email, byte[] password) {
        Account account = new Account(nextId(), nextId(), email);
        account.identifier = email.toLowerCase();
        account.salt = randomBase64(16);
        account.hmacSalt = randomBase64(16);
        account.verifier = SrpLoginService.verifier(account.identifier, password, Base64.getDecoder().decode(account.salt));
        // the personal vault, under the id the app gives it (-1024)
        account.vaults.add(new Account.Vault(-1024, "Personal", null, "Owner", false));
        accounts.add(account);
        return account;
    }

    /** The account with this email (case ignored), or null. */
    public synchronized Account account(String email) {
        for (Account account : accounts) {
            if (account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts);
    }

    /** Signs a device in to the account: it gets a new API key. */
    public synchronized Account.Device addDevice(Account account, String name, String osVersion, String token) {
        Account.Device device = new Account.Device(account, nextId(), randomBase64(30), name, osVersion, token);
        account.devices.add(device);
        return device;
    }

    /** The device signed in with this API key, or null. */
    public synchronized Account.Device device(String token) {
        for (Account account : accounts) {
            for (Account.Device device : account.devices) {
                if (device.apiKey.equals(token)) {
                    return device;
                }
            }
        }
        return null;
    }

    /** From now on the account refresh answers an app older than the given version (dotted numbers) that it is outdated (490). */
    public synchronized void requireAppVersion(String minimum) {
        minimumAppVersion = minimum;
    }

    /** Whether the app's version (its X-DEVICE-APP-VERSION header) is below the minimum a test's own call set. */
    synchronized boolean isOutdated(String appVersion) {
        if (minimumAppVersion == null) {
            return false;
        }
        String[] have = (appVersion == null ? "" : appVersion).split("\\.");
        String[] need = minimumAppVersion.split("\\.");
        for (int i = 0; i < need.length; i++) {
            int part = i < have.length && have[i].matches("\\d+") ? Integer.parseInt(have[i]) : 0;
            if (part != Integer.parseInt(need[i])) {
                return part < Integer.parseInt(need[i]);
            }
        }
        return false;
    }

    /** What a routes class keeps beside the accounts; made on first use, emptied by start(). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T state(Class<T> type, Supplier<T> create) {
        return (T) states.computeIfAbsent(type, k -> create.get());
    }

    // ---- registration ----

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /**
     * Serves method and path (relative to the base URL, "{}" matching one path segment). With
     * signedIn, a request without the API key of a signed-in device is refused with 401.
     */
    public void route(String method, String pattern, boolean signedIn, Handler handler) {
        routes.add(new Route(method, pattern.split("/", -1), signedIn, handler));
    }

    /** Adds a gRPC method to its service (the service is named by the method's full name). */
    public <Q, R> void grpc(MethodDescriptor<Q, R> method, ServerCallHandler<Q, R> handler) {
        services.computeIfAbsent(method.getServiceName(), ServerServiceDefinition::builder).addMethod(method, handler);
    }

    // ---- HTTP ----

    /** One request: its path parameters ("{}" segments, in order), query, body, signed-in device and app version. */
    public static final class Call {
        public final String method;
        public final List<String> params;
        public final Map<String, String> query;
        public final String body;
        public final Account.Device device;
        public final String appVersion;
        private final Gson gson;

        Call(String method, List<String> params, Map<String, String> query, String body, Account.Device device,
             String appVersion, Gson gson) {
            this.method = method;
            this.params = params;
            this.query = query;
            this.body = body;
            this.device = device;
            this.appVersion = appVersion;
            this.gson = gson;
        }

        public Account account() {
            return device == null ? null : device.account;
        }

        public <T> T body(Class<T> type) {
            return gson.fromJson(body, type);
        }
    }

    public static final class Reply {
        final int status;
        final byte[] body;
        /** Headers beside the content type, such as a throttled call's Retry-After. */
        final Map<String, String> headers = new LinkedHashMap<>();

        private Reply(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        public static Reply json(int status, String json) {
            return new Reply(status, json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply status(int status) {
            return new Reply(status, new byte[0]);
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Gson of the server (nulls kept), for replies built from objects. */
    public Reply json(int status, Object body) {
        return Reply.json(status, gson.toJson(body));
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final boolean signedIn;
        final Handler handler;

        Route(String method, String[] pattern, boolean signedIn, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.signedIn = signedIn;
            this.handler = handler;
        }

        List<String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != pattern.length) {
                return null;
            }
            List<String> params = new ArrayList<>();
            for (int i = 0; i < path.length; i++) {
                if (pattern[i].equals("{}")) {
                    params.add(path[i]);
                } else if (!pattern[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").replaceFirst("^/", "");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = Reply.status(404);
            for (Route route : routes) {
                List<String> params = route.match(exchange.getRequestMethod(), path.split("/", -1));
                if (params == null) {
                    continue;
                }
                Account.Device device = signedInDevice(exchange.getRequestHeaders().getFirst("Authorization"));
                if (route.signedIn && device == null) {
                    reply = Reply.json(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
                } else {
                    synchronized (this) {
                        reply = route.handler.handle(new Call(exchange.getRequestMethod(), params,
                                query(exchange.getRequestURI().getRawQuery()), body, device,
                                exchange.getRequestHeaders().getFirst("X-DEVICE-APP-VERSION"), gson));
                    }
                }
                break;
            }
        } catch (Exception e) {
            reply = Reply.json(500, gson.toJson(Map.of("detail", String.valueOf(e))));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        reply.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Account.Device signedInDevice(String authorization) {
        if (authorization == null || !authorization.startsWith("DeviceToken ")) {
            return null;
        }
        return device(authorization.substring("DeviceToken ".length()));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static SSLContext tlsContext() throws Exception {
        String path = System.getProperty(KEYSTORE_PROPERTY);
        if (path == null) {
            throw new IOException("No key store for the gRPC server: system property " + KEYSTORE_PROPERTY);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
