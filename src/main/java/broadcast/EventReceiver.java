/*
 * Forwards each broadcast it receives, with its context and intent, to the ReceiverRegistry given
 * at construction, which registers and unregisters this receiver.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class EventReceiver extends BroadcastReceiver {
    final ReceiverRegistry registry;

    EventReceiver(ReceiverRegistry receiverRegistry, DefaultConstructorMarker marker) {
        this.registry = receiverRegistry;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.registry.handleBroadcast(context, intent);
    }
}
