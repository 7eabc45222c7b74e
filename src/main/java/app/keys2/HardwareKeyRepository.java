/*
 * Finds Android Keystore aliases beginning with "hw_" that can no longer sign.
 * listHardwareKeyAliases walks the keystore's aliases and, unless no biometric is enrolled, probes
 * each private-key entry by initialising a SHA256withECDSA signer. Only aliases whose
 * initialisation throws are returned. Any failure during the walk is rethrown unchecked through
 * sneakyThrow, so callers get keystore exceptions without a throws clause.
 */
package app.keys2;

import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.biometric.BiometricManager;

import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public final class HardwareKeyRepository {

    public static final Companion Companion = new Companion();
    private final BiometricManager biometricManager;
    /**
     * Must already be loaded, because aliases() and getEntry() are called on it directly.
     */
    private final KeyStore keyStore;

    public HardwareKeyRepository(BiometricManager biometricManager, KeyStore keyStore) {
        this.biometricManager = biometricManager;
        this.keyStore = keyStore;
    }

    public final List listHardwareKeyAliases() {
        try {
            // 15 is the authenticator mask passed to canAuthenticate. Only when no biometric is
            // enrolled, which invalidates every such key, is every alias starting with "hw_"
            // listed unprobed; while biometrics are merely unavailable the entries are probed.
            boolean includeEntryCheck = this.biometricManager.canAuthenticate(15) != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
            ArrayList aliases = new ArrayList();

            Enumeration<String> keyAliases = this.keyStore.aliases();
            while (keyAliases.hasMoreElements()) {
                String alias = keyAliases.nextElement();
                if (!alias.startsWith("hw_"))
                    continue;
                if (!includeEntryCheck) {
                    aliases.add(alias);
                    continue;
                }

                // A null protection parameter fetches the entry without a password; secret-key and
                // certificate entries fail the instanceof test below and are never listed.
                KeyStore.Entry entry = this.keyStore.getEntry(alias, (KeyStore.ProtectionParameter) null);
                if (!(entry instanceof KeyStore.PrivateKeyEntry))
                    continue;

                try {
                    // When initSign succeeds the key is still usable and its alias is left out.
                    // KeyPermanentlyInvalidatedException is a subclass of InvalidKeyException, so
                    // it has to be caught first.
                    Signature.getInstance("SHA256withECDSA").initSign(((KeyStore.PrivateKeyEntry) entry).getPrivateKey());
                } catch (KeyPermanentlyInvalidatedException exception) {
                    aliases.add(alias);
                } catch (InvalidKeyException exception) {
                    aliases.add(alias);
                }
            }

            return aliases;
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw statement here only satisfies the compiler's
            // return-path check.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
