/*
 * Drives one SSH connection on top of SshClient, holding options for a shell, port forwarding,
 * SFTP and a queue of exec commands, and choosing what to start when onConnected is called. A
 * shell wins over port forwarding, SFTP can start alongside either, and queued exec commands start
 * on connect only when none of the three is configured. SFTP operations delegate to the Sftp
 * received in onSftpReady and are skipped, or return null, until it arrives. Exec commands run one
 * at a time, and each response leads to an alternative command, the next queued one, or the end of
 * the chain.
 */
package com.valmenex.termius.libtermius.wrappers;

import androidx.annotation.NonNull;

import cli.CliType;

import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IGeneralCallback;
import com.valmenex.termius.libtermius.sftp.IListDirCallback;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IReadLinkCallback;
import com.valmenex.termius.libtermius.sftp.IStatCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.valmenex.termius.libtermius.sftp.Sftp;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.options.ExecOptions;
import com.valmenex.termius.libtermius.wrappers.options.PortForwardingOptions;
import com.valmenex.termius.libtermius.wrappers.options.SftpOptions;
import com.valmenex.termius.libtermius.wrappers.options.ShellOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.valmenex.termius.libtermius.wrappers.sftp.OnSftpStateChanged;

import app.config.OsType;

import exec.OnExecCommandFinished;
import exec.OnExecCommandResultListener;

import client.ClientStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import lombok.Getter;
import lombok.Setter;

import timber.log.Timber;

public class LibTermiusSshClient extends SshClient {
    /**
     * History commands of the current session
     */
    private List<String> mHistoryCommands = new ArrayList<>();
    @Getter
    @Setter
    private String cliTypeRaw = "";
    @Getter
    @Setter
    private CliType cliType = CliType.unknown;
    @Getter
    @Setter
    private OsType OSType = OsType.Unknown;
    @Getter
    @Setter
    private ConnectionLogger logger = new ConnectionLogger();
    /**
     * Set only in the constructor; connect, isConnected, canRunMultipleChannels and the
     * client-state listener setter all go through it.
     */
    @NonNull
    private SshOptions mSshOptions;
    private ShellOptions mShellOptions;
    private PortForwardingOptions mPortForwardingOptions;
    private Map<String, String> mEnvVariables;
    private SftpOptions mSftpOptions;
    private Sftp mSftp;
    /**
     * onError and onSftpReady call this directly, so it has to be set before SFTP reports
     * readiness or failure.
     */
    private OnSftpStateChanged mOnSftpStateChanged = null;
    /**
     * Stored by requestMetaData and notified when the exec chain ends, either on an empty queue or
     * after a command marked to close after executing.
     */
    private OnExecCommandFinished mOnExecCommandFinished;
    private OnExecCommandResultListener mOnExecCommandResultListener = null;
    /**
     * Octal literal (leading zero), 511 decimal: read, write and execute for owner, group and
     * others, used as the mode of every directory made through makeSftpDirectory.
     */
    private final int DIRECTORY_PERMISSIONS = 0777;
    /**
     * Pending exec commands in order; poll returns null once it is empty, which runExecCommand
     * treats as the end of the chain.
     */
    private LinkedBlockingQueue<ExecCommand> mExecCommandsQueue = new LinkedBlockingQueue<>();


    public LibTermiusSshClient(@NonNull SshOptions sshOptions) {
        this.mSshOptions = sshOptions;
        mSshOptions.setOptionsListener(this);
    }

    public PortForwardingOptions getPortForwardingOptions() {
        return mPortForwardingOptions;
    }

    public void setPortForwardingOptions(PortForwardingOptions portForwardingOptions) {
        mPortForwardingOptions = portForwardingOptions;
    }

    public SftpOptions getSftpOptions() {
        return mSftpOptions;
    }

    public ShellOptions getShellOptions() {
        return mShellOptions;
    }

    public void setShellOptions(ShellOptions shellOptions) {
        mShellOptions = shellOptions;
    }

    public void setEnvVariables(Map<String, String> envVariables) {
        mEnvVariables = envVariables;
    }

    public void setOnClientStateChangedListener(ClientStateListener onClientStateChanged) {
        mSshOptions.setOnClientStateChangedListener(onClientStateChanged);
    }

    public void setOnSftpStateChanged(OnSftpStateChanged onSftpStateChanged) {
        mOnSftpStateChanged = onSftpStateChanged;
    }

    public void connect() {
        connect(mSshOptions);
    }

    public void onError(int type, int code, String msg) {
        Timber.d("---> Sftp. onError type: %s, code: %s, message: %s", type, code, msg);
        mOnSftpStateChanged.onFailed();
    }

    /**
     * Stores the session that every SFTP method below checks for before doing anything.
     */
    public void onSftpReady(Sftp sftp) {
        this.mSftp = sftp;
        mOnSftpStateChanged.onReady();
    }

    public void onDisconnected() {
        if (mSftp != null) {
            mSftp.dispose();
        }
        dispose();
    }

    /**
     * Example: with shell and SFTP options set, both start and the exec queue is left untouched;
     * with only port forwarding and exec commands set, forwarding starts and the queue is not run
     * here.
     */
    public void onConnected() {
        if (mShellOptions != null) {
            shell(mShellOptions);
        } else if (mPortForwardingOptions != null) {
            portForwarding(mPortForwardingOptions.getRuleType(), mPortForwardingOptions);
        }

        if (mSftpOptions != null) {
            sftp(mSftpOptions);
        }
        if (mShellOptions == null && mPortForwardingOptions == null && mSftpOptions == null && mExecCommandsQueue.size() > 0) {
            runExecCommand(mExecCommandsQueue.poll());
        }
    }

    /**
     * Keystrokes and resizes are ignored when no shell is configured.
     */
    public void write(byte[] bytes) {
        if (mShellOptions != null) {
            mShellOptions.write(bytes);
        }
    }

    public void resizeTerminal(int width, int height) {
        if (mShellOptions != null) {
            mShellOptions.resizeTerminal(
                    width,
                    height
            );
        }
    }

    public boolean isConnected() {
        return mSshOptions.isConnected();
    }

    public void listPath(String path, IListDirCallback callback) {
        if (mSftp != null) mSftp.listDir(path, callback);
    }

    /**
     * Returns null, without calling the callback, while SFTP is not ready, so callers must check
     * for it; the writer below behaves the same.
     */
    public IFileStreamController getSftpFileReader(String path, IReadFileCallback callback) {
        if (mSftp != null) return mSftp.getFileReader(path, callback);
        return null;
    }

    public IFileStreamController getSftpFileWriter(String path, int flags, IWriteFileCallback callback) {
        if (mSftp != null) return mSftp.getFileWriter(path, flags, callback);
        return null;
    }

    public void makeSftpDirectory(String path, IGeneralCallback callback) {
        Timber.d("--- makeSftpDirectory path %s", path);
        if (mSftp != null) {
            mSftp.makeDir(path, DIRECTORY_PERMISSIONS, callback);
        }
    }

    public void changeMode(String path, int mode, IGeneralCallback callback) {
        if (mSftp != null) {
            mSftp.chmod(path, mode, callback);
        }
    }

    public void rename(String oldPath, String newPath, IGeneralCallback callback) {
        if (mSftp != null) {
            mSftp.rename(oldPath, newPath, callback);
        }
    }

    /**
     * isDir chooses between removeDir and removeFile; the remote type is not checked here.
     */
    public void removeFileOrDirectory(boolean isDir, String path, IGeneralCallback callback) {
        Timber.d("--- removeFileOrDirectory path %s isDir: %s", path, isDir);
        if (mSftp != null) {
            if (isDir) {
                mSftp.removeDir(path, callback);
            } else {
                mSftp.removeFile(path, callback);
            }
        }
    }

    /**
     * onConnected only starts SFTP if this ran before it.
     */
    public void initSftpOptions() {
        this.mSftpOptions = new SftpOptions(this);
    }

    public void setOnExecCommandResultListener(OnExecCommandResultListener listener) {
        mOnExecCommandResultListener = listener;
    }

    /**
     * Set host history for current session
     *
     * @param commands history commands
     */
    public void updateHistoryCommands(List<String> commands) {
        mHistoryCommands.clear();
        mHistoryCommands.addAll(commands);
    }

    /**
     * Returns the commands in host history
     */
    public List<String> getHistoryCommands() {
        // Returns the same list instance that updateHistoryCommands clears and refills, so a
        // caller holding it sees later updates.
        return mHistoryCommands;
    }

    /**
     * Replaces any pending commands with the given ones, keeping list order.
     */
    public void setExecCommandsQueue(List<ExecCommand> queue) {
        mExecCommandsQueue.clear();
        for (ExecCommand command : queue) {
            mExecCommandsQueue.offer(command);
        }
    }

    /**
     * A null command or one with no command text ends the chain: the finished listener is notified
     * and the result listener gets null. Otherwise the command is bound to this client, marked
     * executed and run on its own exec channel.
     */
    private void runExecCommand(ExecCommand command) {
        if (command != null) {
            command.setLibTermiusSshClient(this);
        }
        if (command != null && command.getCommand() != null) {
            // Read once here so both callbacks below use the same value.
            boolean closeAfterExecute = command.closeAfterExecute();
            ExecOptions execOptions = new ExecOptions(command.getCommand(),
                                                      command.getShortName());
            command.setExecuted(true);
            execOptions.setExecDataChanged(new OnExecDataChanged() {
                @Override
                public void onError(int type, int code, String msg) {
                    Timber.d("onError: %s", msg);
                    command.onError(type, code, msg);
                    // An error does not advance the queue; the connection closes only if the
                    // command asked for it.
                    if (closeAfterExecute) {
                        forceClose();
                    }
                }

                @Override
                public void onExecData(int type, char[] bytes) {
                    // Falls back to the alternative command, otherwise continues with the queue or closes
                    boolean isSuccess = command.onResponse(type, String.copyValueOf(bytes));
                    // Example: with queue [A, B] and neither closing, A succeeding runs B, and B
                    // succeeding polls null, which lands in the end-of-chain branch. If A fails
                    // and has an alternative, the alternative runs instead, and B follows it
                    // unless the alternative closes the connection.
                    if (!isSuccess && command.getAlternativeExecCommand() != null) {
                        runExecCommand(command.getAlternativeExecCommand());
                    } else {
                        if (!closeAfterExecute) {
                            runExecCommand(mExecCommandsQueue.poll());
                        } else {
                            if (mOnExecCommandFinished != null) {
                                mOnExecCommandFinished.onFinished();
                            }
                            forceClose();
                        }
                    }
                }
            });
            exec(execOptions);
        } else {
            if (mOnExecCommandFinished != null) {
                mOnExecCommandFinished.onFinished();
            }
            if (mOnExecCommandResultListener != null) {
                mOnExecCommandResultListener.onResult(null);
            }
        }
    }

    public void runExecCommands() {
        // Starts the exec chain directly, whatever other options are configured.
        runExecCommand(mExecCommandsQueue.poll());
    }

    public void requestMetaData(OnExecCommandFinished onExecCommandFinished) {
        // Only stores the listener; nothing runs until the exec chain ends.
        mOnExecCommandFinished = onExecCommandFinished;
    }

    public boolean canRunMultipleChannels() {
        return mSshOptions.getCanUseMultipleChannels();
    }

    public void requestStat(final String path, final IStatCallback callback) {
        Timber.d("--- mSftp RequestStat for path: %s", path);
        if (mSftp != null) {
            mSftp.stat(path, callback);
        }
    }

    public void forceClose() {
        // Used by the exec chain to end the connection after a command that closes after
        // executing.
        close(1);
    }

    public void requestRealPath(final String path, final IReadLinkCallback callback) {
        Timber.d("--- requestSftpHomePath");
        if (mSftp != null) {
            mSftp.realPath(path, callback);
        } else {
            // When SFTP is not ready, only a log line is written and the callback is never called.
            Timber.d("------ error requestSftpHomePath: SFTP is not ready");
        }
    }
}
