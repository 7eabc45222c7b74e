package args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

/**
 * The port-forwarding host selector's arguments as navArgs reads them: the wizard data gathered
 * so far under "wizardData" (the host list is kept to its target vault).
 */
public class PortForwardingHostViewModel implements NavArgs {

    private final PortForwardingWizardData data;

    private PortForwardingHostViewModel(PortForwardingWizardData data) {
        this.data = data;
    }

    public static PortForwardingHostViewModel fromBundle(Bundle bundle) {
        bundle.setClassLoader(PortForwardingHostViewModel.class.getClassLoader());
        if (!bundle.containsKey("wizardData")) {
            throw new IllegalArgumentException("Required argument \"wizardData\" is missing and does not have an android:defaultValue");
        }
        PortForwardingWizardData data = bundle.getParcelable("wizardData");
        if (data == null) {
            throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
        }
        return new PortForwardingHostViewModel(data);
    }

    public PortForwardingWizardData getData() {
        return data;
    }
}
