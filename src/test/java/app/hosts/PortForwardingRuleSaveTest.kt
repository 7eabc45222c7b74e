/*
 * Checks that PortForwardingInteractor stores port-forwarding wizard data as one rule and that
 * saving the same data in edit mode updates that rule rather than adding another. The interactor
 * is built from the shared ServiceLocator's host, SSH config, rule and API adapters. The test
 * clears the rules, adds a host, saves, reads back the only undeleted rule, and then sets the edit
 * flags before saving again.
 */
package app.hosts

import app.di.ServiceLocator
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PortForwardingRuleSaveTest {

    private val locator = ServiceLocator.getInstance()
    private val interactor = PortForwardingInteractor(
        locator.hostsDbAdapter, locator.sshConfigDbAdapter, locator.pfRulesDbAdapter, locator.pfApiAdapter
    )

    @Test
    fun wizardDataIsSavedAsARuleAndAnEditUpdatesTheSameRule() {
        // The locator is a shared singleton, so rules left by other tests are cleared first;
        // otherwise the single() calls below would fail.
        locator.pfRulesDbAdapter.deleteAllItems()
        val hostId = locator.hostsDbAdapter.add(HostDBModel("web", "web.example.test"))
        val data = PortForwardingWizardData(
            portForwardingType = 1, ruleLabel = "db tunnel", localPortNumber = 8080, bindAddress = " 127.0.0.1 ",
            intermediateHostId = hostId, destinationAddress = "db.internal ", destinationPortNumber = 5432
        )

        val id = interactor.saveRule(data)
        val saved = locator.pfRulesDbAdapter.itemListWhichNotDeleted.single()
        // Comparing two lists in one assertion makes a failure show every stored field at once.
        assertEquals(listOf(id, hostId, "Remote Rule", "127.0.0.1", 8080, "db.internal", 5432, "db tunnel"),
            listOf(saved.idInDatabase, saved.hostId, saved.type, saved.boundAddress, saved.localPort, saved.host, saved.remotePort, saved.label))
        // the editor shows the intermediate host by its name and SSH port
        assertEquals("web:22", interactor.buildEditModel(data).intermediateHost)

        // With the edit flag set and the first id given, saveRule must return that same id and
        // leave exactly one rule, now labelled "renamed".
        data.isOpenToEditExistRule = true
        data.idOfExistRule = id
        data.ruleLabel = "renamed"
        assertEquals(id, interactor.saveRule(data))
        assertEquals(listOf("renamed"), locator.pfRulesDbAdapter.itemListWhichNotDeleted.map { it.label })
    }
}
