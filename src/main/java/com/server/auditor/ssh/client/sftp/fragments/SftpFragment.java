package com.server.auditor.ssh.client.sftp.fragments;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.model.Bucket;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.HostBucketWrapper;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpConnectionListener;
import com.server.auditor.ssh.client.sftp.SftpFileOperations;
import com.server.auditor.ssh.client.sftp.SftpManagerProvider;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;

import java.util.Arrays;

/**
 * The SFTP screen: two browser panes side by side in a pager. A pane without a host shows the
 * host list; a host picked there is connected and the pane browses it. A host handed in the
 * arguments ("host") opens in the first pane. It also holds what the S3 side hands between
 * screens: the connection to one bucket.
 */
public class SftpFragment extends Fragment {

    public static final String ARG_HOST = "host";

    /** A pane's connection: the host it browses and the session to it. */
    public static class PanelState {
        private Connection connection;
        private BaseSftpManager manager;

        public Connection getConnection() {
            return connection;
        }

        public BaseSftpManager getManager() {
            return manager;
        }
    }

    protected final PanelState firstPanelState = new PanelState();
    protected final PanelState secondPanelState = new PanelState();
    /** The pane an edit command goes to. */
    protected PanelState activePanelState = firstPanelState;
    protected SftpBrowserFragment firstPanel;
    protected SftpBrowserFragment secondPanel;
    protected ViewPager viewPager;
    /** Set once a terminal session for an edit command is asked for, until the screen is made again. */
    protected boolean sessionStartRequested;
    private SftpFileOperations fileOperations;

    public static SftpFragment newInstance(Host host) {
        SftpFragment fragment = new SftpFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_HOST, host);
        fragment.setArguments(args);
        return fragment;
    }

    /** Whether the screen is a tab beside the terminals. */
    protected boolean isInTerminal() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sftp_panels, container, false);
        viewPager = root.findViewById(R.id.sftp_view_pager);
        firstPanel = findOrCreatePanel(0);
        secondPanel = findOrCreatePanel(1);
        fileOperations = new SftpFileOperations(this);
        fileOperations.setFragments(Arrays.asList(firstPanel, secondPanel));
        setUpPanel(firstPanel, firstPanelState);
        setUpPanel(secondPanel, secondPanelState);
        viewPager.setAdapter(new PanelsAdapter(getChildFragmentManager(), firstPanel, secondPanel));
        Host host = getArguments() == null ? null : getArguments().getParcelable(ARG_HOST);
        // A pane that still holds its session (the view made again from the back stack) stays as it is.
        if (host != null && firstPanelState.manager == null) {
            connect(firstPanel, firstPanelState, host);
        } else if (firstPanelState.manager == null) {
            firstPanel.setSearchMode(true);
        }
        if (secondPanelState.manager == null) {
            secondPanel.setSearchMode(true);
        }
        return root;
    }

    /** The pane the pager already holds at position after a restore, else a new one. */
    private SftpBrowserFragment findOrCreatePanel(int position) {
        Fragment restored = getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        return restored instanceof SftpBrowserFragment ? (SftpBrowserFragment) restored : new SftpBrowserFragment();
    }

    private void setUpPanel(SftpBrowserFragment panel, PanelState state) {
        panel.setSftpController(fileOperations);
        panel.setHostPickerCallback(host -> connect(panel, state, host));
    }

    /** Opens an SFTP session to the host and hands it to the pane once it is ready. */
    private void connect(SftpBrowserFragment panel, PanelState state, Host host) {
        SftpConnectionListener listener = new SftpConnectionListener() {
            @Override
            public void onManagerReady(BaseSftpManager sftpManager) {
                state.connection = host;
                state.manager = sftpManager;
                if (panel.isAdded()) {
                    panel.attachSftpSession(sftpManager);
                }
            }

            @Override
            public void onError(String message) {
                if (getActivity() != null) {
                    requireActivity().runOnUiThread(() -> onSftpFailed(panel, host));
                }
            }

            @Override
            public void onDisconnected() {
            }
        };
        SftpManagerProvider provider = new SftpManagerProvider(requireActivity());
        // A bucket picked from the S3 bucket list opens through the bucket's own connection.
        S3Connection s3 = host instanceof HostBucketWrapper ? ((HostBucketWrapper) host).getS3Connection() : null;
        if (s3 != null) {
            provider.connectS3(new BasicAWSCredentials(s3.getAccessKey(), s3.getSecretKey()), s3.getBucket(), s3.getRegion(), listener);
        } else {
            provider.connect(host, 0, listener);
        }
    }

    /** A pane whose session failed goes back to the host list. */
    public void onSftpFailed(SftpBrowserFragment panel, Connection connection) {
        PanelState state = panel == firstPanel ? firstPanelState : secondPanelState;
        state.connection = null;
        state.manager = null;
        panel.clearSftpSession();
        if (panel.isAdded()) {
            Toast.makeText(requireContext(), R.string.toast_wireless_connecint_failed, Toast.LENGTH_LONG).show();
            panel.setSearchMode(true);
        }
    }

    /** Runs an edit command in a terminal of the pane at tabId (0 the first, 1 the second). */
    public void setPendingCommand(String command, int tabId) {
        openTerminalWithCommand(command, tabId);
    }

    /** Whether a terminal session for the command is being started, so the pane shows its loading dialog. */
    public boolean isLoadingRequired() {
        return sessionStartRequested;
    }

    /** A new terminal session to the pane's host runs the command at its start, through the connect flow as a host tapped in Hosts. */
    public void openTerminalWithCommand(String command, int tabId) {
        Connection session = (tabId == 1 ? secondPanelState : firstPanelState).getConnection().cloneConnection();
        if (session.getSshProperties() != null) {
            session.getSshProperties().setStartupSnippet(new SnippetItem(command, -1L));
        }
        sessionStartRequested = true;
        TerminalConnectionManager.enqueueStartTerminalSession(session);
    }

    /** Back on the main screen: the pane shown goes up a folder; true when Back is not handled here. */
    public boolean onBackPressed() {
        SftpBrowserFragment shown = viewPager.getCurrentItem() == 0 ? firstPanel : secondPanel;
        return getResources().getBoolean(R.bool.isTablet) ? shown.onBackPressedTablet() : shown.onBackPressedPhone();
    }

    public boolean canScrollHorizontally(int direction) {
        return viewPager != null && viewPager.canScrollHorizontally(direction);
    }

    public void refreshPanels() {
        firstPanel.refresh();
        secondPanel.refresh();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.sftp_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.close_all_sftp) {
            closePanel(firstPanel, firstPanelState);
            closePanel(secondPanel, secondPanelState);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void closePanel(SftpBrowserFragment panel, PanelState state) {
        state.connection = null;
        state.manager = null;
        panel.clearSftpSession();
        panel.resetCurrentPath();
        panel.updateItems(null);
        panel.setSearchMode(true);
    }

    private static final class PanelsAdapter extends FragmentPagerAdapter {
        private final Fragment[] panels;

        PanelsAdapter(FragmentManager fm, Fragment... panels) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.panels = panels;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return panels[position];
        }

        @Override
        public int getCount() {
            return panels.length;
        }
    }

    /**
     * One S3 bucket and the credentials and region to reach it; parcelled by the bucket's name.
     */
    public static class S3Connection implements Parcelable {
        private final String accessKey;
        private final String secretKey;
        private final Bucket bucket;
        private final String region;

        public S3Connection(String accessKey, String secretKey, Bucket bucket, String region) {
            this.accessKey = accessKey;
            this.secretKey = secretKey;
            this.bucket = bucket;
            this.region = region;
        }

        protected S3Connection(Parcel in) {
            accessKey = in.readString();
            secretKey = in.readString();
            String bucketName = in.readString();
            bucket = bucketName == null ? null : new Bucket(bucketName);
            region = in.readString();
        }

        public String getAccessKey() {
            return accessKey;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public Bucket getBucket() {
            return bucket;
        }

        public String getRegion() {
            return region;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accessKey);
            dest.writeString(secretKey);
            dest.writeString(bucket == null ? null : bucket.getName());
            dest.writeString(region);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<S3Connection> CREATOR = new Creator<S3Connection>() {
            @Override
            public S3Connection createFromParcel(Parcel in) {
                return new S3Connection(in);
            }

            @Override
            public S3Connection[] newArray(int size) {
                return new S3Connection[size];
            }
        };
    }
}
