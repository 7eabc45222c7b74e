/*
 * start registers one DiscoveryListener for the SSH service type over DNS-SD and forwards its
 * events to the caller's listener. Found services are not passed on directly: they are queued and
 * resolved one at a time, and only resolved services reach onServiceFound. stop hands the
 * registered listener back to the system to end the search. The queue and the resolving flag are
 * shared by the discovery and resolve callbacks, and the synchronized resolveNext guards them.
 */
package discovery;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.util.ArrayDeque;

/**
 * Searches the local network for SSH servers that announce themselves over DNS-SD (Bonjour) and
 * hands each one found, resolved to its address and port, to the listener.
 */
public class BonjourDiscoverer {
    private static final String SERVICE_TYPE = "_ssh._tcp.";

    private final NsdManager nsdManager;
    private NsdManager.DiscoveryListener running;
    private final ArrayDeque<NsdServiceInfo> pendingResolves = new ArrayDeque<>();
    /**
     * True while one resolveService call is outstanding; cleared when its callback calls
     * resolveNext with null.
     */
    private boolean resolving;

    public BonjourDiscoverer(Context context) {
        nsdManager = (NsdManager) context.getApplicationContext().getSystemService(Context.NSD_SERVICE);
    }

    public void start(final DiscoveryListener listener) {
        // getSystemService can return null; the failure goes to the listener as an internal error
        // and discovery is not started.
        if (nsdManager == null) {
            listener.onStartDiscoveryFailed(SERVICE_TYPE, NsdManager.FAILURE_INTERNAL_ERROR);
            return;
        }
        running = new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                // Cleared so that stop does not try to stop a discovery that never started.
                running = null;
                listener.onStartDiscoveryFailed(serviceType, errorCode);
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                listener.onStopDiscoveryFailed(serviceType, errorCode);
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
                listener.onDiscoveryStarted(serviceType);
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                listener.onDiscoveryStopped(serviceType);
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                resolveNext(serviceInfo, listener);
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
                listener.onServiceLost(serviceInfo);
            }
        };
        nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, running);
    }

    /**
     * Before Android 14 a resolve fails while another one is running, so the services found are
     * resolved one after another. A null service marks the running resolve as done.
     */
    private synchronized void resolveNext(NsdServiceInfo found, final DiscoveryListener listener) {
        if (found != null) {
            pendingResolves.add(found);
        } else {
            resolving = false;
        }
        // Example: three services found while one resolve runs are all queued. Each completed
        // resolve polls the next one, so they resolve in the order they were found.
        if (resolving || pendingResolves.isEmpty()) {
            return;
        }
        resolving = true;
        nsdManager.resolveService(pendingResolves.poll(), new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo info, int errorCode) {
                resolveNext(null, listener);
            }

            @Override
            public void onServiceResolved(NsdServiceInfo info) {
                listener.onServiceFound(info);
                resolveNext(null, listener);
            }
        });
    }

    public void stop() {
        if (running != null) {
            NsdManager.DiscoveryListener listener = running;
            // Cleared before stopServiceDiscovery so that a second stop call does nothing.
            running = null;
            nsdManager.stopServiceDiscovery(listener);
        }
    }
}
