/*
 * Empty ViewModel with no state and no behaviour.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.lifecycle.ViewModel;

public final class S3BucketsFragmentViewModel extends ViewModel {
    public static final int $stable = 0;
}
