/*
 * Navigation arguments for a host-selector screen, read from a Bundle into a map. sshKeyModel is
 * required, and sshKeyEncryptedWith is optional, defaulting to -1024. The getters read the map,
 * and equals, hashCode and toString all use both values.
 */
package app.ssh;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.io.Serializable;
import java.util.HashMap;

public class SshKeyHostSelectorArgs implements NavArgs {
  /**
   * Raw map filled only by fromBundle. Since the constructor is private, every instance holds both
   * keys.
   */
  private final HashMap arguments = new HashMap();

  private SshKeyHostSelectorArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SshKeyHostSelectorArgs fromBundle(@NonNull Bundle bundle) {
    SshKeyHostSelectorArgs __result = new SshKeyHostSelectorArgs();
    // Setting this class's loader lets the Bundle rebuild the SshKeyDBModel value when it is read.
    bundle.setClassLoader(SshKeyHostSelectorArgs.class.getClassLoader());
    if (bundle.containsKey("sshKeyModel")) {
      // This depends only on the class, so for a given build it either always passes or always
      // throws.
      if (Parcelable.class.isAssignableFrom(SshKeyDBModel.class) || Serializable.class.isAssignableFrom(SshKeyDBModel.class)) {
        SshKeyDBModel sshKeyModel = (SshKeyDBModel) bundle.get("sshKeyModel");
        __result.arguments.put("sshKeyModel", sshKeyModel);
      } else {
        throw new UnsupportedOperationException(SshKeyDBModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A bundle without sshKeyModel is rejected, even if the value would have been null.
      throw new IllegalArgumentException("Required argument \"sshKeyModel\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("sshKeyEncryptedWith")) {
      long sshKeyEncryptedWith = bundle.getLong("sshKeyEncryptedWith");
      __result.arguments.put("sshKeyEncryptedWith", sshKeyEncryptedWith);
    } else {
      // The default is boxed as a Long, so the getter's unboxing works on both paths.
      __result.arguments.put("sshKeyEncryptedWith", -1024L);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getSshKeyEncryptedWith() {
    return (long) arguments.get("sshKeyEncryptedWith");
  }

  @SuppressWarnings("unchecked")
  public SshKeyDBModel getSshKeyModel() {
    return (SshKeyDBModel) arguments.get("sshKeyModel");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    SshKeyHostSelectorArgs that = (SshKeyHostSelectorArgs) object;
    // Both instances always hold both keys, so these presence checks pass and the comparison rests
    // on the values.
    if (arguments.containsKey("sshKeyModel") != that.arguments.containsKey("sshKeyModel")) {
      return false;
    }
    if (getSshKeyModel() != null ? !getSshKeyModel().equals(that.getSshKeyModel()) : that.getSshKeyModel() != null) {
      return false;
    }
    if (arguments.containsKey("sshKeyEncryptedWith") != that.arguments.containsKey("sshKeyEncryptedWith")) {
      return false;
    }
    if (getSshKeyEncryptedWith() != that.getSshKeyEncryptedWith()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getSshKeyModel() != null ? getSshKeyModel().hashCode() : 0);
    // Folds the long into an int by XORing its high and low halves. For example, -1024 is
    // 0xFFFFFFFFFFFFFC00, and XOR with its upper half gives low bits 0x3FF, which is 1023.
    result = 31 * result + (int) (getSshKeyEncryptedWith() ^ (getSshKeyEncryptedWith() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "SshKeyHostSelectorScreenArgs{"
        + "sshKeyModel=" + getSshKeyModel()
        + ", sshKeyEncryptedWith=" + getSshKeyEncryptedWith()
        + "}";
  }
}
