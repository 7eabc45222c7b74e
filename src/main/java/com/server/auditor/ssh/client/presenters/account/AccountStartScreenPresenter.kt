package com.server.auditor.ssh.client.presenters.account

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.LiveData
import app.account.AccountUserTypeRepository
import app.di.ServiceLocator
import app.di.ServiceLocator2
import app.soldezo.TrialPromoStore
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.account.SubscriptionView
import com.server.auditor.ssh.client.interactors.BulkAccountAccessInteractor
import com.server.auditor.ssh.client.models.UserType
import com.server.auditor.ssh.client.navigation.account.lastSyncText
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver
import com.server.auditor.ssh.client.widget.TeamOnlineWidget
import java.util.Locale
import moxy.MvpPresenter

/**
 * The account screen (navigation/account/AccountStartScreen): the signed-in account as this device
 * stored it, its plan (the account's user type), whether its email is confirmed and two-factor
 * sign-in is on (the profile the account sync stored), the sync of keys and identities and the last
 * sync; its rows open the account's flows (change email or password, devices, two-factor, log out)
 * and the plans; the menu's "sync now" refreshes the account and syncs.
 */
class AccountStartScreenPresenter : MvpPresenter<SubscriptionView>() {

    private val storage = TermiusStorage.getInstance()
    private val syncServiceHelper = ServiceLocator.getInstance().syncServiceHelper
    private val userTypeRepository = AccountUserTypeRepository(
        storage,
        ServiceLocator2.syncRepository,
        TrialPromoStore(storage.getInsensitiveKeyValueRepository()),
        BulkAccountAccessInteractor(ServiceLocator2.syncRepository)
    )
    private val context get() = TermiusApplication.getAppContext()

    /** The end of a sync this screen started: the refreshed account is shown again. */
    private val syncListener = object : SyncCallbackResultReceiver() {
        override fun onServiceCallback(resultCode: Int, resultData: Bundle?) {
            if (resultData?.getString(SyncIntentService.BUNDLE_ACTION) == SyncIntentService.ACTION_FULL_SYNC) {
                viewState.showRestoreEmpty()
                showAccount()
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        syncServiceHelper.addListener(syncListener)
        viewState.initViews()
        viewState.showWelcome()
        showAccount()
    }

    override fun onDestroy() {
        syncServiceHelper.removeListener(syncListener)
        super.onDestroy()
    }

    fun getUserTypeLiveData(): LiveData<UserType> = userTypeRepository.getUserTypeLiveData()

    /** The account's email as the title, its avatar, the last sync, the email and two-factor rows. */
    private fun showAccount() {
        val email = storage.apiKey?.username ?: return
        viewState.showPriceText(email)
        viewState.showErrorMessageWithCode(
            Math.abs(email.length % TeamOnlineWidget.getAvatarResIds().size),
            email.take(1).uppercase(Locale.ROOT)
        )
        viewState.showEmail(lastSyncText(context))
        val profile = storage.userStore.user
        // Until the account sync stored a profile the email counts as confirmed.
        if (profile == null || profile.isEmailVerified) viewState.showSubscriptionExpired() else viewState.hideWelcome()
        if (profile?.isTwoFactorAuth == true) viewState.hideSpinner() else viewState.showRestorePurchases()
        if (storage.isSyncing) viewState.showSyncInProgress() else viewState.showRestoreEmpty()
    }

    fun onActionBarReady() {
        showAccount()
    }

    /** The plan section for the account's user type, then the sync switch as set. */
    fun onUserTypeChanged(type: UserType) {
        when (type) {
            is UserType.Starter -> viewState.showTitle(plan(R.string.account_plan_starter, false))
            is UserType.Pro -> if (type.isExpired) viewState.showStatus(plan(R.string.account_plan_pro, true), false)
                else viewState.showPromoCode(plan(R.string.account_plan_pro, false))
            is UserType.ProTrial -> if (type.isExpired) viewState.showStatus(plan(R.string.account_plan_pro_trial, true), false)
                else viewState.showPurchaseSuccess(plan(R.string.account_plan_pro_trial, false), type.subscriptionPeriod)
            is UserType.TeamOwner -> teamOwner(R.string.account_plan_team, type.isExpired)
            is UserType.BusinessTeamOwner -> teamOwner(R.string.account_plan_business, type.isExpired)
            is UserType.TeamTrialOwner -> teamOwner(R.string.account_plan_team_trial, type.isExpired)
            is UserType.TeamTrialWithPro -> teamOwner(R.string.account_plan_team_trial, type.teamTrialUserType.isExpired)
            is UserType.TeamMember -> viewState.showPriceDetails(plan(R.string.account_plan_team, type.isExpired), type.teamName)
            is UserType.BusinessTeamMember ->
                viewState.showTwoLineMessage(plan(R.string.account_plan_business, type.isExpired), type.teamName)
            is UserType.GitHubStudent -> viewState.showEducationSubscription(plan(R.string.account_plan_student, type.isExpired))
            is UserType.GitHubTeacher -> viewState.showEmailError(plan(R.string.account_plan_teacher, type.isExpired))
            else -> viewState.showWelcome()
        }
        viewState.setRestoreButtonEnabled(SyncServiceHelper.isIdentitySynced())
    }

    private fun teamOwner(name: Int, expired: Boolean) {
        if (expired) viewState.showStatus(plan(name, true), false) else viewState.showWarning(plan(name, false))
    }

    private fun plan(name: Int, expired: Boolean): String =
        if (expired) context.getString(R.string.account_plan_expired, context.getString(name)) else context.getString(name)

    /** A store subscription on this device: nothing to restore; none: its purchase may be restored. */
    fun onSubscriptionActive() {
        viewState.setPurchaseButtonEnabled(false)
    }

    fun onSubscriptionInactive() {
        viewState.setPurchaseButtonEnabled(true)
    }

    fun onRestoreSubscriptionClicked() {
        viewState.onPurchaseStarted()
    }

    fun onPurchaseRestored() {
        viewState.showRestoreSuccess()
        onSubscriptionSyncRequested()
    }

    fun onPurchaseExpired() {
        viewState.showPurchaseProgress()
    }

    fun onRestoreFailed() {
        viewState.showOfferDetails()
    }

    fun onSyncKeysCheckedChanged(checked: Boolean) {
        if (checked == SyncServiceHelper.isIdentitySynced()) return
        storage.getPreferences().edit()
            .putBoolean(context.getString(R.string.settings_key_sync_identities), checked).apply()
        syncServiceHelper.startFullSync()
    }

    /** The sync of keys and identities is a paid plan's: the plans. */
    fun onProFeatureClicked() {
        viewState.onRestoreFinished()
    }

    fun onUpgradeClicked() {
        viewState.showPricing()
    }

    fun onManageSubscriptionClicked() {
        viewState.openBillingPage(storage.apiKey?.username)
    }

    fun onVerifyEmailClicked() {
        viewState.showTrialExpired()
    }

    /** No request of the app sends the confirmation email again: the dialog closes. */
    fun onSendVerificationEmailConfirmed(dialog: DialogInterface) {
        viewState.showDialog(dialog)
    }

    fun onChangeTwoFactorClicked() {
        if (storage.userStore.user?.isTwoFactorAuth == true) viewState.hideLoadingDialog() else viewState.openEnableTwoFactor()
    }

    fun onTwoFactorResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) onSubscriptionSyncRequested()
    }

    fun onChangeEmailClicked() {
        viewState.showFreeTrial()
    }

    fun onChangeEmailResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            viewState.showMessageSnack(context.getString(R.string.account_email_changed))
            showAccount()
        }
    }

    fun onChangePasswordClicked() {
        viewState.showTermsAccepted()
    }

    fun onChangePasswordResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) showAccount()
    }

    fun onDevicesClicked() {
        viewState.showNotification()
    }

    fun onLogoutClicked() {
        viewState.onClosed()
    }

    /** Logged out: the account screen has nothing left to show. */
    fun onLogoutResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) viewState.onBackPressed()
    }

    fun onBackButtonClicked() {
        viewState.onBackPressed()
    }

    fun onMenuButtonClicked() {
        viewState.showRestoreDone()
    }

    /** The menu's "sync now": the account (plan, profile) is refreshed, then the vault synced. */
    fun onSubscriptionSyncRequested() {
        viewState.showSyncInProgress()
        syncServiceHelper.startProfileAndBulkSync()
    }
}
