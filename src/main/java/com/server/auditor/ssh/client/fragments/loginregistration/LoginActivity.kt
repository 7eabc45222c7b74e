package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Bundle
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity

/**
 * Stand-in for the sign-in and registration screen, which no file of the project holds: it opens
 * and says that sign-in is not available here. It signs no one in, so whoever opened it gets
 * RESULT_CANCELED back when it is closed.
 */
class LoginActivity : TransparentStatusBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unavailable_screen)
        findViewById<TextView>(R.id.unavailable_message).setText(R.string.sign_in_not_available)
    }
}
