/*
 * Renders the body of one selectable section row. Based on the section type, it casts to the
 * concrete type, reads the item at the captured index from that type's list, and hands it, with
 * the receiver scope, to the screen's matching item renderer. ExpandableSectionItems creates it as
 * the container content, so $index is the same position used there for selection and clicks.
 * Rendering is skipped as a whole when the composer is skipping and the changed flags show nothing
 * new.
 */
package com.server.auditor.ssh.client.fragments;

import b0.Composer;
import b0.ComposerKt;

import com.server.auditor.ssh.client.models.SetupTalmeLioShareEntitiesSectionType;

import io.Unit;

import s.u_2;

import uo.Function3;

import vo.Intrinsics;
import vo.Lambda;

final class SetupTalmeLioEntitiesToShareScreen$SectionItemContent extends Lambda implements Function3 {
    final int $index;
    final SetupTalmeLioShareEntitiesSectionType $sectionType;
    final SetupTalmeLioEntitiesToShareScreen this$0;

    SetupTalmeLioEntitiesToShareScreen$SectionItemContent(SetupTalmeLioShareEntitiesSectionType setupTalmeLioShareEntitiesSectionType, SetupTalmeLioEntitiesToShareScreen setupTalmeLioEntitiesToShareScreen, int i) {
        super(3);
        this.$sectionType = setupTalmeLioShareEntitiesSectionType;
        this.this$0 = setupTalmeLioEntitiesToShareScreen;
        this.$index = i;
    }

    public final void renderSectionItem(u_2 scope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(scope, "$this$SelectableSectionContainer");
        // If the caller has not already recorded whether the receiver scope changed, the composer
        // is asked and the answer is merged into changed.
        if ((changed & 14) == 0) {
            changed |= composer.changed(scope) ? 4 : 2;
        }
        // When the merged flags match the tested pattern and the composer is skipping, the row
        // keeps its previous output.
        if (((changed & 91) == 18) && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1444088225, changed, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.expandableSectionItems.<anonymous>.<anonymous> (SetupTalmeLioEntitiesToShareScreen.kt:575)");
        }
        SetupTalmeLioShareEntitiesSectionType setupTalmeLioShareEntitiesSectionType = this.$sectionType;
        // Each branch calls its renderer inside a replaceable group with its own key, so a change
        // of type replaces the previous branch's content. The scope bits from the check above are
        // forwarded together with fixed flags.
        if (setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.Groups) {
            composer.startReplaceableGroup(-511454952);
            // getItems().get($index) throws when the index is outside this section's list; for
            // example, index 3 fails on a list of 3 items.
            SetupTalmeLioEntitiesToShareScreen.invokeGroupItemContent(this.this$0, scope, ((SetupTalmeLioShareEntitiesSectionType.Groups) this.$sectionType).getItems().get(this.$index), composer, (changed & 14) | 576);
            composer.endReplaceableGroup();
        } else if (setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.Hosts) {
            composer.startReplaceableGroup(-511454771);
            SetupTalmeLioEntitiesToShareScreen.invokeHostItemContent(this.this$0, scope, ((SetupTalmeLioShareEntitiesSectionType.Hosts) this.$sectionType).getItems().get(this.$index), composer, (changed & 14) | 576);
            composer.endReplaceableGroup();
        } else if (setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.SnippetPackages) {
            composer.startReplaceableGroup(-511454582);
            SetupTalmeLioEntitiesToShareScreen.invokeSnippetPackageItemContent(this.this$0, scope, ((SetupTalmeLioShareEntitiesSectionType.SnippetPackages) this.$sectionType).getItems().get(this.$index), composer, (changed & 14) | 576);
            composer.endReplaceableGroup();
        } else if (setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.Snippets) {
            composer.startReplaceableGroup(-511454380);
            SetupTalmeLioEntitiesToShareScreen.invokeSnippetItemContent(this.this$0, scope, ((SetupTalmeLioShareEntitiesSectionType.Snippets) this.$sectionType).getItems().get(this.$index), composer, (changed & 14) | 576);
            composer.endReplaceableGroup();
        } else if (setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.PortForwardings) {
            composer.startReplaceableGroup(-511454185);
            SetupTalmeLioEntitiesToShareScreen.invokePortForwardingItemContent(this.this$0, scope, ((SetupTalmeLioShareEntitiesSectionType.PortForwardings) this.$sectionType).getItems().get(this.$index), composer, (changed & 14) | 576);
            composer.endReplaceableGroup();
        } else if (setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.Identities) {
            composer.startReplaceableGroup(-511453981);
            SetupTalmeLioEntitiesToShareScreen.invokeIdentityItemContent(this.this$0, scope, ((SetupTalmeLioShareEntitiesSectionType.Identities) this.$sectionType).getItems().get(this.$index), composer, (changed & 14) | 576);
            composer.endReplaceableGroup();
        } else if (setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.SshKeys) {
            composer.startReplaceableGroup(-511453792);
            SetupTalmeLioEntitiesToShareScreen.invokeSshKeyItemContent(this.this$0, scope, ((SetupTalmeLioShareEntitiesSectionType.SshKeys) this.$sectionType).getItems().get(this.$index), composer, (changed & 14) | 576);
            composer.endReplaceableGroup();
        } else if (setupTalmeLioShareEntitiesSectionType instanceof SetupTalmeLioShareEntitiesSectionType.KnownHosts) {
            composer.startReplaceableGroup(-511453604);
            SetupTalmeLioEntitiesToShareScreen.invokeKnownHostItemContent(this.this$0, scope, ((SetupTalmeLioShareEntitiesSectionType.KnownHosts) this.$sectionType).getItems().get(this.$index), composer, (changed & 14) | 576);
            composer.endReplaceableGroup();
        } else {
            composer.startReplaceableGroup(-511453470);
            composer.endReplaceableGroup();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // Casts the receiver to the scope type and takes the third argument's int value as the
        // changed flags before delegating.
        renderSectionItem((u_2) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }
}
