/*
 * A menu header that shows an avatar, an email, a notification bell, badges and a loading
 * indicator. Each setter writes directly into one view of the inflated binding. The avatar has two
 * modes: setAvatarImage loads a picture and hides the letter, while setAvatarLetter shows a
 * resource avatar with a letter on top. Whichever is called last decides what shows. The badge,
 * upgrade-icon and indicator setters only switch between VISIBLE and GONE. Nothing here keeps them
 * exclusive, so several badges can show at once.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.PremiumMenuHeaderBinding;

public final class PremiumMenuHeader extends ConstraintLayout {

    private PremiumMenuHeaderBinding binding;

    public PremiumMenuHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = PremiumMenuHeaderBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public PremiumMenuHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final PremiumMenuHeaderBinding getBinding() {
        PremiumMenuHeaderBinding premiumMenuHeaderBinding = this.binding;
        if (premiumMenuHeaderBinding != null) {
            return premiumMenuHeaderBinding;
        }
        throw new IllegalStateException();
    }

    public final void setAvatarImage(Uri imageUri) {
        // Only the letter is hidden. The avatar view itself stays visible and shows the loaded
        // image.
        getBinding().profileIconView.setImageURI(imageUri, getContext());
        View firstLetterView = getBinding().firstLetter;
        firstLetterView.setVisibility(View.GONE);
    }

    public final void setEmail(String email) {
        getBinding().username.setText(email);
    }

    public final void setOnBellClickListener(View.OnClickListener listener) {
        // The listener is set on the bell child, so taps elsewhere on the header don't reach it.
        getBinding().notificationBell.setOnClickListener(listener);
    }

    public final void hideNotificationBell() {
        NotificationBellView notificationBellView = getBinding().notificationBell;
        // GONE also removes the bell from layout. A later setNotificationDotType call makes it
        // visible again.
        notificationBellView.setVisibility(View.GONE);
    }

    public final void showNotificationBell() {
        NotificationBellView notificationBellView = getBinding().notificationBell;
        notificationBellView.setVisibility(View.VISIBLE);
    }

    public final void setAvatarLetter(int avatarIndex, String firstLetter) {
        // avatarIndex must be a valid index into the avatar resource list. For example,
        // setAvatarLetter(0, "J") shows the element at index 0 with "J" over it and unhides the
        // letter that setAvatarImage may have hidden.
        getBinding().profileIconView.setActualImageResource(((Number) TeamOnlineWidget.Companion.getAvatarResIds().get(avatarIndex)).intValue());
        getBinding().firstLetter.setText(firstLetter);
        View firstLetterView = getBinding().firstLetter;
        firstLetterView.setVisibility(View.VISIBLE);
    }

    public final void setNotificationDotType(String dotType) {
        // Delegates to NotificationBellView.setBellType, which always sets the bell visible,
        // including for unknown or null types.
        getBinding().notificationBell.setBellType(dotType);
    }

    public final void setSmallUpgradeIconVisible(boolean visible) {
        View view = getBinding().smallUpgradeIcon;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setLoadingIndicatorVisible(boolean visible) {
        View loadingIndicator = getBinding().loadingIndicator;
        loadingIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setProBadgeVisible(boolean visible) {
        View proBadge = getBinding().proBadge;
        proBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setStarterBadgeVisible(boolean visible) {
        View starterBadge = getBinding().starterBadge;
        starterBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setTrialBadgeVisible(boolean visible) {
        View view = getBinding().trialBadge;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public PremiumMenuHeader(Context context) {
        this(context, null);
    }
}
