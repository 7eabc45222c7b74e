/*
 * Decides whether a periodic sync is due. isReady needs enable to have been called, sync and
 * streaming both enabled in the config, and at least maxPeriod seconds since the last setSynced.
 * Time comes from a TimeSupplier that reads wall-clock seconds by default; the package-private
 * constructor lets callers supply their own.
 */
package sync4;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import io.split.android.client.SplitClientConfig;
import io.split.android.client.utils.logger.Logger;

public class DefaultSyncDelayPolicy implements SyncDelayPolicy {
    private boolean enabled = false;

    private final AtomicLong lastSynced;

    private final AtomicLong maxPeriod;

    private final AtomicLong minPeriod;
    private final boolean periodicEnabled;

    private final boolean syncEnabled;

    private final TimeSupplier timeSupplier;

    interface TimeSupplier {
        long get();
    }

    private static long currentSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    @Override
    public void setSynced() {
        this.lastSynced.set(this.timeSupplier.get());
    }

    @Override
    public void enable() {
        if (!this.enabled) {
            this.enabled = true;
        }
    }

    @Override
    public void setMaxPeriod(long period) {
        // maxPeriod never drops below minPeriod: with a minimum of 60, setMaxPeriod(30) stores 60
        // and setMaxPeriod(90) stores 90.
        this.maxPeriod.set(Math.max(period, this.minPeriod.get()));
        Logger.d("Setting new max sync period: " + this.maxPeriod.get() + " seconds");
    }

    @Override
    public boolean isReady() {
        // lastSynced starts at 0, so with the default clock the first check after enable passes at
        // once. After setSynced at 1000 with a maxPeriod of 60, it is true again from 1060.
        return this.enabled && this.syncEnabled && this.periodicEnabled && this.timeSupplier.get() - this.lastSynced.get() >= this.maxPeriod.get();
    }

    public DefaultSyncDelayPolicy(SplitClientConfig config) {
        this(config, null);
    }

    DefaultSyncDelayPolicy(SplitClientConfig config, TimeSupplier t) {
        long min = config.defaultSSEConnectionDelay();
        this.minPeriod = new AtomicLong(min);
        this.maxPeriod = new AtomicLong(min);
        this.lastSynced = new AtomicLong(0);
        this.syncEnabled = config.syncEnabled();
        this.periodicEnabled = config.streamingEnabled();
        if (t == null) {
            t = () -> currentSeconds();
        }
        this.timeSupplier = t;
    }
}
