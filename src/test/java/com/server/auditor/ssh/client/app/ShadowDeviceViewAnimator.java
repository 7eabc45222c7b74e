package com.server.auditor.ssh.client.app;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ViewAnimator shadow keeps the shown child in a field of its own, which
 * ViewSwitcher.getNextView does not read, so that always named the second child and a switcher
 * flipped on each call that asks it. This one implements nothing, so the framework's code runs and
 * both agree, as on a device.
 */
@Implements(ViewAnimator.class)
public class ShadowDeviceViewAnimator extends ShadowViewGroup {
}
