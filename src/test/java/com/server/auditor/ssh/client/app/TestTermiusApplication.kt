package com.server.auditor.ssh.client.app

import devicekeystore.InMemoryAndroidKeyStore

/**
 * The application Robolectric starts in place of TermiusApplication (it looks for Test<name>): the
 * test host's stand-in for the device's Android key store is installed before the app starts.
 */
class TestTermiusApplication : TermiusApplication() {
    override fun onCreate() {
        InMemoryAndroidKeyStore.install()
        super.onCreate()
    }
}
