/*
 * Picks host list comparators from the sort order stored in shared preferences under
 * "hosts_sort_type", falling back to ByName when none is stored. sortHosts uses the first map and
 * sortHostsReversed the second. The preference is read again on every call, so a changed setting
 * applies to the next sort.
 */
package app.groups;

import android.content.SharedPreferences;

import comparators.GroupIdComparator;
import comparators.GroupTitleComparator;
import comparators.HostAliasComparator;
import comparators.HostInteractionComparator;

import com.server.auditor.ssh.client.app.AppStorage;

import app.util.SortOrder;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HostSorter {
	public final static SortOrder defaultSortType = SortOrder.ByName;
	/**
	 * Only ByName and ByDate have entries; any other order yields a null comparator, and
	 * Collections.sort then uses natural ordering.
	 */
	private static final Map comparators = new HashMap<SortOrder, Comparator>();
	private static final Map reverseComparators = new HashMap<SortOrder, Comparator>();

	static {
		comparators.put(defaultSortType, new HostAliasComparator());
		comparators.put(SortOrder.ByDate, new HostInteractionComparator());
		reverseComparators.put(defaultSortType, new GroupTitleComparator());
		reverseComparators.put(SortOrder.ByDate, new GroupIdComparator());
	}

	public static Comparator getReverseComparator() {
		return (Comparator) reverseComparators.get(getSortType());
	}

	public static Comparator getComparator() {
		return (Comparator) comparators.get(getSortType());
	}

	public static SortOrder getSortType() {
		SharedPreferences preferences = AppStorage.getInstance().getPreferences();
		String type = preferences.getString("hosts_sort_type", defaultSortType.name());
		// valueOf throws IllegalArgumentException if the stored string is not exactly a SortOrder
		// constant name.
		return SortOrder.valueOf(type);
	}

	public static void sortHosts(List hostsList) {
		Collections.sort(hostsList, getComparator());
	}

	public static void sortHostsReversed(List hostsList) {
		Collections.sort(hostsList, getReverseComparator());
	}
}
