// Stand-in for aFileChooser's FileChooserActivity (com.ipaulpro:afilechooser, not served by Maven
// Central): only the members the key chooser (keymanager/SshKeyChooserActivity) uses, under the
// names it calls them by. showChooser() asks the system's document picker for a file; the picked
// file is copied into the app's cache and handed to onFileChosen(file, name); a cancelled pick ends
// through onChooserCancelled(), an unreadable one through onFileError(e).
package com.ipaulpro.afilechooser;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileChooserActivity extends AppCompatActivity {

    private static final int PICK_FILE = 6384;

    /** Set by the subclass: only a certificate is imported. */
    protected boolean onlyCertificate;

    /** Shows the chooser. */
    protected void showChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, PICK_FILE);
    }

    protected abstract void h();

    protected abstract void onFileError(Exception e);

    protected abstract void onFileChosen(File file, String fileName);

    protected abstract void onChooserCancelled();

    protected abstract void onIncorrectFileSize(String fileName);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_FILE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            onChooserCancelled();
            return;
        }
        Uri uri = data.getData();
        String name = displayName(uri);
        try {
            File file = new File(getCacheDir(), "chosen_" + System.nanoTime());
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            onFileChosen(file, name);
        } catch (Exception e) {
            onFileError(e);
        }
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
            // no name: the file's path stands for it
        }
        return uri.getLastPathSegment();
    }
}
