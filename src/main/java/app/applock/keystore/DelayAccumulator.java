/*
 * Step function of the lockout delay sequence: it maps a pair (a, b) to (b, a + b), so starting
 * from (1, 1) it produces (1, 2), (2, 3), (3, 5). The sum uses int arithmetic, which wraps around
 * on overflow when the step count is very large.
 */
package app.applock.keystore;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DelayAccumulator extends Lambda implements Function1 {
    public static final DelayAccumulator INSTANCE;
    static {
        INSTANCE = new DelayAccumulator();
    }

    DelayAccumulator() {
        super(1);
    }

    public final Pair accumulate(Pair pair) {
        Intrinsics.checkNotNullParameter(pair, "it");
        return TuplesKt.to(pair.getSecond(), Integer.valueOf(((Number)pair.getFirst()).intValue() + ((Number)pair.getSecond()).intValue()));
    }

    @Override  // kotlin.jvm.functions.Function1
    public Object invoke(Object pair) {
        return this.accumulate(((Pair)pair));
    }
}
