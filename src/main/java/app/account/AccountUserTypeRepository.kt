/*
 * Turns a billing-plan label stored in preferences into a UserType, filled in with the email and
 * subscription period of the first bulk access object, the stored team name and the stored billing
 * plan. There are two entry points: a LiveData that recomputes on every preference change, and a
 * suspend call that reads the preference once on the IO dispatcher. Both go through
 * computeUserType, which reads storage and preferences synchronously each time it runs. A label
 * with no matching branch, including an empty or missing one, resolves to UserType.Undefined.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.soldezo.TrialPromoStore
import app.ui.AppPreferences
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.interactors.BulkAccountAccessInteractor
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import com.server.auditor.ssh.client.models.SubscriptionPeriodCalculator
import com.server.auditor.ssh.client.models.UserType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository for [UserType] presentable thing resolution.
 */
class AccountUserTypeRepository(
    private val termiusStorage: TermiusStorage,
    private val liveSharedPreferences: AppPreferences,
    private val trialPromoShowedInteractor: TrialPromoStore,
    private val accountAccessObjectsInteractor: BulkAccountAccessInteractor
) {

    /**
     * LiveData that provides the user type resolved from the account user type stored in preferences.
     * It is updated whenever the stored account user type changes.
     */
    fun getUserTypeLiveData(): LiveData<UserType> {
        // Each emitted value, null or non-String values included, falls back to an empty string
        // and is run through the full computation, storage and access-object loads included.
        return liveSharedPreferences.observeString(ACCOUNT_USER_TYPE, "")
            .map { computeUserType(it as? String ?: "") }
    }

    /**
     * Returns the account user type resolved from the account user type stored in preferences.
     */
    suspend fun fetchUserType(): UserType {
        // The IO dispatcher is used because computeUserType reads storage and loads access objects
        // synchronously.
        return withContext(Dispatchers.IO) { computeUserType(getStoredUserType()) }
    }

    fun getStoredUserType(): String {
        // A missing key and a stored null both become an empty string, which computeUserType maps
        // to Undefined.
        return liveSharedPreferences.preferences.getString(ACCOUNT_USER_TYPE, "") ?: ""
    }

    private fun computeUserType(billingPlanId: String): UserType {
        val billingPlan = termiusStorage.getBillingPlan()
        // With no stored team name this becomes an empty string, so every team-bearing type gets
        // "" rather than null.
        val teamName = (termiusStorage.getTeamName() ?: ByteArray(0)).toString(Charsets.UTF_8)
        // Only the first access object counts. An empty list leaves both userName and
        // subscriptionPeriod null.
        val accessObject = accountAccessObjectsInteractor.loadBulkAccountAccessObjects().firstOrNull()
        val userName = accessObject?.email
        val subscriptionPeriod = accessObject?.subscription?.let {
            SubscriptionPeriod(it.startDate, it.endDate)
        }
        return when (billingPlanId) {
            "Trial" -> {
                // A trial with no team is a personal ProTrial that is not expired.
                if (!termiusStorage.hasTeam()) {
                    UserType.ProTrial(userName, false, subscriptionPeriod)
                } else {
                    val teamTrial = UserType.TeamTrialOwner(
                        userName, false, subscriptionPeriod, teamName
                    )

                    // The personal-subscription flag is read only for team trials. When it is
                    // false, the plain team trial is returned.
                    val hasPersonalSubscription = liveSharedPreferences.preferences
                        .getBoolean(KEY_ACCOUNT_HAS_PERSONAL_SUBSCRIPTION, false)

                    if (hasPersonalSubscription) {
                        // The Pro's boolean comes from whether the period is active right now.
                        // With no subscription, the Pro gets false and a null period.
                        val isWithTransferred = subscriptionPeriod?.let {
                            val isActiveSubscription =
                                SubscriptionPeriodCalculator.isPeriodActive(it)
                            UserType.Pro(userName, isActiveSubscription, subscriptionPeriod)
                        } ?: UserType.Pro(userName, false, null)

                        UserType.TeamTrialWithPro(teamTrial, isWithTransferred)
                    } else {
                        teamTrial
                    }
                }
            }
            "Trial expired" -> {
                // Once the trial promo has been shown, an expired trial drops to Starter. Until
                // then it stays an expired ProTrial.
                if (trialPromoShowedInteractor.isTrialPromoShowed()) {
                    UserType.Starter(userName)
                } else {
                    UserType.ProTrial(userName, true, subscriptionPeriod)
                }
            }
            "Team Trial owner expired" ->
                UserType.TeamTrialOwner(userName, true, subscriptionPeriod, teamName)
            "Premium" -> {
                when {
                    // The label alone is not enough here. The stored billing plan must equal
                    // "Premium Team Trial Expired" to produce the combined
                    // expired-team-trial-plus-Pro type.
                    billingPlan == "Premium Team Trial Expired" -> {
                        val teamTrialExpired = UserType.TeamTrialOwner(
                            userName, true, subscriptionPeriod, teamName
                        )

                        val isWithTransferred = subscriptionPeriod?.let {
                            val isActiveSubscription =
                                SubscriptionPeriodCalculator.isPeriodActive(it)
                            UserType.Pro(userName, isActiveSubscription, subscriptionPeriod)
                        } ?: UserType.Pro(userName, false, null)

                        UserType.TeamTrialWithPro(teamTrialExpired, isWithTransferred)
                    }
                    else -> {
                        // Any other billing plan, null included, gives a non-expired Pro.
                        UserType.Pro(userName, false, subscriptionPeriod)
                    }
                }
            }
            "Premium expired" -> {
                if (trialPromoShowedInteractor.isTrialPromoShowed()) {
                    UserType.Starter(userName)
                } else {
                    UserType.Pro(userName, true, subscriptionPeriod)
                }
            }
            "Free" -> UserType.Starter(userName)
            "Team owner" -> {
                // For the team labels below, only the billing plan "Business" picks the Business
                // variant. Any other plan, null included, picks the plain team type.
                when (billingPlan) {
                    "Business" -> {
                        UserType.BusinessTeamOwner(userName, false, subscriptionPeriod, teamName)
                    }
                    else -> {
                        UserType.TeamOwner(userName, false, subscriptionPeriod, teamName)
                    }
                }
            }
            "Team owner expired" -> {
                when (billingPlan) {
                    "Business" -> {
                        UserType.BusinessTeamOwner(userName, true, subscriptionPeriod, teamName)
                    }
                    else -> {
                        UserType.TeamOwner(userName, true, subscriptionPeriod, teamName)
                    }
                }
            }
            "Team member" -> {
                when (billingPlan) {
                    "Business" -> {
                        // Team member constructors take teamName before subscriptionPeriod, the
                        // reverse of the owner types.
                        UserType.BusinessTeamMember(userName, false, teamName, subscriptionPeriod)
                    }
                    else -> {
                        UserType.TeamMember(userName, false, teamName, subscriptionPeriod)
                    }
                }
            }
            "Team member expired" -> {
                when (billingPlan) {
                    "Business" -> {
                        UserType.BusinessTeamMember(userName, true, teamName, subscriptionPeriod)
                    }
                    else -> {
                        UserType.TeamMember(userName, true, teamName, subscriptionPeriod)
                    }
                }
            }
            "GitHub student" -> {
                UserType.GitHubStudent(userName, false, subscriptionPeriod, teamName)
            }
            "GitHub student expired" -> {
                UserType.GitHubStudent(userName, true, subscriptionPeriod, teamName)
            }
            "GitHub teacher" -> {
                UserType.GitHubTeacher(userName, false, subscriptionPeriod, teamName)
            }
            "GitHub teacher expired" -> {
                UserType.GitHubTeacher(userName, true, subscriptionPeriod, teamName)
            }
            else -> {
                // This branch covers unknown labels and the empty string produced for a missing
                // preference.
                UserType.Undefined
            }
        }
    }

    companion object {
        /**
         * Both the LiveData observer and the one-shot read use this preference key.
         */
        private const val ACCOUNT_USER_TYPE = "key_account_user_type"
        private const val KEY_ACCOUNT_HAS_PERSONAL_SUBSCRIPTION = "key_account_has_personal_subscription"
    }
}
