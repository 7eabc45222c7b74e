/*
 * Connects the SSH client's SFTP callbacks to a LibTermiusSshClient and turns SFTP error codes
 * into localized messages. Disconnect, error and ready events are forwarded one-to-one to the
 * client given at construction, which must not be null. A static table built once at class load
 * maps each Sftp error constant to a string resource. Companion.getErrorByCode looks codes up in
 * that table through the application context.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import android.util.SparseIntArray;

import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.sftp.Sftp;
import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;

public final class SftpOptions implements SshClient.ISftpOptions {
    public static final int $stable = 8;

    private static final int ERROR_INDEX_0 = 0;
    private static final int ERROR_INDEX_1 = 1;
    private static final int ERROR_INDEX_10 = 10;
    private static final int ERROR_INDEX_11 = 11;
    private static final int ERROR_INDEX_12 = 12;
    private static final int ERROR_INDEX_13 = 13;
    private static final int ERROR_INDEX_14 = 14;
    private static final int ERROR_INDEX_15 = 15;
    private static final int ERROR_INDEX_16 = 16;
    private static final int ERROR_INDEX_17 = 17;
    private static final int ERROR_INDEX_18 = 18;
    private static final int ERROR_INDEX_19 = 19;
    private static final int ERROR_INDEX_2 = 2;
    private static final int ERROR_INDEX_20 = 20;
    private static final int ERROR_INDEX_21 = 21;
    private static final int ERROR_INDEX_3 = 3;
    private static final int ERROR_INDEX_4 = 4;
    private static final int ERROR_INDEX_5 = 5;
    private static final int ERROR_INDEX_6 = 6;
    private static final int ERROR_INDEX_7 = 7;
    private static final int ERROR_INDEX_8 = 8;
    private static final int ERROR_INDEX_9 = 9;

    public static final Companion Companion = new Companion();
    /**
     * Keys are Sftp error codes and values are string resource ids. The table is filled once in
     * the static block and only read afterwards.
     */
    private static final SparseIntArray errorsArray;
    private LibTermiusSshClient libTermiusSshClient;

    public static final class Companion {
        private Companion() {
        }

        /**
         * A code is accepted when it lies from 0 up to one less than the table's entry count, and
         * is then looked up by key. For example, -1, or a code equal to the entry count, returns
         * the unknown-error text. Both branches resolve a string resource through the application
         * context, so that context must be available.
         */
        public final String getErrorByCode(int errorCode) {
            return (errorCode < 0 || errorCode >= SftpOptions.errorsArray.size())
                    ? TermiusApplication.getAppContext().getString(R.string.sftp_error_unknown_error)
                    : TermiusApplication.getAppContext().getString(SftpOptions.errorsArray.get(errorCode));
        }
    }

    static {
        // The field is assigned before the entries are added. Both names refer to the same object,
        // so the puts below fill the static table.
        SparseIntArray errorsArray2 = new SparseIntArray();
        errorsArray = errorsArray2;
        errorsArray2.put(Sftp.ERROR_OK, R.string.sftp_error_ok);
        errorsArray2.put(Sftp.ERROR_EOF, R.string.sftp_error_end_of_file);
        errorsArray2.put(Sftp.ERROR_NO_SUCH_FILE, R.string.sftp_error_no_such_file);
        errorsArray2.put(Sftp.ERROR_PERMISSION_DENIED, R.string.sftp_error_permission_denied);
        errorsArray2.put(Sftp.ERROR_FAILURE, R.string.sftp_error_failure);
        errorsArray2.put(Sftp.ERROR_BAD_MESSAGE, R.string.sftp_error_bad_message);
        errorsArray2.put(Sftp.ERROR_NO_CONNECTION, R.string.sftp_error_no_connection);
        errorsArray2.put(Sftp.ERROR_CONNECTION_LOST, R.string.sftp_error_connection_lost);
        errorsArray2.put(Sftp.ERROR_OPERATION_UNSUPPORTED, R.string.sftp_error_operation_unsupported);
        errorsArray2.put(Sftp.ERROR_INVALID_HANDLE, R.string.sftp_error_invalid_handle);
        errorsArray2.put(Sftp.ERROR_NO_SUCH_PATH, R.string.sftp_error_no_such_path);
        errorsArray2.put(Sftp.ERROR_FILE_ALREADY_EXISTS, R.string.sftp_error_file_already_exist);
        errorsArray2.put(Sftp.ERROR_WRITE_PROTECT, R.string.sftp_error_write_protect);
        errorsArray2.put(Sftp.ERROR_NO_MEDIA, R.string.sftp_error_no_media);
        errorsArray2.put(Sftp.ERROR_NO_SPACE_ON_FILE_SYSTEM, R.string.sftp_error_no_space_on_file_system);
        errorsArray2.put(Sftp.ERROR_QUOTA_EXCEEDED, R.string.sftp_error_quota_exceeded);
        errorsArray2.put(Sftp.ERROR_UNKNOWN_PRINCIPAL, R.string.sftp_error_unknown_principal);
        errorsArray2.put(Sftp.ERROR_LOCK_CONFLICT, R.string.sftp_error_lock_conflict);
        errorsArray2.put(Sftp.ERROR_DIRECTORY_IS_NOT_EMPTY, R.string.sftp_error_directory_is_not_empty);
        errorsArray2.put(Sftp.ERROR_NOT_A_DIRECTORY, R.string.sftp_error_not_a_directory);
        errorsArray2.put(Sftp.ERROR_INVALID_FILENAME, R.string.sftp_error_invalid_filename);
        errorsArray2.put(Sftp.ERROR_LINK_LOOP, R.string.sftp_error_link_loop);
    }

    /**
     * The client is held for the object's lifetime, and every callback calls straight into it.
     */
    public SftpOptions(LibTermiusSshClient libTermiusSshClient2) {
        this.libTermiusSshClient = libTermiusSshClient2;
    }

    @Override
    public void onDisconnect() {
        this.libTermiusSshClient.onDisconnected();
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMessage) {
        this.libTermiusSshClient.onError(errorType, errorCode, errorMessage);
    }

    @Override
    public void onReady(Sftp sftp) {
        // The Sftp session object goes to the client unchanged; this class keeps no reference to
        // it.
        this.libTermiusSshClient.onSftpReady(sftp);
    }
}
