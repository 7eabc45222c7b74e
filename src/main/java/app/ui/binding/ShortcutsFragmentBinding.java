package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ViewFinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

/**
 * Holds the views of the shortcuts_fragment layout, resolved once in bind so callers use the
 * fields without further lookups.
 */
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

    public static ShortcutsFragmentBinding bind(View view) {
        // The id is kept in i and updated before each lookup, so the exception names the first
        // required view that was not found.
        int i = R.ViewIds.empty_text;
        TextView textView = (TextView) ViewFinder.findChildViewById(view, R.ViewIds.empty_text);
        if (textView != null) {
            i = R.ViewIds.promo_shortcut_view;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, R.ViewIds.promo_shortcut_view);
            if (constraintLayout != null) {
                i = R.ViewIds.shortcut_promo_image_view;
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewFinder.findChildViewById(view, R.ViewIds.shortcut_promo_image_view);
                if (simpleDraweeView != null) {
                    i = R.ViewIds.shortcuts_recycler;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.ViewIds.shortcuts_recycler);
                    if (recyclerView != null) {
                        i = R.ViewIds.textView;
                        TextView textView2 = (TextView) ViewFinder.findChildViewById(view, R.ViewIds.textView);
                        if (textView2 != null) {
                            // The root is cast to RelativeLayout, so the layout root must be that
                            // type or this throws ClassCastException.
                            return new ShortcutsFragmentBinding((RelativeLayout) view, textView, constraintLayout, simpleDraweeView, recyclerView, textView2);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; all five child views are required.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ShortcutsFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout params, and the
        // view is added by hand below when asked.
        View inflate = layoutInflater.inflate(R.layout.shortcuts_fragment, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true, otherwise this throws.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
