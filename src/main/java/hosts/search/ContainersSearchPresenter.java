/*
 * Keeps the host and group list for a search screen. filter loads the containers for a group,
 * removes excluded hosts, drops an empty hosts header and keeps only items in the requested
 * encryption scope, storing the outcome in items. sort reorders that stored list in place, and
 * search matches terms against it without changing it. Each operation reports through
 * Callback.onResultsReady, and onItemClick maps a position in items back to a host or group
 * selection. filter must run first, since items starts empty and nothing else fills it.
 */
package hosts.search;

import comparators.HostOrderComparator;
import comparators.ItemTitleComparator;

import com.server.auditor.ssh.client.models.BaseConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import app.groups.HeaderContainer;
import app.groups.GroupContainer;
import app.groups.HostContainer;
import app.groups.ListItem;

import app.sync.ConnectionTagFormatter;

import sync3.HostsGroupsListBuilder;

import app.vault.VaultRepository;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import app.util.SortOrder;

import vault.EncryptedItemsFilter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContainersSearchPresenter {
    public static final Companion Companion = new Companion(null);
    public static final int MAX_ITEMS = 8;
    private final Callback callback;
    private final HostsGroupsListBuilder containersRepository;
    /**
     * Filled only by filter. filter and sort hand this same instance to onResultsReady, so a
     * receiver that keeps the reference sees later changes.
     */
    private final ArrayList<ListItem> items;

    public interface Callback {
        void onGroupSelected(long groupId);

        void onHostSelected(long hostId);

        void onResultsReady(List<ListItem> list);
    }

    public ContainersSearchPresenter(HostsGroupsListBuilder containersRepository, Callback callback) {
        Intrinsics.checkNotNullParameter(containersRepository, "containersRepository");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.containersRepository = containersRepository;
        this.callback = callback;
        this.items = new ArrayList<>();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * A host matches only if every term is found in at least one of: its highlighted tag text, its
     * host address, or its alias when present. Each source is lowercased with Locale.ENGLISH, but
     * the terms are used as given, and contains is called case-sensitively. For example, terms
     * {"web","prod"} match a host with address web01 and alias Prod Box, because "prod" is in
     * "prod box". An empty term array returns true.
     */
    private final boolean matchesHost(HostContainer container, String[] sequence, ConnectionTagFormatter formatter) {
        BaseConnection it = container.getHost();
        // The formatter gets a copy of the terms, so it cannot change the array that the loop
        // below iterates.
        String tagsAsLowercase = formatter.getHighlightedTags(it, Arrays.copyOf(sequence, sequence.length)).toString();
        Intrinsics.checkNotNullExpressionValue(tagsAsLowercase, "toString(...)");
        for (String term : sequence) {
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            String lowercase = tagsAsLowercase.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowercase, "this as java.lang.String).toLowerCase(locale)");
            // Sources are checked in the order tags, host, alias, and the first hit moves on to
            // the next term.
            if (StringsKt.contains(lowercase, term, false)) {
                continue;
            } else {
                String host = it.getHost();
                Intrinsics.checkNotNullExpressionValue(host, "getHost(...)");
                Locale locale2 = Locale.ENGLISH;
                Intrinsics.checkNotNullExpressionValue(locale2, "ENGLISH");
                String lowercase2 = host.toLowerCase(locale2);
                Intrinsics.checkNotNullExpressionValue(lowercase2, "this as java.lang.String).toLowerCase(locale)");
                if (StringsKt.contains(lowercase2, term, false)) {
                    continue;
                } else {
                    if (it.getAlias() != null) {
                        String alias = it.getAlias();
                        Intrinsics.checkNotNullExpressionValue(alias, "getAlias(...)");
                        Locale locale3 = Locale.ENGLISH;
                        Intrinsics.checkNotNullExpressionValue(locale3, "ENGLISH");
                        String lowercase3 = alias.toLowerCase(locale3);
                        Intrinsics.checkNotNullExpressionValue(lowercase3, "this as java.lang.String).toLowerCase(locale)");
                        if (StringsKt.contains(lowercase3, term, false)) {
                            continue;
                        }
                    }
                    // Reached when the term is in none of the sources, which fails the whole host.
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Every term must appear in the lowercased group title. Terms are compared as given, and an
     * empty array matches any group.
     */
    private final boolean matchesTitle(GroupContainer container, String[] sequence) {
        for (String term : sequence) {
            String title = container.getGroup().getTitle();
            Intrinsics.checkNotNullExpressionValue(title, "getTitle(...)");
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            String lowercase = title.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowercase, "this as java.lang.String).toLowerCase(locale)");
            if (!StringsKt.contains(lowercase, term, false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the set into a new list in insertion order. The LinkedHashSet that callers build has
     * already dropped any item equal to an earlier one.
     */
    private final ArrayList<ListItem> toList(LinkedHashSet<ListItem> set) {
        ArrayList<ListItem> list = new ArrayList<>();
        list.addAll(set);
        return list;
    }

    private final int countHosts(ArrayList<ListItem> list) {
        Collection<ListItem> hosts = new ArrayList<>();
        for (ListItem item : list) {
            if (item instanceof HostContainer) {
                hosts.add(item);
            }
        }
        return hosts.size();
    }

    /**
     * Removes host containers whose host id is in ids and keeps every other item, including
     * headers and groups, in the original order. Passing the items through a LinkedHashSet also
     * drops repeated equal items.
     */
    private final ArrayList<ListItem> excludeIds(long[] ids, ArrayList<ListItem> list) {
        LinkedHashSet<ListItem> filtered = new LinkedHashSet<>();
        for (ListItem container : list) {
            if (container instanceof HostContainer) {
                if (!ArraysKt.contains(ids, ((HostContainer) container).getHost().getId())) {
                    filtered.add(container);
                }
            } else {
                filtered.add(container);
            }
        }
        return toList(filtered);
    }

    // Without any hosts left, the "Hosts" header is removed as well.
    private final ArrayList<ListItem> dropRedundantHeader(ArrayList<ListItem> list) {
        // When no host remains, the last header whose text is exactly "Hosts" is picked. When
        // hosts remain, header stays null and nothing is removed.
        ListItem header = null;
        if (countHosts(list) == 0) {
            for (ListItem it : list) {
                if ((it instanceof HeaderContainer) && Intrinsics.areEqual(((HeaderContainer) it).getHeader(), "Hosts")) {
                    header = it;
                }
            }
        }
        // Every item equal to the picked header is dropped. With header null, areEqual is false
        // for every non-null item, so the list passes through apart from duplicates the set
        // removes.
        LinkedHashSet<ListItem> filtered = new LinkedHashSet<>();
        for (ListItem item : list) {
            if (!Intrinsics.areEqual(item, header)) {
                filtered.add(item);
            }
        }
        return toList(filtered);
    }

    /**
     * Keeps a host or group when its encryptedWith equals the requested value, or when
     * EncryptedItemsFilter reports it accessible given the isEncryptedWithVault result. The first
     * two passes only count surviving hosts and groups, so the third pass can decide on headers
     * that come before their items. A "Hosts" or "Groups" header survives only if an item of its
     * kind does, and other headers and item types are dropped. For example, [Hosts, hostA, Groups,
     * groupG] with only hostA passing gives [Hosts, hostA].
     */
    private final ArrayList<ListItem> filterByEncryptedWith(List<? extends ListItem> list, Long encryptedWith) {
        ArrayList<ListItem> filtered = new ArrayList<>();
        boolean isVaultShared = VaultRepository.Companion.isEncryptedWithVault(encryptedWith);
        int hostsCount = 0;
        int groupsCount = 0;
        for (ListItem it : list) {
            if (it instanceof HostContainer) {
                HostContainer hostContainer = (HostContainer) it;
                if (Intrinsics.areEqual((Object) hostContainer.getHost().getEncryptedWith(), (Object) encryptedWith) || EncryptedItemsFilter.Companion.isAccessible(hostContainer.getHost().getEncryptedWith(), isVaultShared)) {
                    hostsCount++;
                }
            }
        }
        for (ListItem it2 : list) {
            if (it2 instanceof GroupContainer) {
                GroupContainer groupContainer = (GroupContainer) it2;
                if (Intrinsics.areEqual((Object) groupContainer.getGroup().getEncryptedWith(), (Object) encryptedWith) || EncryptedItemsFilter.Companion.isAccessible(groupContainer.getGroup().getEncryptedWith(), isVaultShared)) {
                    groupsCount++;
                }
            }
        }
        for (ListItem it3 : list) {
            if (it3 instanceof HostContainer) {
                HostContainer hostContainer2 = (HostContainer) it3;
                if (Intrinsics.areEqual((Object) hostContainer2.getHost().getEncryptedWith(), (Object) encryptedWith) || EncryptedItemsFilter.Companion.isAccessible(hostContainer2.getHost().getEncryptedWith(), isVaultShared)) {
                    filtered.add(it3);
                }
            }
            if (it3 instanceof GroupContainer) {
                GroupContainer groupContainer2 = (GroupContainer) it3;
                if (Intrinsics.areEqual((Object) groupContainer2.getGroup().getEncryptedWith(), (Object) encryptedWith) || EncryptedItemsFilter.Companion.isAccessible(groupContainer2.getGroup().getEncryptedWith(), isVaultShared)) {
                    filtered.add(it3);
                }
            }
            if ((it3 instanceof HeaderContainer) && Intrinsics.areEqual((Object) ((HeaderContainer) it3).getHeader(), (Object) "Hosts") && hostsCount > 0) {
                filtered.add(it3);
            }
            if ((it3 instanceof HeaderContainer) && Intrinsics.areEqual((Object) ((HeaderContainer) it3).getHeader(), (Object) "Groups") && groupsCount > 0) {
                filtered.add(it3);
            }
        }
        return filtered;
    }

    /**
     * position indexes items, the list set by filter and reordered by sort, not the list last
     * delivered by search. A position outside that list throws IndexOutOfBoundsException.
     */
    public final void onItemClick(int position, Long connectedJump) {
        ListItem item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        ListItem container = item;
        if (container instanceof HostContainer) {
            this.callback.onHostSelected(((HostContainer) container).getHost().getId());
        } else if (container instanceof GroupContainer) {
            long groupId = ((GroupContainer) container).getGroup().getIdInDatabase();
            // Selecting the group whose database id equals connectedJump does nothing. A null
            // connectedJump lets every group through.
            if (connectedJump == null || groupId != connectedJump.longValue()) {
                this.callback.onGroupSelected(groupId);
            }
        }
    }

    /**
     * An empty term array returns every stored item unchanged, headers included. Otherwise stored
     * headers are skipped, and fresh "Hosts" and "Groups" headers are inserted just before the
     * first matching item of each kind, so their order follows whichever kind matches first. items
     * is not modified, and the callback receives a new list.
     */
    public final void search(String[] searchSequence) {
        Intrinsics.checkNotNullParameter(searchSequence, "searchSequence");
        ArrayList result = new ArrayList();
        ConnectionTagFormatter formatter = new ConnectionTagFormatter();
        if (searchSequence.length == 0) {
            result.addAll(this.items);
        } else {
            boolean isHostHeaderAdded = false;
            boolean isGroupHeaderAdded = false;
            for (ListItem item : this.items) {
                if (item instanceof HostContainer) {
                    HostContainer hostContainer = (HostContainer) item;
                    // The contains check skips an item already added, so an equal item that
                    // appears twice in items is listed once.
                    if (matchesHost(hostContainer, searchSequence, formatter) && !result.contains(item)) {
                        if (!isHostHeaderAdded) {
                            result.add(new HeaderContainer("Hosts"));
                            isHostHeaderAdded = true;
                        }
                        result.add(item);
                    }
                }
                if (item instanceof GroupContainer) {
                    GroupContainer groupContainer = (GroupContainer) item;
                    if (matchesTitle(groupContainer, searchSequence) && !result.contains(item)) {
                        if (!isGroupHeaderAdded) {
                            result.add(new HeaderContainer("Groups"));
                            isGroupHeaderAdded = true;
                        }
                        result.add(item);
                    }
                }
            }
        }
        this.callback.onResultsReady(result);
    }

    public final void filter(long[] filteredHostId, Long currentGroupId, Long encryptedWith) {
        Intrinsics.checkNotNullParameter(filteredHostId, "filteredHostId");
        // Order matters here: ids are excluded before the hosts header is checked, so excluding
        // the last host also drops its header. The encryption filter then counts again and may
        // drop either header.
        ArrayList<ListItem> filteredItems = filterByEncryptedWith(dropRedundantHeader(excludeIds(filteredHostId, this.containersRepository.loadItems(currentGroupId))), encryptedWith);
        // items is refilled in place rather than replaced, so it stays the instance that earlier
        // callbacks received.
        this.items.clear();
        this.items.addAll(filteredItems);
        this.callback.onResultsReady(this.items);
    }

    /**
     * Sorts the stored list in place, headers included, using HostOrderComparator for ByDate and
     * ItemTitleComparator for ByName. Any other value leaves the order as it is but still
     * notifies.
     */
    public final void sort(SortOrder sortType) {
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        switch (sortType) {
            case ByDate:
                Collections.sort(this.items, new HostOrderComparator());
                break;
            case ByName:
                Collections.sort(this.items, new ItemTitleComparator());
                break;
        }
        this.callback.onResultsReady(this.items);
    }
}
