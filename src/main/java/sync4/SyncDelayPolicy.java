/*
 * Contract for gating periodic sync on the time elapsed since the last recorded sync.
 */
package sync4;

public interface SyncDelayPolicy {
    void setSynced();

    void enable();

    void setMaxPeriod(long period);

    boolean isReady();
}
