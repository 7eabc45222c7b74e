/*
 * Reads SSH keys through the local database adapter and sends updates through the API adapter. The
 * storage-key listing combines two adapters: each key's selected flag is set from whether the
 * certificate adapter returns any certificates for that key's database id. The methods take a
 * Continuation but run synchronously and return their value directly.
 */
package sync3;

import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter;

import java.util.List;

import app.ssh.SshKeyInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class SshKeyRepository {
   private final SshKeyDBAdapter sshKeyDBAdapter;
   private final SshKeyApiAdapter sshKeyApiAdapter;
   private final SshCertificateDBAdapter sshCertificateDBAdapter;

   public SshKeyRepository(SshKeyDBAdapter sshKeyDBAdapter, SshKeyApiAdapter sshKeyApiAdapter, SshCertificateDBAdapter sshCertificateDBAdapter) {
      Intrinsics.checkNotNullParameter(sshKeyDBAdapter, "sshKeyDBAdapter");
      Intrinsics.checkNotNullParameter(sshKeyApiAdapter, "sshKeyApiAdapter");
      Intrinsics.checkNotNullParameter(sshCertificateDBAdapter, "sshCertificateDBAdapter");
      this.sshKeyDBAdapter = sshKeyDBAdapter;
      this.sshKeyApiAdapter = sshKeyApiAdapter;
      this.sshCertificateDBAdapter = sshCertificateDBAdapter;
   }

   public final Object getKeyByLocalId(long localId, Continuation continuation) {
      // Looks the key up by its local database id and returns the adapter's result unchanged.
      return this.sshKeyDBAdapter.getItemByLocalId(localId);
   }

   public final Object getStorageKeys(Continuation continuation) {
      List<SshKeyInfo> sshKeysArray = this.sshKeyDBAdapter.getStorageKeysItemListView();

      for (SshKeyInfo sshKeyInfo : sshKeysArray) {
         // For example, a key with two certificates is marked selected and a key with none is not.
         // This costs one certificate query per key.
         sshKeyInfo.setSelected(!this.sshCertificateDBAdapter.getCertificatesBySshKeyId(sshKeyInfo.getIdInDatabase()).isEmpty());
      }

      Intrinsics.checkNotNull(sshKeysArray);
      return sshKeysArray;
   }

   public final Object putKey(SshKeyDBModel dbModel, Continuation continuation) {
      // Only the API adapter is called; the local key row is not written here.
      this.sshKeyApiAdapter.putItem(dbModel);
      return Unit.INSTANCE;
   }
}
