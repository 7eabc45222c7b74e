/*
 * Shows a popup offering paste, import and generate actions for an SSH key and reports taps to a
 * host Callback. onCreateView inflates the binding, and onViewCreated wires paste to
 * onFirstClicked and import to onThirdClicked. The constructor flag decides whether the generate
 * row is wired or removed. Each notify method reads the callback at click time and skips the call
 * when none is set.
 */
package app.identity.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.talmelio.ui.BaseDialogFragment;

import app.ui.binding.AddSshKeyActionsPopupBinding;

public final class KeyGenerateDialog extends BaseDialogFragment {

    public static final KeyGenerateDialog.Companion companion = new Companion();

    private final boolean generateKeyEnabled;
    private Callback callback;
    /**
     * Set in onCreateView; nothing in this class resets it to null.
     */
    private AddSshKeyActionsPopupBinding binding;

    public KeyGenerateDialog(boolean generateKeyEnabled) {
        super();
        this.generateKeyEnabled = generateKeyEnabled;
    }

    /**
     * Passes false, which keeps the generate row visible and clickable.
     */
    public KeyGenerateDialog() {
        this(false);
    }

    /**
     * The paste row reports through this method, and the import row through notifyThirdClicked.
     * The view argument is unused.
     */
    private static final void notifyFirstClicked(KeyGenerateDialog dialog, View it) {
        KeyGenerateDialog.Callback callback = dialog.callback;
        if (callback != null) {
            callback.onFirstClicked();
        }

    }

    private static final void notifyThirdClicked(KeyGenerateDialog dialog, View it) {
        KeyGenerateDialog.Callback callback = dialog.callback;
        if (callback != null) {
            callback.onThirdClicked();
        }

    }

    private static final void notifyGenerateKeyClicked(KeyGenerateDialog dialog, View it) {
        KeyGenerateDialog.Callback callback = dialog.callback;
        if (callback != null) {
            callback.onGenerateKeyClicked();
        }

    }

    /**
     * Throws IllegalStateException when used before onCreateView has inflated the layout.
     */
    private final AddSshKeyActionsPopupBinding getBinding() {
        AddSshKeyActionsPopupBinding currentBinding = this.binding;
        if (currentBinding == null)
            throw new IllegalStateException();
        return currentBinding;
    }

    /**
     * The callback is read on each tap, so it can be set after the dialog is shown; with null,
     * taps do nothing.
     */
    public final void setCallback(KeyGenerateDialog.Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false argument keeps the inflater from attaching the root; the fragment attaches the
        // returned view.
        this.binding = AddSshKeyActionsPopupBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getBinding().pasteKeyAction.setOnClickListener(
                (new View.OnClickListener() {
                    public final void onClick(View it) {
                        notifyFirstClicked(KeyGenerateDialog.this, it);
                    }

                }));
        this.getBinding().importKeyAction
                .setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    public final void onClick(View it) {
                        notifyThirdClicked(KeyGenerateDialog.this, it);
                    }

                }));
        // When the flag is set, the generate key action is hidden
        if (!this.generateKeyEnabled) {
            // With the default false this branch runs, so the row stays visible and taps reach
            // onGenerateKeyClicked.
            this.getBinding().generateKeyAction
                    .setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                        public final void onClick(View it) {
                            notifyGenerateKeyClicked(KeyGenerateDialog.this, it);
                        }

                    }));
        } else {
            View generateKeyAction = this.getBinding().generateKeyAction;
            // GONE, so the option takes no space and cannot be clicked.
            generateKeyAction.setVisibility(View.GONE);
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

    /**
     * The method names follow row position rather than action: onFirstClicked is paste and
     * onThirdClicked is import, while generate has its own method.
     */
    public interface Callback {
        void onFirstClicked();

        void onThirdClicked();

        void onGenerateKeyClicked();
    }
}
