/*
 * Renders one expandable section header inside a lazy list item. It maps the section type to an
 * icon drawable and a title string, then lays out a column holding an optional spacer and the
 * shared section header composable. The checked and expanded flags, the position and the two click
 * callbacks are captured at construction and passed straight through to the header. The header's
 * selection state is derived from the section's item count and the position. Rendering is skipped
 * as a whole when the composer is skipping and the changed flags show nothing new.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import b0.Applier;
import b0.ComposablesKt;
import b0.Composer;
import b0.ComposerKt;
import b0.CompositionLocalMap;
import b0.SkippableUpdater;
import b0.Updater;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.SetupTalmeLioShareEntitiesSectionType;

import e1.LayoutKt;
import e1.MeasurePolicy;

import io.NoWhenBranchMatchedException;
import io.Pair;
import io.Unit;

import j1.ColorResources_androidKt;
import j1.PrimitiveResources_androidKt;
import j1.StringResources_androidKt;
import j1.VectorResources_androidKt;

import m0.Alignment;

import s.Arrangement;
import s.ColumnKt;
import s.ColumnScopeInstance;
import s.SpacerKt;

import t.LazyItemScope;

import talmelio.ExpandableSectionHeader;

import uo.Function0;
import uo.Function2;
import uo.Function3;

import v.RoundedCornerShapeKt;

import v0.ImageVector;

import vo.Intrinsics;
import vo.Lambda;

/**
 * A Function3 of the item scope, the composer and the changed flags; invoke unpacks those
 * arguments and delegates to renderHeader.
 */
final class SetupTalmeLioEntitiesToShareScreen$ExpandableSectionHeaderContent extends Lambda implements Function3 {
    final boolean $checked;
    final boolean $expanded;
    /**
     * Index of this header among the sections, used only to decide whether a spacer goes above it.
     */
    final int $headerIndex;
    /**
     * Passed to the header and, together with the section's item count, used to compute its
     * selection state.
     */
    final int $position;
    final Function0 $onHeaderClick;
    final Function0 $onCheckboxClick;
    final SetupTalmeLioShareEntitiesSectionType $sectionType;
    final SetupTalmeLioEntitiesToShareScreen this$0;

    SetupTalmeLioEntitiesToShareScreen$ExpandableSectionHeaderContent(SetupTalmeLioShareEntitiesSectionType sectionType, int headerIndex, SetupTalmeLioEntitiesToShareScreen this$0, int position, boolean expanded, boolean checked, Function0 onHeaderClick, Function0 onCheckboxClick) {
        super(3);
        this.$sectionType = sectionType;
        this.$headerIndex = headerIndex;
        this.this$0 = this$0;
        this.$position = position;
        this.$expanded = expanded;
        this.$checked = checked;
        this.$onHeaderClick = onHeaderClick;
        this.$onCheckboxClick = onCheckboxClick;
    }

    public final void renderHeader(LazyItemScope item, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(item, "$this$item");
        // When the changed flags match the tested pattern and the composer is skipping, the
        // previous output is kept and nothing below runs, including the trace calls.
        if (((changed & 81) == 16) && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Trace events are emitted only while a trace is in progress, and the matching check at
        // the end must stay paired with this one.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1146725252, changed, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.expandableSectionHeader.<anonymous> (SetupTalmeLioEntitiesToShareScreen.kt:456)");
        }
        SetupTalmeLioShareEntitiesSectionType setupTalmeLioShareEntitiesSectionType = this.$sectionType;
        Pair pair;
        // Each section type picks its drawable and title inside its own replaceable group with a
        // distinct key, so a change of type for the same item replaces the group instead of
        // reusing the previous branch's slots. Hosts and KnownHosts share the same drawable.
        if (setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.Groups) {
            composer.startReplaceableGroup(-1601856528);
            pair = new Pair(Integer.valueOf(R.drawable.ic_group), StringResources_androidKt.stringResource(R.string.expandable_section_groups, composer, 6));
            composer.endReplaceableGroup();
        } else if (setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.Hosts) {
            composer.startReplaceableGroup(-1601856267);
            pair = new Pair(Integer.valueOf(R.drawable.ic_gradient_host), StringResources_androidKt.stringResource(R.string.expandable_section_hosts, composer, 6));
            composer.endReplaceableGroup();
        } else if (setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.Snippets) {
            composer.startReplaceableGroup(-1601855995);
            pair = new Pair(Integer.valueOf(R.drawable.ic_snippets), StringResources_androidKt.stringResource(R.string.expandable_section_snippets, composer, 6));
            composer.endReplaceableGroup();
        } else if (setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.SnippetPackages) {
            composer.startReplaceableGroup(-1601855718);
            pair = new Pair(Integer.valueOf(R.drawable.ic_snippet_package), StringResources_androidKt.stringResource(R.string.expandable_section_snippet_packages, composer, 6));
            composer.endReplaceableGroup();
        } else if (setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.PortForwardings) {
            composer.startReplaceableGroup(-1601855426);
            pair = new Pair(Integer.valueOf(R.drawable.menu_portforward), StringResources_androidKt.stringResource(R.string.expandable_section_port_forwardings, composer, 6));
            composer.endReplaceableGroup();
        } else if (setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.Identities) {
            composer.startReplaceableGroup(-1601855141);
            pair = new Pair(Integer.valueOf(R.drawable.ic_identity), StringResources_androidKt.stringResource(R.string.expandable_section_identities, composer, 6));
            composer.endReplaceableGroup();
        } else if (setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.SshKeys) {
            composer.startReplaceableGroup(-1601854870);
            pair = new Pair(Integer.valueOf(R.drawable.ic_key), StringResources_androidKt.stringResource(R.string.expandable_section_ssh_keys, composer, 6));
            composer.endReplaceableGroup();
        } else {
            // A type outside the eight handled ones still opens and closes a group, which keeps
            // the start and end calls balanced, then throws NoWhenBranchMatchedException, so any
            // new section type needs a branch here.
            if (!(setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.KnownHosts)) {
                composer.startReplaceableGroup(-1601875757);
                composer.endReplaceableGroup();
                throw new NoWhenBranchMatchedException();
            }
            composer.startReplaceableGroup(-1601854603);
            pair = new Pair(Integer.valueOf(R.drawable.ic_gradient_host), StringResources_androidKt.stringResource(R.string.expandable_section_known_hosts, composer, 6));
            composer.endReplaceableGroup();
        }
        // Unpacks the pair: the first element is the drawable resource id, the second is the
        // already resolved title string.
        int intValue = ((Number) pair.component1()).intValue();
        String str = (String) pair.component2();
        int headerIndex = this.$headerIndex;
        SetupTalmeLioEntitiesToShareScreen setupTalmeLioEntitiesToShareScreen = this.this$0;
        SetupTalmeLioShareEntitiesSectionType setupTalmeLioShareEntitiesSectionType2 = this.$sectionType;
        // Column holding an optional top spacer and the section header
        composer.startReplaceableGroup(-483455358);
        Modifier.Companion modifier = Modifier.Companion;
        // Children are stacked from the top and aligned to the start.
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
        composer.startReplaceableGroup(-1323940314);
        int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion companion = ComposeUiNode.Companion;
        Function0 constructor = companion.getConstructor();
        Function3 materializer = LayoutKt.b(modifier);
        // Calls invalidApplier when the composer is not driving an Applier-based tree.
        if (!(composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        // On first composition a new layout node is created with the constructor; on recomposition
        // the existing node is reused.
        if (composer.getInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Composer updater = Updater.a(composer);
        Updater.b(updater, measurePolicy, companion.getSetMeasurePolicy());
        Updater.b(updater, localMap, companion.getSetResolvedCompositionLocals());
        Function2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
        // The composite key hash is written to the node only when inserting or when it differs
        // from the remembered value, which avoids a redundant update on every recomposition.
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
            updater.updateRememberedValue(Integer.valueOf(compositeKeyHash));
            updater.apply(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
        }
        materializer.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
        composer.startReplaceableGroup(2058660585);
        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
        composer.startReplaceableGroup(814090393);
        // Only headers after the first get a spacer above them: headerIndex 0 starts flush, while
        // headerIndex 1 or higher gets the gap.
        if (headerIndex > 0) {
            SpacerKt.Spacer(SizeKt.g(modifier, y1.g_2.j(10)), composer, 6);
        }
        composer.endReplaceableGroup();
        // The icon is resolved from the drawable id chosen above. The modifier is built from the
        // edge-margin dimension and the expandable-content color, and its shape depends on
        // expanded: when expanded, the section shape value is passed for the first two values and
        // zero for the next two; when collapsed, it is passed once.
        ExpandableSectionHeader.SectionHeader(VectorResources_androidKt.vectorResource(ImageVector.Companion, intValue, composer, 8), str, this.$checked, this.$expanded, this.$position, SetupTalmeLioEntitiesToShareScreen.invokeSelectionState(setupTalmeLioEntitiesToShareScreen, setupTalmeLioShareEntitiesSectionType2.getItems().size(), this.$position), 450, this.$onHeaderClick, this.$onCheckboxClick, BackgroundKt.c(PaddingKt.j(modifier, PrimitiveResources_androidKt.dimensionResource(R.dimen.default_screen_edge_margin, composer, 6), 0.0f, 2, null), ColorResources_androidKt.colorResource(R.color.colorSetupTalmeLioExpandableContentBackground, composer, 6), this.$expanded ? RoundedCornerShapeKt.e(SetupTalmeLioEntitiesToShareScreen.invokeGetSectionShape(), SetupTalmeLioEntitiesToShareScreen.invokeGetSectionShape(), 0.0f, 0.0f, 12, null) : RoundedCornerShapeKt.c(SetupTalmeLioEntitiesToShareScreen.invokeGetSectionShape())), composer, 1572864, 0);
        // Groups close in the reverse order of opening, with endNode between them matching
        // startReusableNode; reordering these calls unbalances the composer's group structure.
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // Casts the untyped arguments; the third is a Number whose int value becomes the changed
        // flags.
        renderHeader((LazyItemScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }
}
