/*
 * Builds and keeps one of each database helper, table adapter, API adapter and repository for the
 * process, each on first request, in a single instance made when the class loads. Each table
 * adapter is built over the one DatabaseHelper from getDatabaseHelper, and each API adapter wraps
 * the cached table adapter of its kind. The repositories (HostLoader, GroupRepository,
 * IdentityProvider, SnippetRepository) are assembled from those same cached adapters, so every
 * caller works on the same objects. Each caching getter is synchronized on this instance, so two
 * threads asking at once still get a single object, and getters may call one another because Java
 * monitors are reentrant. The application context from TermiusApplication must exist before the
 * first getter that reaches the database helper, resources or content resolver runs.
 */
package app.di;

import android.content.ContentResolver;
import android.content.res.Resources;

import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.LastConnectionCacheDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionDBAdapter;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.adapters.HistoryApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.HostsApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter;
import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.CompletionDBAdapter;
import com.server.auditor.ssh.client.database.adapters.MultiKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ShortcutsTrainDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LocalConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;

import java.util.List;

import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;

import sync3.HostLoader;

import com.server.auditor.ssh.client.synchronization.api.adapters.SshCertificateApiAdapter;

/**
 * Creates and holds the app's shared adapters, repositories and executors, one of each for the
 * process.
 */
public class ServiceLocator {

    /**
     * Made eagerly when the class loads, but the fields below stay null until asked for, so
     * loading the class opens no database and does not read the application context.
     */
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    /**
     * Returns the same object on every call; all cached adapters and repositories below live in
     * this one instance.
     */
    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    // Local storage: the database helper and the adapters of its tables
    private DatabaseHelper databaseHelper;
    /**
     * Each of these fields is null until its getter first runs and then holds that object for the
     * life of the process; nothing in this class sets one back to null.
     */
    private HostsDBAdapter hostsDbAdapter;
    private GroupDBAdapter groupDbAdapter;
    private IdentityDBAdapter identityDbAdapter;
    private SshKeyDBAdapter sshKeyDbAdapter;
    private SshConfigDBAdapter sshConfigDbAdapter;
    private TelnetConfigDBAdapter telnetConfigDbAdapter;
    private LocalConfigDBAdapter localConfigDbAdapter;
    private ProxyDBAdapter proxyDbAdapter;
    private SnippetDBAdapter snippetDbAdapter;
    private SnippetPackageDBAdapter snippetPackageDbAdapter;
    private PFRulesDBAdapter pfRulesDbAdapter;
    private KnownHostsDBAdapter knownHostsDbAdapter;
    private SshConfigIdentityDBAdapter sshConfigIdentityDbAdapter;
    private TelnetConfigIdentityDBAdapter telnetConfigIdentityDbAdapter;
    private SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDbAdapter;
    private SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityDbAdapter;
    private ChainHostsDBAdapter chainHostsDbAdapter;
    private SnippetHostDBAdapter snippetHostDbAdapter;
    private SshCertificateDBAdapter sshCertificateDbAdapter;
    private TagDBAdapter tagDbAdapter;
    private TagHostDBAdapter tagHostDbAdapter;
    private HostLoader hostDBRepository;

    /**
     * The helper is built from the application context the first time any table adapter is
     * requested, and every adapter below receives this same helper. If the context is not yet
     * available, the failure surfaces at this first call.
     */
    public synchronized DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(TermiusApplication.getAppContext());
        }
        return databaseHelper;
    }

    /**
     * Check for null, build over the shared helper, cache and return. The pattern is the same for
     * every table adapter below; the lock keeps two first calls from building two adapters, and
     * the nested getDatabaseHelper call re-enters the lock it already holds.
     */
    public synchronized HostsDBAdapter getHostsDbAdapter() {
        if (hostsDbAdapter == null) {
            hostsDbAdapter = new HostsDBAdapter(getDatabaseHelper());
        }
        return hostsDbAdapter;
    }

    public synchronized GroupDBAdapter getGroupDbAdapter() {
        if (groupDbAdapter == null) {
            groupDbAdapter = new GroupDBAdapter(getDatabaseHelper());
        }
        return groupDbAdapter;
    }

    /**
     * Shared by getIdentityApiAdapter, getHostDBRepository and getIdentityRepository, so all three
     * see the same identity adapter.
     */
    public synchronized IdentityDBAdapter getIdentityDbAdapter() {
        if (identityDbAdapter == null) {
            identityDbAdapter = new IdentityDBAdapter(getDatabaseHelper());
        }
        return identityDbAdapter;
    }

    /**
     * The SSH key adapter feeds the host loader, the identity provider and getSshKeyApiAdapter
     * alike.
     */
    public synchronized SshKeyDBAdapter getSshKeyDbAdapter() {
        if (sshKeyDbAdapter == null) {
            sshKeyDbAdapter = new SshKeyDBAdapter(getDatabaseHelper());
        }
        return sshKeyDbAdapter;
    }

    public synchronized SshConfigDBAdapter getSshConfigDbAdapter() {
        if (sshConfigDbAdapter == null) {
            sshConfigDbAdapter = new SshConfigDBAdapter(getDatabaseHelper());
        }
        return sshConfigDbAdapter;
    }

    public synchronized TelnetConfigDBAdapter getTelnetConfigDbAdapter() {
        if (telnetConfigDbAdapter == null) {
            telnetConfigDbAdapter = new TelnetConfigDBAdapter(getDatabaseHelper());
        }
        return telnetConfigDbAdapter;
    }

    public synchronized LocalConfigDBAdapter getLocalConfigDbAdapter() {
        if (localConfigDbAdapter == null) {
            localConfigDbAdapter = new LocalConfigDBAdapter(getDatabaseHelper());
        }
        return localConfigDbAdapter;
    }

    public synchronized ProxyDBAdapter getProxyDbAdapter() {
        if (proxyDbAdapter == null) {
            proxyDbAdapter = new ProxyDBAdapter(getDatabaseHelper());
        }
        return proxyDbAdapter;
    }

    public synchronized SnippetDBAdapter getSnippetDbAdapter() {
        if (snippetDbAdapter == null) {
            snippetDbAdapter = new SnippetDBAdapter(getDatabaseHelper());
        }
        return snippetDbAdapter;
    }

    public synchronized SnippetPackageDBAdapter getSnippetPackageDbAdapter() {
        if (snippetPackageDbAdapter == null) {
            snippetPackageDbAdapter = new SnippetPackageDBAdapter(getDatabaseHelper());
        }
        return snippetPackageDbAdapter;
    }

    public synchronized PFRulesDBAdapter getPfRulesDbAdapter() {
        if (pfRulesDbAdapter == null) {
            pfRulesDbAdapter = new PFRulesDBAdapter(getDatabaseHelper());
        }
        return pfRulesDbAdapter;
    }

    /**
     * Its rows, minus those marked deleted, become the lines that getKnownHostsLines hands out.
     */
    public synchronized KnownHostsDBAdapter getKnownHostsDbAdapter() {
        if (knownHostsDbAdapter == null) {
            knownHostsDbAdapter = new KnownHostsDBAdapter(getDatabaseHelper());
        }
        return knownHostsDbAdapter;
    }

    /**
     * Used by the host loader and wrapped by getSshConfigIdentityApiAdapter, which therefore
     * writes through this same instance.
     */
    public synchronized SshConfigIdentityDBAdapter getSshConfigIdentityDbAdapter() {
        if (sshConfigIdentityDbAdapter == null) {
            sshConfigIdentityDbAdapter = new SshConfigIdentityDBAdapter(getDatabaseHelper());
        }
        return sshConfigIdentityDbAdapter;
    }

    public synchronized TelnetConfigIdentityDBAdapter getTelnetConfigIdentityDbAdapter() {
        if (telnetConfigIdentityDbAdapter == null) {
            telnetConfigIdentityDbAdapter = new TelnetConfigIdentityDBAdapter(getDatabaseHelper());
        }
        return telnetConfigIdentityDbAdapter;
    }

    /**
     * The shared-credential identity adapters here and in the next getter are both passed to
     * HostLoader, after the plain identity adapters.
     */
    public synchronized SharedSshConfigIdentityDBAdapter getSharedSshConfigIdentityDbAdapter() {
        if (sharedSshConfigIdentityDbAdapter == null) {
            sharedSshConfigIdentityDbAdapter = new SharedSshConfigIdentityDBAdapter(getDatabaseHelper());
        }
        return sharedSshConfigIdentityDbAdapter;
    }

    public synchronized SharedTelnetConfigIdentityDBAdapter getSharedTelnetConfigIdentityDbAdapter() {
        if (sharedTelnetConfigIdentityDbAdapter == null) {
            sharedTelnetConfigIdentityDbAdapter = new SharedTelnetConfigIdentityDBAdapter(getDatabaseHelper());
        }
        return sharedTelnetConfigIdentityDbAdapter;
    }

    public synchronized ChainHostsDBAdapter getChainHostsDbAdapter() {
        if (chainHostsDbAdapter == null) {
            chainHostsDbAdapter = new ChainHostsDBAdapter(getDatabaseHelper());
        }
        return chainHostsDbAdapter;
    }

    public synchronized SnippetHostDBAdapter getSnippetHostDbAdapter() {
        if (snippetHostDbAdapter == null) {
            snippetHostDbAdapter = new SnippetHostDBAdapter(getDatabaseHelper());
        }
        return snippetHostDbAdapter;
    }

    public synchronized SshCertificateDBAdapter getSshCertificateDbAdapter() {
        if (sshCertificateDbAdapter == null) {
            sshCertificateDbAdapter = new SshCertificateDBAdapter(getDatabaseHelper());
        }
        return sshCertificateDbAdapter;
    }

    public synchronized TagDBAdapter getTagDbAdapter() {
        if (tagDbAdapter == null) {
            tagDbAdapter = new TagDBAdapter(getDatabaseHelper());
        }
        return tagDbAdapter;
    }

    /**
     * getTagHostApiAdapter wraps this instance rather than building its own.
     */
    public synchronized TagHostDBAdapter getTagHostDbAdapter() {
        if (tagHostDbAdapter == null) {
            tagHostDbAdapter = new TagHostDBAdapter(getDatabaseHelper());
        }
        return tagHostDbAdapter;
    }

    /** Builds hosts with their configs, identities, keys, proxies and snippets from the tables. */
    public synchronized HostLoader getHostDBRepository() {
        // First use builds the loader from thirteen cached adapters, creating any that do not
        // exist yet, so this one call may also create the database helper. The argument order must
        // match HostLoader's constructor, since several arguments are adapters of related tables.
        if (hostDBRepository == null) {
            hostDBRepository = new HostLoader(getHostsDbAdapter(), getGroupDbAdapter(), getLocalConfigDbAdapter(),
                    getSshConfigDbAdapter(), getSshConfigIdentityDbAdapter(), getTelnetConfigDbAdapter(),
                    getTelnetConfigIdentityDbAdapter(), getIdentityDbAdapter(), getSshKeyDbAdapter(),
                    getProxyDbAdapter(), getSnippetDbAdapter(), getSharedSshConfigIdentityDbAdapter(),
                    getSharedTelnetConfigIdentityDbAdapter());
        }
        return hostDBRepository;
    }

    private sync3.GroupRepository groupDBRepository;

    /** The local vault's groups (the shared root groups with their hosts counted). */
    public synchronized sync3.GroupRepository getGroupDBRepository() {
        // The group repository takes the group table adapter, the group API adapter (which wraps
        // that same table adapter), the hosts adapter and the IO dispatcher. getGroupApiAdapter
        // sits further down the class but runs inside this lock without trouble.
        if (groupDBRepository == null) {
            groupDBRepository = new sync3.GroupRepository(getGroupDbAdapter(), getGroupApiAdapter(),
                    getHostsDbAdapter(), kotlinx.coroutines.Dispatchers.getIO());
        }
        return groupDBRepository;
    }

    // flags
    public Resources getResources() {
        // Neither cached nor synchronized: each call reads the resources from the application
        // context anew.
        return TermiusApplication.getAppContext().getResources();
    }

    // terminal area
    public ContentResolver getContentResolver() {
        // Also read fresh from the application context on each call; nothing is stored here.
        return TermiusApplication.getAppContext().getContentResolver();
    }

    /** The stored known hosts as "host key" lines, the form the SSH library checks them in. */
    public String[] getKnownHostsLines() {
        // Reads only rows not marked deleted. An empty table yields an empty array, never null.
        List<KnownHostsDBModel> knownHosts = getKnownHostsDbAdapter().getItemListWhichNotDeleted();
        // The array is sized to the list, so line i always comes from row i, in the order the
        // adapter returned them.
        String[] lines = new String[knownHosts.size()];
        for (int i = 0; i < lines.length; i++) {
            KnownHostsDBModel knownHost = knownHosts.get(i);
            // The host name and key are joined by a single space. With host name h and public key
            // k, the line is "h k".
            lines[i] = knownHost.getHostname() + " " + knownHost.getPublicKey();
        }
        return lines;
    }

    // core: the sync entry points and the adapters that mark changes for the sync

    private SyncServiceHelper syncServiceHelper;
    private HostsApiAdapter hostsApiAdapter;
    private SshKeyApiAdapter sshKeyApiAdapter;
    private IdentityApiAdapter identityApiAdapter;
    private SshConfigIdentityApiAdapter sshConfigIdentityApiAdapter;
    private LastConnectionDBAdapter lastConnectionDbAdapter;
    private LastConnectionCacheDBAdapter lastConnectionCacheDbAdapter;
    private HistoryApiAdapter historyApiAdapter;

    public synchronized SyncServiceHelper getSyncServiceHelper() {
        if (syncServiceHelper == null) {
            // Built over whatever insensitive key-value repository AppStorage returns at the first
            // call. Later calls return this same helper even if AppStorage would hand out a
            // different repository by then.
            syncServiceHelper = new SyncServiceHelper(AppStorage.getInstance().getInsensitiveKeyValueRepository());
        }
        return syncServiceHelper;
    }

    public synchronized HostsApiAdapter getHostsApiAdapter() {
        if (hostsApiAdapter == null) {
            // Wraps the cached hosts table adapter, so changes marked through this API adapter and
            // reads through getHostsDbAdapter meet the same object.
            hostsApiAdapter = new HostsApiAdapter(getHostsDbAdapter());
        }
        return hostsApiAdapter;
    }

    public synchronized SshKeyApiAdapter getSshKeyApiAdapter() {
        if (sshKeyApiAdapter == null) {
            sshKeyApiAdapter = new SshKeyApiAdapter(getSshKeyDbAdapter());
        }
        return sshKeyApiAdapter;
    }

    public synchronized IdentityApiAdapter getIdentityApiAdapter() {
        if (identityApiAdapter == null) {
            identityApiAdapter = new IdentityApiAdapter(getIdentityDbAdapter());
        }
        return identityApiAdapter;
    }

    public synchronized SshConfigIdentityApiAdapter getSshConfigIdentityApiAdapter() {
        if (sshConfigIdentityApiAdapter == null) {
            sshConfigIdentityApiAdapter = new SshConfigIdentityApiAdapter(getSshConfigIdentityDbAdapter());
        }
        return sshConfigIdentityApiAdapter;
    }

    /**
     * The last-connection table adapter and the cache adapter below are both needed by
     * getHistoryApiAdapter.
     */
    public synchronized LastConnectionDBAdapter getLastConnectionDbAdapter() {
        if (lastConnectionDbAdapter == null) {
            lastConnectionDbAdapter = new LastConnectionDBAdapter(getDatabaseHelper());
        }
        return lastConnectionDbAdapter;
    }

    public synchronized LastConnectionCacheDBAdapter getLastConnectionCacheDbAdapter() {
        if (lastConnectionCacheDbAdapter == null) {
            lastConnectionCacheDbAdapter = new LastConnectionCacheDBAdapter(getDatabaseHelper());
        }
        return lastConnectionCacheDbAdapter;
    }

    public synchronized HistoryApiAdapter getHistoryApiAdapter() {
        if (historyApiAdapter == null) {
            // The history API adapter takes the cache adapter first and the last-connection
            // adapter second; calling it creates either of them if they are still missing.
            historyApiAdapter = new HistoryApiAdapter(getLastConnectionCacheDbAdapter(), getLastConnectionDbAdapter());
        }
        return historyApiAdapter;
    }

    private CompletionDBAdapter completionDbAdapter;
    private ShortcutsTrainDBAdapter shortcutsTrainDbAdapter;
    private MultiKeyDBAdapter multiKeyDbAdapter;

    /**
     * The completion, shortcut-training and multi-key adapters follow the same lazy pattern over
     * the shared helper and are not used by any repository in this class.
     */
    public synchronized CompletionDBAdapter getCompletionDbAdapter() {
        if (completionDbAdapter == null) {
            completionDbAdapter = new CompletionDBAdapter(getDatabaseHelper());
        }
        return completionDbAdapter;
    }

    public synchronized ShortcutsTrainDBAdapter getShortcutsTrainDbAdapter() {
        if (shortcutsTrainDbAdapter == null) {
            shortcutsTrainDbAdapter = new ShortcutsTrainDBAdapter(getDatabaseHelper());
        }
        return shortcutsTrainDbAdapter;
    }

    public synchronized MultiKeyDBAdapter getMultiKeyDbAdapter() {
        // getMultiKeyApiAdapter wraps this instance.
        if (multiKeyDbAdapter == null) {
            multiKeyDbAdapter = new MultiKeyDBAdapter(getDatabaseHelper());
        }
        return multiKeyDbAdapter;
    }

    /**
     * Clears the known-hosts file. The SSH library is given the known hosts as lines read from the
     * known_hosts table ({@link #getKnownHostsLines()}), so no file is kept: there is nothing to
     * clear beyond the table, which sign-out empties apart.
     */
    public static void clearKnownHostsFile() {
    }

    // keychain
    private SshCertificateApiAdapter sshCertificateApiAdapter;

    /**
     * Wraps the cached certificate table adapter from getSshCertificateDbAdapter.
     */
    public synchronized SshCertificateApiAdapter getSshCertificateApiAdapter() {
        if (sshCertificateApiAdapter == null) {
            sshCertificateApiAdapter = new SshCertificateApiAdapter(getSshCertificateDbAdapter());
        }
        return sshCertificateApiAdapter;
    }

    // host editor, tags
    private com.server.auditor.ssh.client.synchronization.api.adapters.TagApiAdapter tagApiAdapter;
    private com.server.auditor.ssh.client.synchronization.api.adapters.TagHostApiAdapter tagHostApiAdapter;

    /**
     * The tag and tag-host API adapters each wrap their own cached table adapter, built on demand
     * inside this lock.
     */
    public synchronized com.server.auditor.ssh.client.synchronization.api.adapters.TagApiAdapter getTagApiAdapter() {
        if (tagApiAdapter == null) {
            tagApiAdapter = new com.server.auditor.ssh.client.synchronization.api.adapters.TagApiAdapter(getTagDbAdapter());
        }
        return tagApiAdapter;
    }

    public synchronized com.server.auditor.ssh.client.synchronization.api.adapters.TagHostApiAdapter getTagHostApiAdapter() {
        if (tagHostApiAdapter == null) {
            tagHostApiAdapter = new com.server.auditor.ssh.client.synchronization.api.adapters.TagHostApiAdapter(getTagHostDbAdapter());
        }
        return tagHostApiAdapter;
    }

    // the debug panel's data tools (SyncAdapters)
    private com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter groupApiAdapter;

    /**
     * Also requested by getGroupDBRepository, so the group repository and direct callers hold the
     * same group API adapter.
     */
    public synchronized com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter getGroupApiAdapter() {
        if (groupApiAdapter == null) {
            groupApiAdapter = new com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter(getGroupDbAdapter());
        }
        return groupApiAdapter;
    }

    // port forwarding
    private com.server.auditor.ssh.client.synchronization.api.adapters.PFApiAdapter pfApiAdapter;

    /**
     * Wraps the port-forwarding rules adapter from getPfRulesDbAdapter.
     */
    public synchronized com.server.auditor.ssh.client.synchronization.api.adapters.PFApiAdapter getPfApiAdapter() {
        if (pfApiAdapter == null) {
            pfApiAdapter = new com.server.auditor.ssh.client.synchronization.api.adapters.PFApiAdapter(getPfRulesDbAdapter());
        }
        return pfApiAdapter;
    }

    // host editor, saving a host with its configs (app.sync.HostSyncBase)
    private com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigApiAdapter sshConfigApiAdapter;

    /**
     * This and the telnet, proxy, chain and identity API adapters that follow each wrap the
     * matching cached table adapter, so saving a host and its parts all goes through shared
     * instances.
     */
    public synchronized com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigApiAdapter getSshConfigApiAdapter() {
        if (sshConfigApiAdapter == null) {
            sshConfigApiAdapter = new com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigApiAdapter(getSshConfigDbAdapter());
        }
        return sshConfigApiAdapter;
    }

    private com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigApiAdapter telnetConfigApiAdapter;

    public synchronized com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigApiAdapter getTelnetConfigApiAdapter() {
        if (telnetConfigApiAdapter == null) {
            telnetConfigApiAdapter = new com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigApiAdapter(getTelnetConfigDbAdapter());
        }
        return telnetConfigApiAdapter;
    }

    private com.server.auditor.ssh.client.synchronization.api.adapters.ProxyApiAdapter proxyApiAdapter;

    public synchronized com.server.auditor.ssh.client.synchronization.api.adapters.ProxyApiAdapter getProxyApiAdapter() {
        if (proxyApiAdapter == null) {
            proxyApiAdapter = new com.server.auditor.ssh.client.synchronization.api.adapters.ProxyApiAdapter(getProxyDbAdapter());
        }
        return proxyApiAdapter;
    }

    private com.server.auditor.ssh.client.synchronization.api.adapters.ChainHostApiAdapter chainHostApiAdapter;

    /**
     * Wraps the chain hosts table adapter, whose getter creates it on demand.
     */
    public synchronized com.server.auditor.ssh.client.synchronization.api.adapters.ChainHostApiAdapter getChainHostApiAdapter() {
        if (chainHostApiAdapter == null) {
            chainHostApiAdapter = new com.server.auditor.ssh.client.synchronization.api.adapters.ChainHostApiAdapter(getChainHostsDbAdapter());
        }
        return chainHostApiAdapter;
    }

    private com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigIdentityApiAdapter telnetConfigIdentityApiAdapter;

    public synchronized com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigIdentityApiAdapter getTelnetConfigIdentityApiAdapter() {
        if (telnetConfigIdentityApiAdapter == null) {
            telnetConfigIdentityApiAdapter = new com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigIdentityApiAdapter(getTelnetConfigIdentityDbAdapter());
        }
        return telnetConfigIdentityApiAdapter;
    }

    private com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedSshConfigIdentityApiAdapter sharedSshConfigIdentityApiAdapter;

    /**
     * The shared-credential API adapters here and below wrap the same shared identity table
     * adapters that the host loader reads.
     */
    public synchronized com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedSshConfigIdentityApiAdapter getSharedSshConfigIdentityApiAdapter() {
        if (sharedSshConfigIdentityApiAdapter == null) {
            sharedSshConfigIdentityApiAdapter = new com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedSshConfigIdentityApiAdapter(getSharedSshConfigIdentityDbAdapter());
        }
        return sharedSshConfigIdentityApiAdapter;
    }

    private com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedTelnetConfigIdentityApiAdapter sharedTelnetConfigIdentityApiAdapter;

    public synchronized com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedTelnetConfigIdentityApiAdapter getSharedTelnetConfigIdentityApiAdapter() {
        if (sharedTelnetConfigIdentityApiAdapter == null) {
            sharedTelnetConfigIdentityApiAdapter = new com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedTelnetConfigIdentityApiAdapter(getSharedTelnetConfigIdentityDbAdapter());
        }
        return sharedTelnetConfigIdentityApiAdapter;
    }

    /** Saves, updates and deletes hosts with their configs, tags and chains; a save starts a sync through the given helper. */
    public app.sync.HostSyncBase getSyncSession(com.server.auditor.ssh.client.synchronization.SyncServiceHelper syncServiceHelper) {
        // Not cached and not synchronized: each call returns a new HostSyncBase. The helper passed
        // in is the one it uses, which need not be the one from getSyncServiceHelper.
        return new app.sync.HostSyncBase(syncServiceHelper);
    }

    // snippets
    private com.server.auditor.ssh.client.synchronization.api.adapters.SnippetApiAdapter snippetApiAdapter;
    private com.server.auditor.ssh.client.synchronization.api.adapters.SnippetHostApiAdapter snippetHostApiAdapter;
    private com.server.auditor.ssh.client.synchronization.api.adapters.SnippetPackageApiAdapter snippetPackageApiAdapter;

    /**
     * The snippet, snippet-host and snippet-package API adapters each wrap their cached table
     * adapter.
     */
    public synchronized com.server.auditor.ssh.client.synchronization.api.adapters.SnippetApiAdapter getSnippetApiAdapter() {
        if (snippetApiAdapter == null) {
            snippetApiAdapter = new com.server.auditor.ssh.client.synchronization.api.adapters.SnippetApiAdapter(getSnippetDbAdapter());
        }
        return snippetApiAdapter;
    }

    public synchronized com.server.auditor.ssh.client.synchronization.api.adapters.SnippetHostApiAdapter getSnippetHostApiAdapter() {
        if (snippetHostApiAdapter == null) {
            snippetHostApiAdapter = new com.server.auditor.ssh.client.synchronization.api.adapters.SnippetHostApiAdapter(getSnippetHostDbAdapter());
        }
        return snippetHostApiAdapter;
    }

    public synchronized com.server.auditor.ssh.client.synchronization.api.adapters.SnippetPackageApiAdapter getSnippetPackageApiAdapter() {
        if (snippetPackageApiAdapter == null) {
            snippetPackageApiAdapter = new com.server.auditor.ssh.client.synchronization.api.adapters.SnippetPackageApiAdapter(getSnippetPackageDbAdapter());
        }
        return snippetPackageApiAdapter;
    }

    // the identity editor's identities
    private sync3.IdentityProvider identityRepository;

    public synchronized sync3.IdentityProvider getIdentityRepository() {
        if (identityRepository == null) {
            // The identity provider reads identities together with their SSH keys through the two
            // cached adapters.
            identityRepository = new sync3.IdentityProvider(getIdentityDbAdapter(), getSshKeyDbAdapter());
        }
        return identityRepository;
    }

    // the multikey public keys screen
    private com.server.auditor.ssh.client.synchronization.api.adapters.MultiKeyApiAdapter multiKeyApiAdapter;
    private sync3.SnippetRepository snippetDBRepository;

    /**
     * Wraps the cached multi-key adapter from getMultiKeyDbAdapter.
     */
    public synchronized com.server.auditor.ssh.client.synchronization.api.adapters.MultiKeyApiAdapter getMultiKeyApiAdapter() {
        if (multiKeyApiAdapter == null) {
            multiKeyApiAdapter = new com.server.auditor.ssh.client.synchronization.api.adapters.MultiKeyApiAdapter(getMultiKeyDbAdapter());
        }
        return multiKeyApiAdapter;
    }

    public synchronized sync3.SnippetRepository getSnippetDBRepository() {
        if (snippetDBRepository == null) {
            // The repository gets the cached snippet table adapter, but a SnippetApiAdapter built
            // here rather than the one cached by getSnippetApiAdapter, so two API adapter objects
            // then work over the same table adapter.
            snippetDBRepository = new sync3.SnippetRepository(getSnippetDbAdapter(),
                    new com.server.auditor.ssh.client.synchronization.api.adapters.SnippetApiAdapter(getSnippetDbAdapter()));
        }
        return snippetDBRepository;
    }
}
