/*
 * Publishes up to three launcher shortcuts, each opening a connection to one of the most used
 * hosts, or clears them while a PIN, pattern or biometric unlock is set. publishShortcuts checks
 * the API level and the locks, then takes hosts from getFrequentHosts, whose order comes from
 * compareHosts, and replaces the whole published set.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import comparators.HostAliasComparator;
import comparators.HostInteractionComparator;
import app.di.ServiceLocator;
import app.applock.keystore.BiometricUnlockPreferenceRepository;
import com.server.auditor.ssh.client.app.TermiusStorage;
import app.signout.ScreenLockChecks;

public abstract class AppShortcuts {

	// Most used hosts first, at most three.
	private static List getFrequentHosts() {
		// Sorted in place; the returned subList is a view of this list, and an empty list yields
		// an empty result.
		List<Host> itemsForBaseAdapter = ServiceLocator.getInstance().getHostsDbAdapter().getItemsForBaseAdapter();
		Comparator<Host> hostInteractionComparator = new HostInteractionComparator();
		Comparator<Host> hostAliasComparator = new HostAliasComparator();
		Collections.sort(itemsForBaseAdapter, (host1, host2) -> compareHosts(hostAliasComparator, hostInteractionComparator, host1, host2));
		return itemsForBaseAdapter.subList(0, Math.min(3, itemsForBaseAdapter.size()));
	}

	/**
	 * Higher use counter first, e.g. counters 5 and 2 put the 5 first; ties go to the alias
	 * comparator with its arguments swapped, reversing its order, then to the interaction
	 * comparator in its own order.
	 */
	private static int compareHosts(Comparator aliasComparator, Comparator interactionComparator, Host host1, Host host2) {
		int iCompareTo = Integer.valueOf(host2.getUseCounter()).compareTo(Integer.valueOf(host1.getUseCounter()));
		if (iCompareTo == 0) {
			iCompareTo = aliasComparator.compare(host2, host1);
		}
		return iCompareTo == 0 ? interactionComparator.compare(host1, host2) : iCompareTo;
	}

	public static void publishShortcuts(Context context) {
		// Dynamic shortcuts need API 25, so older devices get nothing.
		if (Build.VERSION.SDK_INT < 25) { // Build.VERSION_CODES.N_MR1
			return;
		}
		ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
		if (ScreenLockChecks.hasPinLock(context) || ScreenLockChecks.hasLockPattern(context) || new BiometricUnlockPreferenceRepository(TermiusStorage.getInstance().getKeyValueStorage()).isBiometricUnlockEnabled()) {
			shortcutManager.removeAllDynamicShortcuts();
			return;
		}
		List<Host> frequentHosts = getFrequentHosts();
		ArrayList<ShortcutInfo> arrayList = new ArrayList<>();
		for (Host host : frequentHosts) {
			// The host id travels in an extra, and the shortcut id is "id" plus that id, e.g. host
			// 42 gives "id42".
			Intent intent = new Intent("android.intent.action.CONNECT_HOST", Uri.EMPTY, context, SshNavigationDrawerActivity.class);
			intent.putExtra("shortcut_connection_id", host.getId());
			ShortcutInit.init();
			arrayList.add(
					ShortcutBuilderFactory.createBuilder(context, "id" + host.getId())
							.setShortLabel(host.getHeaderText())
							.setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_new_host))
							.setIntent(intent)
							.build());
		}
		shortcutManager.removeAllDynamicShortcuts();
		shortcutManager.setDynamicShortcuts(arrayList);
	}
}
