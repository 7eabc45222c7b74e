/*
 * Reports whether any SSH key in the adapter's not-deleted list has a biometric alias set. It can
 * be built with an explicit adapter, or through the no-argument constructor, which takes the
 * adapter from ServiceLocator.
 */
package sync3;

import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import app.di.ServiceLocator;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SshKeyBiometricChecker {
   private final SshKeyDBAdapter sshKeyAdapter;

   public SshKeyBiometricChecker(SshKeyDBAdapter sshKeyDBAdapter) {
      Intrinsics.checkNotNullParameter(sshKeyDBAdapter, "sshKeyDBAdapter");
      this.sshKeyAdapter = sshKeyDBAdapter;
   }

   // Default-argument constructor: bit 0 of the mask selects the shared adapter.
   public SshKeyBiometricChecker(SshKeyDBAdapter adapter, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? ServiceLocator.getInstance().getSshKeyDbAdapter() : adapter);
   }

   /** With the shared adapter, as the default argument gives it. */
   public SshKeyBiometricChecker() {
      this(null, 1, null);
   }

   public final boolean hasBiometricKeys() {
      List<SshKeyDBModel> keys = this.sshKeyAdapter.getItemListWhichNotDeleted();
      Intrinsics.checkNotNull(keys);
      boolean hasBiometric = false;
      // keys is a List, so the instanceof test always passes and only an empty list skips the
      // loop.
      if (!(keys instanceof Collection) || !keys.isEmpty()) {
         Iterator<SshKeyDBModel> iterator = keys.iterator();
         int count = 0;

         while(iterator.hasNext()) {
            // count rises only for keys that have an alias, and a negative value signals int
            // overflow. For example, three keys of which one has an alias leave count at 1, so the
            // method returns true.
            if (iterator.next().getBiometricAlias() != null && ++count < 0) {
               CollectionsKt.throwCountOverflow();
            }
         }

         if (count > 0) {
            hasBiometric = true;
         }
      }

      return hasBiometric;
   }
}
