/*
 * Immutable holder for a trial record: an active flag, validUntil and createdAt strings, an
 * optional downgradedFrom and a trialType. equals, hashCode and toString cover all five fields,
 * with downgradedFrom the only one allowed to be null.
 */
package account;

import kotlin.jvm.internal.Intrinsics;

public final class TrialResponseGrpc {
   private final boolean isActive;
   private final String validUntil;
   private final String createdAt;
   /**
    * Nullable: it is not checked in the constructor, and the methods below handle null.
    */
   private final String downgradedFrom;
   private final String trialType;

   /**
    * validUntil, createdAt and trialType throw NullPointerException when null; downgradedFrom is
    * accepted as null.
    */
   public TrialResponseGrpc(boolean isActive, String validUntil, String createdAt, String downgradedFrom, String trialType) {
      Intrinsics.checkNotNullParameter(validUntil, "validUntil");
      Intrinsics.checkNotNullParameter(createdAt, "createdAt");
      Intrinsics.checkNotNullParameter(trialType, "trialType");
      this.isActive = isActive;
      this.validUntil = validUntil;
      this.createdAt = createdAt;
      this.downgradedFrom = downgradedFrom;
      this.trialType = trialType;
   }

   public final String getCreatedAt() {
      return this.createdAt;
   }

   public final String getDowngradedFrom() {
      return this.downgradedFrom;
   }

   public final String getTrialType() {
      return this.trialType;
   }

   public final String getValidUntil() {
      return this.validUntil;
   }

   public final boolean isActive() {
      return this.isActive;
   }

   /**
    * areEqual treats two null downgradedFrom values as equal, and a null and a non-null value as
    * different.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TrialResponseGrpc)) {
         return false;
      } else {
         TrialResponseGrpc that = (TrialResponseGrpc)other;
         if (this.isActive != that.isActive) {
            return false;
         } else if (!Intrinsics.areEqual(this.validUntil, that.validUntil)) {
            return false;
         } else if (!Intrinsics.areEqual(this.createdAt, that.createdAt)) {
            return false;
         } else if (!Intrinsics.areEqual(this.downgradedFrom, that.downgradedFrom)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.trialType, that.trialType);
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the fields with factor 31. A null downgradedFrom adds 0, so it hashes like any value
      // whose hashCode is 0.
      int activeHash = this.isActive ? 1 : 0;
      int result = ((activeHash * 31 + this.validUntil.hashCode()) * 31 + this.createdAt.hashCode()) * 31;
      int downgradedHash;
      if (this.downgradedFrom == null) {
         downgradedHash = 0;
      } else {
         downgradedHash = this.downgradedFrom.hashCode();
      }

      return (result + downgradedHash) * 31 + this.trialType.hashCode();
   }

   @Override
   public String toString() {
      // A null downgradedFrom is printed as the text "null" by string concatenation.
      return "TrialResponseGrpc(isActive="
         + this.isActive
         + ", validUntil="
         + this.validUntil
         + ", createdAt="
         + this.createdAt
         + ", downgradedFrom="
         + this.downgradedFrom
         + ", trialType="
         + this.trialType
         + ")";
   }
}
