/*
 * Contract for models that encrypt or decrypt their own state with a StringCipher.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.config;

import app.keystore.StringCipher;

public interface Encryptable {
    void decrypt(StringCipher decryptor);

    void encrypt(StringCipher encryptor);
}
