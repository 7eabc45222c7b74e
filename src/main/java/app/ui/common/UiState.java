/*
 * Models a two-value UI state, idle or loading, each one shared instance compared by identity.
 */
package app.ui.common;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UiState {
    private UiState() {
    }

    public static final class UiStateIdle extends UiState {
        public static final UiStateIdle INSTANCE = new UiStateIdle();

        private UiStateIdle() {
            super(null);
        }
    }

    public static final class UiStateLoading extends UiState {
        public static final UiStateLoading INSTANCE = new UiStateLoading();

        private UiStateLoading() {
            super(null);
        }
    }

    /**
     * Lets the nested subclasses reach the private constructor; the null argument is ignored.
     */
    public UiState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
