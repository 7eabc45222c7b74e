// Stand-in for Play Integrity's answer (see IntegrityManagerFactory): the token IntegrityManager makes.
package com.google.android.play.core.integrity;

public abstract class IntegrityTokenResponse {
    public abstract String token();
}
