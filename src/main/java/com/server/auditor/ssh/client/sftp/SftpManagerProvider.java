/*
 * Creates the file manager that matches a connection. Local connections get a content-tree or
 * private-storage transport, S3 credentials get a bucket-backed manager, and ssh, telnet and
 * combined types get a library SFTP session. Each path ends in the listener's onManagerReady, or
 * onError on failure. For SSH, an existing connected session found by connection id is reused;
 * otherwise SessionManager connects one, and the manager is delivered on the UI thread through the
 * Activity.
 */
package com.server.auditor.ssh.client.sftp;

import android.app.Activity;
import android.text.TextUtils;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.valmenex.terminal.sessions.common.base.BaseSession;
import com.valmenex.termius.libtermius.wrappers.PrivateFileSystemSessionTransport;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TreeFileSystemSessionTransport;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSessionTransport;
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.LocalProperties;

import java.net.URI;
import java.util.Objects;

import app.terminal.input.SessionListener;
import s3.S3Manager;
import app.sftp.s3.S3Session;
import terminal.TerminalSession;
import timber.log.Timber;
import app.ui.LocalUri;

public class SftpManagerProvider {

    public static final URI LOCAL_URI = LocalUri.getLocalUri();
    /**
     * Fixed pseudo-connection for browsing the device's own storage, built from the host of
     * LocalUri's URI.
     */
    public static final Connection LOCAL_CONNECTION = new Host(LOCAL_URI.getHost(), "Termius Local", new LocalProperties());

    /**
     * Set by connectSsh and read later by its connect callback; left null if the lookup throws.
     */
    private TerminalSession terminalSession;
    private final Activity activity;

    public SftpManagerProvider(Activity activity) {
        Timber.d("create new SFTP manager");
        this.activity = Objects.requireNonNull(activity);
    }

    private FileSystemSession createSession(String uri) {
        FileSystemSessionTransport transport;
        // A URI starting with "content" gets the tree transport; any other host string uses the
        // app's private-file transport.
        if (uri.startsWith("content")) { // passed SAF uri
            transport = new TreeFileSystemSessionTransport(uri);
        } else {
            transport = new PrivateFileSystemSessionTransport();
        }

        return new FileSystemSession(transport);
    }

    private FileSystemSession createS3Session(AmazonS3Client s3Client, Bucket bucket) {
        S3Session transport = new S3Session(s3Client, bucket);
        return new FileSystemSession(transport);
    }

    /**
     * The connection's host holds the URI string that decides the transport; connect runs this on
     * the UI thread.
     */
    private void connectLocal(Connection connection, SftpConnectionListener listener) {
        FileSystemSession fileSystemSession = createSession(connection.getHost());
        listener.onManagerReady(new SftpManager(fileSystemSession, connection.getId(), connection));
    }

    public void connectS3(BasicAWSCredentials awsCredentials, Bucket bucket, String regionCode, SftpConnectionListener listener) {
        // A missing key id or secret fails at once through the listener, before any client is
        // built.
        if (TextUtils.isEmpty(awsCredentials.getAWSAccessKeyId()) ||
                TextUtils.isEmpty(awsCredentials.getAWSSecretKey())) {
            listener.onError("Sorry, connection failed");
            return;
        }
        // An unrecognised region code yields null, and the SDK's default region is used instead.
        Region region = Region.getRegion(regionCode);
        if (region == null) {
            region = Region.getRegion(Regions.DEFAULT_REGION);
        }
        AmazonS3Client amazonS3Client = new AmazonS3Client(awsCredentials, region);
        FileSystemSession fileSystemSession = createS3Session(amazonS3Client, bucket);
        // Delivered on the caller's thread; unlike the local case, nothing is posted to the UI
        // thread here.
        listener.onManagerReady(new S3Manager(fileSystemSession, bucket.getName()));
    }

    public void connect(final Connection connection, long terminalSessionId, final SftpConnectionListener listener) {
        if (connection == null) {
            throw new IllegalArgumentException("URI cannot be null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("SftpConnectionListener cannot be null");
        }

        // ssh, both_ssh_telnet and telnet all take the same SFTP path; a type outside these four
        // cases does nothing and calls no listener method.
        switch (connection.getType()) {
            case ssh: {
                connectSsh(listener, connection, terminalSessionId);
                break;
            }
            case both_ssh_telnet: {
                connectSsh(listener, connection, terminalSessionId);
                break;
            }
            case local: {
                // Posted to the UI thread, so onManagerReady for local connections arrives there.
                activity.runOnUiThread(() -> connectLocal(connection, listener));
                break;
            }
            case telnet: {
                connectSsh(listener, connection, terminalSessionId);
                break;
            }
        }
    }

    private void connectSsh(SftpConnectionListener listener, Connection connection, long terminalSessionId) {
        // Session ids are the connection id cast to int; for example, 2147483648 would wrap to
        // -2147483648.
        FileSystemSession fileSystemSession = SessionManager.getInstance().getLibTermiusSftpSession((int) connection.getId());

        try {
            // Cleared first so that a failed lookup leaves null rather than a previous session.
            terminalSession = null;
            terminalSession = SessionManager.getInstance().getTerminalSession((int) terminalSessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing or disconnected session is replaced by a new connection; a live one is reused
        // at once.
        if (fileSystemSession == null || !fileSystemSession.isConnected()) {
            SessionManager.getInstance().connectSftpSession(connection, (int) connection.getId(), new SessionListener() {
                @Override
                public void onSessionConnected(BaseSession session) {
                    // The terminalSession field is read when this callback fires, not when
                    // connectSsh began.
                    final SftpManager sftpManager = new SftpManager((FileSystemSession) session, connection.getId(), connection, terminalSession);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onManagerReady(sftpManager);
                        }
                    });
                }

                @Override
                public void onSessionConnectFailed(int code) {
                    // Code -103 gets a fixed English message, and every other code gets the
                    // localized failure string; errors and disconnects are not posted through
                    // runOnUiThread.
                    if (code == -103) {
                        listener.onError("Software caused connection abort");
                    } else {
                        listener.onError(activity.getString(R.string.toast_wireless_connecint_failed));
                    }
                }

                @Override
                public void onSessionDisconnected(BaseSession session) {
                    listener.onDisconnected();
                }
            });
        } else {
            // Reused sessions reach the listener directly on the caller's thread.
            listener.onManagerReady(new SftpManager(fileSystemSession, connection.getId(), connection, terminalSession));
        }
    }
}
