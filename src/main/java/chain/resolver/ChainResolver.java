/*
 * Builds the ordered list of intermediate hosts for a target host or group. A host's chain is the
 * one stored for its SSH config, or else the one from its group or the nearest ancestor group
 * whose config has one. The chain's hosts are appended in reverse, each followed by its own chain
 * expanded recursively, and the list is then reversed and de-duplicated. Per-call state lives in
 * allHosts and resultChain, which each public method resets first, so overlapping calls on one
 * instance would share it.
 */
package chain.resolver;

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import sync3.HostLoader;

import kotlin.collections.CollectionsKt;

/* Разрешитель строит цепочки конектов */
public final class ChainResolver {
    private final HostLoader hostsRepository;
    private final GroupDBAdapter groupRepository;
    private final ChainHostsDBAdapter chainHostsRepository;
    private final ResolverCallback callback;

    /**
     * Hosts already expanded in the current call; a host's own chain is expanded at most once,
     * which also stops cycles.
     */
    private ChainingHost allHosts;
    private ChainingHost resultChain;

    public ChainResolver(HostLoader hostsDBRepository, GroupDBAdapter groupDBRepository,
                         ChainHostsDBAdapter chainHostsRepository,
                         ResolverCallback callback) {

        this.hostsRepository = hostsDBRepository;
        this.groupRepository = groupDBRepository;
        this.chainHostsRepository = chainHostsRepository;
        this.callback = callback;
        this.allHosts = new ChainingHost();
        this.resultChain = new ChainingHost();

    }

    /**
     * Reloads the target host and puts it first, so it ends up last once the list is reversed; a
     * null id or missing host changes nothing.
     */
    private void prependHostById(Long hostId) {
        if (hostId != null) {
            long conId = hostId.longValue();
            Host host = this.hostsRepository.loadHost(Long.valueOf(conId));
            if (host != null) {
                this.resultChain.getHostList().add(0, host);
            }
        }
    }

    private ChainingHost resolveGroupChainById(Long groupId) {
        ChainingHost chain = null;
        if (groupId != null) {
            GroupDBModel group = this.groupRepository.getItemByLocalId(Long.valueOf(groupId));
            if (group != null) {
                chain = this.resolveChainForGroup(group);
            }
        }
        return chain;
    }

    private void collectHost(Host host) {
        ArrayList allHostList = this.allHosts.getHostList();
        allHostList.add(host);
        ChainingHost innerChain = this.resolveChainForHost(host);
        if (innerChain != null) {
            this.appendChain(innerChain);
        }
    }

    /**
     * A chain on the host's own SSH config wins; only when that is null is the group hierarchy
     * consulted.
     */
    private ChainingHost resolveChainForHost(Host host) {
        ChainingHost chain = this.resolveChainByConfigId(host);
        if (chain == null) {
            chain = this.resolveChainForGroup(host.getGroup());
        }

        return chain;
    }

    /**
     * Climbs the group tree: a group without a config id, or whose config has no stored chain,
     * defers to its parent; a null group yields null.
     */
    private ChainingHost resolveChainForGroup(GroupDBModel group) {
        if (group == null) return null;
        Long configId = group.getSshConfigId();
        ChainingHost chain;
        if (configId == null) {
            chain = this.resolveGroupChainById(group.getParentGroupId());
        } else {
            ChainingHost groupChain = this.chainHostsRepository.getChainHostAppModelByConfigId(configId);
            chain = groupChain == null ? this.resolveGroupChainById(group.getParentGroupId()) : groupChain;
        }
        return chain;
    }

    private ChainingHost resolveChainByConfigId(Host host) {
        ConnectionProperties sshConfig = host.getSshProperties();
        Long configId = sshConfig != null ? sshConfig.getDbId() : null;

        return configId != null ? chainHostsRepository.getChainHostAppModelByConfigId(configId) : null;
    }

    /**
     * Reverses a copy, not the chain's own list, then adds each host and, for hosts not yet
     * expanded, their own chains right after them. Example: chain [A, B] where A's chain is [X]
     * adds [B, A, X].
     */
    private void appendChain(ChainingHost chain) {
        ArrayList chainHosts = new ArrayList();
        chainHosts.addAll(chain.getHostList());
        CollectionsKt.reverse((List) chainHosts);
        Iterator iterator = ((Iterable) chainHosts).iterator();

        while (iterator.hasNext()) {
            Host host = (Host) iterator.next();
            this.resultChain.getHostList().add(host);
            if (!this.allHosts.getHostList().contains(host)) {
                this.collectHost(host);
            }
        }

    }

    /**
     * Keeps the first occurrence of each host, by Host's equals and hashCode, in list order via
     * LinkedHashSet.
     */
    private void removeDuplicateHosts() {
        ArrayList hostList = this.resultChain.getHostList();
        Set uniqueHosts = (Set) (new LinkedHashSet());
        uniqueHosts.addAll(hostList);
        this.resultChain.getHostList().clear();
        this.resultChain.getHostList().addAll(uniqueHosts);
    }

    /**
     * Drops the final entry, the target in getChainForHost; on an empty list remove(-1) throws
     * IndexOutOfBoundsException.
     */
    private void removeLastHost() {
        this.resultChain.getHostList().remove(this.resultChain.getHostList().size() - 1);
    }

    /**
     * New objects rather than clearing, so a chain returned by an earlier call is not emptied.
     */
    private void reset() {
        this.allHosts = new ChainingHost();
        this.resultChain = new ChainingHost();
    }

    /**
     * Keeps the prefix of sourceChain through the first occurrence of endTarget, e.g. [X, A, H, Y]
     * with H gives [X, A, H]; an absent target leaves the result empty. The prefix is copied
     * before the clear because sourceChain comes from resultChain.
     */
    private void copyHostsUpTo(ArrayList sourceChain, Host endTarget) {
        ArrayList hostsUpToTarget = new ArrayList();
        int targetIndex = sourceChain.indexOf(endTarget);
        if (targetIndex >= 0) {
            int index = 0;

            while (true) {
                hostsUpToTarget.add(sourceChain.get(index));
                if (index == targetIndex) {
                    break;
                }

                ++index;
            }
        }

        this.resultChain.getHostList().clear();
        this.resultChain.getHostList().addAll((Collection) hostsUpToTarget);
    }

    /**
     * Null when the host is missing or no chain resolves for it. Example: H with chain [A, B] and
     * no nested chains gives [B, A], then [H, B, A], reversed to [A, B, H]; with inclusive false
     * the result is [A, B].
     */
    public ChainingHost getChainForHost(long hostId, boolean inclusive) {
        this.reset();
        ChainingHost chain;
        Host lastHost = this.hostsRepository.loadHost(Long.valueOf(hostId));
        if (lastHost == null) {
            chain = null;
        } else {
            ChainingHost interHosts = this.resolveChainForHost(lastHost);
            if (interHosts == null) {
                chain = null;
            } else {
                this.appendChain(interHosts);
                this.prependHostById(hostId);
                ArrayList hostList = this.resultChain.getHostList();
                if (hostList != null) {
                    CollectionsKt.reverse((List) hostList);
                }
                this.removeDuplicateHosts();
                hostList = this.resultChain.getHostList();
                // indexOf uses Host equality against lastHost; if the target also occurs inside a
                // chain, de-duplication keeps it earlier and the hosts after it are cut.
                this.copyHostsUpTo(hostList, lastHost);
                if (!inclusive) {
                    this.removeLastHost();
                }

                chain = this.resultChain;
            }
        }

        return chain;
    }

    /**
     * Same expansion without a target host: no prepend and no truncation; null when the group is
     * unknown or no chain resolves up its ancestors.
     */
    public ChainingHost getChainForGroup(long groupId) {
        this.reset();
        GroupDBModel targetGroup = this.groupRepository.getItemByLocalId(groupId);
        ChainingHost chain;
        ChainingHost chainHost = this.resolveChainForGroup(targetGroup);
        if (chainHost == null) {
            chain = null;
        } else {
            this.appendChain(chainHost);
            ArrayList hostList = this.resultChain.getHostList();
            if (hostList != null) {
                CollectionsKt.reverse((List) hostList);
            }

            this.removeDuplicateHosts();
            chain = this.resultChain;
        }

        return chain;
    }

    public interface ResolverCallback {
        void onChainFound(ChainingHost chainingHost);

        void onChainDidNotSet();
    }
}
