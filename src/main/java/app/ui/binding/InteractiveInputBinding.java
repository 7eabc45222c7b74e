/*
 * Groups typed references to nine child views of an interactive-input layout: three guidelines, a
 * button flow, a request text, the input field with its wrapping layout, and two buttons. The
 * class offers no inflate method, so the caller must inflate the layout and pass its root to bind.
 * bind finds each child by id in a fixed order and throws on the first one missing. After that the
 * fields are final, and getRoot returns the view that was passed to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class InteractiveInputBinding {
    /**
     * Not found by id; this is the rootView passed to bind, cast to ConstraintLayout, and it is
     * reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Flow buttonsFlow;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final TextInputEditText interactiveInputField;

    @NonNull
    public final TextInputLayout interactiveInputLayout;

    @NonNull
    public final AppCompatTextView interactiveRequest;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final Guideline topGuide;

    @NonNull
    public final MaterialButton useUsbOrNfcButton;

    /**
     * Private, so instances come only from bind, which checks every view for null before calling
     * this.
     */
    private InteractiveInputBinding(@NonNull final ConstraintLayout rootLayout,
            @NonNull final Flow buttonsFlow, @NonNull final MaterialButton continueButton,
            @NonNull final Guideline endGuide, @NonNull final TextInputEditText interactiveInputField,
            @NonNull final TextInputLayout interactiveInputLayout,
            @NonNull final AppCompatTextView interactiveRequest, @NonNull final Guideline startGuide,
            @NonNull final Guideline topGuide, @NonNull final MaterialButton useUsbOrNfcButton) {
        this.rootLayout = rootLayout;
        this.buttonsFlow = buttonsFlow;
        this.continueButton = continueButton;
        this.endGuide = endGuide;
        this.interactiveInputField = interactiveInputField;
        this.interactiveInputLayout = interactiveInputLayout;
        this.interactiveRequest = interactiveRequest;
        this.startGuide = startGuide;
        this.topGuide = topGuide;
        this.useUsbOrNfcButton = useUsbOrNfcButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static InteractiveInputBinding bind(@NonNull final View rootView) {
        // id is set before each lookup so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block with id still set to the failing id. A full run
        // of lookups returns from inside the block, so the throw below runs only on failure.
        missingId: {
            id = R.id.buttons_flow;
            // Flow and Guideline are ConstraintLayout helper views, but they are looked up like
            // ordinary children. If the layout drops one, bind throws just as it would for a
            // visible view.
            final Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
            if (buttonsFlow == null) {
                break missingId;
            }

            id = R.id.continue_button;
            final MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.end_guide;
            final Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.interactive_input_field;
            // The declared type is applied when the result is assigned, so a view of another class
            // under this id throws ClassCastException here, not the missing-view exception.
            final TextInputEditText interactiveInputField = ViewBindings.findChildViewById(rootView, id);
            if (interactiveInputField == null) {
                break missingId;
            }

            id = R.id.interactive_input_layout;
            final TextInputLayout interactiveInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (interactiveInputLayout == null) {
                break missingId;
            }

            id = R.id.interactive_request;
            final AppCompatTextView interactiveRequest = ViewBindings.findChildViewById(rootView, id);
            if (interactiveRequest == null) {
                break missingId;
            }

            id = R.id.start_guide;
            final Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            id = R.id.top_guide;
            final Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
            if (topGuide == null) {
                break missingId;
            }

            id = R.id.use_usb_or_nfc_button;
            final MaterialButton useUsbOrNfcButton = ViewBindings.findChildViewById(rootView, id);
            if (useUsbOrNfcButton == null) {
                break missingId;
            }

            // Requires the passed view to be a ConstraintLayout; any other type throws
            // ClassCastException even though every child lookup succeeded.
            return new InteractiveInputBinding((ConstraintLayout) rootView, buttonsFlow,
                    continueButton, endGuide, interactiveInputField, interactiveInputLayout,
                    interactiveRequest, startGuide, topGuide, useUsbOrNfcButton);
        }
        // The message carries the resource name of the id that failed, for example the
        // use_usb_or_nfc_button entry if that lookup was the one to return null.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
