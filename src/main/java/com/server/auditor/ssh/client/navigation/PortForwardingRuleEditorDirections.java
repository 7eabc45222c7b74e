/*
 * Builds the navigation action that takes the rule editor to the intermediate host selector. The
 * static factory wraps the wizard data in an action object, and the navigation controller reads
 * that object's action id and argument bundle when it navigates.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

/**
 * Navigation actions leaving the rule editor: to the intermediate host selector, carrying the
 * rule's wizard data under "wizardData".
 */
public abstract class PortForwardingRuleEditorDirections {

    public static ActionCreateRuleToIntermediateHostSelector actionCreateRuleToIntermediateHostSelector(PortForwardingWizardData wizardData) {
        return new ActionCreateRuleToIntermediateHostSelector(wizardData);
    }

    public static class ActionCreateRuleToIntermediateHostSelector implements NavDirections {
        private final PortForwardingWizardData wizardData;

        private ActionCreateRuleToIntermediateHostSelector(PortForwardingWizardData wizardData) {
            // A null wizard data fails here, when the action is created, rather than later when
            // the next screen reads its arguments.
            if (wizardData == null) {
                throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
            }
            this.wizardData = wizardData;
        }

        @Override
        public Bundle getArguments() {
            Bundle result = new Bundle();
            result.putParcelable("wizardData", wizardData);
            return result;
        }

        @Override
        public int getActionId() {
            // The id names an action in the navigation graph, and navigating with it fails if the
            // current destination has no such action.
            return R.id.action_createRule_to_intermediateHostSelector;
        }
    }
}
