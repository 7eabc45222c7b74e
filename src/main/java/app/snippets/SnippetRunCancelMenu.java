package app.snippets;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.server.auditor.ssh.client.R;

/**
 * The cancel menu of a running snippet: option 0 closes the screen and leaves the sessions
 * running, option 1 cancels all sessions.
 */
class SnippetRunCancelMenu {

    interface OptionListener {
        void onOption(int option);
    }

    private final Context context;
    private final OptionListener listener;

    SnippetRunCancelMenu(Context context, OptionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    void show() {
        String[] options = {
                context.getString(R.string.snippet_cancel_keep_running),
                context.getString(R.string.snippet_cancel_all_sessions)
        };
        new AlertDialog.Builder(context)
                .setItems(options, (dialog, which) -> listener.onOption(which))
                .show();
    }
}
