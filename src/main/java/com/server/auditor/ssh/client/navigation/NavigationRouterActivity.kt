package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import app.ui.binding.NavigationRouterBinding
import com.server.auditor.ssh.client.vaults.conflicts.OrdinaryConflictsScreen
import com.server.auditor.ssh.client.vaults.conflicts.PfConflictsScreen

/**
 * Hosts one full-screen step picked by the intent's action, with the intent's extras as the
 * screen's arguments (callers put sourceData, conflictsData, targetEncryptedWith,
 * credentialsMode, targetDragAndDropIdArg, wizardId, wayToMove and, for the port-forwarding
 * conflicts, ordinaryConflictsResolveMethod). A step whose screen is in no built file ends the
 * activity (result cancelled). Subclasses name their own steps' screens ([screenFor]).
 */
open class NavigationRouterActivity : TermiusBasicActivity() {

    companion object {
        const val ORDINARY_CONFLICTS_ACTION = "showOrdinaryConflictsScreen"
        const val PF_CONFLICTS_ACTION = "showPFConflictsScreen"
        const val BACK_UP_AND_SYNC_DEVICES_ACTION = "backUpAndSyncDevicesScreen"
        const val BACK_UP_AND_SYNC_PROMO_ACTION = "backUpAndSyncPromoScreen"
        const val SNIPPET_VARIABLES_SETUP_ACTION = "snippetVariablesSetupScreen"
    }

    private lateinit var binding: NavigationRouterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = NavigationRouterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (savedInstanceState != null) return
        val screen = screenFor(intent.action)
        if (screen == null) {
            finish()
            return
        }
        // A screen that brings arguments of its own (a flow's graph) keeps them beside the extras.
        screen.arguments = (screen.arguments ?: Bundle()).apply { intent.extras?.let { putAll(it) } }
        supportFragmentManager.beginTransaction()
            .replace(binding.navigationContainer.id, screen)
            .setPrimaryNavigationFragment(screen)
            .commit()
    }

    /**
     * The screen of the step named by the action: the move-to-vault conflict screens
     * ([ORDINARY_CONFLICTS_ACTION], [PF_CONFLICTS_ACTION]); the synced devices screen
     * ([BACK_UP_AND_SYNC_DEVICES_ACTION]) opens in its flow (res/xml/back_up_and_sync_devices_flow),
     * the back-up-and-sync flow ([BACK_UP_AND_SYNC_PROMO_ACTION]) in res/xml/back_up_and_sync_flow;
     * the snippet variables setup ([SNIPPET_VARIABLES_SETUP_ACTION]) is
     * [NavigationRouterResizableActivity]'s.
     */
    protected open fun screenFor(action: String?): Fragment? = when (action) {
        ORDINARY_CONFLICTS_ACTION -> OrdinaryConflictsScreen()
        PF_CONFLICTS_ACTION -> PfConflictsScreen()
        BACK_UP_AND_SYNC_DEVICES_ACTION ->
            androidx.navigation.fragment.NavHostFragment.create(com.server.auditor.ssh.client.R.xml.back_up_and_sync_devices_flow)
        BACK_UP_AND_SYNC_PROMO_ACTION ->
            androidx.navigation.fragment.NavHostFragment.create(com.server.auditor.ssh.client.R.xml.back_up_and_sync_flow)
        else -> null
    }
}
