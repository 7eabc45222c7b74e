/*
 * Wraps a native crypto system built from one key pair and exposes only decryption plus a combined
 * error read and cleanup. The nested Factory just forwards its key pair to the constructor.
 */
package crypto;

import com.valmenex.termius.libtermius.crypto.Crypto;
import com.valmenex.termius.libtermius.crypto.CryptoSystem;
import com.valmenex.termius.libtermius.crypto.KeyPair;

import kotlin.jvm.internal.Intrinsics;

public final class KeyPairCryptoSession {
    private final CryptoSystem cryptoSystem;

    public static final class Factory {
        public final KeyPairCryptoSession fromKeyPair(KeyPair keyPair) {
            Intrinsics.checkNotNullParameter(keyPair, "keyPair");
            return new KeyPairCryptoSession(keyPair);
        }
    }

    /**
     * Crypto.Init() must succeed before a system is built, otherwise construction fails with
     * IllegalStateException. A null result from FromKeyPair is rejected before it is stored, so
     * cryptoSystem is never null after construction.
     */
    public KeyPairCryptoSession(KeyPair keyPair) {
        Intrinsics.checkNotNullParameter(keyPair, "keyPair");
        if (Crypto.Init()) {
            CryptoSystem fromKeyPair = Crypto.Systems.FromKeyPair(keyPair);
            Intrinsics.checkNotNullExpressionValue(fromKeyPair, "FromKeyPair(...)");
            this.cryptoSystem = fromKeyPair;
        } else {
            throw new IllegalStateException("Unable to init crypto system.");
        }
    }

    public final byte[] decrypt(byte[] key) {
        return this.cryptoSystem.decrypt(key);
    }

    public final int getLastErrorAndDispose() {
        return this.cryptoSystem.getLastErrorAndDispose();
    }
}
