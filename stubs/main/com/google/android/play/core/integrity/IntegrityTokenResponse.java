// Stand-in for Play Integrity's answer (see IntegrityManagerFactory): never handed out here.
package com.google.android.play.core.integrity;

public abstract class IntegrityTokenResponse {
    public abstract String token();
}
