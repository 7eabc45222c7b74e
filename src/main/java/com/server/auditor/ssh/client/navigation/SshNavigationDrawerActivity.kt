package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ui.binding.DrawerMainBinding
import com.server.auditor.ssh.client.R

/**
 * The main screen: a drawer whose navigation views switch the app's sections, each shown in
 * content_frame.
 */
class SshNavigationDrawerActivity : AppCompatActivity(), LifecycleObserver {

    private lateinit var binding: DrawerMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DrawerMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(::onSectionSelected)
        binding.navViewBottom.setNavigationItemSelectedListener(::onSectionSelected)
        // Runs updateBottomNavigationViewVisibility on every resume through the generated adapter.
        lifecycle.addObserver(this)
        val section = savedInstanceState?.getInt(KEY_SECTION) ?: R.id.section_hosts
        (binding.navView.menu.findItem(section) ?: binding.navViewBottom.menu.findItem(section))
            ?.let { showSection(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SECTION, currentSection)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun updateBottomNavigationViewVisibility() {
        // Phones navigate from the bottom bar too; tablets keep the drawer only.
        binding.bottomAppBar.isVisible = !resources.getBoolean(R.bool.isTablet)
    }

    private var currentSection = 0

    private fun onSectionSelected(item: MenuItem): Boolean {
        showSection(item)
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    private fun showSection(item: MenuItem) {
        currentSection = item.itemId
        binding.navView.setCheckedItem(item)
        supportActionBar?.title = item.title
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = sectionFragment(item.itemId)
        if (fragment != null) {
            transaction.replace(R.id.content_frame, fragment)
        } else {
            supportFragmentManager.findFragmentById(R.id.content_frame)?.let(transaction::remove)
        }
        transaction.commit()
    }

    /** The fragment of a section, or null while the section's screen is not built. */
    private fun sectionFragment(itemId: Int): Fragment? = when (itemId) {
        else -> null
    }

    private companion object {
        const val KEY_SECTION = "section"
    }

    // terminal area: work handed to the activity once the session service is bound and the app
    // is unlocked (SessionManager.enqueueIntentHandler)
    fun interface IntentHandler {
        fun handleIntent()
    }
}
