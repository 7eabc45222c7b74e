/*
 * Rebuilds the rule editor's arguments from the bundle it was opened with. fromBundle checks that
 * the wizard data is both present and non-null before the getter hands it out.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

/**
 * The rule editor's arguments as navArgs reads them: the rule's wizard data under "wizardData".
 */
public class PortForwardingRuleEditorScreenArgs implements NavArgs {

    private final PortForwardingWizardData wizardData;

    private PortForwardingRuleEditorScreenArgs(PortForwardingWizardData wizardData) {
        this.wizardData = wizardData;
    }

    public static PortForwardingRuleEditorScreenArgs fromBundle(Bundle bundle) {
        // The class loader is set first so that the bundle can unparcel the app's own
        // PortForwardingWizardData class.
        bundle.setClassLoader(PortForwardingRuleEditorScreenArgs.class.getClassLoader());
        // A missing key and a key that holds null fail separately, and either one stops the screen
        // from starting without its data.
        if (!bundle.containsKey("wizardData")) {
            throw new IllegalArgumentException("Required argument \"wizardData\" is missing and does not have an android:defaultValue");
        }
        PortForwardingWizardData wizardData = bundle.getParcelable("wizardData");
        if (wizardData == null) {
            throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
        }
        return new PortForwardingRuleEditorScreenArgs(wizardData);
    }

    public PortForwardingWizardData getWizardData() {
        return wizardData;
    }
}
