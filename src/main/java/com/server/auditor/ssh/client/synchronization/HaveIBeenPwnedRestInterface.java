/*
 * Declares a Retrofit endpoint that fetches, as a Kotlin coroutine, the text body returned for
 * range/ plus a hash prefix, sending a fixed User-Agent.
 */
package com.server.auditor.ssh.client.synchronization;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface HaveIBeenPwnedRestInterface {
    @Headers({
            "User-Agent: ExampleClient"
    })
    @GET("range/{f5ch}")
    Object requestPasswordBreachCheck(@Path("f5ch") String hashPrefix, Continuation<? super Response<String>> continuation);
}
