/*
 * Immutable value for one onboarding page: resource ids for title, description and image, the
 * premium feature used as plan source, and an image flag. Equality, hashing and the string form
 * all cover the same five fields, so two instances built from equal arguments compare equal and
 * hash alike.
 */
package onboarding;

import app.analytics.AvoEvents;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingData {

    private final int title;
    private final int description;
    private final int imageResId;
    private final AvoEvents.PremiumFeature planSource;
    private final boolean isAttrImage;

    public OnboardingData(int titleResId, int descriptionResId, int imageResId, AvoEvents.PremiumFeature planSource, boolean isAttrImage) {
        // A null plan source throws here, so hashCode below never calls hashCode on null.
        Intrinsics.checkNotNullParameter(planSource, "planSource");
        this.title = titleResId;
        this.description = descriptionResId;
        this.imageResId = imageResId;
        this.planSource = planSource;
        this.isAttrImage = isAttrImage;
    }

    public final int getDescription() {
        return description;
    }

    public final int getImageResId() {
        return imageResId;
    }

    public final AvoEvents.PremiumFeature getPlanSource() {
        return planSource;
    }

    public final int getTitle() {
        return title;
    }

    public final boolean isAttrImage() {
        return isAttrImage;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnboardingData)) {
            return false;
        }
        OnboardingData that = (OnboardingData) other;
        if (title != that.title) {
            return false;
        }
        if (description != that.description) {
            return false;
        }
        if (imageResId != that.imageResId) {
            return false;
        }
        // The plan source is compared by identity, not with equals.
        if (planSource != that.planSource) {
            return false;
        }
        return isAttrImage == that.isAttrImage;
    }

    @Override
    public int hashCode() {
        int titleHash = Integer.hashCode(title);
        int descriptionHash = Integer.hashCode(description);
        int imageHash = Integer.hashCode(imageResId);
        int planSourceHash = planSource.hashCode();
        // The flag adds 1 when true and 0 when false.
        int attrHash = isAttrImage ? 1 : 0;
        // Folds the fields with multiplier 31, wrapping on int overflow; e.g. title 1, description
        // 2, image 3 gives (1*31+2)*31+3 = 1026, then 1026*31 = 31806 plus the plan source hash,
        // times 31, plus the flag.
        return ((((((titleHash * 31 + descriptionHash) * 31 + imageHash) * 31) + planSourceHash) * 31) + attrHash);
    }

    @Override
    public String toString() {
        return "OnboardingData(title=" + title + ", description=" + description + ", imageResId=" + imageResId + ", planSource=" + planSource + ", isAttrImage=" + isAttrImage + ")";
    }
}
