/*
 * Wraps one alias-editor row, pairing a TextInputLayout with a TextInputEditText, built either by
 * inflating host_alias_editor_item_layout or by binding an existing view. bind checks both
 * children and throws naming the first one missing. It also casts the root to LinearLayout and
 * stores it in a private field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import androidx.viewbinding.ViewBindings;

public final class HostAliasEditorItemBinding {
    private final LinearLayout rootView;

    public final TextInputEditText aliasEditText;

    public final TextInputLayout aliasInputLayout;

    private HostAliasEditorItemBinding(LinearLayout rootView, TextInputEditText aliasEditText,
      TextInputLayout aliasInputLayout) {
        this.rootView = rootView;
        this.aliasEditText = aliasEditText;
        this.aliasInputLayout = aliasInputLayout;
    }

    public static HostAliasEditorItemBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false and added afterwards, so parent supplies the layout
        // params either way. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.host_alias_editor_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HostAliasEditorItemBinding bind(View rootView) {
        int id;
        // Any missing child breaks out to the error below with its id.
        missingId: {
            id = R.id.alias_edit_text;
            TextInputEditText aliasEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (aliasEditText == null) {
                break missingId;
            }

            // The layout is looked up under alias_inout_layout. The edit text is checked first, so
            // when both are absent the error names alias_edit_text.
            id = R.id.alias_inout_layout;
            TextInputLayout aliasInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (aliasInputLayout == null) {
                break missingId;
            }

            return new HostAliasEditorItemBinding((LinearLayout) rootView, aliasEditText,
                aliasInputLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
