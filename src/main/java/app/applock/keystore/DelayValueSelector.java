/*
 * Projects each pair of the delay sequence onto its second element, turning (1, 1), (1, 2), (2, 3)
 * into 1, 2, 3 minutes. The cast relies on DelayAccumulator always storing Integer values there.
 */
package app.applock.keystore;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DelayValueSelector extends Lambda implements Function1 {
    public static final DelayValueSelector INSTANCE;
    static {
        INSTANCE = new DelayValueSelector();
    }

    DelayValueSelector() {
        super(1);
    }

    public final Integer selectValue(Pair pair) {
        Intrinsics.checkNotNullParameter(pair, "it");
        return (Integer)pair.getSecond();
    }

    @Override  // kotlin.jvm.functions.Function1
    public Object invoke(Object pair) {
        return this.selectValue(((Pair)pair));
    }
}
