package app.account

import accountserver.AccountServer
import accountserver.PlanRoutes
import app.di.ServiceLocator2
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.interactors.KeyStatusInteractor
import com.server.auditor.ssh.client.interactors.survey.SurveyInteractor
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * The plan calls the app makes to the account server once signed in: the customer survey's answers,
 * the start of an individual trial and the extension of a running one, each as the app's own
 * classes make them.
 */
@RunWith(RobolectricTestRunner::class)
class TrialRequestsTest {

    private val server get() = AccountServer.current()

    /** An account on the server with this device signed in to it, as sign-in leaves the storage. */
    private fun signedIn(): accountserver.Account {
        val account = server.addAccount("ann@example.org", "secret".toByteArray())
        val device = server.addDevice(account, "phone", "14", "push")
        TermiusStorage.getInstance().setApiKey(ApiKey(account.email, device.apiKey, "salt", "hmac"))
        return account
    }

    private fun rate(rating: Int): String {
        var outcome: String? = null
        ServiceLocator2.surveyInteractor.performRateUsAction(rating, object : SurveyInteractor.ActionListener {
            override fun onRateUsDismissed() { outcome = "dismissed" }
            override fun onRateUsConfirmed() { outcome = "confirmed" }
        })
        awaitTrue { outcome != null }
        return outcome!!
    }

    @Test
    fun surveyRatingIsSentToTheServerAndAnUnsentOneIsNotConfirmed() {
        assertEquals("dismissed", rate(5))

        val account = signedIn()
        assertEquals("confirmed", rate(4))

        val answer = PlanRoutes.surveyAnswers(account).single()
        assertEquals("rated", answer.get("action").asString)
        assertEquals(4, answer.get("score").asInt)
    }

    @Test
    fun anIndividualTrialStartsOnlyWhereTheServerOffersIt() = runBlocking {
        val account = signedIn()
        val trials = KeyStatusInteractor(IndividualTrialRepository(ServiceLocator2.restApiClientFactory, ServiceLocator2.workerExecutor))

        assertEquals(KeyStatusInteractor.Status.Restricted, trials.fetchStatus())
        assertNull(account.bulkSections["trial"])

        PlanRoutes.offerIndividualTrial(account, 14)
        assertEquals(KeyStatusInteractor.Status.Success, trials.fetchStatus())
        assertTrue(account.bulkSections["trial"]!!.asJsonObject.get("is_active").asBoolean)
        // once only
        assertEquals(KeyStatusInteractor.Status.Restricted, trials.fetchStatus())
    }

    @Test
    fun aRunningTrialIsExtendedOnceAndNoTrialIsRefusedWithTheServersReason() = runBlocking {
        val account = signedIn()
        val extension = ProTrialExtensionRepository()

        assertEquals(ProTrialExtensionRepository.ExtensionResult.Failed("There is no trial to extend."), extension.requestExtension())

        val end = Instant.now().plus(2, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
        PlanRoutes.setTrial(account, end, 7)
        val extended = extension.requestExtension() as ProTrialExtensionRepository.ExtensionResult.Success
        assertEquals(end.plus(7, ChronoUnit.DAYS), Instant.parse(extended.validUntil))
        assertEquals(extended.validUntil, account.bulkSections["trial"]!!.asJsonObject.get("valid_until").asString)

        assertEquals(ProTrialExtensionRepository.ExtensionResult.Forbidden, extension.requestExtension())
    }
}
