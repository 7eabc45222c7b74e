/*
 * Wraps one group as a list item with view type 1, the type GroupSelectorFragment.onItemClick
 * checks before casting to this class. Equality, hashing and toString all delegate to the wrapped
 * group.
 */
package app.groups;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import kotlin.jvm.internal.Intrinsics;

public final class GroupContainer extends ListItem {
    private final GroupDBModel group;

    public GroupContainer(GroupDBModel group) {
        super(1, null);
        Intrinsics.checkNotNullParameter(group, "group");
        this.group = group;
    }

    public final GroupDBModel getGroup() {
        return this.group;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupContainer)) {
            return false;
        }
        GroupContainer that = (GroupContainer) other;
        // Intrinsics.areEqual tolerates nulls, but the constructor already rejects a null group,
        // so this is plain equals on the groups.
        if (!Intrinsics.areEqual(this.group, that.group)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.group.hashCode();
    }

    public String toString() {
        return "GroupContainer(group=" + this.group + ")";
    }
}
