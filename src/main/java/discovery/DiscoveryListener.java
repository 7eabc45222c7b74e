package discovery;

import android.net.nsd.NsdManager;

/**
 * Told of a local-network search for SSH servers: its start and stop, and each server found
 * (resolved to its address and port) or lost.
 */
public interface DiscoveryListener extends NsdManager.DiscoveryListener {
}
