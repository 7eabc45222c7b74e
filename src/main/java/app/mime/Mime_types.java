package app.mime;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.server.auditor.ssh.client.R;

import java.util.Locale;

/**
 * The icon of a file by its name: the extension's MIME type picks an image, audio, video, text or
 * archive icon; other files get the plain file icon.
 */
public final class Mime_types {

    private Mime_types() {
    }

    public static int getIconResource(Context context, String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return R.drawable.ic_file;
        }
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            return R.drawable.ic_file;
        }
        if (mimeType.startsWith("image/")) {
            return R.drawable.ic_file_image;
        }
        if (mimeType.startsWith("audio/")) {
            return R.drawable.ic_file_audio;
        }
        if (mimeType.startsWith("video/")) {
            return R.drawable.ic_file_video;
        }
        if (mimeType.startsWith("text/")) {
            return R.drawable.ic_file_text;
        }
        if (mimeType.contains("zip") || mimeType.contains("tar") || mimeType.contains("compressed")) {
            return R.drawable.ic_file_archive;
        }
        return R.drawable.ic_file;
    }
}
