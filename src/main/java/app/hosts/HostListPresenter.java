/*
 * Turns the stored groups and hosts into a flat list of header, group and host items for a
 * HostListView, and maps a clicked position back to the matching action. reload fills the list
 * with top-level groups and remote hosts that the vault check lets through, while
 * showGroupContents fills it with the direct children of a single group. Both clear the shared
 * items list first and hand the view a copy of it. onItemClick indexes into that same list, so
 * positions are only meaningful against the list most recently shown.
 */
package app.hosts;

import app.groups.ListItem;
import app.groups.GroupContainer;
import app.groups.HeaderContainer;
import app.groups.HostContainer;
import app.vault.VaultRepository;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import hosts.HostType;
import sync3.HostLoader;
import vault.EncryptedItemsFilter;

public final class HostListPresenter {
    public static final Companion Companion;
    public static final int $stable;
    private final HostsDBAdapter hostsAdapter;
    private final GroupDBAdapter groupsAdapter;
    private final HostLoader hostRepository;
    /**
     * Passed unchanged to loadGroups and loadHosts as the id that items' encryptedWith is compared
     * with; it may be null.
     */
    private final Long rootGroupId;
    private final HostListView view;
    /**
     * Holds the rows in display order, headers included. Both reload and showGroupContents clear
     * and rebuild it. onItemClick resolves positions against it.
     */
    private final ArrayList<ListItem> items;

    public HostListPresenter(HostsDBAdapter hostsDBAdapter, GroupDBAdapter groupDBAdapter, HostLoader hostDBRepository, Long rootGroupId, HostListView hostListView) {
        Intrinsics.checkNotNullParameter(hostsDBAdapter, "hostsDBAdapter");
        Intrinsics.checkNotNullParameter(groupDBAdapter, "groupDBAdapter");
        Intrinsics.checkNotNullParameter(hostDBRepository, "hostDBRepository");
        Intrinsics.checkNotNullParameter(hostListView, "callback");
        this.hostsAdapter = hostsDBAdapter;
        this.groupsAdapter = groupDBAdapter;
        this.hostRepository = hostDBRepository;
        this.rootGroupId = rootGroupId;
        this.view = hostListView;
        this.items = new ArrayList<>();
    }

    /**
     * Receives the rendered rows and the id of the group they belong to, which is -1 for the root
     * list, and is asked to open a host by its id.
     */
    public interface HostListView {
        void showItems(List<ListItem> list, long groupId);

        void openHost(long hostId);
    }

    /**
     * Fetches every non-deleted group. checkNotNull throws if the adapter returns null, so
     * addGroups always gets a list.
     */
    private final void loadGroups(Long groupId) {
        List<GroupDBModel> itemListWhichNotDeleted = this.groupsAdapter.getItemListWhichNotDeleted();
        Intrinsics.checkNotNull(itemListWhichNotDeleted);
        addGroups(itemListWhichNotDeleted, groupId);
    }

    private final void loadHosts(Long groupId) {
        List<HostDBModel> itemListWhichNotDeleted = this.hostsAdapter.getItemListWhichNotDeleted();
        Intrinsics.checkNotNull(itemListWhichNotDeleted);
        addHosts(itemListWhichNotDeleted, groupId);
    }

    // Counts hosts in the group and, recursively, in all of its subgroups.
    private final int countNestedHosts(long groupId) {
        // Adds the group's own non-deleted host count to the recursive count of each child group.
        // Example: a group with 2 hosts and one subgroup holding 3 hosts yields 5.
        int itemsCountWhichNotDeleted = this.hostsAdapter.getItemsCountWhichNotDeleted(groupId);
        Iterable<GroupDBModel> itemsListByGroupId = this.groupsAdapter.getItemsListByGroupId(groupId);
        Intrinsics.checkNotNull(itemsListByGroupId);
        for (GroupDBModel groupDBModel : itemsListByGroupId) {
            itemsCountWhichNotDeleted += countNestedHosts(groupDBModel.getIdInDatabase());
        }
        return itemsCountWhichNotDeleted;
    }

    private final void addGroups(List<GroupDBModel> list, Long groupId) {
        // The personal-vault flag for the root id is worked out once and reused for every group
        // passed to isAccessible.
        boolean personalVault = VaultRepository.Companion.isEncryptedWithVault(groupId);
        ArrayList<GroupDBModel> topLevelGroups = new ArrayList<>();
        // Only top-level groups that are visible for this vault
        for (GroupDBModel groupDBModel : list) {
            // Intrinsics.areEqual treats two nulls as equal, so with a null root id an unencrypted
            // group passes the first test without consulting the filter.
            if (groupDBModel.getParentGroupId() == null && (Intrinsics.areEqual(groupDBModel.getEncryptedWith(), groupId) || EncryptedItemsFilter.Companion.isAccessible(groupDBModel.getEncryptedWith(), personalVault))) {
                topLevelGroups.add(groupDBModel);
            }
        }
        // The size hint only presizes the list; containers are appended one per filtered group.
        Collection<GroupContainer> groupContainers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(topLevelGroups, 10));
        for (GroupDBModel groupDBModel2 : topLevelGroups) {
            // Stores the recursive host count on the model before wrapping it, so the container
            // carries the total for that group's whole subtree.
            groupDBModel2.setCountAllNestedHosts(countNestedHosts(groupDBModel2.getIdInDatabase()));
            groupContainers.add(new GroupContainer(groupDBModel2));
        }
        // The header is added only when at least one group survived filtering, and always before
        // the group rows. This gives, for example, [Groups, G1, G2].
        if (!groupContainers.isEmpty()) {
            HeaderContainer headerContainer = new HeaderContainer("Groups");
            this.items.add(headerContainer);
            this.items.addAll(groupContainers);
        }
    }

    private final void addHosts(List<HostDBModel> list, Long groupId) {
        boolean personalVault = VaultRepository.Companion.isEncryptedWithVault(groupId);
        // Each host is reloaded by its database id through the loader. The loop below drops any id
        // for which the loader returns null.
        Collection<Host> loadedHosts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (HostDBModel model : list) {
            loadedHosts.add(this.hostRepository.loadHost(model.getIdInDatabase()));
        }
        Collection<HostContainer> hostContainers = new ArrayList<>();
        for (Host host : loadedHosts) {
            HostContainer hostContainer;
            if (host != null) {
                hostContainer = new HostContainer(host);
            } else {
                hostContainer = null;
            }
            if (hostContainer != null) {
                hostContainers.add(hostContainer);
            }
        }
        // Only remote hosts that are visible for this vault
        Collection<HostContainer> visibleHosts = new ArrayList<>();
        for (HostContainer hostContainer : hostContainers) {
            // A host is kept only if it is of type remote and its encryptedWith either equals the
            // root id or is accepted by the vault filter.
            if (hostContainer.getHost().getHostType() == HostType.remote && (Intrinsics.areEqual(hostContainer.getHost().getEncryptedWith(), groupId) || EncryptedItemsFilter.Companion.isAccessible(hostContainer.getHost().getEncryptedWith(), personalVault))) {
                visibleHosts.add(hostContainer);
            }
        }
        // Runs after addGroups in reload, so the Hosts header and its rows always follow any group
        // section.
        if (!visibleHosts.isEmpty()) {
            this.items.add(new HeaderContainer("Hosts"));
            this.items.addAll(visibleHosts);
        }
    }

    /**
     * A null groupId leaves items and the view untouched. Otherwise only direct children are
     * listed: groups whose parent id equals groupId and hosts whose group id equals it. No vault
     * filter, host-type filter or nested host count is applied here.
     */
    public final void showGroupContents(Long groupId) {
        if (groupId != null) {
            Iterable<GroupDBModel> itemListWhichNotDeleted = this.groupsAdapter.getItemListWhichNotDeleted();
            Iterable<HostDBModel> itemListWhichNotDeleted2 = this.hostsAdapter.getItemListWhichNotDeleted();
            Intrinsics.checkNotNull(itemListWhichNotDeleted);
            Collection groupMatches = new ArrayList();
            for (Object group : itemListWhichNotDeleted) {
                if (Intrinsics.areEqual(((GroupDBModel) group).getParentGroupId(), groupId)) {
                    groupMatches.add(group);
                }
            }
            List<GroupDBModel> childGroups = (List) groupMatches;
            Intrinsics.checkNotNull(itemListWhichNotDeleted2);
            Collection hostMatches = new ArrayList();
            for (Object host : itemListWhichNotDeleted2) {
                if (Intrinsics.areEqual(((HostDBModel) host).getGroupId(), groupId)) {
                    hostMatches.add(host);
                }
            }
            List<HostDBModel> childHosts = (List) hostMatches;
            // The list is cleared only after both queries have run, then rebuilt as an optional
            // Groups header with its groups, followed by an optional Hosts header with its hosts.
            this.items.clear();
            if (!childGroups.isEmpty()) {
                HeaderContainer headerContainer = new HeaderContainer("Groups");
                this.items.add(headerContainer);
            }
            for (GroupDBModel groupDBModel : childGroups) {
                Intrinsics.checkNotNull(groupDBModel);
                GroupContainer groupContainer = new GroupContainer(groupDBModel);
                this.items.add(groupContainer);
            }
            if (!childHosts.isEmpty()) {
                HeaderContainer headerContainer2 = new HeaderContainer("Hosts");
                this.items.add(headerContainer2);
            }
            // Each headers decision is taken from the model lists, while hosts the loader cannot
            // resolve are skipped one by one.
            for (HostDBModel hostDBModel : childHosts) {
                Host loadHost = this.hostRepository.loadHost(hostDBModel.getIdInDatabase());
                if (loadHost != null) {
                    HostContainer hostContainer = new HostContainer(loadHost);
                    this.items.add(hostContainer);
                }
            }
            // A shallow copy goes to the view, so later clear and add calls on items do not change
            // the list the view holds.
            ArrayList shownItems = new ArrayList<>();
            shownItems.addAll(this.items);
            this.view.showItems(shownItems, groupId.longValue());
        }
    }

    /**
     * Groups are loaded before hosts to fix the section order, and -1 tells the view that this is
     * the root listing.
     */
    public final void reload() {
        this.items.clear();
        loadGroups(this.rootGroupId);
        loadHosts(this.rootGroupId);
        ArrayList shownItems = new ArrayList<>();
        shownItems.addAll(this.items);
        this.view.showItems(shownItems, -1L);
    }

    /**
     * position must be a valid index into items, or ArrayList.get throws. Header rows match
     * neither branch and are ignored. A group click replaces items with that group's children.
     */
    public final void onItemClick(int position) {
        Object item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        ListItem adapterItemType = (ListItem) item;
        if (adapterItemType instanceof HostContainer) {
            HostListView hostListView = this.view;
            // The host id is read as a Number and must be non-null before it is unboxed to a long
            // for openHost.
            Number hostId = ((HostContainer) adapterItemType).getHost().getHostId();
            Intrinsics.checkNotNullExpressionValue(hostId, "getHostId(...)");
            hostListView.openHost(hostId.longValue());
        } else if (adapterItemType instanceof GroupContainer) {
            showGroupContents(((GroupContainer) adapterItemType).getGroup().getIdInDatabase());
        }
    }

    /**
     * Holds no members; its single instance is created in the static initializer.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        Companion = new Companion(null);
        $stable = 8;
    }
}
