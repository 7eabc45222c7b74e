/*
 * Runs a four-page welcome slider through a Moxy view state. selectPage stores the shown page in
 * currentPage and picks the proceed-button kind. The navigation methods read that index to slide
 * forward, slide back or leave for the sign-up chooser. goToNextPage is throttled by launchOnce
 * through the shared pageJob, while the other methods launch on presenterScope with no throttle.
 * Analytics logs the first show and every selected page.
 */
package com.server.auditor.ssh.client.presenters.account

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.account.WelcomeView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class WelcomeScreenPresenter(
    private val animated: Boolean = true
) : MvpPresenter<WelcomeView>() {

    /**
     * Non-null while a goToNextPage block or its cooldown runs, and launchOnce clears it
     * afterwards, so extra taps in that window are dropped rather than queued.
     */
    private var pageJob: Job? = null

    companion object {
        @JvmField
        var SOURCE_NAME: String = "onboarding"
    }

    private val pages = listOf(0, 1, 2, 3)
    /**
     * Starts at index 0, and attachView restores this page without animation on every reattach.
     */
    private var currentPage: Int = pages.indexOf(0)
    private val preferences: Analytics = Analytics.getInstance()

    override fun attachView(view: WelcomeView) {
        super.attachView(view)
        viewState.slideToPage(currentPage, false)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        viewState.initWelcomeSlider(pages)
        preferences.onWelcomeScreenShown()
    }

    // Runs the block only if no earlier one is still inside its 500 ms cooldown.
    private fun launchOnce(block: () -> Unit) = if (pageJob == null) {
        pageJob = presenterScope.launch {
            block()
            delay(500)
            pageJob = null
        }
    } else Unit

    fun goToNextPage() = launchOnce {
        when (currentPage) {
            // On page 3 (lastIndex) this leaves for sign-up, pages 0 to 2 advance by one, and any
            // other stored value resets to page 0.
            pages.lastIndex -> viewState.navigateToSignUpChooserScreen(109, animated, false)
            in 0 until pages.lastIndex -> viewState.slideToPage(currentPage + 1, true)
            else -> viewState.slideToPage(0, true)
        }
    }

    fun goToPreviousPage() {
        presenterScope.launch {
            // Page 0 has nothing before it, so the view is finished instead.
            when {
                currentPage > 0 -> viewState.slideToPage(currentPage - 1, true)
                else -> viewState.finishNotInitiated()
            }
        }
    }

    fun selectPage(page: Int) {
        presenterScope.launch {
            preferences.onWelcomePageSelected(page)
            currentPage = page
            // For example, page 0 gives GetStarted, page 3 gives SetupYourVault and pages 1 or 2
            // give Next, while the tab dots show only past page 0.
            val action = when (currentPage) {
                0 -> WelcomeAction.GetStarted
                pages.lastIndex -> WelcomeAction.SetupYourVault
                else -> WelcomeAction.Next
            }
            viewState.updateTabDotsVisibility(currentPage > 0)
            viewState.updateProceedButtonType(action)
        }
    }

    fun scheduleAutoAdvance(shouldAnimate : Boolean) {
        presenterScope.launch {
            if (shouldAnimate) {
                viewState.slideToPage(1, false)
            }
        }
    }

    fun finishIfLastPage() {
        presenterScope.launch {
            // Same exit as goToNextPage on the last page, but without the launchOnce throttle.
            if (currentPage == pages.lastIndex) {
                viewState.navigateToSignUpChooserScreen(109, animated, false)
            }
        }
    }

    sealed class WelcomeAction {
        data object Next : WelcomeAction()
        data object SetupYourVault : WelcomeAction()
        data object GetStarted : WelcomeAction()
    }
}
