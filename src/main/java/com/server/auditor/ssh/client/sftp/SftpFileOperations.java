/*
 * Coordinates file actions between the two SFTP browser panes held in fragments: opening,
 * renaming, launching remote editors, and copying a selection from one pane to the other. For a
 * copy, transferFiles inflates a progress view, wraps it in a TransferProgressMonitor and shows a
 * progress dialog. It then picks a manager call by whether each side is local, remote or an S3
 * manager. Remote-to-remote copies are first checked against a size limit, which can turn them
 * into an editable scp command run in a terminal. EndTransferRunnable reads and resets
 * pendingConfirm, targetPath and pendingUri through static accessors to open a downloaded file
 * once its transfer starts. setFragments must run before anything walks the pane list; the "other"
 * pane is always the first entry that is not the current one.
 */
package com.server.auditor.ssh.client.sftp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.sftp.fragments.SftpBrowserFragment;
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment;

import files.FileItem;
import hosts.HostType;
import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;
import logging.ErrorLogger;
import alerts.AlertDialogBuilder;
import app.sftp.dialogs.SftpDialogs;
import app.ui.CoroutineResultCheck;
import app.ui.SnackbarBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import timber.log.Timber;

public class SftpFileOperations {

    private final Fragment fragment;
    private final SftpDialogs dialogs;
    private SftpTransferListener progressMonitor;
    /**
     * Each entry ends in a space so the quoted path can be appended directly. The order must match
     * the radio buttons that come before the last one in the editor picker.
     */
    private final String[] editors = new String[]{"vi ", "vim ", "emacs ", "nano "};
    private AlertDialog progressDialog;
    private String targetPath;
    /**
     * Set to true only by the download-and-open choice in showRemoteFileActionDialog and cleared
     * by EndTransferRunnable. While true, transferFiles downloads a remote selection to local
     * storage instead of running the size check.
     */
    private boolean pendingConfirm = false;
    private Uri pendingUri = null;
    /**
     * Raw list of SftpBrowserFragment panes. It is null until setFragments runs, and every pane
     * lookup walks it in order.
     */
    private List fragments;
    private SftpBrowserFragment activeFragment;
    /**
     * Preference key whose value is an index into the max_scp_size string array, not a byte count.
     */
    private final String maxSizeLimitKey = "Max_size_limit_scp";
    private boolean reverseTransfer = false;

    public SftpFileOperations(SftpFragment fragment) {
        this.dialogs = new SftpDialogs();
        this.fragment = fragment;
    }

    /**
     * Package-level static accessors through which EndTransferRunnable reads and resets the
     * private open-after-download state and calls the private open methods.
     */
    static boolean isAwaitingConfirmation(SftpFileOperations operations) {
        return operations.pendingConfirm;
    }

    static void setAwaitingConfirmation(SftpFileOperations operations, boolean value) {
        operations.pendingConfirm = value;
    }

    static Uri getPendingUri(SftpFileOperations operations) {
        return operations.pendingUri;
    }

    static Fragment getFragment(SftpFileOperations operations) {
        return operations.fragment;
    }

    static String getTargetPath(SftpFileOperations operations) {
        return operations.targetPath;
    }

    static void openLocalUri(SftpFileOperations operations, Fragment fragment, String path, Uri uri) {
        operations.openLocalFile(fragment, path, uri);
    }

    static void openFile(SftpFileOperations operations, Fragment fragment, String path) {
        operations.openFileExternally(fragment, path);
    }

    /**
     * Returns the first pane that is not current. With no such pane, for example a one-pane list,
     * it throws NullPointerException, so callers rely on two panes being registered.
     */
    private SftpBrowserFragment findOtherFragment(SftpBrowserFragment current) {
        for (Object o : fragments) {
            if (!current.equals(o)) {
                return (SftpBrowserFragment) o;
            }
        }
        throw new NullPointerException();
    }

    /**
     * Same lookup as findOtherFragment, but it yields that pane's current directory, which the
     * transfer code uses as the destination directory.
     */
    private String findOtherPath(SftpBrowserFragment current) {
        for (Object o : fragments) {
            if (!current.equals(o)) {
                return ((SftpBrowserFragment)o).getCurrentPath();
            }
        }
        throw new NullPointerException();
    }
    
    public AlertDialog getProgressDialog() {
        return progressDialog;
    }
    
    /**
     * True only when every pane has a session and each session is either an S3 manager or has an
     * SSH connection. An empty list gives true.
     */
    public boolean allConnectionsReady() {
        for (Object o : fragments) {
            SftpBrowserFragment f = (SftpBrowserFragment) o;
            BaseSftpManager m = f.getSftpSession();
            if (m == null) {
                return false;
            }
            if (!m.isS3Manager() && m.getSshConnection() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Callback for startRemoteTransferDialog. When the newly connected manager is ready, it
     * downloads items from the current pane's directory into dst, with that fresh manager as the
     * destination. The current session is looked up again at that moment, and a null session drops
     * the transfer silently.
     */
    private SftpConnectionListener createTransferListener(
        final SftpBrowserFragment current, final int type,
        final List items, final String dst, final SftpManager mainManager
    ) {
        return new SftpConnectionListener() {
            @Override
            public void onManagerReady(final BaseSftpManager manager) {
                SftpManager m = (SftpManager) current.getSftpSession();
                if (m == null) {
                    return;
                }
                m.startTransferFilesFromRemoteHostToLocalStorage(
                    type, current.getCurrentPath(),
                    items, dst, mainManager, (SftpManager) manager,
                    progressMonitor
                );
            }

            @Override
            public void onDisconnected() {
            }

            // This listener is built only on the pendingConfirm path, and pendingConfirm is set
            // only together with activeFragment in showRemoteFileActionDialog, so activeFragment
            // is available here.
            @Override
            public void onError(String msg) {
                SnackbarBuilder.make(
                    activeFragment.requireContext(),
                    activeFragment.requireView(),
                    msg, 0
                ).show();
            }
        };
    }

    /**
     * Renders a byte count with one decimal. si uses powers of 1000 with prefixes k to E;
     * otherwise it uses powers of 1024 with Ki to Ei. Values below one unit, including negatives,
     * print as plain bytes. For example, 1500 with si gives "1.5 kB", and 2048 without si gives
     * "2.0 KiB".
     */
    public static String formatFileSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        if (size < unit) {
            return size + " B";
        }
        // exp is the largest power of unit not above size: log(1500)/log(1000) is about 1.06,
        // which truncates to 1 and picks the first prefix letter. Even Long.MAX_VALUE reaches only
        // 6, the last letter.
        int exp = (int) (Math.log(size) / Math.log(unit));
        String pre = "";
        pre += (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1);
        pre += si ? "" : "i";
        // Locale.US keeps the decimal separator a dot whatever the device locale.
        return String.format(Locale.US, "%.1f %sB", size / Math.pow(unit, exp), pre);
    }

    /**
     * Asks the current session to list its directory again; a pane without a session is ignored.
     */
    public void refresh(SftpBrowserFragment current) {
        BaseSftpManager manager = current.getSftpSession();
        if (manager == null) {
            return;
        }
        manager.ls();
    }

    public void showRenameDialog(SftpBrowserFragment current, String path) {
        @SuppressLint("InflateParams")
        LinearLayout layout = (LinearLayout) LayoutInflater
            .from(current.getActivity())
            .inflate(R.layout.edit_text_dialog, null);
        TextInputEditText editText = layout.findViewById(R.id.editTextDialog);
        TextInputLayout input = layout.findViewById(R.id.edit_text_dialog_input_layout);
        // Splits on the platform separator. For example, "/home/u/a.txt" gives ["", "home", "u",
        // "a.txt"], and the leading empty piece restores the root when the pieces are joined
        // again. A path made only of separators gives an empty array and an empty suggested name.
        final String[] parts = path.split(File.separator);
        String filename;
        if (parts.length == 0) {
            filename = "";
        } else {
            filename = parts[parts.length - 1];
        }
        editText.setText(filename);
        editText.setSelection(filename.length());
        // The OK callback captures the same parts array, so renameFile only has to replace its
        // last element.
        dialogs.createEditDialog(
            current, R.string.sftp_rename_dialog_title, (d, i) -> renameFile(d, editText, parts, current, path),
            input, editText, layout
        );
    }

    private void renameFile(
        DialogInterface dialog, EditText et,
        String[] parts, SftpBrowserFragment current, String path
    ) {
        // An empty field falls back to "Untitled". The trim is applied before the emptiness
        // check, so a name of only spaces also falls back.
        String filename = "Untitled";
        String trimmedName = et.getText().toString().trim();
        if (!TextUtils.isEmpty(trimmedName)) {
            filename = trimmedName;
        }
        // This mutates the array captured by the dialog lambda. The pieces are joined with
        // separators, so the result keeps the original directory path with the new name.
        parts[parts.length - 1] = filename;
        // For example, ["", "home", "u", "b.txt"] joins back to "/home/u/b.txt".
        final String finalPath = TextUtils.join(File.separator, parts);
        current.getSftpSession().rename(
            path, finalPath
        );
        dialog.dismiss();
        Connection connection = current.getSftpSession().getSshConnection();
        // After issuing the rename, shows the pane's loading dialog unless the session's
        // connection is on a local host. A pane without a loading dialog shows nothing.
        if (
            (connection == null || (connection.getHostType() != HostType.local))
            && (current.getLoadingDialog() != null)
        ) {
            current.getLoadingDialog().show(current.getChildFragmentManager());
        }
    }

    public void setFragments(List fragments) {
        this.fragments = fragments;
    }

    /**
     * Opens the editor picker. On confirm, runEditorCommand reads the chosen radio button and the
     * custom text from this same inflated layout.
     */
    public void showEditorSelection(final SftpBrowserFragment current, final String path) {
        @SuppressLint("InflateParams")
        View layout = View.inflate(current.getContext(), R.layout.dialog_select_editor_layout, null);
        TextInputEditText editText = layout.findViewById(R.id.edit_text_custom_editor);
        TextInputLayout input = layout.findViewById(R.id.edit_text_custom_editor_layout);

        dialogs.createEditDialog(
            current, R.string.sftp_remote_file_select_editor_title,
            (d, i) -> onEditorSelected(current, path, layout, d, i),
            input, editText, layout
        );
    }

    private void onEditorSelected(SftpBrowserFragment current, String path, View layout, DialogInterface dialog, int which) {
        runEditorCommand(current, path, layout);
    }

    private void runEditorCommand(SftpBrowserFragment current, String path, View layout) {
        RadioGroup editorsGroup = layout.findViewById(R.id.editors_radio_group);
        EditText customEditor = layout.findViewById(R.id.edit_text_custom_editor);
        // Position of current in fragments, passed to setPendingCommand; it stays 0 if current is
        // not in the list.
        int index = 0;
        for (Object o : fragments) {
            if (current.equals(o)) {
                index = fragments.indexOf(o);
                break;
            }
        }
        // Maps the checked button id back to its child position. That position indexes editors, so
        // the buttons must appear in the same order as that array.
        int checkedIndex = editorsGroup.indexOfChild(editorsGroup.findViewById(editorsGroup.getCheckedRadioButtonId()));
        String editor;
        // The last radio button stands for the custom editor typed by the user
        if (checkedIndex == editorsGroup.getChildCount() - 1) {
            editor = customEditor.getText().toString().trim() + " ";
        } else {
            editor = editors[checkedIndex];
        }
        // For example, "vim " and /home/u/a b.txt become "vim '/home/u/a b.txt'; exit", so the
        // shell exits once the editor quits.
        String preparedCommand = editor + quoteForShell(path) + "; exit";
        saveLastEditor(current.getActivity(), editor);
        ((SftpFragment) fragment).setPendingCommand(preparedCommand, index);
        // When SftpFragment reports that loading is required, the pane's loading dialog is shown,
        // so getLoadingDialog must be non-null in that case.
        if (((SftpFragment) fragment).isLoadingRequired()) {
            current.getLoadingDialog().show(current.getChildFragmentManager());
        }
    }

    /**
     * Wraps one item in a list so that a single file goes through the same routing as a
     * multi-selection.
     */
    public void transferSingleFile(SftpBrowserFragment current, FileItem item) {
        List list = new ArrayList<>();
        list.add(item);
        transferFiles(current, list);
    }

    /**
     * dst is the other pane's current directory. With reverseTransfer set, the selection is
     * uploaded with type 0. A local current host copies local-to-local when the other pane is
     * local too; otherwise it uploads with type 7 for an S3 destination, else 0. A remote current
     * host with a local other pane downloads with type 4 for an S3 source, else 2. A pending
     * open-after-download downloads the same way, connecting a local manager first if needed.
     * Everything else goes through dispatchTransfer.
     */
    public void transferFiles(SftpBrowserFragment current, List items) {
        final String dst = getSourcePath(current);
        @SuppressLint("InflateParams")
        View view = LayoutInflater
            .from(current.getActivity())
            .inflate(R.layout.progress_layout, null);
        // Kept in the field so the Cancel button and remote-to-remote copies reach it; each call
        // replaces the previous monitor.
        progressMonitor = createProgressMonitor(current, view);
        showProgressDialog(current.getActivity(), view);
        HostType otherHostType = getOtherHostType(current);
        if (reverseTransfer) {
            startTransferToRemote(
                0, current, items, dst, progressMonitor
            );
        } else {
            SftpManager mainManager = (SftpManager) current.getSftpSession();
            if (mainManager == null) {
                return;
            }
            Connection mainConnection = mainManager.getSshConnection();
            if (mainConnection != null && mainConnection.getHostType() == HostType.local) {
                SftpManager dstManager = (SftpManager) findOtherFragment(current).getSftpSession();
                if (otherHostType == HostType.local) {
                    mainManager.startTransferFromLocalToLocal(
                        current.getCurrentPath(), dst,
                        items, mainManager, dstManager, progressMonitor
                    );
                } else {
                    startTransferToRemote(
                        dstManager.isS3Manager() ? 7 : 0,
                        current, items, dst, progressMonitor
                    );
                }
            } else if (otherHostType == HostType.local) {
                SftpManager dstManager = (SftpManager) findOtherFragment(current).getSftpSession();
                int type = mainManager.isS3Manager() ? 4 : 2;
                mainManager.startTransferFilesFromRemoteHostToLocalStorage(
                    type, current.getCurrentPath(), items, dst, mainManager, dstManager, progressMonitor
                );
            } else if (pendingConfirm) {
                SftpManager dstManager = (SftpManager) findOtherFragment(current).getSftpSession();
                int type = mainManager.isS3Manager() ? 4 : 2;
                // If the other pane has no session, a local connection is opened first and the
                // download starts from its ready callback.
                if (dstManager == null) {
                    startRemoteTransferDialog(current, type, items, dst, mainManager);
                } else {
                    mainManager.startTransferFilesFromRemoteHostToLocalStorage(
                        type, current.getCurrentPath(), items, dst, mainManager, dstManager, progressMonitor
                    );
                }
            } else {
                dispatchTransfer(current, items, dst, progressMonitor);
            }
        }
    }

    private void startDirectTransfer(
        SftpBrowserFragment current, List items,
        String dst, SftpTransferListener progressMonitor
    ) {}

    /**
     * From transferFiles this runs only when neither pane is known to be local and pendingConfirm
     * is false. It therefore goes to the size check that precedes a remote-to-remote copy.
     */
    private void dispatchTransfer(SftpBrowserFragment current, List items, String dst, SftpTransferListener progressMonitor) {
        if (reverseTransfer) {
            reverseTransfer = false;
            startDirectTransfer(current, items, dst, progressMonitor);
        } else if (!pendingConfirm) {
            calculateSizeThenTransfer(current, items, dst, progressMonitor);
        } else {
            reverseTransfer = false;
        }
    }

    /**
     * Uploads from local storage. Normally the source is the current pane's directory and the
     * destination is dst through the other pane. With reverseTransfer, the other pane's session is
     * the source, dst is the source directory, and the current pane receives the files. If either
     * manager is missing, it returns without feedback.
     */
    private void startTransferToRemote(
        int type, SftpBrowserFragment current, List items,
        String dst, SftpTransferListener progressMonitor
    ) {
        if (reverseTransfer) {
            final SftpManager srcManager = (SftpManager) findOtherFragment(current).getSftpSession();
            final SftpManager dstManager = (SftpManager) current.getSftpSession();
            if (srcManager == null || dstManager == null) {
                return;
            }
            dstManager.startTransferFilesFromLocalStorageToRemoteHost(
                type, dst, current.getCurrentPath(),
                srcManager, dstManager, items, progressMonitor
            );
        } else {
            SftpManager mainManager = (SftpManager) current.getSftpSession();
            final SftpManager dstManager = (SftpManager) findOtherFragment(current).getSftpSession();
            if (mainManager == null || dstManager == null) {
                return;
            }
            mainManager.startTransferFilesFromLocalStorageToRemoteHost(
                type, current.getCurrentPath(), dst,
                mainManager, dstManager, items, progressMonitor
            );
        }
    }

    /**
     * Asks the current session for the selection's total size. The callback then compares it with
     * the user's limit from preferences to choose between a direct remote-to-remote copy and a
     * warning dialog.
     */
    private void calculateSizeThenTransfer(
        SftpBrowserFragment current, List items,
        String dst, SftpTransferListener progressMonitor
    ) {
        final BaseSftpManager manager = current.getSftpSession();
        if (manager == null) {
            return;
        }
        manager.calculateSizeChosen(
            current.getCurrentPath(), items, new SftpCalcSizeListener() {
                @Override
                public void onSizeCalculated(long size) {
                    SharedPreferences prefs = TermiusStorage.getInstance().getPreferences();
                    String[] sizes = TermiusApplication.getInstance().getResources().getStringArray(R.array.max_scp_size);
                    // The stored value is an index into max_scp_size, defaulting to the middle
                    // entry, and it must lie within the array.
                    int settedSize = prefs.getInt(maxSizeLimitKey, sizes.length / 2);
                    // Entries have the form "<number> <unit>". For example, "50 MB" gives 50 ×
                    // 1024 × 1024 = 52428800 bytes. An entry with an unknown or missing unit keeps
                    // the bare number.
                    String[] parts = sizes[settedSize].split("\\ ");
                    Long result;
                    try {
                        result = Long.parseLong(parts[0]);
                    } catch (Exception e) {
                        result = 0L;
                    }
                    if (parts.length > 1) {
                        if (parts[1].equals("kB")) {
                            result *= 1024L;
                        } else if (parts[1].equals("MB")) {
                            result *= 1024L * 1024L;
                        } else if (parts[1].equals("GB")) {
                            result *= 1024L * 1024L * 1024L;
                        }
                    }
                    // A zero or unparsable entry means no limit, because no size exceeds
                    // Long.MAX_VALUE.
                    if (result == 0) {
                        Timber.w("Possible incorrect settedSize");
                        result = Long.MAX_VALUE;
                    }
                    DialogInterface.OnClickListener listener = (d, i) -> onSizeWarningChoice(
                        current, items, dst, progressMonitor, d, i
                    );
                    DialogInterface.OnCancelListener cl = dialogInterface -> onSizeWarningCancelled(dialogInterface);

                    // Over the limit with SSH connections on both panes offers scp through
                    // showScpDialog. Over the limit otherwise only asks for confirmation. Within
                    // the limit, the copy starts at once.
                    if (size > result && manager.getSshConnection() != null && findOtherFragment(current).getSftpSession().getSshConnection() != null) {
                        dialogs.showScpDialog(current, listener, cl, findOtherFragment(current));
                    } else if (size > result) {
                        dialogs.showS3ConfirmDialog(current, (d, i) -> onSizeWarningProceed(current, items, dst, progressMonitor, d, i), cl, findOtherFragment(current));
                    } else {
                        startRemoteToRemoteTransfer(current, items, dst, progressMonitor);
                    }
                }

                // Positive replaces the SFTP copy with an scp command: the progress dialog is
                // closed and its reference dropped so the next transfer builds a new one, then the
                // command is offered for editing. Negative copies over SFTP anyway, and other
                // buttons do nothing.
                private void onSizeWarningChoice(SftpBrowserFragment current, List items, String dst, SftpTransferListener progressMonitor, DialogInterface d, int i) {
                    switch (i) {
                        case DialogInterface.BUTTON_POSITIVE:
                            progressDialog.dismiss();
                            clearProgressDialog();
                            d.cancel();
                            // getUri2 names the host the command runs on: buildScpCommand writes
                            // that host without user@host, and openSessionAt targets the pane or
                            // connection matching it.
                            showScriptDialog(buildScpCommand(current, items, dst, dialogs.getUri2()));
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            startRemoteToRemoteTransfer(current, items, dst, progressMonitor);
                            break;
                    }
                }

                // Cancelling the warning abandons the transfer and forgets the progress dialog.
                private void onSizeWarningCancelled(DialogInterface dialogInterface) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        clearProgressDialog();
                    }
                }

                private void onSizeWarningProceed(SftpBrowserFragment current, List items, String dst, SftpTransferListener progressMonitor, DialogInterface d, int i) {
                    startRemoteToRemoteTransfer(current, items, dst, progressMonitor);
                }

                // Shows the generated command in an editable field so it can be adjusted before it
                // runs.
                private void showScriptDialog(String command) {
                    @SuppressLint("InflateParams")
                    LinearLayout layout = (LinearLayout) LayoutInflater
                        .from(current.getActivity())
                        .inflate(R.layout.edit_text_dialog, null);
                    TextInputEditText editText = layout.findViewById(R.id.editTextDialog);
                    TextInputLayout input = layout.findViewById(R.id.edit_text_dialog_input_layout);
                    editText.setText(command);
                    dialogs.createEditDialog(
                        current, R.string.script, (d, i) -> onScriptEditResult(editText, current, d, i),
                        input, editText, layout
                    );
                }

                private void onScriptEditResult(TextInputEditText editText, SftpBrowserFragment current, DialogInterface d, int i) {
                    switch (i) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Runs the edited text, not the generated one.
                            String command = CoroutineResultCheck.textOf(editText);
                            openSessionAt(current, command);
                            d.cancel();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            Activity activity = current.getActivity();
                            if (activity != null) {
                                // Hides any keyboard the edit field opened before closing the
                                // dialog.
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                            }
                            d.dismiss();
                            break;
                    }
                }
            }
        );
    }
    /**
     * Chooses the type code from which sides are S3 managers: both gives 6, source only 5,
     * destination only 8, neither 1. For example, an SSH source with an S3 destination uses 8.
     * Progress goes to the progressMonitor field that transferFiles set.
     */
    protected void startRemoteToRemoteTransfer(SftpBrowserFragment current, List items, String dst, SftpTransferListener progressMonitor) {
        SftpManager mainManager = (SftpManager) current.getSftpSession();
        SftpManager dstManager = (SftpManager) findOtherFragment(current).getSftpSession();
        if (mainManager == null || dstManager == null) {
            return;
        }
        int type = 1;
        if (mainManager.isS3Manager() && dstManager.isS3Manager()) {
            type = 6;
        } else if (mainManager.isS3Manager()) {
            type = 5;
        } else if (dstManager.isS3Manager()) {
            type = 8;
        }
        mainManager.startTransferFilesBetweenRemoteHosts(
            type, current.getCurrentPath(),
            dst, mainManager, dstManager, items, this.progressMonitor
        );
    }

    /**
     * Builds an scp command line to run on the host transferWay, falling back to the source URI
     * when that is null. A host equal to transferWay gets plain quoted paths; any other host gets
     * a user@host: prefix, and a -P option when its port is not 22. A directory anywhere in the
     * selection adds -r. Returns "" when a manager or URI is missing. Both panes need an SSH
     * connection, which the scp dialog path checks before offering it.
     */
    private String buildScpCommand(SftpBrowserFragment current, List items, String dst, URI transferWay) {
        BaseSftpManager mainManager = current.getSftpSession();
        BaseSftpManager dstManager = findOtherFragment(current).getSftpSession();
        if (mainManager == null || dstManager == null) {
            return "";
        }
        URI srcUri = mainManager.getSshConnection().getUri();
        URI dstUri = dstManager.getSshConnection().getUri();
        if (transferWay == null) {
            transferWay = srcUri;
        }
        if (transferWay == null || srcUri == null || dstUri == null) {
            return "";
        }
        final StringBuilder commandBuilder = new StringBuilder();
        commandBuilder.append("scp ");
        if ((!transferWay.equals(srcUri)) && srcUri.getPort() != 22) {
            commandBuilder.append("-P ");
            commandBuilder.append(srcUri.getPort());
            commandBuilder.append(" ");
        }
        if ((!transferWay.equals(dstUri)) && dstUri.getPort() != 22) {
            commandBuilder.append("-P ");
            commandBuilder.append(dstUri.getPort());
            commandBuilder.append(" ");
        }
        for (Object item : items) {
            if (((FileItem)item).isDirectory()) {
                commandBuilder.append("-r ");
                break;
            }
        }
        if (!transferWay.equals(srcUri)) {
            commandBuilder.append(srcUri.getUserInfo());
            commandBuilder.append("@");
            commandBuilder.append(srcUri.getHost());
            commandBuilder.append(":");
        }
        final StringBuilder sources = new StringBuilder();
        for (Object item : items) {
            String part = ((FileItem) item).getName();
            sources.append(quoteForShell(current.getCurrentPath() + "/" + part));
            sources.append(" ");
        }
        // When the source is written as user@host:, the space-joined list of already quoted paths
        // is quoted once more as a single argument.
        if (!transferWay.equals(srcUri)) {
            commandBuilder.append(quoteForShell(sources.toString().trim()));
            commandBuilder.append(" ");
        } else {
            commandBuilder.append(sources);
        }
        if (!transferWay.equals(dstUri)) {
            commandBuilder.append(dstUri.getUserInfo());
            commandBuilder.append("@");
            commandBuilder.append(dstUri.getHost());
            commandBuilder.append(":");
            commandBuilder.append(quoteForShell(dst));
        } else {
            commandBuilder.append(quoteForShell(dst));
        }
        return commandBuilder.toString();
    }

    /**
     * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
     * quote, reopen). For example, it's becomes 'it'\''s'.
     */
    private static String quoteForShell(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * Offered for a remote file when the other pane is local or unknown. Positive starts an
     * open-after-download: pendingConfirm, targetPath and activeFragment are set before the
     * transfer starts, because EndTransferRunnable reads them once the transfer reports its start.
     * Negative opens the editor picker for the remote path.
     */
    private void showRemoteFileActionDialog(SftpBrowserFragment current, FileItem item, final String path) {
        dialogs.createEditDialog(
            current, R.string.sftp_remote_file_action_title,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            pendingConfirm = true;
                            // For example, the other pane at /tmp and item a.txt give /tmp/a.txt.
                            // openFileExternally later resolves that path under the app's private
                            // files folder.
                            targetPath = String.format("%s/%s", findOtherPath(current), item.getName());
                            activeFragment = current;
                            transferSingleFile(current, item);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            showEditorSelection(current, path);
                            break;
                    }
                }
            }, null, null, null
        );
    }

    /**
     * Offered when the other pane has a non-local host type. Positive copies the file to the other
     * pane without flagging it for opening; negative opens the editor picker.
     */
    private void showRemoteEditDialog(SftpBrowserFragment current, FileItem item, final String path) {
        dialogs.createEditDialog(
            current, R.string.sftp_remote_file_action_title2,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            activeFragment = current;
                            transferSingleFile(current, item);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            showEditorSelection(current, path);
                            break;
                    }
                }
            }, null, null, null
        );
    }

    /**
     * Scans panes other than current. The first pane without a session yields null, and the first
     * with an SSH connection yields its host type. Panes with a session but no connection are
     * skipped, and null is returned when nothing matches.
     */
    public HostType getOtherHostType(SftpBrowserFragment current) {
        for (Object fragment : fragments) {
            if (current.equals(fragment)) {
                continue;
            }
            SftpBrowserFragment f = (SftpBrowserFragment) fragment;
            BaseSftpManager m = f.getSftpSession();
            if (m == null) {
                return null;
            }
            if (m.getSshConnection() != null) {
                return m.getSshConnection().getHostType();
            }
        }
        return null;
    }

    public void showFileDialog(SftpBrowserFragment current, FileItem item) {
        dialogs.showPermissionsDialog(current, item);
    }

    /**
     * Decides what opening a file means. On a local host it opens the file directly: by Uri when
     * the item has one, otherwise by copying it from private storage. On any other host it offers
     * download-and-open or remote editing when the other pane is local or unknown, and copy or
     * remote editing otherwise.
     */
    public void handleFileAction(SftpBrowserFragment current, FileItem item) {
        BaseSftpManager manager = current.getSftpSession();
        if (manager == null) {
            return;
        }
        boolean isNeedToEdit = (manager.getSshConnection() != null && (manager.getSshConnection().getHostType() == HostType.local));
        boolean isNeedToTransfer = (getOtherHostType(current) == HostType.local) || (getOtherHostType(current) == null);
        String path = current.getCurrentPath() + File.separator + item.getName();
        if (isNeedToEdit) {
            if (item.getUri() != null) {
                openLocalFile(current, path, item.getUri());
            } else {
                openFileExternally(fragment, path);
            }
        } else if (isNeedToTransfer) {
            showRemoteFileActionDialog(current, item, path);
        } else {
            showRemoteEditDialog(current, item, path);
        }
    }

    /**
     * Same as refresh, but for the other pane's session; findOtherFragment throws if there is no
     * other pane.
     */
    public void refreshOther(SftpBrowserFragment current) {
        BaseSftpManager manager = findOtherFragment(current).getSftpSession();
        if (manager == null) {
            return;
        }
        manager.ls();
    }

    /**
     * Opens a content Uri with an external viewer. The type comes from the text after the last
     * dot, lowercased, so "Notes.TXT" gives "txt". An unknown extension falls back to text/plain.
     * Without an activity or a matching app, nothing happens.
     */
    private void openLocalFile(Fragment current, String path, Uri uri) {
        // Cleared first so that EndTransferRunnable does not reopen this Uri after a later
        // transfer.
        pendingUri = null;
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String[] pathParts = path.split("\\.");
        String mimeType = mimeTypeMap.getMimeTypeFromExtension(pathParts[pathParts.length - 1].toLowerCase(Locale.US));
        if (mimeType == null) {
            mimeType = "text/plain";
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Activity activity = current.getActivity();
        if (activity != null) {
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                current.startActivityForResult(intent, 7);
            }
        }
    }

    /**
     * Copies the file from the app's private folder into the share folder under a name prefixed
     * with a random UUID. It then opens that copy through the FileProvider with read and write
     * grants. A null path means the targetPath of a pending open-after-download.
     */
    private void openFileExternally(Fragment current, String path) {
        Context app = TermiusApplication.getInstance();
        if (path == null) {
            path = targetPath;
        }
        File shareFolder = new File(TermiusApplication.getInstance().getFilesDir(), "share");
        // mkdir just returns false when the folder already exists.
        shareFolder.mkdir();
        File fileToOpen = new File(app.getFilesDir() + "/private", path);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String[] pathParts = fileToOpen.getName().split("\\.");
        String mimeType = mimeTypeMap.getMimeTypeFromExtension(pathParts[pathParts.length - 1].toLowerCase(Locale.US));
        if (mimeType == null) {
            mimeType = "text/plain";
        }
        UUID uuid = UUID.randomUUID();
        // The random prefix, as in "<uuid>a.txt", keeps every opened copy distinct, so earlier
        // shared copies are left alone.
        File file = new File(shareFolder, uuid.toString() + fileToOpen.getName());
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            if (file.createNewFile()) {
                inputStream = SentryFileInputStream.Factory.create(new FileInputStream(fileToOpen), fileToOpen);
                outputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file);
                FileChannel src = inputStream.getChannel();
                FileChannel channel = outputStream.getChannel();
                // The copy length comes from inputStream.available().
                src.transferTo(0, inputStream.available(), channel);
            }
        } catch (IOException e) {
            ErrorLogger.INSTANCE.logException(e);
            Toast.makeText(app, R.string.sftp_toast_wrong_file, Toast.LENGTH_SHORT)
                .show();
            return;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
                ErrorLogger.INSTANCE.logException(e);
            }
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        try {
            intent.setDataAndType(
                FileProvider.getUriForFile(
                    app, "com.server.auditor.ssh.client.fileprovider", file
                ), mimeType
            );
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            current.startActivityForResult(intent, 7);
        } catch (IllegalArgumentException e) {
            Toast.makeText(app, R.string.sftp_toast_wrong_file, Toast.LENGTH_SHORT)
                .show();
            ErrorLogger.INSTANCE.logException(e);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(app, R.string.sftp_toast_wrong_file, Toast.LENGTH_SHORT)
                .show();
        }
    }

    /**
     * Like runEditorCommand, but the editor is given directly. It is concatenated with the quoted
     * path, so it must end in a space like the entries in editors.
     */
    public void runEditorWithFile(SftpBrowserFragment current, String path, String editor) {
        int index = 0;
        for (Object o : fragments) {
            if (current.equals(o)) {
                index = fragments.indexOf(o);
                break;
            }
        }
        final String preparedPath = quoteForShell(path);
        saveLastEditor(current.getActivity(), editor);
        String preparedCommand = editor + preparedPath + "; exit";
        ((SftpFragment) fragment).setPendingCommand(preparedCommand, index);
        if (((SftpFragment) fragment).isLoadingRequired()) {
            current.getLoadingDialog().show(current.getChildFragmentManager());
        }
    }

    /**
     * Builds the dialog once and reuses it. A dialog kept from an earlier call reappears with the
     * view it was built with, so clearProgressDialog must run first for a new view to appear. The
     * back key cannot dismiss it; only the Cancel button can.
     */
    private void showProgressDialog(Context context, View view) {
        if (progressDialog == null) {
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            builder.setTitle(R.string.sftp_transfer_title);
            builder.setView(view);
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> onTransferCancelled(dialog, which));
            builder.setOnCancelListener(dialog -> onProgressDismissed(dialog));
            progressDialog = builder.create();
        }
        progressDialog.show();
    }

    /**
     * Stops the monitor so its next isCancelled returns false. cancel() then fires the cancel
     * listener, which runs onProgressDismissed.
     */
    private void onTransferCancelled(DialogInterface dialog, int which) {
        if (progressMonitor != null) {
            progressMonitor.stop();
        }
        reverseTransfer = false;
        dialog.cancel();
    }

    /**
     * Closes and forgets the dialog so the next transfer builds a new one. It then cancels
     * transfers on every pane's SftpManager session, not only the current one.
     */
    private void onProgressDismissed(DialogInterface dialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        clearProgressDialog();
        for (Object o : fragments) {
            SftpBrowserFragment fragment = (SftpBrowserFragment) o;
            BaseSftpManager session = fragment.getSftpSession();
            if (session instanceof SftpManager) {
                ((SftpManager) session).cancelTransferring();
            }
        }
    }

    public void clearProgressDialog() {
        progressDialog = null;
    }

    /**
     * Runs the scp command as a startup snippet ending in "&& exit". Inside an
     * SshNavigationDrawerActivity it always queues a new terminal session for
     * dialogs.getConnection(). Otherwise the pane whose URI equals getUri2 first receives the
     * command through putPath. A new session is queued only when putPath returns false or no pane
     * matches.
     */
    private void openSessionAt(SftpBrowserFragment current, String command) {
        SnippetItem snippet = new SnippetItem(command + " && exit\n", -1L);
        final Connection connection = dialogs.getConnection();
        connection.getOrCreateSshPropertiesIfNotExist().setStartupSnippet(snippet);
        if (current.getActivity() instanceof SshNavigationDrawerActivity) {
            TerminalConnectionManager.enqueueStartTerminalSession(connection);
        } else {
            if (current.getSftpSession().getSshConnection().getUri().equals(dialogs.getUri2())) {
                if (!current.getSftpSession().putPath(command)) {
                    if (!findOtherFragment(current).getSftpSession().getSshConnection().getUri().equals(dialogs.getUri2())
                        || !findOtherFragment(current).getSftpSession().putPath(command)) {
                        TerminalConnectionManager.enqueueStartTerminalSession(connection);
                    }
                }
            } else {
                if (findOtherFragment(current).getSftpSession().getSshConnection().getUri().equals(dialogs.getUri2())) {
                    if (!findOtherFragment(current).getSftpSession().putPath(command)) {
                        // Falls back to the other pane's own connection and gives it the same
                        // snippet.
                        Connection connection2 = findOtherFragment(current).getSftpSession().getSshConnection();
                        connection2.getOrCreateSshPropertiesIfNotExist().setStartupSnippet(snippet);
                        TerminalConnectionManager.enqueueStartTerminalSession(connection2);
                    }
                } else {
                    TerminalConnectionManager.enqueueStartTerminalSession(connection);
                }
            }
        }
    }

    /**
     * Returns the other pane's current directory, which transferFiles uses as dst.
     */
    private String getSourcePath(SftpBrowserFragment current) {
        return findOtherPath(current);
    }

    /**
     * Hands views to TransferProgressMonitor by position, not by id. The additionalProgressBar id
     * becomes its additionalBar and progressBarSubscript its progressBar. textViewSubLeftAt
     * becomes totalSizeView, textViewToday percentView, textViewCurrent additionalPercentView, and
     * textViewTotal additionalTotalView.
     */
    private TransferProgressMonitor createProgressMonitor(
        SftpBrowserFragment current, View view
    ) {
        TextView titleTextView = view.findViewById(R.id.spiner_dropdown_title);
        // Lets the title wrap onto several lines instead of ending in an ellipsis.
        titleTextView.setEllipsize(null);
        titleTextView.setSingleLine(false);
        TextView additionalTitleTextView = view.findViewById(R.id.tvTransferFrom);
        TextView additionalTitle2TextView = view.findViewById(R.id.tvTransferTo);
        TextView additionalTextView = view.findViewById(R.id.textViewSubLeftAt);
        TextView additionalPercentTextView = view.findViewById(R.id.textViewToday);
        ProgressBar additionalProgressBar = view.findViewById(R.id.progressBarSubscript);
        TextView totalSizeTextView = view.findViewById(R.id.textViewTotal);
        TextView percentTextView = view.findViewById(R.id.textViewCurrent);
        ProgressBar progressBar = view.findViewById(R.id.additionalProgressBar);
        return new TransferProgressMonitor(
            this, current, titleTextView, progressBar,
            additionalTitleTextView, additionalTitle2TextView,
            additionalTextView, additionalPercentTextView,
            additionalProgressBar, percentTextView,
            totalSizeTextView
        );
    }

    /**
     * Opens the local connection and starts the download from its ready callback. remoteDst fills
     * the mainManager position of that download call.
     */
    private void startRemoteTransferDialog(SftpBrowserFragment current, int type, List items, String dst, SftpManager remoteDst) {
        SftpManagerProvider provider = new SftpManagerProvider(current.requireActivity());
        Connection conn = SftpManagerProvider.LOCAL_CONNECTION;
        SftpConnectionListener listener = createTransferListener(current, type, items, dst, remoteDst);
        provider.connect(conn, conn.getId(), listener);
    }
    
    /**
     * When set, EndTransferRunnable opens this Uri at targetPath instead of copying from private
     * storage; openLocalFile clears it again.
     */
    public void setPendingUri(Uri uri) {
        pendingUri = uri;
    }

    /**
     * Acts once: reverseTransfer is cleared before onTransferResumed runs.
     */
    public void resumeTransfer() {
        if (reverseTransfer) {
            reverseTransfer = false;
            onTransferResumed();
        }
    }

    public void onTransferResumed() {}

    /**
     * Keeps the last two editor choices in the "lastEditor" and "lastButOne" preferences. Example:
     * with lastEditor "vim ", choosing "nano " stores "nano " and "vim ". Choosing "nano " again
     * matches the last choice, so lastEditor becomes "" and lastButOne "nano ". An empty
     * lastEditor makes the next call compare against lastButOne.
     */
    public void saveLastEditor(Context activity, String text) {
        SharedPreferences pref = activity.getSharedPreferences("sharedPreferenceSftpEditorsRate", Context.MODE_PRIVATE);
        String last = pref.getString("lastEditor", "");
        if (TextUtils.isEmpty(last)) {
            last = pref.getString("lastButOne", "");
        }
        String input = String.valueOf(text);
        if (input.equals(last)) {
            input = "";
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("lastEditor", input);
        editor.putString("lastButOne", last);
        editor.apply();
    }

}
