/*
 * Shows one pane of the file browser. It lists a folder of the session given to attachSftpSession,
 * lets the user select entries and act on them through an action mode or the path bar, and in
 * search mode lists saved hosts for choosing a connection. Session answers may arrive off the UI
 * thread, so the listener posts each one to the UI thread, where it updates currentPath, homePath
 * and the shared items list. Entering a folder goes through pendingPath: a click stores the name,
 * asks for the real current path, and the answer joins both for cd. Transfers, renames and editors
 * go to the SftpFileOperations controller.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.StandaloneActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amazonaws.services.s3.model.StorageClass;
import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener;
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.EmptyStateView;
import com.server.auditor.ssh.client.sftp.SftpCallbackListener;
import com.server.auditor.ssh.client.sftp.SftpConnectionPickerActivity;
import com.server.auditor.ssh.client.sftp.SftpFileOperations;
import com.server.auditor.ssh.client.sftp.SftpViewListener;
import com.server.auditor.ssh.client.widget.SwipeRefreshColorsKt;

import app.hostlist.ConnectionListAdapter;
import app.hostlist.HostsListPresenter;

import app.di.ServiceLocator;

import app.pathview.GroupPathView;

import app.ui.base.BaseFragment;
import app.config.ToggleMode;
import app.ui.ThemeUtils;
import app.ui.CoroutineResultCheck;

import app.sftp.dialogs.LoadingDialogFragment;
import app.sftp.dialogs.SftpDialogs;

import app.ui.binding.SftpFileSystemFragmentBinding;

import app.groups.ActionCallback;
import app.groups.GroupContainer;
import app.groups.HeaderItem;
import app.groups.HostContainer;
import app.groups.ItemInteractListener;
import app.groups.ListItem;
import hostlist.ItemsFragment;
import listitems.CloudSectionItem;
import app.groups.SpacerContainer;

import app.sftp.ui.FileListAdapter;
import app.sftp.ui.SftpPathBar;

import app.analytics.Analytics;
import app.analytics.AvoEvents;

import app.connections.icons.OsIconResolver;
import app.dialogs.DialogFactory;
import app.ui.list.ListItemState;

import host.picker.HostSelectionFragment;
import host.picker.HostSelectionView;

import vault.EncryptedItemsFilter;

import alerts.AlertDialogBuilder;
import files.FileItem;
import hosts.HostType;
import s3.S3Manager;
import screens.SftpScreenFactory;
import screens.SftpHostScreenFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Serves four roles: the action mode callback, and the row listener for both the file list and the
 * host list (isSearchMode decides which list a click belongs to). It is also the session callback,
 * whose cb changes folder, and the view that the hosts presenter fills.
 */
public class SftpBrowserFragment extends BaseFragment
        implements ActionMode.Callback, ItemInteractListener, SftpCallbackListener, HostsListPresenter.PresenterView {

    /**
     * The one list behind the file adapter; updateItems clears and refills this same object and
     * then notifies the adapter, so the reference must never be replaced.
     */
    private final List<FileItem> items = new ArrayList<>();
    private FileListAdapter fileAdapter;
    /**
     * Empty until the first real-path answer arrives. It is joined with File.separator and an
     * entry name to build put-path, script-path, editor and copy-path strings, and
     * resetCurrentPath empties it again.
     */
    private String currentPath = "";
    /**
     * The mode last started by a long press; isActionModeActive, not this field, tells whether it
     * is still open, since onDestroyActionMode does not clear it.
     */
    private ActionMode actionMode;
    /**
     * Built once in attachSftpSession and reused for later sessions; many handlers call it without
     * a null check, so they must run only after a session has been attached with a view present.
     */
    private SftpPathBar actionModePresenter;
    private ActivityResultLauncher<Intent> pickerLauncher;
    private SftpFileOperations sftpController;
    /**
     * True from onCreateActionMode until onDestroyActionMode; it decides whether a click toggles
     * selection or opens the entry.
     */
    private boolean isActionModeActive;
    private BaseSftpManager sftpSession;
    /**
     * Passed to every ls so hidden entries are shown or hidden; loadHiddenSettings overwrites the
     * default from preferences when the view is made.
     */
    private ToggleMode hiddenMode = ToggleMode.Abc_show;
    /**
     * A single dialog shown before long requests (folder change, delete, mkdir) and dismissed when
     * a listing or an error answer arrives.
     */
    private final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    private HostSelectionView breadcrumbView;
    private EmptyStateView hostInfoView;
    private SftpFileSystemFragmentBinding binding;
    /**
     * Set by the home-path answer and passed with currentPath to the path bar after each listing.
     */
    private String homePath;
    /**
     * Name of the entry to move into, such as a folder name or "..". It is set before
     * getRealCurrentPath and consumed by onPathResult, which clears it before calling cd.
     */
    private String pendingPath;
    /**
     * Holds the entries of the last batch handed to the controller for sending; it is cleared
     * before each new batch is added.
     */
    private final List<FileItem> pendingTransferItems = new ArrayList<>();
    /**
     * Kept apart from loadingDialog so a transfer's progress dialog and a folder's loading dialog
     * can be shown and dismissed independently.
     */
    private final LoadingDialogFragment transferDialog = new LoadingDialogFragment();
    private final SftpDialogs dialogHelper = new SftpDialogs();
    private ConnectionListAdapter transferAdapter;
    private HostSelectionFragment.HostSelectedListener hostPickerCallback;
    private GroupPathView quickAccessView;
    private boolean needsRefresh = false;
    private boolean isSearchMode = false;
    private boolean scriptPathEnabled;
    /**
     * True from the long press that opens action mode until that press's toggle is handled, so a
     * mode just opened is not finished by a zero selection count.
     */
    private boolean selectionPending;
    /**
     * Read from a resource in onCreate; on tablets the contextual menu is not inflated and the
     * path bar handles the actions instead.
     */
    boolean isTablet = false;
    /**
     * Declared above hostsPresenter on purpose: Java runs field initializers in order, so moving
     * it below would pass null to the presenter.
     */
    private EncryptedItemsFilter sortOrder = EncryptedItemsFilter.Companion.create();
    private final HostsListPresenter hostsPresenter = new HostsListPresenter(
            ServiceLocator.getInstance().getHostsDbAdapter(),
            ServiceLocator.getInstance().getGroupDbAdapter(),
            ServiceLocator.getInstance().getHostDBRepository(),
            sortOrder,
            this
    );

    /**
     * Builds the listener the path bar calls for its buttons. The callback names do not match what
     * they do: each body here carries out one action, such as delete, new folder, permissions,
     * editor choice, script path, copy name, send or put path, mostly on the current selection.
     */
    private SftpViewListener createFileActionListener() {
        return new SftpViewListener() {
            @Override
            public void onSortTypeChanged(ToggleMode mode) {
                // Resets the row highlight and ends action mode before listing again, so a stale
                // selection does not carry over into the relisted folder.
                fileAdapter.reapplySelection();
                if (actionMode != null) {
                    actionMode.finish();
                }
                // setVisibilityMode stores the mode and issues ls with it when a session is
                // attached.
                setVisibilityMode(mode);
            }

            @Override
            public void onLoadStarted() {
                // The files are taken before clearSelection below, because the delete runs later,
                // when the dialog is confirmed, and the list may be made again in between.
                final List<Integer> selectedItems = fileAdapter.getSelectedPositions();
                final List<FileItem> itemsToDelete = new ArrayList<>();
                for (Integer index : selectedItems) {
                    itemsToDelete.add(fileAdapter.getItem(index));
                }
                dialogHelper.createDeleteConfirmDialog(requireContext(),
                        (dialog, which) -> onDeleteConfirmed(itemsToDelete, dialog, which),
                        selectedItems.size());
                clearSelection();
            }

            @Override
            public void onPathOpened(String path) {
                // Opens a folder-name dialog. The folder is created inside the given path, and the
                // answer arrives through onMkDirRequestFinished, which lists again on success.
                LinearLayout view = (LinearLayout)
                        View.inflate(getActivity(), R.layout.edit_text_dialog, null);
                final TextInputEditText editText = view.findViewById(R.id.editTextDialog);
                final TextInputLayout inputLayout = view.findViewById(R.id.edit_text_dialog_input_layout);
                inputLayout.setHint(R.string.folder_name_hint);
                final AlertDialog alertDialog = dialogHelper.createNewFolderDialog(getActivity(), view);
                // The positive button exists only once the dialog is shown, so its click handler
                // is replaced here. That keeps the dialog open with an error when the name is
                // empty, instead of letting it close.
                alertDialog.setOnShowListener(dialogInterface -> {
                    final Button okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    okButton.setOnClickListener(clickedButton -> {
                        if (TextUtils.isEmpty(editText.getText())) {
                            inputLayout.setError(getString(R.string.sftp_error_dialog_empty_folder_name));
                        } else {
                            String defaultName = getString(R.string.sftp_default_folder_name);
                            String nameUsed = !TextUtils.isEmpty(editText.getText().toString()) ?
                                    editText.getText().toString() : defaultName;
                            // Joins parent and name with the separator, for example "/srv" and
                            // "logs" give "/srv/logs"; the name is not escaped, because it goes to
                            // the session rather than a shell.
                            sftpSession.mkDir(path.concat(File.separator).concat(nameUsed));
                            // A missing connection counts as not local, so the loading dialog
                            // shows for it as well; only a connection whose host type is local
                            // skips the dialog.
                            if (isAdded() && (sftpSession.getSshConnection() == null ||
                                    sftpSession.getSshConnection().getHostType() != HostType.local)) {
                                loadingDialog.show(getChildFragmentManager());
                            }
                            alertDialog.dismiss();
                        }
                    });
                });
                alertDialog.show();
            }

            @Override
            public void onBackNavigated() {
                // Permissions are shown only for exactly one selected entry; with zero or several
                // selected it returns early and the selection stays.
                List<Integer> selectedItems = fileAdapter.getSelectedPositions();
                if (selectedItems.size() != 1) return;
                FileItem selectedItem = fileAdapter.getItem(selectedItems.get(0));
                if (selectedItem != null) {
                    dialogHelper.showPermissionsDialog(SftpBrowserFragment.this, selectedItem);
                }
                clearSelection();
            }

            @Override
            public void onForwardNavigated() {
                // editInTerminal does nothing when nothing is selected and otherwise clears the
                // selection after offering the editors.
                editInTerminal();
            }

            @Override
            public void onDirectoryCreated(String path) {
                // Builds a shell-escaped path for the script dialog, for example currentPath
                // "/srv" and "run me.sh" give "/srv/run\ me.sh".
                String fullPath = currentPath.concat(File.separator).concat(path);
                String escapedPath = escapeSpaces(fullPath);
                showScriptPathDialog(escapedPath);
            }

            @Override
            public void onItemsLoaded(FileItem lastItem) {
                // Copies only the entry's name, not its full path; the copy_path menu item copies
                // the joined path instead.
                ClipboardManager clipboardManager = (ClipboardManager)
                        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", lastItem.getName());
                clipboardManager.setPrimaryClip(clip);
                Toast.makeText(getActivity(), R.string.copy_finished, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRefreshed() {
                // Sends whatever is selected, which may be an empty list, and then clears the
                // selection.
                sendSelectedFiles();
            }

            @Override
            public void onItemRenamed(String path) {
                // Joins currentPath and the given name and escapes the result before passing it to
                // the session's putPath.
                path = currentPath.concat(File.separator).concat(path);
                path = escapeSpaces(path);
                putPath(path);
            }
        };
    }

    /**
     * Positive sends the edited text, or "" when the field has no text, to the session and cancels
     * the dialog. Negative hides the keyboard first so it does not stay on screen after the dialog
     * closes, and any other button is ignored.
     */
    private void onScriptPathDialogResult(TextInputEditText editText, FragmentActivity activity, DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Editable scriptPathEditable = editText.getText();
                String scriptPath = scriptPathEditable != null ? scriptPathEditable.toString() : "";
                putPath(scriptPath);
                dialog.cancel();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                InputMethodManager inputMethodManager = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Prefills the field with an already escaped path so the user can edit it before it is sent.
     */
    private void showScriptPathDialog(String path) {
        FragmentActivity activity = requireActivity();
        LinearLayout view = (LinearLayout)
                View.inflate(activity, R.layout.edit_text_dialog, null);
        TextInputLayout inputLayout = view.findViewById(R.id.edit_text_dialog_input_layout);
        TextInputEditText editText = view.findViewById(R.id.editTextDialog);
        editText.setText(path);
        dialogHelper.createEditDialog(this,
                R.string.script,
                (dialog, which) -> onScriptPathDialogResult(editText, activity, dialog, which),
                inputLayout,
                editText,
                view);
    }

    private void putPath(String path) {
        sftpSession.putPath(path);
    }

    /**
     * Each row of the group path carries a ListItemState tag. The id -1L reloads the full host
     * list and resets the shown group, while any other id filters the hosts to that group, and
     * showFilteredItems then updates the path.
     */
    private void onQuickAccessClick(View v) {
        ListItemState tag = (ListItemState) v.getTag();
        long groupId = tag.itemId;
        if (groupId == -1L) {
            hostsPresenter.reload();
            quickAccessView.setCurrentGroup(-1L);
        } else {
            hostsPresenter.filterByGroup(groupId);
        }
    }

    private void onHostInfoClick(View v) {
        openHostPicker();
    }

    /**
     * Swaps the pane into host search. A fresh adapter is made on every call and then reload fills
     * it through showItems, so showItems and showFilteredItems rely on this having run first.
     * Without a view it returns before making the adapter.
     */
    private void showSearchResults() {
        if (binding == null) return;
        binding.hostPickerContainer.setVisibility(View.GONE);
        binding.topPickerView.setVisibility(View.GONE);
        binding.bottomPathLayout.setVisibility(View.GONE);
        binding.hostSelectionLayout.setVisibility(View.VISIBLE);
        transferAdapter = new ConnectionListAdapter(new ArrayList<>(), this);
        binding.hostsList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.hostsList.setAdapter(transferAdapter);
        hostsPresenter.reload();
    }

    /**
     * Undoes showSearchResults. It does nothing while the pane has no view, because binding is
     * only valid while its view exists.
     */
    private void hideSearchResults() {
        if (binding == null) return;
        binding.hostPickerContainer.setVisibility(View.VISIBLE);
        binding.topPickerView.setVisibility(View.VISIBLE);
        binding.bottomPathLayout.setVisibility(View.VISIBLE);
        binding.hostSelectionLayout.setVisibility(View.GONE);
    }

    /**
     * The three picker launchers differ only in the action set on the intent; the chosen host
     * comes back to onHostPicked through pickerLauncher.
     */
    private void openHostPicker() {
        Analytics.getInstance().trackHostPickerOpened();
        Intent intent = new Intent(getActivity(), SftpConnectionPickerActivity.class);
        pickerLauncher.launch(intent);
    }

    private void openLocalStoragePicker() {
        Intent intent = new Intent(getActivity(), SftpConnectionPickerActivity.class);
        intent.setAction("localFromMainScreen");
        pickerLauncher.launch(intent);
    }

    private void openS3Picker() {
        Intent intent = new Intent(getActivity(), SftpConnectionPickerActivity.class);
        intent.setAction("s3FromMainScreen");
        pickerLauncher.launch(intent);
    }

    /**
     * Opens the host creation screen in place of this one, with back-stack return.
     */
    private void openSftpScreen() {
        Analytics.getInstance().trackHostCreationScreen(AvoEvents.HostCreationOrigin.SFTP_SCREEN);
        Fragment factory = SftpScreenFactory.createDefault(null, null);
        replaceFragment(factory);
    }

    /**
     * Opens the host's own screen, for the menu action on a remote host row.
     */
    private void openRemoteHost(Host host) {
        Analytics.getInstance().trackSftpHostOpened();
        Fragment factory = SftpHostScreenFactory.createForHost(host);
        replaceFragment(factory);
    }

    /**
     * Adding to the back stack lets the back button return to this browser instead of closing it.
     */
    private void replaceFragment(Fragment fragment) {
        requireActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The item animator and layout manager are set on every new view, since onCreateView makes a
     * new RecyclerView each time.
     */
    private void setupFileList() {
        fileAdapter = new FileListAdapter(requireActivity(), items, this);
        binding.sftpRecyclerView.setAdapter(fileAdapter);
        binding.sftpRecyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.sftpRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * A pull lists the current folder again; the spinner is stopped in onLsResult when the listing
     * succeeds.
     */
    private void setupSwipeRefresh() {
        SwipeRefreshColorsKt.applyRefreshColors(binding.swipeRefreshLayoutSftp);
        binding.swipeRefreshLayoutSftp.setSwipeableChildren(R.id.sftp_recyclerView);
        binding.swipeRefreshLayoutSftp.setOnRefreshListener(this::reloadCurrentDir);
    }

    private void setupQuickAccess() {
        quickAccessView = new GroupPathView(getActivity(),
                binding.connectionItemsList,
                this::onQuickAccessClick,
                ServiceLocator.getInstance().getGroupDbAdapter());
    }

    /**
     * Does nothing before a session is attached or after clearSftpSession.
     */
    private void reloadCurrentDir() {
        if (sftpSession == null || hiddenMode == null)
            return;
        sftpSession.ls(hiddenMode);
    }

    /** Lists the current folder again (the SFTP screen's refresh of both panes). */
    public void refresh() {
        reloadCurrentDir();
    }

    /**
     * The preference defaults to true, so hidden entries are shown until the user turns them off.
     */
    private void loadHiddenSettings() {
        SharedPreferences prefs = TermiusStorage.getInstance().getPreferences();
        if (prefs.getBoolean("show_hidden_settings", true)) {
            hiddenMode = ToggleMode.Abc_show;
        } else {
            hiddenMode = ToggleMode.Abc_hide;
        }
    }

    /**
     * The result launcher is registered here during creation, as the AndroidX result API requires,
     * so later launches from click handlers are allowed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTablet = requireContext().getResources().getBoolean(R.bool.isTablet);
        pickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onHostPicked
        );
    }

    /**
     * Replaces the list contents. A null collection leaves the list empty. Nothing happens while
     * detached. The list scrolls to the top, and action mode ends if no selection survives the
     * refresh. Without a view (the pane on the back stack) only the contents change; the list made
     * with the next view shows them.
     */
    public void updateItems(Collection<FileItem> newItems) {
        if (isAdded()) {
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
            if (fileAdapter != null && binding != null) {
                fileAdapter.removeStaleSelections();
                binding.sftpRecyclerView.scrollToPosition(0);
                fileAdapter.setHighlightFirst(true);
                fileAdapter.notifyDataSetChanged();

                if (fileAdapter.getSelectedCount() == 0 && isActionModeActive) {
                    clearSelection();
                }
            }
        }
    }

    /**
     * Must be set before onCreateView: the breadcrumb view receives the listener reference then,
     * and a later call reaches only openHost and the result handlers.
     */
    public void setHostPickerCallback(HostSelectionFragment.HostSelectedListener listener) {
        hostPickerCallback = listener;
    }

    /**
     * Attaches a session and starts its load chain. Home path leads to history and real path, and
     * the real path leads to ls or cd. The session must be an SftpManager, since it is cast to one
     * here.
     */
    public void attachSftpSession(BaseSftpManager session) {
        setSearchMode(false);
        this.sftpSession = session;
        ((SftpManager) session).setLibTermiusSftpActionListener(new OnLibTermiusSftpSessionActionListener() {
            // Drops the answer when the fragment has no activity; otherwise it is handled on the
            // UI thread.
            @Override
            public void onGetPathRequestFinished(String path) {
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(() -> onPathResult(path));
            }

            // Handles the real-path answer. A non-null path becomes currentPath and the header
            // title. With a pending entry it moves into it; otherwise it shows loading and lists
            // the folder.
            private void onPathResult(String path) {
                if (!isAdded()) return;
                if (path != null) {
                    currentPath = path;
                    sftpSession.setCurrentPath(path);
                    actionModePresenter.setHeaderTitle(path);
                }
                if (pendingPath != null) {
                    // Read and cleared before cd, so a second answer for the same request lists
                    // instead of moving twice.
                    String targetDir = pendingPath;
                    pendingPath = null;
                    if (path == null) path = "";
                    // Avoids a double separator at the root: "/" and "etc" give "/etc", while
                    // "/home/u" and "docs" give "/home/u/docs". A null path becomes "", so "docs"
                    // alone becomes "/docs".
                    if (File.separator.equals(path)) {
                        sftpSession.cd(path.concat(targetDir));
                    } else {
                        sftpSession.cd(path.concat(File.separator).concat(targetDir));
                    }
                } else {
                    loadingDialog.show(getChildFragmentManager());
                    sftpSession.ls(hiddenMode);
                }
            }

            @Override
            public void onRenameRequestFinished(String result) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) return;
                activity.runOnUiThread(() -> handleError(result));
            }

            @Override
            public void onRmDirRequestFinished(String dir, String errorMessage, View.OnClickListener retryListener) {
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> onRmDirResult(errorMessage, activity, retryListener, dir));
                }
            }

            // An empty message counts as success and lists again. Any other message opens the
            // transfer error dialog with the session's retry listener and the directory name.
            private void onRmDirResult(String errorMessage, FragmentActivity activity,
                                       View.OnClickListener retryListener, String dir) {
                if (TextUtils.isEmpty(errorMessage)) {
                    handleError(errorMessage);
                    return;
                }
                dialogHelper.showTransferErrorDialog(activity, retryListener, errorMessage, dir, SftpDialogs.TransferErrorType.remove);
            }

            @Override
            public void onMkDirRequestFinished(String result) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) return;
                activity.runOnUiThread(() -> onMkDirResult(result));
            }

            private void onMkDirResult(String result) {
                handleError(result);
            }

            @Override
            public void onRmRequestFinished(String result, String file) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) return;
                activity.runOnUiThread(() -> onRmResult(result));
            }

            private void onRmResult(String result) {
                handleError(result);
            }

            @Override
            public void onChangeModeRequestFinished(String result) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) return;
                activity.runOnUiThread(() -> onChangeModeResult(result));
            }

            private void onChangeModeResult(String result) {
                handleError(result);
            }

            @Override
            public void onGetHomePathRequestFinished(String path) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) return;
                activity.runOnUiThread(() -> onHomePathResult(path));
            }

            // Order matters: history needs homePath before the real path is asked for, and the
            // real-path answer is what starts the first listing.
            private void onHomePathResult(String path) {
                SftpBrowserFragment.this.homePath = path;
                ((SftpManager) sftpSession).initHistory(SftpBrowserFragment.this.homePath);
                sftpSession.getChannelPath();
                sftpSession.getRealCurrentPath();
            }

            @Override
            public void onLsRequestFinished(List items, String errorMessage) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) return;
                activity.runOnUiThread(() -> onLsResult(errorMessage, items));
            }

            // Handles a listing answer on the UI thread and ignores it once detached.
            private void onLsResult(String errorMessage, List fileItems) {
                if (!isAdded()) return;
                if (!TextUtils.isEmpty(errorMessage)) {
                    // Only this exact message string gets a toast; every non-empty message still
                    // takes the recovery path below.
                    if (errorMessage.equals("LS error: 3")) {
                        Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_LONG).show();
                    }
                    // Recovery from a failed listing. It steps back in history when there is any;
                    // otherwise it sets ".." as pending and asks for the real path, so the next
                    // answer moves to the parent folder.
                    pendingPath = null;
                    if (sftpSession.hasBackwardHistory()) {
                        sftpSession.cdBackward();
                    } else {
                        pendingPath = "..";
                        sftpSession.getRealCurrentPath();
                    }
                } else {
                    // Fills the list first and then dismisses the loading dialog. The header
                    // button is made visible again only when the dialog was showing and the view
                    // exists.
                    updateItems(fileItems);
                    if (loadingDialog.isVisible() && binding != null) {
                        loadingDialog.dismiss();
                        binding.buttonActionMenuHeader.setVisibility(View.VISIBLE);
                    }
                    if (binding != null) binding.swipeRefreshLayoutSftp.setRefreshing(false);
                    // Gives the path bar both paths after each successful listing, so its
                    // breadcrumb follows the folder just listed.
                    actionModePresenter.setDirectories(currentPath, homePath);
                    // The root folder is labelled "Root"; any other folder shows its full path.
                    if ("/".equals(currentPath)) {
                        hostInfoView.setMessage("Root");
                    } else {
                        hostInfoView.setMessage(currentPath);
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                // Hands the failure and this pane's connection to the parent SftpFragment; nothing
                // happens when there is no parent fragment.
                SftpFragment parentFragment = ((SftpFragment) getParentFragment());
                if (parentFragment == null) return;
                parentFragment.onSftpFailed(SftpBrowserFragment.this, sftpSession.getSshConnection());
            }

            // Closing the error dialog reports a failure with code -1 to the parent fragment.
            private void onErrorDismissed(DialogInterface dialog, int which) {
                onError(-1);
            }

            // Shared result handler. A message shows a toast and ends loading, while an empty or
            // null message lists the folder again to show the change.
            private void handleError(String errorMessage) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                    if (loadingDialog.isVisible() && isAdded()) {
                        loadingDialog.dismiss();
                        binding.buttonActionMenuHeader.setVisibility(View.VISIBLE);
                    }
                } else {
                    sftpSession.ls(hiddenMode);
                }
            }

            // Forwards the measured size to the session so it can add the entry to its put list.
            @Override
            public void onRequestSizeExecuted(int transferType, boolean isAppend, String item, long size) {
                ((SftpManager) session).preparePutList(transferType, isAppend, item, size);
            }

            // A discarded list has its prepared entries removed. Otherwise the session starts
            // transferring them to localPath.
            @Override
            public void onFilesListPrepared(int transferType, boolean discard, boolean isPut, String localPath, List entries) {
                if (discard) {
                    ((SftpManager) session).removePreparedEntries(entries);
                } else {
                    ((SftpManager) session).transferEntries(transferType, localPath, entries);
                }
            }

            // Transfers run one file at a time: each non-last answer asks for the next file, and
            // only the last one closes the progress dialog and triggers refreshes.
            @Override
            public void onFileTransferred(int transferType, boolean isLast) {
                if (!isLast) {
                    ((SftpManager) session).transferNextFileFromList(transferType);
                    return;
                }

                // The session's end step and the dialog cleanup run only while the controller's
                // progress dialog is showing.
                if (sftpController.getProgressDialog() != null && sftpController.getProgressDialog().isShowing()) {
                    ((SftpManager) session).endOfTransferring();
                    if (sftpController.getProgressDialog() != null) {
                        sftpController.getProgressDialog().dismiss();
                    }
                    sftpController.clearProgressDialog();
                    sftpController.resumeTransfer();
                }

                // Transfer types 0 and 7 (uploads) refresh this pane and the other, where the files
                // went; all others refresh the other pane.
                boolean shouldRefreshSelf = (transferType == 0 || transferType == 7);
                if (shouldRefreshSelf) {
                    sftpController.refresh(SftpBrowserFragment.this);
                    sftpController.refreshOther(SftpBrowserFragment.this);
                } else {
                    sftpController.refreshOther(SftpBrowserFragment.this);
                }
            }

            @Override
            public void onTransferredUriReady(Uri uri) {
                sftpController.setPendingUri(uri);
            }

            // Opens an error dialog whose close button reports a failure to the parent fragment
            // through onErrorDismissed.
            @Override
            public void showErrorMessage(String message) {
                new DialogFactory(new AlertDialogBuilder(requireContext()))
                        .errorDialog(message)
                        .setNegativeButton(R.string.close, (dialog, which) -> onErrorDismissed(dialog, which))
                        .create()
                        .show();
            }
        });

        // The path bar is built once, on the grandparent of the header button. Later sessions only
        // swap its navigator and clear the host message. Without a view this returns before
        // requestHomePath, so no listing starts.
        if (actionModePresenter == null) {
            View container = getView();
            if (container == null) return;
            ViewGroup root = (ViewGroup) binding.buttonActionMenuHeader.getParent().getParent();
            actionModePresenter = new SftpPathBar(
                    requireActivity(),
                    root,
                    breadcrumbView,
                    createFileActionListener(),
                    sftpSession);
            actionModePresenter.setPathAdapter(fileAdapter);
        } else {
            actionModePresenter.setNavigator(sftpSession);
            hostInfoView.setMessage("");
        }
        // Starts the chain handled by onHomePathResult; the transfer dialog left from an earlier
        // session is closed.
        sftpSession.requestHomePath();
        hideTransferDialog();
    }

    public void setSftpController(SftpFileOperations sftpController) {
        this.sftpController = sftpController;
    }

    /**
     * Presenter callback that replaces all rows of the host list; transferAdapter must exist,
     * which showSearchResults ensures.
     */
    @Override
    public void showItems(ArrayList items) {
        transferAdapter.replaceItems(items);
        transferAdapter.notifyDataSetChanged();
    }

    /**
     * Updates the group path to the filtered group before replacing the rows.
     */
    @Override
    public void showFilteredItems(ArrayList filtered, Long groupId) {
        quickAccessView.setCurrentGroup(groupId);
        transferAdapter.replaceItems(filtered);
        transferAdapter.notifyDataSetChanged();
    }

    /**
     * Routes a host-list row by its type. A remote host goes to the presenter, a group filters the
     * list, and the header, cloud and spacer rows open the local picker, the S3 picker or the host
     * creation screen. Other host types do nothing.
     */
    @Override
    public void onItemSelected(ListItem item) {
        if (item instanceof HostContainer) {
            Host host = ((HostContainer) item).getHost();
            if (host.getHostType() == HostType.remote) {
                hostsPresenter.onHostClick(host.getId());
            }
        } else if (item instanceof GroupContainer) {
            long groupId = ((GroupContainer) item).getGroup().getIdInDatabase();
            hostsPresenter.filterByGroup(groupId);
        } else if (item instanceof HeaderItem) {
            openLocalStoragePicker();
        } else if (item instanceof CloudSectionItem) {
            openS3Picker();
        } else if (item instanceof SpacerContainer) {
            openSftpScreen();
        }
    }

    /**
     * Only remote hosts react to the menu request, by opening their host screen.
     */
    @Override
    public void onItemMenuRequested(ListItem item) {
        if (item instanceof HostContainer) {
            Host host = ((HostContainer) item).getHost();
            if (host.getHostType() == HostType.remote) {
                openRemoteHost(host);
            }
        }
    }

    /**
     * Stores the mode even without a session, so the next ls uses it.
     */
    public void setVisibilityMode(ToggleMode mode) {
        hiddenMode = mode;
        if (sftpSession != null) {
            sftpSession.ls(mode);
        }
    }

    public ToggleMode getVisibilityMode() {
        return hiddenMode;
    }

    /**
     * Presenter callback for a chosen host. With a callback set, it reports the host, leaves
     * search mode and shows the host's name and OS icon in the breadcrumb.
     */
    @Override
    public void openHost(Host host) {
        if (hostPickerCallback != null) {
            hostPickerCallback.onHostSelected(host);
            setSearchMode(false);

            breadcrumbView.setHostName(host.getHost());
            Drawable icon = OsIconResolver.Companion.getIcon(host.getOsModelType(), requireContext());
            breadcrumbView.setHostIcon(icon);
        }
    }

    /**
     * Any open transfer dialog is dismissed first so one instance can be reused. The arguments
     * carry the cancel flag, the URI authority when a URI is given, and the connection id. The
     * cancel listener is set only after the dialog is shown, and nothing is shown while detached.
     */
    public void showTransferDialog(URI uri, long targetId,
                                   LoadingDialogFragment.OnCancelListener cancelListener, boolean allowCancel) {
        hideTransferDialog();
        Bundle args = new Bundle();
        args.putBoolean("Cancelable", allowCancel);
        if (uri != null) {
            args.putString("Uri", uri.getAuthority());
        }
        args.putLong("ConnectionId", targetId);
        transferDialog.setArguments(args);

        if (actionModePresenter != null) {
            // The header title is cleared even when the dialog is not shown.
            actionModePresenter.setHeaderTitle("");
        }

        if (!isAdded()) return;
        transferDialog.show(getChildFragmentManager());
        transferDialog.setCancelListener(cancelListener);
    }

    public void hideTransferDialog() {
        if (isAdded() && transferDialog.isVisible()) {
            transferDialog.dismiss();
        }
    }

    public synchronized BaseSftpManager getSftpSession() {
        return sftpSession;
    }

    /**
     * Afterwards reloadCurrentDir and setVisibilityMode do nothing until a session is attached
     * again.
     */
    public void clearSftpSession() {
        sftpSession = null;
    }

    /**
     * Also clears the host info message, so it needs the view made by onCreateView.
     */
    public void resetCurrentPath() {
        currentPath = "";
        hostInfoView.setMessage("");
    }

    /**
     * Moves up only when the first row is ".." and is a directory or link. It returns true when a
     * move was started and false otherwise, for example when the list is empty.
     */
    protected boolean navigateUpTablet() {
        if (fileAdapter == null || items.size() <= 0) return false;
        FileItem now = items.get(0);
        if (now != null && now.getName().equals("..") && (now.isDirectory() || now.isLink())) {
            pendingPath = now.getName();
            sftpSession.getRealCurrentPath();
            actionModePresenter.showHeader();
            clearSelection();
            fileAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Same as the tablet form but always false on tablets, so phone back handling never moves up
     * there.
     */
    protected boolean navigateUpPhone() {
        if (getResources().getBoolean(R.bool.isTablet) || fileAdapter == null || items.size() <= 0) return false;
        FileItem now = items.get(0);
        if (now != null && now.getName().equals("..") && (now.isDirectory() || now.isLink())) {
            pendingPath = now.getName();
            sftpSession.getRealCurrentPath();
            actionModePresenter.showHeader();
            clearSelection();
            fileAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public void clearBreadcrumbs() {
        if (breadcrumbView != null) {
            breadcrumbView.showPicker();
        }
    }

    /**
     * Ends action mode if one was started, resets the row highlight when something is selected,
     * and shows the header again. Each step checks for null, so it is harmless before the view
     * exists.
     */
    public void clearSelection() {
        if (actionMode != null) {
            actionMode.finish();
        }
        if (fileAdapter != null && fileAdapter.getSelectedCount() > 0) {
            fileAdapter.reapplySelection();
        }
        if (actionModePresenter != null) {
            actionModePresenter.showHeader();
        }
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Path-bar navigation: cd straight to a full path, without pendingPath.
     */
    @Override
    public void cb(String path) {
        sftpSession.cd(path);
    }

    public SftpPathBar getActionModePresenter() {
        return actionModePresenter;
    }

    public LoadingDialogFragment getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Long press is the same as dropping with no point; in search mode it returns false so the
     * host list handles it.
     */
    @Override
    public boolean onItemLongPress(int position, ActionCallback callback) {
        if (!isSearchMode) {
            return onItemDropped(position, null, callback);
        }
        return false;
    }

    /**
     * Selects an entry, starting action mode on the first selection. In search mode it forwards to
     * the presenter. The ".." row is never selectable, and the return value is false only for it.
     */
    @Override
    public boolean onItemDropped(int position, Point screenPoint, ActionCallback callback) {
        if (isSearchMode) {
            hostsPresenter.onItemLongClick(position);
            return true;
        }

        boolean isParent = fileAdapter.getItem(position).getName().equals("..");
        if (!isParent) {
            // A 300 ms highlight delay for selection, while a plain click sets 0.
            fileAdapter.setHighlightDelay(300);
            if (!isActionModeActive) {
                selectionPending = true;
                actionMode = ((AppCompatActivity) requireActivity()).startSupportActionMode(this);
            }

            if (fileAdapter.toggleSelection(position)) {
                callback.onSelectionChanged(fileAdapter.isSelected(position), 300);
                // On a mode just opened, selectionPending stops a zero count from finishing it.
                // After the first toggle the flag is cleared, and a later deselect of the last
                // entry ends the mode.
                if (fileAdapter.getSelectedCount() == 0 && !selectionPending) {
                    actionMode.finish();
                } else {
                    actionMode.invalidate();
                    selectionPending = false;
                }
                actionModePresenter.showHeader();
            }
        }

        return !isParent;
    }

    /**
     * Redraws the contextual menu when a mode is active; on tablets it also updates whether the
     * path bar may send, from the controller's readiness.
     */
    public void refreshActionMode() {
        if (actionMode != null && isActionModeActive) {
            actionMode.invalidate();
        }

        if (isTablet) {
            SftpPathBar presenter = getActionModePresenter();
            if (presenter != null)
                presenter.setCanSendFile(sftpController.allConnectionsReady());
        }

    }

    /**
     * Acts on the selection. Only the first selected entry is used, except for delete and send,
     * which take every selected entry. Every handled case finishes the mode, as does an empty
     * selection. Unknown items return false without finishing.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        final List<Integer> selectedPositions = fileAdapter.getSelectedPositions();
        if (selectedPositions.size() > 0) {
            final FileItem selectedItem = fileAdapter.getItem(selectedPositions.get(0));
            // Read on every click, so the two editor items use the latest titles from preferences.
            String[] titles = getLastEditors(requireActivity());
            switch (item.getItemId()) {
                case R.id.change_storage_class:
                    if (selectedItem != null) {
                        // Loads the entry's storage class and then opens the dialog. Confirming it
                        // lists the folder again on the UI thread.
                        getSftpSession().getStorageClass(selectedItem.getName(), new BaseSftpManager.SftpStorageClassListener() {
                            @Override
                            public void onStorageClassLoaded(StorageClass storageClass) {
                                dialogHelper.showStorageClassDialog(SftpBrowserFragment.this,
                                        (dialog, which) -> onStorageConfirmed(dialog, which),
                                        null,
                                        selectedItem,
                                        storageClass);
                            }

                            private void onStorageConfirmed(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    requireActivity().runOnUiThread(() -> reloadItems());
                                }
                            }

                            private void reloadItems() {
                                sftpSession.ls(hiddenMode);
                            }

                            @Override
                            public void onStorageClassFailed() {
                                Toast.makeText(getActivity(), "Could't change storage class", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                    }
                    break;
                case R.id.delete:
                    final List<FileItem> itemsToDelete = new ArrayList<>();
                    for (Integer index : selectedPositions) {
                        itemsToDelete.add(fileAdapter.getItem(index));
                    }
                    // The list is copied before the dialog opens, so the entries deleted are those
                    // selected now.
                    dialogHelper.createDeleteConfirmDialog(requireContext(),
                            (dialog, which) -> onDeleteConfirmed(itemsToDelete, dialog, which),
                            selectedPositions.size());
                    break;
                case R.id.rename:
                    sftpController.showRenameDialog(SftpBrowserFragment.this, selectedItem.getName());
                    break;
                case R.id.put_path:
                    // Escaped full path sent to the session, for example "/srv" and "a b" give
                    // "/srv/a\ b".
                    String path = selectedItem.getName();
                    putPath(escapeSpaces(currentPath.concat(File.separator).concat(path)));
                    break;
                case R.id.script_path:
                    String scriptPath = selectedItem.getName();
                    showScriptPathDialog(escapeSpaces(currentPath.concat(File.separator).concat(scriptPath)));
                    break;
                case R.id.edit_in_terminal:
                    String terminalFilePath = selectedItem.getName();
                    terminalFilePath = escapeSpaces(currentPath.concat(File.separator).concat(terminalFilePath));
                    sftpController.showEditorSelection(SftpBrowserFragment.this, terminalFilePath);
                    break;
                case R.id.edit_with_1st_editor:
                    String filePath1 = selectedItem.getName();
                    filePath1 = escapeSpaces(currentPath.concat(File.separator).concat(filePath1));
                    String editorTitle1 = titles[0];
                    sftpController.runEditorWithFile(SftpBrowserFragment.this, filePath1, editorTitle1);
                    break;
                case R.id.edit_with_2nd_editor:
                    String filePath2 = selectedItem.getName();
                    filePath2 = escapeSpaces(currentPath.concat(File.separator).concat(filePath2));
                    String editorTitle2 = titles[1];
                    sftpController.runEditorWithFile(SftpBrowserFragment.this, filePath2, editorTitle2);
                    break;
                case R.id.permission:
                    // Returns without finishing the mode when more than one entry is selected, so
                    // the selection stays.
                    if (selectedPositions.size() != 1) return true;
                    if (selectedItem != null) {
                        dialogHelper.showPermissionsDialog(SftpBrowserFragment.this, selectedItem);
                    }
                    break;
                case R.id.copy_path:
                    Context context = requireActivity();
                    // Copies the plain joined path without escaping, for example "/srv/a b.txt",
                    // unlike put_path which would give "/srv/a\ b.txt".
                    String filePathToCopy = currentPath + File.separator + selectedItem.getName();
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText("Copied Text", filePathToCopy);
                    clipboard.setPrimaryClip(data);
                    Toast.makeText(context, R.string.copy_finished, Toast.LENGTH_SHORT).show();
                    break;
                case R.id.send:
                    final List<FileItem> itemsToSend = new ArrayList<>();
                    for (Integer index : selectedPositions) {
                        itemsToSend.add(fileAdapter.getItem(index));
                    }
                    // Keeps the batch in pendingTransferItems before the controller starts the
                    // transfer.
                    pendingTransferItems.clear();
                    pendingTransferItems.addAll(itemsToSend);
                    sftpController.transferFiles(this, itemsToSend);
                    break;
                default:
                    return false;
            }
        }
        mode.finish();
        return true;
    }

    /**
     * The files are those selected when the dialog opened, so a listing made again while it is
     * open changes nothing. Nothing happens once detached.
     */
    private void onDeleteConfirmed(List<FileItem> itemsToDelete, DialogInterface dialog, int which) {
        if (!isAdded()) return;
        loadingDialog.show(getChildFragmentManager());
        sftpSession.rm(itemsToDelete);
    }

    /**
     * Offers the editors for the first selected entry's escaped path, then clears the selection.
     */
    private void editInTerminal() {
        final List<Integer> selectedPositions = fileAdapter.getSelectedPositions();
        if (selectedPositions.isEmpty()) return;
        final FileItem selectedItem = fileAdapter.getItem(selectedPositions.get(0));
        String filePath = selectedItem.getName();
        filePath = escapeSpaces(currentPath.concat(File.separator).concat(filePath));
        sftpController.showEditorSelection(SftpBrowserFragment.this, filePath);
        clearSelection();
    }

    /**
     * Takes every selected entry at the time of the call and then clears the selection; the copied
     * list is what the controller receives.
     */
    private void sendSelectedFiles() {
        final List<Integer> selectedPositions = fileAdapter.getSelectedPositions();
        final List<FileItem> itemsToSend = new ArrayList<>();
        for (Integer index : selectedPositions) {
            itemsToSend.add(fileAdapter.getItem(index));
        }

        pendingTransferItems.clear();
        pendingTransferItems.addAll(itemsToSend);
        sftpController.transferFiles(this, itemsToSend);
        clearSelection();
    }

    /**
     * On phones, inflates the contextual menu, disables send until all connections are ready,
     * recolors the tab layout and widens the bar. Every device gets the status bar color and
     * isActionModeActive set.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Analytics.getInstance().trackActionModeOpened(AvoEvents.Screen.SFTP);
        isActionModeActive = true;
        Activity activity = requireActivity();
        if (!isTablet) {
            mode.getMenuInflater().inflate(R.menu.sftp_contextual_menu, menu);
            if (!sftpController.allConnectionsReady()) {
                MenuItem sendItem = menu.findItem(R.id.send);
                if (sendItem != null) {
                    sendItem.setEnabled(false);
                    ThemeUtils.tintMenuItemTitle(requireContext(), sendItem);
                }
            }

            TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
            int tabLayoutIndicatorColor = CoroutineResultCheck.resolveColor(activity, R.attr.colorPrimary);
            tabLayout.setSelectedTabIndicatorColor(tabLayoutIndicatorColor);
            int inActiveTabTitleColorFromAttr = ThemeUtils.resolveThemeColor(getActivity(),
                    R.attr.tabLayoutInactiveTitleColor);
            tabLayout.setTabTextColors(inActiveTabTitleColorFromAttr, tabLayoutIndicatorColor);

            // The widening uses reflection on a private field, so a failure is only printed and
            // the mode opens at its default width.
            try {
                fixActionModeLayout(mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.getWindow().setStatusBarColor(ThemeUtils.resolveThemeColor(
                requireContext(), R.attr.termius_background_foreground));
        return true;
    }

    // Stretches the action mode bar to the toolbar width through its private context view.
    private void fixActionModeLayout(ActionMode mode) throws IllegalAccessException, NoSuchFieldException {
        // Works only when the mode is a StandaloneActionMode; any other type throws, which the
        // caller catches.
        Field mContextViewField = StandaloneActionMode.class.getDeclaredField("mContextView");
        mContextViewField.setAccessible(true);
        View mContextView = (View) mContextViewField.get((StandaloneActionMode) mode);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContextView.getLayoutParams();
        params.width = ((Toolbar) requireActivity().findViewById(R.id.toolbar)).getWidth();
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        mContextView.setLayoutParams(params);
    }

    /**
     * Sets the menu for the current selection. On tablets the path bar takes the send state
     * instead, and the menu is left as it is.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        int selectCount = fileAdapter.getSelectedCount();
        List<Integer> selectedPositions = fileAdapter.getSelectedPositions();
        // True unless exactly one entry is selected and it is not a directory. So the editor items
        // need exactly one selected file, which cannot happen with zero or several selected.
        boolean selectedItemType = selectedPositions.size() != 1 || fileAdapter.getItem(selectedPositions.get(0)).isDirectory();
        actionModePresenter.setMenuMode(selectCount);
        mode.setTitle(getString(R.string.d_selected, selectCount));
        if (!isTablet) {
            String[] editorTitles = getLastEditors(requireActivity());
            String editorTitle0 = editorTitles[0];
            String editorTitle1 = editorTitles[1];
            boolean singleSelected = (selectCount == 1);

            MenuItem sendItem = menu.findItem(R.id.send);
            if (sendItem != null) {
                boolean canEnable = sftpController.allConnectionsReady();
                sendItem.setEnabled(canEnable);
                ThemeUtils.tintMenuItemTitle(requireContext(), sendItem);
            }

            // A session without a connection counts as not local here.
            boolean isLocal = sftpSession.getSshConnection() != null &&
                    sftpSession.getSshConnection().getHostType() == HostType.local;

            // Session id 0 shows rename for a single selection and hides permissions; any other id
            // does the reverse.
            if (sftpSession.getId() == 0) {
                setPermissionItemVisible(menu, false);
                setRenameItemVisible(menu, singleSelected);
            } else {
                setPermissionItemVisible(menu, singleSelected);
                setRenameItemVisible(menu, false);
            }

            // For S3 sessions the editor, script and path items are hidden. Rename is set again
            // after the id check, so here it depends only on a single selected file.
            if (sftpSession instanceof S3Manager) {
                setStorageClassItemVisible(menu, singleSelected);
                setEditInTerminalItemVisible(menu, false);
                setEditWithFirstEditorItem(menu, false, editorTitle0);
                setEditWithSecondEditorItem(menu, false, editorTitle1);
                setScriptPathItemVisible(menu, false);
                setPutPathItemVisible(menu, false);
                setRenameItemVisible(menu, !selectedItemType);
            } else {
                setStorageClassItemVisible(menu, false);
                setEditInTerminalItemVisible(menu, !selectedItemType && !isLocal);
                setEditWithFirstEditorItem(menu, !selectedItemType && !isLocal && !TextUtils.isEmpty(editorTitle0), editorTitle0);
                setEditWithSecondEditorItem(menu, !selectedItemType && !isLocal && !TextUtils.isEmpty(editorTitle1), editorTitle1);
                // Script path and put path need both a single selection and
                // setScriptPathEnabled(true).
                setScriptPathItemVisible(menu, singleSelected && scriptPathEnabled);
                setPutPathItemVisible(menu, singleSelected && scriptPathEnabled);
            }

            setCopyPathItemVisible(menu, singleSelected);
        } else {
            actionModePresenter.setCanSendFile(sftpController.allConnectionsReady());
        }
        return true;
    }

    private void setStorageClassItemVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.change_storage_class);
        if (item != null) item.setVisible(visible);
    }

    private void setEditInTerminalItemVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.edit_in_terminal);
        if (item != null) item.setVisible(visible);
    }

    /**
     * The title is set even when hidden; an empty editor title hides the item in
     * onPrepareActionMode.
     */
    private void setEditWithFirstEditorItem(Menu menu, boolean visible, String title) {
        MenuItem item = menu.findItem(R.id.edit_with_1st_editor);
        if (item != null) {
            item.setTitle("Edit with " + title);
            item.setVisible(visible);
        }
    }

    private void setEditWithSecondEditorItem(Menu menu, boolean visible, String title) {
        MenuItem item = menu.findItem(R.id.edit_with_2nd_editor);
        if (item != null) {
            item.setTitle("Edit with " + title);
            item.setVisible(visible);
        }
    }

    private void setPermissionItemVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.permission);
        if (item != null) item.setVisible(visible);
    }

    private void setCopyPathItemVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.copy_path);
        if (item != null) item.setVisible(visible);
    }

    private void setPutPathItemVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.put_path);
        if (item != null) item.setVisible(visible);
    }

    private void setScriptPathItemVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.script_path);
        if (item != null) item.setVisible(visible);
    }

    private void setRenameItemVisible(Menu menu, boolean visible) {
        MenuItem item = menu.findItem(R.id.rename);
        if (item != null) item.setVisible(visible);
    }

    /**
     * Resets the path bar menu, clears any remaining highlight and restores the tab colors changed
     * in onCreateActionMode.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        isActionModeActive = false;
        actionModePresenter.resetMenuMode();
        if (fileAdapter.getSelectedCount() > 0) {
            fileAdapter.reapplySelection();
            fileAdapter.notifyDataSetChanged();
        }
        Activity activity = requireActivity();
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        int tabLayoutIndicatorColor = CoroutineResultCheck.resolveColor(activity, R.attr.colorPrimary);
        tabLayout.setSelectedTabIndicatorColor(tabLayoutIndicatorColor);
        int inActiveTabTitleColorFromAttr = ThemeUtils.resolveThemeColor(activity,
                R.attr.tabLayoutInactiveTitleColor);
        tabLayout.setTabTextColors(inActiveTabTitleColorFromAttr, tabLayoutIndicatorColor);
    }

    /**
     * Returns the two most recent editor titles, with "" for any that is unset, in the order last
     * then the one before.
     */
    private String[] getLastEditors(Context context) {
        String[] result = new String[2];

        SharedPreferences prefs = context.getSharedPreferences("sharedPreferenceSftpEditorsRate", Context.MODE_PRIVATE);
        result[0] = prefs.getString("lastEditor", "");
        result[1] = prefs.getString("lastButOne", "");

        return result;
    }

    /**
     * Order matters: the binding must exist before the quick access, search panes and list are set
     * up. The breadcrumb view receives hostPickerCallback as it is now, and hidden settings are
     * read for each new view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = SftpFileSystemFragmentBinding.inflate(inflater, container, false);
        final View rootView = binding.getRootView();
        setupQuickAccess();
        breadcrumbView = new HostSelectionView(
                requireContext(),
                requireActivity().getSupportFragmentManager(),
                R.id.content_frame,
                ItemsFragment.SelectionMode.Sftp,
                hostPickerCallback
        );
        breadcrumbView.attachTo(binding.hostPickerRoot);
        if (isSearchMode) {
            showSearchResults();
        } else {
            hideSearchResults();
        }

        View hostInfo = rootView.findViewById(R.id.sftp_host_info);
        hostInfo.setOnClickListener(this::onHostInfoClick);

        hostInfoView = new EmptyStateView(requireContext(), this);
        hostInfoView.attachTo(binding.sftpPathRoot);
        setupFileList();
        setupSwipeRefresh();
        loadHiddenSettings();
        return rootView;
    }

    /**
     * Unregisters the adapter's listener only when destroyed, since the adapter is replaced with
     * each new view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fileAdapter != null) {
            fileAdapter.unregisterListener();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the binding does not outlive the view. Code that may run without a view (a
        // session's answer while the pane is on the back stack) checks binding first.
        binding = null;
    }

    /**
     * For one request code the extras are checked in the order host, bucket, local_storage; the
     * first one present is passed as a Host to the callback, and the rest are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 457) {
            needsRefresh = true;
        } else if (requestCode == 9583) {
            if (data != null && data.hasExtra("host")) {
                if (hostPickerCallback != null)
                    hostPickerCallback.onHostSelected((Host) data.getParcelableExtra("host"));
            } else if (data != null && data.hasExtra("bucket")) {
                if (hostPickerCallback != null)
                    hostPickerCallback.onHostSelected((Host) data.getParcelableExtra("bucket"));
            } else if (data != null && data.hasExtra("local_storage")) {
                if (hostPickerCallback != null)
                    hostPickerCallback.onHostSelected((Host) data.getParcelableExtra("local_storage"));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Each result code reads its own extra key. Missing data, a missing extra, an unknown code or
     * no callback all do nothing.
     */
    private void onHostPicked(ActivityResult result) {
        final int code = result.getResultCode();
        final Intent data = result.getData();
        if (data == null) return;

        switch (code) {
            case 1000:
                Host local = data.getParcelableExtra("selected_local_host");
                if (local != null) {
                    if (hostPickerCallback != null) hostPickerCallback.onHostSelected(local);
                }
                break;
            case 1001:
                Host ssh = data.getParcelableExtra("selected_remote_host");
                if (ssh != null) {
                    if (hostPickerCallback != null) hostPickerCallback.onHostSelected(ssh);
                }
                break;
            case 1002:
                Host aws = data.getParcelableExtra("selected_aws_host");
                if (aws != null) {
                    if (hostPickerCallback != null) hostPickerCallback.onHostSelected(aws);
                }
                break;
            default:
                break;
        }
    }

    /**
     * In search mode the host list is reloaded so hosts changed elsewhere show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
        }
        if (isSearchMode) {
            hostsPresenter.reload();
        }
    }

    /**
     * Returns false when the picker call returns true. Otherwise it returns true only if there was
     * no parent entry to go up to.
     */
    public boolean onBackPressedPhone() {
        if (breadcrumbView != null && !breadcrumbView.showPicker()) {
            return !this.navigateUpPhone();
        }
        return false;
    }

    public boolean onBackPressedTablet() {
        if (breadcrumbView != null && !breadcrumbView.showPicker()) {
            return !this.navigateUpTablet();
        }
        return false;
    }

    // Escapes spaces and other shell special characters so the path can be used on a shell command line.
    private String escapeSpaces(String path) {
        // Letters, digits and /._-+,:@%= are kept, and newline and carriage return are wrapped in
        // single quotes. Anything else gets a backslash, so "/a b(1)" becomes "/a\ b\(1\)".
        StringBuilder escaped = new StringBuilder(path.length());
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c == '\n' || c == '\r') {
                escaped.append('\'').append(c).append('\'');
            } else if (Character.isLetterOrDigit(c) || "/._-+,:@%=".indexOf(c) >= 0) {
                escaped.append(c);
            } else {
                escaped.append('\\').append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Ends action mode and resets the selection before stopping, so no mode remains open on
     * return.
     */
    @Override
    public void onStop() {
        clearSelection();
        super.onStop();
    }

    @Override
    public void onItemClick(int position, ActionCallback callback) {
        // In search mode the click belongs to a host row and goes to the presenter.
        if (isSearchMode) {
            hostsPresenter.onItemClick(position);
            return;
        }

        if (isActionModeActive) {
            // A click inside an open mode is a normal toggle, so selecting nothing ends the mode.
            // The ".." row is only marked, never selected.
            selectionPending = false;
            if (!isParentEntry(position)) {
                if (fileAdapter.toggleSelection(position)) {
                    callback.onSelectionChanged(fileAdapter.isSelected(position), 300);
                    if (fileAdapter.getSelectedCount() == 0) {
                        actionMode.finish();
                    } else {
                        actionMode.invalidate();
                    }
                }
            } else {
                fileAdapter.markParentEntry(position);
            }
        } else {
            fileAdapter.setHighlightDelay(0);
            FileItem item = fileAdapter.getItem(position);
            // Folders and links are entered through pendingPath and the real-path answer; files go
            // to the controller for opening.
            if (item.isDirectory() || item.isLink()) {
                pendingPath = item.getName();
                loadingDialog.show(getChildFragmentManager());
                sftpSession.getRealCurrentPath();
            } else {
                sftpController.handleFileAction(SftpBrowserFragment.this, item);
            }
            actionModePresenter.showHeader();
            fileAdapter.reapplySelection();
            fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only row 0 can be the parent entry, so a ".." name elsewhere is treated as a normal entry.
     */
    private boolean isParentEntry(int position) {
        if (position == 0) {
            FileItem item = fileAdapter.getItem(position);
            return item.getName().equals("..");
        }
        return false;
    }

    /**
     * Switches between the host search list and the file pane. Without a view only the flag
     * changes, and onCreateView applies it later.
     */
    public void setSearchMode(boolean searchMode) {
        isSearchMode = searchMode;
        if (isSearchMode) {
            showSearchResults();
        } else {
            hideSearchResults();
        }
    }

    /**
     * Read in onPrepareActionMode on phones to show the script path and put path items.
     */
    public void setScriptPathEnabled(boolean scriptPathEnabled) {
        this.scriptPathEnabled = scriptPathEnabled;
    }
}
