// Stand-in for Google's FIDO2 client (com.google.android.gms:play-services-fido), which the package
// registry does not serve: only the members this app calls. It answers as a device without Play
// services and without a security key: no registration can be asked, no credential can be read.
package com.google.android.gms.fido.fido2.api.common;

public class PublicKeyCredential {

    private PublicKeyCredential() {
    }

    /** No authenticator made these bytes here: nothing can be read from them. */
    public static PublicKeyCredential deserializeFromBytes(byte[] serializedBytes) {
        throw new IllegalArgumentException("No FIDO2 credential can be read without an authenticator");
    }

    public AuthenticatorResponse getResponse() {
        throw new IllegalStateException();
    }

    public String toJson() {
        throw new IllegalStateException();
    }
}
