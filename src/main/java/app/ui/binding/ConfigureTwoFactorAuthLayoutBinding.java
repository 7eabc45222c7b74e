/*
 * Binds the configure_two_factor_auth_layout resource's views to typed fields: inflate produces
 * the tree, and bind resolves the children before the private constructor stores them. Five views
 * are required, and bind throws if any is absent. The other six lookups are stored unchecked, so
 * callers must null-check those fields before use. The root is kept as a plain View, so bind never
 * casts it and getRoot returns View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class ConfigureTwoFactorAuthLayoutBinding {
    public final AppCompatImageView authyIcon;
    /**
     * May be null, as may leftGuideline, rightGuideline, topGuideline, contentCard and scrollView,
     * because bind stores whatever each of those lookups returned.
     */
    public final Guideline bottomGuideline;
    public final MaterialButton configureButton;
    public final CardView contentCard;
    public final Guideline leftGuideline;
    public final AppCompatTextView logoutButton;
    public final Guideline rightGuideline;
    public final NestedScrollView scrollView;
    public final AppCompatTextView titleText;
    public final Guideline topGuideline;
    public final AppCompatTextView twoAuthInfoNote;
    private final View rootView;

    private ConfigureTwoFactorAuthLayoutBinding(View view, AppCompatImageView appCompatImageView, Guideline guideline, MaterialButton materialButton, CardView cardView, Guideline guideline2, AppCompatTextView appCompatTextView, Guideline guideline3, NestedScrollView nestedScrollView, AppCompatTextView appCompatTextView2, Guideline guideline4, AppCompatTextView appCompatTextView3) {
        this.rootView = view;
        this.authyIcon = appCompatImageView;
        this.bottomGuideline = guideline;
        this.configureButton = materialButton;
        this.contentCard = cardView;
        this.leftGuideline = guideline2;
        this.logoutButton = appCompatTextView;
        this.rightGuideline = guideline3;
        this.scrollView = nestedScrollView;
        this.titleText = appCompatTextView2;
        this.topGuideline = guideline4;
        this.twoAuthInfoNote = appCompatTextView3;
    }

    /**
     * Only the five required lookups update i, so the exception can name only authy_icon,
     * configure_button, logout_button, title_text or two_auth_info_note. The optional lookups pass
     * their ID directly and leave i unchanged.
     */
    public static ConfigureTwoFactorAuthLayoutBinding bind(View view) {
        int i = R.id.authy_icon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
        if (appCompatImageView != null) {
            // Guidelines, the card and the scroll view are optional and may be null
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.bottom_guideline);
            i = R.id.configure_button;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
            if (materialButton != null) {
                CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.content_card);
                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.left_guideline);
                i = R.id.logout_button;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (appCompatTextView != null) {
                    Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, R.id.right_guideline);
                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scroll_view);
                    i = R.id.title_text;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                    if (appCompatTextView2 != null) {
                        Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, R.id.top_guideline);
                        i = R.id.two_auth_info_note;
                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (appCompatTextView3 != null) {
                            // The view is passed uncast, so this succeeds for any root class as
                            // long as the five required children exist.
                            return new ConfigureTwoFactorAuthLayoutBinding(view, appCompatImageView, guideline, materialButton, cardView, guideline2, appCompatTextView, guideline3, nestedScrollView, appCompatTextView2, guideline4, appCompatTextView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * attachToRoot stays false and addView runs only when attachToParent is true, so viewGroup
     * must be non-null in that case; bind then runs on the already attached view.
     */
    public static ConfigureTwoFactorAuthLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.configure_two_factor_auth_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public View getRoot() {
        return this.rootView;
    }
}
