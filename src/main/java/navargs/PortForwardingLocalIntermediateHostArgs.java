package navargs;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

/**
 * A port-forwarding wizard step's arguments as navArgs reads them: the wizard data gathered so far
 * under "wizardData" (each step's Directions put it there). The intermediate host step reads it,
 * and the other steps, whose arguments are of the same one shape, alike.
 */
public class PortForwardingLocalIntermediateHostArgs implements NavArgs {

    private final PortForwardingWizardData wizardData;

    private PortForwardingLocalIntermediateHostArgs(PortForwardingWizardData wizardData) {
        this.wizardData = wizardData;
    }

    public static PortForwardingLocalIntermediateHostArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(PortForwardingLocalIntermediateHostArgs.class.getClassLoader());
        if (!bundle.containsKey("wizardData")) {
            throw new IllegalArgumentException("Required argument \"wizardData\" is missing and does not have an android:defaultValue");
        }
        PortForwardingWizardData wizardData = bundle.getParcelable("wizardData");
        if (wizardData == null) {
            throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
        }
        return new PortForwardingLocalIntermediateHostArgs(wizardData);
    }

    public PortForwardingWizardData getWizardData() {
        return wizardData;
    }
}
