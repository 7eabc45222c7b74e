/*
 * Routes a removal request to the database adapter that matches the entity's runtime type.
 * RemoverDispatcher tests the entity against twelve model types in a fixed order, fetches that
 * type's adapter from the service locator on every call, and hands the entity to a fresh
 * DbAdapterRemover. That remover marks the entity with status 2 and then either deletes the row,
 * when the entity has no server id, or updates it. The remover's result is returned unchanged, and
 * any unmatched type ends in an exception.
 */
package app.sync3;

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;

import app.di.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

public abstract class EntityRemoverHolder {
    
    /**
     * The dispatcher has no fields, so it carries nothing from one call to the next.
     */
    public static final RemoverDispatcher remover = new RemoverDispatcher();
    
    /**
     * Dispatcher for selecting the appropriate remover for an entity
     */
    public static final class RemoverDispatcher {
        
        /**
         * Returns 0 when the entity had server id -1 and was deleted locally, and otherwise the
         * value editByLocalId returned for the status-2 update. The first instanceof that matches
         * wins, so if one of these model types extends another, moving a check changes which
         * adapter is used.
         */
        public final int removeEntity(SyncableModel entity) {
            Intrinsics.checkNotNullParameter(entity, "entity");
            
            if (entity instanceof SshConfigIdentityDBModel) {
                // Each branch fetches its adapter anew rather than caching it, and the null check
                // throws before any remover is built if the locator hands back null.
                final SshConfigIdentityDBAdapter adapter = ServiceLocator.getInstance().getSshConfigIdentityDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getSshConfigIdentityDBAdapter(...)");
                return new DbAdapterRemover(adapter).removeEntity(entity);
            }
            
            // Plain and shared config identities each go to their own adapter, so a new identity
            // kind needs its own branch here as well as in the saver dispatcher.
            if (entity instanceof SharedSshConfigIdentityDBModel) {
                final SharedSshConfigIdentityDBAdapter adapter = ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getSharedSshConfigIdentityDBAdapter(...)");
                return new DbAdapterRemover(adapter).removeEntity(entity);
            }
            
            if (entity instanceof TelnetConfigIdentityDBModel) {
                final TelnetConfigIdentityDBAdapter adapter = ServiceLocator.getInstance().getTelnetConfigIdentityDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getTelnetConfigIdentityDBAdapter(...)");
                return new DbAdapterRemover(adapter).removeEntity(entity);
            }
            
            if (entity instanceof SharedTelnetConfigIdentityDBModel) {
                final SharedTelnetConfigIdentityDBAdapter adapter = ServiceLocator.getInstance().getSharedTelnetConfigIdentityDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getSharedTelnetConfigIdentityDBAdapter(...)");
                return new DbAdapterRemover(adapter).removeEntity(entity);
            }
            
            if (entity instanceof RuleDBModel) {
                final PFRulesDBAdapter adapter = ServiceLocator.getInstance().getPfRulesDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getPFRulesDBAdapter(...)");
                return new DbAdapterRemover(adapter).removeEntity(entity);
            }
            
            if (entity instanceof ChainHostsDBModel) {
                final ChainHostsDBAdapter adapter = ServiceLocator.getInstance().getChainHostsDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getChainHostsDBAdapter(...)");
                return new DbAdapterRemover(adapter).removeEntity(entity);
            }
            
            // Each branch returns directly, so no later check runs once one has matched.
            if (entity instanceof IdentityDBModel) {
                final IdentityDBAdapter adapter = ServiceLocator.getInstance().getIdentityDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getIdentityDBAdapter(...)");
                return new DbAdapterRemover(adapter).removeEntity(entity);
            }
            
            if (entity instanceof SshKeyDBModel) {
                final SshKeyDBAdapter adapter = ServiceLocator.getInstance().getSshKeyDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getSshKeyDBAdapter(...)");
                return new DbAdapterRemover(adapter).removeEntity(entity);
            }
            
            // Remote config models, SSH then Telnet, are checked after the identity types, and
            // both go through the same DbAdapterRemover path as every other branch.
            if (entity instanceof SshRemoteConfigDBModel) {
                final SshConfigDBAdapter adapter = ServiceLocator.getInstance().getSshConfigDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getSshConfigDBAdapter(...)");
                return new DbAdapterRemover(adapter).removeEntity(entity);
            }
            
            if (entity instanceof TelnetRemoteConfigDBModel) {
                final TelnetConfigDBAdapter adapter = ServiceLocator.getInstance().getTelnetConfigDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getTelnetConfigDBAdapter(...)");
                return new DbAdapterRemover(adapter).removeEntity(entity);
            }
            
            if (entity instanceof ProxyDBModel) {
                final ProxyDBAdapter adapter = ServiceLocator.getInstance().getProxyDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getProxyDBAdapter(...)");
                return new DbAdapterRemover(adapter).removeEntity(entity);
            }
            
            // Snippet-host links are the last type handled here; snippets, snippet packages,
            // groups, hosts, certificates and known hosts, which the saver dispatcher accepts, are
            // not matched by any branch.
            if (entity instanceof SnippetHostDBModel) {
                final SnippetHostDBAdapter adapter = ServiceLocator.getInstance().getSnippetHostDbAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "getSnippetHostDBAdapter(...)");
                return new DbAdapterRemover(adapter).removeEntity(entity);
            }
            
            // Reached for any other SyncableModel; the entity is still unchanged at this point,
            // because its status is only set inside DbAdapterRemover.
            throw new IllegalStateException("Can't find remover for entity");
        }
        
        /**
         * Private, so the static remover field is the only instance.
         */
        private RemoverDispatcher() {
        }
        
    }
    
}
