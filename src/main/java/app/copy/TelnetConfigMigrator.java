/*
 * Copies a telnet remote config and then re-creates the link between that config and its identity,
 * so the link fits the move between personal and shared storage. copyEntity saves the new config
 * first, because its database id becomes the link's config id. It then asks SharingDirections for
 * a direction, based on the source and target encryption keys. migrateIdentityForTransition pairs
 * that direction with the credentials mode given at construction to pick one of five link
 * strategies. Visible identities are looked up in the copy registry held by
 * EntityCopyManager.Companion, so an identity already copied for an earlier config is reused
 * instead of copied again.
 */
package app.copy;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import app.sync3.EntitySaverHolder;
import app.sync3.SharingDirections;
import sharing.DatabaseRepository;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TelnetConfigMigrator extends EntityCopier {
   /**
    * Repository used to find the source config's identity link and the identity it points to; it
    * is also handed to IdentityCopier in the sharing paths.
    */
   private final DatabaseRepository graphHelper;
   /**
    * Target credentials mode, compared in migrateIdentityForTransition against
    * "credentials_sharing", "no_credentials_sharing" and "multikey"; any other value makes the
    * migration write no identity link.
    */
   private final String credentialsMode;

   /**
    * Gives the new config a personal identity link. Nothing is written if the source config has no
    * personal link or the link's identity id does not resolve.
    */
   private final void copyPersonalIdentityToPersonal(final long originalConfigId, final long newConfigId, final Long targetEncryptedWith) {
      TelnetConfigIdentityDBModel configIdentity;
      long identityId;
      IdentityDBModel identity;
      if ((configIdentity = this.graphHelper.findTelnetConfigIdentityByConfigId(originalConfigId)) != null && (identity = this.graphHelper.getIdentityByLocalId(configIdentity.getIdentityId())) != null) {
         // A visible identity is not duplicated: the link points to the copy registered for it
         // earlier if there is one, else to the original identity row.
         if (identity.isVisible()) {
            Long sharedIdentityId = EntityCopyManager.Companion.getRegistry().getCopyId(identity.getIdInDatabase(), identity.getClass());
            if (sharedIdentityId != null) {
               identityId = sharedIdentityId.longValue();
            } else {
               identityId = identity.getIdInDatabase();
            }
         } else {
            // A hidden identity is duplicated and saved so the new link owns its own identity row;
            // the id returned by the save is stored on the copy before it is read back.
            IdentityCopier identityCopier = new IdentityCopier(null, null, false, 7, null);
            SyncableModel copied = identityCopier.duplicateIdentity(identity);
            copied.setIdInDatabase(EntitySaverHolder.saver.saveEntity(copied));
            identityId = copied.getIdInDatabase();
         }

         TelnetIdentityMapper mapper = new TelnetIdentityMapper();
         // The mapper saves a copy of the link that still carries the source ids; the two setters
         // below repoint it at the new config and the chosen identity, and the second save writes
         // those values.
         TelnetConfigIdentityDBModel newTelnetConfigIdentity = mapper.copyEntity(configIdentity, targetEncryptedWith);
         if (newTelnetConfigIdentity != null) {
            newTelnetConfigIdentity.setTelnetConfigId(newConfigId);
            newTelnetConfigIdentity.setIdentityId(identityId);
            EntitySaverHolder.saver.saveEntity(newTelnetConfigIdentity);
         }
      }

   }

   /**
    * Same steps as copyPersonalIdentityToPersonal, including reading the personal link table for
    * the source config; the direction switch uses it for shared-to-personal moves without
    * credentials_sharing and for shared-to-shared moves in no_credentials_sharing mode.
    */
   private final void copySharedIdentityToPersonal(long originalConfigId, long newConfigId, Long targetEncryptedWith) {
      TelnetConfigIdentityDBModel configIdentity;
      long identityId;
      IdentityDBModel identity;
      if ((configIdentity = this.graphHelper.findTelnetConfigIdentityByConfigId(originalConfigId)) != null && (identity = this.graphHelper.getIdentityByLocalId(configIdentity.getIdentityId())) != null) {
         if (identity.isVisible()) {
            Long sharedIdentityId = EntityCopyManager.Companion.getRegistry().getCopyId(identity.getIdInDatabase(), identity.getClass());
            if (sharedIdentityId != null) {
               identityId = sharedIdentityId.longValue();
            } else {
               identityId = identity.getIdInDatabase();
            }
         } else {
            IdentityCopier identityCopier = new IdentityCopier(null, null, false, 7, null);
            SyncableModel copied = identityCopier.duplicateIdentity(identity);
            copied.setIdInDatabase(EntitySaverHolder.saver.saveEntity(copied));
            identityId = copied.getIdInDatabase();
         }

         TelnetIdentityMapper mapper = new TelnetIdentityMapper();
         TelnetConfigIdentityDBModel newTelnetConfigIdentity = mapper.copyEntity(configIdentity, targetEncryptedWith);
         if (newTelnetConfigIdentity != null) {
            newTelnetConfigIdentity.setTelnetConfigId(newConfigId);
            newTelnetConfigIdentity.setIdentityId(identityId);
            EntitySaverHolder.saver.saveEntity(newTelnetConfigIdentity);
         }
      }

   }

   /**
    * Turns the source config's personal identity link into a shared link on the new config,
    * copying the identity under the target key when needed.
    */
   private final void shareIdentityFromPersonal(long originalConfigId, long newConfigId, Long targetEncryptedWith) {
      TelnetConfigIdentityDBModel configIdentity;
      IdentityDBModel identity;
      if ((configIdentity = this.graphHelper.findTelnetConfigIdentityByConfigId(originalConfigId)) != null && (identity = this.graphHelper.getIdentityByLocalId(configIdentity.getIdentityId())) != null) {
         if (identity.isVisible()) {
            EntityCopyManager.Companion copyManager = EntityCopyManager.Companion;
            Long sharedIdentityId = copyManager.getRegistry().getCopyId(identity.getIdInDatabase(), identity.getClass());
            // First config to share this visible identity: copy it under the target key, save it,
            // and register the pair so later lookups for the same identity return this copy.
            if (sharedIdentityId == null) {
               IdentityCopier identityCopier = new IdentityCopier(this.graphHelper, null, false, 6, null);
               SyncableModel copied = identityCopier.copyEntity(identity, targetEncryptedWith);
               if (copied != null) {
                  copied.setEncryptedWith(targetEncryptedWith);
                  EntitySaverHolder.SaverDispatcher saver = EntitySaverHolder.saver;
                  saver.saveEntity(copied);
                  copyManager.getRegistry().registerCopy(identity, copied);
                  TelnetIdentityMapper mapper = new TelnetIdentityMapper();
                  // toSharedTelnetConfigIdentity returns null unless it is given a
                  // TelnetConfigIdentityDBModel; here it always gets one, so the shared link is
                  // built from the source link's ids and then repointed.
                  SharedTelnetConfigIdentityDBModel newSharedTelnetConfigIdentity = mapper.toSharedTelnetConfigIdentity(configIdentity, targetEncryptedWith);
                  if (newSharedTelnetConfigIdentity != null) {
                     newSharedTelnetConfigIdentity.setTelnetConfigId(newConfigId);
                     newSharedTelnetConfigIdentity.setIdentityId(copied.getIdInDatabase());
                     saver.saveEntity(newSharedTelnetConfigIdentity);
                     return;
                  }
               }
            } else {
               // Already copied for an earlier config: only a new shared link is written, and it
               // points at the registered copy.
               TelnetIdentityMapper mapper = new TelnetIdentityMapper();
               SharedTelnetConfigIdentityDBModel newTelnetConfigIdentity = mapper.toSharedTelnetConfigIdentity(configIdentity, targetEncryptedWith);
               if (newTelnetConfigIdentity != null) {
                  newTelnetConfigIdentity.setTelnetConfigId(newConfigId);
                  newTelnetConfigIdentity.setIdentityId(sharedIdentityId.longValue());
                  EntitySaverHolder.saver.saveEntity(newTelnetConfigIdentity);
                  return;
               }
            }
         } else {
            // Hidden identities are copied for this link alone and not registered, so each config
            // sharing one gets its own copy.
            IdentityCopier identityCopier = new IdentityCopier(this.graphHelper, null, false, 6, null);
            SyncableModel copied = identityCopier.copyEntity(identity, targetEncryptedWith);
            if (copied != null) {
               copied.setEncryptedWith(targetEncryptedWith);
               EntitySaverHolder.SaverDispatcher saver = EntitySaverHolder.saver;
               saver.saveEntity(copied);
               TelnetIdentityMapper mapper = new TelnetIdentityMapper();
               SharedTelnetConfigIdentityDBModel newSharedTelnetConfigIdentity = mapper.toSharedTelnetConfigIdentity(configIdentity, targetEncryptedWith);
               if (newSharedTelnetConfigIdentity != null) {
                  newSharedTelnetConfigIdentity.setTelnetConfigId(newConfigId);
                  newSharedTelnetConfigIdentity.setIdentityId(copied.getIdInDatabase());
                  saver.saveEntity(newSharedTelnetConfigIdentity);
               }
            }
         }
      }

   }

   /**
    * A visible identity reuses its registered copy if one exists. Otherwise it is copied and
    * registered, so later configs reuse that copy.
    */
   private final void shareIdentityFromShared(long originalConfigId, long newConfigId, Long targetEncryptedWith) {
      SharedTelnetConfigIdentityDBModel originalSharedTelnetConfigIdentity;
      IdentityDBModel identity;
      // The source config is already shared, so its shared link table is read; nothing is written
      // if there is no link or its identity is missing.
      if ((originalSharedTelnetConfigIdentity = this.graphHelper.findSharedTelnetConfigIdentity(originalConfigId)) != null && (identity = this.graphHelper.getIdentityByLocalId(originalSharedTelnetConfigIdentity.getIdentityId())) != null) {
         if (identity.isVisible()) {
            Long sharedIdentityId = EntityCopyManager.Companion.getRegistry().getCopyId(identity.getIdInDatabase(), identity.getClass());
            if (sharedIdentityId != null) {
               TelnetIdentityMapper mapper = new TelnetIdentityMapper();
               // copySharedTelnetConfigIdentity saves a copy stamped with the target key; the new
               // config id and the registered identity id are set and saved afterwards.
               SharedTelnetConfigIdentityDBModel newSharedTelnetConfigIdentity = mapper.copySharedTelnetConfigIdentity(originalSharedTelnetConfigIdentity, targetEncryptedWith);
               if (newSharedTelnetConfigIdentity != null) {
                  newSharedTelnetConfigIdentity.setTelnetConfigId(newConfigId);
                  newSharedTelnetConfigIdentity.setIdentityId(sharedIdentityId.longValue());
                  EntitySaverHolder.saver.saveEntity(newSharedTelnetConfigIdentity);
               }
               // Returns even when the mapper gave null, so the copy branch below runs only for
               // unregistered identities.
               return;
            }
            IdentityCopier identityCopier = new IdentityCopier(this.graphHelper, null, false, 6, null);
            SyncableModel copied = identityCopier.copyEntity(identity, targetEncryptedWith);
            if (copied != null) {
               copied.setEncryptedWith(targetEncryptedWith);
               EntitySaverHolder.SaverDispatcher saver = EntitySaverHolder.saver;
               saver.saveEntity(copied);
               EntityCopyManager.Companion.getRegistry().registerCopy(identity, copied);
               TelnetIdentityMapper mapper = new TelnetIdentityMapper();
               SharedTelnetConfigIdentityDBModel newSharedTelnetConfigIdentity = mapper.copySharedTelnetConfigIdentity(originalSharedTelnetConfigIdentity, targetEncryptedWith);
               if (newSharedTelnetConfigIdentity != null) {
                  newSharedTelnetConfigIdentity.setTelnetConfigId(newConfigId);
                  newSharedTelnetConfigIdentity.setIdentityId(copied.getIdInDatabase());
                  saver.saveEntity(newSharedTelnetConfigIdentity);
               }
            }
         } else {
            // Hidden identity: copied for each link and left out of the registry.
            IdentityCopier identityCopier = new IdentityCopier(this.graphHelper, null, false, 6, null);
            SyncableModel copied = identityCopier.copyEntity(identity, targetEncryptedWith);
            if (copied != null) {
               copied.setEncryptedWith(targetEncryptedWith);
               EntitySaverHolder.SaverDispatcher saver = EntitySaverHolder.saver;
               saver.saveEntity(copied);
               TelnetIdentityMapper mapper = new TelnetIdentityMapper();
               SharedTelnetConfigIdentityDBModel newSharedTelnetConfigIdentity = mapper.copySharedTelnetConfigIdentity(originalSharedTelnetConfigIdentity, targetEncryptedWith);
               if (newSharedTelnetConfigIdentity != null) {
                  newSharedTelnetConfigIdentity.setTelnetConfigId(newConfigId);
                  newSharedTelnetConfigIdentity.setIdentityId(copied.getIdInDatabase());
                  saver.saveEntity(newSharedTelnetConfigIdentity);
               }
            }
         }
      }

   }

   /**
    * Moves a shared identity link back to personal form for the new config; used for
    * shared-to-personal moves in credentials_sharing mode.
    */
   private final void unshareIdentity(long originalConfigId, long newConfigId, Long targetEncryptedWith) {
      SharedTelnetConfigIdentityDBModel originalSharedTelnetConfigIdentity;
      IdentityDBModel identity;
      if ((originalSharedTelnetConfigIdentity = this.graphHelper.findSharedTelnetConfigIdentity(originalConfigId)) != null && (identity = this.graphHelper.getIdentityByLocalId(originalSharedTelnetConfigIdentity.getIdentityId())) != null) {
         if (identity.isVisible()) {
            EntityCopyManager.Companion copyManager = EntityCopyManager.Companion;
            Long sharedIdentityId = copyManager.getRegistry().getCopyId(identity.getIdInDatabase(), identity.getClass());
            // Unregistered visible identity: copy it and register the copy so other configs
            // unsharing the same identity reuse it.
            if (sharedIdentityId == null) {
               IdentityCopier identityCopier = new IdentityCopier(this.graphHelper, null, false, 6, null);
               SyncableModel copied = identityCopier.copyEntity(identity, targetEncryptedWith);
               if (copied != null) {
                  copyManager.getRegistry().registerCopy(identity, copied);
                  TelnetIdentityMapper mapper = new TelnetIdentityMapper();
                  // toTelnetConfigIdentity takes the shared link type directly and never returns
                  // null, so the setters need no null check.
                  TelnetConfigIdentityDBModel newTelnetConfigIdentity = mapper.toTelnetConfigIdentity(originalSharedTelnetConfigIdentity);
                  newTelnetConfigIdentity.setTelnetConfigId(newConfigId);
                  newTelnetConfigIdentity.setIdentityId(copied.getIdInDatabase());
                  EntitySaverHolder.saver.saveEntity(newTelnetConfigIdentity);
                  return;
               }
            } else {
               TelnetIdentityMapper mapper = new TelnetIdentityMapper();
               TelnetConfigIdentityDBModel newTelnetConfigIdentity = mapper.toTelnetConfigIdentity(originalSharedTelnetConfigIdentity);
               newTelnetConfigIdentity.setTelnetConfigId(newConfigId);
               newTelnetConfigIdentity.setIdentityId(sharedIdentityId.longValue());
               EntitySaverHolder.saver.saveEntity(newTelnetConfigIdentity);
               return;
            }
         } else {
            // Hidden identity: a fresh copy for each link, not registered.
            IdentityCopier identityCopier = new IdentityCopier(this.graphHelper, null, false, 6, null);
            SyncableModel copied = identityCopier.copyEntity(identity, targetEncryptedWith);
            if (copied != null) {
               TelnetIdentityMapper mapper = new TelnetIdentityMapper();
               TelnetConfigIdentityDBModel newTelnetConfigIdentity = mapper.toTelnetConfigIdentity(originalSharedTelnetConfigIdentity);
               newTelnetConfigIdentity.setTelnetConfigId(newConfigId);
               newTelnetConfigIdentity.setIdentityId(copied.getIdInDatabase());
               EntitySaverHolder.saver.saveEntity(newTelnetConfigIdentity);
               return;
            }
         }
      }

   }

   // Picks the identity copy strategy from the sharing direction and the target credentials mode.
   private final void migrateIdentityForTransition(long originalConfigId, long newConfigId, Long sourceEncryptedWith, Long targetEncryptedWith, String targetCredentialsMode) {
      // The direction depends only on the source and target encryption keys; the names handled
      // below are FromSharedToPersonal, FromSharedToShared and FromPersonalToShared.
      String direction = SharingDirections.resolver.resolveDirection(sourceEncryptedWith, targetEncryptedWith);
      // Matches on hashCode, then confirms with equals because different strings can share a hash;
      // any direction not named in a case writes no identity link.
      switch(direction.hashCode()) {
      case -1325729782:
         if (!direction.equals("FromSharedToPersonal")) {
            return;
         }

         // Shared to personal: credentials_sharing converts the shared link into a personal one,
         // and the other two modes copy it as a personal link.
         if (targetCredentialsMode.equals("credentials_sharing")) {
            this.unshareIdentity(originalConfigId, newConfigId, targetEncryptedWith);
         } else if (targetCredentialsMode.equals("no_credentials_sharing") || targetCredentialsMode.equals("multikey")) {
            this.copySharedIdentityToPersonal(originalConfigId, newConfigId, targetEncryptedWith);
         }
         break;
      case -109877073:
         if (!direction.equals("FromSharedToShared")) {
            return;
         }

         // Example: a shared source, a shared target and mode multikey land on
         // copyPersonalIdentityToPersonal, so the new config gets a personal link, not a shared
         // one.
         if (targetCredentialsMode.equals("credentials_sharing")) {
            this.shareIdentityFromShared(originalConfigId, newConfigId, targetEncryptedWith);
         } else if (targetCredentialsMode.equals("no_credentials_sharing")) {
            this.copySharedIdentityToPersonal(originalConfigId, newConfigId, targetEncryptedWith);
         } else if (targetCredentialsMode.equals("multikey")) {
            this.copyPersonalIdentityToPersonal(originalConfigId, newConfigId, targetEncryptedWith);
         }
         break;
      case 817423626:
         if (!direction.equals("FromPersonalToShared")) {
            return;
         }

         // Personal to shared: only credentials_sharing produces a shared link; the other two
         // modes keep the link personal.
         if (targetCredentialsMode.equals("credentials_sharing")) {
            this.shareIdentityFromPersonal(originalConfigId, newConfigId, targetEncryptedWith);
         } else if (targetCredentialsMode.equals("no_credentials_sharing") || targetCredentialsMode.equals("multikey")) {
            this.copyPersonalIdentityToPersonal(originalConfigId, newConfigId, targetEncryptedWith);
         }
      }

   }

   /**
    * Returns null and saves nothing when the entity is not a telnet config. Otherwise the copy is
    * saved before the identity migration, because its new database id becomes the link's config
    * id.
    */
   @Override
   public TelnetRemoteConfigDBModel copyEntity(SyncableModel originalEntity, Long targetEncryptedWith) {
      TelnetRemoteConfigDBModel newTelnetRemoteConfig = null;
      if (originalEntity instanceof TelnetRemoteConfigDBModel) {
         TelnetRemoteConfigDBModel originalConfig = (TelnetRemoteConfigDBModel)originalEntity;
         TelnetRemoteConfigDBModel newConfig = new TelnetRemoteConfigDBModel(originalConfig.getFontSize(), originalConfig.getPort(), originalConfig.isIsCursorBlink(), originalConfig.getIdentityId(), originalConfig.getColorScheme(), originalConfig.getCharset());
         // The copy keeps the source key; targetEncryptedWith is only passed on to the identity
         // migration.
         newConfig.setEncryptedWith(originalConfig.getEncryptedWith());
         newConfig.setIdInDatabase(EntitySaverHolder.saver.saveEntity(newConfig));
         newTelnetRemoteConfig = newConfig;
         // The source config's key is the from side and the caller's target key is the to side
         // when the direction is resolved.
         this.migrateIdentityForTransition(originalConfig.getIdInDatabase(), newConfig.getIdInDatabase(), originalConfig.getEncryptedWith(), targetEncryptedWith, this.credentialsMode);
      }

      return newTelnetRemoteConfig;
   }

   /**
    * Plain field copy saved under a new id; unlike copyEntity it sets no encryption key and
    * creates no identity link.
    */
   public final TelnetRemoteConfigDBModel copyTelnetRemoteConfig(TelnetRemoteConfigDBModel originalTelnetConfig) {
      TelnetRemoteConfigDBModel newTelnetConfig = new TelnetRemoteConfigDBModel(originalTelnetConfig.getFontSize(), originalTelnetConfig.getPort(), originalTelnetConfig.isIsCursorBlink(), originalTelnetConfig.getIdentityId(), originalTelnetConfig.getColorScheme(), originalTelnetConfig.getCharset());
      newTelnetConfig.setIdInDatabase(EntitySaverHolder.saver.saveEntity(newTelnetConfig));
      return newTelnetConfig;
   }

   /**
    * Repository and mode are fixed for the migrator's life, and the mode applies to every config
    * it copies.
    */
   public TelnetConfigMigrator(DatabaseRepository entityGraphHelper, String targetCredentialsMode) {
      super();
      this.graphHelper = entityGraphHelper;
      this.credentialsMode = targetCredentialsMode;
   }

   // Defaults: a fresh repository and no credential sharing.
   public TelnetConfigMigrator(DatabaseRepository entityGraphHelper, String targetCredentialsMode, int defaultsMask, DefaultConstructorMarker marker) {
      // Bit 1 of defaultsMask swaps in a new DatabaseRepository and bit 2 swaps in
      // no_credentials_sharing; for example, a mask of 2 keeps the given repository but ignores
      // the given mode.
      this((defaultsMask & 1) != 0
              ? new DatabaseRepository(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
              null, null, null, 262143, null) : entityGraphHelper, (defaultsMask & 2) != 0 ? "no_credentials_sharing" : targetCredentialsMode);
   }
}
