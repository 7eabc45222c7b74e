/*
 * Builds the flat list of ListItems for the host list screen from the group and host database
 * adapters and passes it to a PresenterView. reload() rebuilds the whole list in a fixed order of
 * sections, while filterByGroup replaces it with the direct contents of one group. Groups and
 * hosts go through EncryptedItemsFilter before they are added, and hosts are loaded as Host
 * objects through HostLoader. The click handlers look up positions in the same items list, so they
 * refer to whichever list was built last. The section builders add to the list without clearing
 * it, so they depend on reload clearing it first.
 */
package app.hostlist;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.analytics.Analytics;
import app.analytics.AvoEvents;

import listitems.CloudSectionItem;
import app.groups.GroupContainer;
import app.groups.HeaderContainer;
import app.groups.HeaderItem;
import app.groups.HostContainer;
import app.groups.ListItem;
import app.groups.SpacerContainer;

import sync3.HostLoader;

import vault.EncryptedItemsFilter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HostsListPresenter {
    public static final Companion Companion = new Companion(null);
    private final GroupDBAdapter groupAdapter;
    private final EncryptedItemsFilter filterHelper;
    private final HostsDBAdapter hostsAdapter;
    private final PresenterView callback;
    private final HostLoader hostRepository;
    /**
     * Both flags start true, so hasNoHosts reports false until a host section has been built. Each
     * section builder overwrites its flag.
     */
    private boolean hasGroups;
    private boolean hasHosts;
    /**
     * reload hands this same list object to showItems, while filterByGroup hands out a copy. A
     * later clear therefore also empties the list given to showItems.
     */
    private final ArrayList items;

    /**
     * Receives the finished lists and the user actions that the presenter passes on.
     */
    public interface PresenterView {
        void openHost(Host host);

        void onItemMenuRequested(ListItem listItem);

        void onItemSelected(ListItem listItem);

        void showFilteredItems(ArrayList items, Long groupId);

        void showItems(ArrayList items);
    }

    public HostsListPresenter(HostsDBAdapter hostsDBAdapter, GroupDBAdapter groupDBAdapter, HostLoader hostDBRepository, EncryptedItemsFilter filterEntityHelper, PresenterView callback) {
        Intrinsics.checkNotNullParameter(hostsDBAdapter, "hostsDBAdapter");
        Intrinsics.checkNotNullParameter(groupDBAdapter, "groupDBAdapter");
        Intrinsics.checkNotNullParameter(hostDBRepository, "hostDBRepository");
        Intrinsics.checkNotNullParameter(filterEntityHelper, "filterEntityHelper");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.hostsAdapter = hostsDBAdapter;
        this.groupAdapter = groupDBAdapter;
        this.hostRepository = hostDBRepository;
        this.filterHelper = filterEntityHelper;
        this.callback = callback;
        this.hasGroups = true;
        this.hasHosts = true;
        this.items = new ArrayList();
    }

    /**
     * Counts hosts that are not deleted in group groupId and in all of its child groups. For example, a
     * group with 2 hosts and one child holding 3 gives 5. Each level adds one more query, and a
     * loop in the parent links would never end.
     */
    private final int countHostsRecursive(long groupId) {
        int itemsCount = this.hostsAdapter.getItemsCountWhichNotDeleted(groupId);
        List<GroupDBModel> itemsListByGroupId = this.groupAdapter.getItemsListByGroupId(groupId);
        Intrinsics.checkNotNull(itemsListByGroupId);
        for (GroupDBModel childGroup : itemsListByGroupId) {
            itemsCount += countHostsRecursive(childGroup.getIdInDatabase());
        }
        return itemsCount;
    }

    /**
     * Each element must be a HostDBModel, or the cast fails. Hosts the loader returns as null are
     * dropped, so three models with one host that cannot be loaded give a list of two.
     */
    private final ArrayList<Host> toHosts(List list) {
        ArrayList<Host> hosts = new ArrayList<>();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Host loadHost = this.hostRepository.loadHost(((HostDBModel) it.next()).getIdInDatabase());
            if (loadHost != null) {
                hosts.add(loadHost);
            }
        }
        return hosts;
    }

    public final void addCloudSection() {
        // The Cloud header and its single CloudSectionItem are added together, and only when
        // AppStorage reports cloud as available.
        if (AppStorage.getInstance().isCloudAvailable()) {
            HeaderContainer headerContainer = new HeaderContainer("Cloud");
            this.items.add(headerContainer);
            CloudSectionItem cloudSectionItem = new CloudSectionItem();
            this.items.add(cloudSectionItem);
        }
    }

    public final void addGroupSection() {
        List<GroupDBModel> itemListWhichNotDeleted = this.groupAdapter.getItemListWhichNotDeleted();
        EncryptedItemsFilter encryptedItemsFilter = this.filterHelper;
        Intrinsics.checkNotNull(itemListWhichNotDeleted);
        List<GroupDBModel> filterGroups = encryptedItemsFilter.filterGroups(itemListWhichNotDeleted);
        // Whether the "Groups" header is added depends on all filtered groups, nested ones
        // included. If every remaining group has a parent, the header appears with no group rows
        // below it.
        if (!filterGroups.isEmpty()) {
            this.hasGroups = true;
            HeaderContainer headerContainer = new HeaderContainer("Groups");
            this.items.add(headerContainer);
        } else {
            this.hasGroups = false;
        }
        for (GroupDBModel groupDBModel : filterGroups) {
            // Only top-level groups become rows. Their nested host count is taken straight from
            // the database by countHostsRecursive, without the encrypted-items filter, so it can
            // differ from the hosts the list shows.
            if (groupDBModel.getParentGroupId() == null) {
                groupDBModel.setCountAllNestedHosts(countHostsRecursive(groupDBModel.getIdInDatabase()));
                GroupContainer groupContainer = new GroupContainer(groupDBModel);
                this.items.add(groupContainer);
            }
        }
    }

    /**
     * Adds a "Hosts" header followed by a SpacerContainer. A click on the spacer reaches
     * openSftpScreen, which records an analytics event for the host creation screen.
     */
    public final void addSftpSection() {
        HeaderContainer headerContainer = new HeaderContainer("Hosts");
        this.items.add(headerContainer);
        SpacerContainer spacerContainer = new SpacerContainer();
        this.items.add(spacerContainer);
    }

    public final void addHostSection() {
        List<HostDBModel> itemListWhichNotDeleted = this.hostsAdapter.getItemListWhichNotDeleted();
        Intrinsics.checkNotNull(itemListWhichNotDeleted);
        // All hosts that are not deleted are loaded one by one before filtering, so the cost grows
        // with the whole host table. hasHosts then reflects the filtered result, not the raw
        // count.
        List<Host> filterHosts = this.filterHelper.filterHosts(toHosts(itemListWhichNotDeleted));
        if (!filterHosts.isEmpty()) {
            this.hasHosts = true;
            HeaderContainer headerContainer = new HeaderContainer("Hosts");
            this.items.add(headerContainer);
        } else {
            this.hasHosts = false;
        }
        for (Host host : filterHosts) {
            HostContainer hostContainer = new HostContainer(host);
            this.items.add(hostContainer);
        }
    }

    public final void addLocalSection() {
        HeaderContainer headerContainer = new HeaderContainer("Local");
        this.items.add(headerContainer);
        HeaderItem headerItem = new HeaderItem();
        this.items.add(headerItem);
    }

    public final void onItemClick(int position) {
        // Positions at or past the end of the list are ignored. Otherwise the view is told about
        // the selection first, and only then does openSftpScreen run its analytics check.
        if (position < this.items.size()) {
            Object item = this.items.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "get(...)");
            ListItem listItem = (ListItem) item;
            this.callback.onItemSelected(listItem);
            openSftpScreen(listItem);
        }
    }

    public final void onHostClick(long hostId) {
        Host host;
        Host loadHost = this.hostRepository.loadHost(hostId);
        // When the host cannot be loaded, nothing happens and the view is not called.
        if (loadHost != null) {
            PresenterView presenterView = this.callback;
            host = loadHost;
            presenterView.openHost(host);
        }
    }

    public final void filterByGroup(Long groupId) {
        // A null groupId leaves the list and the view unchanged.
        if (groupId != null) {
            List<GroupDBModel> itemListWhichNotDeleted = this.groupAdapter.getItemListWhichNotDeleted();
            List<HostDBModel> itemListWhichNotDeleted2 = this.hostsAdapter.getItemListWhichNotDeleted();
            Intrinsics.checkNotNull(itemListWhichNotDeleted);
            ArrayList<GroupDBModel> childGroups = new ArrayList<>();
            for (GroupDBModel groupModel : this.filterHelper.filterGroups(itemListWhichNotDeleted)) {
                // Only direct children of group groupId and hosts directly in it are collected. Deeper
                // levels show up only in the group counts.
                if (Intrinsics.areEqual(groupModel.getParentGroupId(), (Object) groupId)) {
                    childGroups.add(groupModel);
                }
            }
            Intrinsics.checkNotNull(itemListWhichNotDeleted2);
            ArrayList<HostDBModel> childHostModels = new ArrayList<>();
            for (HostDBModel hostModel : itemListWhichNotDeleted2) {
                if (Intrinsics.areEqual(hostModel.getGroupId(), (Object) groupId)) {
                    childHostModels.add(hostModel);
                }
            }
            // Clearing here makes later clicks use positions from the filtered list until reload
            // runs again.
            this.items.clear();
            if (!childGroups.isEmpty()) {
                HeaderContainer headerContainer = new HeaderContainer("Groups");
                this.items.add(headerContainer);
            }
            for (GroupDBModel groupDBModel : childGroups) {
                // Nested host counts include hosts in every deeper level, even though the list
                // itself shows only direct children.
                groupDBModel.setCountAllNestedHosts(countHostsRecursive(groupDBModel.getIdInDatabase()));
                GroupContainer groupContainer = new GroupContainer(groupDBModel);
                this.items.add(groupContainer);
            }
            // Hosts are filtered after they are loaded, so direct hosts that fail to load or are
            // dropped by the filter leave no "Hosts" header when none remain.
            List<Host> filterHosts = this.filterHelper.filterHosts(toHosts(childHostModels));
            if (!filterHosts.isEmpty()) {
                HeaderContainer headerContainer2 = new HeaderContainer("Hosts");
                this.items.add(headerContainer2);
            }
            for (Host host : filterHosts) {
                HostContainer hostContainer = new HostContainer(host);
                this.items.add(hostContainer);
            }
            // The view receives a copy, so clearing items on a later reload or filter does not
            // change the list it holds.
            ArrayList shownItems = new ArrayList();
            shownItems.addAll(this.items);
            this.callback.showFilteredItems(shownItems, groupId);
        }
    }

    public final void onItemLongClick(int position) {
        if (position < this.items.size()) {
            this.callback.onItemMenuRequested((ListItem) this.items.get(position));
        }
    }

    public final boolean hasNoHosts() {
        return !this.hasHosts;
    }

    /**
     * Sections always come in the order Local, Cloud, Groups, Hosts. When the host section found
     * nothing, the SFTP placeholder follows, adding its own "Hosts" header and a spacer. With no
     * cloud, no groups and no hosts, the list is: "Local" header, HeaderItem, "Hosts" header,
     * SpacerContainer.
     */
    public final void reload() {
        this.items.clear();
        addLocalSection();
        addCloudSection();
        addGroupSection();
        addHostSection();
        if (hasNoHosts()) {
            addSftpSection();
        }
        this.callback.showItems(this.items);
    }

    public final void openSftpScreen(ListItem listItem) {
        Intrinsics.checkNotNullParameter(listItem, "clickedItem");
        // Only the spacer row added by addSftpSection triggers the event. Every other item passes
        // through without effect.
        if (listItem instanceof SpacerContainer) {
            Analytics.getInstance().trackHostCreationScreen(AvoEvents.HostCreationOrigin.SFTP_SCREEN);
        }
    }

    /**
     * Has no members and only backs the static Companion field.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public static final int VIEW_TYPE = 8;
}
