package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.R

/**
 * The snippet packages' screens: "actionEditPackage" opens the package editor, with the intent's
 * extras (SnippetPackageEditorScreenArgs; none for a new package) as its arguments. The editor
 * sets the activity's result. An action with no screen here ends the activity (result cancelled).
 */
class SnippetPackagesActivity : TermiusBasicActivity() {

    companion object {
        const val EDIT_PACKAGE_ACTION = "actionEditPackage"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.snippet_packages_activity)

        if (savedInstanceState != null) return
        val screen = screenFor(intent.action)
        if (screen == null) {
            finish()
            return
        }
        screen.arguments = intent.extras ?: SnippetPackageEditorScreenArgs.Builder().build().toBundle()
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_navigation_container, screen)
            .commit()
    }

    private fun screenFor(action: String?): Fragment? = when (action) {
        EDIT_PACKAGE_ACTION -> SnippetPackageEditorScreen()
        else -> null
    }
}
