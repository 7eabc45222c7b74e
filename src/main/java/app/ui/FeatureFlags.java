/*
 * Reports feature toggles read from boolean resources of the application context, with one
 * accessor per flag.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;

public final class FeatureFlags {
	private final Resources resources;

	public FeatureFlags() {
		// Resources are fetched once here, and each accessor reads its boolean on every call
		// rather than caching it.
		Resources resources = TermiusApplication.getAppContext().getResources();
		Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
		this.resources = resources;
	}

	public final boolean isChainsForGroupsEnabled() {
		return this.resources.getBoolean(R.bool.ft_chains_for_groups_enable);
	}

	public final boolean isFreeSftpEnabled() {
		return this.resources.getBoolean(R.bool.ft_free_sftp);
	}

	public final boolean isFreeSnippetsAndTabsEnabled() {
		return this.resources.getBoolean(R.bool.ft_free_snippets_and_tabs_enable);
	}

	public final boolean isPurchaseDismissedEnabled() {
		return this.resources.getBoolean(R.bool.purchase_dismissed_enable);
	}

	public final boolean isSnippetsPackagesEnabled() {
		return this.resources.getBoolean(R.bool.ft_snippets_packages_enable);
	}
}
