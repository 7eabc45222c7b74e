package app.crypto;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import java.lang.reflect.Field;

import crypto.DecryptableField;
import crypto.DecryptionFallback;
import crypto.EncryptedField;

/**
 * Encrypts and decrypts the fields of a sync model that are marked {@link EncryptedField} or
 * {@link DecryptableField}, with the given cipher. encrypt changes the model itself when it is of
 * the given type (the change-password exporters send the model they passed) and returns it;
 * otherwise, and for decrypt, it works on a copy of the model as the given type. Without an
 * account's API key the session leaves the fields as they are.
 */
public final class CryptoSession {

    private static final Gson GSON = new Gson();

    private final BaseCipher cipher;
    private final boolean enabled;

    public CryptoSession(BaseCipher cipher, ApiKey apiKey) {
        this.cipher = cipher;
        this.enabled = apiKey != null;
    }

    public Object encrypt(Object model, Class<?> type) {
        return transform(model, type, true);
    }

    public Object decrypt(Object model, Class<?> type) {
        return transform(model, type, false);
    }

    private Object transform(Object model, Class<?> type, boolean encrypt) {
        if (model == null) {
            return null;
        }
        Object copy = encrypt && type.isInstance(model) ? model : GSON.fromJson(GSON.toJsonTree(model), type);
        if (!enabled) {
            return copy;
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                DecryptableField decryptable = field.getAnnotation(DecryptableField.class);
                if (field.getType() != String.class
                        || (decryptable == null && field.getAnnotation(EncryptedField.class) == null)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    String value = (String) field.get(copy);
                    if (value == null) {
                        continue;
                    }
                    String result = encrypt ? cipher.encrypt(value) : decryptOrNull(value);
                    if (result == null && decryptable != null
                            && decryptable.decryptionFallback() == DecryptionFallback.UNCHANGED) {
                        result = value;
                    }
                    field.set(copy, result);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return copy;
    }

    private String decryptOrNull(String value) {
        try {
            return cipher.decrypt(value);
        } catch (RuntimeException e) {
            // not cipher text (not Base64, or too short for a header)
            return null;
        }
    }
}
