/*
 * Fragment that shows an onboarding carousel and acts as the view for WelcomeScreenPresenter. The
 * presenter drives it through the WelcomeView methods, and each of those bodies runs inside
 * whenStarted. User input goes back to the presenter: proceed-button clicks, back presses, page
 * selections, left swipes on the pager and a rewind flag read from navigation saved state. The
 * binding is valid only between onCreateView and onDestroyView. The back callback lives from
 * onAttach to onDetach.
 */
package com.server.auditor.ssh.client.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.WelcomeView
import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter
import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter.WelcomeAction
import app.ui.binding.WelcomeScreenBinding
import extensions.setCurrentItemSmoothly
import onboarding2.WelcomeSlidesAdapter
import app.ui.common.GestureTouchListener
import kotlin.math.abs
import app.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class WelcomeScreen : MvpAppCompatFragment(), WelcomeView {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below throws
     * whenever this is null.
     */
    private var _binding: WelcomeScreenBinding? = null
    private val presenter by moxyPresenter {
        WelcomeScreenPresenter()
    }
    private lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * Lazy because requireContext needs an attached fragment; it is first used when
     * initWelcomeSlider wires the pager.
     */
    private val gestureDetector by lazy { CarouselGestureDetector(this, requireContext()) }


    override fun initWelcomeSlider(slides: List<Int>) = whenStarted {
        val adapter = WelcomeSlidesAdapter(slides)
        binding.welcomeCarouselPager.adapter = adapter
        // With autoRefresh set to true, the dots follow adapter changes, and configureTab hides
        // the dot for the first slide.
        TabLayoutMediator(
            binding.tabLayout,
            binding.welcomeCarouselPager,
            true,
            SlidesSetup::configureTab
        ).attach()
        binding.welcomeCarouselPager.let {
            // The swipe detector goes on the pager's first child, its inner list, where the
            // touches land; if there is no child, left swipes are not detected.
            val recyclerView = it.children.firstOrNull()
            recyclerView?.setOnTouchListener(gestureDetector)
        }
        binding.welcomeCarouselPager.setPageTransformer(SlidesSetup::applyPageAlpha)
        // Each page selection is forwarded to presenter.selectPage, so the presenter tracks the
        // current position.
        binding.welcomeCarouselPager.registerOnPageChangeCallback(pageChangeListener)

    }

    override fun initView() = whenStarted {
        initButtons()
        observeRewindToFirstSlide()
    }

    override fun slideToPage(page: Int, smoothScrolling: Boolean) = whenStarted {
        // A smooth change goes through the helper with SCROLL_DELAY; otherwise the pager jumps to
        // the page at once.
        if (smoothScrolling)
            binding.welcomeCarouselPager.setCurrentItemSmoothly(page, SCROLL_DELAY)
        else binding.welcomeCarouselPager.setCurrentItem(page, false)
    }

    override fun navigateToSignUpChooserScreen(
        featureFlag: Int,
        shouldCreateTrialAccount: Boolean,
        shouldHaveSharedKeysSynced: Boolean
    ) = whenStarted {
        (WelcomeScreenDirections.actionWelcomeScreenToSignUpChooserScreen(
            featureFlag,
            shouldCreateTrialAccount,
            shouldHaveSharedKeysSynced
        )).also(findNavController()::navigate)
    }


    override fun updateProceedButtonType(buttonType: WelcomeAction) = whenStarted {
        binding.proceedButton.apply {
            text = when (buttonType) {
                WelcomeAction.GetStarted -> getString(R.string.get_started)
                // Next and SetupYourVault share the same label, and the icon is cleared on every
                // update.
                WelcomeAction.Next, WelcomeAction.SetupYourVault -> getString(R.string.next)
            }
            setIcon(null)
        }
    }

    override fun updateTabDotsVisibility(shouldBeVisible: Boolean) = whenStarted {
        // INVISIBLE rather than GONE keeps the dots' space in the layout, so the content does not
        // shift when they hide.
        binding.tabLayout.visibility = if (shouldBeVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun finishNotInitiated() = whenStarted {
        // Sets result code 12 for the caller before finishing; if the fragment has no activity,
        // neither call runs.
        activity?.setResult(12)
        activity?.finish()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back presses go to the presenter's goToPreviousPage instead of the default handling; the
        // callback is created disabled and enabled right after.
        backPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(owner = this@WelcomeScreen, enabled = false) {
                goToPreviousPage()
            }
        backPressedCallback.isEnabled = true
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = WelcomeScreenBinding.inflate(inflater, container, false)
        binding.setupInsets()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (binding.welcomeCarouselPager.adapter as WelcomeSlidesAdapter).releasePlayers()
        _binding = null
    }

    override fun onDetach() {
        // Removed here to pair with the registration in onAttach.
        backPressedCallback.remove()
        super.onDetach()
    }

    private fun WelcomeScreenBinding.setupInsets() =
        ViewCompat.setOnApplyWindowInsetsListener(root, ::applyInsetsPadding)

    /**
     * Top padding takes the status bar height and bottom padding the navigation bar height, with
     * left and right kept; for example, 24 and 48 give top 24 and bottom 48. The insets are
     * returned unconsumed.
     */
    private fun applyInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

        view.setPadding(view.paddingLeft, statusBarHeight, view.paddingRight, navigationBarHeight)
        return insets
    }

    private fun WelcomeScreenBinding.initButtons() = proceedButton.run {
        setOnClickListener(::onNextClicked)
    }

    private fun initButtons() = binding.initButtons()


    private fun onNextClicked(view: View) = goToNextPage()

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = selectPage(position)
    }

    /**
     * Another screen can set this flag in the current entry's saved state; it defaults to false,
     * is passed to scheduleAutoAdvance, and then the key is removed so it is consumed once.
     */
    private fun observeRewindToFirstSlide() = findNavController().currentBackStackEntry?.savedStateHandle
        ?.getLiveData("rewindToFirstSlideKey", false)
        ?.observe(viewLifecycleOwner) { rewindValue ->
            presenter.scheduleAutoAdvance(rewindValue)
            findNavController().currentBackStackEntry?.savedStateHandle?.remove<Boolean>("rewindToFirstSlideKey")
        }

    private fun selectPage(position: Int) = presenter.selectPage(position)

    private fun goToNextPage() = presenter.goToNextPage()

    private fun goToPreviousPage() = presenter.goToPreviousPage()

    private val binding: WelcomeScreenBinding
        get() = _binding ?: throw IllegalStateException()


    private object SlidesSetup {

        fun configureTab(tab: TabLayout.Tab, position: Int) {
            if (position == FIRST_TAB_INDEX)
                tab.view.visibility = View.GONE
        }

        fun applyPageAlpha(page: View, position: Float) {
            // Alpha fades with the distance from centre: position 0.25 gives 0.75, and at ±1 or
            // beyond the page is fully transparent.
            when {
                position <= -1.0f || position >= 1.0f -> page.alpha = 0.0f
                position == 0.0f -> page.alpha = 1.0f
                else -> page.alpha = 1.0f - abs(position)
            }
        }

    }

    /**
     * After the base swipe handling, a left swipe asks the presenter to finish if the last page is
     * showing.
     */
    class CarouselGestureDetector(private val screen: WelcomeScreen, context: Context) : GestureTouchListener(context) {
        override fun onSwipeLeft() {
            super.onSwipeLeft()
            screen.presenter.finishIfLastPage()
        }
    }

    companion object {
        /**
         * Duration passed to setCurrentItemSmoothly; FIRST_TAB_INDEX is the position whose dot is
         * hidden.
         */
        private const val SCROLL_DELAY = 400L
        private const val FIRST_TAB_INDEX = 0

    }


}
