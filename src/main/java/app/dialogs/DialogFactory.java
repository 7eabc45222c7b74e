/*
 * Fills one shared AlertDialogBuilder with the title, message, icon and cancel flag of a commonly
 * used prompt, then returns that same builder so callers can add buttons and show it. Each dialog
 * method changes the builder held in the field rather than making a new one, so settings from an
 * earlier call stay unless overwritten. setDialogBuilder swaps in a fresh builder. Strings come
 * from resource ids, from resources through ServiceLocator, from the application context or from
 * the builder's own context.
 */
package app.dialogs;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.Iterator;
import java.util.List;

import alerts.AlertDialogBuilder;
import app.di.ServiceLocator;
import app.ui.TimeFormatter;

/**
 * Dialog factory for create commonly used alert dialogs
 */
public class DialogFactory {

    /**
     * Shared by all dialog methods and replaced only through the constructor or setDialogBuilder.
     */
    private AlertDialogBuilder dialogBuilder;

    public DialogFactory(AlertDialogBuilder dialogBuilder) {
        setDialogBuilder(dialogBuilder);
    }

    /**
     * Prefers the alias when it is neither null nor empty and otherwise falls back to the host.
     * For example, alias "" and host "web" gives "web".
     */
    private String getConnectionName(Connection conn) {
        String connectionName = conn.getHost();
        if (!TextUtils.isEmpty(conn.getAlias()))
            connectionName = conn.getAlias();
        return connectionName;
    }

    public AlertDialogBuilder connectingDialog(){
        dialogBuilder.setTitle(R.string.title_promt_wireless_connecting)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
                .setMessage(R.string.promt_wireless_connecting)
                .setCancelable(true);
        return dialogBuilder;
    }

    /**
     * With a seconds count, the message embeds TimeFormatter.formatDuration(seconds) in a format
     * string from the application context. With null, it uses a fixed message with no time in it.
     */
    public AlertDialogBuilder lockedDialog(@Nullable Integer seconds) {
        dialogBuilder.setTitle(R.string.temporarily_locked)
                .setIcon(R.drawable.ic_warning_grey600_36dp);
        if (seconds != null) {
            dialogBuilder.setMessage(TermiusApplication.getAppContext().getString(
                    R.string.new_crypto_migration_security_token_throttled_mm_ss,
                    TimeFormatter.formatDuration(seconds)
            ));
        } else {
            dialogBuilder.setMessage(R.string.new_crypto_migration_security_token_throttled_later);
        }
        return dialogBuilder;
    }

    public AlertDialogBuilder clearRecentDialog(){
        dialogBuilder.setTitle(R.string.title_promt_clear_all_recent_connection)
                .setMessage(R.string.promt_clear_all_recent_connection)
                .setCancelable(false);
        return dialogBuilder;
    }

    public AlertDialogBuilder deleteAttachedKeyDialog(){
        dialogBuilder.setTitle(R.string.delete_key_title)
                .setMessage(ServiceLocator.getInstance().getResources().getString(R.string.delete_attached_key_message));
        return dialogBuilder;
    }

    /** Asked before the key's certificate is replaced (the key editor's warning). */
    public AlertDialogBuilder createWarningDialog(){
        // Only the message is set here, so a title or icon left by an earlier call on the shared
        // builder is not cleared.
        dialogBuilder.setMessage(R.string.ssh_key_replace_certificate_warning);
        return dialogBuilder;
    }

    public AlertDialogBuilder deleteKeyDialog(){
        dialogBuilder.setTitle(R.string.delete_key_title)
                .setMessage(ServiceLocator.getInstance().getResources().getString(R.string.delete_key_message));
        return dialogBuilder;
    }

    public AlertDialogBuilder deleteRecentConnectionDialog(String connectionName){
        // Appends a space, the name and a question mark to the resource text. For the name "web",
        // the message ends in " web?".
        dialogBuilder.setMessage(ServiceLocator.getInstance().getResources()
                .getString(R.string.message_delete_recent_connection) + ' ' +connectionName + '?')
                .setCancelable(false);
        return dialogBuilder;
    }

    /**
     * Picks the plural or singular text by connection count and fills its format slot with
     * keyName. An empty list throws IllegalArgumentException before the builder is touched. Each
     * element is cast to Connection, so the list must hold only Connection objects.
     */
    public AlertDialogBuilder deleteKeysDialog(String keyName, List connections) {
        Resources resources = ServiceLocator.getInstance().getResources();
        String result;
        int count = connections.size();
        if (count > 1) {
            result = resources.getString(R.string.delete_key_many_auth_alert_message);
        } else if (count == 1) {
            result = resources.getString(R.string.delete_key_alert_message);
        } else {
            throw new IllegalArgumentException("How can you delete 0 ssh keys?O_o");
        }
        result = String.format(result, keyName);
        StringBuilder connectionBuilder = new StringBuilder(result);
        if (count > 1) {
            // Each pass appends "\n - " in the body and then the name in the update clause. Two
            // connections aliased "a" and "b" therefore give "<text>\n - a\n - b".
            for (Iterator iterator = connections.iterator(); iterator.hasNext(); connectionBuilder.append(getConnectionName((Connection) iterator.next()))) {
                connectionBuilder.append("\n - ");
            }
        } else {
            // A single connection stays on the same line, giving "<text> - name".
            connectionBuilder.append(" - ");
            connectionBuilder.append(getConnectionName((Connection) connections.get(0)));
        }
        dialogBuilder.setMessage(connectionBuilder.toString())
                .setCancelable(true)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
                .setTitle(R.string.delete_key_alert_title);
        return dialogBuilder;
    }

    public AlertDialogBuilder noEmailClientDialog() {
        dialogBuilder.setTitle(R.string.helpdesk_no_email_client_found_dialog_title)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
                .setMessage(R.string.helpdesk_no_email_client_found_dialog_message)
                .setCancelable(false);
        return dialogBuilder;
    }

    public AlertDialogBuilder deleteSnippetsDialog() {
        dialogBuilder.setTitle(R.string.dialog_title_delete_snippets)
                .setMessage(R.string.dialog_message_delete_snippets)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
                .setCancelable(true);
        return dialogBuilder;
    }

    public AlertDialogBuilder deleteGroupDialog() {
        dialogBuilder.setTitle(R.string.dialog_title_delete_group)
                .setMessage(R.string.dialog_message_delete_group)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
                .setCancelable(true);
        return dialogBuilder;
    }

    public AlertDialogBuilder errorDialog(String message) {
        dialogBuilder.setTitle(R.string.sftp_exception_dialog_title)
                .setIcon(R.drawable.ic_warning_grey600_36dp)
                .setMessage(message)
                .setCancelable(false);
        return dialogBuilder;
    }

    public AlertDialogBuilder requiredFieldsDialog() {
        dialogBuilder.setTitle(R.string.vaults_required_fields_title_dialog)
                .setMessage(dialogBuilder.getContext().getString(R.string.vaults_required_fields_message_dialog))
                .setCancelable(false);
        return dialogBuilder;
    }

    public void setDialogBuilder(AlertDialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }
}
