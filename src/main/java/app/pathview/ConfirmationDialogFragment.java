/*
 * A dialog fragment shows a two-action view and forwards its taps to a listener as negative and
 * positive callbacks. The binding exists only between onCreateView and onDismiss. On dismiss both
 * the listener and the binding are dropped. setListener may be called at any time, and a tap with
 * no listener set does nothing.
 */
package app.pathview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.talmelio.ui.BaseDialogFragment;
import app.ui.binding.SnippetsActionsPopupBinding;

public final class ConfirmationDialogFragment extends BaseDialogFragment {
    public static final Companion Companion = new Companion();
    /**
     * Non-null only from onCreateView until onDismiss; getBinding throws outside that window.
     */
    private SnippetsActionsPopupBinding binding;
    private ActionListener listener;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = SnippetsActionsPopupBinding.inflate(inflater, container, false);
        CoordinatorLayout root = getBinding().getRoot();

        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the listener first means a tap that is still queued after dismissal finds no
        // listener and is ignored.
        listener = null;
        binding = null;

        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The package action view is mapped to the negative callback and the other action view to
        // the positive one.
        getBinding().addSnippetPackageAction.setOnClickListener(this::onNegativeClick);
        getBinding().addSnippetAction.setOnClickListener(this::onPositiveClick);
    }

    private void onNegativeClick(View view) {
        // Copied to a local so the null check and the call use the same reference, even if
        // setListener or onDismiss changes the field.
        ActionListener current = listener;
        if (current != null) {
            current.onNegative();
        }
    }

    private void onPositiveClick(View view) {
        ActionListener current = listener;
        if (current != null) {
            current.onPositive();
        }
    }

    public final void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Throws IllegalStateException when called before onCreateView or after onDismiss, because the
     * binding is null then.
     */
    private SnippetsActionsPopupBinding getBinding() {
        SnippetsActionsPopupBinding current = binding;
        if (current == null) {
            throw new IllegalStateException();
        } else {
            return current;
        }
    }

    public static final class Companion {

        private Companion() {
        }
    }

    public interface ActionListener {

        void onPositive();

        void onNegative();
    }
}
