// Stand-in for Play Integrity (com.google.android.play:integrity is not served by the package
// registry), only the members the sign-up password screen calls. The human check is a device
// service: the stand-in answers as a device with Google Play services would, with a token that
// carries the request's nonce and the app's package name (see IntegrityManager).
package com.google.android.play.core.integrity;

import android.content.Context;

public final class IntegrityManagerFactory {

    private IntegrityManagerFactory() {
    }

    public static IntegrityManager create(Context context) {
        return new IntegrityManager(context.getPackageName());
    }
}
