package com.server.auditor.ssh.client.ssh.terminal;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.valmenex.terminal.view.TerminalView;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import com.server.auditor.ssh.client.ssh.terminal.autocomplete.CompletionPopup;
import com.server.auditor.ssh.client.ssh.terminal.autocomplete.CompletionRowsView;
import com.server.auditor.ssh.client.ssh.terminal.autocomplete.DefaultCompletionProvider;
import com.server.auditor.ssh.client.ssh.terminal.autocomplete.HistoryCompletionProvider;
import com.server.auditor.ssh.client.ssh.terminal.autocomplete.MikrotikCompletionProvider;
import com.server.auditor.ssh.client.ssh.terminal.autocomplete.SnippetCompletionProvider;

import java.util.ArrayList;
import java.util.List;

import app.autocomplete.AutoComplete;
import app.autocomplete.CompletionItem;
import app.autocomplete.UserInputMatcher;
import app.config.OsType;
import app.navigation.NavigationListener;
import app.terminal.Screen;
import app.terminal.ai.TerminalSettings;
import app.terminal2.TerminalRenderSettings;
import app.ui.VibrationUtils;
import app.ui.binding.TerminalFragmentBinding;
import terminal.TerminalSession;
import terminal.input.TerminalKey;
import terminal.selection.SelectionTouchListener;

/**
 * One page of the terminal screen: shows the terminal session whose id comes in its arguments in
 * the terminal view, which takes the keys typed, and listens to the view's status. The session,
 * its connection and its id are kept in the view model.
 */
public class TerminalFragment extends Fragment implements NavigationListener {
    static final String ARG_SESSION_ID = "session_id";
    private static final int BELL_MILLIS = 100;

    private TerminalFragmentBinding binding;
    private TerminalFragmentViewModel viewModel;

    // Command completion: the items of the popup's rows, the rows, the popup, and the command
    // they were found for.
    private final List<CompletionItem> completionItems = new ArrayList<>();
    private CompletionRowsView completionRows;
    private CompletionPopup completionPopup;
    private String completedCommand = "";

    // The actions on the terminal's selection or at its paste cursor, while they show.
    private ActionMode selectionMode;

    // The bell's beep, made the first time it sounds.
    private ToneGenerator bellTone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(TerminalFragmentViewModel.class);
        if (viewModel.getTerminalSession() == null) {
            int sessionId = requireArguments().getInt(ARG_SESSION_ID, -1);
            viewModel.setTerminalSessionId(sessionId);
            viewModel.setTerminalSession(SessionManager.getInstance().getTerminalSession(sessionId));
            viewModel.setConnection(SessionManager.getInstance().getActiveConnection(sessionId));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TerminalFragmentBinding.inflate(inflater, container, false);
        binding.terminalView.setOnTerminalStatusChangedListener(this);
        binding.terminalView.setTerminalScrollerView(binding.terminalScroller);
        showSession();
        return binding.getRootView();
    }

    /**
     * The page shown: its view draws the session and takes the keys typed.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.terminalView.setAttachedView(true);
        // The pager may add the page's view to the window only after resuming it.
        TerminalView view = binding.terminalView;
        view.post(view::requestFocus);
        binding.terminalView.postInvalidate();
    }

    @Override
    public void onPause() {
        if (completionPopup != null) {
            completionPopup.hide();
        }
        completedCommand = "";
        if (selectionMode != null) {
            selectionMode.finish();
        }
        binding.terminalView.setAttachedView(false);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        binding.terminalView.setOnTerminalStatusChangedListener(null);
        binding = null;
        if (bellTone != null) {
            bellTone.release();
            bellTone = null;
        }
        super.onDestroyView();
    }

    /**
     * The session, with its font and colours, goes to the terminal view and its scroll bar.
     */
    private void showSession() {
        TerminalSession session = viewModel.getTerminalSession();
        if (session != null) {
            TerminalRenderSettings settings = session.getTerminal().getRenderSettings();
            if (settings != null) {
                binding.terminalView.setTerminalSettings(settings);
            }
        }
        binding.terminalView.setTerminalSession(session);
        binding.terminalScroller.setTerminalSession(session);
        binding.terminalView.requestLayout();
    }

    public int getSessionId() {
        return viewModel != null ? viewModel.getTerminalSessionId() : requireArguments().getInt(ARG_SESSION_ID, -1);
    }

    public Connection getConnection() {
        return viewModel.getConnection();
    }

    public TerminalFragmentBinding getBinding() {
        return binding;
    }

    @Override
    public void onUpdate() {
        if (binding != null) {
            binding.terminalView.postInvalidate();
            binding.terminalScroller.postInvalidate();
            binding.terminalView.post(this::updateCompletion);
        }
    }

    @Override
    public void onBell() {
        if (binding != null) {
            binding.terminalView.post(this::ringBell);
        }
    }

    /**
     * The bell, as the terminal settings (the bell settings dialog's choices) say: when it is on,
     * a short vibration and a short beep, each if chosen.
     */
    private void ringBell() {
        TerminalSettings settings = new TerminalSettings(TermiusStorage.getInstance().getKeyValueRepository());
        if (binding == null || !settings.isBellEnabled()) {
            return;
        }
        if (settings.isBellVibration()) {
            VibrationUtils.vibrateCompat((Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE), BELL_MILLIS);
        }
        if (settings.isBellSound()) {
            if (bellTone == null) {
                bellTone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            }
            bellTone.startTone(ToneGenerator.TONE_PROP_BEEP, BELL_MILLIS);
        }
    }

    /**
     * Once the typed command shows on the screen, offers its completions (stored snippets first,
     * then the command history, or the dictionary of the host's OS) in the popup below the cursor
     * and after the cursor; a tapped row types the rest of its text.
     */
    private void updateCompletion() {
        TerminalSession session = viewModel.getTerminalSession();
        if (binding == null || !isResumed() || session == null || !session.isAutocompleteEnabled()) {
            return;
        }
        String typed = session.getTypedCommand();
        if (typed.equals(completedCommand)) {
            return;
        }
        completedCommand = typed;
        List<CompletionItem> results = typed.isEmpty() ? new ArrayList<>() : matchCommand(session, typed);
        Screen screen = session.getScreen();
        if (results.isEmpty()) {
            screen.setAutoComplete(null);
            if (completionPopup != null) {
                completionPopup.hide();
            }
            return;
        }
        screen.setAutoComplete(new AutoComplete(typed,
                screen.getCursorRow() * screen.getColumnCount() + screen.getCursorColumn(), results));
        if (completionPopup == null) {
            completionRows = new CompletionRowsView(completionItems);
            completionRows.setListener(this::onCompletionClicked);
            completionPopup = new CompletionPopup(requireActivity(), completionRows);
        }
        completionItems.clear();
        completionItems.addAll(results);
        completionRows.setHighlightLength(typed.length());
        completionRows.refresh();
        completionPopup.show(results.size(), binding.terminalView);
    }

    /**
     * Unknown hosts get the history as the matcher's fallback; a MikroTik router gets its own
     * dictionary where the history has nothing.
     */
    private List<CompletionItem> matchCommand(TerminalSession session, String typed) {
        UserInputMatcher matcher = UserInputMatcher.obtainInstance();
        matcher.setPrimaryProvider(SnippetCompletionProvider.getInstance());
        matcher.setHistoryProvider(HistoryCompletionProvider.getInstance());
        matcher.setFallbackProvider(HistoryCompletionProvider.getInstance());
        matcher.setDefaultProvider(session.getOSType() == OsType.RouterOS
                ? MikrotikCompletionProvider.getInstance() : DefaultCompletionProvider.getInstance());
        List<CompletionItem> matches = new ArrayList<>(matcher.match(typed, session.getOSType()));
        return matcher.filterSuggestions(matches, typed, new ArrayList<>(completionItems));
    }

    private void onCompletionClicked(int index) {
        TerminalSession session = viewModel.getTerminalSession();
        String text = completionItems.get(index).toString();
        String typed = session.getTypedCommand();
        if (text.startsWith(typed)) {
            for (char c : text.substring(typed.length()).toCharArray()) {
                session.sendChar(c);
            }
        }
        completionPopup.hide();
    }

    @Override
    public void onNavigate(String direction) {
    }

    @Override
    public void onKeyboardVisibilityChanged(TerminalView view, boolean visible) {
    }

    /**
     * Ctrl and Alt of the keyboard light up the same keys of the screen's extra keys row.
     */
    @Override
    public void onModifierChanged(TerminalView view, TerminalKey key, boolean active) {
        if (!(getActivity() instanceof TerminalActivity)) {
            return;
        }
        if (key == TerminalKey.Key_Ctrl) {
            ((TerminalActivity) getActivity()).setExtraKeyState("Ctrl", active);
        } else if (key == TerminalKey.Key_Alt) {
            ((TerminalActivity) getActivity()).setExtraKeyState("Alt", active);
        }
    }

    /**
     * A tap while the host asked for mouse reports is reported to it.
     */
    @Override
    public void onMouseReport(TerminalView view, int button, int column, int line) {
        if (button >= 0) {
            view.sendMouseReport(column, line);
        }
    }

    /**
     * A tapped link opens in the browser.
     */
    @Override
    public void onLinkClicked(TerminalView view, ArrayList<?> links, MotionEvent event) {
        String link = String.valueOf(links.get(0));
        Uri uri = Uri.parse(link.contains("://") ? link : "http://" + link);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // No installed app opens this link.
        }
    }

    @Override
    public void onFontSizeChanged(TerminalView view) {
    }

    @Override
    public void onExtraKey(String key) {
    }

    @Override
    public void onOutOfMemory() {
    }

    @Override
    public void onSelectionCancelled() {
        if (selectionMode != null) {
            selectionMode.finish();
        }
        onUpdate();
    }

    @Override
    public void onCopyStarted(TerminalView view) {
        startSelectionActions(view, true);
    }

    @Override
    public void onPasteStarted(TerminalView view) {
        startSelectionActions(view, false);
    }

    /**
     * The selection's actions over the toolbar (TerminalContextMenuHandler): on selected text copy
     * and web searches, at the paste cursor paste. Ending them ends the selection.
     */
    private void startSelectionActions(TerminalView view, boolean copyMode) {
        if (selectionMode != null) {
            ActionMode previous = selectionMode;
            selectionMode = null;
            previous.finish();
        }
        TerminalContextMenuHandler handler = new TerminalContextMenuHandler(requireContext(), view);
        selectionMode = ((AppCompatActivity) requireActivity()).startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.terminal_selection_menu, menu);
                menu.findItem(R.id.terminal_copy).setVisible(copyMode);
                menu.findItem(R.id.terminal_search_google).setVisible(copyMode);
                menu.findItem(R.id.terminal_search_serverfault).setVisible(copyMode);
                menu.findItem(R.id.terminal_paste).setVisible(!copyMode);
                handler.setCallback(mode::finish);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == R.id.terminal_paste) {
                    handler.onPaste();
                    return true;
                }
                StringBuilder text = new StringBuilder();
                SelectionTouchListener selection = view.getTerminalSelectionManager();
                if (selection != null) {
                    selection.copySelection(text);
                }
                // The handler takes no account of where the selection starts.
                if (item.getItemId() == R.id.terminal_copy) {
                    handler.onCopy(0, text);
                } else if (item.getItemId() == R.id.terminal_search_google) {
                    handler.onSearchGoogle(0, text.toString());
                } else if (item.getItemId() == R.id.terminal_search_serverfault) {
                    handler.onSearchServerFault(0, text.toString());
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                if (mode != selectionMode) {
                    return;
                }
                selectionMode = null;
                SelectionTouchListener selection = view.getTerminalSelectionManager();
                if (selection != null && selection.isSelecting()) {
                    selection.cancelSelection();
                }
                view.setCopyMode(false);
                view.postInvalidate();
            }
        });
    }

    @Override
    public void onSelectionMoved() {
        onUpdate();
    }

    @Override
    public void onSelectionFinished() {
        onUpdate();
    }
}
