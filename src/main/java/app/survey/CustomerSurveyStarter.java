/*
 * Asks the sync service helper to plan a customer survey initialization request; start does
 * nothing else.
 */
package app.survey;

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

import vo.Intrinsics;

public final class CustomerSurveyStarter {

    private final SyncServiceHelper syncServiceHelper;

    public CustomerSurveyStarter(SyncServiceHelper syncServiceHelper) {
        Intrinsics.f(syncServiceHelper, "syncServiceHelper");
        this.syncServiceHelper = syncServiceHelper;
    }

    public final void start() {
        syncServiceHelper.planToRequestCustomerSurveyInitialization();
    }
}
