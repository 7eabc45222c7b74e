/*
 * Names the direction of a sharing move by checking which of sharedId and sharedIdSender are null,
 * covering all four combinations.
 */
package app.sync3;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public abstract class SharingDirections {
    
    public static final DirectionResolver resolver = new DirectionResolver();
    
    /**
     * Resolves the sharing direction from the source and target IDs
     */
    public static final class DirectionResolver {
        
        public final String resolveDirection(Long sharedId, Long sharedIdSender) {
            final Pair<Long, Long> ids = new Pair<>(sharedId, sharedIdSender);
            
            // Pairs are compared with null-safe equality. Example: (null, null) gives Unknown,
            // (null, 5) gives FromPersonalToShared, (5, null) gives FromSharedToPersonal, and (5,
            // 7) gives FromSharedToShared.
            return Intrinsics.areEqual(ids, new Pair<Long, Long>(null, null)) ? "Unknown"
                    : Intrinsics.areEqual(ids, new Pair<Long, Long>(null, sharedIdSender)) ? "FromPersonalToShared"
                    : Intrinsics.areEqual(ids, new Pair<Long, Long>(sharedId, null)) ? "FromSharedToPersonal"
                    : "FromSharedToShared";
        }
        
        private DirectionResolver() {
        }
        
    }
    
}
