/*
 * Generates a new SSH key pair with the native Keygen library from settings given to the
 * constructor. On success it stores the pair as an SshKeyDBModel through the API adapter and
 * starts a full sync. createKey maps the KeyType to a numeric code and applies the size as bits or
 * as a curve name. It adds passphrase encryption when a passphrase is set. A generation error or
 * an empty key makes it return null.
 */
package app.ssh;

import android.text.TextUtils;

import com.valmenex.termius.libtermius.Keygen;
import com.valmenex.termius.libtermius.SshKey;
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import app.di.ServiceLocator;

import app.keys.KeyType;

import logging.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public class SshKeyCreator {

    private String label;
    private String passphrase;
    private Integer keySize;
    private KeyType keyAlgorithm;
    private boolean savePassphrase;
    private int rounds;

    public SshKeyCreator(String label, String passphrase, Integer keySize, KeyType keyAlgorithm, int rounds, boolean savePassphrase) {
        this.label = label;
        this.passphrase = passphrase;
        this.keySize = keySize;
        this.keyAlgorithm = keyAlgorithm;
        this.rounds = rounds;
        this.savePassphrase = savePassphrase;
    }

    /**
     * Only 256, 384 and 521 are mapped; any other size yields an empty string, which applyKeySize
     * then sets as the curve.
     */
    private String curveName(int size) {
        switch (size) {
            case 256:
                return "nistp256";
            case 384:
                return "nistp384";
            case 521:
                return "nistp521";
        }
        return "";
    }

    /**
     * Tested in order; a type matching none of the listed classes, such as UnknownKeyType, gets 6.
     */
    private int keyTypeCode(KeyType keyAlgorithm) {
        int code;
        if (keyAlgorithm instanceof KeyType.RsaKeyType) {
            code = 0;
        } else if (keyAlgorithm instanceof KeyType.DsaKeyType) {
            code = 1;
        } else if (keyAlgorithm instanceof KeyType.EcdsaKeyType) {
            code = 2;
        } else if (keyAlgorithm instanceof KeyType.Ed25519KeyType) {
            code = 3;
        } else if (keyAlgorithm instanceof KeyType.SecurityKeyType) {
            code = 4;
        } else if (keyAlgorithm instanceof KeyType.CertificateKeyType) {
            code = 5;
        } else {
            code = 6;
        }
        return code;
    }

    /**
     * Reads back the code set by keyTypeCode: 0 (RSA) and 1 (DSA) use the size as a bit count, and
     * 2 (ECDSA) turns it into a curve. For example, ECDSA with 384 sets "nistp384". Other codes
     * ignore the size.
     */
    private void applyKeySize(KeygenOptions options, int size) {
        switch (options.getKeyType()) {
            case 0:
            case 1:
                options.setBits(size);
                break;
            case 2:
                options.setCurve(curveName(size));
                break;
        }
    }

    @Nullable
    public SshKeyDBModel createKey(@Nullable Long selectedTeamId) {
        String passphraseToApply = passphrase;
        String label = this.label;
        // Unboxing here, outside the try, throws NullPointerException to the caller if keySize is
        // null.
        int keySize = this.keySize;
        KeyType keyAlgorithm = this.keyAlgorithm;
        // UnknownKeyType is stored without a type name, as null.
        String algorithm = keyAlgorithm == KeyType.UnknownKeyType.INSTANCE ? null : keyAlgorithm.getTypeName();
        boolean success = false;
        SshKey keypair = null;
        try {
            KeygenOptions options = new KeygenOptions();
            options.setKeyType(keyTypeCode(this.keyAlgorithm));
            options.setIncludePublicKey(true);
            // Rounds are applied only to Ed25519, identified by identity with its INSTANCE.
            if (keyAlgorithm == KeyType.Ed25519KeyType.INSTANCE) {
                options.setRounds(rounds);
            }
            applyKeySize(options, keySize);
            // Encoding and password are set only for a non-empty passphrase; otherwise the key is
            // generated without them.
            if (!TextUtils.isEmpty(passphraseToApply)) {
                options.setEncoding(2);
                options.setPassword(passphrase);
            }
            keypair = Keygen.generateSshKey(options);
            // Both key strings must be non-empty; otherwise the result is discarded and createKey
            // returns null.
            success = !TextUtils.isEmpty(keypair.getPublicKey()) && !TextUtils.isEmpty(keypair.getPrivateKey());
            if (!success) {
                keypair = null;
            }
        } catch (Exception e) {
            // The error is logged twice, locally and to the error logger. success stays false, so
            // the method returns null.
            Timber.d(e);
            ErrorLogger.INSTANCE.logException(e);
        }
        if (success) {
            // Formatted in the device's default time zone; Locale.ENGLISH keeps the digits ASCII.
            String createdDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
            SshKeyDBModel sshKeyDbModel = new SshKeyDBModel(label,
                    savePassphrase ? passphrase : null,
                    keypair.getPrivateKey(),
                    keypair.getPublicKey(),
                    algorithm,
                    null,
                    createdDate);
            // A key is marked shared exactly when a team id is given, and that id (or null) is
            // recorded as encryptedWith.
            sshKeyDbModel.setShared(selectedTeamId != null);
            sshKeyDbModel.setEncryptedWith(selectedTeamId);

            // The value returned by postItem becomes the model's database id before the sync
            // starts.
            sshKeyDbModel.setIdInDatabase(ServiceLocator.getInstance().getSshKeyApiAdapter().postItem(sshKeyDbModel));
            ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
            return sshKeyDbModel;
        }
        return null;
    }
}
