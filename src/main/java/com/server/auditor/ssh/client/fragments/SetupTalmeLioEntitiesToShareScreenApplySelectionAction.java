/*
 * Applies a bulk toggle to one section through a per-item callback that the caller supplies; this
 * class never changes selection state itself. When the section's selected set is not empty, the
 * callback runs once for each selected item. When the set is empty, the items to toggle are taken
 * from the section's item count combined with that empty set. invoke is the no-argument entry
 * point and returns the shared unit value.
 */
package com.server.auditor.ssh.client.fragments;

import com.server.auditor.ssh.client.models.SetupTalmeLioShareEntitiesSectionType;

import io.h0_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

final class SetupTalmeLioEntitiesToShareScreenApplySelectionAction extends vo.t_2 implements uo.a_2 {
    /**
     * Keys of the items selected in this section; whether this set is empty picks which branch
     * applySelection takes.
     */
    final Set selectedItems;
    /**
     * Called once per item to toggle; what a toggle means is decided by the caller that supplied
     * it.
     */
    final uo.l_2 toggleItem;
    final SetupTalmeLioShareEntitiesSectionType sectionType;

    @Override
    public Object invoke() {
        this.applySelection();
        return h0_2.a;
    }

    // Toggles every selected item, or every item of the section when nothing is selected
    public final void applySelection() {
        // With items {1, 4} selected, the callback runs twice, once for 1 and once for 4, in the
        // set's iteration order, and the section's other items are left alone.
        if (!((Collection) this.selectedItems).isEmpty()) {
            Iterable selected = (Iterable) this.selectedItems;
            uo.l_2 toggle = this.toggleItem;
            Iterator iterator = selected.iterator();

            // The set is iterated while the callback runs, so the callback must not modify this
            // same set.
            while (iterator.hasNext()) {
                Object item = iterator.next();
                toggle.invoke(item);
            }
        } else {
            // Reached only when selectedItems is empty; the items to toggle come from the
            // section's item count combined with that empty set, so a section with no items
            // toggles nothing.
            Iterable remaining = jo.s_2.s0(bp.j_2.p(0, this.sectionType.getItems().size()), (Iterable) this.selectedItems);
            uo.l_2 toggle = this.toggleItem;
            Iterator iterator = remaining.iterator();

            while (iterator.hasNext()) {
                Object item = iterator.next();
                toggle.invoke(item);
            }
        }

    }

    SetupTalmeLioEntitiesToShareScreenApplySelectionAction(Set selectedItems, uo.l_2 toggleItem, SetupTalmeLioShareEntitiesSectionType sectionType) {
        super(0);
        this.selectedItems = selectedItems;
        this.toggleItem = toggleItem;
        this.sectionType = sectionType;
    }
}
