/*
 * Reads the key edit screen's two required arguments from a bundle and keeps them as non-null
 * fields. fromBundle checks the keys in turn and stops at the first problem. It tells a missing
 * key apart from one that is present with a null value.
 */
package navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData;

import java.io.Serializable;

/**
 * The key edit screen's navigation arguments, read from the bundle the directions to it build
 * ("sshKeyData", "funnelId"); both are required.
 */
public class TagHostHelper implements NavArgs {
  @NonNull
  private final EditKeyData sshKeyData;
  @NonNull
  private final String funnelId;

  private TagHostHelper(@NonNull EditKeyData sshKeyData, @NonNull String funnelId) {
    this.sshKeyData = sshKeyData;
    this.funnelId = funnelId;
  }

  @NonNull
  public static TagHostHelper fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(TagHostHelper.class.getClassLoader());
    if (!bundle.containsKey("sshKeyData")) {
      throw new IllegalArgumentException("Required argument \"sshKeyData\" is missing and does not have an android:defaultValue");
    }
    EditKeyData sshKeyData;
    // The test depends only on EditKeyData's declared type, so it passes or throws the same way on
    // every call, before the value is read.
    if (Parcelable.class.isAssignableFrom(EditKeyData.class) || Serializable.class.isAssignableFrom(EditKeyData.class)) {
      sshKeyData = (EditKeyData) bundle.get("sshKeyData");
    } else {
      throw new UnsupportedOperationException(EditKeyData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
    }
    // A key that is present but holds null, as after putParcelable("sshKeyData", null), fails here
    // rather than as missing.
    if (sshKeyData == null) {
      throw new IllegalArgumentException("Argument \"sshKeyData\" is marked as non-null but was passed a null value.");
    }
    if (!bundle.containsKey("funnelId")) {
      throw new IllegalArgumentException("Required argument \"funnelId\" is missing and does not have an android:defaultValue");
    }
    // getString also yields null for a value of another type under this key, and that value then
    // fails as null.
    String funnelId = bundle.getString("funnelId");
    if (funnelId == null) {
      throw new IllegalArgumentException("Argument \"funnelId\" is marked as non-null but was passed a null value.");
    }
    return new TagHostHelper(sshKeyData, funnelId);
  }

  @NonNull
  public EditKeyData getSshKeyData() {
    return sshKeyData;
  }

  @NonNull
  public String getFunnelId() {
    return funnelId;
  }
}
