/*
 * Contract for turning a string into ciphertext and back again.
 */
package app.keystore;

public interface StringCipher {

    String encrypt(String plaintext);

    String decrypt(String ciphertext);

}
