/*
 * Settings screen built from the preferences XML. Each preference category is handed to its own
 * controller, which the inner factory creates from the category's key resource; each controller's
 * constructor runs its init, so creating it is all that is needed. Only the security controller is
 * kept, because it launches activities for result through this fragment and must receive their
 * results. onResume creates the account and notification controllers again, and the fragment also
 * reports the preferences title to the toolbar and adjusts its list's background and padding.
 */
package app.settings.prefs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.server.auditor.ssh.client.R;

import app.settings.AppLockPreferences;
import app.settings.ConnectionPreferences;
import app.settings.TerminalPreferenceController;
import app.settings.SupportPreferences;
import app.settings.ThemePreferences;
import app.settings.AccountPreferences;
import app.settings.NotificationPreferences;

import app.settings.keys.ShakeActionPreferenceController;
import app.settings.keys.VolumeKeysPreferenceController;

import app.ui.ThemeUtils;

import app.talmelio.ui.MenuController;

import app.view.common.ItemTypeProvider;

public class PreferencesFragment extends PreferenceFragmentCompat implements ItemTypeProvider {


    /**
     * Set in onCreate; onActivityResult forwards matching results to it.
     */
    private AppLockPreferences securityCategory;

    /**
     * Linear search of the varargs list; returns true if any entry equals requestCode.
     */
    private boolean containsCode(int requestCode, int... codes) {
        for (int code : codes) {
            if (requestCode == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * Results with these request codes go to the security controller; results with other codes are
     * ignored.
     */
    private boolean isRequestCode(int requestCode) {
        return containsCode(requestCode, 1001, 1004, 1006, 1016, 1013, 1018);
    }

    /**
     * The preferences title resource, which ActionBarTitleUpdater uses as the toolbar title.
     */
    @Override
    public int getItemViewType() {
        return R.string.preferences;
    }

    /**
     * Request code 1 runs onStart again. The listed codes go to the security controller, and
     * anything else is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                onStart();
                break;
            default:
                if (isRequestCode(requestCode)) {
                    securityCategory.onActivityResult(requestCode, resultCode);
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be inflated first, because the factory looks up categories by key in the
        // resulting hierarchy.
        addPreferencesFromResource(R.xml.preferences);


        // Return values are discarded, since each controller wires up its category while it is
        // being constructed.
        PreferenceCategoryFactory factory = new PreferenceCategoryFactory();

        factory.createController(R.string.settings_key_category_account);
        factory.createController(R.string.settings_key_category_terminal);
        factory.createController(R.string.settings_key_category_session);
        factory.createController(R.string.settings_key_notication_category);
        factory.createController(R.string.settings_key_volume_category);
        factory.createController(R.string.settings_key_shake_category);
        factory.createController(R.string.settings_key_about_category);

        // The cast relies on the factory mapping the security key to AppLockPreferences, and it
        // needs the fragment to be attached, because the factory returns null without an activity.
        securityCategory = (AppLockPreferences) factory.createController(R.string.settings_key_security_category);
        // Routes the controller's activity launches through the fragment so their results come
        // back to onActivityResult.
        securityCategory.setActivityStarter(new AppLockPreferences.ActivityStarter() {
            @Override
            public void launch(Intent intent, int requestCode) {
                PreferencesFragment.this.startActivityForResult(intent, requestCode);
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshes the host activity's menu each time the view is created.
        MenuController menuController = new MenuController();
        menuController.attachActivity(requireActivity());
        menuController.refresh();

        // container is null when the fragment has no parent view, in which case the colour change
        // is skipped.
        if (container != null) {
            container.setBackgroundColor(androidx.core.content.ContextCompat.getColor(container.getContext(), R.color.palette_transparent));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Creates the account and notification controllers again, so their init runs on every
        // resume.
        PreferenceCategoryFactory factory = new PreferenceCategoryFactory();

        factory.createController(R.string.settings_key_category_account);
        factory.createController(R.string.settings_key_notication_category);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getView() != null) {
            getView().setBackgroundColor(ThemeUtils.resolveThemeColor(getContext(), R.attr.primaryScreenBackgroundColor));

            // The preference list inside the inflated view gets the theme background, loses its
            // padding and has nested scrolling enabled.
            View listView = getView().findViewById(android.R.id.list);
            if (listView != null) {
                listView.setBackgroundColor(ThemeUtils.resolveThemeColor(getContext(), R.attr.primaryScreenBackgroundColor));
                listView.setPadding(0, 0, 0, 0);
                ViewCompat.setNestedScrollingEnabled(listView, true);
            }
        }
    }

    /**
     * Empty because preferences are added in onCreate through addPreferencesFromResource.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    /**
     * An inner class so it can call the fragment's findPreference, getString and getActivity.
     */
    private class PreferenceCategoryFactory {

        /**
         * Returns null when the fragment has no activity or the key has no case. The category is
         * looked up before the activity check and is passed as is, so a key that is missing from
         * the XML hands the controller a null category.
         */
        public BasePreferenceController createController(int settingsKey) {
            PreferenceCategory category = (PreferenceCategory) findPreference(getString(settingsKey));

            FragmentActivity fragmentActivity = getActivity();

            if (fragmentActivity == null) {
                return null;
            }

            Context context = fragmentActivity;
            switch (settingsKey) {
                case R.string.settings_key_about_category:
                    return new SupportPreferences(context, fragmentActivity.getSupportFragmentManager(), category);
                case R.string.settings_key_appearance:
                    return new ThemePreferences(context, category);
                case R.string.settings_key_category_account:
                    return new AccountPreferences(context, fragmentActivity.getSupportFragmentManager(), category);
                case R.string.settings_key_category_session:
                    return new ConnectionPreferences(context, category);
                case R.string.settings_key_category_terminal:
                    return new TerminalPreferenceController(context, fragmentActivity.getSupportFragmentManager(), category);
                case R.string.settings_key_notication_category:
                    return new NotificationPreferences(context, category);
                case R.string.settings_key_security_category:
                    return new AppLockPreferences(context, category);
                case R.string.settings_key_shake_category:
                    return new ShakeActionPreferenceController(context, category);
                case R.string.settings_key_volume_category:
                    return new VolumeKeysPreferenceController(context, category);
                default:
                    return null;
            }
        }
    }
}
