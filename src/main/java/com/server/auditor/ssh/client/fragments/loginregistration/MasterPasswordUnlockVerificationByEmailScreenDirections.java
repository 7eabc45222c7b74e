/*
 * Builds the navigation request that leads to the two-factor code screen, carrying an email
 * authentication object and a hex-encoded password string. Callers go through the static factory,
 * which runs the private constructor; that constructor refuses a null for either value and stores
 * both in one string-keyed map. The navigation component then reads getActionId for the action to
 * follow and getArguments for a Bundle copied out of that map. equals, hashCode and toString all
 * read the same map through the typed getters, so the map is the single state every member shares.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import java.io.Serializable;
import java.util.HashMap;

public abstract class MasterPasswordUnlockVerificationByEmailScreenDirections {
  /**
   * The only way to get an instance, since the constructor is private; passing null for either
   * argument makes this call throw IllegalArgumentException instead of returning.
   */
  public static ActionMasterPasswordUnlockVerificationByEmailScreenToMasterPasswordRequireTwoFactorCode actionMasterPasswordUnlockVerificationByEmailScreenToMasterPasswordRequireTwoFactorCode(
      EmailAuthentication emailAuthentication, String encodedPasswordHex) {
    return new ActionMasterPasswordUnlockVerificationByEmailScreenToMasterPasswordRequireTwoFactorCode(emailAuthentication, encodedPasswordHex);
  }

  public static class ActionMasterPasswordUnlockVerificationByEmailScreenToMasterPasswordRequireTwoFactorCode implements NavDirections {
    /**
     * Raw map from argument name to value; the same key strings are written here and read back by
     * getArguments, the getters and equals, so a key renamed in only some places would make the
     * getters return null.
     */
    private final HashMap arguments = new HashMap();

    private ActionMasterPasswordUnlockVerificationByEmailScreenToMasterPasswordRequireTwoFactorCode(
        EmailAuthentication emailAuthentication, String encodedPasswordHex) {
      // Each value is refused when null, so on any constructed instance both getters return
      // non-null values.
      if (emailAuthentication == null) {
        throw new IllegalArgumentException("Argument \"emailAuthentication\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("emailAuthentication", emailAuthentication);
      if (encodedPasswordHex == null) {
        throw new IllegalArgumentException("Argument \"encodedPasswordHex\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("encodedPasswordHex", encodedPasswordHex);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // The containsKey guard skips absent keys, but after construction both keys are always
      // present, so both are always copied.
      if (arguments.containsKey("emailAuthentication")) {
        EmailAuthentication emailAuthentication = (EmailAuthentication) arguments.get("emailAuthentication");
        // Chooses how to store the object from its declared class at run time: Parcelable wins
        // over Serializable, and a null value also takes the Parcelable branch; if the class is
        // neither, every call to getArguments throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(EmailAuthentication.class) || emailAuthentication == null) {
          __outArguments.putParcelable("emailAuthentication", Parcelable.class.cast(emailAuthentication));
        } else if (Serializable.class.isAssignableFrom(EmailAuthentication.class)) {
          __outArguments.putSerializable("emailAuthentication", Serializable.class.cast(emailAuthentication));
        } else {
          throw new UnsupportedOperationException(EmailAuthentication.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("encodedPasswordHex")) {
        String encodedPasswordHex = (String) arguments.get("encodedPasswordHex");
        __outArguments.putString("encodedPasswordHex", encodedPasswordHex);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action; the same id is compared in equals and folded into
      // hashCode.
      return R.id.action_masterPasswordUnlockVerificationByEmailScreen_to_masterPasswordRequireTwoFactorCode;
    }

    @SuppressWarnings("unchecked")
    public EmailAuthentication getEmailAuthentication() {
      return (EmailAuthentication) arguments.get("emailAuthentication");
    }

    @SuppressWarnings("unchecked")
    public String getEncodedPasswordHex() {
      return (String) arguments.get("encodedPasswordHex");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMasterPasswordUnlockVerificationByEmailScreenToMasterPasswordRequireTwoFactorCode that = (ActionMasterPasswordUnlockVerificationByEmailScreenToMasterPasswordRequireTwoFactorCode) object;
      // Two instances are equal only when they hold the same keys, equal values compared
      // null-safely, and the same action id.
      if (arguments.containsKey("emailAuthentication") != that.arguments.containsKey("emailAuthentication")) {
        return false;
      }
      if (getEmailAuthentication() != null ? !getEmailAuthentication().equals(that.getEmailAuthentication()) : that.getEmailAuthentication() != null) {
        return false;
      }
      if (arguments.containsKey("encodedPasswordHex") != that.arguments.containsKey("encodedPasswordHex")) {
        return false;
      }
      if (getEncodedPasswordHex() != null ? !getEncodedPasswordHex().equals(that.getEncodedPasswordHex()) : that.getEncodedPasswordHex() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds each value with the usual 31 multiplier, using 0 for null, so instances that equals
      // treats as equal get the same hash code.
      result = 31 * result + (getEmailAuthentication() != null ? getEmailAuthentication().hashCode() : 0);
      result = 31 * result + (getEncodedPasswordHex() != null ? getEncodedPasswordHex().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id, then each argument through its own toString.
      return "ActionMasterPasswordUnlockVerificationByEmailScreenToMasterPasswordRequireTwoFactorCode(actionId=" + getActionId() + "){"
          + "emailAuthentication=" + getEmailAuthentication()
          + ", encodedPasswordHex=" + getEncodedPasswordHex()
          + "}";
    }
  }
}
