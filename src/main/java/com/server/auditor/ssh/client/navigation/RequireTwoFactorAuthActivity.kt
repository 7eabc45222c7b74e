package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.NavigationRouterBinding
import com.server.auditor.ssh.client.R

/**
 * Hosts the two-factor setup (res/xml/two_factor_auth_flow.xml) that the account screen starts for
 * a result: the intent's extras are the flow's arguments (TwoFactorAuthArgs) and its
 * "startDestination" names the first screen. The flow ends with RESULT_OK once two-factor sign-in
 * was turned on or off, cancelled otherwise.
 */
class RequireTwoFactorAuthActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = NavigationRouterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navController = (supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.xml.two_factor_auth_flow)
        when (intent.getStringExtra(START_DESTINATION)) {
            "plainTwoFactorAuthDestination" -> graph.setStartDestination(R.id.configureTwoFactorAuthScreen)
            else -> throw IllegalArgumentException("No two-factor screen to start from")
        }
        navController.setGraph(graph, intent.extras)
    }

    /** Ends the setup; RESULT_OK tells the account screen that the sign-in changed. */
    fun finishFlow(done: Boolean) {
        setResult(if (done) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        const val START_DESTINATION = "startDestination"
    }
}
