package com.server.auditor.ssh.client.app

import accountserver.AccountServer
import android.content.ComponentName
import app.di.ServiceLocator
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.server.auditor.ssh.client.synchronization.HistorySyncService
import com.server.auditor.ssh.client.synchronization.SyncIntentService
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
    companion object {
        /**
         * Set by the start command: the sync services the app starts run as the system would run
         * them. Tests leave it off and run them themselves (SyncTestSupport.runStartedServices).
         */
        @JvmStatic
        var runsStartedServices = false
    }

    override fun onCreate() {
        runsStartedServices = false
        InMemoryAndroidKeyStore.install()
        AccountServer.start()
        forgetProcessState()
        grantRequestedPermissions()
        super.onCreate()
        serveSessionService()
    }

    /** The manifest requests normal permissions only, which the system grants at install. */
    private fun grantRequestedPermissions() {
        val requested = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions ?: return
        shadowOf(this).grantPermissions(*requested)
    }

    /**
     * Robolectric starts each test's app in the same JVM: the process's sync helper, which holds the
     * settings of the app it was made for, is forgotten so that this app's is made on first use, as
     * in a new process.
     */
    private fun forgetProcessState() {
        val field = ServiceLocator::class.java.getDeclaredField("syncServiceHelper")
        field.isAccessible = true
        field.set(ServiceLocator.getInstance(), null)
        // so is FileProvider's map of each authority's roots, the files folder of the app it first served
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    private val startedServices = HashMap<String, Service>()

    /**
     * Under the start command a sync service the app starts runs as the system runs it: created and
     * started on the main thread, whatever thread started it (a key made on a worker, a result
     * receiver, a reload on the IO dispatcher), so its results reach their receivers there too; one
     * instance of each, which handles its starts one after another.
     */
    override fun startService(service: Intent): ComponentName? {
        val name = super.startService(service)
        val type = service.component?.className
        if (runsStartedServices && (type == SyncIntentService::class.java.name || type == HistorySyncService::class.java.name)) {
            Handler(Looper.getMainLooper()).post {
                shadowOf(this).nextStartedService
                @Suppress("UNCHECKED_CAST")
                startedServices.getOrPut(type) { Robolectric.buildService(Class.forName(type) as Class<Service>, service).get().apply { onCreate() } }
                    .onStartCommand(service, 0, 1)
            }
        }
        return name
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
