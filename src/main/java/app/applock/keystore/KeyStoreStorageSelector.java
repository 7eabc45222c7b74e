/*
 * Chooses and initializes the key-value backend for app lock data from an SDK level recorded once
 * in the repository and from whether a key store is present. The first call records the current
 * level and later calls keep the stored one, so existing data stays with the backend that wrote
 * it. Level 0 selects PreferencesKeyValueStorage, levels below 23 select RsaKeyStorage, and higher
 * levels select AesGcmKeyStorage. Failures are rethrown when the repository already holds data;
 * otherwise the preferences backend is used and level 0 is recorded.
 */
package app.applock.keystore;

import java.security.KeyStore;

import app.di.KeyValueRepository;
import app.keystore2.KeyStoreStateException;
import app.keystore2.KeyValueStorage;
import logging.ErrorLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class KeyStoreStorageSelector {
    public static final Companion Companion = new Companion(null);
    private final String sdkVersionKey = "applock_storage_api_int";

    public final KeyValueStorage applyStorageStrategy(KeyStore keyStore, KeyValueRepository keyValueRepository, int sdkInt) {
        Intrinsics.checkNotNullParameter(keyValueRepository, "keyValueRepository");
        // Taken before any write, so the version entry added below does not make a new repository
        // count as non-empty.
        boolean isEmpty = keyValueRepository.getAll().keySet().isEmpty();
        KeyValueStorage storage;
        try {
            int storedSdkInt;
            if(!keyValueRepository.contains(this.sdkVersionKey)) {
                keyValueRepository.edit().putInt(this.sdkVersionKey, sdkInt).commit();
                storedSdkInt = sdkInt;
            }
            else {
                storedSdkInt = keyValueRepository.getInt(this.sdkVersionKey, sdkInt);
            }

            // A stored level above the running one, such as 29 stored and 26 running, is logged,
            // but the backend is still chosen from the stored level.
            if(storedSdkInt > sdkInt) {
                String message = "Actual sdk version is lower than currently uses " + storedSdkInt + '/' + sdkInt + '.';
                ErrorLogger.INSTANCE.logException(new KeyStoreStateException(message));
                ErrorLogger.INSTANCE.logMessage(message);
            }

            // Level 0 is the persisted marker for the PreferencesKeyValueStorage backend and stays
            // chosen once written.
            if(storedSdkInt == 0) {
                keyValueRepository.edit().putInt(this.sdkVersionKey, 0).commit();
                storage = new PreferencesKeyValueStorage(keyValueRepository);
            }
            else if(keyStore == null) {
                // Existing data cannot be read without a key store, so this case fails; an empty
                // repository instead switches to level 0 for good.
                if(!isEmpty) {
                    ErrorLogger.INSTANCE.logMessage("AndroidKeyStore is required to decrypt data (sdkInt " + storedSdkInt + ')');
                    // This exception is caught by the handler below, logged there, and rethrown
                    // because the repository is not empty.
                    throw new KeyStoreStateException("");
                }

                keyValueRepository.edit().putInt(this.sdkVersionKey, 0).commit();
                storage = new PreferencesKeyValueStorage(keyValueRepository);
            }
            else if(storedSdkInt < 23) {
                storage = new RsaKeyStorage(keyStore, keyValueRepository);
            }
            else {
                storage = new AesGcmKeyStorage(keyStore, keyValueRepository);
            }

            // Initialization runs inside the try block, so its failures take the same
            // fallback-or-rethrow path as failures in the selection above.
            storage.initialize();
        }
        catch(Throwable throwable) {
            ErrorLogger.INSTANCE.logException(throwable);
            // Rethrowing keeps stored data from being handed to a backend that cannot read it.
            if(!isEmpty) {
                throw throwable;
            }

            // Nothing stored yet, so fall back to the storage that needs no key store
            keyValueRepository.edit().putInt(this.sdkVersionKey, 0).commit();
            PreferencesKeyValueStorage fallbackStorage = new PreferencesKeyValueStorage(keyValueRepository);
            storage = fallbackStorage;
            fallbackStorage.initialize();
        }

        return storage;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
