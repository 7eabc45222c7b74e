package com.server.auditor.ssh.client.models

/**
 * The kind of account the signed-in user has, as resolved from the stored account user type
 * (see AccountUserTypeRepository). An expired type keeps its kind with [isExpired] set.
 */
sealed class UserType {

    data class ProTrial(
        val userName: String?,
        val isExpired: Boolean,
        val subscriptionPeriod: SubscriptionPeriod?
    ) : UserType()

    data class Pro(
        val userName: String?,
        val isExpired: Boolean,
        val subscriptionPeriod: SubscriptionPeriod?
    ) : UserType()

    data class Starter(
        val userName: String?
    ) : UserType()

    data class TeamTrialOwner(
        val userName: String?,
        val isExpired: Boolean,
        val subscriptionPeriod: SubscriptionPeriod?,
        val teamName: String
    ) : UserType()

    /** A team trial owner who also holds a personal Pro subscription. */
    data class TeamTrialWithPro(
        val teamTrialUserType: TeamTrialOwner,
        val proUserType: Pro
    ) : UserType()

    data class TeamOwner(
        val userName: String?,
        val isExpired: Boolean,
        val subscriptionPeriod: SubscriptionPeriod?,
        val teamName: String
    ) : UserType()

    data class BusinessTeamOwner(
        val userName: String?,
        val isExpired: Boolean,
        val subscriptionPeriod: SubscriptionPeriod?,
        val teamName: String
    ) : UserType()

    data class TeamMember(
        val userName: String?,
        val isExpired: Boolean,
        val teamName: String,
        val subscriptionPeriod: SubscriptionPeriod?
    ) : UserType()

    data class BusinessTeamMember(
        val userName: String?,
        val isExpired: Boolean,
        val teamName: String,
        val subscriptionPeriod: SubscriptionPeriod?
    ) : UserType()

    data class GitHubStudent(
        val userName: String?,
        val isExpired: Boolean,
        val subscriptionPeriod: SubscriptionPeriod?,
        val teamName: String
    ) : UserType()

    data class GitHubTeacher(
        val userName: String?,
        val isExpired: Boolean,
        val subscriptionPeriod: SubscriptionPeriod?,
        val teamName: String
    ) : UserType()

    /** No account user type is stored, or one this app does not know. */
    data object Undefined : UserType()
}
