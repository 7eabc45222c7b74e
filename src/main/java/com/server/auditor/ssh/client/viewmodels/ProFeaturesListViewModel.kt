package com.server.auditor.ssh.client.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.account.AccountUserTypeRepository
import app.di.ServiceLocator2
import app.soldezo.TrialPromoStore
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.interactors.BulkAccountAccessInteractor
import com.server.auditor.ssh.client.models.UserType
import onboarding.OnboardingData
import sync3.OnboardingRepository

/**
 * The premium features list: the signed-in user's account type, and the premium features, each
 * described as the onboarding screen describes it.
 */
class ProFeaturesListViewModel : ViewModel() {

    private val termiusStorage = TermiusStorage.getInstance()
    private val onboardingRepository = OnboardingRepository()

    private val accountUserTypeRepository = AccountUserTypeRepository(
        termiusStorage,
        ServiceLocator2.syncRepository,
        TrialPromoStore(termiusStorage.insensitiveKeyValueRepository),
        BulkAccountAccessInteractor(ServiceLocator2.syncRepository)
    )

    val userTypeLiveData: LiveData<UserType> = accountUserTypeRepository.getUserTypeLiveData()

    val features: LiveData<List<OnboardingData>> = liveData {
        emit(FEATURE_POSITIONS.map { onboardingRepository.loadOnboardingItem(it) })
    }

    private companion object {
        /** The onboarding positions of the premium features, in the order the list shows them. */
        val FEATURE_POSITIONS = listOf(101, 103, 102, 107, 105, 112, 118, 124, 100, 119)
    }
}
