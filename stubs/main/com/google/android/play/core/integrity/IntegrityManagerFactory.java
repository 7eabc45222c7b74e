// Stand-in for Play Integrity (com.google.android.play:integrity is not served by the package
// registry), only the members the sign-up password screen calls: a device without Google Play, so
// every token request fails as the library fails there (API not available) and no token is issued.
package com.google.android.play.core.integrity;

import android.content.Context;

public final class IntegrityManagerFactory {

    private IntegrityManagerFactory() {
    }

    public static IntegrityManager create(Context context) {
        return new IntegrityManager();
    }
}
