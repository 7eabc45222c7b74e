/*
 * Checks typed port text and reports the outcome only through PortValidationView callbacks. Every
 * validate call clears the previous error first. It then rejects empty or non-digit text, and
 * sends parsed numbers through validatePort's range check.
 */
package app.hosts;

import android.text.TextUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PortInputValidator {
    public static final Companion Companion;
    public static final int $stable;
    private final PortValidationView view;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public interface PortValidationView {
        void showInvalidInput();

        void showValidPort();

        void clearError();

        void showOutOfRange();
    }

    public PortInputValidator(PortValidationView portValidationView) {
        Intrinsics.checkNotNullParameter(portValidationView, "callback");
        this.view = portValidationView;
    }

    /**
     * Completes without suspending and returns Unit.INSTANCE. Example outcomes: "" and "8a" show
     * invalid input, "70000" shows invalid and out of range, and "99999999999" overflows int, so
     * the catch shows both errors.
     */
    public final Object validate(CharSequence charSequence, Continuation<? super Unit> continuation) {
        this.view.clearError();
        if (charSequence.length() == 0) {
            this.view.showInvalidInput();
        } else if (TextUtils.isDigitsOnly(charSequence.toString())) {
            try {
                validatePort(Integer.parseInt(charSequence.toString()));
            } catch (NumberFormatException e) {
                this.view.showInvalidInput();
                this.view.showOutOfRange();
            }
        } else {
            this.view.showInvalidInput();
        }
        return Unit.INSTANCE;
    }

    public final void validatePort(int port) {
        // Accepts 0 through 65535 inclusive, so 0 is reported as a valid port.
        if (port < 0 || port > 65535) {
            this.view.showInvalidInput();
            this.view.showOutOfRange();
        } else {
            this.view.showValidPort();
        }
    }

    static {
        Companion = new Companion(null);
        $stable = 8;
    }
}
