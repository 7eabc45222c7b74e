/*
 * Static native helpers for SSH key material: format validation, detection of encrypted and PuTTY
 * keys, derivation of public keys and fingerprints, conversion from PuTTY, DER and public key
 * text, key generation and password reset. IKeygenOptions carries the parameters for generation
 * and reset, and results come back as SshKey, SshCertificateInfo or SKKeyInfo.
 */
package com.valmenex.termius.libtermius;

public class Keygen {
    public interface IKeygenOptions {
        /**
         * Codes returned by getEncoding; they are declared out of numeric order and run 0 for
         * NONE, 1 for DES, 2 for DES3, then 3 to 5 for AES.
         */
        int KEY_ENCODING_AES128 = 3;
        int KEY_ENCODING_AES192 = 4;
        int KEY_ENCODING_AES256 = 5;
        int KEY_ENCODING_DES = 1;
        int KEY_ENCODING_DES3 = 2;
        int KEY_ENCODING_NONE = 0;

        int getBits();

        String getComment();

        String getCurve();

        int getEncoding();

        boolean getIncludePublicKey();

        int getKeyType();

        String getPassword();

        int getRounds();
    }

    public static native boolean checkPrivateKeyEncrypted(String privateKey);

    public static native boolean checkPrivateKeyEncryptedWithPassword(String password, String privateKey);

    public static native boolean checkPrivateKeyIsPuttyKey(String privateKey);

    public static native boolean checkPublicKeyIsCertificate(String publicKey);

    public static native boolean checkPuttyKeyIsEncrypted(String puttyKey);

    /**
     * The password comes before the key here, as in checkPrivateKeyEncryptedWithPassword,
     * generateSshCertificateInfo and getSKKeyInfoFromOpenSSHPrivateKey; resetPrivateKeyPassword
     * and generateSshKeyFromPuttyKey take the key first.
     */
    public static native String generatePublicFromPrivate(String password, String privateKey);

    public static native SshCertificateInfo generateSshCertificateInfo(String password, String privateKey);

    public static native SshKey generateSshKey(IKeygenOptions iKeygenOptions);

    public static native String generateSshKeyFromDERPublicKey(byte[] certificateDERBlob);

    public static native SshKey generateSshKeyFromPublicKey(String publicKey);

    public static native SshKey generateSshKeyFromPuttyKey(String puttyKey, String passphrase, boolean is_public);

    public static native int getKeyTypeFromPrivateKey(String privateKey);

    public static native String getPublicKeyFingerprint(String publicKey);

    public static native SKKeyInfo getSKKeyInfoFromOpenSSHPrivateKey(String passphrase, String privateKey);

    public static native SshKey resetPrivateKeyPassword(String privateKey, String oldPassword, IKeygenOptions iKeygenOptions);

    public static native boolean validatePrivateKeyFormat(String privateKey);

    public static native boolean validatePublicKeyFormat(String publicKey);
}
