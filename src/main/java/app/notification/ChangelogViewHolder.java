package app.notification;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.binding.ChangelogNotificationBinding;

import app.ui.common.NotificationModel;

/**
 * Shows a changelog notification row with the model's title and Markdown description. Tapping the
 * row opens a fixed web address in a browser and hides the unread dot.
 */
public final class ChangelogViewHolder extends NotificationViewHolder {
        private final ChangelogNotificationBinding binding;
        private final String changelogUrl;

        public ChangelogViewHolder(ChangelogNotificationBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
            this.changelogUrl = "https://changelog.example/android-changelog";
            ChangelogViewHolder holder = this;
            this.itemView.setOnClickListener(v -> openChangelog(holder,v));
        }
        private static final void openChangelog(ChangelogViewHolder holder, View it) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(holder.changelogUrl));
            // The activity is started only if some app can handle the view intent, so no
            // ActivityNotFoundException arises; the dot is hidden either way.
            if (intent.resolveActivity(it.getContext().getPackageManager()) != null) {
                it.getContext().startActivity(intent);
            }
            // Only the view changes here; the model's isShowed flag is untouched, so the next bind
            // decides the dot again.
            holder.binding.notificationNewIndicator.setVisibility(View.GONE);
        }
        public final void bind(NotificationModel notification) {
            this.binding.notificationTitle.setText(notification.getTitle());
            // The shared Markwon instance renders the description as Markdown into the text view.
            this.getImageLoader().setMarkdown(this.binding.notificationDescription, notification.getDescription());
            this.binding.notificationNewIndicator.setVisibility(notification.isShowed() ? View.GONE : View.VISIBLE);
        }
    }
