package com.server.auditor.ssh.client.fragments

import android.os.Bundle
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity

/**
 * Stand-in for linking a GitHub account (GitHub's sign-in, an identity provider that can't be had
 * here; no file holds the screen): it says that linking is not available. Nothing is linked, so
 * whoever opened it gets RESULT_CANCELED back when it is closed.
 */
class LinkGitHubAccountActivity : TransparentStatusBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unavailable_screen)
        findViewById<TextView>(R.id.unavailable_message).setText(R.string.link_github_account_not_available)
    }
}
