// Stand-in for Play Integrity's error (see IntegrityManagerFactory).
package com.google.android.play.core.integrity;

public class IntegrityServiceException extends Exception {

    public static final int API_NOT_AVAILABLE = -1;

    private final int errorCode;

    IntegrityServiceException(int errorCode) {
        super("Integrity API error (" + errorCode + "): Integrity API is not available.");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
