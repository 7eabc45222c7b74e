/*
 * Binds the views of the premium menu header: a profile image with a first-letter text and a
 * loading indicator, a notification bell, three badges, an upgrade icon, a Flow and a username
 * text. inflate creates the header from R.layout.premium_menu_header, optionally attaches it, and
 * hands the root to bind. bind finds ten required ids in order and throws, naming the first one
 * that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.NotificationBellView;

/**
 * Built only by bind, so each field holds a view found under one root.
 */
public final class PremiumMenuHeaderBinding {
    private final ConstraintLayout root;

    public final AppCompatTextView firstLetter;

    public final CircularProgressIndicator loadingIndicator;

    public final NotificationBellView notificationBell;

    public final AppCompatTextView proBadge;

    /**
     * The view with id profile_icon_view must be a SimpleDraweeView, or the cast in bind throws
     * ClassCastException.
     */
    public final SimpleDraweeView profileIconView;

    public final AppCompatImageView smallUpgradeIcon;

    public final AppCompatTextView starterBadge;

    /**
     * The view with id subtitle_barrier must be a Flow, or the cast in bind throws
     * ClassCastException.
     */
    public final Flow subtitleBarrier;

    public final AppCompatTextView trialBadge;

    public final AppCompatTextView username;

    /**
     * Parameter order must match the call in bind. Five AppCompatTextView parameters share one
     * type, so a swap would still compile.
     */
    private PremiumMenuHeaderBinding(ConstraintLayout root, AppCompatTextView firstLetter,
            CircularProgressIndicator loadingIndicator, NotificationBellView notificationBell,
            AppCompatTextView proBadge, SimpleDraweeView profileIconView, AppCompatImageView
            smallUpgradeIcon, AppCompatTextView starterBadge, Flow subtitleBarrier,
            AppCompatTextView trialBadge, AppCompatTextView username) {
        this.root = root;
        this.firstLetter = firstLetter;
        this.loadingIndicator = loadingIndicator;
        this.notificationBell = notificationBell;
        this.proBadge = proBadge;
        this.profileIconView = profileIconView;
        this.smallUpgradeIcon = smallUpgradeIcon;
        this.starterBadge = starterBadge;
        this.subtitleBarrier = subtitleBarrier;
        this.trialBadge = trialBadge;
        this.username = username;
    }

    public static PremiumMenuHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the header's own root is returned for bind. parent supplies
        // layout parameters and is dereferenced only when attachToParent is true.
        View root = inflater.inflate(R.layout.premium_menu_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a full binding or throws. A missing id gives NullPointerException. A view of an
     * unexpected class gives ClassCastException, including a root that is not a ConstraintLayout,
     * which is checked only at the final constructor call.
     */
    public static PremiumMenuHeaderBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.first_letter;
            AppCompatTextView firstLetter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (firstLetter == null) {
                break missingId;
            }

            id = R.id.loading_indicator;
            CircularProgressIndicator loadingIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView,
                    id);
            if (loadingIndicator == null) {
                break missingId;
            }

            id = R.id.notification_bell;
            NotificationBellView notificationBell = (NotificationBellView) ViewBindings.findChildViewById(rootView, id);
            if (notificationBell == null) {
                break missingId;
            }

            id = R.id.pro_badge;
            AppCompatTextView proBadge = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (proBadge == null) {
                break missingId;
            }

            id = R.id.profile_icon_view;
            SimpleDraweeView profileIconView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
            if (profileIconView == null) {
                break missingId;
            }

            id = R.id.small_upgrade_icon;
            AppCompatImageView smallUpgradeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (smallUpgradeIcon == null) {
                break missingId;
            }

            id = R.id.starter_badge;
            AppCompatTextView starterBadge = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (starterBadge == null) {
                break missingId;
            }

            id = R.id.subtitle_barrier;
            Flow subtitleBarrier = (Flow) ViewBindings.findChildViewById(rootView, id);
            if (subtitleBarrier == null) {
                break missingId;
            }

            id = R.id.trial_badge;
            AppCompatTextView trialBadge = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (trialBadge == null) {
                break missingId;
            }

            id = R.id.username;
            AppCompatTextView username = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            // Runs only after all ten lookups have succeeded.
            return new PremiumMenuHeaderBinding((ConstraintLayout) rootView, firstLetter,
                    loadingIndicator, notificationBell, proBadge, profileIconView,
                    smallUpgradeIcon, starterBadge, subtitleBarrier, trialBadge, username);
        }
        // id holds the last value assigned before the break, so the message names that missing
        // view in getResourceName's package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
