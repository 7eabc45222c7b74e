/*
 * Checks the home-screen widget in two parts: the list factory of SaListRemoteViewsService must
 * produce one row for the one stored host, and a click on the header of the provider's layout must
 * start the main navigation activity. Hosts are stored through the service locator's database
 * adapter, and the widget flag is written before either part runs.
 */
package com.server.auditor.ssh.client.screenwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import app.di.ServiceLocator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home-screen widget lists the stored hosts and its header opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class HostsWidgetTest {

    @Test
    fun theWidgetListsStoredHostsAndItsHeaderOpensTheMainScreen() {
        val context = RuntimeEnvironment.getApplication()
        // Clears hosts left by earlier tests so the count can be exactly 1.
        ServiceLocator.getInstance().hostsDbAdapter.deleteAllItems()
        ServiceLocator.getInstance().hostsDbAdapter.add(HostDBModel("web", "web.example.internal"))
        // commit writes the flag synchronously, so the factory and the provider see it.
        TermiusStorage.getInstance().preferences.edit().putBoolean("is_widget_enabled", true).commit()

        // setupService creates the service and runs onCreate; the factory holds no rows until
        // onDataSetChanged loads them.
        val factory = Robolectric.setupService(SaListRemoteViewsService::class.java).onGetViewFactory(Intent())
        factory.onDataSetChanged()
        assertEquals(1, factory.count)
        // apply inflates the RemoteViews into a real view so its text can be read.
        val row = factory.getViewAt(0).apply(context, FrameLayout(context))
        assertEquals("web", row.findViewById<TextView>(R.id.header_text).text.toString())

        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // createWidget creates a widget of this provider with the given layout; getViewFor returns
        // that widget's inflated view, where the header is clicked.
        val widgetId = widgets.createWidget(SaListWidgetProvider::class.java, R.layout.home_screen_widget)
        widgets.getViewFor(widgetId).findViewById<android.view.View>(R.id.llWidgetHeader).performClick()
        val started = shadowOf(context).nextStartedActivity
        assertEquals(SshNavigationDrawerActivity::class.java.name, started.component!!.className)
        // The started intent must target the main activity and carry the action string the app
        // listens for.
        assertEquals("action_on_click", started.action)
    }
}
