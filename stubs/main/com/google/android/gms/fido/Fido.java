// Stand-in for Google's FIDO2 client (com.google.android.gms:play-services-fido), which the package
// registry does not serve: only the members this app calls. It answers as a device without Play
// services and without a security key: no registration can be asked, no credential can be read.
package com.google.android.gms.fido;

import android.content.Context;

import com.google.android.gms.fido.fido2.Fido2ApiClient;

public final class Fido {

    /** The extra of the registration result that holds the serialized PublicKeyCredential. */
    public static final String FIDO2_KEY_CREDENTIAL_EXTRA = "FIDO2_CREDENTIAL_EXTRA";

    private Fido() {
    }

    public static Fido2ApiClient getFido2ApiClient(Context context) {
        return new Fido2ApiClient(context);
    }
}
