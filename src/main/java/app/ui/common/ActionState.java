/*
 * Models a closed set of three action states (none, swipe, drag), each held as one shared
 * instance, so callers can compare states with == rather than equals.
 */
package app.ui.common;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ActionState {
    private ActionState() {
    }

    public static final class ActionStateNone extends ActionState {
        public static final ActionStateNone INSTANCE = new ActionStateNone();

        private ActionStateNone() {
            super(null);
        }
    }

    public static final class ActionStateSwipe extends ActionState {
        public static final ActionStateSwipe INSTANCE = new ActionStateSwipe();

        private ActionStateSwipe() {
            super(null);
        }
    }

    public static final class ActionStateDrag extends ActionState {
        public static final ActionStateDrag INSTANCE = new ActionStateDrag();

        private ActionStateDrag() {
            super(null);
        }
    }

    /**
     * Lets the nested subclasses reach the private constructor; they pass null and the argument is
     * ignored.
     */
    public ActionState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
