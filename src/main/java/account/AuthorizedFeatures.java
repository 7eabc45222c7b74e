/*
 * Immutable set of seven optional Boolean feature flags, each of which may be true, false or null.
 * Equality and hashing keep the three states distinct, so an unset flag never equals an explicit
 * false.
 */
package account;

import kotlin.jvm.internal.Intrinsics;

public final class AuthorizedFeatures {
    /**
     * Declaration order differs from constructor order, which is the order that equals, hashCode
     * and toString use.
     */
    private final Boolean eligibleForTrialExtend;
    private final Boolean generateMultiKeyPair;
    private final Boolean multipleVaults;
    private final Boolean showBell;
    private final Boolean showMultiKeyPromotion;
    private final Boolean showPresenceEffect;
    private final Boolean showCreateTeamPromotions;

    /**
     * All seven parameters are Boolean, so a call with two arguments swapped compiles and silently
     * moves a flag to the wrong field.
     */
    public AuthorizedFeatures(Boolean showCreateTeamPromotions, Boolean showBell, Boolean generateMultiKeyPair, Boolean showPresenceEffect, Boolean showMultiKeyPromotion, Boolean eligibleForTrialExtend, Boolean multipleVaults) {
        this.showCreateTeamPromotions = showCreateTeamPromotions;
        this.showBell = showBell;
        this.generateMultiKeyPair = generateMultiKeyPair;
        this.showPresenceEffect = showPresenceEffect;
        this.showMultiKeyPromotion = showMultiKeyPromotion;
        this.eligibleForTrialExtend = eligibleForTrialExtend;
        this.multipleVaults = multipleVaults;
    }

    public final Boolean getGenerateMultiKeyPair() {
        return this.generateMultiKeyPair;
    }

    public final Boolean getMultipleVaults() {
        return this.multipleVaults;
    }

    public final Boolean getShowBell() {
        return this.showBell;
    }

    public final Boolean getShowCreateTeamPromotions() {
        return this.showCreateTeamPromotions;
    }

    public final Boolean getShowMultiKeyPromotion() {
        return this.showMultiKeyPromotion;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuthorizedFeatures)) {
            return false;
        }
        AuthorizedFeatures authorizedFeatures = (AuthorizedFeatures) other;
        // areEqual treats null and null as equal but null and false as different, which keeps the
        // three flag states apart.
        if (!Intrinsics.areEqual(this.showCreateTeamPromotions, authorizedFeatures.showCreateTeamPromotions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.showBell, authorizedFeatures.showBell)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.generateMultiKeyPair, authorizedFeatures.generateMultiKeyPair)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.showPresenceEffect, authorizedFeatures.showPresenceEffect)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.showMultiKeyPromotion, authorizedFeatures.showMultiKeyPromotion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eligibleForTrialExtend, authorizedFeatures.eligibleForTrialExtend)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.multipleVaults, authorizedFeatures.multipleVaults)) {
            return false;
        }
        return true;
    }

    public final Boolean getShowPresenceEffect() {
        return this.showPresenceEffect;
    }

    public final Boolean getEligibleForTrialExtend() {
        return this.eligibleForTrialExtend;
    }

    public int hashCode() {
        // Boxed Boolean.hashCode gives 1231 for true and 1237 for false, and null counts as 0.
        // With only multipleVaults set to true the result is 1231; with only
        // eligibleForTrialExtend set to false it is 1237 * 31 = 38347.
        int result = (this.showCreateTeamPromotions == null ? 0 : this.showCreateTeamPromotions.hashCode()) * 31;
        int result2 = (result + (this.showBell == null ? 0 : this.showBell.hashCode())) * 31;
        int result3 = (result2 + (this.generateMultiKeyPair == null ? 0 : this.generateMultiKeyPair.hashCode())) * 31;
        int result4 = (result3 + (this.showPresenceEffect == null ? 0 : this.showPresenceEffect.hashCode())) * 31;
        int result5 = (result4 + (this.showMultiKeyPromotion == null ? 0 : this.showMultiKeyPromotion.hashCode())) * 31;
        int result6 = (result5 + (this.eligibleForTrialExtend == null ? 0 : this.eligibleForTrialExtend.hashCode())) * 31;
        return result6 + (this.multipleVaults == null ? 0 : this.multipleVaults.hashCode());
    }

    public String toString() {
        // The printed label and the isEligibleForTrialExtend key differ from the class and field
        // names, so log searches must use the strings written here.
        return "AuthorizedFeaturesResponseGrpc(showCreateTeamPromotions=" + this.showCreateTeamPromotions + ", showBell=" + this.showBell + ", generateMultiKeyPair=" + this.generateMultiKeyPair + ", showPresenceEffect=" + this.showPresenceEffect + ", showMultiKeyPromotion=" + this.showMultiKeyPromotion + ", isEligibleForTrialExtend=" + this.eligibleForTrialExtend + ", multipleVaults=" + this.multipleVaults + ')';
    }
}
