/*
 * Builds identity link rows between telnet configs and identities, converting between the personal
 * and shared link models. Each builder copies the source link's config and identity ids, saves the
 * new row once through EntitySaverHolder.saver and stores the returned id on it. Callers in
 * TelnetConfigMigrator then repoint both ids and save again.
 */
package app.copy;

import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import app.sync3.EntitySaverHolder;

public final class TelnetIdentityMapper extends EntityCopier {
   /**
    * Shared to personal: no encryption key is set, and a saved row is always returned.
    */
   public final TelnetConfigIdentityDBModel toTelnetConfigIdentity(SharedTelnetConfigIdentityDBModel originalEntity) {
      TelnetConfigIdentityDBModel newConfigIdentity = new TelnetConfigIdentityDBModel(originalEntity.getTelnetConfigId(), originalEntity.getIdentityId());
      newConfigIdentity.setIdInDatabase(EntitySaverHolder.saver.saveEntity(newConfigIdentity));
      return newConfigIdentity;
   }

   /**
    * Returns null without saving for any entity that is not a personal link; the new shared row
    * takes targetEncryptedWith.
    */
   public final SharedTelnetConfigIdentityDBModel toSharedTelnetConfigIdentity(SyncableModel originalEntity, Long targetEncryptedWith) {
      SharedTelnetConfigIdentityDBModel newSharedConfigIdentity = null;
      if (originalEntity instanceof TelnetConfigIdentityDBModel) {
         TelnetConfigIdentityDBModel originalConfigIdentity = (TelnetConfigIdentityDBModel)originalEntity;
         newSharedConfigIdentity = new SharedTelnetConfigIdentityDBModel(originalConfigIdentity.getTelnetConfigId(), originalConfigIdentity.getIdentityId());
         newSharedConfigIdentity.setEncryptedWith(targetEncryptedWith);
         newSharedConfigIdentity.setIdInDatabase(EntitySaverHolder.saver.saveEntity(newSharedConfigIdentity));
      }

      return newSharedConfigIdentity;
   }

   /**
    * Shared-to-shared copy with the same null rule, accepting only
    * SharedTelnetConfigIdentityDBModel.
    */
   public final SharedTelnetConfigIdentityDBModel copySharedTelnetConfigIdentity(SyncableModel originalEntity, Long targetEncryptedWith) {
      SharedTelnetConfigIdentityDBModel newSharedConfigIdentity = null;
      if (originalEntity instanceof SharedTelnetConfigIdentityDBModel) {
         SharedTelnetConfigIdentityDBModel originalConfigIdentity = (SharedTelnetConfigIdentityDBModel)originalEntity;
         newSharedConfigIdentity = new SharedTelnetConfigIdentityDBModel(originalConfigIdentity.getTelnetConfigId(), originalConfigIdentity.getIdentityId());
         newSharedConfigIdentity.setEncryptedWith(targetEncryptedWith);
         newSharedConfigIdentity.setIdInDatabase(EntitySaverHolder.saver.saveEntity(newSharedConfigIdentity));
      }

      return newSharedConfigIdentity;
   }

   /**
    * Personal copy: targetEncryptedWith is not applied, and input that is not a personal link
    * gives null.
    */
   @Override
   public TelnetConfigIdentityDBModel copyEntity(SyncableModel originalEntity, Long targetEncryptedWith) {
      TelnetConfigIdentityDBModel newConfigIdentity = null;
      if (originalEntity instanceof TelnetConfigIdentityDBModel) {
         TelnetConfigIdentityDBModel originalConfigIdentity = (TelnetConfigIdentityDBModel)originalEntity;
         // The first argument is the source link's config id. Callers replace it
         // through setTelnetConfigId before the second save.
         newConfigIdentity = new TelnetConfigIdentityDBModel(originalConfigIdentity.getTelnetConfigId(), originalConfigIdentity.getIdentityId());
         newConfigIdentity.setIdInDatabase(EntitySaverHolder.saver.saveEntity(newConfigIdentity));
      }

      return newConfigIdentity;
   }
}
