/*
 * Opens SshKeyChooserActivity for a result, but only when external storage is mounted; otherwise
 * it shows a long toast and returns. The result is delivered to the fragment when one was given,
 * and otherwise to the context used as an Activity.
 */
package app.ssh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.keymanager.SshKeyChooserActivity;

public class KeyChooserLauncher {
    private Context context;

    private final Fragment fragment;

    /**
     * context must be non-null; fragment may be null.
     */
    public KeyChooserLauncher(Context context, Fragment fragment) {
        if (context != null) {
            this.context = context;
        } else {
            throw new IllegalArgumentException("context is null");
        }
        this.fragment = fragment;
    }

    private boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public void launchKeyChooser(boolean isCertificateImport) {
        if (!isExternalStorageMounted()) {
            Toast.makeText(context, context.getString(R.string.sd_card_not_available), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(context, SshKeyChooserActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        // Passes the caller's flag under the "is_only_certificate" extra for the chooser to read.
        intent.putExtra("is_only_certificate", isCertificateImport);
        // With no fragment, the context is cast to Activity, so a non-Activity context throws
        // ClassCastException here. Both paths use request code 12.
        if(fragment == null) {
            ((Activity) context).startActivityForResult(intent, 12);
        } else {
            fragment.startActivityForResult(intent, 12);
        }
    }

}
