/*
 * Marks why a row shows an upgrade icon. TeamPromotion is the one variant here, a single shared
 * instance that both view holders compare against.
 */
package app.vault2;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FilterSelection {
    public FilterSelection(DefaultConstructorMarker defMarker) {
        this();
    }

    private FilterSelection() {
    }

    public static final class TeamPromotion extends FilterSelection {
        @NonNull
        public static final TeamPromotion INSTANCE = new TeamPromotion();

        private TeamPromotion() {
            super(null);
        }

        /**
         * Equality is by type, so any TeamPromotion matches, and hashCode is a fixed constant that
         * agrees with that.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof TeamPromotion;
        }

        public int hashCode() {
            return 2129054112;
        }

        @NonNull
        public String toString() {
            return "TeamPromotion";
        }
    }
}
