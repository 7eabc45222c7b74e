/*
 * Wraps a clipboard repository to put plain text on the system clipboard and to read text back
 * from it. The Android ClipboardManager comes from that repository on every call, and none of it
 * is cached here.
 */
package app.identity.dialogs;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.server.auditor.ssh.client.app.TermiusApplication;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClipboardHelper {
    private final com.server.auditor.ssh.client.help.ClipboardHelper repository;

    public ClipboardHelper(com.server.auditor.ssh.client.help.ClipboardHelper clipBoardRepository) {
        this.repository = clipBoardRepository;
    }

    public final void copyToClipboard(String label, String text) {
        // Replaces the whole primary clip with a single plain-text item; the label is the clip's
        // description and the text is its content.
        repository.getClipboardManager().setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * Reads only the first item of the primary clip and coerces it to text against the application
     * context, so a non-text item still yields a string. It returns an empty string rather than
     * null when there is no primary clip or the clip has zero items.
     */
    public final String getClipboardText() {
        ClipboardManager clipboardManager = repository.getClipboardManager();
        String str = null;
        if (clipboardManager.hasPrimaryClip()) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                str = primaryClip.getItemAt(0).coerceToText(TermiusApplication.getAppContext()).toString();
            }
        }
        return str == null ? "" : str;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final Companion Companion;
    public static final int DEFAULT_CLIP_LIMIT;

    static {
        Companion = new Companion(null);
        DEFAULT_CLIP_LIMIT = 8;
    }
}
