// Stand-in for Google's FIDO2 client (com.google.android.gms:play-services-fido), which the package
// registry does not serve: only the members this app calls. It answers as a device without Play
// services and without a security key: no registration can be asked, no credential can be read.
package com.google.android.gms.fido.fido2.api.common;

public class PublicKeyCredentialCreationOptions {

    public static final class Builder {

        public Builder setUser(PublicKeyCredentialUserEntity user) {
            return this;
        }

        public PublicKeyCredentialCreationOptions build() {
            return new PublicKeyCredentialCreationOptions();
        }
    }
}
