package app.di;

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import javax.crypto.SecretKey;

/**
 * The account's key material as the ciphers and the key manager read and store it.
 * <ul>
 * <li>The personal key pair: withIv stores the public key (read as keyBytes and verifier), withSalt
 * the private key (read as encryptedKey and nonce), withVerifier the personal key sealed to the
 * pair (read as iv), withAlias the private key encrypted with the password (Base64).</li>
 * <li>withMac stores the public key of the member who sealed the team key (read as salt).</li>
 * <li>withMasterKey and withSessionKey store the keys derived from the password; without them the
 * storage is locked.</li>
 * </ul>
 */
public interface CryptoConfig {

    ApiKey getApiKey();

    boolean isEnabled();

    boolean isSynchronized();

    boolean isLocked();

    /** The password hash revision, or null when none is stored. */
    Integer getVersion();

    byte[] getKeyBytes();

    byte[] getVerifier();

    byte[] getEncryptedKey();

    byte[] getNonce();

    byte[] getIv();

    byte[] getSalt();

    SecretKey getMasterKey();

    SecretKey getSessionKey();

    void withIv(byte[] publicKey);

    void withSalt(byte[] privateKey);

    void withVerifier(byte[] encryptedPersonalKey);

    void withAlias(String encryptedPrivateKey);

    /** The private key encrypted with the password (Base64), as withAlias stored it; null without one. */
    String getEncryptedPersonalKey();

    void withMac(byte[] teamKeyIssuerPublicKey);

    void withMasterKey(SecretKey masterKey);

    void withSessionKey(SecretKey sessionKey);

    void withSyncEnabled(boolean enabled);
}
