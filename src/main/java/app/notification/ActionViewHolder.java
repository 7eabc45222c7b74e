/*
 * Shows one access-confirmation notification in a list row: title, member e-mail, time, an unread
 * dot, an optional subtitle, an action button and an avatar. A button click passes the row's
 * adapter position to the callback. The button's completion listener marks the notification's
 * button state as Failed through ActionRetryCallback. The avatar is either the given image or the
 * e-mail's first letter over a background picked from the shared avatar list.
 */
package app.notification;

import android.net.Uri;
import android.view.View;

import com.server.auditor.ssh.client.widget.ProgressButton;
import com.server.auditor.ssh.client.widget.TeamOnlineWidget;

import app.ui.binding.AccessConfirmationNotificationBinding;

import java.util.Locale;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.ui.common.DetailedNotification;

public final class ActionViewHolder extends NotificationViewHolder {
    private final AccessConfirmationNotificationBinding binding;
    private final Function2 onActionButtonClicked;

    public ActionViewHolder(
            AccessConfirmationNotificationBinding binding,
            Function2 callback
    ) {
        super(binding.getRoot());
        this.binding = binding;
        this.onActionButtonClicked = callback;
        ActionViewHolder holder = this;
        // holder is captured so that the lambda can call the static handler with this instance.
        binding.grantAccessButton.setOnClickListener(v -> onActionClick(holder, v));
    }

    private static final void onActionClick(ActionViewHolder holder, View v) {
        // The second argument is always null; getBindingAdapterPosition returns NO_POSITION (-1)
        // if the row was removed before the click.
        holder.onActionButtonClicked.invoke(holder.getBindingAdapterPosition(), null);
    }

    private final void hideSubtitle() {
        // The text is cleared as well as hidden, so a reused row does not keep an old subtitle.
        binding.additionalInfo.setText(null);
        binding.additionalInfo.setVisibility(View.GONE);
    }

    private final void showSubtitle(String subTitle) {
        binding.additionalInfo.setText(subTitle);
        binding.additionalInfo.setVisibility(View.VISIBLE);
    }

    private final void loadAvatar(Uri imageUri, String email, long id) {
        if (imageUri != null) {
            binding.memberIcon.setImageURI(imageUri, itemView.getContext());
            binding.firstLetter.setVisibility(View.GONE);

        } else {
            // Locale.ROOT keeps the letter the same whatever the device language; an empty e-mail
            // makes first throw NoSuchElementException.
            binding.firstLetter.setText(String.valueOf(StringsKt.first(email.toUpperCase(Locale.ROOT))));
            binding.firstLetter.setVisibility(View.VISIBLE);

            // pick a background from the member id, or from the e-mail length when there is no id
            int rndBgId = id != (long) 0 ?
                    ((int) Math.abs(id % TeamOnlineWidget.Companion.getAvatarResIds().size())) :
                    (Math.abs(email.length() % TeamOnlineWidget.Companion.getAvatarResIds().size()));

            // With 8 backgrounds, id 21 picks 21 % 8 = 5, and id -13 gives -5, which abs turns
            // into 5; with id 0 and an 11-character e-mail the index is 11 % 8 = 3.
            binding.memberIcon.setActualImageResource(((Number) TeamOnlineWidget.Companion.getAvatarResIds().get(rndBgId)).intValue());
        }
    }

    private final void updateButtonState(ProgressButton.ProgressButtonState state) {
        // Normal shows the button as not complete, Failed resets it to default and Working shows
        // indeterminate progress; any other state leaves the button as it is.
        if (Intrinsics.areEqual(state, ProgressButton.ProgressButtonState.Normal.INSTANCE)) {
            binding.grantAccessButton.setCompleteButtonState(false);
        } else if (Intrinsics.areEqual(state, ProgressButton.ProgressButtonState.Failed.INSTANCE)) {
            binding.grantAccessButton.setDefaultButtonState();
        } else if (Intrinsics.areEqual(state, ProgressButton.ProgressButtonState.Working.INSTANCE)) {
            binding.grantAccessButton.setIndeterminateButtonState();
        }
    }

    public final void bind(DetailedNotification notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        binding.notificationTitle.setText(notification.getTitle());
        binding.memberEmail.setText(notification.getDescription());
        binding.notificationTime.setText(notification.getTime());
        View notificationNewIndicator = binding.notificationNewIndicator;
        Intrinsics.checkNotNullExpressionValue(notificationNewIndicator, "notificationNewIndicator");
        // The new-item dot is visible only while the notification has not been shown.
        notificationNewIndicator.setVisibility(!notification.isShowed() ? View.VISIBLE : View.GONE);
        String subTitle = notification.getSubtitle();
        // A null or empty subtitle hides the subtitle line.
        if (subTitle != null && subTitle.length() != 0) {
            showSubtitle(subTitle);
        } else {
            hideSubtitle();
        }

        String buttonName = notification.getButtonName();
        // A null button name keeps whatever text is already on the button.
        if (buttonName != null) {
            binding.grantAccessButton.setNormalText(buttonName);
        }

        // A new callback is set on each bind, so completion always updates the notification
        // currently bound to this row.
        binding.grantAccessButton.setOnCompleteListener(new ActionRetryCallback(notification));
        updateButtonState(notification.getButtonState());
        loadAvatar(notification.getAvatarUri(), notification.getDescription(), notification.getMemberId());
    }
}
