/*
 * Wires the support rows: rate the app, visit the website and a debug panel. Rate and visit open
 * external views with ACTION_VIEW intents and show an error dialog with the URL when no app can
 * open them. The debug panel branch swaps a fragment into the content frame through the stored
 * fragment manager, but setup hides that row and clears its listener.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.debug.DebugPanelFragment;

import app.analytics.Analytics;
import app.settings.prefs.BasePreferenceController;
import app.ui.AppNetworkUtils;
import app.ui.PlayStoreUtils;

import alerts.AlertDialogBuilder;

public class SupportPreferences extends BasePreferenceController implements Preference.OnPreferenceClickListener {

    private Preference rateItPreference;
    private Preference debugPanelPreference;
    private Preference visitSitePreference;
    /**
     * Kept only for the debug panel fragment transaction.
     */
    private final FragmentManager fragmentManager;

    public SupportPreferences(Context context, FragmentManager fragmentManager, PreferenceCategory category) {
        super(context, category);
        this.fragmentManager = fragmentManager;
    }

    private void setupRateIt() {
        rateItPreference = findPreference(R.string.settings_key_rate_it);
        // The summary text is built from the version name and version code of the installed build.
        rateItPreference.setSummary(String.format(context.getString(R.string.settings_rate_summary),
            AppNetworkUtils.getAppVersionName(context.getApplicationContext()), getInstalledVersionCode()));
        rateItPreference.setOnPreferenceClickListener(this);
    }

    private int getInstalledVersionCode() {
        try {
            // Falls back to 0 when the package lookup fails, so the summary still formats.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void setupDebugPanel() {
        debugPanelPreference = findPreference(R.string.settings_key_debug_panel);
        // Hidden with no listener, so this row never reaches the debug branch of
        // onPreferenceClick.
        debugPanelPreference.setVisible(false);
        debugPanelPreference.setOnPreferenceClickListener(null);
    }

    private void setupVisitSite() {
        visitSitePreference = findPreference(R.string.settings_key_visit_site);
        visitSitePreference.setOnPreferenceClickListener(this);
    }

    private void showBrowserError(String failedUrl) {
        new AlertDialogBuilder(context)
            .setTitle(R.string.message_could_not_open_browser)
            .setMessage(failedUrl)
            .setPositiveButton(android.R.string.ok, null)
            .show();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == rateItPreference) {
            Uri uri = Uri.parse(PlayStoreUtils.getMarketUrl(context.getApplicationContext()));
            Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, uri);

            try {
                // The analytics event is sent before startActivity, so it is recorded even if the
                // launch then throws.
                Analytics.getInstance().sendRateAppClickedEvent();
                context.startActivity(goToMarketIntent);

                // The reviewed version is saved only after startActivity returns without an
                // exception; apply writes it asynchronously.
                preferences.edit()
                           .putString(
                               "customer_survey_reviewed_on_version",
                               AppNetworkUtils.getAppVersionName(context.getApplicationContext())
                           )
                           .apply();
            } catch (ActivityNotFoundException e) {
                // On ActivityNotFoundException nothing is saved and the dialog shows the market
                // URL.
                showBrowserError(uri.toString());
            }
        } else if (preference == visitSitePreference) {
            String url = context.getString(R.string.termius_web_site);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Unlike the rate branch, the site intent is resolved first rather than caught.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                showBrowserError(url);
            }
        } else if (preference == debugPanelPreference) {
            DebugPanelFragment fragment = new DebugPanelFragment();
            // Adding to the back stack lets Back return to the settings screen.
            fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();

        }
        // Every branch returns false, so clicks are not consumed.
        return false;
    }

    @Override
    public void init() {
        setupRateIt();
        setupVisitSite();
        setupDebugPanel();
    }
}
