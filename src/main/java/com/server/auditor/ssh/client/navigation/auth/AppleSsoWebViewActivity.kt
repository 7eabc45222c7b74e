package com.server.auditor.ssh.client.navigation.auth

import android.os.Bundle
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity

/**
 * Stand-in for the Apple sign-in page (Apple's identity provider can't be had here): it opens and
 * says that signing in with Apple is not available. It signs no one in, so the sign-in screens get
 * result code 0, which they read as a cancelled Apple sign-in.
 */
class AppleSsoWebViewActivity : TransparentStatusBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unavailable_screen)
        findViewById<TextView>(R.id.unavailable_message).setText(R.string.sign_in_not_available)
        setResult(0)
    }
}
