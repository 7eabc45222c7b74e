/*
 * Holds typed references to the four children of the two-factor provider row layout under a
 * ConstraintLayout root: a chevron image, a provider icon, and provider name and description
 * texts. inflate builds the row and passes its root to bind. bind looks up right_chevron,
 * two_factor_provider_description, two_factor_provider_icon and two_factor_provider_name in that
 * order, and throws NullPointerException naming the first missing one. The root is returned by
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class TwoFactorProviderHolderBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView rightChevron;

    @NonNull
    public final AppCompatTextView twoFactorProviderDescription;

    @NonNull
    public final AppCompatImageView twoFactorProviderIcon;

    @NonNull
    public final AppCompatTextView twoFactorProviderName;

    /**
     * Private, so bind is the only way to get an instance, and it calls this only after all four
     * lookups returned a view.
     */
    private TwoFactorProviderHolderBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull AppCompatImageView rightChevron,
                                           @NonNull AppCompatTextView twoFactorProviderDescription,
                                           @NonNull AppCompatImageView twoFactorProviderIcon,
                                           @NonNull AppCompatTextView twoFactorProviderName) {
        this.rootView = rootView;
        this.rightChevron = rightChevron;
        this.twoFactorProviderDescription = twoFactorProviderDescription;
        this.twoFactorProviderIcon = twoFactorProviderIcon;
        this.twoFactorProviderName = twoFactorProviderName;
    }

    /**
     * Named getRoot, while the other holders in this package call the same accessor getRootView,
     * so callers must use this name here.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoFactorProviderHolderBinding bind(@NonNull View rootView) {
        int id;
        // id is set again before each lookup, so when a null result ends the nested ifs, the throw
        // below reports the id that just failed.
        missingId:
        {
            id = R.id.right_chevron;
            AppCompatImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
            if (rightChevron != null) {
                id = R.id.two_factor_provider_description;
                AppCompatTextView twoFactorProviderDescription = ViewBindings.findChildViewById(rootView, id);
                if (twoFactorProviderDescription != null) {
                    id = R.id.two_factor_provider_icon;
                    AppCompatImageView twoFactorProviderIcon = ViewBindings.findChildViewById(rootView, id);
                    if (twoFactorProviderIcon != null) {
                        id = R.id.two_factor_provider_name;
                        AppCompatTextView twoFactorProviderName = ViewBindings.findChildViewById(rootView, id);
                        if (twoFactorProviderName != null) {
                            // The root must be a ConstraintLayout, or this cast throws
                            // ClassCastException after all four children were found.
                            return new TwoFactorProviderHolderBinding((ConstraintLayout) rootView, rightChevron,
                                    twoFactorProviderDescription, twoFactorProviderIcon, twoFactorProviderName
                            );
                        }
                    }
                }
            }
        }
        // Example: if only two_factor_provider_icon is absent, the first two lookups succeed, id
        // was last set to two_factor_provider_icon, and the message ends in
        // id/two_factor_provider_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TwoFactorProviderHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching while letting parent, when given, supply the
        // row's layout params. The addView below needs a non-null parent when attachToParent is
        // set.
        View root = inflater.inflate(R.layout.two_factor_provider_recycler_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
