/*
 * Shows a popup of add actions and forwards each row tap to an optional ActionsListener set by the
 * caller. The view binding exists only between onCreateView and onDismiss. onViewCreated wires the
 * clicks and hides or shows the local host row from the constructor flag. onDismiss drops both the
 * listener and the binding, so taps after dismissal reach nobody.
 */
package app.groups;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.talmelio.ui.BaseDialogFragment;

import app.ui.binding.HostsActionsPopupBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddActionsDialogFragment extends BaseDialogFragment {
    public static final Companion Companion = new Companion(null);

    public static final int ACTIONS_LIMIT = 8;
    /**
     * Fixed at construction and read only in onViewCreated to set the local host row's visibility.
     */
    private final boolean showLocalHostAction;
    /**
     * Each method matches one row of the popup and is called on that row's tap, only while a
     * listener is set.
     */
    public interface ActionsListener {
        void onNewHost();

        void onNewGroup();

        void onNewIdentity();

        void onImport();
    }

    /**
     * May be null: every click helper checks it, and onDismiss resets it.
     */
    private ActionsListener actionsListener;
    /**
     * Non-null only from onCreateView until onDismiss; read it through getBinding.
     */
    private HostsActionsPopupBinding binding;

    public AddActionsDialogFragment() {
        // Passes mask 1 so the flag ends up true: (1 & 1) != 0 picks true over the given false.
        this(false,1,null);
    }

    // showLocalHostAction defaults to true when bit 0 of mask is set
    public AddActionsDialogFragment(boolean showLocalHostAction, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? true : showLocalHostAction);
    }

    public AddActionsDialogFragment(boolean showLocalHostAction) {
        this.showLocalHostAction = showLocalHostAction;
    }

    public final void setActionsListener(ActionsListener actionsListener) {
        this.actionsListener = actionsListener;
    }

    /**
     * Throws IllegalStateException when called before onCreateView or after onDismiss, rather than
     * returning null.
     */
    private final HostsActionsPopupBinding getBinding() {
        HostsActionsPopupBinding hostsActionsPopupBinding = binding;
        if (hostsActionsPopupBinding == null) {
            throw new IllegalStateException();
        }
        return hostsActionsPopupBinding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the framework adds the returned root to the container
        // itself.
        this.binding = HostsActionsPopupBinding.inflate(inflater,container,false);
        CoordinatorLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Clearing these before super stops callbacks to a stale listener and releases the view
        // tree held by the binding.
        this.actionsListener = null;
        this.binding = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each lambda hands this fragment to a static helper that reads the listener at click
        // time.
        getBinding().addRemoteHostAction.setOnClickListener(v -> AddActionsDialogFragment.onNewHostClick(AddActionsDialogFragment.this, v));
        getBinding().addLocalHostAction.setOnClickListener(v -> AddActionsDialogFragment.onNewIdentityClick(AddActionsDialogFragment.this, v));
        getBinding().addGroupAction.setOnClickListener(v -> AddActionsDialogFragment.onNewGroupClick(AddActionsDialogFragment.this, v));
        getBinding().quickImportAction.setOnClickListener(v -> AddActionsDialogFragment.onImportClick(AddActionsDialogFragment.this, v));

        View localHost = getBinding().addLocalHostAction;
        Intrinsics.checkNotNullExpressionValue(localHost, "addLocalHostAction");
        // GONE also removes the row's space from the layout, unlike INVISIBLE.
        localHost.setVisibility(showLocalHostAction ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener is read on each click, so one set or cleared after the view was built still
     * takes effect; null means the tap does nothing.
     */
    private static final void onImportClick(AddActionsDialogFragment addActionsDialogFragment, View v) {
        ActionsListener actionsListener = addActionsDialogFragment.actionsListener;
        if (actionsListener != null) {
            actionsListener.onImport();
        }
    }

    private static final void onNewGroupClick(AddActionsDialogFragment addActionsDialogFragment, View v) {
        ActionsListener actionsListener = addActionsDialogFragment.actionsListener;
        if (actionsListener != null) {
            actionsListener.onNewGroup();
        }
    }

    private static final void onNewHostClick(AddActionsDialogFragment addActionsDialogFragment, View v) {
        ActionsListener actionsListener = addActionsDialogFragment.actionsListener;
        if (actionsListener != null) {
            actionsListener.onNewHost();
        }
    }

    private static final void onNewIdentityClick(AddActionsDialogFragment addActionsDialogFragment, View v) {
        ActionsListener actionsListener = addActionsDialogFragment.actionsListener;
        if (actionsListener != null) {
            actionsListener.onNewIdentity();
        }
    }

    /**
     * Holds no state; the constructor taking a marker is the one the static Companion field uses.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
