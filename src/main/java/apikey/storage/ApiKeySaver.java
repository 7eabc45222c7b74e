/*
 * Saves an API key once the team encryption keys have been set up. saveKey writes the encoded key
 * into the API key's username and passes the key and the encrypted data to
 * EncryptionKeyManager.setupTeamKeys. When that setup succeeds, finishSave checks that the key
 * storage holds every key. Only then does it store the API key, mark the app authorized and end
 * the login. Setup failures and missing keys reach the caller only through SaveCallback.onError,
 * and success reaches it only through onSuccess.
 */
package apikey.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import app.crypto.EncryptionKeyManager;
import app.crypto.EncryptionKeyStorage;
import app.keystore.migration.ApiKeyStorage;
import app.keystore2.KeyValueStorage;

import kotlin.Unit;

public final class ApiKeySaver {

    private final SaveCallback callback;
    private final KeyValueStorage encryptedKeyValueStorage;
    
    public interface SaveCallback {

        void onSuccess();

        void onError(@NonNull String errorDescription);
    }

    public ApiKeySaver(@NonNull KeyValueStorage encryptedKeyValueStorage, @NonNull SaveCallback callback) {
        this.encryptedKeyValueStorage = encryptedKeyValueStorage;
        this.callback = callback;
    }

    /**
     * Returns Unit.INSTANCE in every case, so the caller learns whether the save worked only
     * through the callback.
     */
    @Nullable
    public final Object saveKey(@NonNull ApiKey apiKey,
                                @NonNull String encodedIceKey,
                                int publicKeyVersion,
                                @NonNull byte[] iceEncryptedEncryptionData) {

        EncryptionKeyManager keyManager = new EncryptionKeyManager();
        // The username is set before setupTeamKeys so that this same ApiKey object carries the
        // encoded key when finishSave stores it.
        apiKey.setUsername(encodedIceKey);
        EncryptionKeyStorage encryptionKeyStorage = new EncryptionKeyStorage(keyManager.getTermiusKeyStorage());
        keyManager.setupTeamKeys(apiKey, iceEncryptedEncryptionData, publicKeyVersion, () -> {
            this.finishSave(encryptionKeyStorage, this, apiKey);
            }, new EncryptionKeyManager.ErrorCallback() {
            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
        return Unit.INSTANCE;
    }

    private static final void finishSave(@NonNull EncryptionKeyStorage encryptionKeyStorage,
                                         @NonNull ApiKeySaver this$0,
                                         @NonNull ApiKey apiKey) {
        // Nothing is stored and the login flags stay untouched unless every key is present;
        // otherwise the caller only gets the error text.
        if (encryptionKeyStorage.hasAllKeys()) {
            ApiKeyStorage.INSTANCE.saveApiKey(this$0.encryptedKeyValueStorage, apiKey);
            TermiusStorage.getInstance().onApiKeySaved();
            TermiusStorage.getInstance().setAuthorized(true);
            TermiusApplication.setLoginInProgress(false);
            this$0.callback.onSuccess();
        } else {
            this$0.callback.onError("Some keys unexpectedly empty");
        }
        
    }
}
