/*
 * Immediately shows a warning-icon dialog built from the repeat_dialog strings. The positive
 * button runs the caller's listener, while Cancel has no listener and only closes the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.server.auditor.ssh.client.R;

import alerts.AlertDialogBuilder;

public abstract class RepeatDialog {

	public static void show3(Context context,
	                         DialogInterface.OnClickListener positiveOnClickListener) {
		new AlertDialogBuilder(context)
			.setIcon(R.drawable.ic_warning_grey600_36dp)
			.setTitle(R.string.repeat_dialog_title)
			.setMessage(R.string.repeat_dialog_message)
			.setPositiveButton(R.string.repeat_dialog_ok, positiveOnClickListener)
			.setNegativeButton(R.string.cancel, null)
			.show();
	}
}
