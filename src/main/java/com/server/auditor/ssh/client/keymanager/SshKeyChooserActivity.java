/*
 * Lets the user pick a file and returns it to the calling activity as an SSH key or certificate
 * import. onCreate reads the certificate-only flag from the launching intent and opens the
 * chooser. The parent chooser then calls back one of onFileChosen, onFileError, onChooserCancelled
 * or onIncorrectFileSize. A chosen file goes to importKey, which reads it through
 * SshKeyFileReader, packs an EditKeyData under the "sshKeyData" extra and finishes with RESULT_OK.
 * Cancel and file errors finish without setting a result, while an unreadable key reopens the
 * chooser.
 */
package com.server.auditor.ssh.client.keymanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.valmenex.termius.libtermius.Keygen;
import com.ipaulpro.afilechooser.FileChooserActivity;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData;

import logging.ErrorLogger;

import java.io.File;

public class SshKeyChooserActivity extends FileChooserActivity {

    /**
     * In certificate mode the file text becomes the certificate, paired with an empty key model.
     * Otherwise the text becomes the private key, named keyName or, when that is empty, the full
     * path. Any exception from reading or parsing shows an error toast and reopens the chooser
     * instead of finishing.
     */
    private void importKey(String absolutePath, String keyName) {
        SshKeyDBModel sshKeyDBModel;
        String sshCertificate = "";
        try {
            SshKeyFileReader sshKeyFileReader = new SshKeyFileReader();
            if (onlyCertificate) {
                sshKeyDBModel = new SshKeyDBModel("", "", "", "");
                // readKeyText returns an empty string for text over 10000 characters, so an
                // oversized file gives an empty certificate rather than an error.
                sshCertificate = sshKeyFileReader.readKeyText(absolutePath);
            } else {
                String privateKeyText = sshKeyFileReader.readKeyText(absolutePath);

                String publicKey = "";
                // A public key is derived only when the key is in a valid format and not
                // encrypted. Otherwise it stays empty and the private text is stored exactly as
                // read.
                if (Keygen.validatePrivateKeyFormat(privateKeyText)
                        && !Keygen.checkPrivateKeyEncrypted(privateKeyText)) {
                    if (Keygen.checkPrivateKeyIsPuttyKey(privateKeyText)) {
                        boolean encryptedPuttyKey = Keygen.checkPuttyKeyIsEncrypted(privateKeyText);
                        // PuTTY keys go through the PuTTY converter with a null passphrase, while
                        // other formats derive the public key directly with an empty passphrase.
                        publicKey = Keygen.generateSshKeyFromPuttyKey(privateKeyText, null, encryptedPuttyKey).getPublicKey();
                    } else {
                        publicKey = Keygen.generatePublicFromPrivate(privateKeyText, "");
                    }
                }

                String name = TextUtils.isEmpty(keyName) ? absolutePath : keyName;
                sshKeyDBModel = new SshKeyDBModel(name, "", privateKeyText, publicKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(SshKeyChooserActivity.this, getResources().getString(R.string.error_invalid_key), Toast.LENGTH_LONG).show();
            showChooser();
            return;
        }
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // This action string tells the receiver whether a certificate or a key was imported.
        String importAction = onlyCertificate ? "import_certificate_action" : "import_key_action";
        EditKeyData sshKeyData = new EditKeyData(sshKeyDBModel, importAction, sshCertificate, 0);
        // The certificate is set again on the data only when SSH certificates are enabled in
        // AppStorage.
        if(AppStorage.getInstance().isSshCertificatesEnabled()) {
            sshKeyData.setCertificate(sshCertificate);
        }
        bundle.putParcelable("sshKeyData", sshKeyData);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void h() {
        finish();
    }

    @Override
    protected void onFileError(Exception e) {
        ErrorLogger.INSTANCE.logException(e);
        // The toast goes through runOnUiThread so it appears on the UI thread whichever thread
        // runs this callback.
        runOnUiThread(this::showFileError);
        finish();
    }

    @Override
    protected void onFileChosen(File file, String fileName) {
        // A null file is ignored and the activity stays open.
        if (file != null) {
            importKey(file.getAbsolutePath(), fileName);
        }
    }

    @Override
    protected void onChooserCancelled() {
        finish();
    }

    @Override
    protected void onIncorrectFileSize(String fileName) {
        runOnUiThread(this::showFileSizeError);
        finish();
    }

    private void showFileError() {
        Toast.makeText(SshKeyChooserActivity.this, getString(R.string.file_error), Toast.LENGTH_LONG).show();
    }

    private void showFileSizeError() {
        Toast.makeText(SshKeyChooserActivity.this, getString(R.string.incorrect_file_size), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getAction();
        // Only an ACTION_MAIN launch reads the flag and opens the chooser; any other action shows
        // no chooser.
        if (Intent.ACTION_MAIN.equals(action)) {

            //if true then process import only certificate
            onlyCertificate = getIntent().getBooleanExtra("is_only_certificate", false);
            showChooser();
        }
    }

}
