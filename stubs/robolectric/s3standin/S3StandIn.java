// Test host's stand-in for the AWS S3 service: a small HTTPS server on 127.0.0.1 that keeps buckets
// as folders and objects as files under a root folder, and answers the S3 REST calls the app makes
// (list buckets, list objects, head bucket, get, put, copy and delete objects) with S3's XML. A
// request signed with another access key than the account's is refused as S3 does. install()
// points the app's S3 clients at it through the SDK's regions override file.
package s3standin;

import com.amazonaws.regions.RegionUtils;
import com.amazonaws.regions.Regions;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Each request goes through handle, which checks the access key, splits the path into bucket and
 * key, and answers from the files under root. install and close change the JVM-wide regions
 * property and default HTTPS socket factory, and close puts them back only if install ran first.
 */
public final class S3StandIn implements AutoCloseable {

    private static final String PASSWORD = "standin";
    private static final String REGIONS_OVERRIDE = "com.amazonaws.regions.RegionUtils.fileOverride";

    private final File root;
    private final String accessKey;
    private final HttpsServer server;
    private final SSLContext sslContext;
    private SSLSocketFactory previousFactory;
    private String previousRegions;

    /**
     * Starts serving the buckets under root for the account with the given access key, on a free
     * port of 127.0.0.1, with a self-signed certificate made by the JDK's keytool.
     */
    public S3StandIn(File root, String accessKey) throws Exception {
        this.root = root;
        this.accessKey = accessKey;
        sslContext = selfSignedContext(Files.createTempDirectory("s3standin").toFile());
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * A regions file for the SDK (system property com.amazonaws.regions.RegionUtils.fileOverride):
     * every region's S3 endpoint is this server.
     */
    private File regionsFile(File dir) throws IOException {
        StringBuilder xml = new StringBuilder("<XML><Regions>");
        for (Regions region : Regions.values()) {
            xml.append("<Region><Name>").append(region.getName()).append("</Name><Domain>amazonaws.com</Domain>")
                    .append("<Endpoint><ServiceName>s3</ServiceName><Http>false</Http><Https>true</Https>")
                    .append("<Hostname>127.0.0.1:").append(getPort()).append("</Hostname></Endpoint></Region>");
        }
        xml.append("</Regions></XML>");
        File file = new File(dir, "regions.xml");
        Files.write(file.toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Points the app's S3 clients at this server until close: the SDK's regions file and the
     * default HTTPS trust (this server's certificate).
     */
    public S3StandIn install(File dir) throws IOException {
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        previousRegions = System.getProperty(REGIONS_OVERRIDE);
        System.setProperty(REGIONS_OVERRIDE, regionsFile(dir).getPath());
        RegionUtils.init();
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        return this;
    }

    @Override
    public void close() {
        if (previousFactory != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
            if (previousRegions == null) {
                System.clearProperty(REGIONS_OVERRIDE);
            } else {
                System.setProperty(REGIONS_OVERRIDE, previousRegions);
            }
            RegionUtils.init();
        }
        server.stop(0);
    }

    private static SSLContext selfSignedContext(File dir) throws Exception {
        File store = new File(dir, "standin.p12");
        Process keytool = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=IP:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make the stand-in's certificate");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            // Only the access key id in the Credential part is checked, and the signature is never
            // verified, unlike S3, which refuses a bad signature with 403 SignatureDoesNotMatch.
            if (authorization == null || !authorization.contains("Credential=" + accessKey + "/")) {
                error(exchange, 403, "InvalidAccessKeyId", "The AWS Access Key Id you provided does not exist in our records.");
                return;
            }
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
            String[] parts = path.replaceFirst("^/", "").split("/", 2);
            String bucket = parts[0];
            String key = parts.length > 1 ? parts[1] : "";
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();

            if (bucket.isEmpty()) {
                listBuckets(exchange);
                return;
            }
            File bucketDir = new File(root, bucket);
            if (!bucketDir.isDirectory()) {
                error(exchange, 404, "NoSuchBucket", "The specified bucket does not exist");
                return;
            }
            if (key.isEmpty()) {
                if ("GET".equals(method)) {
                    listObjects(exchange, bucket, bucketDir, query.getOrDefault("prefix", ""));
                } else {
                    // Any method other than GET on a bucket, PUT and DELETE included, answers 200
                    // and changes nothing, unlike S3, where PUT creates the bucket and DELETE
                    // removes an empty one.
                    send(exchange, 200, new byte[0], "HEAD".equals(method));
                }
                return;
            }
            File object = new File(bucketDir, key);
            switch (method) {
                case "GET":
                case "HEAD":
                    if (!object.isFile()) {
                        error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                        return;
                    }
                    // The Content-Type is always application/octet-stream and any Range header is
                    // ignored, unlike S3, which returns the type given at upload and a 206 partial
                    // body for a range.
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    exchange.getResponseHeaders().set("Last-Modified", httpDate(new Date(object.lastModified())));
                    if ("HEAD".equals(method)) {
                        exchange.getResponseHeaders().set("Content-Length", String.valueOf(object.length()));
                        exchange.sendResponseHeaders(200, -1);
                        exchange.close();
                    } else {
                        send(exchange, 200, Files.readAllBytes(object.toPath()), false);
                    }
                    return;
                case "PUT":
                    object.getParentFile().mkdirs();
                    String copySource = exchange.getRequestHeaders().getFirst("x-amz-copy-source");
                    if (copySource != null) {
                        File source = new File(root, URLDecoder.decode(copySource, "UTF-8").replaceFirst("^/", ""));
                        if (!source.isFile()) {
                            error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                            return;
                        }
                        Files.copy(source.toPath(), object.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        // The ETag is always "0", where S3 gives the MD5 of the copied content.
                        xml(exchange, 200, "<CopyObjectResult><LastModified>" + isoDate(new Date(object.lastModified()))
                                + "</LastModified><ETag>\"0\"</ETag></CopyObjectResult>");
                        return;
                    }
                    byte[] body = exchange.getRequestBody().readAllBytes();
                    String payload = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
                    if (payload != null && payload.startsWith("STREAMING-")) {
                        // Chunk signatures are dropped without being checked, unlike S3, which
                        // verifies each one.
                        body = unchunk(body);
                    }
                    Files.write(object.toPath(), body);
                    // The ETag is always "0", where S3 gives the MD5 of the stored content for a
                    // plain put.
                    exchange.getResponseHeaders().set("ETag", "\"0\"");
                    send(exchange, 200, new byte[0], false);
                    return;
                case "DELETE":
                    Files.deleteIfExists(object.toPath());
                    exchange.sendResponseHeaders(204, -1);
                    exchange.close();
                    return;
                default:
                    error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
            }
        } catch (RuntimeException e) {
            error(exchange, 500, "InternalError", String.valueOf(e.getMessage()));
        }
    }

    private void listBuckets(HttpExchange exchange) throws IOException {
        StringBuilder xml = new StringBuilder("<ListAllMyBucketsResult><Owner><ID>owner</ID><DisplayName>owner</DisplayName></Owner><Buckets>");
        File[] buckets = root.listFiles(File::isDirectory);
        if (buckets != null) {
            for (File bucket : buckets) {
                xml.append("<Bucket><Name>").append(escape(bucket.getName())).append("</Name><CreationDate>")
                        .append(isoDate(new Date(bucket.lastModified()))).append("</CreationDate></Bucket>");
            }
        }
        xml.append("</Buckets></ListAllMyBucketsResult>");
        xml(exchange, 200, xml.toString());
    }

    private void listObjects(HttpExchange exchange, String bucket, File bucketDir, String prefix) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(bucketDir.toPath())) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        StringBuilder xml = new StringBuilder("<ListBucketResult><Name>").append(escape(bucket))
                .append("</Name><Prefix>").append(escape(prefix)).append("</Prefix><MaxKeys>1000</MaxKeys><IsTruncated>false</IsTruncated>");
        for (Path file : files) {
            String key = bucketDir.toPath().relativize(file).toString().replace(File.separatorChar, '/');
            if (!key.startsWith(prefix)) {
                continue;
            }
            xml.append("<Contents><Key>").append(escape(key)).append("</Key><LastModified>")
                    .append(isoDate(new Date(file.toFile().lastModified()))).append("</LastModified><ETag>\"0\"</ETag><Size>")
                    .append(file.toFile().length()).append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
        }
        xml.append("</ListBucketResult>");
        xml(exchange, 200, xml.toString());
    }

    /** Takes the data out of an aws-chunked body: "size;chunk-signature=...\r\n data \r\n" parts. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < body.length) {
            int lineEnd = pos;
            while (lineEnd + 1 < body.length && !(body[lineEnd] == '\r' && body[lineEnd + 1] == '\n')) {
                lineEnd++;
            }
            String header = new String(body, pos, lineEnd - pos, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(body, lineEnd + 2, size);
            pos = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return values;
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        xml(exchange, status, "<Error><Code>" + code + "</Code><Message>" + escape(message)
                + "</Message><RequestId>0</RequestId></Error>");
    }

    private static void xml(HttpExchange exchange, int status, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        send(exchange, status, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8), false);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, boolean headOnly) throws IOException {
        exchange.getResponseHeaders().set("x-amz-request-id", "0");
        if (headOnly) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        }
        exchange.close();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String isoDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static String httpDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
