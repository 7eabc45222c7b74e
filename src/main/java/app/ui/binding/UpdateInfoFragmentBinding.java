/*
 * Binds the update_info_fragment layout. bind requires all seven children: the divider, the
 * install and logout buttons, the logo frame and image, the title and the description. The
 * constructor stores them with the root cast to ConstraintLayout. inflate builds the tree,
 * attaches it if asked, and then binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class UpdateInfoFragmentBinding {
    /**
     * A plain View because bind stores the divider lookup uncast, so it may be any view class.
     */
    public final View divider;
    public final MaterialButton installUpdateButton;
    public final FrameLayout logoLayout;
    public final MaterialButton logoutButton;
    public final AppCompatTextView updateDescriptionText;
    public final ImageView updateLogo;
    public final AppCompatTextView updateTitle;
    private final ConstraintLayout rootView;

    private UpdateInfoFragmentBinding(ConstraintLayout constraintLayout, View view, MaterialButton materialButton, FrameLayout frameLayout, MaterialButton materialButton2, AppCompatTextView appCompatTextView, ImageView imageView, AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.divider = view;
        this.installUpdateButton = materialButton;
        this.logoLayout = frameLayout;
        this.logoutButton = materialButton2;
        this.updateDescriptionText = appCompatTextView;
        this.updateLogo = imageView;
        this.updateTitle = appCompatTextView2;
    }

    /**
     * Lookups run in field order and stop at the first null, and i then names that ID in the
     * exception. For example, a missing update_logo leaves i at R.id.update_logo, after the five
     * earlier lookups have succeeded.
     */
    public static UpdateInfoFragmentBinding bind(View view) {
        int i = R.id.divider;
        View findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            i = R.id.install_update_button;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
            if (materialButton != null) {
                i = R.id.logo_layout;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                if (frameLayout != null) {
                    i = R.id.logout_button;
                    MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, i);
                    if (materialButton2 != null) {
                        i = R.id.update_description_text;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (appCompatTextView != null) {
                            i = R.id.update_logo;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView != null) {
                                i = R.id.update_title;
                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                if (appCompatTextView2 != null) {
                                    // The root cast to ConstraintLayout happens last, only after
                                    // every child is found, so a wrong root class throws
                                    // ClassCastException rather than the missing-view message.
                                    return new UpdateInfoFragmentBinding((ConstraintLayout) view, findChildViewById, materialButton, frameLayout, materialButton2, appCompatTextView, imageView, appCompatTextView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * attachToParent true requires a non-null viewGroup, since addView is called on it before
     * binding.
     */
    public static UpdateInfoFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.update_info_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
