package com.server.auditor.ssh.client.models

/**
 * Why the account's plan ran out, as the server names it in "expired_screen_type": the end-of-trial
 * screen and the sync setup read it. A team owner's trial types say whether the team had members and
 * shared groups.
 */
sealed class ExpiredSubscriptionScreenType {
    object ExpiredGitHubStudent : ExpiredSubscriptionScreenType()
    object ExpiredGitHubTeacher : ExpiredSubscriptionScreenType()
    object ExpiredTeamOwner : ExpiredSubscriptionScreenType()
    object ExpiredProPaid : ExpiredSubscriptionScreenType()
    object ExpiredTeamMember : ExpiredSubscriptionScreenType()
    object ExpiredProTrial : ExpiredSubscriptionScreenType()
    object TeamTrialOwnerAwaitingDowngrade : ExpiredSubscriptionScreenType()
    object UndefinedType : ExpiredSubscriptionScreenType()
    data class ExpiredProPaidAndTrialTeamOwner(val hasMembers: Boolean, val hasSharedGroups: Boolean) : ExpiredSubscriptionScreenType()
    data class ExpiredTrialTeamOwner(val hasMembers: Boolean, val hasSharedGroups: Boolean) : ExpiredSubscriptionScreenType()
}
