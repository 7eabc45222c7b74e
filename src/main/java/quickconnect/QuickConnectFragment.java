/*
 * Lets the user type a connection string such as "ssh user@host -p 2222", parses it on every edit
 * and starts a terminal session from it. Each text change feeds the suggestions child fragment and
 * parseInput, whose result is kept in the shared uri field that the connect button and the
 * keyboard action read. buildConnection turns that URI into an ActiveConnection with SSH, Mosh or
 * Telnet settings. startSession queues the connection with TerminalConnectionManager and reports
 * the session id to the ConnectionListener. Event bus registration spans onCreate to onDestroy,
 * and created-session events reach the listener on the UI thread.
 */
package quickconnect;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.talmelio.ui.ActionModeEvent;
import app.terminal.session.TerminalSessionConfig;
import app.ui.ConnectionUri;
import app.ui.KeyboardUtils;
import app.ui.ServiceHolder;
import app.account.SimpleTextWatcher;

import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import base.BaseFragment2;
import layout.QuickConnectLayoutHelper;

import items.SuggestionItem;

import tabs.CommandTab;

import callbacks.SessionCallback;

import suggestions.SuggestionsFragment;

import connection.ConnectionType;

import java.net.URI;

public class QuickConnectFragment extends BaseFragment2 implements CommandTab {

    /**
     * Child fragment created together with this fragment and placed into suggestion_container by
     * setupSuggestions.
     */
    private final SuggestionsFragment suggestions = new SuggestionsFragment();
    protected EditText input;
    /**
     * Becomes true on the first text change and stays true, so setInitialFilter(true) reaches the
     * suggestions only once.
     */
    private boolean userEdited = false;

    private ConnectionListener listener;
    /**
     * Last parse result of the input, or null when the text is not a usable address; the connect
     * button and the editor action both read it.
     */
    private URI uri;

    /**
     * Prefixes that addScheme recognises when they are followed by a space.
     */
    private static final String[] schemes = new String[]{"ssh", "mosh", "telnet"};

    public interface ConnectionListener {
        void onConnectionSelected(Connection connection);

        void onSessionStarted(int session, Connection connection);
    }

    private void setupSuggestions() {
        // Loading is marked pending only when shouldShowSuggestions returns true, which is false
        // here unless a subclass overrides it.
        suggestions.setLoadPending(shouldShowSuggestions());
        suggestions.setListener(new SuggestionsFragment.SuggestionsListener() {
            private void setInputText(CharSequence text) {
                // Setting the text fires the input's watchers, so a picked suggestion is filtered
                // and parsed like typed text; the cursor then moves to the end.
                input.setText(text);
                input.setSelection(input.getText().length());
                input.requestFocus();
            }

            @Override
            public void onItemClicked(SuggestionItem item) {
                setInputText(item.getText());
            }

            @Override
            public void onItemLongClicked(SuggestionItem item) {
                // A long press on a suggestion that carries a saved connection connects at once;
                // one without a connection only fills the field.
                if (item.getConnection() == null) {
                    setInputText(item.getText());
                } else {
                    startSession(item.getConnection());
                }
            }
        });

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.suggestion_container, suggestions);
        transaction.commit();
    }

    protected boolean shouldShowSuggestions() {
        return false;
    }

    protected void postLoadingEvent(boolean working) {
        ServiceHolder.getService().post(new ActionModeEvent(working));
    }

    private void hideKeyboard() {
        // Returns early when there is no view or the fragment is not visible, since the window
        // token comes from the view.
        if (getView() == null || !isVisible()) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    private void startSession(final Connection con) {
        hideKeyboard();

        // Clearing the text runs the watcher, which parses the empty string to null, so uri is
        // reset and the connect button is disabled.
        input.setText(null);
        SessionCallback callback = new SessionCallback() {
            @Override
            public void onSessionStarted(int sessionId) {
                // With no listener set, the session still starts but nothing is reported.
                if (listener != null) {
                    listener.onSessionStarted(sessionId, con);
                }
            }
        };

        TerminalConnectionManager.enqueueStartTerminalSession(con, callback);
    }

    protected boolean shouldAutoFocus() {
        return true;
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    // Without a recognised scheme both SSH and Telnet get default settings and the typed port.
    private ActiveConnection buildConnection(final URI uri) {
        // For ssh and mosh the default port is 22, otherwise 23; an explicit port in the URI takes
        // precedence.
        int port = resolvePort(uri);
        ConnectionRemoteProperties sshProperties = null;
        Identity identity = null;
        // Only the user part of the URI goes into the identity; without a user part the identity
        // stays null.
        if (uri.getUserInfo() != null) {
            identity = new Identity(uri.getUserInfo(), null, null, false);
        }
        ActiveConnection connection = new ActiveConnection(uri.getHost());
        if (uri.getScheme().equals("ssh")){
            sshProperties = new SshProperties();
        }
        else if (uri.getScheme().equals("mosh")){
            sshProperties = new SshProperties();
            ((SshProperties) sshProperties).setUseMosh(true);
        }
        else if (uri.getScheme().equals("telnet")){
            sshProperties = new TelnetProperties();
        }
        if (sshProperties != null){
            sshProperties.setPort(port);
            sshProperties.setIdentity(identity);
            // Mosh is stored as the SSH config with setUseMosh(true), and a default Telnet config
            // is added next to it.
            if (uri.getScheme().equals("mosh")) {
                connection.setConfig(ConnectionType.ssh, sshProperties);
                connection.setConfig(ConnectionType.telnet, new TelnetProperties());
            } else {
                // The scheme names ssh and telnet match the ConnectionType constants, so valueOf
                // picks the matching slot.
                connection.setConfig(ConnectionType.valueOf(uri.getScheme()), sshProperties);
            }
        } else {
            SshProperties newSshProperties = new SshProperties();
            newSshProperties.setUseMosh(false);
            newSshProperties.setPort(uri.getPort() > 0 ? uri.getPort() : 22);
            newSshProperties.setIdentity(identity);
            connection.setConfig(ConnectionType.ssh, newSshProperties);
            TelnetProperties newTelnetProperties = new TelnetProperties();
            newTelnetProperties.setPort(uri.getPort() > 0 ? uri.getPort() : 23);
            newTelnetProperties.setIdentity(identity);
            connection.setConfig(ConnectionType.telnet, newTelnetProperties);
        }
        return connection;
    }

    private URI parseUri(final String input) {
        try {
            return URI.create(input.replaceFirst(" -p ?", ":").trim());
        } catch (Exception e) {
            return null;
        }
    }

    private String withTrailingSpace(final String url) {
        return String.format("%s ", url);
    }

    private EditText setupInput(LinearLayout parentLayout, View buttonConnect) {
        input = (EditText) parentLayout.findViewById(R.id.quick_connect_edit_text);
        input.requestFocus();

        InputMethodManager qickConnectInput =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Scheme completions offered to the input method for this field.
        CompletionInfo[] autoComplete = new CompletionInfo[]{
                new CompletionInfo(1, 0, "ssh"),
                new CompletionInfo(2, 0, "telnet"),
                new CompletionInfo(3, 0, "mosh"),
        };

        qickConnectInput.displayCompletions(input, autoComplete);

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                // An Enter key event or the Done action connects when the current text has parsed
                // into a URI.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || id == EditorInfo.IME_ACTION_DONE) {
                    if (uri != null) {
                        startSession(buildConnection(uri));
                        return false;
                    }
                }
                // Returning true reports the action as handled when there is nothing to connect
                // to; after a session start, false leaves the default handling in place.
                return true;
            }
        });

        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first edit switches the suggestions to their initial filter before any
                // filtering happens.
                if (!userEdited) {
                    userEdited = true;
                    suggestions.setInitialFilter(true);
                }
                suggestions.filterSuggestions(s.toString());
                // Every edit refilters the suggestions and reparses the text, and the button is
                // enabled only while parsing succeeds.
                uri = parseInput(s.toString());
                if (buttonConnect != null) {
                    boolean isConnectEnabled = uri != null;
                    buttonConnect.setEnabled(isConnectEnabled);
                }
            }
        });

        return input;
    }

    private void setupButton(View root) {
        LinearLayout parentLayout = (LinearLayout) root.findViewById(R.id.quickConnectLinearLayout);
        Button buttonConnect = (Button) root.findViewById(R.id.buttonConnect);
        buttonConnect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (uri != null) {
                    startSession(buildConnection(uri));
                }
            }
        });

        // The button is looked up first so that setupInput's watcher can enable or disable it.
        input = setupInput(parentLayout, buttonConnect);

        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // The text colour depends only on whether the field is non-empty, not on whether
                // the text parses.
                if (s.length() > 0) {
                    buttonConnect.setTextColor(getActivity().getResources().getColor(R.color.terminal_connect_button_text_color));
                } else {
                    buttonConnect.setTextColor(getActivity().getResources().getColor(R.color.palette_black_4));
                }
            }
        });
    }

    private void focusInput() {
        KeyboardUtils.showKeyboardWhenFocused(input);
    }

    private URI parseInput(final String userInput) {
        // "none" marks input typed without a known scheme, so only text starting with "telnet "
        // can reach the command-line fallback below.
        String processedText = addScheme(userInput, "none");
        URI uri = parseUri(processedText);
        if (uri == null || TextUtils.isEmpty(uri.getHost()) || uri.toString().contains(" ") || !ConnectionUri.isValidConnectionUri(uri)) {
            if (processedText.startsWith("telnet")) {
                uri = parseLegacyCommand(userInput);
            }
        }

        // A fallback result that still lacks a host also gives null.
        return uri == null || TextUtils.isEmpty(uri.getHost()) ? null : uri;
    }

    private int resolvePort(final URI uri) {
        // Any scheme other than ssh or mosh, including the none placeholder, defaults to 23.
        int defaultPort = uri.getScheme().equals("ssh") || uri.getScheme().equals("mosh") ? 22 : 23;
        return uri.getPort() > 0 ? uri.getPort() : defaultPort;
    }

    // "ssh host" becomes "ssh://host"; input without a known scheme gets the default one.
    private String addScheme(final String text, final String defaultScheme) {
        for (String scheme : schemes) {
            if (text.startsWith(withTrailingSpace(scheme))) {
                return text.replaceFirst("\\s+", "://");
            }
        }
        return String.format("%s://%s", defaultScheme, text);
    }

    // Telnet command-line forms: "telnet host [port]" and "telnet -l user host [port]".
    private URI parseLegacyCommand(final String input) {
        try {
            // Example: "telnet -l bob host 2323" splits into five tokens and yields host "host",
            // user bob and port 2323; a non-numeric port throws and gives null.
            final String[] paramsArr = input.split("\\s+");
            if (paramsArr.length == 2) {
                return ConnectionUri.buildTelnetUri(paramsArr[1], null, 23);
            } else if (paramsArr.length == 3) {
                return ConnectionUri.buildTelnetUri(paramsArr[1], null, Integer.parseInt(paramsArr[2]));
            } else if (paramsArr.length == 4 && paramsArr[1].trim().equals("-l")) {
                return ConnectionUri.buildTelnetUri(paramsArr[3], paramsArr[2], 23);
            } else if (paramsArr.length == 5 && paramsArr[1].trim().equals("-l")) {
                return ConnectionUri.buildTelnetUri(paramsArr[3], paramsArr[2], Integer.parseInt(paramsArr[4]));
            }
        } catch (Exception ex) {
            return null;
        }

        // Any other token count, or four or five tokens whose second one is not -l, gives null.
        return null;
    }

    @Override
    public int getTitleResId() {
        return R.string.quick_connect_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onSessionCreated receive events; onDestroy undoes it.
        ServiceHolder.getService().register(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.quick_connect, container, false);

        setupSuggestions();
        setupButton(root);
        // This signal is paired with postLoadingEvent(true) in onDestroyView.
        postLoadingEvent(false);

        return wrapInBackground(root);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceHolder.getService().unregister(this);
    }

    @Override
    public void onTabShown() {
        suggestions.onTabShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        postLoadingEvent(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldAutoFocus()) {
            // Focus is posted to the input's queue so that the keyboard is requested after the
            // view is attached; input is set in onCreateView, which runs before onResume.
            input.post(() -> focusInput());
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onSessionCreated(final TerminalSessionConfig config) {
        // The listener is invoked on the UI thread whatever thread delivered the event.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnectionSelected(config.connection);
                }
            }
        });
    }

    @Override
    public boolean handleMenuItem(int menuItem) {
        return false;
    }

    @Override
    public void onTabHidden() {
        suggestions.onTabHidden();
    }

    @Override
    protected View wrapInBackground(final View content) {
        View root = View.inflate(getActivity(), R.layout.base_fragment_with_bg, null);
        ViewGroup parent = (ViewGroup) root.findViewById(R.id.content_frame);
        parent.addView(content);

        // The background layout is used unless the arguments carry without_bg set to true; in that
        // case the content frame is only stretched to full width.
        if (getArguments() == null || !getArguments().getBoolean("without_bg")) {
            QuickConnectLayoutHelper.setupLayout(root, parent, R.dimen.layout_util_no_top_margin);
            QuickConnectLayoutHelper.removeMargins(root);
        } else {
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            parent.setLayoutParams(layoutParams);
        }

        return root;
    }
}
