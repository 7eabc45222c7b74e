/*
 * Shows up to three member avatars with online borders, an overflow counter and an add-member
 * button. setOnlineMembers fills the three image slots in list order. Each slot gets either the
 * member's image URI, or a generic drawable chosen from the userId or email with the email's first
 * letter over it. An online member's avatar gets a border in the theme's primary color, resolved
 * once through a Lazy, and an offline member's gets a transparent one. Whether presence is enabled
 * is read from AppStorage, and team mode decides which setting is used.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;

import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import app.ui.binding.TeamOnlineWidgetBinding;

import com.facebook.drawee.generic.RoundingParams;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TeamOnlineWidget extends ConstraintLayout {
    public static final TeamOnlineWidget.Companion Companion = new TeamOnlineWidget.Companion(null);
    public static final int MAX_VISIBLE_AVATARS = 8;
    /**
     * Nine generic avatar drawables. pickAvatarResource indexes into this list, and TeamMenuHeader
     * reaches it through the Companion.
     */
    private static final List avatarResIds = CollectionsKt.listOf(new Integer[]{R.drawable.ic_simple_avatar_1, R.drawable.ic_simple_avatar_2, R.drawable.ic_simple_avatar_3, R.drawable.ic_simple_avatar_4, R.drawable.ic_simple_avatar_5, R.drawable.ic_simple_avatar_6, R.drawable.ic_simple_avatar_7, R.drawable.ic_simple_avatar_8, R.drawable.ic_simple_avatar_9});
    private final AppStorage appSettings = AppStorage.getInstance();
    private TeamOnlineWidgetBinding binding;
    /**
     * Wraps OnlinePresenceColorProvider, so the theme color is resolved when the first online
     * member is drawn and reused after that.
     */
    private final Lazy onlinePresenceColor;

    public TeamOnlineWidget(Context context) {
        // Mask 6 sets bits 2 and 4, so the defaulting constructor replaces attrs with null and
        // defStyleAttr with 0.
        this(context, null, 0, 6, (DefaultConstructorMarker)null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public TeamOnlineWidget(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and sets only defStyleAttr to 0.
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    private final TeamOnlineWidgetBinding getBinding() {
        TeamOnlineWidgetBinding binding = this.binding;
        if (binding == null) {
            throw new IllegalStateException();
        } else {
            return binding;
        }
    }

    private final int getOnlinePresenceColor() {
        return ((Number)this.onlinePresenceColor.getValue()).intValue();
    }

    private final boolean isOnlinePresenceEnabled() {
        // In team mode the team presence setting applies; otherwise the personal one does.
        return this.appSettings.isTeamMode() ? this.appSettings.isTeamOnlinePresenceEnabled() : this.appSettings.isOnlinePresenceEnabled();
    }

    private final int pickAvatarResource(long userId, String email) {
        int index;
        if (userId != 0L) {
            index = (int) Math.abs(userId % (long)avatarResIds.size());
        } else {
            index = Math.abs(email.length() % avatarResIds.size());
        }

        return ((Number)avatarResIds.get(index)).intValue();
    }

    public final void setOnlineMembers(final List onlineList) {
        Intrinsics.checkNotNullParameter(onlineList, "onlineList");
        // Slots are listed third, second, first, so onlineList[0] fills thirdImage. The letter
        // list uses the same order, so index i in both lists refers to one slot.
        List imageViewList = CollectionsKt.listOf(new SimpleDraweeView[]{this.getBinding().thirdImage, this.getBinding().secondImage, this.getBinding().firstImage});
        List letterViewList = CollectionsKt.listOf(new AppCompatTextView[]{this.getBinding().thirdLetter, this.getBinding().secondLetter, this.getBinding().firstLetter});
        // The counter shows the full list size, not the number left over. It is visible only when
        // more than three members are listed, so an empty list leaves it hidden with the text 0.
        this.getBinding().counter.setText((CharSequence)String.valueOf(onlineList.size()));
        boolean counterVisible = onlineList.size() > imageViewList.size();
        View avatarViewGroup = (View)this.getBinding().counter;
        Intrinsics.checkNotNullExpressionValue(avatarViewGroup, "counter");
        boolean addMemberButtonVisible = false;
        avatarViewGroup.setVisibility(counterVisible ? View.VISIBLE : View.GONE);
        boolean addMemberButtonVisible1;
        // The add-member button appears only when presence is enabled and the list holds exactly
        // one member.
        if (this.isOnlinePresenceEnabled() && !counterVisible && onlineList.size() == 1) {
            addMemberButtonVisible1 = true;
        } else {
            addMemberButtonVisible1 = addMemberButtonVisible;
        }

        View addMemberButton = (View)this.getBinding().addMember;
        Intrinsics.checkNotNullExpressionValue(addMemberButton, "addMember");
        addMemberButton.setVisibility(addMemberButtonVisible1 ? View.VISIBLE : View.GONE);
        int nextIndex = 0;
        Iterator letterItr = imageViewList.iterator();
        int index = nextIndex;

        while(letterItr.hasNext()) {
            Object item = letterItr.next();
            nextIndex = index + 1;
            // The index can turn negative only through integer overflow, which three slots never
            // reach.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            SimpleDraweeView imageView = (SimpleDraweeView)item;
            // Slots past the list's last index are hidden. Example: with two members, thirdImage
            // and secondImage are filled and firstImage is hidden.
            if (index <= CollectionsKt.getLastIndex(onlineList)) {

                TeamOnlineWidget.OnlineEntity onlineEntity = (TeamOnlineWidget.OnlineEntity)onlineList.get(index);
                // With an image URI the letter is hidden. Otherwise the letter shows the email's
                // first character upper-cased with Locale.ROOT, so the result does not depend on
                // the device locale. StringsKt.first throws NoSuchElementException on an empty
                // email, so the email must not be empty here.
                if(onlineEntity.getImageUri() != null){
                    imageView.setImageURI(onlineEntity.getImageUri(), getContext());
                    ((AppCompatTextView) letterViewList.get(index)).setVisibility(GONE);
                } else {
                    ((AppCompatTextView) letterViewList.get(index)).setText(String.valueOf(StringsKt.first(onlineEntity.getEmail().toUpperCase(Locale.ROOT))));
                    ((AppCompatTextView) letterViewList.get(index)).setVisibility(VISIBLE);
                    imageView.setActualImageResource(this.pickAvatarResource(onlineEntity.getUserId(), onlineEntity.getEmail()));
                }

                imageView.setVisibility(View.VISIBLE);
                int onlineStatusColor;
                // Online members get the primary color as their border, and offline members a
                // transparent border.
                if ( onlineEntity.isOnline() ) {
                    onlineStatusColor = this.getOnlinePresenceColor();
                }
                else {
                    onlineStatusColor = Color.TRANSPARENT;
                }

                // If the hierarchy has no rounding params, no border color is set and null is
                // passed back. Otherwise, passing the changed params back to setRoundingParams
                // applies the new border color.
                RoundingParams hierarchyRoundingParams = imageView.getHierarchy().getRoundingParams();
                if ( hierarchyRoundingParams != null ) {
                    hierarchyRoundingParams.setBorderColor(onlineStatusColor);
                }

                imageView.getHierarchy().setRoundingParams(hierarchyRoundingParams);
            } else {
                Intrinsics.checkNotNull(imageView);
                imageView.setVisibility(View.GONE);
            }

            index = nextIndex;
        }

    }
    public static final List getAvatarResIds() {
        return TeamOnlineWidget.avatarResIds;
    }

    public TeamOnlineWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the provider is created here; the color itself is resolved on first use.
        this.onlinePresenceColor = LazyKt.lazy(new OnlinePresenceColorProvider(context));
        this.binding = TeamOnlineWidgetBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public TeamOnlineWidget(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Defaulting constructor: mask bit 2 replaces attrs with null and bit 4 replaces
        // defStyleAttr with 0; the marker only keeps this signature distinct.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final List getAvatarResIds() {
            return TeamOnlineWidget.getAvatarResIds();
        }
    }

    /**
     * Value for one member. email must not be null, imageUri may be null, and a userId of 0 makes
     * avatar selection fall back to the email length.
     */
    public static final class OnlineEntity {
        private final String email;
        private final boolean isOnline;
        private final Uri imageUri;
        private final long userId;

        public OnlineEntity(String email, boolean isOnline, Uri imageUri, long userId) {
            Intrinsics.checkNotNullParameter(email, "email");
            this.email = email;
            this.isOnline = isOnline;
            this.imageUri = imageUri;
            this.userId = userId;
        }

        public final String getEmail() {
            return this.email;
        }

        public final Uri getImageUri() {
            return this.imageUri;
        }

        public final long getUserId() {
            return this.userId;
        }

        public final boolean isOnline() {
            return this.isOnline;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof TeamOnlineWidget.OnlineEntity)) {
                return false;
            } else {
                TeamOnlineWidget.OnlineEntity entity = (TeamOnlineWidget.OnlineEntity)other;
                if (!Intrinsics.areEqual(this.email, entity.email)) {
                    return false;
                } else if (this.isOnline != entity.isOnline) {
                    return false;
                } else if (!Intrinsics.areEqual(this.imageUri, entity.imageUri)) {
                    return false;
                } else {
                    return this.userId == entity.userId;
                }
            }
        }

        @Override
        public int hashCode() {
            // Combines all four fields as ((email hash · 31 + online) · 31 + URI hash) · 31 +
            // userId hash. The online flag counts as 1 or 0 and a null URI as 0, matching the
            // fields that equals compares.
            int result = this.email.hashCode();
            int onlineHash = this.isOnline ? 1 : 0;

            result = (result * 31 + onlineHash) * 31;
            Uri imageUri = this.imageUri;
            int imageHash;
            if (imageUri == null) {
                imageHash = 0;
            } else {
                imageHash = imageUri.hashCode();
            }

            return (result + imageHash) * 31 + Long.hashCode(this.userId);
        }

        @Override
        public String toString() {
            String email = this.email;
            boolean isOnline = this.isOnline;
            Uri imageUri = this.imageUri;
            long userId = this.userId;
            return "OnlineEntity(email=" + email + ", isOnline=" + isOnline + ", imageUri=" + imageUri + ", userId=" + userId + ")";
        }
    }
}
