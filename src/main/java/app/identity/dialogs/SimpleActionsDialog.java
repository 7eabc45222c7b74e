/*
 * Shows a two-row popup for adding an SSH certificate. Pasting from the clipboard reports
 * onFirstClicked and importing reports onSecondClicked to the Callback set by the host. The
 * binding is inflated in onCreateView and the listeners are attached in onViewCreated, which has
 * to follow it. Taps with no callback set do nothing.
 */
package app.identity.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.talmelio.ui.BaseDialogFragment;

import app.ui.binding.AddSshCertificateActionsPopupBinding;

public final class SimpleActionsDialog extends BaseDialogFragment {

    public static final Companion companion = new Companion();

    /**
     * Assigned in onCreateView; nothing in this class resets it to null.
     */
    private AddSshCertificateActionsPopupBinding binding;
    private Callback callback;

    public interface Callback {
        void onFirstClicked();

        void onSecondClicked();
    }

    /**
     * Throws IllegalStateException if reached before the layout is inflated in onCreateView.
     */
    private final AddSshCertificateActionsPopupBinding getBinding() {
        AddSshCertificateActionsPopupBinding currentBinding = this.binding;
        if (currentBinding == null)
            throw new IllegalStateException();
        return currentBinding;
    }

    /**
     * Reads the callback at tap time, so setCallback can come before or after the dialog is shown.
     * The view argument is unused.
     */
    private static final void notifyFirstClicked(SimpleActionsDialog dialog, View it) {
        Callback callback = dialog.callback;
        if (callback != null) {
            callback.onFirstClicked();
        }

    }

    private static final void notifySecondClicked(SimpleActionsDialog dialog, View it) {
        Callback callback = dialog.callback;
        if (callback != null) {
            callback.onSecondClicked();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = AddSshCertificateActionsPopupBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getBinding().pasteSshCertificateFromClipboardAction.setOnClickListener(
                (new View.OnClickListener() {
                    public final void onClick(View it) {
                        SimpleActionsDialog.notifyFirstClicked(SimpleActionsDialog.this, it);
                    }

                }));
        this.getBinding().importCertificateAction
                .setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    public final void onClick(View it) {
                        SimpleActionsDialog.notifySecondClicked(SimpleActionsDialog.this, it);
                    }

                }));
    }

    /**
     * Passing null stops further notifications while the click listeners stay attached.
     */
    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
