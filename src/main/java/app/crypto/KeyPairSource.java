package app.crypto;

import com.valmenex.termius.libtermius.crypto.KeyPair;

/**
 * Supplies a key pair object and the key as raw bytes.
 */
public interface KeyPairSource {
    public KeyPair getKeyPair();
    public byte[] getKeyBytes();
}
