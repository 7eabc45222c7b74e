/*
 * Accessibility delegate whose event initialization has an empty body, so the base delegate's
 * event population never runs.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import android.view.View
import android.view.accessibility.AccessibilityEvent

class NoOpAccessibilityDelegate internal constructor() : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) = Unit

}
