/*
 * Holds five sets of entities grouped by kind: identities, keys, snippets, hosts and rules. The
 * constructor stores the given sets as they are, and each getter returns that same set object. A
 * caller that adds to a returned set therefore changes what this holder contains. asList returns
 * all five in one fixed order for code that must walk every kind.
 */
package conflicts;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class SharingSets {
    private final Set identities;
    private final Set keys;
    private final Set snippets;
    private final Set hosts;
    private final Set rules;

    public SharingSets(Set identities, Set keys, Set snippets, Set hosts, Set rules) {
        Intrinsics.checkNotNullParameter(identities, "identities");
        Intrinsics.checkNotNullParameter(keys, "keys");
        Intrinsics.checkNotNullParameter(snippets, "snippets");
        Intrinsics.checkNotNullParameter(hosts, "hosts");
        Intrinsics.checkNotNullParameter(rules, "rules");
        this.identities = identities;
        this.keys = keys;
        this.snippets = snippets;
        this.hosts = hosts;
        this.rules = rules;
    }

    // Every bit set in defaultsMask replaces the matching set with a new empty one.
    public SharingSets(Set identities, Set keys, Set snippets, Set hosts, Set rules, int defaultsMask, DefaultConstructorMarker marker) {
        // Each bit maps to one position: 1 identities, 2 keys, 4 snippets, 8 hosts, 16 rules. For
        // example, mask 5 gives fresh insertion-ordered sets for identities and snippets and keeps
        // the other three as passed.
        this((defaultsMask & 1) != 0 ? new LinkedHashSet() : identities, (defaultsMask & 2) != 0 ? new LinkedHashSet() : keys, (defaultsMask & 4) != 0 ? new LinkedHashSet() : snippets, (defaultsMask & 8) != 0 ? new LinkedHashSet() : hosts, (defaultsMask & 16) != 0 ? new LinkedHashSet() : rules);
    }

    /**
     * Always five entries, in the order identities, keys, snippets, hosts, rules; the entries are
     * the held sets themselves.
     */
    public final List asList() {
        return CollectionsKt.listOf(new Set[]{this.identities, this.keys, this.snippets, this.hosts, this.rules});
    }

    public final Set getHosts() {
        return this.hosts;
    }

    public final Set getIdentities() {
        return this.identities;
    }

    public final Set getKeys() {
        return this.keys;
    }

    public final Set getRules() {
        return this.rules;
    }

    public final Set getSnippets() {
        return this.snippets;
    }
}
