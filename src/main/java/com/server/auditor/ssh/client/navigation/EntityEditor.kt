package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R

/**
 * Hosts the chain editor (navigation/chainhosts/ChainCalteRia) that the chain row of a host's or
 * group's editor opens for a result: its extras are the editor's arguments (args.ChainHostEditorArgs),
 * and the editor finishes this activity with the chain it saved (result 2402, "extraChainKey") or
 * cancelled. The graph is built here: the chain editor, then the host picker it adds hosts with.
 */
class EntityEditor : TermiusBasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FragmentContainerView(this).apply { id = R.id.content_frame })
        val navHost = if (savedInstanceState == null) {
            NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        } else {
            supportFragmentManager.findFragmentById(R.id.content_frame) as NavHostFragment
        }
        val navController = navHost.navController
        val provider = navController.navigatorProvider
        val fragments = provider.getNavigator(FragmentNavigator::class.java)
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        graph.addDestination(fragments.createDestination().apply {
            setClassName(CHAIN_EDITOR)
            route = CHAIN_EDITOR_ROUTE
        })
        graph.setStartDestination(CHAIN_EDITOR_ROUTE)
        navController.setGraph(graph, intent.extras)
    }

    companion object {
        private const val CHAIN_EDITOR = "com.server.auditor.ssh.client.navigation.chainhosts.ChainCalteRia"
        private const val CHAIN_EDITOR_ROUTE = "chainEditor"
    }
}
