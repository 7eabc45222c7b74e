/*
 * Saves, updates and deletes telnet remote configs through API adapters while keeping each
 * config's identity link consistent. A config points to an identity through either a plain
 * config-identity row or a shared row that carries encryptedWith; the config model itself is saved
 * with a null identity id. saveTelnetProperties creates a config and its link.
 * updateTelnetRemoteConfig classifies the existing link and then creates, updates, converts or
 * deletes it for shared or plain mode. deleteTelnetConfig removes the links and then the config.
 * On the delete and replace paths, identities that are not visible are deleted along with their
 * link, while visible ones are only unlinked.
 */
package app.sync;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedTelnetConfigIdentityApiAdapter;

import java.util.Objects;

import app.di.ServiceLocator;
import app.ui.SharedIdentityHelper;

public abstract class TelnetIdentitySync {

    /**
     * Resolved once when the class initializes, so the ServiceLocator must be ready before this
     * class is first used; several methods still fetch other adapters from the locator on each
     * call.
     */
    private static final IdentityApiAdapter identityApiAdapter =
            ServiceLocator.getInstance().getIdentityApiAdapter();
    private static final IdentityDBAdapter identityDBAdapter =
            ServiceLocator.getInstance().getIdentityDbAdapter();
    private static final TelnetConfigIdentityApiAdapter telnetConfigIdentityApiAdapter =
            ServiceLocator.getInstance().getTelnetConfigIdentityApiAdapter();
    private static final SharedTelnetConfigIdentityApiAdapter sharedTelnetConfigIdentityApiAdapter =
            ServiceLocator.getInstance().getSharedTelnetConfigIdentityApiAdapter();
    private static final SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityDBAdapter =
            ServiceLocator.getInstance().getSharedTelnetConfigIdentityDbAdapter();
    private static final TelnetConfigIdentityDBAdapter telnetConfigIdentityDBAdapter =
            ServiceLocator.getInstance().getTelnetConfigIdentityDbAdapter();

    /**
     * Returns null for null properties, otherwise the id returned by posting the new config. The
     * identity is saved first so its id exists for the link, and a hidden identity in shared mode
     * is stamped with encryptedWith before saving. The config's shared flag comes from
     * encryptedWith != null, while the choice of link type comes from isShared, so these two
     * inputs act independently.
     */
    public static Long saveTelnetProperties(TelnetProperties telnetProperties,
                                            Long encryptedWith,
                                            boolean isShared) {
        if (telnetProperties == null) {
            return null;
        }

        Identity identity = telnetProperties.getIdentity();

        if (TelnetIdentitySync.isHiddenIdentity(identity) && isShared) {
            identity.setEncryptedWith(encryptedWith);
        }

        Long identityId = IdentitySync.Companion.saveIdentity(identity);

        // The identity is checked again because it may be null. The saved id is written back into
        // the caller's properties object, so the caller sees the stored id.
        if (telnetProperties.getIdentity() != null && identityId != null) {
            telnetProperties.getIdentity().setId(identityId);
        }

        TelnetRemoteConfigDBModel telnetRemoteConfigDBModel = telnetProperties.toDBModel();
        // The identity is not stored on the config row; the association exists only in the link
        // row created below.
        telnetRemoteConfigDBModel.setIdentityId(null);
        telnetRemoteConfigDBModel.setShared(encryptedWith != null);
        telnetRemoteConfigDBModel.setEncryptedWith(encryptedWith);

        Long remoteConfigId = ServiceLocator.getInstance().getTelnetConfigApiAdapter()
                .postItem(telnetRemoteConfigDBModel);

        // Without an identity id no link is created, and the config stays unlinked.
        if (identityId != null) {
            if (isShared) {
                createSharedIdentityLink(remoteConfigId, identityId, encryptedWith);
            }
            else {
                createTelnetConfigIdentityLink(remoteConfigId, identityId);
            }
        }

        return remoteConfigId;
    }

    /**
     * The identity's own id is not copied, so callers post the result as a new identity row.
     */
    private static IdentityDBModel createIdentityDBModel(Identity identity) {
        IdentityDBModel model = new IdentityDBModel(identity.getUsername(),
                identity.getPassword(),
                identity.getTitle(),
                identity.isVisible());
        model.setEncryptedWith(identity.getEncryptedWith());
        return model;
    }

    /**
     * Turns a shared link into a plain one when a plain-mode update carries an identity. The old
     * identity is looked up by the incoming identity's id, falling back to the identity the shared
     * link points to. A copy of the incoming identity is posted unshared and unencrypted, whether
     * or not it is visible. The old identity is deleted only if it is hidden, a plain link to the
     * copy is created, and the shared link row is removed last.
     */
    private static void syncSharedIdentity(Identity identity, long configId) {
        SharedTelnetConfigIdentityDBModel sharedConfigIdentity =
                sharedTelnetConfigIdentityDBAdapter.findItemBySharedTelnetConfigId(configId);

        IdentityDBModel oldIdentityDbModel =
                identityDBAdapter.getItemByLocalId(identity.getId());

        if (oldIdentityDbModel == null && sharedConfigIdentity != null) {
            oldIdentityDbModel = identityDBAdapter.getItemByLocalId(sharedConfigIdentity.getIdentityId());
        }

        IdentityDBModel newIdentityDbModel = TelnetIdentitySync.createIdentityDBModel(identity);
        newIdentityDbModel.setShared(false);
        newIdentityDbModel.setEncryptedWith(null);

        Long identityId = identityApiAdapter.postItem(newIdentityDbModel);

        if (oldIdentityDbModel != null && !oldIdentityDbModel.isVisible()) {
            identityApiAdapter.deleteItem(oldIdentityDbModel);
        }

        createTelnetConfigIdentityLink(configId, identityId);

        if (sharedConfigIdentity != null) {
            sharedTelnetConfigIdentityApiAdapter.deleteItem(sharedConfigIdentity);
        }
    }

    /**
     * A visible identity is linked by its existing id. A hidden one is first posted as a new
     * identity and linked by the returned id, so the config gets its own hidden identity row.
     */
    private static void linkNewIdentity(Identity identity, long telnetConfigId) {
        if (identity.isVisible()) {
            createTelnetConfigIdentityLink(telnetConfigId, identity.getId());
        }
        else {
            IdentityDBModel identityDBModel = TelnetIdentitySync.createIdentityDBModel(identity);
            Long identityId = identityApiAdapter.postItem(identityDBModel);
            createTelnetConfigIdentityLink(telnetConfigId, identityId);
        }
    }

    /**
     * Turns a plain link into a shared one. The existing identity (found by id, or else as the
     * plain link's target) is updated in place with the new username and password, marked shared
     * and stamped with encryptedWith. A shared link to it is then created and the plain link
     * deleted. If neither lookup finds an identity, nothing changes and the plain link remains.
     */
    private static void updateTelnetConfigIdentity(Identity identity,
                                                   long telnetConfigId,
                                                   Long encryptedWith) {

        TelnetConfigIdentityDBModel telnetConfigIdentityDBModel =
                telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(telnetConfigId);

        IdentityDBModel oldIdentityDBModel =
                identityDBAdapter.getItemByLocalId(identity.getId());

        if (oldIdentityDBModel == null && telnetConfigIdentityDBModel != null) {
            oldIdentityDBModel = identityDBAdapter.getItemByLocalId(telnetConfigIdentityDBModel.getIdentityId());
        }

        if (oldIdentityDBModel != null) {
            oldIdentityDBModel.setUsername(identity.getUsername());
            oldIdentityDBModel.setPassword(identity.getPassword());
            oldIdentityDBModel.setShared(true);
            oldIdentityDBModel.setEncryptedWith(encryptedWith);

            identityApiAdapter.putItem(oldIdentityDBModel);
            // Uses the found row's database id, which differs from identity.getId() when the
            // fallback lookup through the plain link was used.
            long identityId = oldIdentityDBModel.getIdInDatabase();
            createSharedIdentityLink(telnetConfigId, identityId, encryptedWith);

            if (telnetConfigIdentityDBModel != null) {
                telnetConfigIdentityApiAdapter.deleteItem(telnetConfigIdentityDBModel);
            }
        }
    }

    /**
     * A visible identity is linked with its own encryptedWith, not the one passed in. A hidden
     * identity is posted as a new shared identity encrypted with the passed value, and its link
     * uses that same value.
     */
    private static void shareNewIdentity(Identity identity, long telnetConfigId, Long encryptedWith) {
        if (identity.isVisible()) {
            createSharedIdentityLink(telnetConfigId, identity.getId(), identity.getEncryptedWith());
        }
        else {
            IdentityDBModel identityDBModel = TelnetIdentitySync.createIdentityDBModel(identity);
            identityDBModel.setEncryptedWith(encryptedWith);
            identityDBModel.setShared(true);
            Long identityId = identityApiAdapter.postItem(identityDBModel);
            createSharedIdentityLink(telnetConfigId, identityId, encryptedWith);
        }
    }

    /**
     * An unknown id does nothing. Otherwise the plain link goes first, and its identity is deleted
     * through IdentitySync if hidden. Next come the shared link and its hidden identity, deleted
     * through the API adapter, and the config row is deleted last.
     */
    public static void deleteTelnetConfig(long localTelnetConfigId) {
        TelnetRemoteConfigDBModel telnetRemoteConfigDBModel =
                ServiceLocator.getInstance().getTelnetConfigDbAdapter().getItemByLocalId(localTelnetConfigId);

        if (telnetRemoteConfigDBModel != null) {
            Long localIdentityId = TelnetIdentitySync.detachIdentityId(telnetRemoteConfigDBModel);

            if (localIdentityId != null) {
                IdentityDBModel identityDBModel =
                        ServiceLocator.getInstance().getIdentityDbAdapter().getItemByLocalId(localIdentityId);

                if (identityDBModel != null && !identityDBModel.isVisible()) {
                    IdentitySync.Companion.deleteIdentity(localIdentityId);
                }
            }

            Long telnetConfigId = telnetRemoteConfigDBModel.getIdInDatabase();
            SharedTelnetConfigIdentityDBModel sharedConfigIdentityDBModel =
                    SharedIdentityHelper.helper.findSharedTelnetConfig(telnetConfigId);

            if (sharedConfigIdentityDBModel != null) {
                IdentityDBModel sharedIdentityDBModel =
                        identityDBAdapter.getItemByLocalId(sharedConfigIdentityDBModel.getIdentityId());

                ServiceLocator.getInstance()
                        .getSharedTelnetConfigIdentityApiAdapter()
                        .deleteItem(sharedConfigIdentityDBModel);

                if (sharedIdentityDBModel != null && !sharedIdentityDBModel.isVisible()) {
                    identityApiAdapter.deleteItem(sharedIdentityDBModel);
                }
            }

            ServiceLocator.getInstance().getTelnetConfigApiAdapter()
                    .deleteItem(telnetRemoteConfigDBModel);
        }
    }

    /**
     * Deletes the config's plain link row and returns the identity id it pointed to, or null when
     * there is no link; the identity itself is left for the caller to handle.
     */
    private static Long detachIdentityId(TelnetRemoteConfigDBModel telnetRemoteConfigDBModel) {
        ApiAdapterAbstract<TelnetConfigIdentityDBModel> telnetConfigIdentityApiAdapter =
                ServiceLocator
                        .getInstance()
                        .getTelnetConfigIdentityApiAdapter();

        TelnetConfigIdentityDBModel telnetConfigIdentityDBModel =
                ServiceLocator
                        .getInstance()
                        .getTelnetConfigIdentityDbAdapter()
                        .findItemByTelnetConfigId(telnetRemoteConfigDBModel.getIdInDatabase());

        Long identityLocalId = null;

        if (telnetConfigIdentityDBModel != null) {
            identityLocalId = telnetConfigIdentityDBModel.getIdentityId();
            telnetConfigIdentityApiAdapter.deleteItem(telnetConfigIdentityDBModel);
        }

        return identityLocalId;
    }

    /**
     * Together with hasPlainIdentityLink this sorts a config into three cases: no row in either
     * table means none, only a plain row means plain, and any shared row (with or without a plain
     * row) falls to the shared branch of the callers. Each call queries both tables again.
     */
    private static boolean hasNoIdentityLink(long telnetConfigId) {
        TelnetConfigIdentityDBModel telnetConfigIdentityDBModel =
                telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(telnetConfigId);
        SharedTelnetConfigIdentityDBModel sharedTelnetConfigIdentityDBModel =
                sharedTelnetConfigIdentityDBAdapter.findItemBySharedTelnetConfigId(telnetConfigId);

        return telnetConfigIdentityDBModel == null && sharedTelnetConfigIdentityDBModel == null;
    }

    private static boolean hasPlainIdentityLink(long telnetConfigId) {
        TelnetConfigIdentityDBModel telnetConfigIdentityDBModel =
                telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(telnetConfigId);
        SharedTelnetConfigIdentityDBModel sharedTelnetConfigIdentityDBModel =
                sharedTelnetConfigIdentityDBAdapter.findItemBySharedTelnetConfigId(telnetConfigId);

        return telnetConfigIdentityDBModel != null && sharedTelnetConfigIdentityDBModel == null;
    }

    /**
     * A null identity counts as not hidden.
     */
    private static boolean isHiddenIdentity(Identity identity) {
        return identity != null && !identity.isVisible();
    }

    private static void updateSharedIdentity(Identity identity, long configId, Long encryptedWith) {
        long identityId = identity.getId();
        IdentityDBModel oldIdentityDbModel = identityDBAdapter.getItemByLocalId(identityId);

        if (oldIdentityDbModel != null) {
            if (!identity.isVisible() && (!Objects.equals(identity.getUsername(), oldIdentityDbModel.getUsername())
                    || !Objects.equals(identity.getPassword(), oldIdentityDbModel.getPassword()))) {
                // Credentials are written only for a hidden identity whose username or password
                // actually changed; a visible identity is not modified here.
                oldIdentityDbModel.setUsername(identity.getUsername());
                oldIdentityDbModel.setPassword(identity.getPassword());

                identityApiAdapter.putItem(oldIdentityDbModel);
            }

            SharedTelnetConfigIdentityDBModel sharedConfigIdentity =
                    sharedTelnetConfigIdentityDBAdapter.findItemBySharedTelnetConfigId(configId);

            if (sharedConfigIdentity != null) {
                // Replacing a hidden target with a visible identity deletes the hidden one. For
                // example, if the shared link points to hidden identity 7 and the user picks
                // visible identity 3, identity 7 is deleted and the link is set to 3.
                if (identity.isVisible()) {
                    IdentityDBModel oldShowedToRemoteIdentity =
                            identityDBAdapter.getItemByLocalId(sharedConfigIdentity.getIdentityId());

                    if (oldShowedToRemoteIdentity != null && !oldShowedToRemoteIdentity.isVisible()) {
                        identityApiAdapter.deleteItem(oldShowedToRemoteIdentity);
                    }
                }

                sharedConfigIdentity.setIdentityId(identityId);
                sharedTelnetConfigIdentityApiAdapter.putItem(sharedConfigIdentity);
            }
        }
        else {
            // The identity is not in the local table, so a shared, encrypted copy is posted and
            // the link is repointed to the new id. If no shared link row exists, the copy is
            // posted but nothing links to it.
            IdentityDBModel newIdentityDbModel = createIdentityDBModel(identity);
            newIdentityDbModel.setEncryptedWith(encryptedWith);
            newIdentityDbModel.setShared(true);
            Long newIdentityId = identityApiAdapter.postItem(newIdentityDbModel);
            SharedTelnetConfigIdentityDBModel sharedConfigIdentity =
                    sharedTelnetConfigIdentityDBAdapter.findItemBySharedTelnetConfigId(configId);

            if (sharedConfigIdentity != null) {
                IdentityDBModel oldShowedToRemoteIdentity =
                        identityDBAdapter.getItemByLocalId(sharedConfigIdentity.getIdentityId());

                if (oldShowedToRemoteIdentity != null && !oldShowedToRemoteIdentity.isVisible()) {
                    identityApiAdapter.deleteItem(oldShowedToRemoteIdentity);
                }

                sharedConfigIdentity.setIdentityId(newIdentityId);
                sharedTelnetConfigIdentityApiAdapter.putItem(sharedConfigIdentity);
            }
        }
    }

    /**
     * Mutates and returns the same model that was passed in, copying only charset, color scheme,
     * font size, cursor blink and port; the identity and all other fields stay as loaded.
     */
    private static TelnetRemoteConfigDBModel applyTelnetProperties(TelnetRemoteConfigDBModel telnetRemoteConfigDBModel,
                                                                   TelnetProperties telnetProperties) {

        telnetRemoteConfigDBModel.setCharset(telnetProperties.getCharset());
        telnetRemoteConfigDBModel.setColorScheme(telnetProperties.getColorScheme());
        telnetRemoteConfigDBModel.setFontSize(telnetProperties.getFontSize());
        telnetRemoteConfigDBModel.setIsCursorBlink(telnetProperties.isCursorBlink());
        telnetRemoteConfigDBModel.setPort(telnetProperties.getPort());

        return telnetRemoteConfigDBModel;
    }

    /**
     * Uses put, so it updates an existing config rather than creating one.
     */
    private static void saveTelnetRemoteConfig(TelnetRemoteConfigDBModel newTelnetRemoteConfig) {
        ServiceLocator.getInstance().getTelnetConfigApiAdapter().putItem(newTelnetRemoteConfig);
    }

    /**
     * Deletes the plain link row first, then the identity it pointed to, but only if that identity
     * is hidden. The value -1 marks that no link was found, which relies on real identity ids
     * never being -1.
     */
    private static void deleteTelnetIdentityLink(long telnetConfigId) {
        TelnetConfigIdentityDBModel telnetConfigIdentityDBModel =
                telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(telnetConfigId);

        long identityId = -1;

        if (telnetConfigIdentityDBModel != null) {
            identityId = telnetConfigIdentityDBModel.getIdentityId();

            telnetConfigIdentityApiAdapter.deleteItem(telnetConfigIdentityDBModel);
        }

        if (identityId != -1) {
            IdentityDBModel oldIdentityDbModel = identityDBAdapter.getItemByLocalId(identityId);

            if (oldIdentityDbModel != null && !oldIdentityDbModel.isVisible()) {
                identityApiAdapter.deleteItem(oldIdentityDbModel);
            }
        }
    }

    /**
     * The same sequence as deleteTelnetIdentityLink, applied to the shared link table: the link
     * row goes first, and its target identity is deleted only when hidden.
     */
    private static void deleteSharedIdentityLink(long configId) {
        SharedTelnetConfigIdentityDBModel sharedConfigIdentity =
                sharedTelnetConfigIdentityDBAdapter.findItemBySharedTelnetConfigId(configId);

        long identityId = -1L;

        if (sharedConfigIdentity != null) {
            identityId = sharedConfigIdentity.getIdentityId();

            sharedTelnetConfigIdentityApiAdapter.deleteItem(sharedConfigIdentity);
        }

        if (identityId != -1) {
            IdentityDBModel oldIdentityDbModel = identityDBAdapter.getItemByLocalId(identityId);

            if (oldIdentityDbModel != null && !oldIdentityDbModel.isVisible()) {
                identityApiAdapter.deleteItem(oldIdentityDbModel);
            }
        }
    }

    /**
     * Does not check for an existing link; callers choose this path after hasNoIdentityLink or a
     * prior deletion.
     */
    private static void createTelnetConfigIdentityLink(Long configId, Long identityId) {
        TelnetConfigIdentityDBModel telnetConfigIdentityDBModel =
                new TelnetConfigIdentityDBModel(configId, identityId);
        telnetConfigIdentityApiAdapter.postItem(telnetConfigIdentityDBModel);
    }

    /**
     * The shared link row carries encryptedWith alongside the config and identity ids.
     */
    private static void createSharedIdentityLink(Long configId,
                                                 Long identityId,
                                                 Long encryptedWith) {

        SharedTelnetConfigIdentityDBModel sharedTelnetConfigIdentityDBModel =
                new SharedTelnetConfigIdentityDBModel(configId, identityId);
        sharedTelnetConfigIdentityDBModel.setEncryptedWith(encryptedWith);

        sharedTelnetConfigIdentityApiAdapter.postItem(sharedTelnetConfigIdentityDBModel);
    }

    /**
     * Loads the config by local id and applies the properties to that same object. It keeps the
     * server id, sets the shared flag and encryptedWith from encryptedWith, and syncs the identity
     * link in shared or plain mode. The config is saved with put only after the links are synced,
     * and its database id is returned.
     */
    public static long updateTelnetRemoteConfig(long telnetRemoteConfigId,
                                                TelnetProperties telnetProperties,
                                                boolean shared,
                                                Long encryptedWith) {

        TelnetRemoteConfigDBModel oldTelnetRemoteConfig = ServiceLocator.getInstance()
                .getTelnetConfigDbAdapter().getItemByLocalId(telnetRemoteConfigId);
        TelnetRemoteConfigDBModel newTelnetRemoteConfig =
                TelnetIdentitySync.applyTelnetProperties(oldTelnetRemoteConfig, telnetProperties);
        // applyTelnetProperties returned the same object, so this writes the model's own server id
        // back onto it.
        newTelnetRemoteConfig.setIdOnServer(oldTelnetRemoteConfig.getIdOnServer());
        newTelnetRemoteConfig.setShared(encryptedWith != null);
        newTelnetRemoteConfig.setEncryptedWith(encryptedWith);

        Identity identity = telnetProperties.getIdentity();
        // configId is read from the loaded row. The link classification helpers receive
        // telnetRemoteConfigId, while the link writers receive configId.
        long configId = newTelnetRemoteConfig.getIdInDatabase();

        if (shared) {
            syncSharedIdentityForConfig(telnetRemoteConfigId, configId, identity, encryptedWith);
        }
        else {
            syncPlainIdentity(telnetRemoteConfigId, configId, identity);
        }

        TelnetIdentitySync.saveTelnetRemoteConfig(newTelnetRemoteConfig);
        return newTelnetRemoteConfig.getIdInDatabase();
    }

    /**
     * Plain-mode decisions: with no link, a non-null identity is linked, and a null one leaves
     * nothing to do. With a plain link, a null identity deletes it and a non-null one updates it.
     * With a shared link, a null identity deletes it and a non-null one converts it into a plain
     * link.
     */
    private static void syncPlainIdentity(long telnetRemoteConfigId, long configId, Identity identity) {
        if (TelnetIdentitySync.hasNoIdentityLink(telnetRemoteConfigId)) {
            if (identity != null) {
                TelnetIdentitySync.linkNewIdentity(identity, configId);
            }
        }
        else if (TelnetIdentitySync.hasPlainIdentityLink(telnetRemoteConfigId)) {
            if (identity == null) {
                TelnetIdentitySync.deleteTelnetIdentityLink(configId);
            }
            else {
                TelnetIdentitySync.updateTelnetIdentityLink(identity, configId);
            }
        }
        else {
            if (identity == null) {
                TelnetIdentitySync.deleteSharedIdentityLink(configId);
            }
            else {
                TelnetIdentitySync.syncSharedIdentity(identity, configId);
            }
        }
    }

    /**
     * Shared-mode decisions: with no link, a non-null identity is shared. With a plain link, a
     * null identity deletes it and a non-null one converts it into a shared link. With a shared
     * link, a null identity deletes it and a non-null one updates it.
     */
    private static void syncSharedIdentityForConfig(long telnetRemoteConfigId,
                                                    long configId,
                                                    Identity identity,
                                                    Long encryptedWith) {

        if (TelnetIdentitySync.hasNoIdentityLink(telnetRemoteConfigId)) {
            if (identity != null) {
                TelnetIdentitySync.shareNewIdentity(identity, configId, encryptedWith);
            }
        }
        else if (TelnetIdentitySync.hasPlainIdentityLink(telnetRemoteConfigId)) {
            if (identity == null) {
                TelnetIdentitySync.deleteTelnetIdentityLink(configId);
            }
            else {
                TelnetIdentitySync.updateTelnetConfigIdentity(identity, configId, encryptedWith);
            }
        }
        else {
            if (identity == null) {
                TelnetIdentitySync.deleteSharedIdentityLink(configId);
            }
            else {
                TelnetIdentitySync.updateSharedIdentity(identity, configId, encryptedWith);
            }
        }
    }

    /**
     * The plain-link counterpart of updateSharedIdentity. A hidden identity has its credentials
     * written only when they changed. A visible identity replacing a hidden link target causes
     * that hidden target to be deleted, and the link is then pointed at identityId.
     */
    private static void updateTelnetIdentityLink(Identity identity, long configId) {
        long identityId = identity.getId();
        IdentityDBModel oldIdentityDbModel = identityDBAdapter.getItemByLocalId(identityId);

        if (oldIdentityDbModel != null) {
            TelnetConfigIdentityDBModel telnetConfigIdentity =
                    telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(configId);

            if (!identity.isVisible()) {
                if (!Objects.equals(identity.getUsername(), oldIdentityDbModel.getUsername())
                        || !Objects.equals(identity.getPassword(), oldIdentityDbModel.getPassword())) {
                    oldIdentityDbModel.setUsername(identity.getUsername());
                    oldIdentityDbModel.setPassword(identity.getPassword());

                    identityApiAdapter.putItem(oldIdentityDbModel);
                }
            }
            else {
                if (telnetConfigIdentity != null) {
                    IdentityDBModel oldShowedToRemoteIdentity = identityDBAdapter
                            .getItemByLocalId(telnetConfigIdentity.getIdentityId());

                    if (oldShowedToRemoteIdentity != null && !oldShowedToRemoteIdentity.isVisible()) {
                        identityApiAdapter.deleteItem(oldShowedToRemoteIdentity);
                    }
                }
            }

            if (telnetConfigIdentity != null) {
                telnetConfigIdentity.setIdentityId(identityId);
                telnetConfigIdentityApiAdapter.putItem(telnetConfigIdentity);
            }
        }
        else {
            // The identity is not in the local table, so a copy is posted with its own visibility
            // and encryptedWith and without a shared flag. Any hidden previous target is deleted
            // and the plain link is repointed to the copy.
            IdentityDBModel newIdentityModel = TelnetIdentitySync.createIdentityDBModel(identity);
            Long newIdentityId = identityApiAdapter.postItem(newIdentityModel);
            TelnetConfigIdentityDBModel telnetConfigIdentity =
                    telnetConfigIdentityDBAdapter.findItemByTelnetConfigId(configId);

            if (telnetConfigIdentity != null) {
                IdentityDBModel oldShowedToRemoteIdentity = identityDBAdapter
                        .getItemByLocalId(telnetConfigIdentity.getIdentityId());

                if (oldShowedToRemoteIdentity != null && !oldShowedToRemoteIdentity.isVisible()) {
                    identityApiAdapter.deleteItem(oldShowedToRemoteIdentity);
                }

                telnetConfigIdentity.setIdentityId(newIdentityId);
                telnetConfigIdentityApiAdapter.putItem(telnetConfigIdentity);
            }
        }
    }
}
