/*
 * Binds the shortcuts_fragment layout. bind looks up the empty-state text, promo container, promo
 * image, recycler and a second text view, and the private constructor stores them with the root
 * cast to RelativeLayout. inflate creates the tree, attaches it if asked, and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

public final class ShortcutsFragmentBinding {
    private final RelativeLayout rootView;
    public final TextView emptyText;
    public final ConstraintLayout promoShortcutView;
    public final SimpleDraweeView shortcutPromoImageView;
    public final RecyclerView shortcutsRecycler;
    public final TextView textView;

    private ShortcutsFragmentBinding(RelativeLayout relativeLayout, TextView textView, ConstraintLayout constraintLayout, SimpleDraweeView simpleDraweeView, RecyclerView recyclerView, TextView textView2) {
        this.rootView = relativeLayout;
        this.emptyText = textView;
        this.promoShortcutView = constraintLayout;
        this.shortcutPromoImageView = simpleDraweeView;
        this.shortcutsRecycler = recyclerView;
        this.textView = textView2;
    }

    /**
     * Each lookup passes R.id directly, while i is set to the same ID just before it, so the
     * exception names the first missing child. All five children are required.
     */
    public static ShortcutsFragmentBinding bind(View view) {
        int i = R.id.empty_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.empty_text);
        if (textView != null) {
            i = R.id.promo_shortcut_view;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.promo_shortcut_view);
            if (constraintLayout != null) {
                i = R.id.shortcut_promo_image_view;
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, R.id.shortcut_promo_image_view);
                if (simpleDraweeView != null) {
                    i = R.id.shortcuts_recycler;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.shortcuts_recycler);
                    if (recyclerView != null) {
                        i = R.id.textView;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
                        if (textView2 != null) {
                            // The RelativeLayout cast runs only after every child is found, so a
                            // wrong root class surfaces as ClassCastException instead of the
                            // missing-view message.
                            return new ShortcutsFragmentBinding((RelativeLayout) view, textView, constraintLayout, simpleDraweeView, recyclerView, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * viewGroup must be non-null when attachToParent is true, since addView is called on it before
     * bind.
     */
    public static ShortcutsFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.shortcuts_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
