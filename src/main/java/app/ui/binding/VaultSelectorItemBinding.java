/*
 * Binds the four child views of a vault selector item layout. inflate creates the layout, attaches
 * it only when asked, and passes the root to bind. bind looks up each child by id in turn and
 * creates an instance only when all are found; otherwise it throws a NullPointerException naming
 * the first missing id. The fields are final and non-null, so a bound item keeps pointing at the
 * same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.server.auditor.ssh.client.R;

/**
 * Contains the views of a vault selector item.
 */
public final class VaultSelectorItemBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout and exposed through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /** The item icon. */
    @NonNull
    public final AppCompatImageView icon;

    /** The item name. */
    @NonNull
    public final MaterialTextView name;

    /** The mark of the selected item. */
    @NonNull
    public final AppCompatImageView selectedMark;

    /** The upgrade icon. */
    @NonNull
    public final AppCompatImageView upgradeIcon;

    private VaultSelectorItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView icon, @NonNull MaterialTextView name,
            @NonNull AppCompatImageView selectedMark, @NonNull AppCompatImageView upgradeIcon) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
        this.selectedMark = selectedMark;
        this.upgradeIcon = upgradeIcon;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VaultSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to create suitable layout parameters; an attachToParent of true with
        // a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.vault_selector_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the required child views of the given root, throwing if any of them is missing.
     */
    @NonNull
    public static VaultSelectorItemBinding bind(@NonNull View rootView) {
        // The icon id is read from a different R class than the other three ids; the lookup
        // matches only its integer value. Setting id before the lookup lets the failure branch
        // name it.
        int id = com.amazonaws.services.s3.R.id.icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.name;
            MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name != null) {
                id = R.id.selected_mark;
                AppCompatImageView selectedMark = ViewBindings.findChildViewById(rootView, id);
                if (selectedMark != null) {
                    id = R.id.upgrade_icon;
                    AppCompatImageView upgradeIcon = ViewBindings.findChildViewById(rootView, id);
                    if (upgradeIcon != null) {
                        // Reached only when all four children exist. The cast throws
                        // ClassCastException if the root is not a ConstraintLayout.
                        return new VaultSelectorItemBinding((ConstraintLayout) rootView, icon, name, selectedMark, upgradeIcon);
                    }
                }
            }
        }
        // Only a failed lookup arrives here. getResourceName gives the readable resource name of
        // the id that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
