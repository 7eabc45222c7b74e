package account;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Groups every account part from one bulk response; only accessObjects is required, and the rest
 * may be null.
 */
public final class BulkAccountResponse2 {
    private final List accessObjects;
    private final AccountResponse2 account;
    private final PersonalSubscriptionResponse2 personalSubscription;
    private final StudentResponse2 student;
    private final TeamResponse2 team;
    private final TeamSubscriptionResponse2 teamSubscription;
    private final TrialResponse2 trial;

    public BulkAccountResponse2(TrialResponse2 trial, StudentResponse2 student, PersonalSubscriptionResponse2 personalSubscription, TeamSubscriptionResponse2 teamSubscription, AccountResponse2 account, TeamResponse2 team, List accessObjects) {
        Intrinsics.checkNotNullParameter(accessObjects, "accessObjects");
        this.trial = trial;
        this.student = student;
        this.personalSubscription = personalSubscription;
        this.teamSubscription = teamSubscription;
        this.account = account;
        this.team = team;
        this.accessObjects = accessObjects;
    }

    public final List<AccessObjectResponse2> getAccessObjects() {
        return this.accessObjects;
    }

    public final AccountResponse2 getAccount() {
        return this.account;
    }

    public final PersonalSubscriptionResponse2 getPersonalSubscription() {
        return this.personalSubscription;
    }

    public final StudentResponse2 getStudent() {
        return this.student;
    }

    public final TeamResponse2 getTeam() {
        return this.team;
    }

    public final TeamSubscriptionResponse2 getTeamSubscription() {
        return this.teamSubscription;
    }

    public final TrialResponse2 getTrial() {
        return this.trial;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BulkAccountResponse2)) {
            return false;
        }
        BulkAccountResponse2 bulkAccountResponse2 = (BulkAccountResponse2) other;
        if (!Intrinsics.areEqual(this.trial, bulkAccountResponse2.trial)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.student, bulkAccountResponse2.student)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.personalSubscription, bulkAccountResponse2.personalSubscription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.teamSubscription, bulkAccountResponse2.teamSubscription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.account, bulkAccountResponse2.account)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.team, bulkAccountResponse2.team)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessObjects, bulkAccountResponse2.accessObjects)) {
            return false;
        }
        return true;
    }

    /**
     * Each nullable part adds 0 when absent; accessObjects is required and goes last with no null
     * check.
     */
    public int hashCode() {
        int i = 0;
        TrialResponse2 trialResponse2 = this.trial;
        int hashCode = (trialResponse2 == null ? 0 : trialResponse2.hashCode()) * 31;
        StudentResponse2 studentResponse2 = this.student;
        int hashCode2 = (hashCode + (studentResponse2 == null ? 0 : studentResponse2.hashCode())) * 31;
        PersonalSubscriptionResponse2 personalSubscriptionResponse2 = this.personalSubscription;
        int hashCode3 = (hashCode2 + (personalSubscriptionResponse2 == null ? 0 : personalSubscriptionResponse2.hashCode())) * 31;
        TeamSubscriptionResponse2 teamSubscriptionResponse2 = this.teamSubscription;
        int hashCode4 = (hashCode3 + (teamSubscriptionResponse2 == null ? 0 : teamSubscriptionResponse2.hashCode())) * 31;
        AccountResponse2 accountResponse2 = this.account;
        int hashCode5 = (hashCode4 + (accountResponse2 == null ? 0 : accountResponse2.hashCode())) * 31;
        TeamResponse2 teamResponse2 = this.team;
        if (teamResponse2 != null) {
            i = teamResponse2.hashCode();
        }
        // For example, with all parts null and an empty list, the result is the hash of the empty
        // list.
        return ((hashCode5 + i) * 31) + this.accessObjects.hashCode();
    }

    public String toString() {
        TrialResponse2 trialResponse2 = this.trial;
        StudentResponse2 studentResponse2 = this.student;
        PersonalSubscriptionResponse2 personalSubscriptionResponse2 = this.personalSubscription;
        TeamSubscriptionResponse2 teamSubscriptionResponse2 = this.teamSubscription;
        AccountResponse2 accountResponse2 = this.account;
        TeamResponse2 teamResponse2 = this.team;
        List list = this.accessObjects;
        return "BulkAccountResponseGrpc(trial=" + trialResponse2 + ", student=" + studentResponse2 + ", personalSubscription=" + personalSubscriptionResponse2 + ", teamSubscription=" + teamSubscriptionResponse2 + ", account=" + accountResponse2 + ", team=" + teamResponse2 + ", accessObjects=" + list + ')';
    }
}
