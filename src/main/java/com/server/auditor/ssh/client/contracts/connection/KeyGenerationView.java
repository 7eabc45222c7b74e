/*
 * Moxy view contract a presenter uses to show key generation progress, the resulting keys, or a
 * help entry.
 */
package com.server.auditor.ssh.client.contracts.connection;

import com.server.auditor.ssh.client.help.HelpArticle;

import moxy.MvpView;

public interface KeyGenerationView extends MvpView {
    void hideKeyDialog();

    void setProgressVisible(boolean visible);

    void showNoKeys();

    void showHelpEntry(int titleRes, int messageRes, HelpArticle helpArticle);

    /**
     * The private key arrives twice, as a String and as a byte array.
     */
    void showGeneratedKey(String identity, String privateKey,
                          byte[] privateKeyLines);

    void showPublicKey(byte[] publicKeyLines);
}
