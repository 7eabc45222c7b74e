/*
 * Keeps one platform broadcast receiver registered only while it is needed. updateReceiver
 * registers an EventReceiver with the stored filter when forcing is on or the receivers set is
 * non-empty, and unregisters it when neither holds. Incoming broadcasts reach the subclass's
 * handleBroadcast, and dispatchEvent passes events to every Consumer in the set.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import core.ContextUtils;
import core.RegistryCallback;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.function.Consumer;

public abstract class ReceiverRegistry<T> {
    protected final Set receivers = new HashSet();
    private EventReceiver receiver = null;
    public final RegistryCallback callback;
    private final Context context;
    private final IntentFilter filter;
    private volatile boolean forceEnabled = false;

    protected ReceiverRegistry(RegistryCallback callback, IntentFilter intentFilter, Context context) {
        this.callback = callback;
        this.filter = intentFilter;
        this.context = ContextUtils.resolve(context);
    }

    /**
     * A call that changes nothing skips both branches. For example, with forcing off, an empty set
     * and a live receiver, only the second branch runs, and it unregisters that receiver.
     */
    private final void updateReceiver() {
        if ((this.forceEnabled || !this.receivers.isEmpty()) && this.receiver == null) {
            EventReceiver eventReceiver = new EventReceiver(this, null);
            this.receiver = eventReceiver;
            this.context.registerReceiver(eventReceiver, this.filter);
        }
        if (!this.forceEnabled && this.receivers.isEmpty() && this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    public final synchronized void setForceEnabled(boolean enabled) {
        this.forceEnabled = enabled;
        updateReceiver();
    }

    public final synchronized void dispatchEvent(T event) {
        // Iterating over a copy lets a consumer change the receivers set during dispatch without
        // disturbing this loop.
        Iterator it = new HashSet(this.receivers).iterator();
        while (it.hasNext()) {
            ((Consumer<T>) it.next()).accept(event);
        }
    }

    protected abstract void handleBroadcast(Context context, Intent intent);

    public final boolean isRegistered() {
        EventReceiver current;
        synchronized (this) {
            current = this.receiver;
        }
        return current != null;
    }
}
