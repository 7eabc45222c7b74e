/*
 * Immutable holder for a student record: an active flag, validUntil and createdAt strings, and a
 * login. Equality, hashing and printing are based on all four values.
 */
package account;

import kotlin.jvm.internal.Intrinsics;

public final class StudentResponseGrpc {
   private final boolean active;
   private final String validUntil;
   private final String createdAt;
   private final String githubLogin;

   /**
    * The three strings are rejected when null, which lets hashCode call their hashCode without
    * guards.
    */
   public StudentResponseGrpc(boolean active, String validUntil, String createdAt, String githubLogin) {
      Intrinsics.checkNotNullParameter(validUntil, "validUntil");
      Intrinsics.checkNotNullParameter(createdAt, "createdAt");
      Intrinsics.checkNotNullParameter(githubLogin, "githubLogin");
      this.active = active;
      this.validUntil = validUntil;
      this.createdAt = createdAt;
      this.githubLogin = githubLogin;
   }

   public final String getCreatedAt() {
      return this.createdAt;
   }

   public final String getGithubLogin() {
      return this.githubLogin;
   }

   public final String getValidUntil() {
      return this.validUntil;
   }

   public final boolean isActive() {
      return this.active;
   }

   /**
    * Equal only when all four fields match; the strings are compared with areEqual, which compares
    * by equals.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StudentResponseGrpc)) {
         return false;
      } else {
         StudentResponseGrpc that = (StudentResponseGrpc)other;
         if (this.active != that.active) {
            return false;
         } else if (!Intrinsics.areEqual(this.validUntil, that.validUntil)) {
            return false;
         } else if (!Intrinsics.areEqual(this.createdAt, that.createdAt)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.githubLogin, that.githubLogin);
         }
      }
   }

   @Override
   public int hashCode() {
      // Fields are folded with factor 31 in declaration order. For example, active=false starts at
      // 0, giving (h(validUntil)*31 + h(createdAt))*31 + h(githubLogin), with int overflow
      // wrapping silently.
      int activeHash = this.active ? 1 : 0;
      return ((activeHash * 31 + this.validUntil.hashCode()) * 31 + this.createdAt.hashCode()) * 31 + this.githubLogin.hashCode();
   }

   @Override
   public String toString() {
      return "StudentResponseGrpc(isActive=" + this.active + ", validUntil=" + this.validUntil + ", createdAt=" + this.createdAt + ", githubLogin=" + this.githubLogin + ")";
   }
}
