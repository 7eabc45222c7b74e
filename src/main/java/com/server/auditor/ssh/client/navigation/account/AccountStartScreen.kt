/*
 * Renders the account screen as the view of AccountStartScreenPresenter: the presenter picks a
 * state and calls the SubscriptionView overrides, which rewrite the subscription section,
 * two-factor item, sync switch and action bar, while every click is sent back to the presenter.
 * Sub-flows for password, email, logout, two-factor and backup start through activity-result
 * launchers, and each result code except the backup one goes back to the presenter. A
 * BillingManager built here answers whether a subscription exists and what state a restore is in.
 * The flag switchEnabled decides whether the sync switch acts as a toggle or as an upgrade prompt.
 * The binding exists only between onCreateView and onDestroyView, and initViews wires the action
 * bar and listeners before checking the subscription and observing the user type.
 */
package com.server.auditor.ssh.client.navigation.account

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.analytics.Analytics
import app.analytics.AvoEvents
import navargs.RegistrationFlowArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.billing.BillingClientWrapper
import com.server.auditor.ssh.client.billing.BillingManager
import com.server.auditor.ssh.client.contracts.account.SubscriptionView
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import com.server.auditor.ssh.client.models.SubscriptionPeriodCalculator
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.navigation.RequireTwoFactorAuthActivity
import com.server.auditor.ssh.client.navigation.TwoFactorAuthArgs
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.presenters.account.AccountStartScreenPresenter
import com.server.auditor.ssh.client.widget.TeamOnlineWidget
import app.ui.binding.AccountBinding
import app.di.ServiceLocator2
import app.lifecycle.whenCreated
import app.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import app.soldezo.TrialPromoStore
import app.subscription.storage.SubscriptionStore
import app.ui.SnackbarBuilder
import app.ui.ThemeUtils

/**
 * Fragment that is both the presenter's SubscriptionView and the listener for the AccountNavigator
 * it creates on the action bar's right button.
 */
class AccountStartScreen : MvpAppCompatFragment(),
    SubscriptionView,
    AccountNavigator.Listener {
    /**
     * Function object handed to MoxyKtxDelegate. Each invocation builds a new presenter with no
     * arguments.
     */
    private object PresenterFactory : () -> AccountStartScreenPresenter {
        override fun invoke(): AccountStartScreenPresenter {
            return AccountStartScreenPresenter()
        }
    }

    companion object

    /**
     * Built once per fragment instance when the fragment is constructed. The subscription store
     * and the trial promo store read the same insensitive key-value repository.
     */
    private val billingManager: BillingManager = BillingManager(
        ServiceLocator2.googleBillingLifecycle,
        BillingClientWrapper(ServiceLocator2.restApiClientFactory, ServiceLocator2.workerExecutor),
        SubscriptionStore(AppStorage.getInstance().getInsensitiveKeyValueRepository()),
        TrialPromoStore(AppStorage.getInstance().getInsensitiveKeyValueRepository()),
        Analytics.getInstance()
    )

    /**
     * The string is the tag under which Moxy keeps this presenter, so renaming it changes which
     * stored presenter instance the fragment gets.
     */
    private val presenter by MoxyKtxDelegate(
        mvpDelegate,
        "${AccountStartScreenPresenter::class.java.name}.presenter",
        PresenterFactory
    )

    /**
     * Assigned in onAttach and removed in onDetach. Reading it before onAttach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * True: tapping the sync row flips the switch and changes reach the presenter. False: the
     * switch stays off and every attempt goes to presenter.onProFeatureClicked. Only
     * setSwitchEnabled writes it.
     */
    private var switchEnabled = true
    /**
     * Null until setupActionBar runs. Every use goes through ?. so navigator updates before then
     * are skipped.
     */
    private var navigator: AccountNavigator? = null
    private var _binding: AccountBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, so view
     * code must run only while the view exists.
     */
    private val binding: AccountBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as AndroidX requires. The backup screen's result is ignored.
     */
    private val backUpLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Reached through showTermsAccepted. Only the result code is passed on, not the returned data.
     */
    private val changePasswordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            presenter.onChangePasswordResult(result.resultCode)
        }

    /**
     * Reached through showFreeTrial, which opens the change-email flow.
     */
    private val changeEmailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            presenter.onChangeEmailResult(result.resultCode)
        }

    /**
     * Reached through onClosed, which opens the logout flow.
     */
    private val logoutLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            presenter.onLogoutResult(result.resultCode)
        }

    /**
     * Shared by the enable and disable two-factor launches in launchTwoFactorAuth.
     */
    private val twoFactorLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            presenter.onTwoFactorResult(result.resultCode)
        }

    /**
     * Resolved lazily on first use via requireContext and kept for the life of the fragment
     * instance, not per view. Used to grey out the logout item during sync.
     */
    private val inactiveColor by lazy {
        ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorInactive)
    }
    /**
     * Color restored on the logout item in showRestoreEmpty after a sync.
     */
    private val redColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.palette_red_dark)
    }
    /**
     * This icon and threeDotsIcon are swapped onto the right action-bar button by
     * startSyncAnimation and stopSyncAnimation.
     */
    private val syncIcon by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_sync)
    }
    private val threeDotsIcon by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_three_dots)
    }
    /**
     * Fallback text for the profile subtitle whenever a state method gets a null title or message.
     */
    private val profileSubtitle by lazy { getString(R.string.account_profile_subtitle) }
    /**
     * Spins the right action-bar button one full turn counter-clockwise. The target is set to the
     * current button each time the spin starts.
     */
    private val rotationAnimator by lazy {
        ObjectAnimator.ofFloat(binding.actionBar.actionBarCustomRightButton, "rotation", 0f, -360f)
    }

    /**
     * The same action string sets both the intent action and the TwoFactorAuthArgs. The launch
     * goes through twoFactorLauncher, so the result reaches presenter.onTwoFactorResult. Callers
     * pass either "actionTwoFactorEnable" or "actionTwoFactorDisable".
     */
    private fun launchTwoFactorAuth(action: String) {
        whenCreated {
            with(Intent(context, RequireTwoFactorAuthActivity::class.java)) {
                this.action = action
                val args = TwoFactorAuthArgs.Builder(action)
                val extras = args.build().toBundle()
                // Added to the bundle after the args are built, so the start-destination key goes
                // in the same extras as the args.
                extras.putString("startDestination", "plainTwoFactorAuthDestination")
                putExtras(extras)

                twoFactorLauncher.launch(this)
            }
        }
    }

    /**
     * Plain startActivity, not a launcher, so no result returns to this screen. Only
     * onPurchaseStarted calls it, for the NotLoggedIn state.
     */
    private fun openRegistration() {
        with(Intent(requireContext(), LoginActivity::class.java)) {
            action = "registrationFlowAction"
            val args =
                RegistrationFlowArgs.Builder(105, true, true)
                    .build()
            val extras = args.toBundle()
            putExtras(extras)
            startActivity(this)
        }
    }

    /**
     * Handles taps on the row and on the gap beside it. When enabled, flipping isChecked fires the
     * switch's checked-change listener, which reports to the presenter. When disabled, the switch
     * is left alone and the presenter shows the pro prompt.
     */
    private fun onSwitchToggled() {
        if (switchEnabled) {
            binding.syncKeysAndIdentitiesSwitch.isChecked = !binding.syncKeysAndIdentitiesSwitch.isChecked
        } else {
            presenter.onProFeatureClicked()
        }
    }

    /**
     * Null, empty or whitespace-only email selects the format without an email. Any other value is
     * passed as the second format argument.
     */
    private fun buildBillingAddress(email: String?): String {
        return if (email.isNullOrBlank()) {
            getString(R.string.billing_address_no_email, "https://account.example/")
        } else {
            getString(R.string.billing_address_with_email, "https://account.example/", email)
        }
    }

    /**
     * inTrialText is empty outside a trial. The result is trimmed, so any whitespace the format
     * places around an empty suffix does not show.
     */
    private fun formatTimeLeft(quantity: Int, unit: String, inTrial: Boolean): String {
        val inTrialText = if (inTrial) getString(R.string.in_trial_suffix) else ""
        return getString(R.string.subscription_time_left, quantity, unit, inTrialText).trim()
    }

    /**
     * Reports only the first positive unit, checked in the order days, hours, minutes. Example:
     * days 0, hours 5 gives quantity 5 with the hours plural. If all three are 0 or below, the
     * else branch returns early with the expired text, which is the trial variant when inTrial is
     * true. All three callers here pass true.
     */
    private fun buildExpireText(period: SubscriptionPeriod, inTrial: Boolean): String {
        val daysLeft = SubscriptionPeriodCalculator.days(period)
        val hoursLeft = SubscriptionPeriodCalculator.hours(period)
        val minutesLeft = SubscriptionPeriodCalculator.minutes(period)
        val (quantity, unit) = when {
            daysLeft > 0 -> daysLeft to resources.getQuantityString(R.plurals.expire_days_label, daysLeft)
            hoursLeft > 0 -> hoursLeft to resources.getQuantityString(R.plurals.expire_hours_label, hoursLeft)
            minutesLeft > 0 -> minutesLeft to resources.getQuantityString(R.plurals.expire_minutes_label, minutesLeft)
            else -> return if (inTrial) getString(R.string.trial_expired) else getString(R.string.expired)
        }
        return formatTimeLeft(quantity, unit, inTrial)
    }

    /**
     * Suspending, so it must run in a coroutine. initViews calls it inside its whenCreated block,
     * which therefore takes a suspend lambda.
     */
    private suspend fun checkSubscription() {
        if (billingManager.hasSubscription()) {
            presenter.onSubscriptionActive()
        } else {
            presenter.onSubscriptionInactive()
        }
    }

    /**
     * Sets the flag before unchecking the switch. The checked-change listener then sees
     * switchEnabled false and isChecked false and does nothing, so the presenter gets no sync-off
     * call. Enabling only sets the flag, and the checked state and upgrade icon stay as they were.
     */
    private fun setSwitchEnabled(enabled: Boolean) {
        switchEnabled = enabled
        if (!enabled) {
            binding.syncKeysAndIdentitiesSwitch.isChecked = false
            binding.syncKeysAndIdentitiesItem.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.upgrade_pro_icon),
                null
            )
        }
    }

    /**
     * The target is reset each time because the view, and so the button, may have been recreated
     * since the lazy animator was built. Each turn lasts 1000 ms and repeats until ended.
     */
    private fun startSyncAnimation() {
        whenCreated {
            binding.actionBar.actionBarCustomRightButton.setImageDrawable(syncIcon)
            rotationAnimator.target = binding.actionBar.actionBarCustomRightButton
            rotationAnimator.apply {
                repeatCount = ObjectAnimator.INFINITE
                duration = 1000
            }.start()
        }
    }

    /**
     * end() moves the rotation to its final -360°, which looks the same as 0°, before the
     * three-dots icon comes back.
     */
    private fun stopSyncAnimation() {
        whenCreated {
            rotationAnimator.end()
            binding.actionBar.actionBarCustomRightButton.setImageDrawable(threeDotsIcon)
        }
    }

    /**
     * When no installed activity resolves the VIEW intent, a dialog shows the URL as its message
     * instead of starting an activity.
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        } else {
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.message_could_not_open_browser)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    /**
     * The navigator is bound to the right button with this fragment as listener. Back and menu
     * clicks go to the presenter. onActionBarReady is called last, after the navigator exists and
     * the button is visible.
     */
    private fun setupActionBar() {
        whenCreated {
            navigator = AccountNavigator(binding.actionBar.actionBarCustomRightButton, this@AccountStartScreen)
            binding.actionBar.actionBarBackButton.setOnClickListener {
                presenter.onBackButtonClicked()
            }
            binding.actionBar.actionBarCustomRightButton.setOnClickListener {
                presenter.onMenuButtonClicked()
            }
            binding.actionBar.actionBarCustomRightButton.visibility = View.VISIBLE
            presenter.onActionBarReady()
        }
    }

    /**
     * The right action-bar button's listener is set in setupActionBar; showSyncInProgress replaces
     * it during a sync and showRestoreEmpty restores it. hideWelcome sets the verify-email
     * listener again.
     */
    private fun setupClickListeners() {
        binding.manageSubscriptionButton.setOnClickListener { presenter.onManageSubscriptionClicked() }
        binding.verifyEmailItem.setOnClickListener { presenter.onVerifyEmailClicked() }
        binding.change2faStateItem.setOnClickListener { presenter.onChangeTwoFactorClicked() }
        setupSwitchListeners()
        binding.changeEmailItem.setOnClickListener { presenter.onChangeEmailClicked() }
        binding.changePasswordItem.setOnClickListener { presenter.onChangePasswordClicked() }
        binding.devicesItem.setOnClickListener { presenter.onDevicesClicked() }
        binding.logoutItem.setOnClickListener { presenter.onLogoutClicked() }
        binding.upgradeButtonLayout.setOnClickListener { presenter.onUpgradeClicked() }
    }

    /**
     * Observes with viewLifecycleOwner, so the observer is dropped when the view is destroyed. A
     * null user type throws NullPointerException because of !!.
     */
    private fun observeUserType() {
        presenter.getUserTypeLiveData().observe(viewLifecycleOwner) { type ->
            presenter.onUserTypeChanged(type!!)
        }
    }

    /**
     * Row and gap taps go through onSwitchToggled. In the checked-change listener, a disabled
     * switch that becomes checked is set back to false. That re-enters the listener with isChecked
     * false, which does nothing, and then the pro prompt is shown.
     */
    private fun setupSwitchListeners() {
        binding.syncKeysClickableGap.setOnClickListener { onSwitchToggled() }
        binding.syncKeysAndIdentitiesItem.setOnClickListener { onSwitchToggled() }
        binding.syncKeysAndIdentitiesSwitch.setOnCheckedChangeListener { button, isChecked ->
            if (switchEnabled) {
                presenter.onSyncKeysCheckedChanged(isChecked)
            } else {
                if (isChecked) {
                    button.isChecked = false
                    presenter.onProFeatureClicked()
                }
            }
        }
    }

    /**
     * The callback is tied to this fragment's lifecycle, so back presses reach
     * presenter.onBackButtonClicked only while the fragment is at least started. onDetach also
     * removes it explicitly.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackButtonClicked()
        }.apply { isEnabled = true }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = AccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The animator is cancelled and loses its target so it does not keep the old button. _binding
     * is cleared last, after super, and any later binding read throws.
     */
    override fun onDestroyView() {
        navigator?.release()
        rotationAnimator.cancel()
        rotationAnimator.target = null
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /**
     * Starts the two-factor disable flow. The result returns through twoFactorLauncher.
     */
    override fun hideLoadingDialog() {
        whenCreated { launchTwoFactorAuth("actionTwoFactorDisable") }
    }

    /**
     * Forwards straight to presenter.onChangeEmailClicked.
     */
    override fun onSyncRequested() {
        whenCreated { presenter.onChangeEmailClicked() }
    }

    /**
     * Shows the two-factor item with the enable-2FA text and tells the navigator it appeared.
     */
    override fun showRestorePurchases() {
        whenCreated {
            binding.change2faStateItem.visibility = View.VISIBLE
            binding.change2faStateItem.text = getString(R.string.account_enable_2fa)
            navigator?.onEnableTwoFactorShown()
        }
    }

    override fun showPricing() {
        whenCreated { OnboardingActivity.start(requireActivity(), 105) }
    }

    /**
     * Asks whether to send a verification email. Yes hands the dialog to the presenter without
     * dismissing it, and showDialog dismisses a dialog passed back. No dismisses it here.
     */
    override fun showTrialExpired() {
        whenCreated {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.email_verification)
                .setMessage(R.string.send_email_dialog_message)
                .setPositiveButton(R.string.yes) { di, _ ->
                    presenter.onSendVerificationEmailConfirmed(di)
                }
                .setNegativeButton(R.string.no) { di, _ ->
                    di.dismiss()
                }
                .create().show()
        }
    }

    /**
     * Only asks the navigator to refresh.
     */
    override fun showRestoreDone() {
        whenCreated { navigator?.update() }
    }

    /**
     * The right button keeps a no-op listener so menu taps do nothing during a sync. Logout is
     * disabled and greyed. showRestoreEmpty undoes all three changes.
     */
    override fun showSyncInProgress() {
        whenCreated {
            startSyncAnimation()
            binding.actionBar.actionBarCustomRightButton.setOnClickListener { }
            binding.logoutItem.isEnabled = false
            binding.logoutItem.setTextColor(inactiveColor)
        }
    }

    /**
     * Education state: upgrade layout and one-line label shown, manage button and expiry hidden,
     * switch enabled. The drawable must be Animatable, or the cast throws ClassCastException; the
     * same holds in each state method below.
     */
    override fun showEducationSubscription(title: String?) {
        whenCreated {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.VISIBLE
            (binding.upgradeImage.drawable as Animatable).start()
            binding.oneLineSubscriptionInfoLabel.visibility = View.VISIBLE
            setSwitchEnabled(true)
            binding.profileSectionSubtitle.text = title ?: profileSubtitle
            binding.oneLineSubscriptionInfoLabel.text = getString(R.string.education_subscription_active)
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    /**
     * Shows the no-subscription-found snackbar and re-enables the restore button, which
     * onPurchaseStarted disabled.
     */
    override fun showOfferDetails() {
        whenCreated {
            view?.let {
                SnackbarBuilder.make(requireContext(), it, R.string.no_subscription_found_snackbar, 0)
                    .show()
            }
            binding.restoreSubscriptionButton.isEnabled = true
        }
    }

    /**
     * Same layout as showPurchaseSuccess. With a period, the expiry label shows buildExpireText in
     * trial mode. Without one, the label is cleared and hidden.
     */
    override fun showPriceChange(message: String?, period: SubscriptionPeriod?) {
        whenCreated {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.VISIBLE
            (binding.upgradeImage.drawable as Animatable).start()
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE
            setSwitchEnabled(true)
            binding.profileSectionSubtitle.text = message ?: profileSubtitle
            binding.restoreSubscriptionButton.visibility = View.VISIBLE
            if (period != null) {
                binding.expireInfoLabel.text = buildExpireText(period, true)
                binding.expireInfoLabel.visibility = View.VISIBLE
            } else {
                binding.expireInfoLabel.text = null
                binding.expireInfoLabel.visibility = View.GONE
            }
        }
    }

    override fun showPurchaseProgress() {
        // Unlike the other state methods, this one runs under whenStarted. It shows the
        // restore-error snackbar and re-enables the restore button.
        whenStarted {
            view?.let { SnackbarBuilder.make(requireContext(), it, R.string.error_restore_subscription, 0).show() }
            binding.restoreSubscriptionButton.isEnabled = true
        }
    }

    /**
     * Reverses showSyncInProgress: stops the spin, restores the menu listener and enables logout
     * in red again.
     */
    override fun showRestoreEmpty() {
        whenCreated {
            stopSyncAnimation()
            binding.actionBar.actionBarCustomRightButton.setOnClickListener { presenter.onMenuButtonClicked() }
            binding.logoutItem.isEnabled = true
            binding.logoutItem.setTextColor(redColor)
        }
    }

    /**
     * Starts the two-factor enable flow through the shared two-factor launcher.
     */
    override fun openEnableTwoFactor() {
        whenCreated { launchTwoFactorAuth("actionTwoFactorEnable") }
    }

    override fun showDialog(dialog: DialogInterface) {
        whenCreated { dialog.dismiss() }
    }

    /**
     * Hides both email items and tells the navigator that verify-email is gone. hideWelcome shows
     * them again.
     */
    override fun showSubscriptionExpired() {
        whenCreated {
            binding.verifyEmailItem.visibility = View.GONE
            binding.changeEmailItem.visibility = View.GONE
            navigator?.onVerifyEmailHidden()
        }
    }

    /**
     * The resource id goes in the same argument slot that showPricing fills.
     */
    override fun showErrorResource(message: Int) {
        whenCreated { OnboardingActivity.start(requireActivity(), message) }
    }

    /**
     * Same as showPriceChange: switch enabled, restore button shown, expiry from the period when
     * one is given.
     */
    override fun showPurchaseSuccess(message: String?, period: SubscriptionPeriod?) {
        whenCreated {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.VISIBLE
            (binding.upgradeImage.drawable as Animatable).start()
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE
            setSwitchEnabled(true)
            binding.profileSectionSubtitle.text = message ?: profileSubtitle
            binding.restoreSubscriptionButton.visibility = View.VISIBLE
            if (period != null) {
                binding.expireInfoLabel.text = buildExpireText(period, true)
                binding.expireInfoLabel.visibility = View.VISIBLE
            } else {
                binding.expireInfoLabel.text = null
                binding.expireInfoLabel.visibility = View.GONE
            }
        }
    }

    /**
     * code indexes the avatar resource array, so a value outside its range throws. The element is
     * cast to Int.
     */
    override fun showErrorMessageWithCode(code: Int, firstLetter: String) {
        whenCreated {
            binding.actionBar.userAvatarIcon.setActualImageResource(TeamOnlineWidget.getAvatarResIds()[code] as Int)
            binding.actionBar.firstLetter.text = firstLetter
            binding.actionBar.firstLetter.visibility = View.VISIBLE
        }
    }

    /**
     * enabled controls only visibility and the click listener. isEnabled is set true in both
     * cases, and a disabled call leaves any earlier listener in place.
     */
    override fun setPurchaseButtonEnabled(enabled: Boolean) {
        whenCreated {
            binding.restoreSubscriptionButton.visibility = if (enabled) View.VISIBLE else View.GONE
            binding.restoreSubscriptionButton.isEnabled = true
            if (enabled) binding.restoreSubscriptionButton.setOnClickListener { presenter.onRestoreSubscriptionClicked() }
        }
    }

    override fun setRestoreButtonEnabled(enabled: Boolean) {
        // The switch is checked only when both flags are true. A change fires the checked-change
        // listener, which reports to the presenter only while switchEnabled is true.
        whenCreated { binding.syncKeysAndIdentitiesSwitch.isChecked = enabled && switchEnabled }
    }

    /**
     * Hides both the manage button and the upgrade layout, yet still starts the upgrade drawable.
     * The code text becomes the subtitle.
     */
    override fun showPromoCode(code: String?) {
        whenCreated {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.GONE
            (binding.upgradeImage.drawable as Animatable).start()
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE
            setSwitchEnabled(true)
            binding.profileSectionSubtitle.text = code ?: profileSubtitle
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    override fun showPriceText(emailAsTitle: String) {
        whenCreated { binding.actionBar.actionBarTitle.text = emailAsTitle }
    }

    /**
     * Example: active false shows the manage button, hides the upgrade layout, stops its drawable
     * and disables the switch, which also unchecks it and adds the upgrade icon. Active true does
     * the reverse, but setSwitchEnabled(true) only sets the flag.
     */
    override fun showStatus(status: String?, active: Boolean) {
        whenCreated {
            binding.manageSubscriptionButton.visibility = if (active) View.GONE else View.VISIBLE
            binding.upgradeButtonLayout.visibility = if (active) View.VISIBLE else View.GONE
            (binding.upgradeImage.drawable as Animatable).apply {
                if (active) start() else stop()
            }
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE
            setSwitchEnabled(active)
            binding.profileSectionSubtitle.text = status ?: profileSubtitle
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    /**
     * Forwards to presenter.onSubscriptionSyncRequested.
     */
    override fun onSubscriptionSync() {
        whenCreated { presenter.onSubscriptionSyncRequested() }
    }

    /**
     * Opens the change-password flow. Its result goes to presenter.onChangePasswordResult.
     */
    override fun showTermsAccepted() {
        whenCreated {
            NavigationPopUpWhenLargeActivity.navigate(
                changePasswordLauncher,
                requireActivity(),
                NavigationPopUpWhenLargeActivity.NavigationDestination.ChangePasswordFlow
            )
        }
    }

    /**
     * Loading placeholder: hides every subscription control and stops the drawable. The switch
     * state is left as it was.
     */
    override fun showWelcome() {
        whenCreated {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.GONE
            (binding.upgradeImage.drawable as Animatable).stop()
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.visibility = View.GONE
            binding.profileSectionSubtitle.text = getString(R.string.loading_subscription_info)
        }
    }

    /**
     * Order matters: the navigator and listeners exist before the presenter reacts to the
     * subscription check and to user-type updates.
     */
    override fun initViews() {
        whenCreated {
            setupActionBar()
            setupClickListeners()
            checkSubscription()
            observeUserType()
        }
    }

    /**
     * Shows both email items, resets the verify-email text and listener, and tells the navigator.
     */
    override fun hideWelcome() {
        whenCreated {
            binding.verifyEmailItem.visibility = View.VISIBLE
            binding.changeEmailItem.visibility = View.VISIBLE
            binding.verifyEmailItem.text = getString(R.string.account_verify_email)
            navigator?.onVerifyEmailShown()
            binding.verifyEmailItem.setOnClickListener { presenter.onVerifyEmailClicked() }
        }
    }

    override fun openLink(uri: Uri?) {
        // Starts a VIEW intent for the given URI directly.
        whenCreated { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
    }

    /**
     * Shows the already-purchased snackbar and re-enables the restore button.
     */
    override fun showRestoreSuccess() {
        whenCreated {
            view?.let { SnackbarBuilder.make(requireContext(), it, R.string.subscription_purchased_already, 0).show() }
            binding.restoreSubscriptionButton.isEnabled = true
        }
    }

    /**
     * Same as showWarning, except the switch is disabled and the restore button is shown.
     */
    override fun showTitle(title: String?) {
        whenCreated {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.VISIBLE
            (binding.upgradeImage.drawable as Animatable).start()
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE
            setSwitchEnabled(false)
            binding.restoreSubscriptionButton.visibility = View.VISIBLE
            binding.profileSectionSubtitle.text = title ?: profileSubtitle
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    /**
     * The restore button is disabled first. It is enabled again only by later view calls such as
     * showOfferDetails, showPurchaseProgress, showRestoreSuccess or setPurchaseButtonEnabled.
     * Error and Cancelled both go to presenter.onRestoreFailed, and NotLoggedIn opens registration
     * instead of notifying the presenter.
     */
    override fun onPurchaseStarted() {
        whenCreated {
            binding.restoreSubscriptionButton.isEnabled = false
            when (billingManager.purchaseState()) {
                BillingManager.PurchaseState.Error, BillingManager.PurchaseState.Cancelled -> presenter.onRestoreFailed()
                BillingManager.PurchaseState.ActiveSubscription -> presenter.onPurchaseRestored()
                BillingManager.PurchaseState.Expired -> presenter.onPurchaseExpired()
                BillingManager.PurchaseState.NotLoggedIn -> openRegistration()
            }
        }
    }

    /**
     * Upgrade layout visible with its animation running, one-line label and expiry hidden, switch
     * enabled, title or fallback as subtitle.
     */
    override fun showWarning(title: String?) {
        whenCreated {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.VISIBLE
            (binding.upgradeImage.drawable as Animatable).start()
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE
            setSwitchEnabled(true)
            binding.profileSectionSubtitle.text = title ?: profileSubtitle
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    /**
     * Team-owner state: hides upgrade controls, shows the one-line label in the input text color
     * with the owner name, and enables the switch. It does the same as showTwoLineMessage.
     */
    override fun showPriceDetails(title: String?, ownerName: String) {
        whenCreated {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.GONE
            (binding.upgradeImage.drawable as Animatable).stop()
            binding.oneLineSubscriptionInfoLabel.visibility = View.VISIBLE
            binding.oneLineSubscriptionInfoLabel.setTextColor(
                ThemeUtils.resolveThemeColor(requireContext(), R.attr.inputFieldTextColor)
            )
            setSwitchEnabled(true)
            binding.profileSectionSubtitle.text = title ?: profileSubtitle
            binding.oneLineSubscriptionInfoLabel.text = getString(R.string.new_team_manager_info_format, ownerName)
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    /**
     * Writes its argument into the action-bar subtitle.
     */
    override fun showEmail(syncDate: String) {
        whenCreated { binding.actionBar.actionBarSubtitle.text = syncDate }
    }

    override fun showTwoLineMessage(title: String?, ownerName: String) {
        whenCreated {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.GONE
            (binding.upgradeImage.drawable as Animatable).stop()
            binding.oneLineSubscriptionInfoLabel.visibility = View.VISIBLE
            binding.oneLineSubscriptionInfoLabel.setTextColor(
                ThemeUtils.resolveThemeColor(requireContext(), R.attr.inputFieldTextColor)
            )
            setSwitchEnabled(true)
            binding.profileSectionSubtitle.text = title ?: profileSubtitle
            binding.oneLineSubscriptionInfoLabel.text = getString(R.string.new_team_manager_info_format, ownerName)
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    /**
     * Same layout as showEducationSubscription, with message or the fallback as subtitle.
     */
    override fun showEmailError(message: String?) {
        whenCreated {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.VISIBLE
            (binding.upgradeImage.drawable as Animatable).start()
            binding.oneLineSubscriptionInfoLabel.visibility = View.VISIBLE
            setSwitchEnabled(true)
            binding.profileSectionSubtitle.text = message ?: profileSubtitle
            binding.oneLineSubscriptionInfoLabel.text = getString(R.string.education_subscription_active)
            binding.expireInfoLabel.visibility = View.GONE
            binding.expireInfoLabel.text = null
        }
    }

    override fun onBackPressed() {
        // Finishes the whole hosting activity, not just this fragment.
        whenCreated { requireActivity().finish() }
    }

    /**
     * The address comes from buildBillingAddress, and openUrl handles devices with no browser.
     */
    override fun openBillingPage(email: String?) {
        whenCreated { openUrl(buildBillingAddress(email)) }
    }

    override fun showPeriod(infoSubtitle: String) {
        whenCreated { binding.actionBar.actionBarSubtitle.text = infoSubtitle }
    }

    /**
     * When there is no view, no snackbar is shown and nothing else happens.
     */
    override fun showMessageSnack(message: String) {
        whenCreated {
            view?.let { SnackbarBuilder.makeInfo(it.context, it, message, 0).show() }
        }
    }

    /**
     * Same expiry handling as showPriceChange, but the restore button's visibility is left
     * unchanged.
     */
    override fun showRenewal(title: String?, period: SubscriptionPeriod?) {
        whenCreated {
            binding.manageSubscriptionButton.visibility = View.GONE
            binding.upgradeButtonLayout.visibility = View.VISIBLE
            (binding.upgradeImage.drawable as Animatable).start()
            binding.oneLineSubscriptionInfoLabel.visibility = View.GONE
            setSwitchEnabled(true)
            binding.profileSectionSubtitle.text = title ?: profileSubtitle
            if (period != null) {
                binding.expireInfoLabel.text = buildExpireText(period, true)
                binding.expireInfoLabel.visibility = View.VISIBLE
            } else {
                binding.expireInfoLabel.text = null
                binding.expireInfoLabel.visibility = View.GONE
            }
        }
    }

    /**
     * Error snackbar built from the view's own context.
     */
    override fun showErrorMessage(errorMessage: String) {
        whenCreated {
            view?.let { SnackbarBuilder.makeError(it.context, it, errorMessage, 0).show() }
        }
    }

    /**
     * Opens the end-of-trial screen in account mode, tagged with the profile-screen premium
     * feature.
     */
    override fun onRestoreFinished() {
        whenCreated {
            EndOfTrialActivity.start(
                requireActivity(),
                EndOfTrialActivity.LaunchMode.Account,
                AvoEvents.PremiumFeature.PROFILE_SCREEN_GO_PREMIUM
            )
        }
    }

    /**
     * Opens the logout flow. Its result goes to presenter.onLogoutResult.
     */
    override fun onClosed() {
        whenCreated {
            NavigationPopUpWhenLargeActivity.navigate(
                logoutLauncher,
                requireActivity(),
                NavigationPopUpWhenLargeActivity.NavigationDestination.AccountLogoutFlow
            )
        }
    }

    /**
     * Opens the change-email flow. Its result goes to presenter.onChangeEmailResult.
     */
    override fun showFreeTrial() {
        whenCreated {
            NavigationPopUpWhenLargeActivity.navigate(
                changeEmailLauncher,
                requireActivity(),
                NavigationPopUpWhenLargeActivity.NavigationDestination.ChangeEmailFlow
            )
        }
    }

    /**
     * Hides the two-factor item and tells the navigator. showRestorePurchases shows it again.
     */
    override fun hideSpinner() {
        whenCreated {
            binding.change2faStateItem.visibility = View.GONE
            navigator?.onTwoFactorItemHidden()
        }
    }

    override fun showSubscriptionScreen() {
        // Forwards to presenter.onChangeTwoFactorClicked.
        whenCreated { presenter.onChangeTwoFactorClicked() }
    }

    /**
     * Opens the backup-and-sync-devices screen through backUpLauncher, whose result is ignored.
     */
    override fun showNotification() {
        whenCreated {
            with(Intent(activity, NavigationRouterActivity::class.java)) {
                action = "backUpAndSyncDevicesScreen"
                backUpLauncher.launch(this)
            }
        }
    }
}
