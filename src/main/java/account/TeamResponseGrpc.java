/*
 * Immutable holder for a team record: ids, owner details, member and slot counts, name, a
 * two-factor flag, a permissions list and an encryptionSchema string. All eleven fields take part
 * in equals, hashCode and toString. ownerName is the only reference field that may be null, and
 * every other reference is checked at construction.
 */
package account;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TeamResponseGrpc {
   private final int id;
   private final String owner;
   private final String ownerName;
   private final int ownerId;
   private final boolean isOwner;
   private final int membersCount;
   private final int slotsCount;
   private final String name;
   private final boolean twoFactorAuth;
   /**
    * Raw List: element types are not checked anywhere in this class.
    */
   private final List teamPermissions;
   private final String encryptionSchema;

   /**
    * owner, name, teamPermissions and encryptionSchema throw NullPointerException when null;
    * ownerName is accepted as null. The list is kept as passed, so a caller that changes it later
    * also changes what the getter returns and the results of equals and hashCode.
    */
   public TeamResponseGrpc(int id, String owner, String ownerName, int ownerId, boolean isOwner, int membersCount, int slotsCount, String name, boolean twoFactorAuth, List teamPermissions, String encryptionSchema) {
      Intrinsics.checkNotNullParameter(owner, "owner");
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(teamPermissions, "teamPermissions");
      Intrinsics.checkNotNullParameter(encryptionSchema, "encryptionSchema");
      this.id = id;
      this.owner = owner;
      this.ownerName = ownerName;
      this.ownerId = ownerId;
      this.isOwner = isOwner;
      this.membersCount = membersCount;
      this.slotsCount = slotsCount;
      this.name = name;
      this.twoFactorAuth = twoFactorAuth;
      this.teamPermissions = teamPermissions;
      this.encryptionSchema = encryptionSchema;
   }

   public final int getId() {
      return this.id;
   }

   public final int getMembersCount() {
      return this.membersCount;
   }

   public final String getName() {
      return this.name;
   }

   public final String getOwner() {
      return this.owner;
   }

   public final int getOwnerId() {
      return this.ownerId;
   }

   /**
    * Compares all eleven fields in declaration order. areEqual makes a null ownerName equal only
    * to another null, and the permissions lists are compared by List equality, so element order
    * matters.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TeamResponseGrpc)) {
         return false;
      } else {
         TeamResponseGrpc that = (TeamResponseGrpc)other;
         if (this.id != that.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.owner, that.owner)) {
            return false;
         } else if (!Intrinsics.areEqual(this.ownerName, that.ownerName)) {
            return false;
         } else if (this.ownerId != that.ownerId) {
            return false;
         } else if (this.isOwner != that.isOwner) {
            return false;
         } else if (this.membersCount != that.membersCount) {
            return false;
         } else if (this.slotsCount != that.slotsCount) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else if (this.twoFactorAuth != that.twoFactorAuth) {
            return false;
         } else if (!Intrinsics.areEqual(this.teamPermissions, that.teamPermissions)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.encryptionSchema, that.encryptionSchema);
         }
      }
   }

   public final String getOwnerName() {
      return this.ownerName;
   }

   public final int getSlotsCount() {
      return this.slotsCount;
   }

   /**
    * Returns the stored raw list typed as List<String>, without copying or checking its elements.
    */
   public final List<String> getTeamPermissions() {
      return this.teamPermissions;
   }

   @Override
   public int hashCode() {
      // Integer.hashCode(x) is x itself. A null ownerName adds 0, and booleans add 1 or 0, before
      // each step multiplies by 31.
      int result = (Integer.hashCode(this.id) * 31 + this.owner.hashCode()) * 31;
      result = (result + (this.ownerName == null ? 0 : this.ownerName.hashCode())) * 31 + Integer.hashCode(this.ownerId);
      result = result * 31 + (this.isOwner ? 1 : 0);
      result = ((result * 31 + Integer.hashCode(this.membersCount)) * 31 + Integer.hashCode(this.slotsCount)) * 31 + this.name.hashCode();
      result = result * 31 + (this.twoFactorAuth ? 1 : 0);
      return (result * 31 + this.teamPermissions.hashCode()) * 31 + this.encryptionSchema.hashCode();
   }

   public final boolean isTwoFactorAuth() {
      return this.twoFactorAuth;
   }

   public final boolean isOwner() {
      return this.isOwner;
   }

   /**
    * Every field is printed; a null ownerName prints as "null" and the list uses its own toString.
    */
   @Override
   public String toString() {
      return "TeamResponseGrpc(id="
         + this.id
         + ", owner="
         + this.owner
         + ", ownerName="
         + this.ownerName
         + ", ownerId="
         + this.ownerId
         + ", isOwner="
         + this.isOwner
         + ", membersCount="
         + this.membersCount
         + ", slotsCount="
         + this.slotsCount
         + ", name="
         + this.name
         + ", twoFactorAuth="
         + this.twoFactorAuth
         + ", teamPermissions="
         + this.teamPermissions
         + ", encryptionSchema="
         + this.encryptionSchema
         + ")";
   }
}
