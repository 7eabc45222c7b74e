/*
 * Drives the host-chain screen. It looks up hosts by id in the adapter's full list, builds a title
 * with the entity name in bold, and chooses an OS icon for a host or a group icon for a group,
 * passing each result to View2. Each lookup scans all hosts on every call and keeps the last one
 * whose id matches.
 */
package hosts.search;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.models.Host;

import app.connections.icons.ConnectionIcons;
import app.ui.SpanApplier;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HostChainPresenter {

    public static final int MAX_ITEMS = 8;
    private static final Companion companion = new Companion(null);
    private final HostsDBAdapter hostsAdapter;
    private final View2 view;

    public interface View2 {
        void showHost(Host host);

        void showOsModelType(ConnectionIcons.OsModelType type);

        void showTitle(SpannableStringBuilder message);
    }

    public HostChainPresenter(HostsDBAdapter hostBDAdapter, View2 callback) {
        Intrinsics.checkNotNullParameter(hostBDAdapter, "hostBDAdapter");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.hostsAdapter = hostBDAdapter;
        this.view = callback;
    }

    /**
     * Passes null to showHost when no host has this id. A null list from getItemsForBaseAdapter
     * fails checkNotNull with an exception.
     */
    public final void selectHost(long id) {
        Iterable items = this.hostsAdapter.getItemsForBaseAdapter();
        Intrinsics.checkNotNull(items);
        Host selectedHost = null;
        for (Object element : items) {
            if (((Host) element).getId() == id) {
                selectedHost = (Host) element;
            }
        }
        this.view.showHost(selectedHost);
    }

    public final void showChainTitle(String entityName, String chainType) {
        Intrinsics.checkNotNullParameter(entityName, "entityName");
        Intrinsics.checkNotNullParameter(chainType, "chainType");
        // Style 1 is bold, so the entity name stands out inside the title.
        SpannableStringBuilder spannableSubstring = SpanApplier.Companion.applySpans(new SpannableStringBuilder(entityName), entityName, new StyleSpan(1));
        // Only "host" selects the current-host wording, giving the current-host title, a space,
        // then the name. Any other chainType, not just "group", gets the group wording with a
        // closing string after the name.
        SpannableStringBuilder chainTitle = Intrinsics.areEqual(chainType, "host") ? new SpannableStringBuilder(TermiusApplication.getAppContext().getString(R.string.current_host_title)).append(" ").append(spannableSubstring) : new SpannableStringBuilder(TermiusApplication.getAppContext().getString(R.string.current_group_title)).append(" ").append(spannableSubstring).append(" ").append(TermiusApplication.getAppContext().getString(R.string.current_group_title_finish));
        this.view.showTitle(chainTitle);
    }

    public final void showChainTarget(long id, String chainType) {
        Intrinsics.checkNotNullParameter(chainType, "chainType");
        // Chain types other than "host" and "group" leave the view untouched.
        if (Intrinsics.areEqual(chainType, "host")) {
            notifyOsModelType(id);
        } else if (Intrinsics.areEqual(chainType, "group")) {
            this.view.showOsModelType(ConnectionIcons.OsModelType.group);
        }
    }

    /**
     * Falls back to OsModelType.none both when no host has this id and when the matching host has
     * no OS type.
     */
    private final void notifyOsModelType(long id) {
        Iterable items = this.hostsAdapter.getItemsForBaseAdapter();
        Intrinsics.checkNotNull(items);
        Host selectedHost = null;
        for (Object element : items) {
            if (((Host) element).getId() == id) {
                selectedHost = (Host) element;
            }
        }
        ConnectionIcons.OsModelType osModelType = selectedHost == null ? null : selectedHost.getOsModelType();
        if (osModelType != null) {
            this.view.showOsModelType(osModelType);
        } else {
            this.view.showOsModelType(ConnectionIcons.OsModelType.none);
        }
    }

    private static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
