/*
 * Immutable account record of 24 values: ids, contact and profile strings, plan and type strings,
 * timestamps kept as strings, boolean flags, and nested feature, period and promotion objects.
 * Seven values are required and checked in the constructor, and every other reference may be null.
 * equals, hashCode and toString all walk the fields in constructor order. A new field must be
 * added to both equals and hashCode so that equal objects keep equal hashes.
 */
package account;

import kotlin.jvm.internal.Intrinsics;

public final class AccountResponseGrpc {
    /**
     * Fields are declared alphabetically, which differs from the constructor order; the
     * constructor order is the one the other methods follow.
     */
    private final String address;
    private final AuthorizedFeatures authorizedFeatures;
    private final String company;
    private final String countryCode;
    private final CurrentPeriodResponseGrpc currentPeriod;
    private final String email;
    private final String expiredScreenType;
    private final FeatureToggles featureToggles;
    private final String fullName;
    private final boolean hasSSO;
    /**
     * Primitive, so always present and compared with ==, unlike userId, which is boxed and may be
     * null.
     */
    private final int id;
    private final boolean isEmailConfirmed;
    private final boolean needToUpdateSubscription;
    private final String now;
    private final String planType;
    private final boolean proMode;
    private final PromotionsResponseGrpc promotions;
    private final String registeredAt;
    private final boolean team;
    private final String teamDisplayName;
    private final boolean twoFactorAuth;
    private final String updatedAt;
    private final Integer userId;
    private final String userType;

    /**
     * Parameters are positional and many share a type (five booleans in a row, then runs of
     * strings). Swapping two of them compiles without complaint and only shows up as wrong data.
     */
    public AccountResponseGrpc(int id, Integer userId, String email, boolean isEmailConfirmed, boolean needToUpdateSubscription, boolean proMode, boolean twoFactorAuth, boolean team, FeatureToggles featureToggles, AuthorizedFeatures authorizedFeatures, String expiredScreenType, String updatedAt, String registeredAt, String now, String planType, String userType, String countryCode, CurrentPeriodResponseGrpc currentPeriod, String fullName, String company, String address, String teamDisplayName, boolean hasSSO, PromotionsResponseGrpc promotions) {
        // Only email, featureToggles, updatedAt, registeredAt, now, planType and userType are
        // checked. A null in any of them throws before a field is set, and hashCode relies on
        // these seven being non-null.
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(featureToggles, "featureToggles");
        Intrinsics.checkNotNullParameter(updatedAt, "updatedAt");
        Intrinsics.checkNotNullParameter(registeredAt, "registeredAt");
        Intrinsics.checkNotNullParameter(now, "now");
        Intrinsics.checkNotNullParameter(planType, "planType");
        Intrinsics.checkNotNullParameter(userType, "userType");
        this.id = id;
        this.userId = userId;
        this.email = email;
        this.isEmailConfirmed = isEmailConfirmed;
        this.needToUpdateSubscription = needToUpdateSubscription;
        this.proMode = proMode;
        this.twoFactorAuth = twoFactorAuth;
        this.team = team;
        this.featureToggles = featureToggles;
        this.authorizedFeatures = authorizedFeatures;
        this.expiredScreenType = expiredScreenType;
        this.updatedAt = updatedAt;
        this.registeredAt = registeredAt;
        this.now = now;
        this.planType = planType;
        this.userType = userType;
        this.countryCode = countryCode;
        this.currentPeriod = currentPeriod;
        this.fullName = fullName;
        this.company = company;
        this.address = address;
        this.teamDisplayName = teamDisplayName;
        this.hasSSO = hasSSO;
        this.promotions = promotions;
    }

    public final String getAddress() {
        return this.address;
    }

    public final AuthorizedFeatures getAuthorizedFeatures() {
        return this.authorizedFeatures;
    }

    public final String getCompany() {
        return this.company;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final CurrentPeriodResponseGrpc getCurrentPeriod() {
        return this.currentPeriod;
    }

    /**
     * Compares every field: primitives with != and references with Intrinsics.areEqual, which
     * treats two nulls as equal and a null against a value as different. The first mismatch
     * returns false.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountResponseGrpc)) {
            return false;
        }
        AccountResponseGrpc accountResponseGrpc = (AccountResponseGrpc) other;
        if (this.id != accountResponseGrpc.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userId, accountResponseGrpc.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, accountResponseGrpc.email)) {
            return false;
        }
        if (this.isEmailConfirmed != accountResponseGrpc.isEmailConfirmed) {
            return false;
        }
        if (this.needToUpdateSubscription != accountResponseGrpc.needToUpdateSubscription) {
            return false;
        }
        if (this.proMode != accountResponseGrpc.proMode) {
            return false;
        }
        if (this.twoFactorAuth != accountResponseGrpc.twoFactorAuth) {
            return false;
        }
        if (this.team != accountResponseGrpc.team) {
            return false;
        }
        if (!Intrinsics.areEqual(this.featureToggles, accountResponseGrpc.featureToggles)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.authorizedFeatures, accountResponseGrpc.authorizedFeatures)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expiredScreenType, accountResponseGrpc.expiredScreenType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updatedAt, accountResponseGrpc.updatedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.registeredAt, accountResponseGrpc.registeredAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.now, accountResponseGrpc.now)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.planType, accountResponseGrpc.planType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userType, accountResponseGrpc.userType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.countryCode, accountResponseGrpc.countryCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentPeriod, accountResponseGrpc.currentPeriod)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fullName, accountResponseGrpc.fullName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.company, accountResponseGrpc.company)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, accountResponseGrpc.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.teamDisplayName, accountResponseGrpc.teamDisplayName)) {
            return false;
        }
        if (this.hasSSO != accountResponseGrpc.hasSSO) {
            return false;
        }
        if (!Intrinsics.areEqual(this.promotions, accountResponseGrpc.promotions)) {
            return false;
        }
        return true;
    }

    public final String getFullName() {
        return this.fullName;
    }

    public final String getEmail() {
        return this.email;
    }

    public final FeatureToggles getFeatureToggles() {
        return this.featureToggles;
    }

    public final String getExpiredScreenType() {
        return this.expiredScreenType;
    }

    public final int getId() {
        return this.id;
    }

    public final boolean isNeedToUpdateSubscription() {
        return this.needToUpdateSubscription;
    }

    public final String getNow() {
        return this.now;
    }

    public final String getPlanType() {
        return this.planType;
    }

    public final boolean isProMode() {
        return this.proMode;
    }

    public final PromotionsResponseGrpc getPromotions() {
        return this.promotions;
    }

    public final String getRegisteredAt() {
        return this.registeredAt;
    }

    public final boolean isTeam() {
        return this.team;
    }

    public final String getTeamDisplayName() {
        return this.teamDisplayName;
    }

    public final boolean isTwoFactorAuth() {
        return this.twoFactorAuth;
    }

    public final String getUpdatedAt() {
        return this.updatedAt;
    }

    /**
     * Boxed and may be null, whereas getId always returns a value.
     */
    public final Integer getUserId() {
        return this.userId;
    }

    public final String getUserType() {
        return this.userType;
    }

    public final boolean isEmailConfirmed() {
        return this.isEmailConfirmed;
    }

    /**
     * Read as a plain boolean, so it is never null and defaults to whatever the constructor was
     * given.
     */
    public final boolean getHasSSO() {
        return this.hasSSO;
    }

    @Override
    public int hashCode() {
        // booleans contribute 1 or 0
        int result = Integer.hashCode(this.id) * 31;
        // Each step adds the next value and multiplies by 31, with null references counting as 0.
        // For id 5, userId null and email "a", this gives 5 * 31 = 155, then (155 + 0) * 31 + 97 =
        // 4902, then 4902 * 31 = 151962. A true isEmailConfirmed then adds 1 before the next
        // multiply. Int arithmetic wraps on overflow, so large sums still give a repeatable
        // result.
        int result2 = ((result + (this.userId == null ? 0 : this.userId.hashCode())) * 31 + this.email.hashCode()) * 31;
        int result3 = (result2 + (this.isEmailConfirmed ? 1 : 0)) * 31;
        int result4 = (result3 + (this.needToUpdateSubscription ? 1 : 0)) * 31;
        int result5 = (result4 + (this.proMode ? 1 : 0)) * 31;
        int result6 = (result5 + (this.twoFactorAuth ? 1 : 0)) * 31;
        // featureToggles is required and hashed directly, while authorizedFeatures on the next
        // line is optional and falls back to 0.
        int result7 = ((result6 + (this.team ? 1 : 0)) * 31 + this.featureToggles.hashCode()) * 31;
        int result8 = (result7 + (this.authorizedFeatures == null ? 0 : this.authorizedFeatures.hashCode())) * 31;
        // The five required strings are hashed with no null check, in contrast to
        // expiredScreenType before them.
        int result9 = ((((((result8 + (this.expiredScreenType == null ? 0 : this.expiredScreenType.hashCode())) * 31
                + this.updatedAt.hashCode()) * 31 + this.registeredAt.hashCode()) * 31 + this.now.hashCode()) * 31
                + this.planType.hashCode()) * 31 + this.userType.hashCode()) * 31;
        int result10 = (result9 + (this.countryCode == null ? 0 : this.countryCode.hashCode())) * 31;
        int result11 = (result10 + (this.currentPeriod == null ? 0 : this.currentPeriod.hashCode())) * 31;
        int result12 = (result11 + (this.fullName == null ? 0 : this.fullName.hashCode())) * 31;
        int result13 = (result12 + (this.company == null ? 0 : this.company.hashCode())) * 31;
        int result14 = (result13 + (this.address == null ? 0 : this.address.hashCode())) * 31;
        int result15 = (result14 + (this.teamDisplayName == null ? 0 : this.teamDisplayName.hashCode())) * 31;
        int result16 = (result15 + (this.hasSSO ? 1 : 0)) * 31;
        // The last value, promotions, is added without a further multiply, so a null promotions
        // leaves the running total unchanged.
        return result16 + (this.promotions == null ? 0 : this.promotions.hashCode());
    }

    @Override
    public String toString() {
        // Prints every field in constructor order, including email, fullName and address, so a
        // logged instance carries those values as they are.
        return "AccountResponseGrpc(id=" + this.id + ", userId=" + this.userId + ", email=" + this.email + ", isEmailConfirmed=" + this.isEmailConfirmed + ", needToUpdateSubscription=" + this.needToUpdateSubscription + ", proMode=" + this.proMode + ", twoFactorAuth=" + this.twoFactorAuth + ", team=" + this.team + ", featureToggles=" + this.featureToggles + ", authorizedFeatures=" + this.authorizedFeatures + ", expiredScreenType=" + this.expiredScreenType + ", updatedAt=" + this.updatedAt + ", registeredAt=" + this.registeredAt + ", now=" + this.now + ", planType=" + this.planType + ", userType=" + this.userType + ", countryCode=" + this.countryCode + ", currentPeriod=" + this.currentPeriod + ", fullName=" + this.fullName + ", company=" + this.company + ", address=" + this.address + ", teamDisplayName=" + this.teamDisplayName + ", hasSSO=" + this.hasSSO + ", promotions=" + this.promotions + ')';
    }
}
