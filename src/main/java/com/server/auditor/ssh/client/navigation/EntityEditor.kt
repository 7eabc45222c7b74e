package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R

/**
 * Hosts the chain editor (navigation/chainhosts/ChainCalteRia) that the chain row of a host's or
 * group's editor opens for a result: its extras are the editor's arguments (args.ChainHostEditorArgs),
 * and the editor finishes this activity with the chain it saved (result 2402, "extraChainKey") or
 * cancelled. Its graph (`res/xml/chain_host_editor.xml`): the chain editor, then the host picker
 * (navigation/HostSelection) it adds hosts with.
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
        navHost.navController.setGraph(R.xml.chain_host_editor, intent.extras)
    }
}
