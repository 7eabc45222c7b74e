/*
 * Builds and shows the SFTP browser's dialogs: name and editor prompts, delete and copy
 * confirmations, a permissions editor, browser settings, an S3 storage-class picker, an endpoint
 * picker for copying between two panes, and a transfer-error prompt. Each show or create method
 * inflates or receives its views, wires the buttons to caller-supplied listeners, and either shows
 * the dialog or returns it. Two groups of state live on the instance and link its methods. The
 * nine permission checkboxes and octalText are filled by bindPermissionViews, then read by
 * getPermissionBits and PermissionCheckListener, so a permissions dialog must be bound before any
 * bits are computed. The uri and connection fields are set by showScpDialog and read through
 * getUri2 and getConnection once its click listener has fired, and they keep their values on the
 * instance between calls.
 */
package app.sftp.dialogs;

import files.FileItem;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.di.KeyValueRepository;
import com.amazonaws.services.s3.model.StorageClass;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpManagerProvider;
import com.server.auditor.ssh.client.sftp.fragments.SftpBrowserFragment;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;

import java.io.File;
import java.net.URI;

import alerts.AlertDialogBuilder;
import timber.log.Timber;
import hosts.HostType;

public class SftpDialogs {
    /**
     * Endpoint chosen by showScpDialog, either picked automatically while the dialog is built or
     * from the radio choice on the positive click; null until one is chosen.
     */
    private URI uri;

    /**
     * Connection that goes with uri; showScpDialog always assigns the two together.
     */
    private Connection connection;

    /**
     * Set by bindPermissionViews; until a permissions dialog is bound these are null, and
     * getPermissionBits would throw on them.
     */
    private CheckBox ownerWriteCheckBox, ownerReadCheckBox, ownerExecCheckBox;

    private CheckBox groupWriteCheckBox, groupReadCheckBox, groupExecCheckBox;

    private CheckBox othersWriteCheckBox, othersReadCheckBox, othersExecCheckBox;

    /**
     * Shows the current mode as an octal string; the initial value comes from the file, and
     * PermissionCheckListener refreshes it after every checkbox change.
     */
    private TextView octalText;

    /**
     * Preference key for the seek bar index into R.array.max_scp_size, not for a size value
     * itself.
     */
    private final String maxSizeKey = "Max_size_limit_scp";

    /**
     * Selects which message format showTransferErrorDialog uses: remove picks the remove-file
     * message, and any other value picks the transfer message.
     */
    public enum  TransferErrorType{
        remove,
        transfer
    }

    // Unix permission bits: owner rwx = 256/128/64, group rwx = 32/16/8, others rwx = 4/2/1
    private int getPermissionBits() {
        // The mode is built by OR-ing one bit per checked box, for example owner read and write
        // with group and others read gives 256+128+32+4 = 420, shown as octal 644.
        int permissionBits = 0;

        if (ownerReadCheckBox.isChecked()) {
            permissionBits |= 256;
        }
        if (groupReadCheckBox.isChecked()) {
            permissionBits |= 32;
        }
        if (othersReadCheckBox.isChecked()) {
            permissionBits |= 4;
        }

        if (ownerWriteCheckBox.isChecked()) {
            permissionBits |= 128;
        }
        if (groupWriteCheckBox.isChecked()) {
            permissionBits |= 16;
        }
        if (othersWriteCheckBox.isChecked()) {
            permissionBits |= 2;
        }

        if (ownerExecCheckBox.isChecked()) {
            permissionBits |= 64;
        }
        if (groupExecCheckBox.isChecked()) {
            permissionBits |= 8;
        }
        if (othersExecCheckBox.isChecked()) {
            permissionBits |= 1;
        }

        return permissionBits;
    }

    public Connection getConnection() {
        return connection;
    }


    /**
     * No leading zero is added, so 420 gives "644", 64 (owner execute only) gives "100", and 0
     * gives "0".
     */
    private String toOctal(int number) {
        return Integer.toOctalString(number);
    }

    /**
     * Returns the endpoint chosen by showScpDialog, or null if none was chosen or preselected.
     */
    public URI getUri2(){
        return uri;
    }

    /**
     * The string resource id in res selects one of seven dialog variants, and any other id throws
     * IllegalArgumentException before anything is shown. The dialog is shown and then returned.
     * hintNewName and editText are only touched by the new-folder, rename and editor-selection
     * variants, and v is used as the content view by every variant except the two
     * remote-file-action ones.
     */
    public Dialog createEditDialog(final SftpBrowserFragment fragment,int res, final DialogInterface.OnClickListener listener, final TextInputLayout hintNewName,
                                   final TextInputEditText editText,final View v){
        final AlertDialogBuilder builder1 = new AlertDialogBuilder(fragment.getActivity());
        switch (res){
            case R.string.script:
                builder1.setTitle(R.string.script);
                builder1.setView(v);
                builder1.setPositiveButton(R.string.put,listener);

                builder1.setNegativeButton(R.string.cancel,listener);
                break;

            // This variant has no buttons and cannot be cancelled, so the view passed as v must
            // give the user a way to close it.
            case R.string.sftp_local_temp_file_action:
                builder1.setTitle(R.string.default_dialog_alert_title)
                        .setMessage(R.string.sftp_local_temp_file_action)
                        .setView(v)
                        .setCancelable(false);
                break;
            case R.string.sftp_new_folder_dialog_tile:
                builder1.setTitle(R.string.sftp_new_folder_dialog_tile);
                builder1.setView(v);
                builder1.setPositiveButton(R.string.ok,
                        listener)
                        .setNegativeButton(
                                R.string.cancel, (DialogInterface.OnClickListener) null);
                // This AlertDialog is never shown; it exists only so that the Done handler has a
                // DialogInterface to pass. The dialog on screen is the one created later from the
                // same builder, so the listener receives a different instance here than when OK is
                // tapped.
                final AlertDialog alertDialog1 = builder1.create();
                editText.setSingleLine();
                editText.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                        // The keyboard's Done action calls the same positive callback as OK, but
                        // this path does not dismiss the dialog. Returning false lets the default
                        // editor action handling continue.
                        if (id == EditorInfo.IME_ACTION_DONE){
                            listener.onClick(alertDialog1, AlertDialog.BUTTON_POSITIVE);
                        }
                        return false;
                    }
                });
                hintNewName.setHint(R.string.folder_name_hint);
                break;
            // S3 sessions get only copy and cancel. Non-local SSH hosts also get "edit in
            // terminal" on the negative button, which reports BUTTON_NEGATIVE to the listener,
            // with Cancel moved to the neutral slot. Local hosts get copy and cancel only.
            case R.string.sftp_remote_file_action_title2:
                builder1.setTitle(R.string.sftp_remote_file_action_title2);
                builder1.setMessage(R.string.sftp_remote_file_action_message);
                builder1.setPositiveButton(R.string.sftp_positive_button_text_copy_only, listener);
                if (fragment.getSftpSession().isS3Manager()) {
                    builder1.setNegativeButton(R.string.cancel, null);
                } else {
                    if (fragment.getSftpSession().getSshConnection().getHostType() != HostType.local) {
                        builder1.setNeutralButton(R.string.cancel, null);
                        builder1.setNegativeButton(R.string.edit_in_terminal, listener);
                    } else {
                        builder1.setNegativeButton(R.string.cancel, null);
                    }
                }
                break;

            // Same button layout as the copy-only variant above, with a different positive label.
            case R.string.sftp_remote_file_action_title:
                builder1.setTitle(R.string.sftp_remote_file_action_title);
                builder1.setMessage(R.string.sftp_remote_file_action_message);
                builder1.setPositiveButton(R.string.sftp_positive_button_text, listener);
                if (fragment.getSftpSession().isS3Manager()) {
                    builder1.setNegativeButton(R.string.cancel, null);
                } else {
                    if (fragment.getSftpSession().getSshConnection().getHostType() != HostType.local) {
                        builder1.setNeutralButton(R.string.cancel, null);
                        builder1.setNegativeButton(R.string.edit_in_terminal, listener);
                    } else {
                        builder1.setNegativeButton(R.string.cancel, null);
                    }
                }
                break;
            case R.string.sftp_remote_file_select_editor_title:
                builder1.setTitle(R.string.sftp_remote_file_select_editor_title);
                builder1.setView(v);
                // The custom-editor option toggles the path field: it is visible while that radio
                // is checked and gone otherwise.
                RadioButton terminalBackground = (RadioButton)v.findViewById(R.id.button_custom_editor);
                terminalBackground.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            editText.setVisibility(View.VISIBLE);
                        } else {
                            editText.setVisibility(View.GONE);
                        }
                    }
                });
                builder1.setMessage(R.string.sftp_remote_file_select_editor_message);
                builder1.setPositiveButton(R.string.sftp_remote_file_select_editor_positive_button_text, listener);
                builder1.setNegativeButton(R.string.cancel, null);
                break;
            case R.string.sftp_rename_dialog_title:
                builder1.setTitle(R.string.sftp_rename_dialog_title);
                builder1.setView(v);
                builder1.setPositiveButton(R.string.ok,
                        listener)
                        .setNegativeButton(
                                R.string.cancel, (DialogInterface.OnClickListener) null);
                final AlertDialog alertDialog2 = builder1.create();
                editText.setSingleLine();
                editText.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                        if (id == EditorInfo.IME_ACTION_DONE){
                            listener.onClick(alertDialog2, AlertDialog.BUTTON_POSITIVE);
                        }
                        return false;
                    }
                });
                hintNewName.setHint(R.string.hint_name);
                break;
            default:
                throw new IllegalArgumentException("'int res' param has no diclaration");
        }

        // Every variant that did not throw reaches this point, and the dialog is shown before the
        // editor-selection tweaks below because buttons and panels only exist after show().
        final AlertDialog dialog1 = builder1.create();
        dialog1.show();
        // For editor selection, the positive button is rewired so that choosing the custom editor
        // with an empty path keeps the dialog open and shows an error instead of calling the
        // listener.
        if (res == R.string.sftp_remote_file_select_editor_title) {
            final RadioButton terminalBackground =  v.findViewById(R.id.button_custom_editor);
            // With both a message and a view, AlertDialogLayout measures its panels one after another
            // and keeps no room for the buttons; weighted, the editors' panel gives way to them and scrolls.
            ((LinearLayoutCompat.LayoutParams) dialog1.findViewById(R.id.customPanel).getLayoutParams()).weight = 1;
            // Replacing the button's own OnClickListener skips AlertDialog's automatic dismiss, so
            // each accepted branch below calls the listener and then dismisses the dialog itself.
            Button positiveBtn = dialog1.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (terminalBackground.isChecked()) {
                        if (TextUtils.isEmpty(editText.getText().toString())) {
                            hintNewName.setError("Field can't be empty!");
                        } else {
                            listener.onClick(dialog1, AlertDialog.BUTTON_POSITIVE);
                            dialog1.dismiss();
                        }
                    } else {
                        listener.onClick(dialog1, AlertDialog.BUTTON_POSITIVE);
                        dialog1.dismiss();
                    }
                }
            });
        }
        return dialog1;
    }

    public  void  showS3ConfirmDialog(final SftpBrowserFragment fragment, final DialogInterface.OnClickListener clickListener,
                                      final DialogInterface.OnCancelListener cancelListener, final SftpBrowserFragment fragment2){
        // The message comes from a string resource, while the positive label is a literal string.
        String stringBuilder = fragment.getString(R.string.sftp_aws_s3_dialog_message);
        final AlertDialogBuilder builder1 = new AlertDialogBuilder(fragment.getActivity());
        // The Cancel button forwards to cancelListener, so both Cancel and back or outside taps
        // end in the same cancel handling.
        builder1.setTitle(R.string.sftp_scp_dialog_title).setMessage(stringBuilder)
                .setPositiveButton("Yes, via device.",clickListener)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> cancelListener.onCancel(dialog)).setOnCancelListener(cancelListener).show();
    }

    /**
     * getQuantityString picks the plural form from count. It is called without format arguments,
     * so the text changes only by plural category. OK forwards to listener, while Cancel just
     * closes the dialog.
     */
    public Dialog createDeleteConfirmDialog(final Context context, final DialogInterface.OnClickListener listener, int count){
        final String message = context.getResources().getQuantityString(
                R.plurals.sftp_delete_n_files_dialog_message, count);

        final AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setIcon(R.drawable.ic_warning_grey600_36dp);
        builder.setTitle(R.string.delete_confirmation_title)
                .setMessage(message);
        builder.setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, null);
        final Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Created but not shown. Both buttons have null listeners, so they only dismiss, and the
     * caller must show the dialog and attach any behaviour.
     */
    public AlertDialog createNewFolderDialog(Context context,final View nameEditor){
        final AlertDialogBuilder builder1 = new AlertDialogBuilder(context);
        builder1.setTitle(R.string.sftp_new_folder_dialog_tile);
        builder1.setPositiveButton(R.string.ok, null);
        builder1.setNegativeButton(R.string.cancel, null);

        builder1.setView(nameEditor);

        return builder1.create();
    }

    /**
     * Binds the checkboxes from the file before showing. On Save, the mode from the current boxes
     * is applied with changeMode and the file is then renamed. Both calls use the old path, so the
     * mode is changed before the name, and rename is called even when the name is unchanged.
     */
    public void showPermissionsDialog(final SftpBrowserFragment fragment, final FileItem file){
        AlertDialogBuilder builder = new AlertDialogBuilder(fragment.getActivity());
        builder.setTitle(R.string.permissions_title);
        LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View toInflate = inflater.inflate(R.layout.permissions_dialog_table, null);

        final EditText fileNameEdit = (EditText) toInflate.findViewById(R.id.file_name);
        fileNameEdit.setText(file.getName());
        bindPermissionViews(fragment, toInflate,file);
        toInflate.requestFocus();

        builder.setView(toInflate);
        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                int permission = getPermissionBits();

                // Paths are the browser's current path joined to the name with File.separator,
                // which is "/" on Android, for example "/home/u" and "a.txt" give "/home/u/a.txt".
                String fileOldName = fragment.getCurrentPath() + File.separator + file.getName();
                String fileNewName = fragment.getCurrentPath() + File.separator + fileNameEdit.getText().toString();

                fragment.getSftpSession().changeMode(fileOldName, permission);
                fragment.getSftpSession().rename(fileOldName, fileNewName);
            }
        });

        builder.setNegativeButton(R.string.cancel, null);

        builder.show();
    }

    /**
     * Fills the shared checkbox fields and octalText from the file. Ownership comes from attribute
     * 1, split on single spaces. Exactly three tokens, such as "-rw-r--r-- user group", show the
     * owner and group. Any other count, including one caused by repeated spaces or a name with a
     * space, hides the whole ownership row.
     */
    private void bindPermissionViews(SftpBrowserFragment fragment,View view, FileItem file) {
        final TextView ownerName = (TextView) view.findViewById(R.id.owner_text);
        final TextView groupName = (TextView) view.findViewById(R.id.owner_group_text);
        octalText = (TextView) view.findViewById(R.id.octal_text);
        final View ownershipView = view.findViewById(R.id.ownership_layout);

        // Expected form: "<permissions> <owner> <group>"
        final String extendedInfo = file.getAttribute(1);
        final String[] extendedInfoArray = extendedInfo.split(" ");
        if (extendedInfoArray.length == 3) {
            ownerName.setText(extendedInfoArray[1]);
            groupName.setText(extendedInfoArray[2]);
        } else {
            ownershipView.setVisibility(View.GONE);
        }

        ownerReadCheckBox = (CheckBox) view.findViewById(R.id.CheckBoxReadO);
        groupReadCheckBox = (CheckBox) view.findViewById(R.id.CheckBoxReadR);
        othersReadCheckBox = (CheckBox) view.findViewById(R.id.CheckBoxReadA);

        ownerWriteCheckBox = (CheckBox) view.findViewById(R.id.checkBoxWriteO);
        groupWriteCheckBox = (CheckBox) view.findViewById(R.id.checkBoxWriteR);
        othersWriteCheckBox = (CheckBox) view.findViewById(R.id.checkBoxWriteA);

        ownerExecCheckBox = (CheckBox) view.findViewById(R.id.CheckBoxExeO);
        groupExecCheckBox = (CheckBox) view.findViewById(R.id.CheckBoxExeR);
        othersExecCheckBox = (CheckBox) view.findViewById(R.id.CheckBoxExeA);

        // When the session's id is 0, only the owner boxes stay editable. The group and others
        // boxes still load their checked state below, and getPermissionBits still counts them.
        if (fragment.getSftpSession().getId() == 0){
            groupReadCheckBox.setEnabled(false);
            othersReadCheckBox.setEnabled(false);

            groupWriteCheckBox.setEnabled(false);
            othersWriteCheckBox.setEnabled(false);

            groupExecCheckBox.setEnabled(false);
            othersExecCheckBox.setEnabled(false);
        }

        // States are loaded before any listener is attached, so loading does not refresh the octal
        // text nine times; the text is set once at the end.
        int permissions = file.getPermissions();

        ownerReadCheckBox.setChecked((permissions & 256) != 0);
        ownerWriteCheckBox.setChecked((permissions & 128) != 0);

        groupReadCheckBox.setChecked((permissions & 32) != 0);
        groupWriteCheckBox.setChecked((permissions & 16) != 0);

        othersReadCheckBox.setChecked((permissions & 4) != 0);
        othersWriteCheckBox.setChecked((permissions & 2) != 0);
        othersExecCheckBox.setChecked((permissions & 1) != 0);

        ownerExecCheckBox.setChecked((permissions & 64) != 0);
        groupExecCheckBox.setChecked((permissions & 8) != 0);

        PermissionCheckListener listener = new PermissionCheckListener();
        ownerReadCheckBox.setOnCheckedChangeListener(listener);
        ownerWriteCheckBox.setOnCheckedChangeListener(listener);

        groupReadCheckBox.setOnCheckedChangeListener(listener);
        groupWriteCheckBox.setOnCheckedChangeListener(listener);

        othersReadCheckBox.setOnCheckedChangeListener(listener);
        othersWriteCheckBox.setOnCheckedChangeListener(listener);
        othersExecCheckBox.setOnCheckedChangeListener(listener);

        ownerExecCheckBox.setOnCheckedChangeListener(listener);
        groupExecCheckBox.setOnCheckedChangeListener(listener);

        // Keeps only the nine rwx bits, so for example 33188 (octal 100644) becomes 420 and is
        // shown as "644", with anything above those bits dropped.
        permissions &= 0777;
        octalText.setText(Integer.toOctalString(permissions));
    }

    /**
     * One instance is shared by all nine boxes. Any change recomputes the whole mode from every
     * box, so the octal text always matches the current box state.
     */
    private class PermissionCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean b) {
            octalText.setText(toOctal(getPermissionBits()));
        }
    }

    /**
     * A null context returns without showing anything. The two visibility flags are saved only on
     * OK and only if one differs from its stored value, and only then is onClickListener called.
     * The size limit is stored as soon as the user releases the seek bar, so Cancel does not undo
     * it.
     */
    public void showSftpSettingsDialog(Context context,final DialogInterface.OnClickListener onClickListener) {
        if (context == null) {
            return;
        }

        final KeyValueRepository preferences = AppStorage.getInstance().getPreferences();
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(R.string.preferences);
        builder.setCancelable(true);
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View dialogView = layoutInflater.inflate(R.layout.sftp_settings, null);
        builder.setView(dialogView);

        final CheckBox checkBoxHiddenFiles = (CheckBox) dialogView.findViewById(R.id.checkBox_hide_files);
        final CheckBox checkBoxHiddenFileInfo = (CheckBox) dialogView.findViewById(R.id.checkBox_hide_info);

        // Both flags default to true when they have never been stored, and the OK handler compares
        // against the same defaults.
        checkBoxHiddenFiles.setChecked(preferences.getBoolean("show_hidden_settings", true));
        checkBoxHiddenFileInfo.setChecked(preferences.getBoolean("more_info_for_files", true));

        final String[] maxSizes = context.getResources().getStringArray(R.array.max_scp_size);

        final TextView maxSizeTextView = (TextView) dialogView.findViewById(R.id.textViewMaxSize);
        final SeekBar maxSizeSeekBar = (SeekBar) dialogView.findViewById(R.id.seekBarMaxSize);

        // With a maximum of length-1, every progress value is a valid index into maxSizes, for
        // example five entries give progress 0 to 4.
        maxSizeSeekBar.setMax(maxSizes.length - 1);

        maxSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                maxSizeTextView.setText(maxSizes[progress]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Runs only when the user stops dragging, so the programmatic setProgress below
                // never writes. commit() writes synchronously.
                preferences.edit().putInt(maxSizeKey, seekBar.getProgress()).commit();
            }
        });
        // The default index is the middle entry, length/2, for example 5 entries give 2 and 4
        // entries give 2.
        maxSizeSeekBar.setProgress(preferences.getInt(maxSizeKey, (maxSizes.length / 2)));
        // setProgress does not call onProgressChanged when the value equals the current one, which
        // happens when the stored index is 0, so the label is set directly as well.
        maxSizeTextView.setText(maxSizes[preferences.getInt(maxSizeKey, (maxSizes.length / 2))]);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Both flags are written in one apply(), which saves asynchronously.
                if (preferences.getBoolean("show_hidden_settings", true) != checkBoxHiddenFiles.isChecked()
                        || preferences.getBoolean("more_info_for_files", true) != checkBoxHiddenFileInfo.isChecked()) {
                    preferences.edit()
                            .putBoolean("show_hidden_settings", checkBoxHiddenFiles.isChecked())
                            .putBoolean("more_info_for_files", checkBoxHiddenFileInfo.isChecked()).apply();
                    onClickListener.onClick(dialogInterface,i);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Maps the radios to a class, with Standard whenever neither the second nor the third radio is
     * checked. The S3 request is sent only if the class differs from the current one.
     * onClickListener runs only from the success callback, and a failure is only logged. The
     * dialog is dismissed at once, without waiting for the request.
     */
    private void applyStorageClass(final RadioButton radio2, final RadioButton radio3,
                                   final StorageClass storageClass,final SftpBrowserFragment fragment
            ,final FileItem file,final DialogInterface.OnClickListener onClickListener,final DialogInterface dialogInterface,final int i){
        StorageClass newStorageClass = StorageClass.Standard;
        if (radio2.isChecked()) {
            newStorageClass = StorageClass.StandardInfrequentAccess;
        } else if (radio3.isChecked()) {
            newStorageClass = StorageClass.ReducedRedundancy;
        }
        if (!newStorageClass.equals(storageClass)) {
            fragment.getSftpSession().changeStorageClass(file.getName(), newStorageClass, new BaseSftpManager.SftpStorageClassListener() {
                @Override
                public void onStorageClassLoaded(StorageClass storageClass) {
                    onClickListener.onClick(dialogInterface, i);
                }

                @Override
                public void onStorageClassFailed() {
                    Timber.d("--- Error change storage class");
                }
            });
        }
        dialogInterface.dismiss();
    }

    /**
     * Preselects the radio that matches the current class. Any other class leaves every radio
     * unchecked, which applyStorageClass then treats as Standard.
     */
    public void showStorageClassDialog(final SftpBrowserFragment fragment,final DialogInterface.OnClickListener onClickListener,final  DialogInterface.OnCancelListener cancelListener
            ,final FileItem file, final StorageClass storageClass){
        AlertDialogBuilder builder1 = new AlertDialogBuilder(fragment.getActivity());
        builder1.setTitle("Change storage class");

        LayoutInflater layoutInflater = LayoutInflater.from(fragment.getActivity());
        final RadioButton radio1, radio2, radio3;
        View dialogContent = layoutInflater.inflate(R.layout.storage_class_layout, null);
        builder1.setView(dialogContent);
        radio1 = (RadioButton) dialogContent.findViewById(R.id.radio1);
        radio2 = (RadioButton) dialogContent.findViewById(R.id.radio2);
        radio3 = (RadioButton) dialogContent.findViewById(R.id.radio3);
        // A switch on an enum throws NullPointerException if storageClass is null.
        switch (storageClass){
            case Standard:
                radio1.setChecked(true);
                break;
            case StandardInfrequentAccess:
                radio2.setChecked(true);
                break;
            case ReducedRedundancy:
                radio3.setChecked(true);
                break;
        }

        builder1.setPositiveButton(R.string.save, (dialogInterface,i) -> applyStorageClass(radio2,radio3,
                storageClass,fragment,file,onClickListener,dialogInterface,i));

        builder1.setNegativeButton(R.string.cancel, null);
        builder1.show();
    }

    /**
     * Chooses the endpoint for a copy between two panes. Auto-selection only happens when both
     * panes have an SSH connection. The choice goes, in order, to the side whose URI matches the
     * active terminal session, then to the shared URI when both panes use the same one, then to
     * the first pane or the second pane with a terminal session. Otherwise the user picks with the
     * radios on the positive click. Whenever a side is preselected, the radio group, the first
     * radio's grandparent, is hidden.
     */
    public void showScpDialog(final SftpBrowserFragment fragment, final DialogInterface.OnClickListener clickListener,
                              final DialogInterface.OnCancelListener cancelListener, final SftpBrowserFragment fragment2){
        String stringBuilder = fragment.getString(R.string.sftp_scp_dialog_message);
        View messageView = View.inflate(fragment.getActivity(), R.layout.sftp_dialog_scp, null);
        TextView scpMessageText = (TextView) messageView.findViewById(R.id.textViewMessage);
        scpMessageText.setText(stringBuilder);
        final RadioButton firstRadioBtn = (RadioButton) messageView.findViewById(R.id.radioFirstUri);
        final RadioButton secondRadioBtn = (RadioButton) messageView.findViewById(R.id.radioSecondUri);

        // If either pane lacks an SSH connection, the radios keep their layout text and every
        // button click is reported as negative.
        final boolean allowToShow = fragment.getSftpSession().getSshConnection() != null && fragment2.getSftpSession().getSshConnection() != null;

        if (allowToShow) {
            // Each radio is labelled with its connection URI's authority part.
            String buffString = fragment.getSftpSession().getSshConnection().getUri().getAuthority();
            firstRadioBtn.setText(buffString);

            buffString = fragment2.getSftpSession().getSshConnection().getUri().getAuthority();
            secondRadioBtn.setText(buffString);

            URI localUri = SftpManagerProvider.LOCAL_URI;
            // Outside TerminalActivity the session URI stays LOCAL_URI, which skips the
            // active-session match below.
            URI currentSessionUri = localUri;
            if (fragment.getActivity() instanceof TerminalActivity) {
                currentSessionUri = ((TerminalActivity) fragment.getActivity()).getActiveSessionUri();
            }
            if (!currentSessionUri.equals(localUri)) {
                if (currentSessionUri
                        .equals(fragment.getSftpSession().getSshConnection().getUri())) {
                    connection = fragment.getSftpSession().getSshConnection();
                    uri = currentSessionUri;
                    ((View) firstRadioBtn.getParent().getParent()).setVisibility(View.GONE);
                } else if (currentSessionUri
                        .equals(fragment2.getSftpSession().getSshConnection().getUri())) {
                    connection = fragment2.getSftpSession().getSshConnection();
                    uri = currentSessionUri;
                    ((View) firstRadioBtn.getParent().getParent()).setVisibility(View.GONE);
                }
            }

            // Runs even when the active-session rule already chose; when both URIs are equal it
            // assigns the same value.
            if (fragment.getSftpSession().getSshConnection().getUri().
                    equals(fragment2.getSftpSession().getSshConnection().getUri())) {
                connection = fragment.getSftpSession().getSshConnection();
                uri = fragment.getSftpSession().getSshConnection().getUri();
                ((View) firstRadioBtn.getParent().getParent()).setVisibility(View.GONE);
            }

            // This terminal-session rule only applies when no earlier rule set uri, and the first
            // pane takes precedence over the second.
            if (uri == null) {
                if (fragment.getSftpSession().getTerminalSession() != null) {
                    connection = fragment.getSftpSession().getSshConnection();
                    uri = fragment.getSftpSession().getSshConnection().getUri();
                    ((View) firstRadioBtn.getParent().getParent()).setVisibility(View.GONE);
                } else if (fragment2.getSftpSession().getTerminalSession() != null) {
                    connection = fragment2.getSftpSession().getSshConnection();
                    uri = fragment2.getSftpSession().getSshConnection().getUri();
                    ((View) firstRadioBtn.getParent().getParent()).setVisibility(View.GONE);
                }
            }
        }

        DialogInterface.OnClickListener listenerQ = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (!allowToShow){
                    clickListener.onClick(dialogInterface, DialogInterface.BUTTON_NEGATIVE);
                    return;
                }

                // The radios are read only on the positive button and only when nothing was
                // preselected. The second pane wins whenever the first radio is not checked,
                // including when neither is. The negative button leaves uri and connection as they
                // were.
                if (i == DialogInterface.BUTTON_POSITIVE && uri == null) {
                    if (firstRadioBtn.isChecked()) {
                        uri = fragment.getSftpSession().getSshConnection().getUri();
                        connection = fragment.getSftpSession().getSshConnection();
                    } else {
                        uri = fragment2.getSftpSession().getSshConnection().getUri();
                        connection = fragment2.getSftpSession().getSshConnection();
                    }
                }
                clickListener.onClick(dialogInterface, i);
            }
        };
        AlertDialogBuilder aleDialogBuilder = new AlertDialogBuilder(fragment.getActivity());
        aleDialogBuilder.setTitle(R.string.sftp_scp_dialog_title)
                .setView(messageView)
                .setPositiveButton(R.string.sftp_scp_positive_button_text, listenerQ)
                .setNegativeButton(R.string.sftp_scp_negative_button_text, listenerQ)
                .setOnCancelListener(cancelListener)
                .show();
    }



    /**
     * A null context logs and returns. The dialog cannot be cancelled, so only the four buttons
     * close it. buffString1 and buffString2 are the two format arguments of whichever message
     * transferErrorType selects.
     */
    public void showTransferErrorDialog(final Context context, final View.OnClickListener onClickListener,
                                        final String buffString1, final String buffString2,
                                        final TransferErrorType transferErrorType) {
        if (context == null) {
            Timber.e(
                    "showTransferErrorAlertDialog, context == null");
            return;
        }

        final AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(R.string.sftp_error_dialog_title)
                .setCancelable(false);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View dialogView = layoutInflater.inflate(R.layout.sftp_dialog_error_transfer,
                null);
        Button btnSkip = (Button) dialogView.findViewById(R.id.btnSkip);
        Button btnSkipAll = (Button) dialogView.findViewById(R.id.btnSkipAll);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        Button btnRetry = (Button) dialogView.findViewById(R.id.btnRetry);

        builder.setView(dialogView);

        if (transferErrorType == TransferErrorType.remove) {
            builder.setMessage(context.getString(R.string.sftp_error_message_remove_file, buffString1, buffString2));

        } else {
            builder.setMessage(context.getString(R.string.sftp_error_message_transfer_file, buffString1, buffString2));
        }

        final AlertDialog dialog = builder.create();
        // The dialog is shown before the button listeners are attached; the listener closes over
        // this dialog to dismiss it.
        dialog.show();

        View.OnClickListener listenerQ = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click dismisses the dialog first and then passes the clicked view on, so
                // the caller tells Skip, Skip all, Retry and Cancel apart by the view.
                dialog.dismiss();
                onClickListener.onClick(view);
            }
        };

        btnSkip.setOnClickListener(listenerQ);
        btnSkipAll.setOnClickListener(listenerQ);
        btnRetry.setOnClickListener(listenerQ);
        btnCancel.setOnClickListener(listenerQ);
    }
}
