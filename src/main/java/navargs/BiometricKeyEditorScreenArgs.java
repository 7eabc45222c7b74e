package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData;

/**
 * The biometric key editor's argument ("sshKeyData", required), as the generation screen's step
 * (BiometricKeyGenerationDirections) and the keychain list put it (written from the editor's call).
 */
public class BiometricKeyEditorScreenArgs implements NavArgs {
  private final EditKeyData sshKeyData;

  private BiometricKeyEditorScreenArgs(@NonNull EditKeyData sshKeyData) {
    this.sshKeyData = sshKeyData;
  }

  @NonNull
  public static BiometricKeyEditorScreenArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(BiometricKeyEditorScreenArgs.class.getClassLoader());
    EditKeyData sshKeyData = bundle.getParcelable("sshKeyData");
    if (sshKeyData == null) {
      throw new IllegalArgumentException("Required argument \"sshKeyData\" is missing or null");
    }
    return new BiometricKeyEditorScreenArgs(sshKeyData);
  }

  @NonNull
  public EditKeyData getSshKeyData() {
    return sshKeyData;
  }
}
