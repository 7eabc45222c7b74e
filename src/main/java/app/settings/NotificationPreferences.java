/*
 * Shows a notifications row whose title tells whether the app may post notifications; a click
 * opens the system notification settings page for this app. The title is chosen only when init
 * runs, so it is not refreshed when the user changes the setting.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;

import app.settings.prefs.BasePreferenceController;

public class NotificationPreferences extends BasePreferenceController implements Preference.OnPreferenceClickListener {

    private Preference notificationPreference;

    public NotificationPreferences(Context context, PreferenceCategory category) {
        super(context, category);
    }

    private void setupNotificationPreference() {
        notificationPreference = findPreference(R.string.settings_key_notification);
        notificationPreference.setOnPreferenceClickListener(this);

        // When notifications are off, the "allow" title invites the user to turn them on.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            notificationPreference.setTitle(R.string.settings_notification_icon_title_allow);
        } else {
            notificationPreference.setTitle(R.string.settings_notification_icon_title);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == notificationPreference) {
            Intent notificationIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The package name is given as a fixed literal, not read from the context.
            notificationIntent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.server.auditor.ssh.client");
            // The app uid is passed under the app uid extra read by older system versions.
            notificationIntent.putExtra("app_uid", preference.getContext().getApplicationInfo().uid);
            // Resolving first avoids an ActivityNotFoundException when no screen handles the
            // intent; the click is then still reported as handled, with nothing opened.
            if (notificationIntent.resolveActivity(preference.getContext().getPackageManager()) != null) {
                preference
                    .getContext()
                    .startActivity(notificationIntent);
            }

            // True marks the click as handled for this row only; other rows get false.
            return true;
        }
        return false;
    }

    @Override
    public void init() {
        setupNotificationPreference();
    }
}
