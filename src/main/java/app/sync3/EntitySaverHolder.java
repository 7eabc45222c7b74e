/*
 * Routes a save request to the database adapter that matches the entity's runtime type.
 * SaverDispatcher tests the entity against each accepted model type in order, fetches the adapter
 * from the service locator, and delegates to a fresh DbEntitySaver. That saver inserts when the
 * local id is 0 and otherwise updates with status 1. Hosts that carry tags take a separate path
 * that first makes sure the tags exist, then saves the host, then links the host to its tags. Any
 * type without a branch ends in an exception.
 */
package app.sync3;

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;

import app.di.ServiceLocator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class EntitySaverHolder {
    
    /**
     * This is the only instance, since the constructor is private, and it keeps no state between
     * calls.
     */
    public static final SaverDispatcher saver = new SaverDispatcher();
    
    /**
     * Dispatcher for selecting the appropriate saver for an entity
     */
    public static final class SaverDispatcher {
        
        /**
         * Saves a host and its tag names in three ordered steps. Tags come first so their models
         * exist, then the host row, then the host-tag links, which need both the host id and the
         * tag models. Both tag calls receive the host's encryptedWith value.
         */
        private final long saveHostWithTags(HostWithTagsModel entity) {
            final List<String> tags = entity.getTags();
            // Turns the list of tag names into tag models, creating any that are missing; the
            // links at the end are built from this result.
            final List<TagDBModel> allTagsDB = ServiceLocator.getInstance().getTagDbAdapter().createTagIfNeeded(tags, entity.getEncryptedWith());
            final HostsDBAdapter hostsAdapter = ServiceLocator.getInstance().getHostsDbAdapter();
            Intrinsics.checkNotNullExpressionValue(hostsAdapter, "getHostDBAdapter(...)");
            // For a new host with local id 0 this is the value add returned. For an existing host
            // it is whatever editByLocalId returned, which is why the next lines replace it.
            long hostId = (new DbEntitySaver(hostsAdapter)).saveEntity(entity);
            // Uses the entity's own local id whenever it is set. Example: a host with local id 42
            // is updated, editByLocalId returns its own value, and hostId becomes 42. A new host
            // with id 0 keeps add's return value, say 57, unless the entity's id is non-zero by
            // this point.
            if (entity.getIdInDatabase() != 0L) {
                hostId = entity.getIdInDatabase();
            }
            // getOrCreate receives the final host id, so the links never point at the raw return
            // value of an update call.
            ServiceLocator.getInstance().getTagHostDbAdapter().getOrCreate(hostId, allTagsDB, entity.getEncryptedWith());
            return hostId;
        }
        
        /**
         * Returns the settled host id for tagged hosts. For every other type it returns
         * DbEntitySaver's value, which is add's result on insert and editByLocalId's result on
         * update, so callers cannot treat it as a row id in both cases.
         */
        public final long saveEntity(SyncableModel entity) {
            Intrinsics.checkNotNullParameter(entity, "entity");
            
            long savedId;
            // This check comes first because the first matching instanceof wins. If
            // HostWithTagsModel is a HostDBModel subtype, moving it below the plain host branch
            // would save the host without its tags.
            if (entity instanceof HostWithTagsModel) {
                savedId = this.saveHostWithTags((HostWithTagsModel) entity);
            } else if (entity instanceof SnippetPackageDBModel) {
                // Snippet packages, snippets and snippet-host links come before groups and hosts,
                // and none of these branches touch tags.
                final SnippetPackageDBAdapter adapter = ServiceLocator.getInstance().getSnippetPackageDbAdapter();
                // Each branch asks the locator for its adapter on every call and throws if it gets
                // null, before any write happens.
                Intrinsics.checkNotNullExpressionValue(adapter, "getSnippetPackageDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof SnippetDBModel) {
                final SnippetDBAdapter adapter = ServiceLocator.getInstance().getSnippetDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getSnippetDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof SnippetHostDBModel) {
                final SnippetHostDBAdapter adapter = ServiceLocator.getInstance().getSnippetHostDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getSnippetHostDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof GroupDBModel) {
                final GroupDBAdapter adapter = ServiceLocator.getInstance().getGroupDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getGroupDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof HostDBModel) {
                // Plain host models are saved with no tag handling at all.
                final HostsDBAdapter adapter = ServiceLocator.getInstance().getHostsDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getHostDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof SshRemoteConfigDBModel) {
                final SshConfigDBAdapter adapter = ServiceLocator.getInstance().getSshConfigDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getSshConfigDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof TelnetRemoteConfigDBModel) {
                final TelnetConfigDBAdapter adapter = ServiceLocator.getInstance().getTelnetConfigDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getTelnetConfigDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof ProxyDBModel) {
                final ProxyDBAdapter adapter = ServiceLocator.getInstance().getProxyDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getProxyDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof ChainHostsDBModel) {
                final ChainHostsDBAdapter adapter = ServiceLocator.getInstance().getChainHostsDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getChainHostsDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof RuleDBModel) {
                final PFRulesDBAdapter adapter = ServiceLocator.getInstance().getPfRulesDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getPFRulesDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof IdentityDBModel) {
                final IdentityDBAdapter adapter = ServiceLocator.getInstance().getIdentityDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getIdentityDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof SshKeyDBModel) {
                final SshKeyDBAdapter adapter = ServiceLocator.getInstance().getSshKeyDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getSshKeyDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof SshCertificateDBModel) {
                final SshCertificateDBAdapter adapter = ServiceLocator.getInstance().getSshCertificateDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getSshCertificateDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof SshConfigIdentityDBModel) {
                // Config identity models, plain and shared, for SSH and Telnet, each use their own
                // adapter, matching the four identity branches of the remover dispatcher.
                final SshConfigIdentityDBAdapter adapter = ServiceLocator.getInstance().getSshConfigIdentityDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getSshConfigIdentityDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof SharedSshConfigIdentityDBModel) {
                final SharedSshConfigIdentityDBAdapter adapter = ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getSharedSshConfigIdentityDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof TelnetConfigIdentityDBModel) {
                final TelnetConfigIdentityDBAdapter adapter = ServiceLocator.getInstance().getTelnetConfigIdentityDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getTelnetConfigIdentityDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else if (entity instanceof SharedTelnetConfigIdentityDBModel) {
                final SharedTelnetConfigIdentityDBAdapter adapter = ServiceLocator.getInstance().getSharedTelnetConfigIdentityDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getSharedTelnetConfigIdentityDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            } else {
                // Known hosts are the last accepted type; any other SyncableModel reaches the
                // exception before an adapter is fetched or the entity is changed.
                if (!(entity instanceof KnownHostsDBModel)) {
                    throw new IllegalStateException("Can't find saver for entity");
                }
                
                final KnownHostsDBAdapter adapter = ServiceLocator.getInstance().getKnownHostsDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getKnownHostsDBAdapter(...)");
                savedId = (new DbEntitySaver(adapter)).saveEntity(entity);
            }
            
            // This is the single exit point, since each branch only assigns savedId.
            return savedId;
        }
        
        private SaverDispatcher() {
        }
        
    }
    
}
