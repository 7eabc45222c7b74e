/*
 * Binds the completion screen layout, which has a ConstraintLayout root, and exposes its done
 * button and two text views. inflate builds the layout and calls bind, which requires all three
 * children and throws a NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class NewCryptoDoneFragmentBinding {
    /**
     * Layout root returned by getRoot, cast from the bound view in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton doneButton;

    @NonNull
    public final AppCompatTextView landingMessage;

    @NonNull
    public final AppCompatTextView title;

    private NewCryptoDoneFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton doneButton, @NonNull AppCompatTextView landingMessage,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.doneButton = doneButton;
        this.landingMessage = landingMessage;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so the inflater only borrows parent's layout params; parent must
     * be non-null when attachToParent is true, since addView is then called on it.
     */
    @NonNull
    public static NewCryptoDoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.new_crypto_done_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks done_button, landing_message and title in that order; with landing_message and title
     * both missing, the message names landing_message.
     */
    @NonNull
    public static NewCryptoDoneFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block reports the last required ID as missing.
        missingId: {
            id = R.id.done_button;
            MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.landing_message;
            AppCompatTextView landingMessage = ViewBindings.findChildViewById(rootView, id);
            if (landingMessage == null) {
                break missingId;
            }

            id = com.amazonaws.services.s3.R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails in this cast with a ClassCastException
            // after all three lookups succeed.
            return new NewCryptoDoneFragmentBinding((ConstraintLayout) rootView, doneButton,
                    landingMessage, title);
        }
        // id still holds the ID of the failed lookup, resolved here to its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
