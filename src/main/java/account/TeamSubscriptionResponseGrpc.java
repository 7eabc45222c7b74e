/*
 * Immutable holder for a team subscription: a plan type, five capability flags, a plan name, a
 * platform, several date-like strings, a status and a nested CurrentPeriodResponseGrpc. All
 * fourteen fields feed equals, hashCode and toString in declaration order. Every reference field
 * is null-checked on construction, so nothing here ever holds null.
 */
package account;

import kotlin.jvm.internal.Intrinsics;

public final class TeamSubscriptionResponseGrpc {
   private final String planType;
   private final boolean refunded;
   private final boolean autoRenew;
   private final boolean revokable;
   private final boolean cancelable;
   private final boolean reactivatable;
   private final String verbosePlanName;
   private final String platform;
   private final String updatedAt;
   /**
    * Nested value; equality and hashing delegate to CurrentPeriodResponseGrpc's own equals and
    * hashCode.
    */
   private final CurrentPeriodResponseGrpc currentPeriod;
   private final String validUntil;
   private final String createdAt;
   private final String status;
   private final String now;

   /**
    * All nine reference parameters are null-checked, which is why hashCode below calls hashCode on
    * each without a guard.
    */
   public TeamSubscriptionResponseGrpc(
      String planType,
      boolean refunded,
      boolean autoRenew,
      boolean revokable,
      boolean cancelable,
      boolean reactivatable,
      String verbosePlanName,
      String platform,
      String updatedAt,
      CurrentPeriodResponseGrpc currentPeriod,
      String validUntil,
      String createdAt,
      String status,
      String now
   ) {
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

   public final boolean isAutoRenew() {
      return this.autoRenew;
   }

   public final boolean isCancelable() {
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

   /**
    * Returns false at the first field that differs. The nested currentPeriod compares only as
    * deeply as its own equals does.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TeamSubscriptionResponseGrpc)) {
         return false;
      } else {
         TeamSubscriptionResponseGrpc that = (TeamSubscriptionResponseGrpc)other;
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

   public final String getPlanType() {
      return this.planType;
   }

   public final String getPlatform() {
      return this.platform;
   }

   public final boolean isReactivatable() {
      return this.reactivatable;
   }

   @Override
   public int hashCode() {
      // The lines below are the usual fold result = result*31 + h(field), written out step by
      // step. For example, if planType hashed to 2 and all five flags were true, the result would
      // run 62, 63, 1953, 1954, ... up to 58212607 after reactivatable.
      int result = this.planType.hashCode() * 31;
      result = (result + (this.refunded ? 1 : 0)) * 31;
      result = (result + (this.autoRenew ? 1 : 0)) * 31;
      result = (result + (this.revokable ? 1 : 0)) * 31;
      result = (result + (this.cancelable ? 1 : 0)) * 31;
      // No multiplication here, because the next line applies the 31 before adding
      // verbosePlanName.
      result = result + (this.reactivatable ? 1 : 0);
      result = result * 31 + this.verbosePlanName.hashCode();
      result = result * 31 + this.platform.hashCode();
      result = result * 31 + this.updatedAt.hashCode();
      result = result * 31 + this.currentPeriod.hashCode();
      result = result * 31 + this.validUntil.hashCode();
      result = result * 31 + this.createdAt.hashCode();
      result = result * 31 + this.status.hashCode();
      return result * 31 + this.now.hashCode();
   }

   public final boolean isRefunded() {
      return this.refunded;
   }

   public final boolean isRevokable() {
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
    * Lists all fourteen fields; currentPeriod is printed through its own toString.
    */
   @Override
   public String toString() {
      return "TeamSubscriptionResponseGrpc(planType="
         + this.planType
         + ", refunded="
         + this.refunded
         + ", autoRenew="
         + this.autoRenew
         + ", revokable="
         + this.revokable
         + ", cancelable="
         + this.cancelable
         + ", reactivatable="
         + this.reactivatable
         + ", verbosePlanName="
         + this.verbosePlanName
         + ", platform="
         + this.platform
         + ", updatedAt="
         + this.updatedAt
         + ", currentPeriod="
         + this.currentPeriod
         + ", validUntil="
         + this.validUntil
         + ", createdAt="
         + this.createdAt
         + ", status="
         + this.status
         + ", now="
         + this.now
         + ")";
   }
}
