/*
 * Holds two optional promotion flags as nullable Boolean values, so each can be true, false or
 * absent, and gives them value equality, hashing and a text form.
 */
package account;

import kotlin.jvm.internal.Intrinsics;

public final class PromotionsResponseGrpc {
   private final Boolean hasDesktopDevice;
   private final Boolean upgradeToBusinessViaVaultsAvailable;

   public PromotionsResponseGrpc(Boolean hasDesktopDevice, Boolean upgradeToBusinessViaVaultsAvailable) {
      this.hasDesktopDevice = hasDesktopDevice;
      this.upgradeToBusinessViaVaultsAvailable = upgradeToBusinessViaVaultsAvailable;
   }

   public final Boolean getHasDesktopDevice() {
      return this.hasDesktopDevice;
   }

   public final Boolean getUpgradeToBusinessViaVaultsAvailable() {
      return this.upgradeToBusinessViaVaultsAvailable;
   }

   /**
    * Intrinsics.areEqual treats null as equal to null, so two instances with both flags absent are
    * equal.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PromotionsResponseGrpc)) {
         return false;
      } else {
         PromotionsResponseGrpc that = (PromotionsResponseGrpc)other;
         if (!Intrinsics.areEqual(this.hasDesktopDevice, that.hasDesktopDevice)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.upgradeToBusinessViaVaultsAvailable, that.upgradeToBusinessViaVaultsAvailable);
         }
      }
   }

   @Override
   public int hashCode() {
      Boolean value = this.hasDesktopDevice;
      int desktopHash;
      if (value == null) {
         desktopHash = 0;
      } else {
         desktopHash = value.hashCode();
      }

      value = this.upgradeToBusinessViaVaultsAvailable;
      int upgradeHash;
      if (value != null) {
         upgradeHash = value.hashCode();
      } else {
         upgradeHash = 0;
      }

      // An absent flag adds 0 and a present one adds Boolean.hashCode, which is 1231 for true and
      // 1237 for false; for example true and absent give 1231 * 31 + 0 = 38161.
      return desktopHash * 31 + upgradeHash;
   }

   @Override
   public String toString() {
      Boolean hasDesktopDevice = this.hasDesktopDevice;
      Boolean upgradeAvailable = this.upgradeToBusinessViaVaultsAvailable;
      // The label here is isUpgradeToBusinessViaVaultsAvailable while the field and getter lack
      // the is prefix, so anything reading this text must expect that label.
      return "PromotionsResponseGrpc(hasDesktopDevice=" + hasDesktopDevice + ", isUpgradeToBusinessViaVaultsAvailable=" + upgradeAvailable + ")";
   }
}
