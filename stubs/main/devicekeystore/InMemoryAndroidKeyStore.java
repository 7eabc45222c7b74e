// Stand-in for the device's Android key store on a JVM (Robolectric tests, RunApp), which has no
// "AndroidKeyStore" provider: a security provider of that name whose key store keeps its entries
// in memory for the process, and whose AES key generator makes a random key under the alias of the
// KeyGenParameterSpec it is given and keeps it in that store, as the device does. Keys are plain
// key material here; nothing is bound to hardware, so its EC key pair generator refuses a key that
// needs the user's authentication (the biometric keys) as a device without that hardware does. The
// test host installs it before the app starts.
package devicekeystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class InMemoryAndroidKeyStore extends Provider {

    public static final String NAME = "AndroidKeyStore";

    private static final Map<String, KeyStore.Entry> ENTRIES = new LinkedHashMap<>();

    private InMemoryAndroidKeyStore() {
        super(NAME, "1.0", "In-memory stand-in of the Android key store");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", AesKeyGenerator.class.getName());
        put("KeyPairGenerator.EC", EcKeyPairGenerator.class.getName());
    }

    /**
     * Adds the provider once and empties the store, as on a fresh install. A provider of another
     * class loader (a test host's earlier sandbox) is replaced: its key specs are not this one's.
     */
    public static synchronized void install() {
        if (Security.getProvider(NAME) != null && Security.getProvider(NAME).getClass() != InMemoryAndroidKeyStore.class) {
            Security.removeProvider(NAME);
        }
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new InMemoryAndroidKeyStore());
        }
        synchronized (ENTRIES) {
            ENTRIES.clear();
        }
    }

    public static final class Store extends KeyStoreSpi {

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            synchronized (ENTRIES) {
                return ENTRIES.get(alias);
            }
        }

        @Override
        public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protection) {
            synchronized (ENTRIES) {
                ENTRIES.put(alias, entry);
            }
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.Entry entry = engineGetEntry(alias, null);
            if (entry instanceof KeyStore.SecretKeyEntry) {
                return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            }
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                return ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
            }
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.Entry entry = engineGetEntry(alias, null);
            return entry instanceof KeyStore.PrivateKeyEntry ? ((KeyStore.PrivateKeyEntry) entry).getCertificateChain() : null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            return chain == null || chain.length == 0 ? null : chain[0];
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Gives the time of the call for any stored alias, whereas Android's key store gives
            // the time the entry was made.
            return engineContainsAlias(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Only secret keys are taken here, and the password and chain are ignored; Android's
            // key store also imports a private key with its certificate chain.
            if (!(key instanceof SecretKey)) {
                throw new UnsupportedOperationException("only secret keys are imported");
            }
            engineSetEntry(alias, new KeyStore.SecretKeyEntry((SecretKey) key), null);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are not imported in encoded form");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate certificate) {
            // Android's key store does keep trusted certificate entries; here none can be set,
            // which is why engineIsCertificateEntry always answers false.
            throw new UnsupportedOperationException("certificates are not stored");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            synchronized (ENTRIES) {
                ENTRIES.remove(alias);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (ENTRIES) {
                return Collections.enumeration(new java.util.ArrayList<>(ENTRIES.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            synchronized (ENTRIES) {
                return ENTRIES.containsKey(alias);
            }
        }

        @Override
        public int engineSize() {
            synchronized (ENTRIES) {
                return ENTRIES.size();
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate certificate) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the store is not written out");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    public static final class AesKeyGenerator extends KeyGeneratorSpi {

        private KeyGenParameterSpec spec;
        private SecureRandom random;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec naming the alias is required");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is required");
            }
            this.spec = (KeyGenParameterSpec) params;
            this.random = random != null ? random : new SecureRandom();
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec naming the alias is required");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (spec == null) {
                throw new IllegalStateException("not initialised");
            }
            int size = spec.getKeySize() > 0 ? spec.getKeySize() : 256;
            byte[] material = new byte[size / 8];
            random.nextBytes(material);
            // The key is plain material that can be exported, and the spec's purposes, block modes
            // and paddings are not enforced, unlike Android's key store, whose keys give no
            // encoded form and refuse uses the spec did not allow.
            SecretKey key = new SecretKeySpec(material, "AES");
            synchronized (ENTRIES) {
                ENTRIES.put(spec.getKeystoreAlias(), new KeyStore.SecretKeyEntry(key));
            }
            return key;
        }
    }

    /** EC key pairs: a key bound to the user's authentication can't be made here. */
    public static final class EcKeyPairGenerator extends java.security.KeyPairGeneratorSpi {

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new java.security.InvalidParameterException("a key store key pair needs its KeyGenParameterSpec");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (params instanceof KeyGenParameterSpec && ((KeyGenParameterSpec) params).isUserAuthenticationRequired()) {
                throw new InvalidAlgorithmParameterException("no secure hardware to bind the key to the user's authentication");
            }
            // Every EC key pair request fails here, while Android's key store makes EC key pairs
            // from a KeyGenParameterSpec.
            throw new InvalidAlgorithmParameterException("only keys bound to the user's authentication are asked for");
        }

        @Override
        public java.security.KeyPair generateKeyPair() {
            throw new IllegalStateException("not initialized");
        }
    }
}
