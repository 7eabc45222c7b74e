/*
 * Shows an onboarding screen with one feature card and either a create-account section or an
 * upgrade section. onCreate locks the orientation, inflates the layout and applies window insets.
 * It then starts a coroutine that sets up the toolbar and buttons, loads the card, picks a section
 * from the login state and user type, and reports analytics. The static launchSource, written by
 * start, decides the card content, the registration arguments, the end-of-trial screen type and
 * the analytics source. Registration results come back through loginLauncher to
 * handleActivityResult, which closes the screen for known codes.
 */
package com.server.auditor.ssh.client.onboarding

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.analytics.Analytics
import app.analytics.AvoEvents
import app.ui.binding.OnboardingBinding
import app.ui.binding.OnboardingDarkFeatureItemBinding
import app.di.ServiceLocator2
import androidx.lifecycle.lifecycleScope
import logging.ErrorLogger
import navargs.RegistrationFlowArgs
import app.soldezo.TrialPromoStore
import sync3.OnboardingRepository
import theme.ThemeAttributes
import app.account.AccountUserTypeRepository
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.interactors.BulkAccountAccessInteractor
import com.server.auditor.ssh.client.models.SubscriptionPeriodCalculator
import com.server.auditor.ssh.client.models.UserType
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.navigation.TermiusPremiumFeaturesListActivity
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity

class OnboardingActivity : TransparentStatusBarActivity() {

    private lateinit var binding: OnboardingBinding
    /**
     * Stays null until loadOnboardingItems inflates the feature card.
     */
    private var itemBinding: OnboardingDarkFeatureItemBinding? = null
    private val termiusStorage = TermiusStorage.getInstance()
    private val userInteractor = Analytics.getInstance()
    private val insensitiveKeyValueRepository = termiusStorage.insensitiveKeyValueRepository
    private val onboardingDataSource = OnboardingRepository()

    /**
     * Supplies the user-type LiveData that userTypeObserver reacts to; both it and the bulk-access
     * interactor get the same ServiceLocator2.syncRepository.
     */
    private val onboardingViewModel = AccountUserTypeRepository(
        termiusStorage,
        ServiceLocator2.syncRepository,
        TrialPromoStore(insensitiveKeyValueRepository),
        BulkAccountAccessInteractor(ServiceLocator2.syncRepository)
    )

    companion object {
        // Lives in the companion, so it outlives instances and is shared by them. It stays 0, or
        // keeps the last value, if the activity is launched without start.
        private var launchSource: Int = 0

        fun start(requesterActivity: Activity, requestCode: Int) {
            val intent = Intent(requesterActivity, OnboardingActivity::class.java)
            launchSource = requestCode
            requesterActivity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Created as a field initializer, so the launcher is registered while the activity is being
     * constructed, before it reaches STARTED as the androidx result API requires.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result.resultCode)
    }

    /**
     * ProTrial and Starter show the upgrade section. Pro shows it only with a non-null upgradable
     * subscription period; otherwise it logs and closes the screen. Any other user type shows the
     * create-account section.
     */
    private val userTypeObserver = Observer<UserType> { userType ->
        when (userType) {
            is UserType.ProTrial -> showUpgradeSection()
            is UserType.Pro -> {
                val subscriptionPeriod = userType.subscriptionPeriod
                if (subscriptionPeriod != null && SubscriptionPeriodCalculator.isUpgradable(subscriptionPeriod)) {
                    showUpgradeSection()
                } else {
                    ErrorLogger.log("It is not defined to show this screen for premium account.")
                    finish()
                }
            }

            is UserType.Starter -> showUpgradeSection()
            else -> showCreateAccountState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the layout is inflated, so the requested orientation is set before any
        // content is shown.
        lockOrientation()

        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyWindowInsets()
        launchOnboardingFlow()
    }

    /**
     * The toolbar's up button, drawn as a close icon, acts exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun applyWindowInsets() {
        // The root takes the status-bar height as top padding and keeps its other padding.
        // Returning the insets unconsumed lets them also reach bottomPanel's listener.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val topInset = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(
                view.paddingLeft,
                topInset,
                view.paddingRight,
                view.paddingBottom
            )
            windowInsets
        }

        // The bottom panel takes the navigation-bar height as bottom padding, so its buttons sit
        // above the system navigation.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomPanel) { view, windowInsets ->
            val bottomInset = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                bottomInset
            )
            windowInsets
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDefaultDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.close_button)
            title = null
        }
    }

    private fun observeUserType() {
        // A signed-out user never gets an observer and goes straight to the create-account state.
        if (termiusStorage.isLoggedIn()) {
            onboardingViewModel.getUserTypeLiveData().observe(this, userTypeObserver)
        } else {
            showCreateAccountState()
        }
    }

    private suspend fun loadOnboardingItems() {
        // Inflated with no parent and then added by hand below, so each call appends one more card
        // to onboardingFeatureInfo.
        itemBinding = OnboardingDarkFeatureItemBinding.inflate(LayoutInflater.from(this), null, false)

        itemBinding?.let { item ->
            binding.onboardingFeatureInfo.addView(item.root)

            // A suspending load whose content depends on launchSource; the texts and image are set
            // only after it returns.
            val onboardingData = onboardingDataSource.loadOnboardingItem(launchSource)

            item.onboardingTitle.text = getString(onboardingData.title)
            item.onboardingDescription.text = getString(onboardingData.description)
            // The image may be given as a theme attribute that has to be resolved first
            val imageResId = if (onboardingData.isAttrImage) {
                ThemeAttributes.resolveResourceId(item.onboardingImage.context, onboardingData.imageResId)
            } else {
                onboardingData.imageResId
            }
            item.onboardingImage.setActualImageResource(imageResId)
            item.rightArrowIcon.setImageResource(R.drawable.ic_right_arrow_premium_feature_list)
            // Premium users open the full feature list. Everyone else opens the end-of-trial
            // screen for the card's planSource.
            item.fullFeaturesLayout.setOnClickListener {
                if (termiusStorage.hasPremium()) {
                    TermiusPremiumFeaturesListActivity.Companion(null).launch(this)
                } else {
                    openEndOfTrial(onboardingData.planSource)
                }
            }
        }
    }

    private fun setupButtons() {
        // Starts the registration flow, then at once reports RESULT_OK to the caller and closes
        // this screen.
        binding.createAccountButton.setOnClickListener {
            openRegistrationFlow()
            setResult(Activity.RESULT_OK)
            finish()
        }

        binding.upgradeNowButton.setOnClickListener { claimTrialGift() }
    }

    private fun lockOrientation() {
        requestedOrientation = if (resources.getBoolean(R.bool.isTablet)) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun openEndOfTrial(feature: AvoEvents.PremiumFeature) {
        EndOfTrialActivity.start(this, EndOfTrialActivity.LaunchMode.Onboarding, feature)
    }

    private fun openRegistrationFlow() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.action = "registrationFlowAction"

        // Registration arguments carry launchSource along with two flags that are always true.
        val args = RegistrationFlowArgs.Builder(launchSource, true, true).build()
        intent.putExtras(args.toBundle())

        loginLauncher.launch(intent)

        userInteractor.reportRegistrationFlowStarted()
    }

    private fun handleActivityResult(resultCode: Int) {
        // RESULT_OK (-1) records the gifted-trial flag and closes the screen. Codes 1 and 2 only
        // close it. Code 3 marks that another user is logged in and then closes it. Any other
        // code, such as RESULT_CANCELED (0), leaves the screen open.
        when (resultCode) {
            Activity.RESULT_OK -> {
                insensitiveKeyValueRepository.edit {
                    putBoolean("key_3.0.0v_trial_gifted", true)
                }
                finish()
            }

            1, 2 -> {
                finish()
            }

            3 -> {
                termiusStorage.setAnotherUserLoggedIn(true)
                finish()
            }
        }
    }

    private fun claimTrialGift() {
        // The end-of-trial screen type is derived from launchSource, not from the card's
        // planSource as in the card click.
        openEndOfTrial(onboardingDataSource.toScreenType(launchSource))
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun updateTrialStatus() {
        val isLoggedIn = termiusStorage.isLoggedIn()
        // Both events share the same source, derived from launchSource, and the same login state
        // read at call time.
        val screenSource = userInteractor.getOnboardingSource(launchSource)
        userInteractor.reportOnboardingShown(screenSource, isLoggedIn)
        userInteractor.reportOnboardingOpened(screenSource, isLoggedIn)
    }

    private fun showCreateAccountState() {
        setUpgradeVisible(false)
        setCreateAccountVisible(true)
    }

    private fun showUpgradeSection() {
        setCreateAccountVisible(false)
        setUpgradeVisible(true)
    }

    private fun setCreateAccountVisible(isVisible: Boolean) {
        binding.createAccountSectionLayout.isVisible = isVisible
    }

    private fun setUpgradeVisible(isVisible: Boolean) {
        binding.upgradeSectionLayout.isVisible = isVisible
    }

    private fun launchOnboardingFlow() {
        // The block starts once the lifecycle reaches STARTED and pauses whenever it drops below.
        // The order matters: the card must be loaded before a section is chosen, and analytics are
        // reported last.
        lifecycleScope.launchWhenStarted {
            setupToolbar()
            setupButtons()
            loadOnboardingItems()
            observeUserType()
            updateTrialStatus()
        }
    }
}
