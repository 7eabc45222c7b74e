/*
 * Test host's stand-in for the native SSH library: the host-key check of a connection, filled in
 * by ShadowSshClient from the server's key and the known hosts the app passed, and answered by the
 * app with resolve (trust the key) or cancel.
 */
package com.valmenex.termius.libtermius;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.concurrent.CompletableFuture;

@Implements(KnownhostsRequest.class)
public class ShadowKnownhostsRequest {
    private int checkResult;
    private String fingerprint;
    private String keyType;
    private KnownhostAlias alias;
    private String publicKey;
    final CompletableFuture<Boolean> answer = new CompletableFuture<>();

    static KnownhostsRequest create(int checkResult, String fingerprint, String keyType,
                                    KnownhostAlias alias, String publicKey) {
        KnownhostsRequest request = new KnownhostsRequest();
        ShadowKnownhostsRequest shadow = Shadow.extract(request);
        shadow.checkResult = checkResult;
        shadow.fingerprint = fingerprint;
        shadow.keyType = keyType;
        shadow.alias = alias;
        shadow.publicKey = publicKey;
        return request;
    }

    static ShadowKnownhostsRequest of(KnownhostsRequest request) {
        return Shadow.extract(request);
    }

    @Implementation
    protected void resolve() {
        answer.complete(true);
    }

    @Implementation
    protected void cancel() {
        answer.complete(false);
    }

    @Implementation
    protected int getCheckResult() {
        return checkResult;
    }

    @Implementation
    protected String getFingerprint() {
        return fingerprint;
    }

    @Implementation
    protected String getKeyType() {
        return keyType;
    }

    @Implementation
    protected KnownhostAlias getKnownhostAlias() {
        return alias;
    }

    @Implementation
    protected String getPublicKey() {
        return publicKey;
    }
}
