package app.account

import accountserver.AccountServer
import accountserver.PlanRoutes
import app.di.ServiceLocator2
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.interactors.survey.SurveyInteractor
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The customer survey's answer the app sends to the account server once signed in, as the app's
 * own survey interactor sends it; without an account nothing is sent or confirmed.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyAnswerTest {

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
}
