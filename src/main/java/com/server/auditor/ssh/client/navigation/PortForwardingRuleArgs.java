package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

/**
 * The arguments the rule editor is opened with: the wizard data of the rule, under "wizardData",
 * the argument name of the wizard's destinations.
 */
public class PortForwardingRuleArgs {

    private final PortForwardingWizardData wizardData;

    private PortForwardingRuleArgs(PortForwardingWizardData wizardData) {
        this.wizardData = wizardData;
    }

    public Bundle toBundle() {
        Bundle result = new Bundle();
        result.putParcelable("wizardData", wizardData);
        return result;
    }

    public static final class Builder {
        private final PortForwardingWizardData wizardData;

        public Builder(PortForwardingWizardData wizardData) {
            if (wizardData == null) {
                throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
            }
            this.wizardData = wizardData;
        }

        public PortForwardingRuleArgs build() {
            return new PortForwardingRuleArgs(wizardData);
        }
    }
}
