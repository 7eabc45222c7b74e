/*
 * Renders one entry of an expandable section in an indexed lazy list. For index i it works out the
 * section size, the expanded and checked flags, and whether i is in the selected set, then hands
 * these to the selectable section container. A click lambda bound to i is remembered, so it is
 * rebuilt only when the callback or the index changes. The container's body is a composable lambda
 * that renders the item through SectionItemContent.
 */
package com.server.auditor.ssh.client.fragments;

import b0.Composer;
import b0.ComposerKt;

import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.SetupTalmeLioShareEntitiesSectionType;

import i0.ComposableLambdaKt;

import io.Unit;

import java.util.List;
import java.util.Set;

import t.LazyItemScope;

import uo.Function0;
import uo.Function1;
import uo.Function4;

import vo.Intrinsics;
import vo.Lambda;

public final class SetupTalmeLioEntitiesToShareScreen$ExpandableSectionItems extends Lambda implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    final boolean $checked;
    final boolean $expanded;
    final List<SyncableModel> $items;
    final Function1<? super Integer, Unit> $onItemClick;
    final SetupTalmeLioShareEntitiesSectionType $sectionType;
    final Set<Integer> $selected;
    final SetupTalmeLioEntitiesToShareScreen this$0;

    public SetupTalmeLioEntitiesToShareScreen$ExpandableSectionItems(List<SyncableModel> list, SetupTalmeLioEntitiesToShareScreen setupTalmeLioEntitiesToShareScreen, SetupTalmeLioShareEntitiesSectionType setupTalmeLioShareEntitiesSectionType, boolean expanded, Set<Integer> set, boolean checked, Function1<? super Integer, Unit> function1) {
        super(4);
        this.$items = list;
        this.this$0 = setupTalmeLioEntitiesToShareScreen;
        this.$sectionType = setupTalmeLioShareEntitiesSectionType;
        this.$expanded = expanded;
        this.$selected = set;
        this.$checked = checked;
        this.$onItemClick = function1;
    }

    @Override
    public Unit invoke(LazyItemScope scope, Integer num, Composer composer, Integer num2) {
        renderItem(scope, num.intValue(), composer, num2.intValue());
        return Unit.INSTANCE;
    }

    public final void renderItem(LazyItemScope scope, int i, Composer composer, int changed) {
        int dirty;
        Intrinsics.checkNotNullParameter(scope, "$this$items");
        // When the caller's flags don't already say whether the scope changed, the composer is
        // asked and the result is merged into dirty; the index gets the same treatment just below.
        if ((changed & 14) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composer.changed(i) ? 32 : 16;
        }
        // If the merged flags match the tested pattern and the composer is skipping, the item
        // keeps its previous output.
        if (((dirty & 731) == 146) && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)");
        }
        SyncableModel syncableModel = this.$items.get(i);
        SetupTalmeLioEntitiesToShareScreen setupTalmeLioEntitiesToShareScreen = this.this$0;
        // The size comes from the section type's own item list rather than from $items, and this
        // is the count the container receives.
        int size = this.$sectionType.getItems().size();
        boolean expanded = this.$expanded;
        // Selection is tracked by position: index 2 with a selected set of {0, 2} yields true, and
        // index 1 yields false.
        boolean contains = this.$selected.contains(Integer.valueOf(i));
        boolean checked = this.$checked;
        Integer valueOf = Integer.valueOf(i);
        int flags = ((dirty & 112) | (dirty & 14)) & 112;
        composer.startReplaceableGroup(511388516);
        boolean changedInputs = composer.changed(this.$onItemClick) | composer.changed(valueOf);
        Function1<? super Integer, Unit> function1 = this.$onItemClick;
        Object remembered = composer.rememberedValue();
        // A new ItemClickAction is created when onItemClick or the index changed, or when nothing
        // has been remembered yet; otherwise the stored instance is reused, so the container
        // receives the same lambda across recompositions.
        if (changedInputs || remembered == Composer.Companion.getEmpty()) {
            remembered = new SetupTalmeLioEntitiesToShareScreen$ItemClickAction(function1, i);
            composer.updateRememberedValue(remembered);
        }
        composer.endReplaceableGroup();
        // Passes the container the item count, the index, the expanded, selected and checked
        // flags, the remembered click, and a composable lambda that renders this same index by
        // section type.
        SetupTalmeLioEntitiesToShareScreen.invokeSelectableSectionContainer(setupTalmeLioEntitiesToShareScreen, size, i, expanded, contains, checked, (Function0) remembered, ComposableLambdaKt.composableLambda(composer, 1444088225, true, new SetupTalmeLioEntitiesToShareScreen$SectionItemContent(this.$sectionType, this.this$0, i)), composer, flags | 18350080);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
