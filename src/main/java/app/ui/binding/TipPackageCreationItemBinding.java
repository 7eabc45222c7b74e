/*
 * Holds typed references to a tip list item's header text, lamp container and tag text view, and
 * exposes the root ConstraintLayout both through getRoot and as rootLayout. inflate builds the
 * item and passes it to bind. bind resolves the three children by id and throws, naming the first
 * missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

/**
 * A view binding for the {@link R.layout#tip_package_creation_recycler_item
 * tip_package_creation_recycler_item.xml} layout file.
 */
public final class TipPackageCreationItemBinding {
    /**
     * Same object as rootLayout; returned by getRoot.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout rootLayout;

    public final AppCompatTextView headerText;

    public final ConstraintLayout lampContainer;

    public final AppCompatTextView tagIcon;

    private TipPackageCreationItemBinding(ConstraintLayout rootView,
            ConstraintLayout rootLayout, AppCompatTextView headerText,
            ConstraintLayout lampContainer, AppCompatTextView tagIcon) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.headerText = headerText;
        this.lampContainer = lampContainer;
        this.tagIcon = tagIcon;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it; with
     * false, the item is created but left detached, and any non-null parent only supplies layout
     * parameters.
     */
    public static TipPackageCreationItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tip_package_creation_recycler_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a ConstraintLayout fails at this cast with ClassCastException, before any
     * id is checked.
     */
    public static TipPackageCreationItemBinding bind(View rootView) {
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        int id;
        // Order is header, then lamp, then tag; the first null breaks out with id still set to
        // that view's id, so a missing lamp_container is reported even if tag_icon is missing too.
        missingId: {
            id = R.id.header_text;
            AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }
            id = R.id.lamp_container;
            ConstraintLayout lampContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (lampContainer == null) {
                break missingId;
            }
            id = R.id.tag_icon;
            AppCompatTextView tagIcon = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tagIcon == null) {
                break missingId;
            }

            return new TipPackageCreationItemBinding((ConstraintLayout) rootView, rootLayout,
                    headerText, lampContainer, tagIcon);
        }
        // Reached only through a break; the resource name of the stored id makes the exception
        // message point at the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
