/*
 * Forwards one item toggle to the screen's view model, pairing the section index fixed at
 * construction with the entity id passed in. invoke unboxes a Number argument before delegating.
 */
package com.server.auditor.ssh.client.fragments;

import io.h0_2;

final class SetupTalmeLioEntitiesToShareScreenToggleItemSelectionAction extends vo.t_2 implements uo.l_2 {
    final SetupTalmeLioEntitiesToShareScreen screen;
    final int sectionIndex;

    public final void toggleItemSelection(int entityId) {
        // The view model is fetched through the screen on each toggle, not held here; with
        // sectionIndex 1 and id 42 this calls toggleSectionItemSelection(1, 42).
        SetupTalmeLioEntitiesToShareScreen.invokeGetViewModel(this.screen).toggleSectionItemSelection(this.sectionIndex, entityId);
    }

    @Override
    public Object invoke(Object entityId) {
        this.toggleItemSelection(((Number) entityId).intValue());
        return h0_2.a;
    }

    SetupTalmeLioEntitiesToShareScreenToggleItemSelectionAction(SetupTalmeLioEntitiesToShareScreen screen, int sectionIndex) {
        super(1);
        this.screen = screen;
        this.sectionIndex = sectionIndex;
    }
}
