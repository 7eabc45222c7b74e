package com.valmenex.termius.libtermius;

import org.apache.sshd.common.NamedResource;
import org.apache.sshd.common.config.keys.FilePasswordProvider;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.OpenSshCertificate;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.config.keys.PublicKeyEntryResolver;
import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyEncryptionContext;
import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyPairResourceWriter;
import org.apache.sshd.common.util.buffer.Buffer;
import org.apache.sshd.common.util.buffer.ByteArrayBuffer;
import org.apache.sshd.common.util.security.SecurityUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.PublicKey;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;

/**
 * The test host's stand-in for the native library's key functions (Keygen's native methods):
 * real keys made and read with java.security and Apache MINA SSHD (sshd-common). Generated private
 * keys are written in the OpenSSH format; OpenSSH and PEM (PKCS#1, PKCS#8) private keys are read,
 * with or without a passphrase. An encoding other than none encrypts the OpenSSH key with AES-CTR
 * (128 or 192 bits for those AES encodings, 256 bits otherwise) under a bcrypt KDF.
 */
@Implements(Keygen.class)
public class ShadowKeygen {

    private static final String PUTTY_HEADER = "PuTTY-User-Key-File-";
    private static final String CERTIFICATE_SUFFIX = "-cert-v01@openssh.com";
    private static final String OPENSSH_MAGIC = "openssh-key-v1\0";

    /** A private key could not be read with the password given (none, or a wrong one). */
    private static final class PasswordNeeded extends Exception {
    }

    @Implementation
    protected static SshKey generateSshKey(Keygen.IKeygenOptions options) throws Exception {
        int type = options.getKeyType();
        KeyPair pair;
        switch (type) {
            case SshKey.KEY_TYPE_RSA:
                pair = KeyUtils.generateKeyPair(KeyPairType.RSA, options.getBits() > 0 ? options.getBits() : 3072);
                break;
            case SshKey.KEY_TYPE_DSA:
                pair = KeyUtils.generateKeyPair(KeyPairType.DSA, options.getBits() > 0 ? options.getBits() : 1024);
                break;
            case SshKey.KEY_TYPE_ECDSA:
                String curve = options.getCurve() == null || options.getCurve().isEmpty() ? "nistp256" : options.getCurve();
                int bits = Integer.parseInt(curve.substring("nistp".length()));
                pair = KeyUtils.generateKeyPair("ecdsa-sha2-" + curve, bits);
                break;
            case SshKey.KEY_TYPE_ED25519:
                pair = KeyUtils.generateKeyPair(KeyPairType.ED25519, 256);
                break;
            default:
                throw new IllegalArgumentException("key type " + type + " can't be generated here");
        }
        return toSshKey(pair, options);
    }

    /**
     * Reads the private key with oldPassword; null when it can't be read with it. Without options the
     * key comes back unencrypted, else encrypted as the options say.
     */
    @Implementation
    protected static SshKey resetPrivateKeyPassword(String privateKey, String oldPassword, Keygen.IKeygenOptions options) {
        try {
            KeyPair pair = readPrivateKey(privateKey, oldPassword);
            return toSshKey(pair, options);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected static boolean checkPrivateKeyEncrypted(String privateKey) {
        try {
            readPrivateKey(privateKey, null);
            return false;
        } catch (PasswordNeeded e) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** True when the private key can be read with the password. */
    @Implementation
    protected static boolean checkPrivateKeyEncryptedWithPassword(String privateKey, String password) {
        try {
            readPrivateKey(privateKey, password);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** True for a private key in a format read here, encrypted or not. */
    @Implementation
    protected static boolean validatePrivateKeyFormat(String privateKey) {
        try {
            readPrivateKey(privateKey, null);
            return true;
        } catch (PasswordNeeded e) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Implementation
    protected static boolean validatePublicKeyFormat(String publicKey) {
        try {
            readPublicKey(publicKey);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Implementation
    protected static boolean checkPrivateKeyIsPuttyKey(String privateKey) {
        return privateKey != null && privateKey.trim().startsWith(PUTTY_HEADER);
    }

    @Implementation
    protected static boolean checkPuttyKeyIsEncrypted(String puttyKey) {
        for (String line : puttyKey.split("\r?\n")) {
            if (line.startsWith("Encryption:")) {
                return !"none".equals(line.substring("Encryption:".length()).trim());
            }
        }
        return false;
    }

    @Implementation
    protected static boolean checkPublicKeyIsCertificate(String publicKey) {
        try {
            return PublicKeyEntry.parsePublicKeyEntry(publicKey.trim()).getKeyType().endsWith(CERTIFICATE_SUFFIX);
        } catch (Exception e) {
            return false;
        }
    }

    /** The public key of the private key (read with the password, the second argument as the app passes it), with no comment. */
    @Implementation
    protected static String generatePublicFromPrivate(String privateKey, String password) {
        try {
            return PublicKeyEntry.toString(readPrivateKey(privateKey, password).getPublic());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The key's SshKey.KEY_TYPE_*; of an encrypted key, the type its clear part names (an OpenSSH
     * key's public key, a PEM key's header); UNKNOWN when it can't be read.
     */
    @Implementation
    protected static int getKeyTypeFromPrivateKey(String privateKey) {
        try {
            return typeCode(KeyUtils.getKeyType(readPrivateKey(privateKey, null)));
        } catch (PasswordNeeded e) {
            return encryptedKeyType(privateKey.trim());
        } catch (Exception e) {
            return SshKey.KEY_TYPE_UNKNOWN;
        }
    }

    private static int encryptedKeyType(String privateKey) {
        if (privateKey.startsWith("-----BEGIN RSA ")) {
            return SshKey.KEY_TYPE_RSA;
        } else if (privateKey.startsWith("-----BEGIN DSA ")) {
            return SshKey.KEY_TYPE_DSA;
        } else if (privateKey.startsWith("-----BEGIN EC ")) {
            return SshKey.KEY_TYPE_ECDSA;
        } else if (!privateKey.startsWith("-----BEGIN OPENSSH ")) {
            return SshKey.KEY_TYPE_UNKNOWN;
        }
        try {
            // "openssh-key-v1\0", cipher, KDF, KDF options, key count, then the first public key
            Buffer key = new ByteArrayBuffer(Base64.getMimeDecoder().decode(privateKey.replaceAll("-----[^-]*-----", "")));
            key.rpos(OPENSSH_MAGIC.length());
            key.getString();
            key.getString();
            key.getBytes();
            key.getInt();
            return typeCode(new ByteArrayBuffer(key.getBytes()).getString());
        } catch (RuntimeException e) {
            return SshKey.KEY_TYPE_UNKNOWN;
        }
    }

    @Implementation
    protected static String getPublicKeyFingerprint(String publicKey) {
        try {
            return KeyUtils.getFingerPrint(readPublicKey(publicKey));
        } catch (Exception e) {
            return null;
        }
    }

    /** The validity end of an OpenSSH certificate; null for anything else. */
    @Implementation
    protected static SshCertificateInfo generateSshCertificateInfo(String certificate, String unused) {
        try {
            PublicKey key = readPublicKey(certificate);
            if (key instanceof OpenSshCertificate) {
                return new SshCertificateInfo(((OpenSshCertificate) key).getValidBefore());
            }
        } catch (Exception e) {
            // not a certificate
        }
        return null;
    }

    private static SshKey toSshKey(KeyPair pair, Keygen.IKeygenOptions options) throws Exception {
        String comment = options == null || options.getComment() == null ? "" : options.getComment();
        OpenSSHKeyEncryptionContext encryption = null;
        if (options != null && options.getEncoding() != Keygen.IKeygenOptions.KEY_ENCODING_NONE) {
            encryption = new OpenSSHKeyEncryptionContext();
            encryption.setCipherName("AES");
            encryption.setCipherMode("CTR");
            encryption.setCipherType(options.getEncoding() == Keygen.IKeygenOptions.KEY_ENCODING_AES128 ? "128"
                    : options.getEncoding() == Keygen.IKeygenOptions.KEY_ENCODING_AES192 ? "192" : "256");
            encryption.setPassword(options.getPassword());
            if (options.getRounds() > 0) {
                encryption.setKdfRounds(options.getRounds());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OpenSSHKeyPairResourceWriter.INSTANCE.writePrivateKey(pair, comment, encryption, out);
        String publicKey = "";
        if (options == null || options.getIncludePublicKey()) {
            publicKey = PublicKeyEntry.toString(pair.getPublic()) + (comment.isEmpty() ? "" : " " + comment);
        }
        return new SshKey(typeCode(KeyUtils.getKeyType(pair)), KeyUtils.getFingerPrint(pair.getPublic()),
                publicKey, out.toString(StandardCharsets.UTF_8.name()));
    }

    private static int typeCode(String sshKeyType) {
        if (KeyPairType.RSA.equals(sshKeyType)) {
            return SshKey.KEY_TYPE_RSA;
        } else if (KeyPairType.DSA.equals(sshKeyType)) {
            return SshKey.KEY_TYPE_DSA;
        } else if (KeyPairType.ED25519.equals(sshKeyType)) {
            return SshKey.KEY_TYPE_ED25519;
        } else if (sshKeyType != null && sshKeyType.startsWith("ecdsa-sha2-")) {
            return SshKey.KEY_TYPE_ECDSA;
        } else if (sshKeyType != null && sshKeyType.startsWith("sk-ecdsa")) {
            return SshKey.KEY_TYPE_SK_EC;
        } else if (sshKeyType != null && sshKeyType.startsWith("sk-ssh-ed25519")) {
            return SshKey.KEY_TYPE_SK_ED;
        }
        return SshKey.KEY_TYPE_UNKNOWN;
    }

    /** Reads an OpenSSH or PEM private key; PasswordNeeded when it is encrypted and the password is missing or wrong. */
    private static KeyPair readPrivateKey(String privateKey, String password) throws Exception {
        boolean[] asked = {false};
        FilePasswordProvider provider = (session, resource, index) -> {
            asked[0] = true;
            return password == null || password.isEmpty() ? null : password;
        };
        Iterable<KeyPair> pairs;
        try {
            pairs = SecurityUtils.loadKeyPairIdentities(null, NamedResource.ofName("key"),
                    new ByteArrayInputStream(privateKey.trim().concat("\n").getBytes(StandardCharsets.UTF_8)), provider);
        } catch (Exception e) {
            if (asked[0]) {
                throw new PasswordNeeded();
            }
            throw e;
        }
        Iterator<KeyPair> it = pairs == null ? Collections.emptyIterator() : pairs.iterator();
        if (!it.hasNext()) {
            if (asked[0]) {
                throw new PasswordNeeded();
            }
            throw new IllegalArgumentException("no private key");
        }
        return it.next();
    }

    private static PublicKey readPublicKey(String publicKey) throws Exception {
        return PublicKeyEntry.parsePublicKeyEntry(publicKey.trim()).resolvePublicKey(null, null, PublicKeyEntryResolver.FAILING);
    }

    /** The SSH names of the key types generated here. */
    private static final class KeyPairType {
        static final String RSA = "ssh-rsa";
        static final String DSA = "ssh-dss";
        static final String ED25519 = "ssh-ed25519";
    }
}
