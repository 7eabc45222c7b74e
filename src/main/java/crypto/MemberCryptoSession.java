/*
 * Builds a native crypto system from an owner public key, an invitee private key and an encrypted
 * key, then delegates encryption, decryption, error reporting and disposal to that single system.
 * The Factory's two methods differ only in input: fromKeyPair takes both keys from one KeyPair,
 * while forMember takes them as separate arrays.
 */
package crypto;

import com.valmenex.termius.libtermius.crypto.Crypto;
import com.valmenex.termius.libtermius.crypto.CryptoSystem;
import com.valmenex.termius.libtermius.crypto.KeyPair;

import kotlin.jvm.internal.Intrinsics;

public final class MemberCryptoSession {
    private final CryptoSystem cryptoSystem;

    public static final class Factory {
        /**
         * The public key taken from the pair must be non-null. The private key is passed on
         * without a check, as the constructor also leaves inviteePrivateKey unchecked.
         */
        public final MemberCryptoSession fromKeyPair(KeyPair keyPair, byte[] encryptedKey) {
            Intrinsics.checkNotNullParameter(keyPair, "keyPair");
            Intrinsics.checkNotNullParameter(encryptedKey, "encryptedKey");
            byte[] publicKey = keyPair.getPublicKey();
            Intrinsics.checkNotNullExpressionValue(publicKey, "getPublicKey(...)");
            byte[] privateKey = keyPair.getPrivateKey();
            return new MemberCryptoSession(publicKey, privateKey, encryptedKey);
        }

        public final MemberCryptoSession forMember(byte[] ownerPublicKey, byte[] inviteePrivateKey, byte[] encryptedKey) {
            Intrinsics.checkNotNullParameter(ownerPublicKey, "ownerPublicKey");
            Intrinsics.checkNotNullParameter(encryptedKey, "encryptedKey");
            return new MemberCryptoSession(ownerPublicKey, inviteePrivateKey, encryptedKey);
        }
    }

    /**
     * A failed Crypto.Init() throws IllegalStateException and no system is created. A null result
     * from ForMember is rejected before it is stored.
     */
    public MemberCryptoSession(byte[] ownerPublicKey, byte[] inviteePrivateKey, byte[] encryptedKey) {
        Intrinsics.checkNotNullParameter(ownerPublicKey, "ownerPublicKey");
        Intrinsics.checkNotNullParameter(encryptedKey, "encryptedKey");
        if (Crypto.Init()) {
            CryptoSystem forMember = Crypto.Systems.ForMember(ownerPublicKey, inviteePrivateKey, encryptedKey);
            Intrinsics.checkNotNullExpressionValue(forMember, "ForMember(...)");
            this.cryptoSystem = forMember;
        } else {
            throw new IllegalStateException("Unable to init crypto system.");
        }
    }

    public final byte[] encrypt(byte[] key) {
        return this.cryptoSystem.encrypt(key);
    }

    public final byte[] decrypt(byte[] key) {
        return this.cryptoSystem.decrypt(key);
    }

    public final int getLastError() {
        return this.cryptoSystem.getLastError();
    }

    public final void dispose() {
        this.cryptoSystem.dispose();
    }

    public final int getLastErrorAndDispose() {
        return this.cryptoSystem.getLastErrorAndDispose();
    }
}
