/*
 * Immutable bundle of account-related responses: trial, student, personal and team subscriptions,
 * account, team, and a list of access objects. Every component except the list may be null; the
 * list is required. equals, hashCode and toString use the constructor order, with trial first and
 * accessObjects last.
 */
package account;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BulkAccountResponseGrpc {
    /**
     * Declared without a type argument; the getter exposes it as a list of
     * AccessObjectResponseGrpc.
     */
    private final List accessObjects;
    private final AccountResponseGrpc account;
    private final PersonalSubscriptionResponseGrpc personalSubscription;
    private final StudentResponseGrpc student;
    private final TeamResponseGrpc team;
    private final TeamSubscriptionResponseGrpc teamSubscription;
    private final TrialResponseGrpc trial;

    public BulkAccountResponseGrpc(TrialResponseGrpc trial, StudentResponseGrpc student, PersonalSubscriptionResponseGrpc personalSubscription, TeamSubscriptionResponseGrpc teamSubscription, AccountResponseGrpc account, TeamResponseGrpc team, List accessObjects) {
        // A null list throws here; an empty list is accepted.
        Intrinsics.checkNotNullParameter(accessObjects, "accessObjects");
        this.trial = trial;
        this.student = student;
        this.personalSubscription = personalSubscription;
        this.teamSubscription = teamSubscription;
        this.account = account;
        this.team = team;
        // Keeps the caller's list reference as it is, so later changes to that list show through
        // the getter, equals and hashCode.
        this.accessObjects = accessObjects;
    }

    public final List<AccessObjectResponseGrpc> getAccessObjects() {
        return this.accessObjects;
    }

    public final AccountResponseGrpc getAccount() {
        return this.account;
    }

    public final PersonalSubscriptionResponseGrpc getPersonalSubscription() {
        return this.personalSubscription;
    }

    public final StudentResponseGrpc getStudent() {
        return this.student;
    }

    public final TeamResponseGrpc getTeam() {
        return this.team;
    }

    public final TeamSubscriptionResponseGrpc getTeamSubscription() {
        return this.teamSubscription;
    }

    public final TrialResponseGrpc getTrial() {
        return this.trial;
    }

    /**
     * Nested objects are compared with areEqual, so two nulls match. The list is compared through
     * its own equals, which for List means element by element, in order.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BulkAccountResponseGrpc)) {
            return false;
        }
        BulkAccountResponseGrpc bulkAccountResponseGrpc = (BulkAccountResponseGrpc) other;
        if (!Intrinsics.areEqual(this.trial, bulkAccountResponseGrpc.trial)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.student, bulkAccountResponseGrpc.student)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.personalSubscription, bulkAccountResponseGrpc.personalSubscription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.teamSubscription, bulkAccountResponseGrpc.teamSubscription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.account, bulkAccountResponseGrpc.account)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.team, bulkAccountResponseGrpc.team)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessObjects, bulkAccountResponseGrpc.accessObjects)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int i = 0;
        TrialResponseGrpc trialResponseGrpc = this.trial;
        // Null components count as 0. With all six components null and an empty list, the result
        // is 0 * 31 + 1 = 1, since an empty list hashes to 1.
        int hashCode = (trialResponseGrpc == null ? 0 : trialResponseGrpc.hashCode()) * 31;
        StudentResponseGrpc studentResponseGrpc = this.student;
        int hashCode2 = (hashCode + (studentResponseGrpc == null ? 0 : studentResponseGrpc.hashCode())) * 31;
        PersonalSubscriptionResponseGrpc personalSubscriptionResponseGrpc = this.personalSubscription;
        int hashCode3 = (hashCode2 + (personalSubscriptionResponseGrpc == null ? 0 : personalSubscriptionResponseGrpc.hashCode())) * 31;
        TeamSubscriptionResponseGrpc teamSubscriptionResponseGrpc = this.teamSubscription;
        int hashCode4 = (hashCode3 + (teamSubscriptionResponseGrpc == null ? 0 : teamSubscriptionResponseGrpc.hashCode())) * 31;
        AccountResponseGrpc accountResponseGrpc = this.account;
        int hashCode5 = (hashCode4 + (accountResponseGrpc == null ? 0 : accountResponseGrpc.hashCode())) * 31;
        TeamResponseGrpc teamResponseGrpc = this.team;
        if (teamResponseGrpc != null) {
            i = teamResponseGrpc.hashCode();
        }
        return ((hashCode5 + i) * 31) + this.accessObjects.hashCode();
    }

    /**
     * The locals are the fields read once each; the output shows each component's own toString, or
     * null.
     */
    public String toString() {
        TrialResponseGrpc trialResponseGrpc = this.trial;
        StudentResponseGrpc studentResponseGrpc = this.student;
        PersonalSubscriptionResponseGrpc personalSubscriptionResponseGrpc = this.personalSubscription;
        TeamSubscriptionResponseGrpc teamSubscriptionResponseGrpc = this.teamSubscription;
        AccountResponseGrpc accountResponseGrpc = this.account;
        TeamResponseGrpc teamResponseGrpc = this.team;
        List list = this.accessObjects;
        return "BulkAccountResponseGrpc(trial=" + trialResponseGrpc + ", student=" + studentResponseGrpc + ", personalSubscription=" + personalSubscriptionResponseGrpc + ", teamSubscription=" + teamSubscriptionResponseGrpc + ", account=" + accountResponseGrpc + ", team=" + teamResponseGrpc + ", accessObjects=" + list + ')';
    }
}
