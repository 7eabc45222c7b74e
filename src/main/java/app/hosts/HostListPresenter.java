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

/**
 * Builds the flat list of headers, groups and hosts handed to HostListView. The items field backs
 * both the display and the mapping of click positions back to entries, so the two must stay in
 * step.
 */
public final class HostListPresenter {
    public static final Companion Companion;
    public static final int $stable;
    private final HostsDBAdapter hostsAdapter;
    private final GroupDBAdapter groupsAdapter;
    private final HostLoader hostRepository;
    private final Long rootGroupId;
    private final HostListView view;
    /**
     * Reused across loads and cleared before each rebuild, so a position given to onItemClick
     * refers to the list most recently passed to the view.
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

    public interface HostListView {
        void showItems(List<ListItem> list, long groupId);

        void openHost(long hostId);
    }

    /**
     * Appends to items without clearing, so the caller must clear first. reload does this.
     */
    private final void loadGroups(Long groupId) {
        List<GroupDBModel> itemListWhichNotDeleted = this.groupsAdapter.getItemListWhichNotDeleted();
        Intrinsics.checkNotNull(itemListWhichNotDeleted);
        addGroups(itemListWhichNotDeleted, groupId);
    }

    /**
     * Appends after the groups, so the order is the groups section, then the hosts section.
     */
    private final void loadHosts(Long groupId) {
        List<HostDBModel> itemListWhichNotDeleted = this.hostsAdapter.getItemListWhichNotDeleted();
        Intrinsics.checkNotNull(itemListWhichNotDeleted);
        addHosts(itemListWhichNotDeleted, groupId);
    }

    // Counts hosts in the group and, recursively, in all of its subgroups.
    private final int countNestedHosts(long groupId) {
        int itemsCountWhichNotDeleted = this.hostsAdapter.getItemsCountWhichNotDeleted(groupId);
        Iterable<GroupDBModel> itemsListByGroupId = this.groupsAdapter.getItemsListByGroupId(groupId);
        Intrinsics.checkNotNull(itemsListByGroupId);
        for (GroupDBModel groupDBModel : itemsListByGroupId) {
            itemsCountWhichNotDeleted += countNestedHosts(groupDBModel.getIdInDatabase());
        }
        return itemsCountWhichNotDeleted;
    }

    /**
     * Keeps a group only when it has no parent and is either encrypted with groupId itself or
     * passes the vault filter for a personal or non-personal vault.
     */
    private final void addGroups(List<GroupDBModel> list, Long groupId) {
        boolean personalVault = VaultRepository.Companion.isEncryptedWithVault(groupId);
        ArrayList<GroupDBModel> arrayList = new ArrayList<>();
        // Only top-level groups that are visible for this vault
        for (GroupDBModel groupDBModel : list) {
            if (groupDBModel.getParentGroupId() == null && (Intrinsics.areEqual(groupDBModel.getEncryptedWith(), groupId) || EncryptedItemsFilter.Companion.isAccessible(groupDBModel.getEncryptedWith(), personalVault))) {
                arrayList.add(groupDBModel);
            }
        }
        Collection<GroupContainer> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        for (GroupDBModel groupDBModel2 : arrayList) {
            // The nested host count is stored on the model before it is wrapped, so each container
            // carries the total for its whole subtree.
            groupDBModel2.setCountAllNestedHosts(countNestedHosts(groupDBModel2.getIdInDatabase()));
            arrayList2.add(new GroupContainer(groupDBModel2));
        }
        // The "Groups" header is added only when at least one group passed, so an empty section
        // shows no header.
        if (!arrayList2.isEmpty()) {
            HeaderContainer headerContainer = new HeaderContainer("Groups");
            this.items.add(headerContainer);
            this.items.addAll(arrayList2);
        }
    }

    /**
     * Loads full Host objects through the repository and drops any id that loads as null. It then
     * keeps only remote-type hosts that are visible in this vault, using the same rule as the
     * groups.
     */
    private final void addHosts(List<HostDBModel> list, Long groupId) {
        boolean personalVault = VaultRepository.Companion.isEncryptedWithVault(groupId);
        Collection<Host> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (HostDBModel model : list) {
            arrayList.add(this.hostRepository.loadHost(model.getIdInDatabase()));
        }
        Collection<HostContainer> arrayList2 = new ArrayList<>();
        for (Host host : arrayList) {
            HostContainer hostContainer;
            if (host != null) {
                hostContainer = new HostContainer(host);
            } else {
                hostContainer = null;
            }
            if (hostContainer != null) {
                arrayList2.add(hostContainer);
            }
        }
        // Only remote hosts that are visible for this vault
        Collection<HostContainer> arrayList3 = new ArrayList<>();
        for (HostContainer hostContainer : arrayList2) {
            if (hostContainer.getHost().getHostType() == HostType.remote && (Intrinsics.areEqual(hostContainer.getHost().getEncryptedWith(), groupId) || EncryptedItemsFilter.Companion.isAccessible(hostContainer.getHost().getEncryptedWith(), personalVault))) {
                arrayList3.add(hostContainer);
            }
        }
        // The "Hosts" header appears only when at least one host remains after filtering.
        if (!arrayList3.isEmpty()) {
            this.items.add(new HeaderContainer("Hosts"));
            this.items.addAll(arrayList3);
        }
    }

    /**
     * A null groupId does nothing: the view is not updated and items keeps its previous contents.
     * This lists direct children only, with no vault filter and no nested host counts.
     */
    public final void showGroupContents(Long groupId) {
        if (groupId != null) {
            Iterable<GroupDBModel> itemListWhichNotDeleted = this.groupsAdapter.getItemListWhichNotDeleted();
            Iterable<HostDBModel> itemListWhichNotDeleted2 = this.hostsAdapter.getItemListWhichNotDeleted();
            Intrinsics.checkNotNull(itemListWhichNotDeleted);
            Collection arrayList = new ArrayList();
            for (Object obj : itemListWhichNotDeleted) {
                if (Intrinsics.areEqual(((GroupDBModel) obj).getParentGroupId(), groupId)) {
                    arrayList.add(obj);
                }
            }
            List<GroupDBModel> list = (List) arrayList;
            Intrinsics.checkNotNull(itemListWhichNotDeleted2);
            Collection arrayList2 = new ArrayList();
            for (Object obj2 : itemListWhichNotDeleted2) {
                if (Intrinsics.areEqual(((HostDBModel) obj2).getGroupId(), groupId)) {
                    arrayList2.add(obj2);
                }
            }
            List<HostDBModel> list2 = (List) arrayList2;
            // Clearing happens after both lists are filtered, so items is replaced by this group's
            // contents and later positions refer to this listing.
            this.items.clear();
            if (!list.isEmpty()) {
                HeaderContainer headerContainer = new HeaderContainer("Groups");
                this.items.add(headerContainer);
            }
            for (GroupDBModel groupDBModel : list) {
                Intrinsics.checkNotNull(groupDBModel);
                GroupContainer groupContainer = new GroupContainer(groupDBModel);
                this.items.add(groupContainer);
            }
            if (!list2.isEmpty()) {
                HeaderContainer headerContainer2 = new HeaderContainer("Hosts");
                this.items.add(headerContainer2);
            }
            // Hosts that load as null are skipped after the "Hosts" header is already added. If
            // every host fails to load, the header stands alone.
            for (HostDBModel hostDBModel : list2) {
                Host loadHost = this.hostRepository.loadHost(hostDBModel.getIdInDatabase());
                if (loadHost != null) {
                    HostContainer hostContainer = new HostContainer(loadHost);
                    this.items.add(hostContainer);
                }
            }
            // The view receives a copy, so the later clears of items do not alter a list the view
            // still holds.
            ArrayList arrayList3 = new ArrayList<>();
            arrayList3.addAll(this.items);
            this.view.showItems(arrayList3, groupId.longValue());
        }
    }

    public final void reload() {
        this.items.clear();
        loadGroups(this.rootGroupId);
        loadHosts(this.rootGroupId);
        ArrayList arrayList = new ArrayList<>();
        arrayList.addAll(this.items);
        // -1 marks the top-level listing, as opposed to a real group id.
        this.view.showItems(arrayList, -1L);
    }

    /**
     * The position must index items as last shown. A host opens by its host id, a group drills
     * into its children, and a header does nothing.
     */
    public final void onItemClick(int position) {
        Object obj = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        ListItem adapterItemType = (ListItem) obj;
        if (adapterItemType instanceof HostContainer) {
            HostListView hostListView = this.view;
            Number hostId = ((HostContainer) adapterItemType).getHost().getHostId();
            Intrinsics.checkNotNullExpressionValue(hostId, "getHostId(...)");
            hostListView.openHost(hostId.longValue());
        } else if (adapterItemType instanceof GroupContainer) {
            showGroupContents(((GroupContainer) adapterItemType).getGroup().getIdInDatabase());
        }
    }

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
