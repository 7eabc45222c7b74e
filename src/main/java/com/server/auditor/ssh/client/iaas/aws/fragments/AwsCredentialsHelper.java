/*
 * Two static helpers for stored AWS credentials: one deletes the saved entries from the key-value
 * storage, and the other asks the user to confirm before they are forgotten. The dialog deletes
 * nothing by itself; what happens on confirm is decided by the listener the caller passes in.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.content.Context;
import android.content.DialogInterface;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;

import alerts.AlertDialogBuilder;

import app.keystore2.KeyValueStorage;

public abstract class AwsCredentialsHelper {
    public static void clearCredentials() {
        KeyValueStorage keyValueRepository = TermiusStorage.getInstance().getKeyValueStorage();
        // Removes four stored entries one by one, each under its own key string.
        keyValueRepository.remove("6177735F6163636573735F6B6579");
        keyValueRepository.remove("6177735F7365637265745F6B6579");
        keyValueRepository.remove("6177735F73335F6275636B65745F6E616D65");
        keyValueRepository.remove("6177735F73335F726567696F6E5F6E616D65");
    }

    public static void showForgetCredentialsDialog(Context context, DialogInterface.OnClickListener yesClickListener) {
        AlertDialogBuilder alertBuilder = new AlertDialogBuilder(context);
        alertBuilder.setTitle(R.string.aws_forget_credentials_title).setMessage(R.string.aws_forget_credentials_message);
        DialogInterface.OnClickListener negativeButtonListener = (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int it) {
                // Cancel only closes the dialog and leaves the stored credentials in place.
                dialog.dismiss();
            }
        });
        // The positive button uses a fixed label string instead of a resource, and its click
        // handling comes entirely from the caller.
        alertBuilder.setNegativeButton(android.R.string.cancel, negativeButtonListener).setPositiveButton("Forget", yesClickListener).show();
    }
}
