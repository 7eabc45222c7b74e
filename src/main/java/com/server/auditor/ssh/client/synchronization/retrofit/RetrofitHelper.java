/*
 * Builds Retrofit proxies for the sync API and the password-breach API. Each public sync factory
 * starts an OkHttpClient builder and adds an interceptor that copies every outgoing request and
 * adds device headers, plus an Authorization header when a key is given. It then hands the builder
 * to a private create helper. That helper applies 60-second read and connect timeouts, builds the
 * client and pairs it with a Retrofit builder that differs only in its JSON converter. Base URLs
 * are read from system properties each time a Retrofit builder is made, so a property set
 * afterwards does not affect proxies built earlier.
 */
package com.server.auditor.ssh.client.synchronization.retrofit;

import androidx.annotation.NonNull;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.server.auditor.ssh.client.synchronization.HaveIBeenPwnedRestInterface;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper;

import serialization.JsonFormatProvider;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import com.google.gson.annotations.Expose;

import com.jakewharton.retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

public class RetrofitHelper {

    public static boolean LOG_NETWORK = true;
    /**
     * In seconds, applied to both read and connect timeouts of every sync client.
     */
    private static final int TIMEOUT = 60;
    private static final String sAuthorizationHeader = "Authorization";
    private static final String sXDeviceAppVersion = "X-DEVICE-APP-VERSION";
    private static final String sXDevicePlatform = "X-DEVICE-PLATFORM";
    private static final String sXDevicePlatformGoogle = "Google";
    private static final MediaType contentType = MediaType.get("application/json");
    /**
     * Filled with the key's token, so a token "abc" gives the header value "DeviceToken abc".
     */
    private static final String API_KEY_OF_DEVICE = "DeviceToken %s";
    /** System properties that point the clients at another server (a test's, this machine's). */
    public static final String SYNC_API_URL_PROPERTY = "sync.api.url";
    public static final String PWNED_API_URL_PROPERTY = "pwned.api.url";
    private static final String SYNC_API_URL = "https://api.sync.example/";
    private static final String PWNED_API_URL = "https://api.pwnedpasswords.com/";

    /**
     * Falls back to the built-in address only when the property is unset.
     */
    private static String syncApiUrl() {
        return System.getProperty(SYNC_API_URL_PROPERTY, SYNC_API_URL);
    }

    private static String pwnedApiUrl() {
        return System.getProperty(PWNED_API_URL_PROPERTY, PWNED_API_URL);
    }

    private static void addLoggingInterceptors(OkHttpClient.Builder httpClient) {
    }

    /**
     * Uses addHeader, which appends, so a header of the same name already on the request is kept
     * alongside the new one rather than replaced.
     */
    private static void addDeviceHeaders(Request.Builder requestBuilder) {
        MobileDeviceHelper deviceHelper = new MobileDeviceHelper();
        requestBuilder.addHeader(sXDeviceAppVersion, deviceHelper.getAppVersion());
        requestBuilder.addHeader(sXDevicePlatform, sXDevicePlatformGoogle);
    }

    /**
     * Sends no Authorization header; the converter serializes null fields as explicit JSON nulls.
     */
    public static SyncRestInterface getRegularSyncRestInterface() {

        OkHttpClient.Builder httpClientWithToken = new OkHttpClient.Builder();
        buildHttpClientTimeout(httpClientWithToken);

        httpClientWithToken.addInterceptor(chain -> {
            Request original = chain.request();

            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder()
                    .method(original.method(), original.body());
            addDeviceHeaders(requestBuilder);

            Request request = requestBuilder.build();

            return chain.proceed(request);
        });

        addLoggingInterceptors(httpClientWithToken);

        return createRetrofitInterface(httpClientWithToken);
    }

    /**
     * Same unauthenticated headers as above, but bodies go through kotlinx serialization instead
     * of Gson.
     */
    public static SyncRestInterface getRegularSyncRestInterfaceWithKotlinSerializer() {

        OkHttpClient.Builder httpClientWithToken = new OkHttpClient.Builder();
        buildHttpClientTimeout(httpClientWithToken);

        httpClientWithToken.addInterceptor(chain -> {
            Request original = chain.request();

            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder()
                    .method(original.method(), original.body());
            addDeviceHeaders(requestBuilder);

            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        addLoggingInterceptors(httpClientWithToken);

        return createRetrofitInterfaceWithKotlinSerializer(httpClientWithToken);
    }

    /**
     * The header value is formatted once here, so a proxy keeps sending the token it was built
     * with even if the key changes later.
     */
    public static SyncRestInterface getAuthSyncRestInterface(@NonNull final ApiKey apiKey){
        String apiKeyString = String.format(API_KEY_OF_DEVICE, apiKey.getToken());

        OkHttpClient.Builder httpClientWithToken = new OkHttpClient.Builder();
        httpClientWithToken.addInterceptor(chain -> {
            Request original = chain.request();

            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder()
                    .header(sAuthorizationHeader, apiKeyString)
                    .method(original.method(), original.body());
            addDeviceHeaders(requestBuilder);

            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        addLoggingInterceptors(httpClientWithToken);

        return createRetrofitInterface(httpClientWithToken);
    }

    /**
     * Authenticated like getAuthSyncRestInterface, with nulls serialized, but skipping fields
     * whose Expose annotation turns serialization off.
     */
    public static SyncRestInterface getAuthSyncRestInterfaceIgnoreExpose(@NonNull final ApiKey apiKey){
        String apiKeyString = String.format(API_KEY_OF_DEVICE, apiKey.getToken());

        OkHttpClient.Builder httpClientWithToken = new OkHttpClient.Builder();
        httpClientWithToken.addInterceptor(chain -> {
            Request original = chain.request();

            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder()
                    .header(sAuthorizationHeader, apiKeyString)
                    .method(original.method(), original.body());
            addDeviceHeaders(requestBuilder);

            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        addLoggingInterceptors(httpClientWithToken);

        // Fields marked with Expose(serialize = false) are left out of the JSON.
        return createRetrofitInterfaceIgnoreExpose(httpClientWithToken);
    }

    /**
     * Authenticated proxy whose bodies are encoded with the shared kotlinx Json configuration.
     */
    public static SyncRestInterface getAuthSyncRestInterfaceWithKotlinSerializer(@NonNull final ApiKey apiKey){
        String apiKeyString = String.format(API_KEY_OF_DEVICE, apiKey.getToken());

        OkHttpClient.Builder httpClientWithToken = new OkHttpClient.Builder();
        httpClientWithToken.addInterceptor(chain -> {
            Request original = chain.request();

            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder()
                    .header(sAuthorizationHeader, apiKeyString)
                    .method(original.method(), original.body());
            addDeviceHeaders(requestBuilder);

            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        addLoggingInterceptors(httpClientWithToken);

        return createRetrofitInterfaceWithKotlinSerializer(httpClientWithToken);
    }

    /**
     * Authenticated proxy whose Gson converter leaves null fields out of request bodies.
     */
    public static SyncRestInterface getAuthSyncRestInterfaceWithoutSerializeNulls(@NonNull final ApiKey apiKey){
        String apiKeyString = String.format(API_KEY_OF_DEVICE, apiKey.getToken());

        OkHttpClient.Builder httpClientWithToken = new OkHttpClient.Builder();
        httpClientWithToken.addInterceptor(chain -> {
            Request original = chain.request();

            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder()
                    .header(sAuthorizationHeader, apiKeyString)
                    .method(original.method(), original.body());
            addDeviceHeaders(requestBuilder);

            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        addLoggingInterceptors(httpClientWithToken);

        return createRetrofitInterfaceWithoutSerializeNulls(httpClientWithToken);
    }

    /**
     * Sends only device headers; the copied request keeps the original method and body because
     * newBuilder carries them over.
     */
    public static SyncRestInterface getAuthSyncRestInterface() {
        OkHttpClient.Builder httpClientWithToken = new OkHttpClient.Builder();

        httpClientWithToken.addInterceptor(chain -> {
            Request original = chain.request();

            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder();
            addDeviceHeaders(requestBuilder);

            Request request = requestBuilder.build();

            return chain.proceed(request);
        });

        addLoggingInterceptors(httpClientWithToken);

        return createRetrofitInterfaceWithoutSerializeNulls(httpClientWithToken);
    }

    /**
     * The create helpers set the timeouts themselves, so auth factories that never call
     * buildHttpClientTimeout still get 60-second limits.
     */
    private static SyncRestInterface createRetrofitInterface(OkHttpClient.Builder httpClient) {
        OkHttpClient client = buildHttpClientTimeout(httpClient);

        Retrofit.Builder builder = getRetrofitBuilder();
        Retrofit retrofit = builder.client(client).build();

        return retrofit.create(SyncRestInterface.class);
    }

    private static SyncRestInterface createRetrofitInterfaceIgnoreExpose(OkHttpClient.Builder httpClient) {
        OkHttpClient client = buildHttpClientTimeout(httpClient);

        Retrofit.Builder builder = getRetrofitBuilderIgnoreExpose();
        Retrofit retrofit = builder.client(client).build();

        return retrofit.create(SyncRestInterface.class);
    }

    private static SyncRestInterface createRetrofitInterfaceWithKotlinSerializer(OkHttpClient.Builder httpClient) {
        OkHttpClient client = buildHttpClientTimeout(httpClient);

        Retrofit.Builder builder = getRetrofitBuilderWithKotlinSerializer();
        Retrofit retrofit = builder.client(client).build();

        return retrofit.create(SyncRestInterface.class);
    }

    private static SyncRestInterface createRetrofitInterfaceWithoutSerializeNulls(OkHttpClient.Builder httpClient){
        OkHttpClient client = buildHttpClientTimeout(httpClient);

        Retrofit.Builder builder = getRetrofitBuilderWithoutSerializeNulls();
        Retrofit retrofit = builder.client(client).build();

        return retrofit.create(SyncRestInterface.class);
    }

    /**
     * Mutates the passed builder before building, so the builder also keeps these timeouts
     * afterwards.
     */
    private static OkHttpClient buildHttpClientTimeout(OkHttpClient.Builder httpClient) {
        return httpClient
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS).build();
    }

    /**
     * No OkHttpClient is set here, so Retrofit makes its own default client, which has no device
     * headers and not the 60-second timeouts.
     */
    public static Retrofit getRetrofit() {
        return getRetrofitBuilder().build();
    }

    private static Retrofit.Builder getRetrofitBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Null fields are written as JSON null instead of being omitted.
        gsonBuilder.serializeNulls();

        return new Retrofit.Builder()
                .baseUrl(syncApiUrl())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
    }

    private static Retrofit.Builder getRetrofitBuilderIgnoreExpose(){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        // Skips only fields whose Expose annotation sets serialize to false. Fields
        // without the annotation are always kept.
        gsonBuilder.addSerializationExclusionStrategy(
                new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        Expose serializeField = f.getAnnotation(Expose.class);
                        if (serializeField != null)
                            return !serializeField.serialize();
                        return false;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }
        );

        return new Retrofit.Builder()
                .baseUrl(syncApiUrl())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
    }

    /**
     * Request bodies are sent with the application/json media type held in contentType.
     */
    private static Retrofit.Builder getRetrofitBuilderWithKotlinSerializer() {
        return new Retrofit.Builder()
                .baseUrl(syncApiUrl())
                .addConverterFactory(KotlinSerializationConverterFactory.create(JsonFormatProvider.Companion.getJson(), contentType));
    }

    /**
     * A plain GsonBuilder omits null fields, so absent values are not sent at all.
     */
    private static Retrofit.Builder getRetrofitBuilderWithoutSerializeNulls(){
        GsonBuilder gsonBuilder = new GsonBuilder();
        return new Retrofit.Builder()
                .baseUrl(syncApiUrl())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));

    }

    /**
     * Gets its own 10-second timeouts and no interceptor, so these requests carry no device or
     * Authorization headers.
     */
    public static HaveIBeenPwnedRestInterface getHaveIBeenPwnedRestInterface() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(10, TimeUnit.SECONDS);
        httpClient.connectTimeout(10, TimeUnit.SECONDS);

        addLoggingInterceptors(httpClient);

        // This keeps the 10-second timeouts set above.
        OkHttpClient client = httpClient.build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(pwnedApiUrl())
                .addConverterFactory(ScalarsConverterFactory.create());

        Retrofit retrofit = builder.client(client).build();

        return retrofit.create(HaveIBeenPwnedRestInterface.class);
    }

}
