/*
 * Builds an in-app message container holding one rooted-device message when the injected check
 * returns true, and no messages otherwise. The check and the clock are caller-supplied Function0
 * values called on every build. The clock is read only when the check passes.
 */
package app.settings2;

import com.server.auditor.ssh.client.navigation.InAppMessageContainer;
import com.server.auditor.ssh.client.navigation.InAppMessageModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import app.ui.DateTimeHelper;
import kotlin.jvm.functions.Function0;

/**
 * Produces in-app messages warning when the device is rooted.
 */
public final class RootWarningProvider {
    private final Function0 rootCheck;
    private final Function0 clock;

    public RootWarningProvider(Function0 checkIsRooted, Function0 currentTime) {
        this.rootCheck = checkIsRooted;
        this.clock = currentTime;
    }

    public final InAppMessageContainer buildMessages() {
        ArrayList messages = new ArrayList();
        // The check must return a non-null Boolean; any other result fails the cast or the
        // unboxing.
        boolean include = (Boolean) rootCheck.invoke();
        if (include) {
            // The clock must return a Number, taken as epoch milliseconds for Date. The formatted
            // and normalized time must not be null, or requireNonNull throws.
            long timestamp = ((Number) clock.invoke()).longValue();
            String isoTimestamp = DateTimeHelper.normalizeIsoTimestamp(
                    DateTimeHelper.formatDateTime(new Date(timestamp))
            );
            Objects.requireNonNull(isoTimestamp);
            messages.add(new InAppMessageModel(
                Integer.MIN_VALUE,
                false,
                false,
                false,
                "",
                isoTimestamp,
                "",
                "",
                null,
                "termius-message://rooted",
                null,
                1024,
                null));
        }
        // The "critical" level is set only when the message list has the warning; otherwise the
        // level is "" and the list is empty.
        return new InAppMessageContainer(
            false,
            include ? "critical" : "",
            messages);
    }
}
