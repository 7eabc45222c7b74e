/*
 * Binds one saving_message_item row made of an icon and a main label on a ConstraintLayout root.
 * bind finds the two children and throws naming the first one missing. It exposes the root both
 * through getRoot and through the public rootLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;

public final class SavingMessageItemBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView icon;

    public final AppCompatTextView mainLabel;

    /**
     * The same object as rootView: bind passes one cast reference to both fields.
     */
    public final ConstraintLayout rootLayout;

    private SavingMessageItemBinding(ConstraintLayout rootView, AppCompatImageView icon,
      AppCompatTextView mainLabel, ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.icon = icon;
        this.mainLabel = mainLabel;
        this.rootLayout = rootLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SavingMessageItemBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // The layout comes from the app's R, written in full because the imported R here is the
        // com.amazonaws.services.s3 one.
        View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.saving_message_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SavingMessageItemBinding bind(View rootView) {
        int id;
        // Any missing child breaks out to the error below with its id.
        missingId: {
            // This id comes from the imported com.amazonaws.services.s3 R class, while main_label
            // below uses the app's R named in full.
            id = R.id.icon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.main_label;
            AppCompatTextView mainLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (mainLabel == null) {
                break missingId;
            }

            // The root is cast, not looked up, so no missing-view error can name it; a root of
            // another type throws ClassCastException here.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            return new SavingMessageItemBinding(rootLayout, icon, mainLabel, rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
