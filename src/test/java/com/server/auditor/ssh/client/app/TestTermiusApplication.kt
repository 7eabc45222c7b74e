package com.server.auditor.ssh.client.app

import accountserver.AccountServer
import android.content.ComponentName
import android.content.Intent
import com.valmenex.termius.libtermius.wrappers.SessionStorageService
import devicekeystore.InMemoryAndroidKeyStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The application Robolectric starts in place of TermiusApplication (it looks for Test<name>): the
 * test host's stand-in for the device's Android key store is installed, and the account server
 * stand-in started empty with the app's clients pointed at it, before the app starts.
 */
class TestTermiusApplication : TermiusApplication() {
    override fun onCreate() {
        InMemoryAndroidKeyStore.install()
        AccountServer.start()
        super.onCreate()
        serveSessionService()
    }

    /**
     * Robolectric binds no service by itself: the session service the app binds is created once
     * and its binder handed to bindService, as the system would.
     */
    private fun serveSessionService() {
        val intent = Intent(this, SessionStorageService::class.java)
        val service = Robolectric.buildService(SessionStorageService::class.java, intent).create().get()
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, SessionStorageService::class.java), service.onBind(intent)
        )
    }
}
