/*
 * Security-key details of the type Keygen.getSKKeyInfoFromOpenSSHPrivateKey returns and
 * Webauthn.generateKeyOnRegistration takes: public key, application, key handle bytes and three
 * flags, all set only in the constructor.
 */
package com.valmenex.termius.libtermius;

public final class SKKeyInfo {
    private String application;
    private boolean flagPINRequired;
    private boolean flagResidentKey;
    private boolean flagUserPresenceRequired;
    private byte[] keyHandle;
    private String pubKey;

    /**
     * The flags come in the order user presence, PIN, resident key, which differs from the field
     * order; swapping them still compiles, since all three are boolean.
     */
    public SKKeyInfo(String pubKey, String application, byte[] keyHandle, boolean flagUserPresenceRequired, boolean flagPINRequired, boolean flagResidentKey) {
        this.pubKey = pubKey;
        this.application = application;
        this.keyHandle = keyHandle;
        this.flagUserPresenceRequired = flagUserPresenceRequired;
        this.flagPINRequired = flagPINRequired;
        this.flagResidentKey = flagResidentKey;
    }

    public String getApplication() {
        return application;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public byte[] getKeyHandle() {
        return keyHandle;
    }

    public String getPubkey() {
        return pubKey;
    }

    public boolean isPINRequired() {
        return flagPINRequired;
    }

    public boolean isResidentKey() {
        return flagResidentKey;
    }

    public boolean isUserPresenceRequired() {
        return flagUserPresenceRequired;
    }
}
