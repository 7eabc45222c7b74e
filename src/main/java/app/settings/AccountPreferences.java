/*
 * Builds the account row on the settings screen and routes its clicks. When init runs, the row is
 * drawn from the stored API key and user id: signed in, it gets a letter avatar, a colour and any
 * cached avatar image; otherwise it gets a sign-in title. A click opens the account screen for a
 * logged-in user. Otherwise it starts the login activity through the launcher owned by the hosting
 * drawer activity, so that path needs the context to be that activity.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.widget.AccountButtonPreference;
import com.server.auditor.ssh.client.widget.TeamOnlineWidget;

import app.di.ServiceLocator2;
import app.settings.prefs.BasePreferenceController;

import login.LoginArgs;

public class AccountPreferences extends BasePreferenceController implements Preference.OnPreferenceClickListener {

    private AccountButtonPreference accountPreference;

    public AccountPreferences(Context context, FragmentManager fragmentManager, PreferenceCategory category) {
        super(context, category);
    }

    private void setupLogin() {
        accountPreference = (AccountButtonPreference) findPreference(R.string.settings_key_login);
        // Both the API key and the user id must be stored for the signed-in look; if either is
        // null the row falls back to the signed-out title.
        if (TermiusStorage.getInstance().getApiKey() != null &&
        TermiusStorage.getInstance().getUserId() != null) {
            int appUserID = TermiusStorage.getInstance().getUserId();
            String username = TermiusStorage.getInstance().getApiKey().getUsername();
            // Only the first character is used, upper-cased, so the username must be non-empty
            // here or charAt(0) throws.
            String char1 = String.valueOf(username.toUpperCase().charAt(0));
            // Picks one of the avatar resources by remainder, e.g. user id 17 with 8 avatar
            // resources gives index 1, so each user keeps the same colour.
            int avatarColor = appUserID % TeamOnlineWidget.Companion.getAvatarResIds().size();
            accountPreference.setTitle(R.string.account_security_item_title);
            accountPreference.setAvatarLetter(avatarColor, char1);
            Uri file = ServiceLocator2.INSTANCE.getAvatarCache().getAvatarUri(appUserID);
            // A cached image is set on top of the letter avatar only when the cache has one for
            // this user.
            if (file != null) {
                accountPreference.setImageUri(file);
            }
            accountPreference.markSignedIn();
        } else {
            accountPreference.setTitle(context.getString(R.string.settings_login_title));
            accountPreference.markSignedOut();
        }
        accountPreference.setOnPreferenceClickListener(this);
    }

    private void openLoginFlow() {

        // The cast throws ClassCastException for any other context type; the null check only stops
        // a null context.
        final SshNavigationDrawerActivity settingsActivity = ((SshNavigationDrawerActivity) context);
        if (settingsActivity == null) {
            return;
        }
        Intent loginFlowIntent = new Intent(context, LoginActivity.class);
        loginFlowIntent.setAction("loginFlowAction");

        loginFlowIntent.putExtras(
            new LoginArgs.Builder(
                122,
                true,
                true
            ).build().toBundle()
        );
        // Launching through the activity's registered launcher sends the login result back to that
        // activity.
        settingsActivity.loginLauncher.launch(loginFlowIntent);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == accountPreference) {
            // Login state is read again at click time, so the branch follows the current state
            // rather than what setupLogin drew.
            if (TermiusStorage.getInstance().isLoggedIn()) {
                Intent intent = new Intent(preference.getContext(), FragmentNavigationContainerActivity.class);
                intent.setAction("accountFlow");
                preference.getContext().startActivity(intent);
            } else {
                openLoginFlow();
            }
        }
        // Returning false leaves the click unconsumed in both branches.
        return false;
    }

    @Override
    protected void init() {
        setupLogin();
    }
}
