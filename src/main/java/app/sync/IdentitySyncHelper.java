/*
 * Creates, updates and deletes SSH configs together with their proxy and the identity linked to
 * them. A config reaches its identity through a separate link row, either a private link or a
 * shared link that carries an encryptedWith key id. Updates look at which link already exists and
 * whether a shared identity is wanted, then create, convert, repoint or remove links. Hidden (not
 * visible) identities are copied per config and deleted when a config stops using them, while
 * visible identities are only relinked. The adapters are static fields resolved once when the
 * class is initialized.
 */
package app.sync;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedSshConfigIdentityApiAdapter;

import app.di.ServiceLocator;
import app.ui.SharedIdentityHelper;

public abstract class IdentitySyncHelper {

    /**
     * These are resolved during static initialization, so the ServiceLocator must be usable before
     * this class is first touched.
     */
    private final static IdentityApiAdapter identityApiAdapter = ServiceLocator.getInstance().getIdentityApiAdapter();
    private final static IdentityDBAdapter identityDbAdapter = ServiceLocator.getInstance().getIdentityDbAdapter();
    private final static SshConfigIdentityApiAdapter sshConfigIdentityApiAdapter = ServiceLocator.getInstance().getSshConfigIdentityApiAdapter();
    private final static SharedSshConfigIdentityApiAdapter sharedSshConfigIdentityApiAdapter = ServiceLocator.getInstance().getSharedSshConfigIdentityApiAdapter();
    private final static SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDbAdapter = ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter();
    private final static SshConfigIdentityDBAdapter sshConfigIdentityDbAdapter = ServiceLocator.getInstance().getSshConfigIdentityDbAdapter();

    /**
     * Saves the proxy and the identity first so that their ids exist, then posts a new config and
     * links the identity. Returns the new config's local id, or null when sshProperties is null.
     * The config is marked shared exactly when suggestedEncryptedWith is non-null. The flag picks
     * a shared link carrying that key, or a private link.
     */
    public static Long saveSshProperties(SshProperties sshProperties, Long suggestedEncryptedWith, boolean needAddSshConfigIdentityLink) {
        if (sshProperties == null) return null;
        Identity identity = sshProperties.getIdentity();

        // Only a hidden identity takes the suggested key, and only when a shared link will be
        // created. A visible identity keeps its own encryptedWith.
        if (isPrivateIdentity(identity) && needAddSshConfigIdentityLink){
            identity.setEncryptedWith(suggestedEncryptedWith);
        }

        Long proxyId = ProxySync.Companion.saveProxy(sshProperties.getProxy(), suggestedEncryptedWith);

        if (sshProperties.getProxy() != null && proxyId != null) {
            sshProperties.getProxy().setId(proxyId);
        }

        Long identityID = IdentitySync.Companion.saveIdentity(identity);
        if (sshProperties.getIdentity() != null && identityID != null) {
            sshProperties.getIdentity().setId(identityID);
        }

        final SshRemoteConfigDBModel sshRemoteConfigDBModel = sshProperties.toDBModel();
        // The identity id is cleared on the config row because the connection is stored as a link
        // row, created below.
        sshRemoteConfigDBModel.setIdentityId(null);
        sshRemoteConfigDBModel.setShared(suggestedEncryptedWith != null);
        sshRemoteConfigDBModel.setEncryptedWith(suggestedEncryptedWith);

        final Long configId = ServiceLocator.getInstance().getSshConfigApiAdapter().postItem(sshRemoteConfigDBModel);

        if (identityID != null) {
            if (needAddSshConfigIdentityLink) {
                createSharedIdentityLink(configId, identityID, suggestedEncryptedWith);
            } else {
                createIdentityLink(configId, identityID);
            }
        }
        return configId;
    }

    /**
     * Builds an unsaved identity row without copying any id, so posting it creates a new record. A
     * key with a biometric alias fills only biometricKeyId; any other key fills only sshKeyId.
     */
    private static IdentityDBModel toIdentityDBModel(Identity identity) {
        IdentityDBModel identityDBModel = new IdentityDBModel(
                identity.getUsername(),
                identity.getPassword(),
                identity.getTitle(),
                identity.isVisible()
        );
        identityDBModel.setEncryptedWith(identity.getEncryptedWith());
        SshKeyDBModel key = identity.getSshKey();
        if (key != null) {
            if (key.getBiometricAlias() != null) {
                identityDBModel.setBiometricKeyId(key.getIdInDatabase());
            } else {
                identityDBModel.setSshKeyId(key.getIdInDatabase());
            }
        }
        return identityDBModel;
    }

    /**
     * Moves a config from a shared link to a private one. It looks up the identity by the selected
     * id and falls back to the one in the shared link. It posts a fresh unshared copy without a
     * key and deletes the old identity if it is hidden. The private link is added through the DB
     * adapter. The shared link is removed through the API adapter last.
     */
    private static void unshareIdentity(Identity identity, long configLocalId) {
        final SharedSshConfigIdentityDBModel sharedRelationModel = sharedSshConfigIdentityDbAdapter.findItemBySharedSshConfigId(configLocalId);
        IdentityDBModel existingIdentity = identityDbAdapter.getItemByLocalId(identity.getId());
        if (existingIdentity == null && sharedRelationModel != null) {
            existingIdentity = identityDbAdapter.getItemByLocalId(sharedRelationModel.getIdentityId());
        }

        IdentityDBModel newIdentity = toIdentityDBModel(identity);
        newIdentity.setShared(false);
        newIdentity.setEncryptedWith(null);
        long newIdentityId = identityApiAdapter.postItem(newIdentity);

        if (existingIdentity != null) {
            if (!existingIdentity.isVisible()) {
                identityApiAdapter.deleteItem(existingIdentity);
            }
        }

        SshConfigIdentityDBModel sshConfigIdentityDBModel = new SshConfigIdentityDBModel(configLocalId, newIdentityId);
        sshConfigIdentityDbAdapter.add(sshConfigIdentityDBModel);
        if (sharedRelationModel != null) {
            sharedSshConfigIdentityApiAdapter.deleteItem(sharedRelationModel);
        }
    }

    /**
     * A visible identity is linked by its own id. A hidden one is copied into a new row and the
     * copy is linked, so the config owns its own hidden identity.
     */
    private static void linkIdentityToConfig(Identity identity, long configLocalId) {
        if (identity.isVisible()) {
            createIdentityLink(configLocalId, identity.getId());
        } else {
            IdentityDBModel identityDBModel = toIdentityDBModel(identity);
            long newIdentityId = identityApiAdapter.postItem(identityDBModel);
            createIdentityLink(configLocalId, newIdentityId);
        }
    }

    /**
     * Converts the config's private link into a shared one by rewriting the existing identity in
     * place. The new username and password are applied, the biometric key is dropped, and the
     * identity is marked shared with the suggested key. If no identity is found by either id,
     * nothing changes and the private link stays.
     */
    private static void convertToSharedIdentity(Identity selectedIdentity, long configLocalId, Long suggestedEncryptedWith) {
        final SshConfigIdentityDBModel sshConfigIdentityDBModel = sshConfigIdentityDbAdapter.findItemBySshConfigId(configLocalId);
        IdentityDBModel existingIdentity = identityDbAdapter.getItemByLocalId(selectedIdentity.getId());
        if (existingIdentity == null && sshConfigIdentityDBModel != null) {
            existingIdentity = identityDbAdapter.getItemByLocalId(sshConfigIdentityDBModel.getIdentityId());
        }
        if (existingIdentity != null) {
            existingIdentity.setUsername(selectedIdentity.getUsername());
            existingIdentity.setPassword(selectedIdentity.getPassword());
            existingIdentity.setBiometricKeyId(null);
            existingIdentity.setShared(true);
            existingIdentity.setEncryptedWith(suggestedEncryptedWith);

            identityApiAdapter.putItem(existingIdentity);

            // The shared link is added through the DB adapter before the private link is deleted
            // through the API adapter.
            final long existingIndetityId = existingIdentity.getIdInDatabase();
            final SharedSshConfigIdentityDBModel sharedSshConfigIdentityDBModel = new SharedSshConfigIdentityDBModel(configLocalId, existingIndetityId);
            sharedSshConfigIdentityDBModel.setEncryptedWith(suggestedEncryptedWith);
            sharedSshConfigIdentityDbAdapter.add(sharedSshConfigIdentityDBModel);
            if (sshConfigIdentityDBModel != null) {
                sshConfigIdentityApiAdapter.deleteItem(sshConfigIdentityDBModel);
            }
        }
    }

    /**
     * A visible identity is linked with its own encryptedWith, not with the encryptedWith
     * argument. A hidden identity is copied, and the copy and its link both take the argument.
     */
    private static void linkSharedIdentity(Identity identity,  long configLocalId, Long encryptedWith) {
        if (identity.isVisible()) {
            createSharedIdentityLink(configLocalId, identity.getId(), identity.getEncryptedWith());
        } else {
            IdentityDBModel identityDBModel = toIdentityDBModel(identity);
            identityDBModel.setEncryptedWith(encryptedWith);
            identityDBModel.setShared(true);
            long newIdentityId = identityApiAdapter.postItem(identityDBModel);
            createSharedIdentityLink(configLocalId, newIdentityId, encryptedWith);
        }
    }

    /**
     * Removes a config together with what depends on it, in this order: proxy, identity link, the
     * linked identity if hidden, chain host row, then the config itself. An unknown id does
     * nothing.
     */
    public static void deleteSshConfig(long configId) {
        SshRemoteConfigDBModel dbModel = ServiceLocator.getInstance().getSshConfigDbAdapter().getItemByLocalId(configId);
        if (dbModel != null) {
            if (dbModel.getProxyId() != null) {
                ProxySync.Companion.deleteProxy(dbModel.getProxyId());
            }
            //check identity
            Long oldIdentityID = removeIdentityLink(dbModel);
            if (oldIdentityID != null) {
                IdentityDBModel identityDBModel = ServiceLocator.getInstance().getIdentityDbAdapter().getItemByLocalId(oldIdentityID);
                if (identityDBModel != null && !identityDBModel.isVisible()) {
                    IdentitySync.Companion.deleteIdentity(identityDBModel.getIdInDatabase());
                }
            }
            // remove chain
            final ApiAdapterAbstract<ChainHostsDBModel> chainHostApiAdapter = ServiceLocator.getInstance().getChainHostApiAdapter();
            final ChainHostsDBModel chainHostDbModel = ServiceLocator.getInstance().getChainHostsDbAdapter().getChainHostByConfigId(dbModel.getIdInDatabase());
            if (chainHostDbModel != null) {
                chainHostApiAdapter.deleteItem(chainHostDbModel);
            }
            ServiceLocator.getInstance().getSshConfigApiAdapter().deleteItem(dbModel);
        }
    }

    /**
     * Deletes the config's private link if one exists. The shared link is checked only when there
     * is no private link. Returns the identity id of the deleted link, or null when neither link
     * exists.
     */
    private static Long removeIdentityLink(SshRemoteConfigDBModel dbModel) {
        final ApiAdapterAbstract<SshConfigIdentityDBModel> sshConfigIdentityDBModelApiAdapterAbstract = ServiceLocator.getInstance().getSshConfigIdentityApiAdapter();
        final SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter = ServiceLocator.getInstance().getSshConfigIdentityDbAdapter();
        SshConfigIdentityDBModel sshConfigIdentityDBModel = sshConfigIdentityDBAdapter.findItemBySshConfigId(dbModel.getIdInDatabase());
        Long oldIdentityID = null;
        if (sshConfigIdentityDBModel != null) {
            oldIdentityID = sshConfigIdentityDBModel.getIdentityId();
            sshConfigIdentityDBModelApiAdapterAbstract.deleteItem(sshConfigIdentityDBModel);
        } else {
            final ApiAdapterAbstract<SharedSshConfigIdentityDBModel> sharedSshConfigIdentityDBModelApiAdapterAbstract = ServiceLocator.getInstance().getSharedSshConfigIdentityApiAdapter();
            final SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDBAdapter = ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter();
            SharedSshConfigIdentityDBModel sharedSshConfigIdentityDBModel = sharedSshConfigIdentityDBAdapter.findItemBySharedSshConfigId(dbModel.getIdInDatabase());
            if (sharedSshConfigIdentityDBModel != null) {
                oldIdentityID = sharedSshConfigIdentityDBModel.getIdentityId();
                sharedSshConfigIdentityDBModelApiAdapterAbstract.deleteItem(sharedSshConfigIdentityDBModel);
            }
        }
        return oldIdentityID;
    }

    /**
     * Both link tables are queried on every call.
     */
    private static boolean hasNoIdentityLink(long sshConfigId) {
        SshConfigIdentityDBModel sshConfigIdentityDBModel =
                sshConfigIdentityDbAdapter.findItemBySshConfigId(sshConfigId);
        SharedSshConfigIdentityDBModel sharedSshConfigIdentityDBModel =
                sharedSshConfigIdentityDbAdapter.findItemBySharedSshConfigId(sshConfigId);
        return  sshConfigIdentityDBModel ==  null && sharedSshConfigIdentityDBModel ==  null;
    }

    /**
     * This is false whenever a shared link exists, even if a private one does too. Callers
     * therefore send every config with a shared link down their last branch.
     */
    private static boolean hasOnlyPrivateIdentityLink(long sshConfigId) {
        SshConfigIdentityDBModel sshConfigIdentityDBModel =
                sshConfigIdentityDbAdapter.findItemBySshConfigId(sshConfigId);
        SharedSshConfigIdentityDBModel sharedSshConfigIdentityDBModel =
                sharedSshConfigIdentityDbAdapter.findItemBySharedSshConfigId(sshConfigId);
        return  sshConfigIdentityDBModel !=  null && sharedSshConfigIdentityDBModel ==  null;
    }

    private static boolean isPrivateIdentity(Identity identity) {
        return identity != null && !identity.isVisible();
    }

    /**
     * Handles a config that already has a shared link and gets a selected identity. If the
     * identity is stored and hidden, its username, password and key are overwritten. A biometric
     * key and a plain key are mutually exclusive, and having no key clears both. The shared link
     * is then repointed to it.
     */
    private static void updateSharedIdentity(Identity selectedIdentity, long configLocalId, Long suggestedEncryptedWith) {
        long identityID = selectedIdentity.getId();

        final IdentityDBModel identityDBModel = identityDbAdapter.getItemByLocalId(identityID);
        if (identityDBModel != null) {
            if (!selectedIdentity.isVisible()) {
                identityDBModel.setUsername(selectedIdentity.getUsername());
                identityDBModel.setPassword(selectedIdentity.getPassword());
                if (selectedIdentity.getSshKey() != null) {
                    SshKeyDBModel sshKeyDBModel = selectedIdentity.getSshKey();
                    if (sshKeyDBModel.getBiometricAlias() != null) {
                        identityDBModel.setBiometricKeyId(sshKeyDBModel.getIdInDatabase());
                        identityDBModel.setSshKeyId(null);
                    } else {
                        identityDBModel.setSshKeyId(sshKeyDBModel.getIdInDatabase());
                        identityDBModel.setBiometricKeyId(null);
                    }
                } else {
                    identityDBModel.setSshKeyId(null);
                    identityDBModel.setBiometricKeyId(null);
                }

                identityApiAdapter.putItem(identityDBModel);
            }

            final SharedSshConfigIdentityDBModel sharedSshConfigIdentityDBModel =
                    sharedSshConfigIdentityDbAdapter.findItemBySharedSshConfigId(configLocalId);
            if (sharedSshConfigIdentityDBModel != null) {
                // The previously linked hidden identity is deleted only when the new selection is
                // visible. A hidden selection was updated in place above.
                if (selectedIdentity.isVisible()) {
                    IdentityDBModel existingIdentity = identityDbAdapter.getItemByLocalId(sharedSshConfigIdentityDBModel.getIdentityId());
                    if (existingIdentity != null && !existingIdentity.isVisible()) {
                        identityApiAdapter.deleteItem(existingIdentity);
                    }
                }
                sharedSshConfigIdentityDBModel.setIdentityId(identityID);
                sharedSshConfigIdentityApiAdapter.putItem(sharedSshConfigIdentityDBModel);
            }
        } else {
            // The selected identity is not stored yet, so a new shared copy is posted with the
            // suggested key. The old hidden identity is deleted and the shared link is repointed
            // to the copy.
            final IdentityDBModel newIdentity = toIdentityDBModel(selectedIdentity);
            newIdentity.setEncryptedWith(suggestedEncryptedWith);
            newIdentity.setShared(true);
            long newIdentityId = identityApiAdapter.postItem(newIdentity);

            final SharedSshConfigIdentityDBModel sharedSshConfigIdentityDBModel =
                    sharedSshConfigIdentityDbAdapter.findItemBySharedSshConfigId(configLocalId);
            if (sharedSshConfigIdentityDBModel != null) {
                IdentityDBModel existingIdentity = identityDbAdapter.getItemByLocalId(sharedSshConfigIdentityDBModel.getIdentityId());
                if (existingIdentity != null) {
                    if (!existingIdentity.isVisible()) {
                        identityApiAdapter.deleteItem(existingIdentity);
                    }
                }
                sharedSshConfigIdentityDBModel.setIdentityId(newIdentityId);
                sharedSshConfigIdentityApiAdapter.putItem(sharedSshConfigIdentityDBModel);
            }
        }
    }

    /**
     * Copies only the terminal and connection settings onto the loaded row and returns that same
     * object. Proxy, identity, snippet and sharing are handled separately by the caller.
     */
    private static SshRemoteConfigDBModel applyPropertiesToModel(final SshRemoteConfigDBModel dbModel, SshProperties properties) {
        dbModel.setCharset(properties.getCharset());
        dbModel.setColorScheme(properties.getColorScheme());
        dbModel.setFontSize(properties.getFontSize());
        dbModel.setIsCursorBlink(properties.isCursorBlink());
        dbModel.setIsPortForwarding(properties.isIsPortForwarding());
        dbModel.setPort(properties.getPort());
        dbModel.setKeepAlivePackages(properties.getKeepAlivePackages());
        dbModel.setStrictCheckHostKey(properties.isStrictCheckHostKey());
        dbModel.setTimeout(properties.getTimeout());
        dbModel.setUseSshKey(properties.isUseSshKey());
        dbModel.setUseMosh(properties.isUseMosh());
        dbModel.setUseAgentForwarding(properties.isUseAgentForwarding());
        dbModel.setEnvironmentVariables(properties.getEnvironmentVariables());
        dbModel.setMoshServerCommand(properties.getMoshServerCommand());
        return dbModel;
    }

    private static void putConfigItem(SshRemoteConfigDBModel dbModel) {
        ServiceLocator.getInstance().getSshConfigApiAdapter().putItem(dbModel);
    }

    /**
     * -1 marks that no private link was found, so no identity lookup happens. If a link is found,
     * it is deleted before its identity, and the identity is deleted only if hidden.
     */
    private static void unlinkPrivateIdentity(long configLocalId) {
        long oldIdentityID = -1L;

        final SshConfigIdentityDBModel sshConfigIdentityDBModel =
                sshConfigIdentityDbAdapter.findItemBySshConfigId(configLocalId);
        if (sshConfigIdentityDBModel != null) {
            oldIdentityID = sshConfigIdentityDBModel.getIdentityId();
            sshConfigIdentityApiAdapter.deleteItem(sshConfigIdentityDBModel);
        }

        if (oldIdentityID != -1L) {
            final IdentityDBModel existsIdentity = identityDbAdapter.getItemByLocalId(oldIdentityID);
            if (existsIdentity != null && !existsIdentity.isVisible()) {
                identityApiAdapter.deleteItem(existsIdentity);
            }
        }
    }

    /**
     * Same as the private variant but for the shared link: delete the link, then delete its
     * identity if it is hidden.
     */
    private static void unlinkSharedIdentity(long configLocalId) {
        long oldIdentityID = -1L;
        final SharedSshConfigIdentityDBModel sharedSshIdentityDBModel =
                sharedSshConfigIdentityDbAdapter.findItemBySharedSshConfigId(configLocalId);
        if (sharedSshIdentityDBModel != null) {
            oldIdentityID = sharedSshIdentityDBModel.getIdentityId();
            sharedSshConfigIdentityApiAdapter.deleteItem(sharedSshIdentityDBModel);
        }
        if (oldIdentityID != -1L) {
            final IdentityDBModel existsIdentity = identityDbAdapter.getItemByLocalId(oldIdentityID);
            if (existsIdentity != null && !existsIdentity.isVisible()) {
                identityApiAdapter.deleteItem(existsIdentity);
            }
        }
    }

    /**
     * Posted through the API adapter, unlike the direct DB adds used when converting between link
     * kinds.
     */
    private static void createIdentityLink(Long sshConfigLocalId, Long identityLocalId) {
        SshConfigIdentityDBModel sshConfigIdentityDBModel = new SshConfigIdentityDBModel(sshConfigLocalId, identityLocalId);
        sshConfigIdentityApiAdapter.postItem(sshConfigIdentityDBModel);
    }

    private static void createSharedIdentityLink(Long sshConfigLocalId, Long identityLocalId, Long suggestedEncryptedWith) {
        SharedSshConfigIdentityDBModel sshCredentialsSharingModel = new SharedSshConfigIdentityDBModel(sshConfigLocalId, identityLocalId);
        sshCredentialsSharingModel.setEncryptedWith(suggestedEncryptedWith);
        sharedSshConfigIdentityApiAdapter.postItem(sshCredentialsSharingModel);
    }

    /**
     * Updates a stored config. sshConfigId must name an existing config, because the loaded row is
     * dereferenced right away. The steps run in order: settings and sharing flags, identity link,
     * proxy, startup snippet, then one putItem of the config. Returns the config's local id.
     */
    public static long updateSshConfig(long sshConfigId, SshProperties sshProperties, boolean needUseSharedIdentity,
                                       Long suggestedEncryptedWith) {

        SshRemoteConfigDBModel dbModel = ServiceLocator.getInstance().getSshConfigDbAdapter().getItemByLocalId(sshConfigId);

        dbModel = applyPropertiesToModel(dbModel, sshProperties);

        long idOnServer = dbModel.getIdOnServer();
        dbModel.setIdOnServer(idOnServer);
        dbModel.setShared(suggestedEncryptedWith != null);
        dbModel.setEncryptedWith(suggestedEncryptedWith);

        long dbModelId = dbModel.getIdInDatabase();

        final Identity selectedIdentity = sshProperties.getIdentity();
        // needUseSharedIdentity chooses between two decision tables. Each one inspects which link
        // currently exists for the config.
        if (needUseSharedIdentity) {
            updateSharedIdentityLink(sshConfigId, dbModelId, selectedIdentity, suggestedEncryptedWith);
        } else {
            updatePrivateIdentityLink(sshConfigId, dbModelId, selectedIdentity);
        }

        updateProxy(sshProperties, dbModel, suggestedEncryptedWith);

        // If a new snippet and a stored snippet id are both set and compare unequal, the new id is
        // taken. A null new snippet clears the stored id. A null stored id takes the new one. If
        // both are set and compare equal, nothing changes.
        if (sshProperties.getStartupSnippet() != null && dbModel.getStartupSnippetId() != null && sshProperties.getStartupSnippet().getId() != dbModel.getStartupSnippetId()) {
            dbModel.setStartupSnippetId(sshProperties.getStartupSnippet().getId());
        } else if (sshProperties.getStartupSnippet() == null){
            dbModel.setStartupSnippetId(null);
        } else if (dbModel.getStartupSnippetId() == null) {
            dbModel.setStartupSnippetId(sshProperties.getStartupSnippet().getId());
        }

        putConfigItem(dbModel);

        return dbModel.getIdInDatabase();
    }

    /**
     * With no link, a selected identity gets a new private link. With only a private link, the
     * link is removed for null, otherwise updated. With a shared link, it is removed for null,
     * otherwise converted to a private link.
     */
    private static void updatePrivateIdentityLink(long sshConfigId, long dbModelId, Identity newSelectedIdentity) {
        if (hasNoIdentityLink(sshConfigId)) {
            if (newSelectedIdentity != null) {
                linkIdentityToConfig(newSelectedIdentity, dbModelId);
            }
        } else if (hasOnlyPrivateIdentityLink(sshConfigId)) {
            if (newSelectedIdentity == null) {
                unlinkPrivateIdentity(dbModelId);
            } else {
                updateIdentityForConfig(newSelectedIdentity, dbModelId);
            }
        } else {
            if (newSelectedIdentity == null) {
                unlinkSharedIdentity(dbModelId);
            } else {
                unshareIdentity(newSelectedIdentity, dbModelId);
            }
        }

    }

    /**
     * This mirrors the private table. With no link, a shared link is created. With only a private
     * link, it is removed or converted to shared. With a shared link, it is removed or updated.
     */
    private static void updateSharedIdentityLink(long sshConfigId, long dbModelId, Identity newSelectedIdentity, Long suggestedEncryptedWith) {
        if (hasNoIdentityLink(sshConfigId)) {
            if (newSelectedIdentity != null) {
                linkSharedIdentity(newSelectedIdentity, dbModelId, suggestedEncryptedWith);
            }
        } else if (hasOnlyPrivateIdentityLink(sshConfigId)) {
            if (newSelectedIdentity == null) {
                unlinkPrivateIdentity(dbModelId);
            } else {
                convertToSharedIdentity(newSelectedIdentity, dbModelId, suggestedEncryptedWith);
            }
        } else {
            if (newSelectedIdentity == null) {
                unlinkSharedIdentity(dbModelId);
            } else {
                updateSharedIdentity(newSelectedIdentity, dbModelId, suggestedEncryptedWith);
            }
        }
    }

    /**
     * Handles a config with only a private link and a selected identity. A stored hidden identity
     * is updated in place. If the stored identity is visible, the previously linked hidden
     * identity is deleted. Either way, the private link is repointed to the selected id.
     */
    private static void updateIdentityForConfig(Identity identity, long configLocalId) {
        long identityID = identity.getId();

        final IdentityDBModel identityDBModel = identityDbAdapter.getItemByLocalId(identityID);
        if (identityDBModel != null) {
            final SshConfigIdentityDBModel sshConfigIdentityDBModel = sshConfigIdentityDbAdapter.findItemBySshConfigId(configLocalId);
            if (!identity.isVisible()) {
                identityDBModel.setUsername(identity.getUsername());
                identityDBModel.setPassword(identity.getPassword());
                if (identity.getSshKey() != null) {
                    SshKeyDBModel sshKeyDBModel = identity.getSshKey();
                    if (sshKeyDBModel.getBiometricAlias() != null) {
                        identityDBModel.setBiometricKeyId(sshKeyDBModel.getIdInDatabase());
                        identityDBModel.setSshKeyId(null);
                    } else {
                        identityDBModel.setSshKeyId(sshKeyDBModel.getIdInDatabase());
                        identityDBModel.setBiometricKeyId(null);
                    }
                } else {
                    identityDBModel.setSshKeyId(null);
                    identityDBModel.setBiometricKeyId(null);
                }

                identityApiAdapter.putItem(identityDBModel);
            } else if (sshConfigIdentityDBModel != null) {
                IdentityDBModel existsIdentity = identityDbAdapter.getItemByLocalId(sshConfigIdentityDBModel.getIdentityId());
                if (existsIdentity != null && !existsIdentity.isVisible()) {
                    identityApiAdapter.deleteItem(existsIdentity);
                }
            }
            if (sshConfigIdentityDBModel != null) {
                sshConfigIdentityDBModel.setIdentityId(identityID);
                sshConfigIdentityApiAdapter.putItem(sshConfigIdentityDBModel);
            }
        } else {
            // The selected identity is not stored yet, so a copy is posted. The old hidden
            // identity is deleted and the private link is repointed to the copy.
            IdentityDBModel newIdentity = toIdentityDBModel(identity);
            long newIdentityId = identityApiAdapter.postItem(newIdentity);

            final SshConfigIdentityDBModel sshConfigIdentityDBModel = sshConfigIdentityDbAdapter.findItemBySshConfigId(configLocalId);
            if (sshConfigIdentityDBModel != null) {
                IdentityDBModel existsIdentity = identityDbAdapter.getItemByLocalId(sshConfigIdentityDBModel.getIdentityId());
                if (existsIdentity != null && !existsIdentity.isVisible()) {
                    identityApiAdapter.deleteItem(existsIdentity);
                }
                sshConfigIdentityDBModel.setIdentityId(newIdentityId);
                sshConfigIdentityApiAdapter.putItem(sshConfigIdentityDBModel);
            }
        }
    }

    /**
     * If the config already has a proxy, the incoming proxy takes the stored id so that
     * updateProxy edits that row. With no stored proxy, a new one is saved. With no incoming
     * proxy, the stored one is deleted and the id is cleared. The id returned by ProxySync is
     * written to the config.
     */
    private static void updateProxy(SshProperties sshProperties, SshRemoteConfigDBModel dbModel, Long suggestedEncryptedWith) {
        if (sshProperties.getProxy() != null) {
            if (dbModel.getProxyId() != null) {
                if (dbModel.getProxyId() != sshProperties.getProxy().getId()) {
                    sshProperties.getProxy().setId(dbModel.getProxyId());
                }
                dbModel.setProxyId(ProxySync.Companion.updateProxy(sshProperties.getProxy(), suggestedEncryptedWith));
            } else {
                dbModel.setProxyId(ProxySync.Companion.saveProxy(sshProperties.getProxy(), suggestedEncryptedWith));
            }
        } else {
            if (dbModel.getProxyId() != null) {
                ProxySync.Companion.deleteProxy(dbModel.getProxyId());
            }
            dbModel.setProxyId(null);
        }
    }

    /**
     * isShared is unboxed, so it must be non-null. With no shared link yet, the identity is saved
     * and a link without an encryptedWith key is posted. With an existing link, the identity is
     * updated and the link is repointed. A null result deletes the whole shared config through
     * SharedIdentityHelper.
     */
    public static void syncSharedIdentity(final long sshConfigLocalId,
                                          final SshProperties sshProperties,
                                          final Boolean isShared) {
        final ApiAdapterAbstract<SharedSshConfigIdentityDBModel> adapter = ServiceLocator.getInstance().getSharedSshConfigIdentityApiAdapter();
        final SharedSshConfigIdentityDBAdapter dbAdapter = ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter();
        if (isShared) {
            final SharedSshConfigIdentityDBModel sharedSshConfigIdentityDBModel = dbAdapter.findItemBySharedSshConfigId(sshConfigLocalId);
            if (sharedSshConfigIdentityDBModel == null) {
                final Identity identity = sshProperties.getIdentity();
                Long localId = IdentitySync.Companion.saveIdentity(identity);
                if (localId != null) {
                    adapter.postItem(new SharedSshConfigIdentityDBModel(sshConfigLocalId, localId));
                }
            } else {
                Long resultId = IdentitySync.Companion.updateIdentity(sharedSshConfigIdentityDBModel.getIdentityId(), sshProperties);
                if (resultId != null) {
                    sharedSshConfigIdentityDBModel.setIdentityId(resultId);
                    adapter.putItem(sharedSshConfigIdentityDBModel);
                } else {
                    SharedIdentityHelper.helper.deleteSharedSshConfig(sshConfigLocalId);
                }
            }
        } else {
            // A config that is not shared is handed to the same deletion used when the identity
            // update fails.
            SharedIdentityHelper.helper.deleteSharedSshConfig(sshConfigLocalId);
        }
    }

}
