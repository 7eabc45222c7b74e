/*
 * Drives a debug panel in which each public action launches a coroutine in the presenter scope. An
 * action either changes a stored flag or mode, deletes or reloads synced data on the IO
 * dispatcher, or forwards a display command to the view state. Persisted values live in the
 * storage's insensitive key-value repository. onFirstViewAttach and attachView read them back to
 * seed the view. The save flag sits in the companion object, so every presenter instance shares
 * it, and attachView pushes it to the view.
 */
package com.server.auditor.ssh.client.debug

import androidx.core.content.edit
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.interactors.IntroductoryOfferInteractor
import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter
import app.di.KeyValueRepository
import app.di.ServiceLocator
import app.groups.SharingController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.MvpPresenter
import moxy.presenterScope
import app.soldezo.TrialPromoStore

class DebugPanelPresenter : MvpPresenter<KeyOptionsView>() {
    private val termiusStorage: TermiusStorage = TermiusStorage.getInstance()
    private val insensitiveKeyValueRepository: KeyValueRepository = termiusStorage.insensitiveKeyValueRepository
    /**
     * Tracks whether the trial promo was shown, backed by the insensitive key-value repository.
     */
    private val trialPromoStore: TrialPromoStore = TrialPromoStore(TermiusStorage.getInstance().insensitiveKeyValueRepository)
    private val introductoryOfferInteractor: IntroductoryOfferInteractor = IntroductoryOfferInteractor(termiusStorage)

    /**
     * Bundles the API and database adapters for groups, hosts, configs, identities, keys and
     * proxies so that clearData and loadKeyDetails can act on them in one call.
     */
    private val syncAdapters: SyncAdapters = SyncAdapters(
        ServiceLocator.getInstance().groupApiAdapter,
        ServiceLocator.getInstance().hostsApiAdapter,
        ServiceLocator.getInstance().sshConfigApiAdapter,
        ServiceLocator.getInstance().telnetConfigApiAdapter,
        ServiceLocator.getInstance().identityApiAdapter,
        ServiceLocator.getInstance().sshKeyApiAdapter,
        ServiceLocator.getInstance().sshConfigIdentityApiAdapter,
        ServiceLocator.getInstance().sharedSshConfigIdentityApiAdapter,
        ServiceLocator.getInstance().telnetConfigIdentityApiAdapter,
        ServiceLocator.getInstance().sharedTelnetConfigIdentityApiAdapter,
        ServiceLocator.getInstance().proxyApiAdapter,
        ServiceLocator.getInstance().groupDbAdapter,
        ServiceLocator.getInstance().hostsDbAdapter,
        ServiceLocator.getInstance().sshConfigDbAdapter,
        ServiceLocator.getInstance().telnetConfigDbAdapter,
        ServiceLocator.getInstance().identityDbAdapter,
        ServiceLocator.getInstance().sshKeyDbAdapter,
        ServiceLocator.getInstance().sshConfigIdentityDbAdapter,
        ServiceLocator.getInstance().sharedSshConfigIdentityDbAdapter,
        ServiceLocator.getInstance().telnetConfigIdentityDbAdapter,
        ServiceLocator.getInstance().sharedTelnetConfigIdentityDbAdapter,
        ServiceLocator.getInstance().proxyDbAdapter,
    )

    /**
     * Runs on every attach, not only the first, so identity, loading and save values are re-sent
     * whenever a view reattaches.
     */
    override fun attachView(view: KeyOptionsView) {
        super.attachView(view)
        // An absent key reads as false.
        val isEnabled = termiusStorage.insensitiveKeyValueRepository.getBoolean(WelcomeScreenPresenter.SOURCE_NAME, false)
        viewState.setIdentityEnabled(isEnabled)
        viewState.setLoadingVisible(introductoryOfferInteractor.isIntroductoryOfferNeeded())
        viewState.setSaveEnabled(saveEnabled)
    }

    /**
     * Only changes the shared companion flag; the view sees the new value on its next attach.
     */
    fun applySaveEnabled(isSaveEnabled: Boolean) {
        presenterScope.launch {
            setSaveEnabled(isSaveEnabled)
        }
    }

    /**
     * Deletion runs off the main thread, and the empty state is shown only after it returns; if
     * deleteAllData throws, the view is not updated.
     */
    fun clearData() {
        presenterScope.launch {
            withContext(Dispatchers.IO) {
                syncAdapters.deleteAllData()
            }
            viewState.showEmptyState()
        }
    }

    /**
     * Modes 0, 1 and 2 are the only values this presenter writes, through selectModeZero,
     * selectModeOne and selectModeTwo.
     */
    fun selectModeOne() {
        presenterScope.launch {
            termiusStorage.setMode(1)
        }
    }

    /**
     * Refreshes through the adapters on the IO dispatcher, then shows key details.
     */
    fun loadKeyDetails() {
        presenterScope.launch {
            withContext(Dispatchers.IO) {
                syncAdapters.refreshData()
            }
            viewState.showKeyDetails()
        }
    }

    fun selectModeTwo() {
        presenterScope.launch {
            termiusStorage.setMode(2)
        }
    }

    fun setIntroductoryOfferNeeded(isEnabled: Boolean) {
        presenterScope.launch {
            introductoryOfferInteractor.setIntroductoryOfferNeeded(isEnabled)
        }
    }

    fun selectModeZero() {
        presenterScope.launch {
            termiusStorage.setMode(0)
        }
    }

    /**
     * Passes true as the forced argument; reloadAllData passes false, and both show key details
     * once the reload returns.
     */
    fun reloadAllDataForced() {
        presenterScope.launch {
            withContext(Dispatchers.IO) {
                ServiceLocator.getInstance().syncServiceHelper.reloadAllData(true)
            }
            viewState.showKeyDetails()
        }
    }

    fun reloadAllData() {
        presenterScope.launch {
            withContext(Dispatchers.IO) {
                ServiceLocator.getInstance().syncServiceHelper.reloadAllData(false)
            }
            viewState.showKeyDetails()
        }
    }

    fun restartApplication() {
        presenterScope.launch {
            TermiusApplication.restart()
        }
    }

    fun notifySuccess() {
        presenterScope.launch {
            viewState.showSuccessMessage()
        }
    }

    fun showDetails() {
        presenterScope.launch {
            viewState.showKeyDetails()
        }
    }

    fun closePanel() {
        presenterScope.launch {
            viewState.close()
        }
    }

    fun showEmpty() {
        presenterScope.launch {
            viewState.showEmptyState()
        }
    }

    fun showNoKeysState() {
        presenterScope.launch {
            viewState.showNoKeys()
        }
    }

    /**
     * Writes the same key that attachView reads; the view is not told of the change here.
     */
    fun saveIdentityEnabled(isEnabled: Boolean) {
        presenterScope.launch {
            termiusStorage.insensitiveKeyValueRepository.edit {
                putBoolean(
                    WelcomeScreenPresenter.SOURCE_NAME, isEnabled
                )
            }
        }
    }

    fun setTrialPromoShowed(enabled: Boolean) {
        presenterScope.launch {
            // Skips the write when the stored state already matches the request.
            if (enabled == trialPromoStore.isTrialPromoShowed()) return@launch

            if (enabled) {
                trialPromoStore.markTrialPromoShown()
            } else {
                trialPromoStore.clearTrialPromoShown()
            }
        }
    }

    fun shareData() {
        presenterScope.launch {
            SharingController().share()
        }
    }

    /**
     * Removing the key makes later reads fall back to false and makes saveDataShared(false) a
     * no-op until true is saved again.
     */
    fun clearDataSharedFlag() {
        presenterScope.launch {
            insensitiveKeyValueRepository.edit {
                remove("was_data_shared")
            }
            viewState.setErrorVisible(false)
        }
    }

    /**
     * Writes storage and updates the checkbox only when the value differs from the stored one.
     */
    fun updateCheckbox(checked: Boolean) {
        presenterScope.launch {
            if (checked != termiusStorage.isEnterpriseSsoAuthentication()) {
                termiusStorage.setEnterpriseSsoAuthentication(checked)
                viewState.setCheckboxChecked(checked)
            }
        }
    }

    /**
     * Runs once per presenter, before attachView, seeding the initial state; the step index comes
     * from the stored theme id.
     */
    override fun onFirstViewAttach() {
        viewState.showDefaultState()
        viewState.setStepIndex(termiusStorage.themeId)
        val wasDataShared = insensitiveKeyValueRepository.getBoolean("was_data_shared", false)
        viewState.setErrorVisible(wasDataShared)
        viewState.setCheckboxChecked(termiusStorage.isEnterpriseSsoAuthentication())
        viewState.setDialogVisible(trialPromoStore.isTrialPromoShowed())
    }

    fun saveDataShared(wasShared: Boolean) {
        presenterScope.launch {
            // A false value is only written when the flag is already stored
            if (wasShared || insensitiveKeyValueRepository.contains("was_data_shared")) {
                insensitiveKeyValueRepository.edit { putBoolean("was_data_shared", wasShared) }
            }
        }
    }

    companion object {
        /**
         * Held in memory only and shared by all presenter instances; it starts as false in each
         * new process.
         */
        private var saveEnabled = false

        fun setSaveEnabled(enabled: Boolean) {
            saveEnabled = enabled
        }
    }

}
