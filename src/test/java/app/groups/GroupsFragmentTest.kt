package app.groups

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The drawer opens on the hosts list; a group opens its own level and back returns to the top. */
@RunWith(RobolectricTestRunner::class)
class GroupsFragmentTest {

    /** The service locator, and so its database, outlives each test's application. */
    @Before
    fun emptyTheLists() {
        ServiceLocator.getInstance().hostsDbAdapter.deleteAllItems()
        ServiceLocator.getInstance().groupDbAdapter.deleteAllItems()
    }

    private fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.header_text).text.toString()
        }
    }

    @Test
    fun theSortOrderAndTheSearchChangeTheHostRows() {
        val hosts = ServiceLocator.getInstance().hostsDbAdapter
        hosts.add(HostDBModel("alpha", "a.example.internal").apply { interactionDate = "2026-01-01 10:00:00" })
        hosts.add(HostDBModel("beta", "b.example.internal").apply { interactionDate = "2026-02-01 10:00:00" })
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        assertEquals(listOf("Hosts", "alpha", "beta"), rows(list))

        menu.performIdentifierAction(R.id.sort_type_by_date, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Hosts", "beta", "alpha"), rows(list))

        (menu.findItem(R.id.search).actionView as SearchView).setQuery("ALP", false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Hosts", "alpha"), rows(list))
    }

    @Test
    fun storedHostsShowAndAGroupOpensItsLevel() {
        val locator = ServiceLocator.getInstance()
        val groupId = locator.groupDbAdapter.add(GroupDBModel("Prod"))
        locator.hostsDbAdapter.add(HostDBModel("web", "web.example.internal"))
        locator.hostsDbAdapter.add(HostDBModel("db", "db.example.internal").apply { setGroupId(groupId) })

        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.content_frame)
        assert(fragment is GroupsFragment)
        val list = activity.findViewById<RecyclerView>(R.id.list)
        assertEquals(listOf("Groups", "Prod", "Hosts", "web"), rows(list))
        assertEquals("1 host", list.getChildAt(1).findViewById<TextView>(R.id.footer_text).text.toString())

        list.getChildAt(1).findViewById<View>(R.id.clickable_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Hosts", "db"), rows(list))

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Groups", "Prod", "Hosts", "web"), rows(list))
    }
}
