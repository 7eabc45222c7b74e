/*
 * Shows a modal dialog that asks for a private key's passphrase, checks it by loading the key with
 * PrivateKeyLoader, and reports through ExportCallback. show builds and displays the dialog, then
 * replaces the OK button's listener so a tap runs startExport instead of closing the dialog.
 * startExport uses the inProgress flag to allow one attempt at a time, locks the inputs and gives
 * the loader a KeyExportHandler. That handler finishes the attempt and clears the flag. Cancel
 * stops the loader, dismisses the dialog and calls onCancel.
 */
package app.ssh;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valmenex.termius.libtermius.SshKey;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.server.auditor.ssh.client.R;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.SnackbarBuilder;

import app.ui.binding.PreparePublicKeyExportDialogBinding;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PublicKeyExportDialog {

    private final PrivateKeyLoader exporter;

    private final boolean showSaveToHost;

    /**
     * True from the moment an attempt starts until KeyExportHandler, or the empty-passphrase
     * branch, clears it. compareAndSet makes checking and setting it a single step.
     */
    private final AtomicBoolean inProgress = new AtomicBoolean(false);

    public PublicKeyExportDialog(boolean showSaveToHost) {
        this.showSaveToHost = showSaveToHost;
        this.exporter = new PrivateKeyLoader();
    }

    /**
     * Static accessor so that KeyExportHandler, a separate class, can reset the flag when it
     * finishes.
     */
    public static final AtomicBoolean getInProgress(PublicKeyExportDialog exportDialog) {
        return exportDialog.inProgress;
    }

    public final void show(Activity activity, String privateKey, @NotNull ExportCallback callback) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        PreparePublicKeyExportDialogBinding binding = PreparePublicKeyExportDialogBinding.inflate(activity.getLayoutInflater(), null, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        // Because the dialog is not cancelable, back presses and outside touches leave it open,
        // and Cancel is the only dismiss path that runs onCancel.
        AlertDialog dialog = builder.setCancelable(false)
                .setTitle(R.string.prepare_public_key_dialog_title)
                .setPositiveButton(R.string.ok, (DialogInterface dialogInterface, int which) -> noOp(dialogInterface, which))
                .setNegativeButton(R.string.cancel, (DialogInterface dialogInterface, int which) -> onCancelClicked(PublicKeyExportDialog.this, callback, dialogInterface, which))
                .setView(binding.getRoot())
                .create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        dialog.show();
        // getButton returns the button only once the dialog is shown, so this must follow show().
        // A listener set on the button itself replaces the dialog's default one, which would
        // dismiss the dialog on every tap.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((View.OnClickListener) (view) -> {
            onExportClicked(PublicKeyExportDialog.this, activity, binding, privateKey, dialog, callback, view);
        });
        View saveToHostSwitch = binding.saveToHostSwitch;
        Intrinsics.checkNotNullExpressionValue(saveToHostSwitch, "saveToHostSwitch");
        // When hidden, the switch is still read in startExport, so its default checked state
        // decides whether the passphrase is saved.
        saveToHostSwitch.setVisibility(this.showSaveToHost ? View.VISIBLE : View.GONE);
    }

    private final void startExport(Activity activity, PreparePublicKeyExportDialogBinding binding, String privateKey, AlertDialog dialog, ExportCallback callback) {
        final String passPhrase;
        if (this.inProgress.compareAndSet(false, true)) {
            // Read before the switch is disabled, so it is the value the user chose for this
            // attempt.
            boolean savePassphrase = binding.saveToHostSwitch.isChecked();
            binding.passphraseInputLayout.setEnabled(false);
            binding.saveToHostSwitch.setEnabled(false);
            binding.passphraseInputLayout.setError((CharSequence) null);
            binding.passphraseInputLayout.setHelperText(activity.getString(R.string.prepare_public_key_dialog_checking));
            Editable text = binding.passphraseField.getText();
            // TextUtils.isEmpty is true for null or zero length, so a passphrase of only spaces is
            // still sent to the loader.
            if (!TextUtils.isEmpty(text)) {
                passPhrase = String.valueOf(text);
                binding.getRoot().setEnabled(false);
                exporter.loadKey(privateKey, passPhrase, new KeyExportHandler(dialog, savePassphrase, passPhrase,
                        callback, binding, activity, PublicKeyExportDialog.this));
            } else {
                binding.passphraseInputLayout.setEnabled(true);
                binding.saveToHostSwitch.setEnabled(true);
                binding.passphraseInputLayout.setError((CharSequence) (activity.getString(R.string.prepare_public_key_dialog_error_not_valid)));
                // No loader callback will run for this attempt, so the flag must be cleared here
                // or later taps would be refused.
                inProgress.set(false);
            }
        } else {
            SnackbarBuilder.SnackbarFactory snackbarFactory = SnackbarBuilder.SnackbarFactory;
            View decorView = activity.getWindow().getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
            snackbarFactory.make(activity, decorView, R.string.prepare_public_key_dialog_message_in_progress, -1).show();
        }
    }

    private static final void noOp(DialogInterface dialog, int which) {
    }

    /**
     * Cancels the loader before dismissing, then notifies the caller.
     */
    private static final void onCancelClicked(PublicKeyExportDialog this$0, ExportCallback callback, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        this$0.exporter.cancel();
        dialog.dismiss();
        callback.onCancel();
    }

    /**
     * The checks name the values captured by the click lambda; the work is then handed to
     * startExport.
     */
    private static final void onExportClicked(PublicKeyExportDialog this$0, Activity activity, PreparePublicKeyExportDialogBinding binding, String privateKey, AlertDialog dialog, ExportCallback callback, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(privateKey, "$privateKey");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        this$0.startExport(activity, binding, privateKey, dialog, callback);
    }

    public interface ExportCallback {

        /**
         * passphrase is non-null only when savePassphrase is true.
         */
        void onKeyReady(@NotNull SshKey sshKey, @Nullable String passphrase, boolean savePassphrase);

        void onCancel();
    }


}
