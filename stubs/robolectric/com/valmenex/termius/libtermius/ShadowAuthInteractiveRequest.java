/*
 * Test host's stand-in for the native SSH library: one round of authentication, naming the methods
 * the server still accepts; the app answers with the method to try and its password or key, or
 * cancels.
 */
package com.valmenex.termius.libtermius;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.concurrent.CompletableFuture;

@Implements(AuthInteractiveRequest.class)
public class ShadowAuthInteractiveRequest {
    /** The app's answer: the method, its password and key; null when cancelled. */
    static final class Answer {
        final String method;
        final String password;
        final AuthInteractiveKeyResponse key;

        Answer(String method, String password, AuthInteractiveKeyResponse key) {
            this.method = method;
            this.password = password;
            this.key = key;
        }
    }

    private String[] methods;
    final CompletableFuture<Answer> answer = new CompletableFuture<>();

    static AuthInteractiveRequest create(String[] methods) {
        AuthInteractiveRequest request = new AuthInteractiveRequest();
        ShadowAuthInteractiveRequest shadow = Shadow.extract(request);
        shadow.methods = methods;
        return request;
    }

    static ShadowAuthInteractiveRequest of(AuthInteractiveRequest request) {
        return Shadow.extract(request);
    }

    @Implementation
    protected void resolve(String method, String password, AuthInteractiveKeyResponse response) {
        answer.complete(new Answer(method, password, response));
    }

    @Implementation
    protected void cancel() {
        answer.complete(null);
    }

    @Implementation
    protected String[] getMethods() {
        return methods;
    }
}
