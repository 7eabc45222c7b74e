/*
 * Turns a subscription-expiry marker, stored as a string under the preference key
 * "expired_screen_type", into an ExpiredSubscriptionScreenType, either once through
 * getExpiredScreenType or as a LiveData stream through observeExpiredScreenType. Both paths end in
 * the same private switch, so they agree on any given string. An absent key, an empty string or an
 * unrecognised value yields UndefinedType, and isEmpty reads the same key.
 */
package app.soldezo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType;

import app.ui.AppPreferences;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExpiredScreenTypeStore {

    public static final Companion Companion = new Companion(null);
    public static final int STABLE;

    static {
        STABLE = 8;
    }

    private final AppPreferences preferences;

    public ExpiredScreenTypeStore(AppPreferences preferences) {
        Intrinsics.checkNotNullParameter(preferences, "liveSharedPreferences");
        this.preferences = preferences;
    }

    // Lets the local mapper class reach the private mapping.
    public static final ExpiredSubscriptionScreenType screenTypeFor(ExpiredScreenTypeStore store, String type) {
        return store.mapToScreenType(type);
    }

    public final ExpiredSubscriptionScreenType getExpiredScreenType() {
        return mapToScreenType(readExpiredScreenType());
    }

    public final LiveData<ExpiredSubscriptionScreenType> observeExpiredScreenType() {
        // The empty default means a missing key is emitted as "", which the mapper turns into
        // UndefinedType rather than null.
        LiveData screenTypeData = preferences.observeString("expired_screen_type", "");
        // Adapts the private mapping to the Function1 shape that Transformations.map takes;
        // super(1) declares that it takes one argument.
        class ScreenTypeMapper extends Lambda implements Function1 {
            ScreenTypeMapper() {
                super(1);
            }

            public final ExpiredSubscriptionScreenType map(String screenType) {
                ExpiredScreenTypeStore store = ExpiredScreenTypeStore.this;
                // Throws if the source emits null, so the observed string must never be null.
                Intrinsics.checkNotNull(screenType);
                return ExpiredScreenTypeStore.screenTypeFor(store, screenType);
            }

            @Override // kotlin.jvm.functions.Function1
            public Object invoke(Object obj) {
                return map((String) obj);
            }
        }
        // The mapper runs again on each string the source emits, and the result only emits while
        // it has an active observer.
        return Transformations.map(screenTypeData, new ScreenTypeMapper());
    }

    private final String readExpiredScreenType() {
        String string = preferences.getPreferences().getString("expired_screen_type", "");
        // getString can still return null if null was stored under the key; normalising to ""
        // keeps null out of the switch below.
        return string == null ? "" : string;
    }

    public final boolean isEmpty() {
        // True both when the key was never written and when an empty string was stored.
        return readExpiredScreenType().length() == 0;
    }

    private final ExpiredSubscriptionScreenType mapToScreenType(String type) {
        // Matching is exact and case-sensitive: "TRIAL" gives ExpiredProTrial, while "trial" or "
        // TRIAL" falls to default and gives UndefinedType.
        switch (type) {
            case "GITHUB_STUDENT":
                return ExpiredSubscriptionScreenType.ExpiredGitHubStudent.INSTANCE;
            case "GITHUB_TEACHER":
                return ExpiredSubscriptionScreenType.ExpiredGitHubTeacher.INSTANCE;
            case "TEAM_OWNER":
                return ExpiredSubscriptionScreenType.ExpiredTeamOwner.INSTANCE;
            case "PREMIUM":
                return ExpiredSubscriptionScreenType.ExpiredProPaid.INSTANCE;
            case "TEAM_MEMBER":
                return ExpiredSubscriptionScreenType.ExpiredTeamMember.INSTANCE;
            case "TRIAL":
                return ExpiredSubscriptionScreenType.ExpiredProTrial.INSTANCE;
            case "TEAM_TRIAL_OWNER_AWAITING_DOWNGRADE":
                return ExpiredSubscriptionScreenType.TeamTrialOwnerAwaitingDowngrade.INSTANCE;
            case "SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS":
                // Unlike the singleton cases, the team-owner variants build a fresh object per
                // call; the WITHOUT_MEMBERS_AND_SHARED_GROUPS keys pass false, false and the plain
                // keys pass true, true.
                return new ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner(false, false);
            case "SUBSCRIBED_TRIAL_TEAM_OWNER":
                return new ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner(true, true);
            case "TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS":
                return new ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner(false, false);
            case "TRIAL_TEAM_OWNER":
                return new ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner(true, true);
            default:
                return ExpiredSubscriptionScreenType.UndefinedType.INSTANCE;
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
