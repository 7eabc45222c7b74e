/*
 * Screen for creating a proxy or editing one passed through newInstance, with type, host, port and
 * identity fields. onCreateView finds the views, fills them from the proxy and only then builds
 * the input validators; setupContent makes each host or port edit refresh the options menu. save
 * checks the inputs, pops the fragment and hands a newly built Proxy to the listener set by
 * setOnSubmitListener. Revealing the identity password can require a PIN check, and in
 * secure-screen mode the window carries FLAG_SECURE until onDestroy.
 */
package ui.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

import app.applock.keystore.AppLockManager;
import app.editor.SaveMenuFragment;
import app.ui.ConnectionUri;
import app.view.common.ItemTypeProvider;
import validation.InputController;
import app.account.SimpleTextWatcher;
import proxy.ProxyType;

import java.util.Arrays;

public class ProxyEditFragment extends SaveMenuFragment implements ItemTypeProvider {

    /**
     * newInstance always writes PROXY_KEY, possibly with a null proxy, and CURRENT_ENCRYPTED_WITH
     * only for a non-null id.
     */
    private static final String PROXY_KEY = "proxy_key";
    private static final String CURRENT_ENCRYPTED_WITH = "current_encrypted_with";
    /**
     * Matched in onActivityResult to recognise the PIN confirmation result.
     */
    private static final int REQUEST_CODE_CONFIRM_PROXY = 627;

    private Proxy proxy;
    /**
     * Identity chosen while creating a new proxy; when editing, changes go into proxy instead.
     * populateFields reapplies it when the view is rebuilt.
     */
    private Identity identity;
    private ToggleButton passLockButton;
    private Spinner proxyTypeSpinner;
    private IdentityEditorLayout identityEditor;
    private TextInputEditText hostEdit;
    private TextInputEditText portEdit;
    private TextInputLayout hostLayout;
    private TextInputLayout portLayout;
    private OnProxySubmitListener listener;

    private InputController hostValidator;
    private InputController portValidator;

    /**
     * Null when no id was passed; picks the credentials mode in updateCredentialsHint.
     */
    private Long encryptedWithId = null;
    /**
     * Set once the PIN screen succeeds and never reset, so later reveals in this fragment skip the
     * PIN.
     */
    private boolean pinConfirmed = false;

    public interface OnProxySubmitListener {
        void submit(Proxy proxy);
    }

    public void setOnSubmitListener(OnProxySubmitListener proxyInterface) {
        this.listener = proxyInterface;
    }

    @Override
    public int getItemViewType() {
        // A null proxy, including one passed as null to newInstance, selects the new-proxy title.
        return proxy != null ? R.string.proxy_edit : R.string.proxy_new;
    }

    private final CompoundButton.OnCheckedChangeListener revealPasswordListener =
            (passwordVisibilityButton, isChecked) -> onRevealPasswordToggled(passwordVisibilityButton, isChecked);

    /**
     * Only a successful PIN result counts; re-checking the button runs onRevealPasswordToggled
     * again, which now unmasks because pinConfirmed is true. Other results leave the button
     * unchecked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE_CONFIRM_PROXY && (resultCode == Activity.RESULT_OK)) {
            pinConfirmed = true;
            passLockButton.setChecked(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(PROXY_KEY))
            proxy = getArguments().getParcelable(PROXY_KEY);
        if (getArguments() != null && getArguments().containsKey(CURRENT_ENCRYPTED_WITH))
            encryptedWithId = getArguments().getLong(CURRENT_ENCRYPTED_WITH);
        Activity activity = getActivity();
        if (activity != null) {
            boolean isScreenshotsDisabled = AppStorage.getInstance().isSecureScreenEnabled();
            if (isScreenshotsDisabled) {
                // Blocks screenshots and screen recording of this window while secure-screen mode
                // is on; onDestroy clears the flag.
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.proxy_edit_fragment, container, false);

        // Order matters: the spinner, host and port views and the identity editor must exist
        // before populateFields writes into them, and the validators wrap the found layouts last.
        setupProxyTypeSpinner(view);

        hostEdit = view.findViewById(R.id.editForHostOfProxy);
        hostLayout = view.findViewById(R.id.hostname_layout);

        portEdit = view.findViewById(R.id.editForPortOfProxy);
        portLayout = view.findViewById(R.id.ssh_port_layout);

        setupIdentityEditor(view);
        updateCredentialsHint();

        populateFields();
        createValidators();

        return wrapContentView(view);
    }

    @Override
    public void onDestroy() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onDestroy();
    }

    @Override
    public boolean isSaveEnabled() {
        return !isFormValid();
    }

    @Override
    public void setupContent() {
        SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Invalidates the options menu on every host or port keystroke so it is rebuilt
                // against the current input.
                requireActivity().invalidateOptionsMenu();
            }
        };
        hostEdit.addTextChangedListener(simpleTextWatcher);
        portEdit.addTextChangedListener(simpleTextWatcher);
    }

    @Override
    protected void save() {
        if (!validateInputs()) {
            return;
        }
        // Pops this screen before submitting; requires a listener set through setOnSubmitListener
        // beforehand.
        getParentFragmentManager().popBackStack();
        listener.submit(buildProxy());
    }

    private void setupIdentityEditor(View view) {
        identityEditor = view.findViewById(R.id.identity_editor_layout);
        passLockButton = identityEditor.findViewById(R.id.pass_lock_button);
        identityEditor.setHostData(getParentFragmentManager(), null);
        identityEditor.setIdentityChangedListener(this::onIdentityChanged);
        identityEditor.setEncryptedWith(encryptedWithId);
        identityEditor.setOnRevealPasswordButtonClickListener(revealPasswordListener);
    }

    private void setupProxyTypeSpinner(View root) {
        // Entries come from R.array.proxy_type, whose order must match the positions 0 http, 1
        // socks, 2 socks4 used in this class.
        ArrayAdapter<String> proxyAdapter = new ArrayAdapter<>(getActivity(), R.layout.headerspiner,
                Arrays.asList(getResources().getStringArray(R.array.proxy_type)));
        proxyAdapter.setDropDownViewResource(R.layout.simple_list_item);
        proxyTypeSpinner = root.findViewById(R.id.choose_proxy_type);
        proxyTypeSpinner.setAdapter(proxyAdapter);
        proxyTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is HTTP; positions 1 and 2 are the SOCKS types and share the SOCKS
                // default port hint.
                if (position == 0) {
                    portLayout.setPlaceholderText(getString(R.string.proxy_http_default_port));
                } else {
                    portLayout.setPlaceholderText(getString(R.string.proxy_socks_default_port));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //nop
            }
        });
    }

    private void createValidators() {
        hostValidator = new InputController(hostLayout, hostEdit);
        portValidator = new InputController(portLayout, portEdit);
    }

    private boolean isPinProtectionEnabled() {
        AppLockManager manager = new AppLockManager();
        // A new AppLockManager reads the lock state from the app's key-value storage each call;
        // true makes a reveal need the PIN.
        return manager.isLockCredentialChanged(AppStorage.getInstance().getKeyValueStorage());
    }

    private String getHostInput() {
        // Host is trimmed but the port is not, so a port with spaces fails parseInt and is
        // rejected.
        return hostEdit.getText() != null ? hostEdit.getText().toString().trim() : "";
    }

    private String getPortInput() {
        return portEdit.getText() != null ? portEdit.getText().toString() : "";
    }

    private static boolean isNotEmptyText(String s) {
        return !TextUtils.isEmpty(s);
    }

    private static boolean isNotEmptyString(String s) {
        return !TextUtils.isEmpty(s);
    }

    private static boolean isHostnameValid(String s) {
        return ConnectionUri.isValidHost(s);
    }

    private static boolean isHostnameFormatValid(String s) {
        return ConnectionUri.isValidHost(s);
    }

    private static boolean isPortInRange(String port) {
        // An empty port is allowed and replaced by a default in buildProxy. Input that parseInt
        // cannot read is treated as out of range.
        if (TextUtils.isEmpty(port)) {
            return true;
        }
        try {
            // Example: 8080 passes, 70000 fails, abc throws and fails.
            return Integer.parseInt(port) <= 65535;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isPortBlankOrInRange(String portString) {
        return isPortInRange(portString);
    }

    /**
     * Checks short-circuit in order: an empty host gives required_field, a host ConnectionUri
     * rejects gives error_incorrect_format, then the port gives error_incorrect_port; only the
     * first failure's message is passed.
     */
    private boolean validateInputs() {
        return hostValidator.validate(R.string.required_field, ProxyEditFragment::isNotEmptyText)
                && hostValidator.validate(R.string.error_incorrect_format, ProxyEditFragment::isHostnameValid)
                && portValidator.validate(R.string.error_incorrect_port, ProxyEditFragment::isPortInRange);
    }

    /**
     * Same three tests as validateInputs, but through isValid, which receives no message resource.
     */
    private boolean isFormValid() {
        return hostValidator.isValid(ProxyEditFragment::isNotEmptyString)
                && hostValidator.isValid(ProxyEditFragment::isHostnameFormatValid)
                && portValidator.isValid(ProxyEditFragment::isPortBlankOrInRange);
    }

    private void populateFields() {
        if (proxy != null) {
            // Types other than socks and socks4 leave the spinner at its initial position 0, HTTP.
            if (proxy.getType() == ProxyType.socks) {
                proxyTypeSpinner.setSelection(1);
            } else if (proxy.getType() == ProxyType.socks4) {
                proxyTypeSpinner.setSelection(2);
            }
            hostEdit.setText(proxy.getHost());
            // The stored port is shown as a number, so an edited proxy starts with a non-empty
            // port.
            portEdit.setText(String.valueOf(proxy.getPort()));
            if (proxy.getIdentity() != null)
                identityEditor.setIdentity(proxy.getIdentity(), false, false);
        } else {
            // For a new proxy, identity is null on first creation and holds the last chosen
            // identity when the view is rebuilt.
            identityEditor.setIdentity(identity, false, false);
        }
    }

    private void updateCredentialsHint() {
        if (encryptedWithId == null)
            identityEditor.setCredentialsMode("no_credentials_sharing");
        else
            identityEditor.setCredentialsMode("credentials_sharing");
    }

    /**
     * Maps the spinner back to a type, with socks for position 1. An empty port takes the type's
     * default: position 2 with no port gives socks4 on 1080, position 0 gives http on 3128.
     * parseInt relies on validateInputs having accepted the text.
     */
    private Proxy buildProxy() {
        ProxyType type = ProxyType.socks;
        if (proxyTypeSpinner.getSelectedItemPosition() == 0)
            type = ProxyType.http;
        else if (proxyTypeSpinner.getSelectedItemPosition() == 2)
            type = ProxyType.socks4;
        String portString = getPortInput();
        int port;
        if (!TextUtils.isEmpty(portString))
            port = Integer.parseInt(portString);
        else
            port = type == ProxyType.http ? 3128 : 1080;
        Identity identity = identityEditor.getIdentity();
        return new Proxy(type, getHostInput(), port, identity);
    }

    private void onIdentityChanged(@Nullable Identity identity) {
        // Editing writes into the passed proxy object; creating keeps the identity in the field
        // for populateFields.
        if (proxy != null)
            proxy.setIdentity(identity);
        else
            this.identity = identity;
    }

    /**
     * Checking with PIN protection on and no confirmation yet undoes the check and opens the PIN
     * screen; setChecked(false) calls this listener again with false, which masks the field.
     */
    private void onRevealPasswordToggled(CompoundButton passwordVisibilityButton, boolean isChecked) {
        if (isChecked) {
            if (isPinProtectionEnabled() && !pinConfirmed) {
                passwordVisibilityButton.setChecked(false);
                startPinScreen(REQUEST_CODE_CONFIRM_PROXY);
            } else {
                identityEditor.unmaskPasswordField();
            }
        } else {
            identityEditor.maskPasswordField();
        }
    }

    private void startPinScreen(int requestCode) {
        Intent intent = new Intent(getActivity(), PinScreenActivity.class);
        // Confirmation action for the PIN screen; its result returns to onActivityResult under
        // requestCode.
        intent.setAction("pin_screen_action_confirm_4");
        startActivityForResult(intent, requestCode);
    }

    /**
     * Proxy may be null for a new proxy; encryptedWith is stored only when non-null, so onCreate
     * otherwise leaves encryptedWithId null.
     */
    @NonNull
    public static ProxyEditFragment newInstance(Proxy proxy, Long encryptedWith) {
        Bundle args = new Bundle();
        args.putParcelable(PROXY_KEY, proxy);
        if (encryptedWith != null) {
            args.putLong(CURRENT_ENCRYPTED_WITH, encryptedWith);
        }
        ProxyEditFragment fragment = new ProxyEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
