/*
 * Runs as the loader callback that PublicKeyExportDialog.startExport creates for each attempt,
 * receiving the loaded SshKey. If the key has a public key, it closes the dialog and hands the key
 * to ExportCallback. Otherwise it re-enables the inputs and shows an error. In both cases it
 * clears the dialog's inProgress flag.
 */
package app.ssh;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.valmenex.termius.libtermius.SshKey;
import com.server.auditor.ssh.client.R;

import app.ui.binding.PreparePublicKeyExportDialogBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class KeyExportHandler extends Lambda implements Function1 {
   final AlertDialog dialog;
   /**
    * State of the save-to-host switch, captured when the attempt started.
    */
   final boolean checked;
   final String passphrase;
   final PublicKeyExportDialog.ExportCallback callback;
   final PreparePublicKeyExportDialogBinding binding;
   final Activity activity;
   final PublicKeyExportDialog exportDialog;

   KeyExportHandler(AlertDialog dialog, boolean checked, String passphrase, PublicKeyExportDialog.ExportCallback callback, PreparePublicKeyExportDialogBinding binding, Activity activity, PublicKeyExportDialog exportDialog) {
      super(1);
      this.dialog = dialog;
      this.checked = checked;
      this.passphrase = passphrase;
      this.callback = callback;
      this.binding = binding;
      this.activity = activity;
      this.exportDialog = exportDialog;
   }

   public final void handleKey(@NotNull SshKey sshKey) {
      Intrinsics.checkNotNullParameter(sshKey, "sshKey");
      if (sshKey.getPublicKey() != null) {
         this.dialog.dismiss();
         // The passphrase is forwarded only when saving was requested; otherwise the callback
         // receives null.
         String savedPassphrase = null;
         if (this.checked) {
            savedPassphrase = this.passphrase;
         }

         this.callback.onKeyReady(sshKey, savedPassphrase, this.checked);
      } else {
         // Re-enables the controls that startExport disabled, so the user can correct the
         // passphrase and try again.
         this.binding.passphraseInputLayout.setEnabled(true);
         this.binding.saveToHostSwitch.setEnabled(true);
         this.binding.passphraseInputLayout.setError(this.activity.getString(R.string.prepare_public_key_dialog_error_not_valid));
      }

      // Runs on both branches. Without it, startExport's compareAndSet would keep failing and
      // every later tap would only show the in-progress snackbar.
      PublicKeyExportDialog.getInProgress(this.exportDialog).set(false);
   }

   @Override
   public Object invoke(Object sshKey) {
      this.handleKey((SshKey) sshKey);
      return Unit.INSTANCE;
   }
}
