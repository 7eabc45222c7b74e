/*
 * Builds the navigation action that leads from the logout confirmation screen into the flow for
 * keeping biometric keys on logout.
 */
package biometrics;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public abstract class BiometricNavigation {
    public static NavDirections logoutToKeepBiometricKeys() {
        return new ActionOnlyNavDirections(R.id.action_confirmLogoutScreen_to_keep_biometric_keys_on_logout_flow);
    }
}
