package com.server.auditor.ssh.client.contracts.sshkey;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.util.List;

import app.keys.KeyType;
import moxy.MvpView;

/**
 * A key view that displays key details.
 */
public interface SshKeyDetailView extends MvpView {

    void showLoadingKeys();

    void setImportOptions(boolean isTwoPaneMode, boolean isFullScreen);

    void clearFields();

    void setExportEnabled(boolean enabled);

    void setFingerprintVisible(boolean visible);

    void setPublicKeyVisible(boolean visible);

    void setPassphraseVisible(boolean visible);

    void setKeyNameVisible(boolean visible);

    void setToggles(boolean showPassphrase, boolean displayFullWidth);

    void setKeyType(KeyType k);

    void showKeyType(KeyType keyType);

    void showPublicKey(String publicKey);

    void showPassword(String password);

    void showDescription(String title);

    void showTitle(String title);

    void showErrorMessage(String message);

    void showKeyFile(String name, boolean hasPrivateKey);

    void showPrivateKey(final String content);

    void showImportError();

    void showKeyTypeError(final String error);

    void showKeyAdded();

    /**
     * Key options are tied to the given slug and key id; the id is boxed and may be null.
     */
    void showKeyOptions(boolean visible, String mSlugName, Long mKeyId);

    void showNameError(final String error);

    void showPrivateKeyEmpty();

    void showKeyCopied(Long mKeyId);

    void dismissDialog();

    void showKeyModel(SshKeyDBModel key);

    void setEncrypted(boolean encrypted);

    /**
     * Takes a raw List, so element types are not checked at compile time.
     */
    void showGroupKeys(final List groups, final String keyName);

    void showEmptyKeys();

    void hideLoading();

    void finishScreen();

    void showMenu();

    void showKeyDetails(Long keyId);

    void hideContent();

    void updateGroups(boolean canEdit, List groups);

    void setPassphraseRequired(boolean passphraseRequired);

    void showPublicKeyCopied();

    void setRetryVisible(boolean visible);

    void showRetry();

    void showGeneratingProgress();

    void showSuccess();

    void showKeyDeleted();

    void setActionsEnabled(boolean enabled);

    void showDeleteConfirm();

    void setLoadingVisible(boolean visible);

    /**
     * Reports that the key with this id is still in use.
     */
    void showKeyInUse(Long id);

    void showKeyList();

    void hideKeyList();

    void setSelectAllEnabled(boolean enabled);

    void showEmptyKeyGroups();

    /**
     * Shows the public and private halves of a pair together.
     */
    void showKeyPair(String publicKey, String privateKey);

    void showFingerprintText(String text);

    void showComment(String comment);

    void navigateToKey(Long keyId);

    /**
     * Marks whether the key with the given id has been loaded.
     */
    void setKeyLoaded(Long keyLoaded, boolean loaded);

    /**
     * Takes a primitive id, unlike the boxed ids elsewhere, so it cannot be null.
     */
    void selectKey(long keyId);

    void showProgress();

    void hideProgress();

    void showKeyGenerationError();

    void showTag(String tag);

    void setGenerateEnabled(boolean enabled);

    void showFingerprint();

    void showExportSuccess();

    void showCancel();

    void setShareEnabled(boolean enabled);

    void setOptionsVisible(boolean visible, boolean enabled);

    /**
     * Takes a raw List, so the elements are not type-checked.
     */
    void showKeys(List keys);

    void showFilePath(String filepath);

    void openKeyChooser();

    void showAddSshKeySheet();

    void showAddCertificateSheet();

    void showWarningDialog();

    void showConfirmationDialog();
}
