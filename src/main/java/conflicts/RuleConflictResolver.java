/*
 * Applies the chosen conflict method to one port-forwarding rule. Only the exact, case-sensitive
 * string "Remove" deletes the rule; any other value leaves it untouched.
 */
package conflicts;

import app.sync3.EntityRemoverHolder;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import kotlin.jvm.internal.Intrinsics;

public final class RuleConflictResolver extends LinkDetacher {
    private final String conflictsResolveMethod;
    private final RuleDBModel rule;

    public RuleConflictResolver(RuleDBModel ruleDBModel, String resolveMethod) {
        super();
        Intrinsics.checkNotNullParameter(ruleDBModel, "pfRule");
        Intrinsics.checkNotNullParameter(resolveMethod, "pfConflictsResolveMethod");
        this.rule = ruleDBModel;
        this.conflictsResolveMethod = resolveMethod;
    }

    public void run() {
        if (Intrinsics.areEqual((Object) this.conflictsResolveMethod, (Object) "Remove")) {
            EntityRemoverHolder.remover.removeEntity(this.rule);
        }
    }
}
