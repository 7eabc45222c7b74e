/*
 * A settings row that shows either a signed-in account (title, summary, and an avatar image or
 * letter) or only a sign-in prompt. Callers store state through markSignedIn or markSignedOut,
 * setAvatarLetter and setImageUri. Those calls only set fields and redraw nothing.
 * onBindViewHolder reads the fields, so the row reflects them the next time the preference is
 * bound. A tap anywhere on the row goes to the preference's own click handling.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;

public final class AccountButtonPreference extends Preference {

    private String firstLetter;
    /**
     * Index into TeamOnlineWidget's avatar resource list. It is read only when imageUri is null
     * and must be a valid index into that list when binding.
     */
    private int avatarIndex;
    /**
     * When non-null, this image takes precedence over the letter avatar.
     */
    private Uri imageUri;
    /**
     * Defaults to false, so a new preference shows the sign-in prompt until markSignedIn is
     * called.
     */
    private boolean signedIn;

    public AccountButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must contain the title, first_letter, profile_icon_view, sign_in_view and
        // summary ids, with the view types that onBindViewHolder casts them to.
        setLayoutResource(com.server.auditor.ssh.client.R.layout.settings_account_item);
        firstLetter = "";
    }

    public final void markSignedIn() {
        signedIn = true;
    }

    public final void markSignedOut() {
        signedIn = false;
    }

    public final void setAvatarLetter(int avatarIndex, String firstLetter) {
        this.firstLetter = firstLetter;
        this.avatarIndex = avatarIndex;
    }

    public final void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The listener is set on the whole item view and forwards to performClick, so any tap on
        // the row runs the preference's normal click path.
        holder.itemView.setOnClickListener( view -> {
                    AccountButtonPreference.this.performClick();
                }
        );
        View titleItem = holder.itemView.findViewById(com.server.auditor.ssh.client.R.id.title);
        AppCompatTextView titleView = (AppCompatTextView) titleItem;
        View firstLetterItem = holder.itemView.findViewById(com.server.auditor.ssh.client.R.id.first_letter);
        AppCompatTextView firstLetterView = (AppCompatTextView) firstLetterItem;
        View profileIconItem = holder.itemView.findViewById(com.server.auditor.ssh.client.R.id.profile_icon_view);
        SimpleDraweeView profileIconView = (SimpleDraweeView) profileIconItem;
        View signInItem = holder.itemView.findViewById(com.server.auditor.ssh.client.R.id.sign_in_view);
        AppCompatTextView signInView = (AppCompatTextView) signInItem;
        View summaryView = holder.itemView.findViewById(com.server.auditor.ssh.client.R.id.summary);
        // Signed in: show the account row with avatar; otherwise only the sign-in prompt.
        if (signedIn) {
            signInView.setVisibility(View.GONE);
            summaryView.setVisibility(View.VISIBLE);
            profileIconView.setVisibility(View.VISIBLE);
            firstLetterView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getTitle());
            // With no image, the avatar is the resource picked by avatarIndex with the letter
            // drawn over it. For example, setAvatarLetter(2, "A") shows the list's element at
            // index 2 with "A" on top. With an image, the letter is hidden and the URI is loaded
            // instead.
            if (imageUri == null) {
                firstLetterView.setText(firstLetter);
                firstLetterView.setVisibility(View.VISIBLE);
                profileIconView.setActualImageResource(((Number) TeamOnlineWidget.Companion.getAvatarResIds().get(avatarIndex)).intValue());
            } else {
                firstLetterView.setVisibility(View.GONE);
                profileIconView.setImageURI(imageUri, getContext());
            }
        } else {
            // The preference title is reused as the sign-in prompt text when signed out.
            signInView.setText(getTitle());
            signInView.setVisibility(View.VISIBLE);
            summaryView.setVisibility(View.GONE);
            profileIconView.setVisibility(View.GONE);
            firstLetterView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
        holder.setDividerAllowedBelow(true);
    }
}
