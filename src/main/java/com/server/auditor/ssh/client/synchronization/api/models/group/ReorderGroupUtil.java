package com.server.auditor.ssh.client.synchronization.api.models.group;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Orders the groups of a bulk response so that each group comes after its parent, when the parent
 * is in the same response: the merge looks a parent up by its server id, so it has to be stored
 * first.
 */
public class ReorderGroupUtil<T extends GroupFullData> {

    public void reorderGroupList(List<T> groups) {
        if (groups == null) {
            return;
        }
        Set<Integer> inList = new HashSet<>();
        for (T group : groups) {
            inList.add(group.getId());
        }
        List<T> ordered = new ArrayList<>(groups.size());
        Set<Integer> placed = new HashSet<>();
        List<T> waiting = new ArrayList<>(groups);
        while (!waiting.isEmpty()) {
            boolean progress = false;
            for (int i = 0; i < waiting.size(); i++) {
                T group = waiting.get(i);
                Integer parent = group.getParentGroupId() == null ? null : group.getParentGroupId().getId();
                if (parent == null || !inList.contains(parent) || placed.contains(parent)) {
                    ordered.add(group);
                    placed.add(group.getId());
                    waiting.remove(i--);
                    progress = true;
                }
            }
            if (!progress) {
                // a cycle of parents: the rest keeps its order
                ordered.addAll(waiting);
                break;
            }
        }
        groups.clear();
        groups.addAll(ordered);
    }
}
