/*
 * Supplies CreationExtras for a lazily created view model. An explicit producer is used when it
 * returns a non-null value; otherwise the host activity's default extras are returned, and a null
 * producer, as UnderAttackFragment passes, always selects the activity defaults.
 */
package app.applock.keystore;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final Fragment fragment;

    public CreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final CreationExtras invoke() {
        CreationExtras extras;
        Function0 producer = this.extrasProducer;
        if(producer != null) {
            extras = (CreationExtras)producer.invoke();
            if(extras != null) {
                return extras;
            }
        }

        // requireActivity throws when the fragment is detached.
        extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(extras, "requireActivity().defaultViewModelCreationExtras");
        return extras;
    }
}
