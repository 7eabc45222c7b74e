/*
 * Abstract activity that adds nothing to InAppMessageRouterActivity.
 */
package com.server.auditor.ssh.client.navigation;

public abstract class TermiusBasicActivity extends InAppMessageRouterActivity {
}
