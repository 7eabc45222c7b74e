/*
 * Holds one immutable snapshot of a personal subscription: fourteen final fields set once by the
 * constructor and read back only through getters. The constructor refuses null for every reference
 * argument, which is what lets hashCode call hashCode on those fields without null checks. equals,
 * hashCode and toString all walk the fields in the same constructor order, so two instances are
 * equal exactly when every field matches. Dates and status stay plain strings and are never parsed
 * here.
 */
package account;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalSubscriptionResponseGrpc {
   private final boolean autoRenew;
   private final boolean cancelable;
   private final String createdAt;
   /**
    * Compared and hashed through its own equals and hashCode, so equality of two subscription
    * responses depends on how that class implements them.
    */
   private final CurrentPeriodResponseGrpc currentPeriod;
   /**
    * Included in equals and hashCode like every other field, so two snapshots that differ only in
    * this value compare unequal.
    */
   private final String now;
   private final String planType;
   private final String platform;
   private final boolean reactivatable;
   private final boolean refunded;
   private final boolean revokable;
   private final String status;
   private final String updatedAt;
   private final String validUntil;
   private final String verbosePlanName;

   /**
    * Argument order differs from field declaration order, so positional callers must follow this
    * signature, with planType first and now last. A null among the nine reference arguments throws
    * before any field is assigned, so no half-built instance can be observed.
    */
   public PersonalSubscriptionResponseGrpc(String planType, boolean refunded, boolean autoRenew, boolean revokable, boolean cancelable, boolean reactivatable, String verbosePlanName, String platform, String updatedAt, CurrentPeriodResponseGrpc currentPeriod, String validUntil, String createdAt, String status, String now) {
      Intrinsics.checkNotNullParameter(planType, "planType");
      Intrinsics.checkNotNullParameter(verbosePlanName, "verbosePlanName");
      Intrinsics.checkNotNullParameter(platform, "platform");
      Intrinsics.checkNotNullParameter(updatedAt, "updatedAt");
      Intrinsics.checkNotNullParameter(currentPeriod, "currentPeriod");
      Intrinsics.checkNotNullParameter(validUntil, "validUntil");
      Intrinsics.checkNotNullParameter(createdAt, "createdAt");
      Intrinsics.checkNotNullParameter(status, "status");
      Intrinsics.checkNotNullParameter(now, "now");
      this.planType = planType;
      this.refunded = refunded;
      this.autoRenew = autoRenew;
      this.revokable = revokable;
      this.cancelable = cancelable;
      this.reactivatable = reactivatable;
      this.verbosePlanName = verbosePlanName;
      this.platform = platform;
      this.updatedAt = updatedAt;
      this.currentPeriod = currentPeriod;
      this.validUntil = validUntil;
      this.createdAt = createdAt;
      this.status = status;
      this.now = now;
   }

   public final boolean getAutoRenew() {
      return this.autoRenew;
   }

   public final boolean getCancelable() {
      return this.cancelable;
   }

   public final String getCreatedAt() {
      return this.createdAt;
   }

   public final CurrentPeriodResponseGrpc getCurrentPeriod() {
      return this.currentPeriod;
   }

   public final String getNow() {
      return this.now;
   }

   public final String getPlanType() {
      return this.planType;
   }

   public final String getPlatform() {
      return this.platform;
   }

   public final boolean getReactivatable() {
      return this.reactivatable;
   }

   public final boolean getRefunded() {
      return this.refunded;
   }

   public final boolean getRevokable() {
      return this.revokable;
   }

   public final String getStatus() {
      return this.status;
   }

   public final String getUpdatedAt() {
      return this.updatedAt;
   }

   public final String getValidUntil() {
      return this.validUntil;
   }

   public final String getVerbosePlanName() {
      return this.verbosePlanName;
   }

   /**
    * Checks fields in constructor order and returns at the first mismatch; Intrinsics.areEqual is
    * a null-tolerant equals and booleans compare with !=. The class is final, so the instanceof
    * test is as strict as an exact class comparison.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PersonalSubscriptionResponseGrpc)) {
         return false;
      } else {
         PersonalSubscriptionResponseGrpc that = (PersonalSubscriptionResponseGrpc)other;
         if (!Intrinsics.areEqual(this.planType, that.planType)) {
            return false;
         } else if (this.refunded != that.refunded) {
            return false;
         } else if (this.autoRenew != that.autoRenew) {
            return false;
         } else if (this.revokable != that.revokable) {
            return false;
         } else if (this.cancelable != that.cancelable) {
            return false;
         } else if (this.reactivatable != that.reactivatable) {
            return false;
         } else if (!Intrinsics.areEqual(this.verbosePlanName, that.verbosePlanName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.platform, that.platform)) {
            return false;
         } else if (!Intrinsics.areEqual(this.updatedAt, that.updatedAt)) {
            return false;
         } else if (!Intrinsics.areEqual(this.currentPeriod, that.currentPeriod)) {
            return false;
         } else if (!Intrinsics.areEqual(this.validUntil, that.validUntil)) {
            return false;
         } else if (!Intrinsics.areEqual(this.createdAt, that.createdAt)) {
            return false;
         } else if (!Intrinsics.areEqual(this.status, that.status)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.now, that.now);
         }
      }
   }

   @Override
   public int hashCode() {
      // Cannot throw, because the constructor rejected a null planType; the same holds for the
      // other reference fields used below.
      int hash = this.planType.hashCode();
      int refunded = this.refunded ? 1 : 0;
      int autoRenew = this.autoRenew ? 1 : 0;
      int revokable = this.revokable ? 1 : 0;
      int cancelable = this.cancelable ? 1 : 0;
      int reactivatable = this.reactivatable ? 1 : 0;
      // Folds each field in as acc * 31 + fieldHash, booleans counting as 1 or 0, in the same
      // order as equals so equal instances hash equally; int overflow simply wraps. Example for
      // the first two terms: planType "a" hashes to 97, and refunded true gives 97 * 31 + 1 = 3008
      // before autoRenew is folded in.
      return ((((((((((((hash * 31 + refunded) * 31 + autoRenew) * 31 + revokable) * 31 + cancelable) * 31 + reactivatable) * 31 + this.verbosePlanName.hashCode()) * 31 + this.platform.hashCode()) * 31 + this.updatedAt.hashCode()) * 31 + this.currentPeriod.hashCode()) * 31 + this.validUntil.hashCode()) * 31 + this.createdAt.hashCode()) * 31 + this.status.hashCode()) * 31 + this.now.hashCode();
   }

   /**
    * Copies fields to locals, then appends name=value pairs in constructor order; booleans print
    * as true or false and currentPeriod is rendered through its own toString.
    */
   @Override
   public String toString() {
      String planType = this.planType;
      boolean refunded = this.refunded;
      boolean autoRenew = this.autoRenew;
      boolean revokable = this.revokable;
      boolean cancelable = this.cancelable;
      boolean reactivatable = this.reactivatable;
      String verbosePlanName = this.verbosePlanName;
      String platform = this.platform;
      String updatedAt = this.updatedAt;
      CurrentPeriodResponseGrpc currentPeriod = this.currentPeriod;
      String validUntil = this.validUntil;
      String createdAt = this.createdAt;
      String status = this.status;
      String now = this.now;
      StringBuilder builder = new StringBuilder("PersonalSubscriptionResponseGrpc(planType=");
      builder.append(planType);
      builder.append(", refunded=");
      builder.append(refunded);
      builder.append(", autoRenew=");
      builder.append(autoRenew);
      builder.append(", revokable=");
      builder.append(revokable);
      builder.append(", cancelable=");
      builder.append(cancelable);
      builder.append(", reactivatable=");
      builder.append(reactivatable);
      builder.append(", verbosePlanName=");
      builder.append(verbosePlanName);
      builder.append(", platform=");
      builder.append(platform);
      builder.append(", updatedAt=");
      builder.append(updatedAt);
      builder.append(", currentPeriod=");
      builder.append(currentPeriod);
      builder.append(", validUntil=");
      builder.append(validUntil);
      builder.append(", createdAt=");
      builder.append(createdAt);
      builder.append(", status=");
      builder.append(status);
      builder.append(", now=");
      builder.append(now);
      builder.append(")");
      return builder.toString();
   }
}
