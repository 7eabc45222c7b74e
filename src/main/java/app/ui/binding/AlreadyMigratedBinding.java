/*
 * Gives typed access to the message text, done button and title of the already-migrated screen
 * layout. inflate builds the view tree and hands its root to bind. bind looks up the three
 * children in order and throws a NullPointerException naming the first one that is absent. bind
 * can also be called on a root inflated elsewhere, and getRootView returns the ConstraintLayout
 * root that bind cast and stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class AlreadyMigratedBinding {

    private final ConstraintLayout rootView;

    public final AppCompatTextView alreadyMigratedMessageText;

    public final MaterialButton doneButton;

    public final AppCompatTextView titleText;

    private AlreadyMigratedBinding(ConstraintLayout rootView,
                                   AppCompatTextView alreadyMigratedMessageText,
                                   MaterialButton doneButton,
                                   AppCompatTextView titleText) {
        this.rootView = rootView;
        this.alreadyMigratedMessageText = alreadyMigratedMessageText;
        this.doneButton = doneButton;
        this.titleText = titleText;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    public static AlreadyMigratedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the root gets its layout parameters from
        // parent but is added only when attachToParent asks for it. With attachToParent true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.new_crypto_already_migrated_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing child throws while the root is already
        // inside parent.
        return bind(root);
    }

    public static AlreadyMigratedBinding bind(View rootView) {
        int id;
        // A missing view breaks out with its id for the error below.
        missingId:
        {
            // Lookups run in the order message text, done button, title. The first null skips the
            // rest, so only one missing id is reported even when several are absent.
            id = R.id.already_migrated_message_text;
            AppCompatTextView alreadyMigratedMessageText = ViewBindings.findChildViewById(rootView, id);
            if (alreadyMigratedMessageText == null) {
                break missingId;
            }

            id = R.id.done_button;
            MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = com.amazonaws.services.s3.R.id.title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new AlreadyMigratedBinding((ConstraintLayout) rootView, alreadyMigratedMessageText,
                    doneButton, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
