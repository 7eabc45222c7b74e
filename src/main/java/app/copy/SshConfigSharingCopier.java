package app.copy;

import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.sync3.EntitySaverHolder;
import app.sync3.SharingDirections;
import sharing.DatabaseRepository;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * SshConfigSharingCopier copies an SshRemoteConfigDBModel along with its related
 * entities (proxy, startup snippet, chain hosts and identity).
 */
public final class SshConfigSharingCopier extends EntityCopier {
    private final DatabaseRepository graphHelper;
    private final String credentialsMode;

    public SshConfigSharingCopier(
            final DatabaseRepository entityGraphHelper,
            final String targetCredentialsMode
    ) {
        // Kotlin-style null checks run before any field is set, so a null argument fails here
        // instead of leaving a half-built copier.
        Intrinsics.checkNotNullParameter(entityGraphHelper, "entityGraphHelper");
        Intrinsics.checkNotNullParameter(targetCredentialsMode, "targetCredentialsMode");
        this.graphHelper = entityGraphHelper;
        this.credentialsMode = targetCredentialsMode;
    }

    // Bit 1 of defaultsMask selects a default repository, bit 2 the default credentials mode
    public SshConfigSharingCopier(
            final DatabaseRepository entityGraphHelper,
            final String targetCredentialsMode,
            final int defaultsMask,
            final DefaultConstructorMarker marker
    ) {
        // Each mask bit replaces only its own argument; the other argument is passed through
        // unchanged. With a mask of 3, both the given repository and the given mode are ignored.
        this(
                (defaultsMask & 1) != 0
                        ? new DatabaseRepository(null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, 262143, null)
                        : entityGraphHelper,
                (defaultsMask & 2) != 0 ? "no_credentials_sharing" : targetCredentialsMode
        );
    }

    /**
     * Returns null for any entity that is not an SshRemoteConfigDBModel, and nothing is copied or
     * saved in that case.
     */
    @Override
    @Nullable
    public SshRemoteConfigDBModel copyEntity(
            @NotNull final SyncableModel originalEntity,
            @Nullable final Long targetEncryptedWith
    ) {
        // This stays null unless the type check below passes, and that null is what the method
        // returns.
        SshRemoteConfigDBModel copiedSshConfig = null;
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");
        if (originalEntity instanceof SshRemoteConfigDBModel) {
            SshRemoteConfigDBModel originalSshConfig = (SshRemoteConfigDBModel) originalEntity;
            copiedSshConfig = new SshRemoteConfigDBModel();

            // Copy basic SSH configuration fields
            copiedSshConfig.setUseMosh(originalSshConfig.isUseMosh());
            copiedSshConfig.setUseAgentForwarding(originalSshConfig.isUseAgentForwarding());
            copiedSshConfig.setMoshServerCommand(originalSshConfig.getMoshServerCommand());
            copiedSshConfig.setEnvironmentVariables(originalSshConfig.getEnvironmentVariables());
            copiedSshConfig.setPort(originalSshConfig.getPort());
            copiedSshConfig.setUseSshKey(originalSshConfig.isUseSshKey());
            copiedSshConfig.setKeepAlivePackages(originalSshConfig.getKeepAlivePackages());
            copiedSshConfig.setIsPortForwarding(originalSshConfig.isIsPortForwarding());
            copiedSshConfig.setIsCursorBlink(originalSshConfig.isIsCursorBlink());
            copiedSshConfig.setColorScheme(originalSshConfig.getColorScheme());
            copiedSshConfig.setCharset(originalSshConfig.getCharset());
            // The copy keeps the original's encryptedWith. The targetEncryptedWith value only
            // reaches the related entities and the identity dispatch.
            copiedSshConfig.setEncryptedWith(originalSshConfig.getEncryptedWith());

            // Copy proxy if present
            copyProxy(originalSshConfig.getProxyId(), copiedSshConfig, targetEncryptedWith);

            // The proxy id has to be set before this first save so that it is stored with it. The
            // snippet, chain-host and identity steps below all need the database id that this save
            // produces.
            copiedSshConfig.setIdInDatabase(EntitySaverHolder.saver.saveEntity(copiedSshConfig));

            // Copy startup snippet if present
            copyStartupSnippet(originalSshConfig.getStartupSnippetId(), copiedSshConfig, targetEncryptedWith);

            // Copy chainHosts
            copyChainHosts(originalSshConfig.getIdInDatabase(), copiedSshConfig, targetEncryptedWith);

            // Copy the identity relationship according to the credentials mode
            dispatchCopy(
                    originalSshConfig.getIdInDatabase(),
                    copiedSshConfig.getIdInDatabase(),
                    originalSshConfig.getEncryptedWith(),
                    targetEncryptedWith,
                    credentialsMode
            );
        }
        // Null only when the input was not an SshRemoteConfigDBModel.
        return copiedSshConfig;
    }

    /**
     * Copies the connection settings of an SshConfig without its sharing state or related
     * entities and saves the copy.
     */
    public final SshRemoteConfigDBModel duplicate(
            @NotNull final SshRemoteConfigDBModel originalSshConfig
    ) {
        Intrinsics.checkNotNullParameter(originalSshConfig, "originalSshConfig");

        SshRemoteConfigDBModel copiedSshConfig = new SshRemoteConfigDBModel();

        // Copy basic SSH configuration fields
        copiedSshConfig.setUseMosh(originalSshConfig.isUseMosh());
        copiedSshConfig.setUseAgentForwarding(originalSshConfig.isUseAgentForwarding());
        copiedSshConfig.setMoshServerCommand(originalSshConfig.getMoshServerCommand());
        copiedSshConfig.setEnvironmentVariables(originalSshConfig.getEnvironmentVariables());
        copiedSshConfig.setPort(originalSshConfig.getPort());
        copiedSshConfig.setUseSshKey(originalSshConfig.isUseSshKey());
        copiedSshConfig.setKeepAlivePackages(originalSshConfig.getKeepAlivePackages());
        copiedSshConfig.setIsPortForwarding(originalSshConfig.isIsPortForwarding());
        copiedSshConfig.setIsCursorBlink(originalSshConfig.isIsCursorBlink());
        copiedSshConfig.setColorScheme(originalSshConfig.getColorScheme());
        copiedSshConfig.setCharset(originalSshConfig.getCharset());

        // The database id is written back so that callers can link other rows to the returned
        // copy.
        copiedSshConfig.setIdInDatabase(EntitySaverHolder.saver.saveEntity(copiedSshConfig));

        return copiedSshConfig;
    }

    /**
     * The first argument is the original config's id. The chain host is looked up by config id,
     * not by its own id.
     */
    private void copyChainHosts(
            final Long originalChainHostsId,
            final SshRemoteConfigDBModel sshConfig,
            final Long targetEncryptedWith
    ) {
        ChainHostsDBModel originalChainHosts = graphHelper.getChainHostByConfigId(originalChainHostsId);
        if (originalChainHosts != null) {
            // A new ChainHostsCopier is created for each call and shares this copier's repository
            // and credentials mode.
            ChainHostsCopier copier = new ChainHostsCopier(graphHelper, credentialsMode);
            ChainHostsDBModel copiedChainHosts = copier.copyEntity(originalChainHosts, targetEncryptedWith);
            if (copiedChainHosts != null) {
                // The chain host copy is repointed at the copied config and saved again. Without
                // this it would still belong to the original config.
                copiedChainHosts.setSshConfigId(sshConfig.getIdInDatabase());
                EntitySaverHolder.saver.saveEntity(copiedChainHosts);
            }
        }
    }

    private void copyProxy(
            @Nullable final Long originalProxyId,
            @NotNull final SshRemoteConfigDBModel sshConfig,
            @Nullable final Long targetEncryptedWith
    ) {
        // With no proxy id, or no proxy row for it, the copy's proxy id is left as the new model
        // sets it. A proxy that fails to copy sets it to null explicitly.
        if (originalProxyId != null) {
            ProxyDBModel originalProxy = graphHelper.getProxyByLocalId(originalProxyId);
            if (originalProxy != null) {
                ProxyCopier copier = new ProxyCopier(graphHelper);
                SyncableModel copiedProxy = copier.copyEntity(originalProxy, targetEncryptedWith);
                // Only the proxy id is set here. The caller's following save persists it.
                sshConfig.setProxyId(copiedProxy != null ? copiedProxy.getIdInDatabase() : null);
            }
        }
    }

    private void copyStartupSnippet(
            @Nullable final Long originalSnippetId,
            @NotNull final SshRemoteConfigDBModel sshConfig,
            @Nullable final Long targetEncryptedWith
    ) {
        // A config without a startup snippet keeps none, and the config is not saved again.
        if (originalSnippetId == null) {
            return;
        }

        // Snippet deduplication logic: check if snippet was copied
        long actualOriginalSnippetId = originalSnippetId;
        EntityCopyManager.Companion companion = EntityCopyManager.Companion;
        // The registry keeps originals mapped to copies across one copy run. Several configs that
        // share one snippet therefore end up sharing a single copied snippet instead of one copy
        // each.
        Long copiedSnippetId = companion
                .getRegistry()
                .getCopyId(
                        actualOriginalSnippetId,
                        SnippetDBModel.class
                );

        // If already copied, use the existing copy
        if (copiedSnippetId != null) {
            // The config was already saved by the caller, so it is saved again to store the new
            // snippet id.
            sshConfig.setStartupSnippetId(copiedSnippetId);
            EntitySaverHolder.saver.saveEntity(sshConfig);
            return;
        }

        // Otherwise, copy the snippet using SnippetCopier
        SnippetDBModel originalSnippet = graphHelper.getSnippetByLocalId(actualOriginalSnippetId);
        // A snippet id with no matching row leaves the config without a snippet.
        if (originalSnippet != null) {
            // SnippetCopier with its default repository
            SnippetCopier snippetCopier = new SnippetCopier(null, credentialsMode, 1, null);
            SyncableModel copiedSnippet = snippetCopier.copyEntity(originalSnippet, targetEncryptedWith);
            if (copiedSnippet != null) {
                // Registering the copy lets later configs in the same run take the reuse branch
                // above.
                companion.getRegistry().registerCopy(originalSnippet, copiedSnippet);
                sshConfig.setStartupSnippetId(copiedSnippet.getIdInDatabase());
                EntitySaverHolder.saver.saveEntity(sshConfig);
            }
        }
    }

    /**
     * Dispatches the identity copy by sharing direction and credentials mode:
     * 
     * Shared → Shared:
     *   - no_credentials_sharing → copyIdentityWithoutSharing
     *   - credentials_sharing → copySharedIdentityWithCredentials
     *   - multikey → copyIdentityForMultikey
     * 
     * Shared → Personal:
     *   - no_credentials_sharing, multikey → copyIdentityWithoutSharing
     *   - credentials_sharing → copySharedIdentityToPersonal
     * 
     * Personal → Shared:
     *   - no_credentials_sharing, multikey → copyIdentityForMultikey
     *   - credentials_sharing → copyIdentityToSharedWithCredentials
     * 
     * @param originalSshConfigId The ID of the original SshConfig being copied
     * @param copiedSshConfigId The ID of the copied SshConfig
     * @param originalEncryptedWith The encryptedWith value of the original SshConfig (null for Personal)
     * @param targetEncryptedWith The encryptedWith value of the target/copied vault (null for Personal)
     * @param copyMode The credentials mode determining what to copy
     */
    private void dispatchCopy(
            final long originalSshConfigId,
            final long copiedSshConfigId,
            @Nullable final Long originalEncryptedWith,
            @Nullable final Long targetEncryptedWith,
            @NotNull final String copyMode
    ) {
        // The direction comes from the original's and target's encryptedWith values, where null
        // means Personal. A direction or mode that matches no case copies no identity link.
        String direction = SharingDirections.resolver.resolveDirection(originalEncryptedWith, targetEncryptedWith);

        switch (direction) {
            case "FromSharedToShared":
                switch (copyMode) {
                    case "no_credentials_sharing":
                        // The plain relationship is copied and a visible identity is reused.
                        copyIdentityWithoutSharing(originalSshConfigId, copiedSshConfigId, targetEncryptedWith);
                        break;
                    case "credentials_sharing":
                        copySharedIdentityWithCredentials(originalSshConfigId, copiedSshConfigId, targetEncryptedWith);
                        break;
                    case "multikey":
                        copyIdentityForMultikey(originalSshConfigId, copiedSshConfigId, targetEncryptedWith);
                        break;
                }
                break;
            case "FromSharedToPersonal":
                switch (copyMode) {
                    case "no_credentials_sharing":
                    case "multikey":
                        copyIdentityWithoutSharing(originalSshConfigId, copiedSshConfigId, targetEncryptedWith);
                        break;
                    case "credentials_sharing":
                        copySharedIdentityToPersonal(originalSshConfigId, copiedSshConfigId, targetEncryptedWith);
                        break;
                }
                break;
            case "FromPersonalToShared":
                switch (copyMode) {
                    case "no_credentials_sharing":
                        // Without credentials sharing this takes the same path as multikey: the
                        // plain relationship is copied and no SharedSshConfigIdentity is made.
                        copyIdentityForMultikey(originalSshConfigId, copiedSshConfigId, targetEncryptedWith);
                        break;
                    case "credentials_sharing":
                        copyIdentityToSharedWithCredentials(originalSshConfigId, copiedSshConfigId, targetEncryptedWith);
                        break;
                    case "multikey":
                        copyIdentityForMultikey(originalSshConfigId, copiedSshConfigId, targetEncryptedWith);
                        break;
                }
                break;
        }
    }

    /**
     * Copies the plain SshConfigIdentity relationship to the copied SshConfig.
     * A visible Identity is reused (or its registered copy); an invisible one is
     * duplicated as a new plain Identity.
     */
    private void copyIdentityWithoutSharing(
            final long originalSshConfigId,
            final long copiedSshConfigId,
            @Nullable final Long targetEncryptedWith
    ) {
        // Find the SshConfigIdentity relationship
        SshConfigIdentityDBModel relationship = graphHelper.findSshConfigIdentity(originalSshConfigId);

        // A config without an identity link, or whose identity row is missing, gets no link.
        if (relationship != null) {
            // Get the original Identity from the relationship
            IdentityDBModel originalIdentity = graphHelper.getIdentityByLocalId(relationship.getIdentityId());

            if (originalIdentity != null) {
                long copiedIdentityId;

                // A visible identity is never copied here. The link points at its registered copy
                // if one exists, otherwise at the original row.
                if (originalIdentity.isVisible()) {
                    // Original Identity is visible: use its registered copy, or the original itself
                    EntityCopyManager.Companion companion = EntityCopyManager.Companion;
                    Long copiedId = companion.getRegistry().getCopyId(
                            originalIdentity.getIdInDatabase(),
                            originalIdentity.getClass()
                    );
                    if (copiedId != null) {
                        copiedIdentityId = copiedId;
                    } else {
                        copiedIdentityId = originalIdentity.getIdInDatabase();
                    }
                } else {
                    // Original Identity is invisible: duplicate it as a new plain Identity
                    IdentityCopier identityCopier = new IdentityCopier(null, null, false, 7, null);
                    SyncableModel createdIdentity = identityCopier.duplicateIdentity(originalIdentity);
                    // Save the duplicated Identity
                    long copiedId = EntitySaverHolder.saver.saveEntity(createdIdentity);
                    // The saved id is written back so the relationship below refers to the stored
                    // duplicate.
                    createdIdentity.setIdInDatabase(copiedId);
                    copiedIdentityId = createdIdentity.getIdInDatabase();
                }

                // Copy SshConfigIdentity relationship using SshConfigIdentityCopier
                SshConfigIdentityCopier sshConfigIdentityCopier = new SshConfigIdentityCopier();
                // copyEntity saves the relationship with the original ids. It is then repointed at
                // the copied config and identity and saved a second time.
                SshConfigIdentityDBModel copiedRelationship = sshConfigIdentityCopier.copyEntity(relationship, targetEncryptedWith);
                if (copiedRelationship != null) {
                    copiedRelationship.setSshConfigId(copiedSshConfigId);
                    copiedRelationship.setIdentityId(copiedIdentityId);
                    EntitySaverHolder.saver.saveEntity(copiedRelationship);
                }
            }
        }
    }

    /**
     * Copies the plain SshConfigIdentity relationship to the copied SshConfig
     * (Personal → Shared without credentials sharing or multikey, Shared → Shared multikey).
     * A visible Identity is reused (or its registered copy); an invisible one is
     * duplicated as a new plain Identity.
     */
    private void copyIdentityForMultikey(
            final long originalSshConfigId,
            final long copiedSshConfigId,
            @Nullable final Long targetEncryptedWith
    ) {
        // Find the SshConfigIdentity relationship
        SshConfigIdentityDBModel relationship = graphHelper.findSshConfigIdentity(originalSshConfigId);

        // This body matches copyIdentityWithoutSharing step for step. A change to one likely needs
        // the same change in the other.
        if (relationship != null) {
            // Get the original Identity from the relationship
            IdentityDBModel originalIdentity = graphHelper.getIdentityByLocalId(relationship.getIdentityId());

            if (originalIdentity != null) {
                long copiedIdentityId;

                // Visible identities are reused or mapped to their registered copy, never copied
                // here.
                if (originalIdentity.isVisible()) {
                    // Original Identity is visible: use its registered copy, or the original itself
                    EntityCopyManager.Companion companion = EntityCopyManager.Companion;
                    Long copiedId = companion.getRegistry().getCopyId(
                            originalIdentity.getIdInDatabase(),
                            originalIdentity.getClass()
                    );
                    if (copiedId != null) {
                        copiedIdentityId = copiedId;
                    } else {
                        copiedIdentityId = originalIdentity.getIdInDatabase();
                    }
                } else {
                    // Original Identity is invisible: duplicate it as a new plain Identity
                    IdentityCopier identityCopier = new IdentityCopier(null, null, false, 7, null);
                    SyncableModel createdIdentity = identityCopier.duplicateIdentity(originalIdentity);
                    // Save the duplicated Identity
                    long copiedId = EntitySaverHolder.saver.saveEntity(createdIdentity);
                    createdIdentity.setIdInDatabase(copiedId);
                    copiedIdentityId = createdIdentity.getIdInDatabase();
                }

                // Copy SshConfigIdentity relationship using SshConfigIdentityCopier
                SshConfigIdentityCopier sshConfigIdentityCopier = new SshConfigIdentityCopier();
                SshConfigIdentityDBModel copiedRelationship = sshConfigIdentityCopier.copyEntity(relationship, targetEncryptedWith);
                // Null only when copyEntity rejects the type. In that case the copied config is
                // left without an identity link.
                if (copiedRelationship != null) {
                    copiedRelationship.setSshConfigId(copiedSshConfigId);
                    copiedRelationship.setIdentityId(copiedIdentityId);
                    EntitySaverHolder.saver.saveEntity(copiedRelationship);
                }
            }
        }
    }

    /**
     * Shared → Shared (credentials sharing): copies the Identity into the target vault and
     * recreates the SharedSshConfigIdentity relationship for the copied SshConfig.
     */
    private void copySharedIdentityWithCredentials(
            final long originalSshConfigId,
            final long copiedSshConfigId,
            @Nullable final Long targetEncryptedWith
    ) {
        // Find the SharedSshConfigIdentity relationship
        SharedSshConfigIdentityDBModel relationship = graphHelper.findSharedSshConfigIdentity(originalSshConfigId);

        // The SharedSshConfigIdentity relationship is looked up here, not the plain one. A config
        // linked only through a plain relationship gets no identity in this mode.
        if (relationship != null) {
            // Get the original Identity from the relationship
            IdentityDBModel originalIdentity = graphHelper.getIdentityByLocalId(relationship.getIdentityId());

            if (originalIdentity != null) {
                long copiedIdentityId;

                // A visible identity is copied at most once per run, through the registry. Later
                // configs in the same run link to that first copy.
                if (originalIdentity.isVisible()) {
                    // Original Identity is visible: reuse its registered copy, or copy and register it
                    EntityCopyManager.Companion companion = EntityCopyManager.Companion;
                    Long copiedId = companion.getRegistry().getCopyId(
                            originalIdentity.getIdInDatabase(),
                            originalIdentity.getClass()
                    );
                    if (copiedId != null) {
                        copiedIdentityId = copiedId;
                    } else {
                        IdentityCopier identityCopier = new IdentityCopier(graphHelper, null, false, 6, null);
                        SyncableModel copiedIdentity = identityCopier.copyEntity(originalIdentity, targetEncryptedWith);
                        if (copiedIdentity != null) {
                            // Encrypt the copy with the target vault
                            copiedIdentity.setEncryptedWith(targetEncryptedWith);
                            EntitySaverHolder.saver.saveEntity(copiedIdentity);
                            // Register the copy in EntityCopyManager after saving
                            companion.getRegistry().registerCopy(originalIdentity, copiedIdentity);
                            copiedIdentityId = copiedIdentity.getIdInDatabase();
                        } else {
                            // If the identity copy fails, the method returns before the relationship
                            // step, so the copied config has no identity link.
                            return;
                        }
                    }
                } else {
                    // Original Identity is invisible: copy it
                    IdentityCopier identityCopier = new IdentityCopier(graphHelper, null, false, 6, null);
                    SyncableModel copiedIdentity = identityCopier.copyEntity(originalIdentity, targetEncryptedWith);
                    if (copiedIdentity != null) {
                        // Encrypt the copy with the target vault
                        copiedIdentity.setEncryptedWith(targetEncryptedWith);
                        EntitySaverHolder.saver.saveEntity(copiedIdentity);
                        copiedIdentityId = copiedIdentity.getIdInDatabase();
                    } else {
                        return;
                    }
                }

                // Copy SharedSshConfigIdentity relationship using SshConfigIdentityCopier
                // Recreate the relationship pointing to the copied host and identity
                SshConfigIdentityCopier sshConfigIdentityCopier = new SshConfigIdentityCopier();
                // The relationship is saved once with the original ids inside
                // copySharedConfigIdentity. It is then repointed and saved again.
                SharedSshConfigIdentityDBModel copiedRelationship = sshConfigIdentityCopier.copySharedConfigIdentity(relationship, targetEncryptedWith);
                if (copiedRelationship != null) {
                    copiedRelationship.setSshConfigId(copiedSshConfigId);
                    copiedRelationship.setIdentityId(copiedIdentityId);
                    EntitySaverHolder.saver.saveEntity(copiedRelationship);
                }
            }
        }
    }

    /**
     * Shared → Personal (credentials sharing): copies the Identity and turns the
     * SharedSshConfigIdentity relationship into a plain SshConfigIdentity relationship.
     */
    private void copySharedIdentityToPersonal(
            final long originalSshConfigId,
            final long copiedSshConfigId,
            @Nullable final Long targetEncryptedWith
    ) {
        // Find the SharedSshConfigIdentity relationship
        SharedSshConfigIdentityDBModel relationship = graphHelper.findSharedSshConfigIdentity(originalSshConfigId);

        if (relationship != null) {
            // Get the original Identity from the relationship
            IdentityDBModel originalIdentity = graphHelper.getIdentityByLocalId(relationship.getIdentityId());

            if (originalIdentity != null) {
                long copiedIdentityId;

                // A visible identity is copied at most once per run, through the registry. Later
                // configs in the same run link to that first copy.
                if (originalIdentity.isVisible()) {
                    // Original Identity is visible
                    // Check if this Identity has already been copied (registry check)
                    EntityCopyManager.Companion companion = EntityCopyManager.Companion;
                    Long copiedId = companion.getRegistry().getCopyId(
                            originalIdentity.getIdInDatabase(),
                            originalIdentity.getClass()
                    );
                    if (copiedId == null) {
                        // Identity not copied yet, copy it now
                        IdentityCopier identityCopier = new IdentityCopier(graphHelper, null, false, 6, null);
                        SyncableModel copiedIdentity = identityCopier.copyEntity(originalIdentity, targetEncryptedWith);
                        if (copiedIdentity != null) {
                            // This branch registers the copy but does not call setEncryptedWith or
                            // saveEntity on it. It relies on what copyEntity stored.
                            companion.getRegistry().registerCopy(originalIdentity, copiedIdentity);
                            copiedIdentityId = copiedIdentity.getIdInDatabase();
                        } else {
                            return;
                        }
                    } else {
                        copiedIdentityId = copiedId;
                    }
                } else {
                    // Original Identity is invisible: copy it
                    IdentityCopier identityCopier = new IdentityCopier(graphHelper, null, false, 6, null);
                    SyncableModel copiedIdentity = identityCopier.copyEntity(originalIdentity, targetEncryptedWith);
                    if (copiedIdentity != null) {
                        copiedIdentityId = copiedIdentity.getIdInDatabase();
                    } else {
                        // A failed identity copy leaves the copied config without an identity
                        // link.
                        return;
                    }
                }

                // Recreate as SshConfigIdentity relationship using SshConfigIdentityCopier
                SshConfigIdentityCopier sshConfigIdentityCopier = new SshConfigIdentityCopier();
                // toSshConfigIdentity never returns null, so no null check is needed here. It has
                // already saved a row with the original ids, and the save below overwrites them.
                SshConfigIdentityDBModel copiedRelationship = sshConfigIdentityCopier.toSshConfigIdentity(relationship);
                copiedRelationship.setSshConfigId(copiedSshConfigId);
                copiedRelationship.setIdentityId(copiedIdentityId);
                EntitySaverHolder.saver.saveEntity(copiedRelationship);
            }
        }
    }

    /**
     * Personal → Shared (credentials sharing): copies the Identity into the target vault and
     * turns the SshConfigIdentity relationship into a SharedSshConfigIdentity relationship.
     */
    private void copyIdentityToSharedWithCredentials(
            final long originalSshConfigId,
            final long copiedSshConfigId,
            @Nullable final Long targetEncryptedWith
    ) {
        // Find the SshConfigIdentity relationship
        SshConfigIdentityDBModel relationship = graphHelper.findSshConfigIdentity(originalSshConfigId);

        if (relationship != null) {
            // Get the original Identity from the relationship
            IdentityDBModel originalIdentity = graphHelper.getIdentityByLocalId(relationship.getIdentityId());

            if (originalIdentity != null) {
                long copiedIdentityId;

                // Registry reuse means several configs that share one visible identity end up
                // sharing one copy in the target vault.
                if (originalIdentity.isVisible()) {
                    // Original Identity is visible
                    // Check if this Identity has already been copied (registry check)
                    EntityCopyManager.Companion companion = EntityCopyManager.Companion;
                    Long copiedId = companion.getRegistry().getCopyId(
                            originalIdentity.getIdInDatabase(),
                            originalIdentity.getClass()
                    );
                    if (copiedId == null) {
                        // Identity not copied yet, copy it now
                        IdentityCopier identityCopier = new IdentityCopier(graphHelper, null, false, 6, null);
                        SyncableModel copiedIdentity = identityCopier.copyEntity(originalIdentity, targetEncryptedWith);
                        if (copiedIdentity != null) {
                            // Encrypt the copy with the target vault
                            copiedIdentity.setEncryptedWith(targetEncryptedWith);
                            EntitySaverHolder.saver.saveEntity(copiedIdentity);
                            // Register the copy in EntityCopyManager after saving
                            companion.getRegistry().registerCopy(originalIdentity, copiedIdentity);
                            copiedIdentityId = copiedIdentity.getIdInDatabase();
                        } else {
                            return;
                        }
                    } else {
                        copiedIdentityId = copiedId;
                    }
                } else {
                    // Original Identity is invisible: copy it
                    IdentityCopier identityCopier = new IdentityCopier(graphHelper, null, false, 6, null);
                    SyncableModel copiedIdentity = identityCopier.copyEntity(originalIdentity, targetEncryptedWith);
                    if (copiedIdentity != null) {
                        // Encrypt the copy with the target vault
                        copiedIdentity.setEncryptedWith(targetEncryptedWith);
                        EntitySaverHolder.saver.saveEntity(copiedIdentity);
                        copiedIdentityId = copiedIdentity.getIdInDatabase();
                    } else {
                        return;
                    }
                }

                // Recreate as SharedSshConfigIdentity relationship using SshConfigIdentityCopier
                SshConfigIdentityCopier sshConfigIdentityCopier = new SshConfigIdentityCopier();
                // Returns null only when the relationship is not an SshConfigIdentityDBModel. In
                // that case no shared link is made.
                SharedSshConfigIdentityDBModel copiedRelationship = sshConfigIdentityCopier.toSharedConfigIdentity(relationship, targetEncryptedWith);
                if (copiedRelationship != null) {
                    copiedRelationship.setSshConfigId(copiedSshConfigId);
                    copiedRelationship.setIdentityId(copiedIdentityId);
                    EntitySaverHolder.saver.saveEntity(copiedRelationship);
                }
            }
        }
    }
}
