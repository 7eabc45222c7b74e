package dialog;

import android.content.Context;

import com.server.auditor.ssh.client.R;

import alerts.AlertDialogBuilder;

/**
 * The help shown for the region row of the AWS credentials form: which region the bucket list is
 * read from.
 */
public class HelpDialog {

    private final Context context;

    public HelpDialog(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialogBuilder(context)
                .setTitle(R.string.aws_region_title)
                .setMessage(R.string.aws_region_help)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
