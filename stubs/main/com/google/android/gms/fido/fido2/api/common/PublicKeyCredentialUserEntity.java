// Stand-in for Google's FIDO2 client (com.google.android.gms:play-services-fido), which the package
// registry does not serve: only the members this app calls. It answers as a device without Play
// services and without a security key: no registration can be asked, no credential can be read.
package com.google.android.gms.fido.fido2.api.common;

public class PublicKeyCredentialUserEntity {
    private final byte[] id;
    private final String name;
    private final String icon;
    private final String displayName;

    public PublicKeyCredentialUserEntity(byte[] id, String name, String icon, String displayName) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.displayName = displayName;
    }
}
