/*
 * Blocking update prompt. It locks phones to portrait, applies the stored theme, inflates a
 * navigation host and sends it straight to the update fragment. Back presses are swallowed so the
 * screen cannot be left that way.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;

import app.ui.ThemeUtils;

public final class UpdateInfoActivity extends TransparentStatusBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before creation so the orientation request is in place before any content is shown.
        setPhoneOrientation();

        ThemeUtils.applyTheme(this, TermiusStorage.getInstance().getThemeId());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_info);

        NavController navController = Navigation.findNavController(this, R.id.main_content);
        // The graph's start destination is changed before navigating, so the update fragment
        // becomes the root of the back stack.
        navController.getGraph().setStartDestination(R.id.updateTheAppFragment);
        navController.navigate(R.id.updateTheAppFragment);
    }

    @Override
    public void onBackPressed() {
    }

    private final void setPhoneOrientation() {
        if (!this.getResources().getBoolean(R.bool.isTablet)) {
            // 1 is SCREEN_ORIENTATION_PORTRAIT. Tablets, identified by the isTablet resource, keep
            // free rotation.
            this.setRequestedOrientation(1);
        }
    }
}
