/*
 * Carries out the actions chosen from a terminal text-selection menu: copy, paste, and web
 * searches on ServerFault or Google. Search and copy act only on non-empty input. After acting
 * they always redraw the view, notify the optional callback and leave copy mode. Paste reads the
 * first clipboard item and converts line breaks to carriage returns before sending it to the
 * terminal. typeTextSlowly sends a given string one character at a time on a Handler, with random
 * pauses between characters.
 */
package com.server.auditor.ssh.client.ssh.terminal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.valmenex.terminal.view.TerminalView;
import com.server.auditor.ssh.client.R;

import alerts.AlertDialogBuilder;
import selection.SelectionActionListener;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public final class TerminalContextMenuHandler implements SelectionActionListener {

    /**
     * Created on each typeTextSlowly call and shared with pasteTask, which reposts itself on it.
     */
    private Handler handler;
    private final Context context;
    private final TerminalView terminalView;
    private final ClipboardManager clipboard;
    private Runnable pasteTask;
    private TerminalMenuCallback callback;

    public TerminalContextMenuHandler(final Context context, final TerminalView terminalView) {
        this.context = context;
        this.terminalView = terminalView;
        this.clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Returns an empty string when there is no clip or it has no items, so callers can call
     * toString() without a null check. Only the first item is used.
     */
    private CharSequence extractClipText(final ClipData clipData) {
        return (clipData == null || clipData.getItemCount() <= 0)
                ? ""
                : clipData.getItemAt(0).coerceToText(this.context);
    }

    /**
     * The callback is optional; when none is set, each action simply completes without
     * notification.
     */
    private void invokeCallback() {
        if (callback != null) {
            callback.onActionFinished();
        }
    }

    @Override
    public void onSearchServerFault(final int selectionStartX,
                  final String selectedText) {
        if (!TextUtils.isEmpty(selectedText)) {
            // The selected text is URL-encoded and put into the link format resource.
            final String url = this.context.getString(R.string.serverfault_search_link, Uri.encode(selectedText));

            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // resolveActivity returns null when no app can handle the URL; the URL is then shown
            // in a dialog instead of being launched.
            if (intent.resolveActivity(this.context.getPackageManager()) != null) {
                this.context.startActivity(intent);
            } else {
                new AlertDialogBuilder(this.context)
                        .setTitle(R.string.message_could_not_open_browser)
                        .setMessage(url)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        }

        // These three steps run even for an empty selection, so the menu always closes and copy
        // mode always ends.
        this.terminalView.postInvalidate();
        this.invokeCallback();
        this.terminalView.setCopyMode(false);
    }

    @Override
    public void onCopy(final int selectionStartX, final CharSequence data) {
        if (!TextUtils.isEmpty(data)) {
            // A null label is passed, so the clip carries only the plain text.
            this.clipboard.setPrimaryClip(ClipData.newPlainText(null, data));
            Toast.makeText(
                    this.context,
                    this.context.getString(R.string.copy_finished),
                    Toast.LENGTH_LONG
            ).show();
        }

        this.terminalView.postInvalidate();
        this.invokeCallback();
        this.terminalView.setCopyMode(false);
    }

    @Override
    public void onSearchGoogle(final int selectionStartX, final String selectedText) {
        if (!TextUtils.isEmpty(selectedText)) {
            // Same flow as the ServerFault search, but with the Google link format.
            final String url = this.context.getString(R.string.google_search_link, Uri.encode(selectedText));

            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(this.context.getPackageManager()) != null) {
                this.context.startActivity(intent);

            } else {
                new AlertDialogBuilder(this.context)
                        .setTitle(R.string.message_could_not_open_browser)
                        .setMessage(url)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        }

        this.terminalView.postInvalidate();
        this.invokeCallback();
        this.terminalView.setCopyMode(false);
    }

    @Override
    public void onPaste() {
        if (this.clipboard.hasPrimaryClip()) {
            final CharSequence pasteText = this.extractClipText(this.clipboard.getPrimaryClip());

            // Terminals treat a carriage return as Enter. For example, "ls\r\npwd\n" is sent as
            // "ls\rpwd\r".
            final String replacedText = pasteText.toString().replaceAll("\\r?\\n", "\r"); // Replace \n and \r\n with \r
            this.terminalView.setCopyMode(false);
            this.terminalView.sendText(replacedText);
        }

        // Unlike the other actions, paste does not redraw the view, and it leaves copy mode only
        // when a clip exists.
        this.invokeCallback();
    }

    /**
     * Sending is gated on the clipboard having a clip, even though the text comes from the
     * argument. The callback is invoked right away, before any character is sent.
     */
    public void typeTextSlowly(final String text) {
        if (this.clipboard.hasPrimaryClip()) {
            this.terminalView.setCopyMode(false);
            // i is the index of the next character; each run sends text[i] and advances i by one.
            final AtomicInteger i = new AtomicInteger();
            this.handler = new Handler();
            final Random random = new Random();
            // Sends one character at a time with a short random delay
            this.pasteTask = new Runnable() {
                @Override
                public void run() {
                    // The text must be non-empty, because the first run takes substring(0, 1).
                    terminalView.sendText(text.substring(i.get(), i.incrementAndGet()));
                    if (i.get() < text.length()) {
                        // The next character follows after 1 to 100 ms, since nextInt(100) returns
                        // 0 to 99.
                        handler.postDelayed(this, random.nextInt(100) + 1);
                    }
                }
            };
            // The first character goes out after 10 ms; the task then keeps rescheduling itself
            // until i reaches the text length.
            this.handler.postDelayed(this.pasteTask, 10);
        }
        this.invokeCallback();
    }

    public void setCallback(final TerminalMenuCallback callback) {
        this.callback = callback;
    }

    public interface TerminalMenuCallback {
        void onActionFinished();

    }

}
