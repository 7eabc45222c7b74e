package com.server.auditor.ssh.client.ssh.terminal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.models.connections.Connection;
import com.valmenex.terminal.view.TerminalView;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import java.util.ArrayList;

import app.navigation.NavigationListener;
import app.terminal2.TerminalRenderSettings;
import app.ui.binding.TerminalFragmentBinding;
import terminal.TerminalSession;
import terminal.input.TerminalKey;

/**
 * One page of the terminal screen: shows the terminal session whose id comes in its arguments in
 * the terminal view, which takes the keys typed, and listens to the view's status. The session,
 * its connection and its id are kept in the view model.
 */
public class TerminalFragment extends Fragment implements NavigationListener {
    static final String ARG_SESSION_ID = "session_id";

    private TerminalFragmentBinding binding;
    private TerminalFragmentViewModel viewModel;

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
        binding.terminalView.setAttachedView(false);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        binding.terminalView.setOnTerminalStatusChangedListener(null);
        binding = null;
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
        }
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
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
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
        onUpdate();
    }

    @Override
    public void onCopyStarted(TerminalView view) {
    }

    @Override
    public void onPasteStarted(TerminalView view) {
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
