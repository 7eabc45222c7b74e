package com.server.auditor.ssh.client.fragments.loginregistration

import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.LoginActivityBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity

/**
 * Hosts the sign-in and sign-up screens (res/xml/login_flow.xml). Its callers open it with the
 * action "registrationFlowAction", which starts at the sign-up chooser, or "loginFlowAction", which
 * starts at the sign-in chooser; the intent's extras are the start screen's arguments. A screen
 * that signs an account in sets the result and finishes the activity.
 */
class LoginActivity : TransparentStatusBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        val host = supportFragmentManager.findFragmentById(R.id.login_nav_host) as? NavHostFragment
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .add(R.id.login_nav_host, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        val navController = host.navController
        val graph = navController.navInflater.inflate(R.xml.login_flow)
        graph.setStartDestination(
            if (intent.action == "registrationFlowAction") R.id.signUpChooserScreen
            else R.id.signInChooserScreen
        )
        navController.setGraph(graph, intent.extras)
    }

    /**
     * No first-commit file names the place of the back-up-and-sync promo: a sign-in that leaves the
     * sync off opens it, each time (a log-out turns the sync off; nothing else offers to turn it on).
     */
    override fun finish() {
        val storage = TermiusStorage.getInstance()
        if (storage.isLoggedIn && !storage.isSyncEnabled) {
            startActivity(
                Intent(this, NavigationRouterActivity::class.java)
                    .setAction(NavigationRouterActivity.BACK_UP_AND_SYNC_PROMO_ACTION)
            )
        }
        super.finish()
    }
}
