/*
 * Sets up the shortcuts screen. onCreate applies the stored theme, inflates a drawer layout with
 * the drawer locked closed and adds a toolbar with an up button. It then places a
 * ShortcutsTrainFragment in content_frame and records a screen-view event.
 */
package com.server.auditor.ssh.client

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.analytics.Analytics
import app.ui.ThemeUtils
import app.ui.binding.DrawerMainBinding
import shortcuts.ShortcutsTrainFragment
import com.server.auditor.ssh.client.app.TermiusStorage

class ManageShortcutsActivity : SshBaseFragmentActivity() {
    private val analytics: Analytics = Analytics.getInstance()
    private lateinit var binding: DrawerMainBinding

    private fun setUpToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // A tap on this up arrow reaches onOptionsItemSelected in SshBaseFragmentActivity, which
        // sets RESULT_CANCELED and finishes.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be applied before super.onCreate and inflation, or the views built
        // below would not use it.
        ThemeUtils.applyTheme(this, TermiusStorage.getInstance().getThemeId())
        super.onCreate(savedInstanceState)
        binding = DrawerMainBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)

        // Locked closed, so a swipe from the edge cannot open the drawer on this screen.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        setUpToolbar()

        val fragment = ShortcutsTrainFragment()

        // replace clears whatever is already in content_frame, so each onCreate leaves exactly one
        // fragment there.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, fragment)
            .commit()

        analytics.trackManageShortcutsScreen()
    }
}
