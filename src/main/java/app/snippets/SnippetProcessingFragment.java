/*
 * Runs a snippet on several terminal sessions and shows their progress until each one has a
 * result. There are two entry paths. newActiveInstance writes the script into sessions that are
 * already open, through runOnActiveConnections. newHostsInstance loads each host, attaches the
 * snippet as its startup snippet and enqueues a new session. Either way the session ids collect in
 * connectionIds, and a Handler polls them every 700 ms from onResume. checkExecutionResults moves
 * ids into finishedIds as exit codes arrive, and handleCompletion then reveals the done button,
 * retitles the action bar and plays sounds. Polling stops in onPause and restarts in onResume
 * until completed is set.
 */
package app.snippets;

import android.content.Context;
import android.graphics.Point;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.talmelio.ui.ActionModeEvent;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.SnippetItem;

import app.di.ServiceLocator;

import app.ui.ServiceHolder;

import app.groups.ActionCallback;

import app.hosts.config.HostConfigResolver;

import sessionstore.SnippetExecutionResult;

import terminal.TerminalSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SnippetProcessingFragment extends ConnectionsFragment {
    /**
     * Bound to the looper of the thread that builds the fragment; the poll runnable and its
     * reposts all run there.
     */
    private final Handler handler = new Handler();
    private ViewSwitcher buttonsSwitcher;
    private View doneButton;
    /**
     * The poll that is currently scheduled, or null when none is; pollExecution reposts this same
     * runnable.
     */
    private Runnable pollRunnable;
    /**
     * Set only by cancelExecution; it selects the "cancelled" title and keeps the success sound
     * from playing.
     */
    private boolean cancelled;
    /**
     * Set once handleCompletion decides the run is over; onResume checks it so that no new poll
     * chain starts.
     */
    private boolean completed;
    /**
     * Host ids from the arguments, used as the "of M" total in the status text; an empty list on
     * the active-connection path.
     */
    private ArrayList hostIds;

    private SnippetItem snippet;
    /**
     * Handed to the base class through getActiveConnections as the rows to list.
     */
    private final List activeConnections = new ArrayList();
    /**
     * Session ids being watched; each one is added either here or in startQueuedSessions.
     */
    private final List connectionIds = new ArrayList();

    private TextView statusText;
    /**
     * The ids from connectionIds that already have a result; completion compares its size with
     * connectionIds, and clicks on these rows are ignored.
     */
    private final List finishedIds = new ArrayList();
    /**
     * Host ids waiting for a session; startQueuedSessions empties it.
     */
    private final List pendingHosts = new ArrayList();

    private Ringtone ringtone;
    /**
     * Set when hosts are queued and read by isAlertDue; it stays 0 on the active-connection path.
     */
    private long startTime;

    /**
     * Ids with no active connection are skipped and never watched, so they cannot hold up
     * completion. Needs snippet, which onCreateView loads from the arguments before onViewCreated
     * calls this.
     */
    private void runOnActiveConnections() {
        if (getArguments() == null || !getArguments().containsKey("active_connections")) {
            return;
        }
        ArrayList<Integer> connectionIds = getArguments().getIntegerArrayList("active_connections");
        if (connectionIds == null) {
            return;
        }
        SessionManager manager = SessionManager.getInstance();
        // The carriage return acts as Enter, so the script runs at once; otherwise it is only
        // typed at the prompt.
        String line = snippet.isExecute() ? "\r" : "";
        String script = snippet.getScript() + line;
        for (Integer i : connectionIds) {
            ActiveConnection connection = manager.getActiveConnection(i);
            if (connection == null) {
                continue;
            }
            this.connectionIds.add(i);
            activeConnections.add(connection);
            TerminalSession session = manager.getTerminalSession(i);
            if (session != null) {
                session.write(script.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Example: a run started at t and finished at t+16 s gives 16 000 ≥ 15 000, so the success
     * sound plays, while a run that ends in 10 s stays silent. With startTime at 0 the difference
     * is the whole clock value, so this is true.
     */
    private boolean isAlertDue() {
        long now = Calendar.getInstance().getTimeInMillis();
        return now - startTime >= 15 * 1000;
    }

    private void setupActionBar() {
        if (snippet == null) {
            return;
        }
        final ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        // Posting to the view's queue runs the configuration after the current layout work instead
        // of during onViewCreated.
        recyclerView.post(() -> configureActionBar(actionBar));
    }

    private void configureActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.setTitle(R.string.snippet_status_running_snippet);
            // Needed so that the home/up item reaches onOptionsItemSelected, which routes it to
            // onBackRequested.
            setHasOptionsMenu(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        }
    }

    private void inflatePanel(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot true, inflate returns parent itself, so the lookups below search the
        // whole parent.
        View panel = inflater.inflate(R.layout.snippet_processing_action_panel, parent, true);
        statusText = panel.findViewById(R.id.snippet_summary_status);
        buttonsSwitcher = panel.findViewById(R.id.buttons_switcher);
        panel.findViewById(R.id.cancel_snippet_execution)
                .setOnClickListener(v -> showCancelMenu(v));
        doneButton = panel.findViewById(R.id.done_snippet_execution);
        doneButton.setOnClickListener(v -> finishActivity(v));
    }

    private void scheduleProgressPolling() {
        // Removing any earlier runnable first keeps a single poll chain alive, for example when
        // onResume runs twice.
        cancelPolling();
        pollRunnable = () -> pollExecution();
        handler.postDelayed(pollRunnable, 700);
    }

    private void cancelPolling() {
        if (pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
            pollRunnable = null;
        }
    }

    private void pollExecution() {
        boolean success = checkExecutionResults();
        // A pass that found a failure plays the error sound inside handleCompletion; otherwise the
        // same runnable is reposted until everything finishes.
        if (handleCompletion(!success)) {
            pollRunnable = null;
        } else {
            handler.postDelayed(pollRunnable, 700);
        }
    }

    /**
     * For each unfinished id: if the session or transport is gone, the id counts as finished only
     * once a result exists, and that counts as a failure whatever the code. For a live session, -1
     * means still running; any other code finishes the id, disconnects it and fails the pass
     * unless it is 0. Example: codes 0, 2, -1 finish two ids and return false. Ids finished
     * earlier are skipped, so a failure is reported in one pass only.
     */
    private boolean checkExecutionResults() {
        SessionManager manager = SessionManager.getInstance();
        boolean success = true;
        for (Integer connectionId : (List<Integer>) connectionIds) {
            if (!finishedIds.contains(connectionId)) {
                SnippetExecutionResult result = manager.getSnippetExecutionResult(connectionId);
                TerminalSession session = manager.getTerminalSession(connectionId);
                if (session == null || session.getTransport() == null || result == null) {
                    if (result != null) {
                        finishedIds.add(connectionId);
                        reloadConnections();
                        success = false;
                    }
                } else {
                    int code = result.getExitCode();
                    if (code != -1) {
                        finishedIds.add(connectionId);
                        manager.disconnectTerminalSession(connectionId);
                        reloadConnections();
                        success = success && code == 0;
                    }
                }
            }
            // Runs once per watched id inside the loop, so the text follows each newly finished
            // session.
            updateStatusText();
        }
        return success;
    }

    /**
     *
     * @param failed Indicates a failure in at least one session
     * @return True once all running {@code connectionIds} have a result or the fragment is not visible
     */
    private boolean handleCompletion(boolean failed) {
        boolean finished = false;

        // The error sound plays before the finished check, so it also fires while other sessions
        // are still running.
        if (failed) {
            playRingtone("/raw/error");
        }

        // A fragment that is not visible is treated as finished at once, so polling stops for it.
        if (isVisible() && finishedIds.size() < connectionIds.size()) {
            return false;
        }

        showDoneButton();

        // The title is read again from the arguments, falling back to the script when the title is
        // empty.
        if (getArguments() != null && getArguments().containsKey("snippet_item")) {
            snippet = getArguments().getParcelable("snippet_item");
            if (snippet != null) {
                String title = snippet.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = snippet.getScript();
                }
                ActionBar bar = ((AppCompatActivity)
                        requireActivity()).getSupportActionBar();
                if (bar != null) {
                    String msg = cancelled ?  "'%s' cancelled" : "'%s' completed";
                    bar.setTitle(String.format(Locale.ENGLISH, msg, title));
                }
            }
            // The success sound needs a clean pass, no cancel and at least 15 s of run time, so
            // quick runs finish silently.
            if (!failed && !cancelled && isAlertDue()) {
                playRingtone("/raw/success");
            }
        }
        finished = true;
        completed = true;

        return finished;
    }

    /**
     * A finished id counts as an error when its result code is not 0. Example: 3 hosts, 2 finished
     * and one exiting with 1 gives "2 of 3 completed, 1 error"; two such ids give "2 errors".
     */
    private void updateStatusText() {
        SessionManager manager = SessionManager.getInstance();
        int errors = 0;
        for (Integer connectionId : (List<Integer>) connectionIds) {
            SnippetExecutionResult result = manager.getSnippetExecutionResult(connectionId);
            if (finishedIds.contains(connectionId) && result != null && result.getExitCode() != 0) {
                errors++;
            }
        }
        StringBuilder builder = new StringBuilder()
                .append(finishedIds.size()).append(" of ").append(hostIds.size()).append(" completed");
        if (errors > 0) {
            builder.append(", ").append(errors).append(" error").append(errors > 1 ? "s" : "");
        }
        statusText.setText(builder.toString());
    }

    /**
     * Option 0 only closes the activity and does not disconnect anything; option 1 disconnects the
     * unfinished sessions first.
     */
    private void onDialogOption(View v, int option) {
        switch (option) {
            case 0:
                finishActivity(v);
                break;
            case 1:  // Cancel all sessions
                cancelExecution();
                break;
        }
    }

    /**
     * v may be null when the call comes from the back button; it is only passed on to
     * finishActivity, which ignores it.
     */
    private void showCancelMenu(View v) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        new SnippetRunCancelMenu(context, option -> {
            onDialogOption(v, option);
        }).show();
    }

    /**
     * Used as a callback for the cancel option of the dialog
     */
    private void cancelExecution() {
        // Only unfinished sessions that still exist are disconnected; finished ones were already
        // disconnected while polling.
        SessionManager manager = SessionManager.getInstance();
        for (Integer id : (List<Integer>) connectionIds) {
            if(!finishedIds.contains(id) && manager.getTerminalSession(id) != null) {
                manager.disconnectTerminalSession(id);
            }
        }
        // Set before the check and handleCompletion so the title reads "cancelled" and no success
        // sound plays; handleCompletion(true) plays the error sound instead.
        cancelled = true;
        checkExecutionResults();
        if (handleCompletion(true)) {
            cancelPolling();
        }
        if (snippet != null) {
            String title = snippet.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = snippet.getScript();
            }
            ActionBar bar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
            if (bar != null) {
                bar.setTitle(String.format(Locale.ENGLISH, "'%s' cancelled", title));
            }
        }
        // The activity closes even when handleCompletion reported that it was not finished.
        finishActivity(null);
    }

    /**
     * The View parameter lets this serve directly as a click listener; it is not used.
     */
    private void finishActivity(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void playRingtone(String resource) {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        Context context = requireActivity();
        ringtone = RingtoneManager.getRingtone(context, Uri.parse(
                "android.resource://" + context.getPackageName() + resource));
        if (ringtone == null) return;
        ringtone.play();
    }

    private void showDoneButton() {
        if (buttonsSwitcher == null) {
            return;
        }
        // While the done button is still the next view, one showNext reveals it; later calls do
        // nothing, so the cancel button never comes back.
        if (buttonsSwitcher.getNextView().equals(doneButton)) {
            buttonsSwitcher.showNext();
        }
    }

    /**
     * Registered in onAttach and removed in onDetach, so it only catches back presses while the
     * fragment is attached.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onBackRequested();
        }
    };

    public void onBackRequested() {
        if (!isVisible()) return;
        // If the done button is still hidden, the run is in progress, so the cancel menu is shown
        // instead of leaving straight away.
        if (buttonsSwitcher != null && buttonsSwitcher.getNextView().equals(doneButton)) {
            showCancelMenu(null);
        } else {
            finishActivity(null);
        }
    }

    public static SnippetProcessingFragment newActiveInstance(SnippetItem snippetItem, ArrayList<Integer> connectionIds) {
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("active_connections", connectionIds);
        bundle.putParcelable("snippet_item", snippetItem);
        SnippetProcessingFragment fragment = new SnippetProcessingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SnippetProcessingFragment newHostsInstance(SnippetItem snippetItem, boolean addExit, ArrayList<Integer> hostIds) {
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("running_hosts", hostIds);
        bundle.putParcelable("snippet_item", snippetItem);
        // When set, startSessionForHost appends " ; exit" to the script, the adapter shows
        // extensions and the status text stays visible.
        bundle.putBoolean("add_extension", addExit);
        SnippetProcessingFragment fragment = new SnippetProcessingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected TerminalsAdapter createAdapter() {
        return super.createAdapter();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        menuController.hideAction();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        requireActivity().getOnBackPressedDispatcher().addCallback(backCallback);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        backCallback.remove();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Posts ActionModeEvent(false) through the service; SnippetTargetsFragment posts true from
        // onDestroyView.
        ServiceHolder.getService().post(new ActionModeEvent(false));

        View v = super.onCreateView(inflater, container, savedInstanceState);
        v.findViewById(R.id.quick_connect_cli_layout).setVisibility(View.GONE);

        int paddingHorizontal = (int) getResources().getDimension(R.dimen.recycler_snippets_padding_right_left);
        int paddingBottom = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        int paddingTop = (int) getResources().getDimension(R.dimen.recycler_padding_top);

        boolean addExtension = getArguments() != null &&
                getArguments().getBoolean("add_extension", false);

        recyclerView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
        adapter.setShowExtension(addExtension);

        if(getArguments().containsKey("snippet_item")) {
            snippet = getArguments().getParcelable("snippet_item");
            inflatePanel(inflater, v.findViewById(R.id.terminals_container_bottom_panel));
            // The progress summary is shown only on the path that appends exit.
            if(!addExtension)
                statusText.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackRequested();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupActionBar();

        /* Arguments from snippet execution */
        if (getArguments() != null && getArguments().containsKey("running_hosts")) {
            hostIds = getArguments().getIntegerArrayList("running_hosts");
            if (hostIds == null)
                hostIds = new ArrayList();
            queueHostsAndStart(hostIds);
        } else {
            hostIds = new ArrayList();
            runOnActiveConnections();
        }
    }

    /**
     * @param oldSessions IDs of the hosts to run {@link #snippet} on
     */
    private void queueHostsAndStart(List oldSessions) {
        // The start time is recorded before any session is queued, so isAlertDue measures from the
        // trigger sound.
        startTime = Calendar.getInstance().getTimeInMillis();
        playRingtone("/raw/trigger_snippet_run");
        pendingHosts.addAll(oldSessions);
        startQueuedSessions();
    }

    private void startQueuedSessions() {
        if (pendingHosts.isEmpty()) return;
        // Every host is removed from the queue whether or not it started; missing hosts, and hosts
        // without SSH properties after group defaults are applied, get no session id and are never
        // watched.
        for (Iterator it = pendingHosts.iterator(); it.hasNext(); ) {
            Integer hostId = (Integer) it.next();
            Host host = ServiceLocator.getInstance().getHostDBRepository().loadHost(hostId.longValue());
            if (host != null) {
                HostConfigResolver.applyGroupDefaults(host);
                if (host.getSshProperties() != null) {
                    int sessionId = startSessionForHost(host);
                    connectionIds.add(sessionId);
                    ActiveConnection connection = SessionManager.getInstance().getActiveConnection(sessionId);
                    activeConnections.add(connection);
                }
            }
            it.remove();
        }
    }

    /**
     * @param host     Create a connection to this host.
     * @return The corresponding SessionId
     */
    private int startSessionForHost(Host host) {
        // The edits go to a new SnippetItem built from snippet rather than to the field itself.
        // The returned id is the one that polling watches.
        SnippetItem reqSnippet = new SnippetItem(snippet);
        Bundle args = getArguments();
        if (args != null && args.getBoolean("add_extension", false)) {
            reqSnippet.setScript(reqSnippet.getScript() + " ; exit");
        }
        host.getSafeSshProperties().setStartupSnippet(reqSnippet);
        host.getSafeSshProperties().setNeedShowTerminal(false);
        return TerminalConnectionManager.enqueueStartTerminalSession(host, null, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!completed) {
            scheduleProgressPolling();
        }
    }

    @Override
    public void onPause() {
        // Stops polling while paused. onResume schedules a fresh poll until the run has completed.
        if (pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
            pollRunnable = null;
        }
        super.onPause();
    }

    @Override
    public void onItemClick(int position, ActionCallback callback) {
        ActiveConnection connection = connections.get(position).connection;
        int connectionId = (int) connection.getId();
        if (finishedIds.contains(connectionId))
            return; /* Do nothing for non-running connections */
        SessionManager manager = SessionManager.getInstance();
        TerminalSession session = manager.getTerminalSession(connectionId);
        if (session != null) {
            TerminalConnectionManager.openActiveTerminalSession(requireContext(), connectionId);
        }

    }

    @Override
    public boolean onItemLongPress(int position, ActionCallback callback) {
        return false;
    }

    @Override
    public boolean onItemDropped(int position, Point point, ActionCallback callback) {
        return false;
    }

    @Override
    public void onDisconnectItem(int position) {
        // A manual disconnect can end the run, so results are checked at once instead of waiting
        // up to 700 ms for the next poll.
        super.onDisconnectItem(position);
        boolean success = checkExecutionResults();
        if (handleCompletion(!success)) {
            cancelPolling();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem closeAllItem = menu.findItem(R.id.close_all_connections);
        if (closeAllItem != null) {
            closeAllItem.setVisible(false); // Hide the close all connections item
        }
        MenuItem serialConnectItem = menu.findItem(R.id.serial_connect);
        if (serialConnectItem != null) {
            serialConnectItem.setVisible(false);
        }
        MenuItem serialConnectPromoItem = menu.findItem(R.id.serial_connect_promo);
        if (serialConnectPromoItem != null) {
            serialConnectPromoItem.setVisible(false);
        }
    }

    @Override
    protected List getActiveConnections() {
        return activeConnections;
    }
}
