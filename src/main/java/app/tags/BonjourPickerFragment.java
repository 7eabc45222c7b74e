/*
 * Searches the local network for SSH services and turns each one found into a picker item with its
 * name, address and port. Discovery starts in onCreate and stops in onDestroy. Every discovery and
 * resolve callback is moved onto the main looper, so the item list, the queue and the resolving
 * flag are only touched on one thread. Found services wait in a queue and are resolved one at a
 * time. Each resolved service is added to the list, and the view is rebuilt so the base class
 * lists it again.
 */
package app.tags;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import discovery.DiscoveredItem;

/**
 * Lists the SSH servers announced on the local network (DNS-SD service "_ssh._tcp"); each server
 * found is resolved to its address and port and the list is shown again with it.
 */
public class BonjourPickerFragment extends ItemPickerFragment {

    /**
     * The DNS-SD service type, written in its dotted form.
     */
    private static final String SSH_SERVICE_TYPE = "_ssh._tcp.";

    /**
     * The list that getItems returns to the base class. It only grows, through addItem.
     */
    private final List<DiscoveredItem> items = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NsdManager nsdManager;
    private NsdManager.DiscoveryListener discoveryListener;
    /**
     * Services found but not yet resolved, in the order discovery reported them.
     */
    private final ArrayDeque<NsdServiceInfo> pendingResolves = new ArrayDeque<>();
    /**
     * True while one resolveService call has not yet answered. Any further resolve waits until it
     * does.
     */
    private boolean resolving;

    @Override
    protected List<?> getItems() {
        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nsdManager = (NsdManager) requireContext().getSystemService(Context.NSD_SERVICE);
        // With no NSD service there is no discovery and no listener, so the list stays empty and
        // onDestroy has nothing to stop.
        if (nsdManager == null) {
            return;
        }
        discoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onServiceFound(NsdServiceInfo service) {
                mainHandler.post(() -> {
                    pendingResolves.add(service);
                    resolveNext();
                });
            }

            @Override
            public void onServiceLost(NsdServiceInfo service) {
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                // Cleared so that onDestroy does not try to stop a discovery that never started.
                discoveryListener = null;
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            }
        };
        nsdManager.discoverServices(SSH_SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
    }

    private void addItem(DiscoveredItem item) {
        items.add(item);
        if (isAdded()) {
            // Detaching and attaching the fragment makes onCreateView run again, which rebuilds
            // the list with the new item. If the fragment is not added, the item simply waits in
            // the list until the view is next created.
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    private void resolveNext() {
        // For example, if three services are found in quick succession, the first starts a resolve
        // and the other two wait. Each completion then polls the next one until the queue is
        // empty.
        if (resolving || pendingResolves.isEmpty()) {
            return;
        }
        resolving = true;
        nsdManager.resolveService(pendingResolves.poll(), new NsdManager.ResolveListener() {
            @Override
            public void onServiceResolved(NsdServiceInfo info) {
                mainHandler.post(() -> {
                    // A result with no host adds no item. The flag is still reset below, so the
                    // queue keeps moving.
                    if (info.getHost() != null) {
                        addItem(new DiscoveredItem(info.getServiceName(),
                                info.getHost().getHostAddress(), info.getPort()));
                    }
                    resolving = false;
                    resolveNext();
                });
            }

            @Override
            public void onResolveFailed(NsdServiceInfo info, int errorCode) {
                mainHandler.post(() -> {
                    // A failed resolve also starts the next one, so one unresolvable service does
                    // not stall the rest.
                    resolving = false;
                    resolveNext();
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        if (nsdManager != null && discoveryListener != null) {
            nsdManager.stopServiceDiscovery(discoveryListener);
        }
        super.onDestroy();
    }
}
