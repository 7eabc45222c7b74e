/*
 * Exercises a signed-in account's in-app messages against the account server from
 * AccountServer.current(). Each test adds an account and its messages through the server's routes,
 * then signs in with a SignInPresenter wired by hand from storage and ServiceLocator parts. It
 * then launches the app to its main screen. Bottom sheets are looked up by fragment tag and polled
 * until their dialogs show, because they appear only after asynchronous loads. Checks cover the
 * order of the sheets, the notification rows, state kept on the server, started intents, and a
 * review error caught by a temporary uncaught-exception handler.
 */
package com.server.auditor.ssh.client.navigation

import accountserver.AccountServer
import accountserver.InAppMessageRoutes
import account.GenericLoginPresenter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.api.SyncRepository
import app.device.MobileDeviceFactory
import app.di.ServiceLocator
import app.di.ServiceLocator2
import app.settings2.ApiKeyStorage
import app.settings2.AppStartupReporter
import app.settings2.CryptoSession
import app.settings2.EncryptionHelper
import app.signup.SignInPresenter
import app.teammember.TeamSwitchCleaner
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.model.ReviewErrorCode
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity
import com.server.auditor.ssh.client.synchronization.runStartedServices
import accountserver.SecurityRoutes.NewEncryption
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.texts
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The signed-in account's in-app messages, put on the account server: the survey opens on the
 * main screen (rating, written feedback, thanks), the header's bell opens the notifications list,
 * and an access request's button there marks it seen on the server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InAppMessagesTest {

    private val email = "ops@example.com"
    /**
     * Each UTF-8 byte of the phrase becomes two lowercase hex digits, for example "c" (0x63)
     * becomes "63", and that hex text is turned back into bytes. The same array registers the
     * account and signs in.
     */
    private val password = "correct horse battery".toByteArray().joinToString("") { "%02x".format(it) }.toByteArray()

    /** Signs in as the password screen does. */
    private fun signIn() {
        // Set only by onSuccess, and every other callback does nothing. A failed sign-in therefore
        // surfaces as the awaitTrue timeout with "not signed in".
        var done = false
        val callback = object : SignInPresenter.SignInCallback {
            override fun onLoggedOut() {}
            override fun onSyncError(str: String) {}
            override fun onSessionExpired() {}
            override fun onWarning(str: String) {}
            override fun onSignInError(str: String) {}
            override fun onServerDetails(str: String) {}
            override fun onErrorCode(num: Int?) {}
            override fun onDetailsError(str: String) {}
            override fun onNetworkFailure() {}
            override fun onMinimalVersionError(minimalVersionErrorModel: MinimalVersionErrorModel) {}
            override fun onTimeout() {}
            override fun onUnauthorized() {}
            override fun onErrorMessage(str: String) {}
            override fun onSuccess() { done = true }
            override fun onCancelled() {}
            override fun onAuthyTokenError(authyTokenErrorModel: AuthyTokenErrorModel) {}
        }
        val storage = TermiusStorage.getInstance()
        // On the main dispatcher, the sign-in coroutine and its callback run on the main thread,
        // which is the thread the test waits on.
        val scope = CoroutineScope(Dispatchers.Main)
        // The storage's keyValueStorage is handed to both the device factory and the API-key
        // storage, so the key sign-in saves is the one the app reads afterwards.
        val presenter = SignInPresenter(
            GenericLoginPresenter(),
            SyncRepository(ServiceLocator2.restApiClientFactory, ServiceLocator2.workerExecutor, ServiceLocator2.gson),
            EncryptionHelper(), CryptoSession(), MobileDeviceFactory(MobileDeviceHelper(), storage.keyValueStorage),
            ApiKeyStorage(storage.keyValueStorage, storage), AppStartupReporter(Analytics.getInstance(), Dispatchers.Main),
            ServiceLocator.getInstance().syncServiceHelper, storage, TeamSwitchCleaner(storage), Analytics.getInstance(),
            scope, callback
        )
        // Launched and not awaited. The flag set by onSuccess is the only sign that sign-in has
        // finished.
        scope.launch { presenter.startSignIn(EmailAuthentication(email), password) }
        awaitTrue({ "not signed in" }) { done }
    }

    /**
     * Returns null while no fragment carries the tag. A fragment with that tag that is not a
     * DialogFragment would throw at the cast.
     */
    private fun sheet(activity: AppCompatActivity, tag: String): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun theSurveyOpensOnTheMainScreenAndTheBellListsTheMessages() {
        val server = AccountServer.current()
        val account = server.addAccount(email, password)
        val messages = InAppMessageRoutes.of(server)
        // The survey is added with forceToDoAction set; the test expects it to open its rating
        // sheet by itself on the main screen.
        messages.add(account, "termius-message://ces-survey", "How do you like the app?", "Rate your experience.")
            .forceToDoAction = true
        // The access request's member name and button name are what its row in the list is later
        // checked for.
        val request = messages.add(account, "termius-message://kex", "Access request", "").apply {
            memberId = 41
            memberUsername = "dana@example.com"
            buttonName = "Grant access"
        }
        signIn()

        // launch() starts the app, awaitMainScreen yields the main screen's intent, and start
        // builds that activity. The cast gives access to the support fragment manager.
        val drawer = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as AppCompatActivity
        // The survey's rating sheet; a low rating asks for written feedback, which is thanked for.
        awaitTrue({ "no rating sheet" }) { sheet(drawer, "rateUsBottomSheet")?.dialog?.isShowing == true }
        val rating = sheet(drawer, "rateUsBottomSheet")!!.dialog!!.window!!.decorView
        assertTrue(texts(rating).contains("How do you like the app?"))
        AppLauncher.screenshot(rating, "in-app-survey-rating")
        // The worst emoji is the low rating, which leads to the written-feedback sheet. The happy
        // emoji, used in a later test, leads instead to the leave-review sheet.
        rating.findViewById<View>(R.id.emoji_worst_view).performClick()
        awaitTrue({ "no feedback sheet" }) { sheet(drawer, "textFeedbackBottomSheet")?.dialog?.isShowing == true }
        val feedback = sheet(drawer, "textFeedbackBottomSheet")!!.dialog!!.window!!.decorView
        feedback.findViewById<EditText>(R.id.feedback_input).setText("More themes, please")
        feedback.findViewById<View>(R.id.send_feedback).performClick()
        awaitTrue({ "no thanks" }) { sheet(drawer, "RateUsThanksForFeedbackBottomSheetDialog")?.dialog?.isShowing == true }
        val thanks = sheet(drawer, "RateUsThanksForFeedbackBottomSheetDialog")!!.dialog!!.window!!.decorView
        AppLauncher.screenshot(thanks, "in-app-survey-thanks")
        thanks.findViewById<View>(R.id.done).performClick()
        // Waits until the thanks fragment is removed, not just hidden, before it touches the
        // drawer's header.
        awaitTrue({ "thanks still shown" }) { sheet(drawer, "RateUsThanksForFeedbackBottomSheetDialog") == null }

        // The bell of the header: the access request in the list, not seen yet.
        val header = drawer.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        header.findViewById<View>(R.id.notification_bell).performClick()
        val list = awaitView(drawer, R.id.notifications_list) as RecyclerView
        // Two messages were added, yet one row is expected, because the survey answered above does
        // not appear in the list.
        awaitTrue({ "no rows" }) { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertTrue(texts(row).containsAll(listOf("Access request", "dana@example.com", "Grant access")))
        assertTrue(row.findViewById<View>(R.id.notification_new_indicator).isShown)
        // Several idle passes let pending work settle, so the screenshot shows the finished list.
        repeat(10) { idle() }
        AppLauncher.screenshot(drawer, "in-app-notifications")

        row.findViewById<View>(R.id.grant_access_to_team_data_button).performClick()
        // request is the server's own object, so isSeen turns true only once the button's call
        // reaches the server.
        awaitTrue({ "not seen on the server" }) { request.isSeen }
        awaitTrue({ "row still new" }) {
            list.getChildAt(0)?.findViewById<View>(R.id.notification_new_indicator)?.isShown == false
        }
        // Marking the request seen keeps its row in the list; only the new indicator goes away.
        assertEquals(1, list.childCount)
    }

    @Test
    fun theWrittenFeedbackSheetSurvivesATurnOfTheScreen() {
        val server = AccountServer.current()
        val account = server.addAccount(email, password)
        InAppMessageRoutes.of(server).add(account, SURVEY, "How do you like the app?", "Rate your experience.")
            .forceToDoAction = true
        signIn()
        val intent = AppLauncher.awaitMainScreen(AppLauncher.launch())
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out AppCompatActivity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        awaitTrue({ "no rating sheet" }) { sheet(controller.get(), "rateUsBottomSheet")?.dialog?.isShowing == true }
        sheet(controller.get(), "rateUsBottomSheet")!!.dialog!!.window!!.decorView.findViewById<View>(R.id.emoji_worst_view).performClick()
        awaitTrue({ "no feedback sheet" }) { sheet(controller.get(), "textFeedbackBottomSheet")?.dialog?.isShowing == true }

        // The screen turns while the sheet shows: the main screen comes back from its saved state.
        val state = Bundle()
        // Repeats a configuration change by hand: pause, stop, save into the bundle and destroy,
        // then create a new instance from the same bundle.
        controller.pause().stop().saveInstanceState(state).destroy()
        val drawer = Robolectric.buildActivity(type, intent).create(state).start().restoreInstanceState(state)
            .postCreate(state).resume().visible().get()
        repeat(5) { idle() }
        // Passes if the recreated screen neither finishes nor throws while it restores the
        // feedback sheet.
        assertTrue(!drawer.isFinishing && drawer.window.decorView.isShown)
    }

    /**
     * A high rating, then "leave a review": an app not installed from the store opens the review
     * page; one installed from the store asks the store's review library, which on this host (no
     * store app) answers PLAY_STORE_NOT_FOUND, an error the router leaves uncaught.
     */
    @Test
    fun aHighRatingAsksForAReviewOnTheWebOrInTheStore() {
        val server = AccountServer.current()
        val account = server.addAccount(email, password)
        val messages = InAppMessageRoutes.of(server)
        // Each call adds a new survey message, so the second half can get a fresh sheet after the
        // first survey was answered.
        fun survey() = messages.add(account, SURVEY, "How do you like the app?", "Rate your experience.")
            .apply { forceToDoAction = true }
        survey()
        signIn()
        var drawer = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as AppCompatActivity
        fun leaveReview() {
            awaitTrue({ "no rating sheet" }) { sheet(drawer, "rateUsBottomSheet")?.dialog?.isShowing == true }
            // The happy emoji is the high rating, which leads to the leave-review sheet.
            sheet(drawer, "rateUsBottomSheet")!!.dialog!!.window!!.decorView.findViewById<View>(R.id.emoji_happy_view).performClick()
            awaitTrue({ "no review sheet" }) { sheet(drawer, "RateUsAskLeaveReviewBottomSheetDialog")?.dialog?.isShowing == true }
            val review = sheet(drawer, "RateUsAskLeaveReviewBottomSheetDialog")!!.dialog!!.window!!.decorView
            // The title comes before the description.
            assertEquals(listOf("How do you like the app?", "Rate your experience."),
                texts(review).filter { it.startsWith("How") || it.startsWith("Rate your") })
            AppLauncher.screenshot(review, "in-app-survey-leave-review")
            review.findViewById<View>(R.id.leave_review).performClick()
            // Idle passes let the click's work finish, including the server call and any started
            // intent, before the caller checks the results.
            repeat(5) { idle() }
        }

        leaveReview()
        // With no store install source set, leaving a review starts an ACTION_VIEW intent for the
        // web page.
        val web = shadowOf(drawer).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://www.g2.com/products/example-client/reviews/start", web.dataString)
        // The answer reached the server, which lists the survey no more: a resume shows no sheet.
        assertTrue(messages.messages(account).none { it.action == SURVEY })
        // As Robolectric's activity controller pauses and resumes an activity.
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, drawer, "performPause")
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, drawer, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "resume"))
        repeat(10) { idle() }
        // The answered survey is gone from the server, so this resume has nothing to show.
        assertTrue(sheet(drawer, "rateUsBottomSheet")?.dialog?.isShowing != true)

        // A new survey, on the next start of an app installed from the store.
        survey()
        val app = RuntimeEnvironment.getApplication()
        // Sets the store's installer package as the app's install source, which switches leaving a
        // review to the store's review library.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        var error: Throwable? = null
        // The library's error is thrown outside any catch on this thread, so a temporary handler
        // records it. The finally block restores the earlier handler even if launching throws.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> error = e }
        try {
            // A new launch is needed so the main screen reads the new survey and the install
            // source set above.
            drawer = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as AppCompatActivity
            leaveReview()
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        // The cast fails the test if nothing was recorded or the error is of another type. No web
        // intent is started on this path.
        assertEquals(ReviewErrorCode.PLAY_STORE_NOT_FOUND, (error as ReviewException).errorCode)
        assertNull(shadowOf(drawer).nextStartedActivity)
    }

    /** The new encryption's notice in the bell's list: its button opens the offer. */
    @Test
    fun theNewEncryptionNoticesButtonOpensTheOffer() {
        val server = AccountServer.current()
        val account = server.addAccount(email, password)
        NewEncryption.of(server).offer(server, account, password).forceToDoAction = false
        signIn()
        // Turns sync on so the main screen starts its sync. runStartedServices then completes it,
        // and the storage gains the new-crypto flag.
        TermiusStorage.getInstance().setSyncEnabled(true)
        val drawer = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as AppCompatActivity
        // The main screen's sync stores the bulk account's toggle that offers the move.
        runStartedServices()
        assertTrue(TermiusStorage.getInstance().isNewCryptoAvailable)

        drawer.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
            .findViewById<View>(R.id.notification_bell).performClick()
        val list = awaitView(drawer, R.id.notifications_list) as RecyclerView
        awaitTrue({ "no rows" }) { list.childCount == 1 }
        // Drains every intent the drawer has already started, so the next one read is the one the
        // button starts.
        while (shadowOf(drawer).nextStartedActivity != null) Unit
        list.getChildAt(0).findViewById<View>(R.id.enable_new_crypto_button).performClick()
        // Compares class names, because awaitStarted yields the started intent rather than the
        // activity.
        assertEquals(NewCryptoActivity::class.java.name, awaitStarted(drawer, NewCryptoActivity::class.java).component!!.className)
    }

    private companion object {
        /**
         * The survey action shared by the later tests; the first test writes the same value
         * inline.
         */
        const val SURVEY = "termius-message://ces-survey"
    }
}
