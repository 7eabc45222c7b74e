/*
 * Shows a popup of keychain actions and reports which row the user taps to a Callback set by the
 * host. onCreateView inflates the binding, and onViewCreated wires each row's click to a static
 * notify method that forwards it to the callback when one is set. The three constructor flags
 * decide whether the identity, biometric key and FIDO2 rows are shown. onDismiss drops both the
 * callback and the binding, so taps delivered afterwards are ignored and any later getBinding call
 * throws.
 */
package app.identity.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.talmelio.ui.BaseDialogFragment;

import app.ui.binding.KeychainActionsPopupBinding;

import com.server.auditor.ssh.client.app.AppStorage;

/**
 * The flags are fixed at construction. The callback can be set or replaced at any time before a
 * tap and is cleared on dismiss.
 */
public final class IdentityActionsDialog extends BaseDialogFragment {

    public static final Companion companion = new Companion();


    public interface Callback {
        void onFido2KeyClicked();

        void onIdentityClicked();

        void onCertificateClicked();

        void onKeyClicked();

        void onBiometricKeyClicked();
    }

    /**
     * Non-null only between onCreateView and onDismiss; always read through getBinding.
     */
    private KeychainActionsPopupBinding binding;
    private Callback callback;
    private final boolean biometricKeyEnabled;
    private final boolean identityEnabled;
    private final boolean fido2Enabled;

    public IdentityActionsDialog(boolean biometricKeyEnabled, boolean identityEnabled, boolean fido2Enabled) {
        super();
        this.biometricKeyEnabled = biometricKeyEnabled;
        this.identityEnabled = identityEnabled;
        this.fido2Enabled = fido2Enabled;
    }

    /**
     * Fails fast with IllegalStateException when called before onCreateView or after onDismiss,
     * instead of handing back null.
     */
    private final KeychainActionsPopupBinding getBinding() {
        KeychainActionsPopupBinding currentBinding = this.binding;
        if (currentBinding == null)
            throw new IllegalStateException();
        return currentBinding;
    }

    /**
     * Can be called before or after the view exists, because the notify methods read the field at
     * click time and so the latest callback wins.
     */
    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false argument keeps the inflater from attaching the root; the dialog framework adds
        // the returned view itself.
        this.binding = KeychainActionsPopupBinding.inflate(inflater, container, false);
        CoordinatorLayout root = this.getBinding().getRoot();
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With the callback cleared, a click delivered during or after dismissal reaches no
        // listener, and clearing the binding lets the views go.
        this.callback = null;
        this.binding = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the flag is off, the identity action and its divider are hidden
        if (identityEnabled) {
            getBinding().addIdentityAction.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    notifyIdentityClicked(IdentityActionsDialog.this, it);
                }

            }));
        } else {
            View hiddenView = this.getBinding().addIdentityAction;
            // GONE, so the row takes no space in the layout. The divider is hidden with
            // it so no stray line is left behind.
            hiddenView.setVisibility(View.GONE);
            hiddenView = this.getBinding().firstDivider;
            hiddenView.setVisibility(View.GONE);
        }

        // The SSH key and certificate rows are shown and wired regardless of the three flags.
        this.getBinding().newSshKeyAction
                .setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View it) {
                        notifyKeyClicked(IdentityActionsDialog.this, it);
                    }

                }));
        this.getBinding().newSshCertificateAction
                .setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View it) {
                        notifyCertificateClicked(IdentityActionsDialog.this, it);
                    }

                }));

        View upgradeIcon = this.getBinding().newSshCertificateUpgradeIcon;
        // 0 and 8 are View.VISIBLE and View.GONE: the upgrade icon appears only when AppStorage
        // reports no premium and is removed from the layout otherwise.
        int upgradeIconVisibility = !AppStorage.getInstance().hasPremium() ? 0 : 8;
        upgradeIcon.setVisibility(upgradeIconVisibility);
        if (this.biometricKeyEnabled) {
            this.getBinding().generateBiometricKeyAction
                    .setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                        public final void onClick(View it) {
                            notifyBiometricClicked(IdentityActionsDialog.this, it);
                        }

                    }
            ));
        } else {
            View hiddenView = this.getBinding().generateBiometricKeyAction;
            hiddenView.setVisibility(View.GONE);
            hiddenView = this.getBinding().secondDivider;
            hiddenView.setVisibility(View.GONE);
        }

        // Runs last and reads the binding, so it has to stay after onCreateView, inside
        // onViewCreated.
        setupFido2Action();
    }

    private final void setupFido2Action() {
        View fido2Action = this.getBinding().generateFido2KeyAction;
        // Only the row's visibility depends on fido2Enabled. The listener is attached either way,
        // and a GONE row receives no taps.
        fido2Action.setVisibility(this.fido2Enabled ? 0 : 8);
        this.getBinding().generateFido2KeyAction
                .setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View it) {
                        notifyFido2Clicked(IdentityActionsDialog.this, it);
                    }

                }
        ));
    }

    /**
     * Each notify method reads the callback when the tap arrives and does nothing if it is null,
     * for example after onDismiss. The view argument is not used.
     */
    private static final void notifyIdentityClicked(IdentityActionsDialog dialog, View it) {
        Callback callback = dialog.callback;
        if (callback != null) {
            callback.onIdentityClicked();
        }

    }

    private static final void notifyCertificateClicked(IdentityActionsDialog dialog, View it) {
        Callback callback = dialog.callback;
        if (callback != null) {
            callback.onCertificateClicked();
        }

    }

    private static final void notifyKeyClicked(IdentityActionsDialog dialog, View it) {
        Callback callback = dialog.callback;
        if (callback != null) {
            callback.onKeyClicked();
        }

    }

    private static final void notifyBiometricClicked(IdentityActionsDialog dialog, View it) {
        Callback callback = dialog.callback;
        if (callback != null) {
            callback.onBiometricKeyClicked();
        }

    }

    private static final void notifyFido2Clicked(IdentityActionsDialog dialog, View it) {
        Callback callback = dialog.callback;
        if (callback != null) {
            callback.onFido2KeyClicked();
        }

    }

    /**
     * Has no members; its private constructor leaves the static companion field as the only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }

    }
}
