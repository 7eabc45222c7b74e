/*
 * Header view that inflates its binding into itself during construction and then offers setters
 * that write the email, team name, avatar, team image and bell state into the bound child views.
 * The avatar and the team image share profileIconView. setAvatar shows a generic drawable with the
 * firstLetter text visible over it, while setTeamImage loads a URI and hides the letter, so
 * whichever of the two runs last decides what is shown.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.TeamMenuHeaderBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TeamMenuHeader extends ConstraintLayout {

    private TeamMenuHeaderBinding binding;

    /**
     * Throws IllegalStateException when binding is null. The three-argument constructor always
     * assigns it, so every setter works once construction has finished.
     */
    private TeamMenuHeaderBinding getBinding() {
        TeamMenuHeaderBinding binding = this.binding;
        if (binding == null) throw new IllegalStateException();
        return binding;
    }

    public TeamMenuHeader(Context context) {
        // Chains through the two-argument constructor to the three-argument one, where inflation
        // happens; the context null check can only come after the this(...) call.
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public TeamMenuHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public TeamMenuHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Passing true attaches the inflated layout to this view, making it the header's own
        // content.
        binding = TeamMenuHeaderBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public final void setEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        this.getBinding().username.setText(email);
    }

    public final void setOnBellClickListener(OnClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.getBinding().notificationBell.setOnClickListener(listener);
    }

    public final void hideNotificationBell() {
        View notificationBell = this.getBinding().notificationBell;
        Intrinsics.checkNotNullExpressionValue(notificationBell, "notificationBell");
        // GONE, so the bell takes no layout space.
        notificationBell.setVisibility(View.GONE);
    }

    public final void showNotificationBell() {
        View notificationBell = this.getBinding().notificationBell;
        Intrinsics.checkNotNullExpressionValue(notificationBell, "notificationBell");
        notificationBell.setVisibility(View.VISIBLE);
    }

    public final void setAvatar(int avatarIndex, String firstLetter) {
        Intrinsics.checkNotNullParameter(firstLetter, "firstLetter");
        // avatarIndex must be a valid index into TeamOnlineWidget's list of nine avatar drawables
        // (0 to 8); otherwise List.get throws IndexOutOfBoundsException.
        this.getBinding().profileIconView.setActualImageResource(((Number)TeamOnlineWidget.Companion.getAvatarResIds().get(avatarIndex)).intValue());
        this.getBinding().firstLetter.setText(firstLetter);
        View firstLetterView = this.getBinding().firstLetter;
        Intrinsics.checkNotNullExpressionValue(firstLetterView, "firstLetter");
        firstLetterView.setVisibility(View.VISIBLE);
    }

    public final void setNotificationDot(String dotType) {
        Intrinsics.checkNotNullParameter(dotType, "dotType");
        this.getBinding().notificationBell.setBellType(dotType);
    }

    public final void setTeamName(String teamName) {
        Intrinsics.checkNotNullParameter(teamName, "teamName");
        this.getBinding().teamName.setText(teamName);
    }

    public final void setTeamImage(Uri imageUri) {
        Intrinsics.checkNotNullParameter(imageUri, "imageUri");
        this.getBinding().profileIconView.setImageURI(imageUri, this.getContext());
        View firstLetterView = this.getBinding().firstLetter;
        Intrinsics.checkNotNullExpressionValue(firstLetterView, "firstLetter");
        firstLetterView.setVisibility(View.GONE);
    }
}
