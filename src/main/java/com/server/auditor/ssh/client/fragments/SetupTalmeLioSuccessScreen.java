/*
 * Fragment that shows the result of setting up a team vault as a Compose screen inside a
 * view-binding layout. Navigation arguments supply an invited count and the shared entity
 * sections, and the view model is built from them on first access. Its UI state flow, collected
 * during composition, selects what appears under a fixed header: an invitation message, a
 * moved-items message plus a per-type count card, or nothing. A footer button closes the host
 * activity with FINISH_RESULT_CODE. The binding lives from onCreateView to onDestroyView; the back
 * callback lives from onAttach to onDetach.
 */
package com.server.auditor.ssh.client.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.DividerKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavArgsLazy;

import alignment.Alignment;

import collections.ArrayFunctions;
import collections.ListFunctions;

import com.airbnb.lottie.LottieComposition;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.SetupTalmeLioShareEntitiesSectionType;
import com.server.auditor.ssh.client.viewmodels.SetupTeamVaultSuccessViewModel;

import components.AppTypography;
import ui.theme.button.ComposeButton;

import app.ui.binding.SetupTalmeLioSuccessScreenBinding;

import factory.SetupTeamVaultSuccessViewModelFactory;

import font.FontWeight;

import functions.Function0;
import functions.Function1;
import functions.Function2;
import functions.Function3;

import graphics.Brush;
import graphics.Color;

import image.Images;

import insets.WindowInsetsListener;

import io.Lazies;
import io.Lazy;
import io.LazyThreadSafetyMode;
import io.Unit;

import java.util.Collection;
import java.util.List;

import jvm.Intrinsics;
import jvm.Reflection;

import lambdas.ComposableLambdas;

import layout.Arrangement;
import layout.BoxKt;
import layout.BoxScopeInstance;
import layout.ColumnKt;
import layout.ColumnScope;
import layout.ColumnScopeInstance;
import layout.RowKt;
import layout.RowScope;
import layout.RowScopeInstance;
import layout.SpacerKt;

import lifecycle.FlowStates;

import lottie.LottieAnimationState;
import lottie.LottieAnimations;
import lottie.LottieCompositionResult;
import lottie.LottieCompositionSpec;
import lottie.LottieCompositions;
import lottie.LottieProgress;

import measure.Layouts;
import measure.MeasurePolicy;

import moxy.MvpAppCompatFragment;

import resources.ColorResources;
import resources.DimensionResources;
import resources.StringResources;
import resources.VectorResources;

import runtime.Applier;
import runtime.ChangedFlags;
import runtime.Composables;
import runtime.Composer;
import runtime.ComposerKt;
import runtime.CompositionLocalMap;
import runtime.ScopeUpdateScope;
import runtime.SkippableUpdater;
import runtime.State;
import runtime.Updater;

import shape.RoundedCorners;

import strings.StringSearch;

import style.TextAlign;

import app.talmelio.ui.AccentButtonComposables;
import talmelio.SetupTalmeLioSuccessArgs;

import text.AnnotatedString;
import text.SpanStyle;
import text.TextStyle;

import themeadapter.ThemeAdapter;

import themes.AttributeColors;

import unit.Dp;
import unit.TextUnits;

import vector.ImageVector;

public final class SetupTalmeLioSuccessScreen extends MvpAppCompatFragment {

    /**
     * Result code that the footer button passes to setResult before finishing the host activity.
     */
    private static final int FINISH_RESULT_CODE = 1000;

    /**
     * Non-null only between onCreateView and onDestroyView. Outside that window getBinding throws
     * IllegalStateException.
     */
    private SetupTalmeLioSuccessScreenBinding binding;

    /**
     * The navigation arguments are parsed on demand from the fragment's argument Bundle through
     * FragmentArgumentsProvider, which throws if the fragment has no arguments when they are first
     * read.
     */
    private final NavArgsLazy navArgsLazy = new NavArgsLazy(
            Reflection.getOrCreateKotlinClass(SetupTalmeLioSuccessArgs.class),
            new FragmentArgumentsProvider(this)
    );
    /**
     * Resolved through getViewModel, which is first called during composition in initViews; the
     * factory producer reads the navigation arguments at that point.
     */
    private final Lazy viewModelLazy;

    /**
     * Assigned in onAttach and read back in onDetach; both places guard against it being null.
     */
    private OnBackPressedCallback onBackPressedCallback;

    public SetupTalmeLioSuccessScreen() {
        // The factory reads the navigation arguments only when the view model is first requested.
        Function0 factoryProducer = new Function0() {
            @Override
            public final ViewModelProvider.Factory invoke() {
                // The factory receives exactly two values from the navigation arguments: the
                // invited count and the shared sections.
                int invitedCount = getNavArgs().getInvitedCount();
                SetupTalmeLioShareEntitiesSectionType[] sharedEntities = getNavArgs().getSharedEntities();
                // The sections array is turned into a List before it is passed to the factory.
                List sharedEntityList = ArrayFunctions.toList(sharedEntities);
                return new SetupTeamVaultSuccessViewModelFactory(invitedCount, sharedEntityList);
            }
        };
        // FragmentProvider returns this fragment, so the fragment acts as its own view model store
        // owner. ownerLazy lets the store provider and the extras provider resolve that same
        // owner.
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        Lazy ownerLazy = Lazies.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(fragmentProvider));
        // FragmentViewModelLazyKt.b receives the view model class, the store source, an extras
        // source with no producer (extras therefore come from the owner's defaults or Empty) and
        // the factory producer above.
        viewModelLazy = FragmentViewModelLazyKt.b(
                this,
                Reflection.getOrCreateKotlinClass(SetupTeamVaultSuccessViewModel.class),
                new ViewModelStoreProvider(ownerLazy),
                new CreationExtrasProvider(null, ownerLazy),
                factoryProducer
        );
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        Intrinsics.checkNotNullExpressionValue(onBackPressedDispatcher, "<get-onBackPressedDispatcher>(...)");
        // The lambda is BackPressedNoOp, whose body only null-checks its argument; this fragment
        // is passed as the owner argument, and the result is stored for onDetach.
        OnBackPressedCallback callback = OnBackPressedDispatcherKt.b(onBackPressedDispatcher, this, false, BackPressedNoOp.INSTANCE, 2, null);
        this.onBackPressedCallback = callback;
        // If the dispatcher call returns null, throwUninitializedPropertyAccessException reports
        // the field name before j is reached.
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onBackPressedCallback");
            callback = null;
        }
        // This stored callback receives j(true) here and h() in onDetach, so the two calls bracket
        // the attached lifetime.
        callback.j(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding must be assigned before bindRootView and getRoot, because getBinding throws
        // while it is null. Passing false keeps the inflated root detached from container; the
        // method returns it instead.
        binding = SetupTalmeLioSuccessScreenBinding.inflate(inflater, container, false);
        bindRootView();
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every getBinding call throws until the next onCreateView assigns a new
        // binding.
        binding = null;
    }

    @Override
    public void onDetach() {
        // Reads the callback that onAttach created; if onAttach never set it, the guard below
        // throws.
        OnBackPressedCallback callback = onBackPressedCallback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onBackPressedCallback");
            callback = null;
        }
        // h() is called before super.onDetach, while the fragment is still attached.
        callback.h();
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // initViews reads the binding from onCreateView, which the fragment lifecycle runs before
        // onViewCreated.
        initViews();
    }

    /**
     * Reads the root through getBinding, so it must run after the binding is assigned. It attaches
     * a WindowInsetsListener built from two WindowInsetsCompat type masks via ViewCompat.G0.
     */
    private final void bindRootView() {
        int activeEdges = WindowInsetsCompat.Type.f();
        int passiveEdges = WindowInsetsCompat.Type.a();
        WindowInsetsListener listener = new WindowInsetsListener(activeEdges, passiveEdges);
        ViewCompat.G0(getBinding().getRoot(), listener);
    }

    /**
     * Throws a message-less IllegalStateException instead of returning null whenever the view is
     * not created.
     */
    private final SetupTalmeLioSuccessScreenBinding getBinding() {
        SetupTalmeLioSuccessScreenBinding binding = this.binding;
        if (binding == null) {
            throw new IllegalStateException();
        }
        return binding;
    }

    private final SetupTalmeLioSuccessArgs getNavArgs() {
        return (SetupTalmeLioSuccessArgs) navArgsLazy.getValue();
    }

    private final SetupTeamVaultSuccessViewModel getViewModel() {
        return (SetupTeamVaultSuccessViewModel) viewModelLazy.getValue();
    }

    /**
     * Sets the Compose content of the binding's composeView. The root lambda collects the UI state
     * and passes it, under ThemeAdapter.theme, to ScreenContentLambda.
     */
    private final void initViews() {
        getBinding()
                .composeView
                .setContent(ComposableLambdas.composableLambdaInstance(
                        -1462235118,
                        true,
                        new Function2() {
                            public final void content(Composer composer, int changed) {
                                // Same skip rule as ScreenContentLambda: when the masked flags
                                // equal 2 and the composer is skipping, the whole root body is
                                // skipped.
                                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                                    composer.skipToGroupEnd();
                                } else {
                                    if (ComposerKt.isTraceInProgress()) {
                                        ComposerKt.traceEventStart(-1462235118, changed, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioSuccessScreen.initViews.<anonymous> (SetupTalmeLioSuccessScreen.kt:137)");
                                    }
                                    // getViewModel here is the first view model access, so the
                                    // factory and the navigation arguments are read now. The State
                                    // is collected at this level and passed down, and
                                    // ScreenContentLambda is what reads its value.
                                    State uiState = FlowStates.collectAsStateWithLifecycle(getViewModel().getUiState(), null, null, null, composer, 8, 7);
                                    // The key given to composableLambda matches the trace key that
                                    // ScreenContentLambda reports. The inner content is the only
                                    // non-default argument besides the flag values.
                                    ThemeAdapter.theme(
                                            null,
                                            false,
                                            false,
                                            false,
                                            false,
                                            true,
                                            ComposableLambdas.composableLambda(composer, 340558563, true,
                                                    new ScreenContentLambda(SetupTalmeLioSuccessScreen.this, uiState)),
                                            composer,
                                            0x1b0000,
                                            31
                                    );
                                    if (ComposerKt.isTraceInProgress()) {
                                        ComposerKt.traceEventEnd();
                                    }
                                }
                            }

                            @Override
                            public Object invoke(Object o1, Object o2) {
                                content((Composer) o1, ((Number) o2).intValue());
                                return Unit.INSTANCE;
                            }
                        }
                ));
    }

    /**
     * requireActivity throws if the fragment is detached. setResult runs before finish so the
     * result is in place when the activity closes.
     */
    private final void finishWithResult(int resultCode) {
        Activity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        activity.setResult(resultCode);
        activity.finish();
    }

    /**
     * Public static bridges like this one let ScreenContentLambda and ConfettiProgressSupplier,
     * which are separate classes, reach private members. This one casts the State value to UiState
     * and fails with ClassCastException for any other type.
     */
    public static final SetupTeamVaultSuccessViewModel.UiState uiStateOf(State uiState) {
        return (SetupTeamVaultSuccessViewModel.UiState) uiState.getValue();
    }

    /**
     * Bridge from ScreenContentLambda to the private renderScreenContent; all arguments pass
     * through unchanged.
     */
    public static final void screenContent(SetupTalmeLioSuccessScreen screen, SetupTeamVaultSuccessViewModel.UiState uiState, Composer composer, int changed) {
        screen.renderScreenContent(uiState, composer, changed);
    }

    /**
     * Bridge that ConfettiProgressSupplier uses to read the animation progress through the private
     * confettiProgress.
     */
    public static final float getConfettiProgressValueOf(LottieAnimationState progress) {
        return confettiProgress(progress);
    }

    /**
     * Lays out the whole screen: an outer column holds a weighted inner column (header,
     * state-specific body, bottom margin) followed by the footer. There is no skip check, so every
     * call renders in full. The restart lambda registered at the end calls this method again with
     * the same captured UiState.
     */
    private final void renderScreenContent(final SetupTeamVaultSuccessViewModel.UiState uiState, Composer composer, final int changed) {
        // This restart group pairs with endRestartGroup at the bottom. Every start call in between
        // needs its matching end, in reverse order, or the composer's group structure no longer
        // lines up.
        Composer composer1 = composer.startRestartGroup(1310022808);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1310022808, changed, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioSuccessScreen.ScreenContent (SetupTalmeLioSuccessScreen.kt:152)");
        }
        // The scroll state is created here, before any column node, and passed into the inner
        // column's modifier below.
        ScrollState scrollState = ScrollKt.a(0, composer1, 0, 1);
        Modifier.Companion companion = Modifier.Companion;
        // The outer background uses the termius_background_foreground attribute colour, which the
        // footer uses as well.
        Modifier modifier = BackgroundKt.d(SizeKt.d(companion, 0.0f, 1, null),
                AttributeColors.color(R.attr.termius_background_foreground, composer1, 6), null, 2, null);
        // Opens the outer column with a top-arranged, start-aligned measure policy.
        composer1.startReplaceableGroup(-483455358);
        Arrangement arrangement = Arrangement.INSTANCE;
        Arrangement.Vertical verticalArrangement = arrangement.top();
        Alignment.Companion alignment = Alignment.Companion;
        MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, alignment.start(), composer1, 0);
        composer1.startReplaceableGroup(-1323940314);
        int compoundKeyHash = Composables.currentCompositeKeyHash(composer1, 0);
        CompositionLocalMap compositionLocalMap = composer1.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion node = ComposeUiNode.Companion;
        Function0 factory = node.a();
        Function3 materializer = Layouts.materializerOf(modifier);
        // If this composer's applier is not an Applier, the problem is reported through
        // invalidApplier before any node work.
        if (!(composer1.getApplier() instanceof Applier)) {
            Composables.invalidApplier();
        }
        // Node emission: a new node comes from the factory only while inserting; on recomposition
        // the existing node is reused.
        composer1.startReusableNode();
        if (composer1.getInserting()) {
            composer1.createNode(factory);
        } else {
            composer1.useNode();
        }
        Composer updater = Updater.of(composer1);
        Updater.set(updater, columnMeasurePolicy, node.e());
        Updater.set(updater, compositionLocalMap, node.g());
        Function2 setCompositeKeyHash = node.b();
        // The compound key hash is written only on insertion or when it differs from the
        // remembered one. For example, with a remembered 17, a current 17 and no insertion,
        // nothing is written.
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compoundKeyHash)) {
            updater.updateRememberedValue(compoundKeyHash);
            updater.apply(compoundKeyHash, setCompositeKeyHash);
        }
        // The materializer applies the modifier built above to this node before its children are
        // composed.
        materializer.invoke(SkippableUpdater.box(SkippableUpdater.wrap(composer1)), composer1, 0);
        composer1.startReplaceableGroup(2058660585);
        ColumnScope column = ColumnScopeInstance.INSTANCE;
        // Weight 1 gives the inner column the height left over after the unweighted footer is
        // measured, which keeps the footer at the bottom of the outer column. The scroll state
        // goes into the same modifier chain.
        Modifier scrollModifier = ScrollKt.d(ColumnScope.weight(column, companion, 1.0f, false, 2, null), scrollState, false, null, false, 14, null);
        composer1.startReplaceableGroup(-483455358);
        // Inner column node, set up the same way as the outer one but with the weighted modifier.
        MeasurePolicy columnMeasurePolicy2 = ColumnKt.columnMeasurePolicy(arrangement.top(), alignment.start(), composer1, 0);
        composer1.startReplaceableGroup(-1323940314);
        int compoundKeyHash2 = Composables.currentCompositeKeyHash(composer1, 0);
        CompositionLocalMap compositionLocalMap2 = composer1.getCurrentCompositionLocalMap();
        Function0 factory2 = node.a();
        Function3 materializer2 = Layouts.materializerOf(scrollModifier);
        if (!(composer1.getApplier() instanceof Applier)) {
            Composables.invalidApplier();
        }
        composer1.startReusableNode();
        if (composer1.getInserting()) {
            composer1.createNode(factory2);
        } else {
            composer1.useNode();
        }
        Composer updater2 = Updater.of(composer1);
        Updater.set(updater2, columnMeasurePolicy2, node.e());
        Updater.set(updater2, compositionLocalMap2, node.g());
        Function2 setCompositeKeyHash2 = node.b();
        if (updater2.getInserting() || !Intrinsics.areEqual(updater2.rememberedValue(), compoundKeyHash2)) {
            updater2.updateRememberedValue(compoundKeyHash2);
            updater2.apply(compoundKeyHash2, setCompositeKeyHash2);
        }
        materializer2.invoke(SkippableUpdater.box(SkippableUpdater.wrap(composer1)), composer1, 0);
        composer1.startReplaceableGroup(2058660585);
        // The header is composed for every state, before the body. Its flag 8 has a low bit of 0,
        // so renderHeader may skip when the composer is skipping.
        renderHeader(composer1, 8);
        // Each branch opens its own replaceable group with a distinct key, so the composer can
        // tell the bodies apart when the state type changes. Empty and unlisted states emit empty
        // groups.
        if (Intrinsics.areEqual(uiState, SetupTeamVaultSuccessViewModel.UiState.Empty.INSTANCE)) {
            composer1.startReplaceableGroup(-499730215);
            composer1.endReplaceableGroup();

        } else if (uiState instanceof SetupTeamVaultSuccessViewModel.UiState.Invited) {
            composer1.startReplaceableGroup(-499730025);
            Object[] formatArgs = new Object[1];
            SetupTeamVaultSuccessViewModel.UiState.Invited invited = (SetupTeamVaultSuccessViewModel.UiState.Invited) uiState;
            // The count both selects the plural form and fills the single format argument. For
            // example, 3 selects the locale's form for three and shows 3.
            int count = invited.getCount();
            formatArgs[0] = invited.getCount();
            // The description is centred horizontally in the inner column and followed by a 20 dp
            // spacer.
            descriptionText(
                    StringResources.pluralStringResource(
                            R.plurals.n_person_have_been_invited_to_join_your_team_vault,
                            count,
                            formatArgs,
                            composer1,
                            0x206
                    ),
                    column.align(companion, alignment.centerHorizontally()),
                    composer1,
                    0x200
            );
            SpacerKt.spacer(
                    SizeKt.g(
                            companion,
                            Dp.of(20)
                    ),
                    composer1,
                    6
            );
            composer1.endReplaceableGroup();

        } else if (uiState instanceof SetupTeamVaultSuccessViewModel.UiState.Shared) {
            composer1.startReplaceableGroup(-499729303);
            // Total items across all sections. For example, Hosts with 3, Groups with 0 and
            // SshKeys with 2 give 5, which selects the plural and fills its argument.
            List<SetupTalmeLioShareEntitiesSectionType> list = ((SetupTeamVaultSuccessViewModel.UiState.Shared) uiState).getSections();
            int total = 0;
            for (SetupTalmeLioShareEntitiesSectionType section : list) {
                total += section.getItems().size();
            }
            composer1.startReplaceableGroup(-499729180);
            // With zero items the description and its spacer are left out. The nested group still
            // opens and closes, so the group structure is the same either way.
            if (total > 0) {
                String str = StringResources.pluralStringResource(
                        R.plurals.n_items_have_been_moved_to_team_vault_successfully,
                        total,
                        new Object[]{total},
                        composer1,
                        0x206
                );
                Modifier.Companion itemsCompanion = Modifier.Companion;
                descriptionText(
                        str,
                        column.align(itemsCompanion, Alignment.Companion.centerHorizontally()),
                        composer1,
                        0x200
                );
                SpacerKt.spacer(
                        SizeKt.g(
                                itemsCompanion,
                                Dp.of(20)
                        ),
                        composer1,
                        6
                );
            }
            composer1.endReplaceableGroup();
            // The card is called whatever the total is; it emits nothing when every section is
            // empty.
            renderSharedEntitiesSection(((SetupTeamVaultSuccessViewModel.UiState.Shared) uiState).getSections(), composer1, 72);
            composer1.endReplaceableGroup();

        } else {
            composer1.startReplaceableGroup(-499728395);
            composer1.endReplaceableGroup();
        }
        // Bottom margin of default_screen_edge_margin inside the inner column, after whichever
        // body was shown.
        SpacerKt.spacer(
                SizeKt.g(
                        Modifier.Companion,
                        DimensionResources.dimensionResource(R.dimen.default_screen_edge_margin, composer1, 6)
                ),
                composer1,
                0
        );
        // Closes, in reverse order, the inner content group, the inner node and its two layout
        // groups.
        composer1.endReplaceableGroup();
        composer1.endNode();
        composer1.endReplaceableGroup();
        composer1.endReplaceableGroup();
        // The footer is a child of the outer column, outside the weighted inner one, so it sits
        // below it.
        renderFooter(composer1, 8);
        composer1.endReplaceableGroup();
        composer1.endNode();
        composer1.endReplaceableGroup();
        composer1.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endRestartGroup may return null. Otherwise the registered lambda calls this method again
        // with the captured uiState and with changed | 1 passed through ChangedFlags.update.
        ScopeUpdateScope scopeUpdate = composer1.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(
                    new Function2() {
                        public final void content(Composer composer, int flags) {
                            SetupTalmeLioSuccessScreen.this.renderScreenContent(uiState, composer, ChangedFlags.update(changed | 1));
                        }

                        @Override
                        public Object invoke(Object o1, Object o2) {
                            content((Composer) o1, ((Number) o2).intValue());
                            return Unit.INSTANCE;
                        }
                    }
            );
        }
    }

    /**
     * Draws the fixed top part: a spacer, a centred box holding the checkmark with the confetti
     * over it, then the gradient-highlighted title between two 20 dp spacers. Unlike
     * renderScreenContent, it may skip when its low change bit is clear and the composer is
     * skipping.
     */
    private final void renderHeader(Composer composer, final int changed) {
        Composer composer1 = composer.startRestartGroup(1691378233);
        if ((changed & 1) == 0 && composer1.getSkipping()) {
            composer1.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1691378233, changed, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioSuccessScreen.Header (SetupTalmeLioSuccessScreen.kt:219)");
            }
            // Loads the confetti composition from R.raw.confetti. lottieComposition reads its
            // current value both for the animation driver and for the drawing call below.
            LottieCompositionResult compositionResult = LottieCompositions.rememberLottieComposition(
                    LottieCompositionSpec.RawRes.box(LottieCompositionSpec.RawRes.of(R.raw.confetti)),
                    null, null, null, null, null, composer1, 6, 62);
            // progress is a state holder; only the holder is passed on, and its value is read
            // later through ConfettiProgressSupplier.
            LottieAnimationState progress = LottieProgress.animate(lottieComposition(compositionResult), false, false, false, null, 0.0f, 0, null, false, false, composer1, 8, 1022);
            Modifier.Companion companion = Modifier.Companion;
            Modifier modifier = SizeKt.f(companion, 0.0f, 1, null);
            composer1.startReplaceableGroup(-483455358);
            Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.top();
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, alignment.start(), composer1, 0);
            composer1.startReplaceableGroup(-1323940314);
            int compoundKeyHash = Composables.currentCompositeKeyHash(composer1, 0);
            CompositionLocalMap compositionLocalMap = composer1.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 factory = node.a();
            Function3 materializer = Layouts.materializerOf(modifier);
            if (!(composer1.getApplier() instanceof Applier)) {
                Composables.invalidApplier();
            }
            composer1.startReusableNode();
            if (composer1.getInserting()) {
                composer1.createNode(factory);
            } else {
                composer1.useNode();
            }
            Composer updater = Updater.of(composer1);
            Updater.set(updater, columnMeasurePolicy, node.e());
            Updater.set(updater, compositionLocalMap, node.g());
            Function2 setCompositeKeyHash = node.b();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compoundKeyHash)) {
                updater.updateRememberedValue(compoundKeyHash);
                updater.apply(compoundKeyHash, setCompositeKeyHash);
            }
            materializer.invoke(SkippableUpdater.box(SkippableUpdater.wrap(composer1)), composer1, 0);
            composer1.startReplaceableGroup(2058660585);
            ColumnScope column = ColumnScopeInstance.INSTANCE;
            // Top gap of 46 dp above the image box.
            SpacerKt.spacer(SizeKt.g(companion, Dp.of(46)), composer1, 6);
            Alignment boxAlignment = alignment.center();
            // The image box is centred horizontally in the column and sized with 124 and 120 dp;
            // boxAlignment centres its children.
            Modifier imageWrapper = SizeKt.i(column.align(companion, alignment.centerHorizontally()), Dp.of(124), Dp.of(120));
            composer1.startReplaceableGroup(733328855);
            MeasurePolicy boxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(boxAlignment, false, composer1, 6);
            composer1.startReplaceableGroup(-1323940314);
            int compoundKeyHash2 = Composables.currentCompositeKeyHash(composer1, 0);
            CompositionLocalMap compositionLocalMap2 = composer1.getCurrentCompositionLocalMap();
            Function0 factory2 = node.a();
            Function3 materializer2 = Layouts.materializerOf(imageWrapper);
            if (!(composer1.getApplier() instanceof Applier)) {
                Composables.invalidApplier();
            }
            composer1.startReusableNode();
            if (composer1.getInserting()) {
                composer1.createNode(factory2);
            } else {
                composer1.useNode();
            }
            Composer updater2 = Updater.of(composer1);
            Updater.set(updater2, boxMeasurePolicy, node.e());
            Updater.set(updater2, compositionLocalMap2, node.g());
            Function2 setCompositeKeyHash2 = node.b();
            if (updater2.getInserting() || !Intrinsics.areEqual(updater2.rememberedValue(), compoundKeyHash2)) {
                updater2.updateRememberedValue(compoundKeyHash2);
                updater2.apply(compoundKeyHash2, setCompositeKeyHash2);
            }
            materializer2.invoke(SkippableUpdater.box(SkippableUpdater.wrap(composer1)), composer1, 0);
            composer1.startReplaceableGroup(2058660585);
            BoxScopeInstance box = BoxScopeInstance.INSTANCE;
            // The checkmark vector, at 72 dp, is composed before the animation in the same box.
            Images.image(
                    VectorResources.vectorResource(ImageVector.Companion, R.drawable.ic_gradient_checkmark, composer1, 56),
                    null,
                    SizeKt.h(companion, Dp.of(72)),
                    null,
                    null,
                    0.0f,
                    null,
                    composer1,
                    432,
                    120
            );
            LottieComposition composition = lottieComposition(compositionResult);
            // A new ConfettiProgressSupplier is stored only when progress is a different object or
            // the slot is still empty; otherwise the stored supplier is reused. The Function0 cast
            // below depends on this slot holding that supplier.
            composer1.startReplaceableGroup(1157296644);
            boolean progressChanged = composer1.changed(progress);
            Object remembered = composer1.rememberedValue();
            if (progressChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new ConfettiProgressSupplier(progress);
                composer1.updateRememberedValue(remembered);
            }
            composer1.endReplaceableGroup();
            Function0 progressProvider = (Function0) remembered;
            // The gradient colours array is filled after the image box closes and is used only for
            // the title highlight.
            Color[] colors = new Color[2];
            // Confetti animation drawn on top of the checkmark
            LottieAnimations.lottieAnimation(
                    composition,
                    progressProvider,
                    null,
                    false,
                    false,
                    false,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    composer1,
                    8,
                    0,
                    16380
            );
            // Closes the box content group, the box node and its two layout groups, in reverse
            // order of opening.
            composer1.endReplaceableGroup();
            composer1.endNode();
            composer1.endReplaceableGroup();
            composer1.endReplaceableGroup();
            // The same 20 dp gap is used above and below the title.
            float spacing = 20;
            SpacerKt.spacer(
                    SizeKt.g(
                            companion,
                            Dp.of(spacing)
                    ),
                    composer1,
                    6
            );
            Brush.Companion brushCompanion = Brush.Companion;
            colors[0] = Color.box(
                    ColorResources.colorResource(R.color.palette_blue, composer1, 6)
            );
            colors[1] = Color.box(
                    ColorResources.colorResource(R.color.palette_green, composer1, 6)
            );
            // Linear gradient running from palette_blue to palette_green.
            Brush gradientBrush = Brush.Companion.linearGradient(
                    brushCompanion,
                    ListFunctions.listOf(colors),
                    0L,
                    0L,
                    0,
                    14,
                    null
            );
            // The annotated title is built in its own replaceable group with a new builder on each
            // composition.
            composer1.startReplaceableGroup(-1835151955);
            AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
            String title = StringResources.stringResource(R.string.your_team_vault_has_been_configured, composer1, 6);
            String highlight = StringResources.stringResource(R.string.your_team_vault_has_been_configured_highlight_helper, composer1, 6);
            builder.append(title);
            // The highlighted part of the title is painted with the gradient
            int highlightStart = StringSearch.indexOf(title, highlight, 0, false, 6, null);
            // The span covers the first match found from index 0, up to its end. For example,
            // title ABCDE with highlight CD styles indexes 2 to 4. The highlight string has to
            // occur in the title for the range to fall inside it.
            builder.addStyle(
                    new SpanStyle(gradientBrush, 0.0f, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null,
                            null, 131070, null),
                    highlightStart,
                    highlightStart + highlight.length()
            );
            AnnotatedString annotatedText = builder.toAnnotatedString();
            composer1.endReplaceableGroup();
            // The base style comes from the theme typography through AppTypography. A 24 sp size,
            // 36 sp line height, title weight and centre alignment are passed with it.
            TextStyle textStyle = AppTypography.INSTANCE.textStyle(MaterialTheme.a.c(composer1, MaterialTheme.b));
            long fontSize = TextUnits.sp(24);
            long lineHeight = TextUnits.sp(36);
            FontWeight fontWeight = FontWeight.Companion.titleWeight();
            int textAlign = TextAlign.Companion.center();
            TextKt.c(
                    annotatedText,
                    column.align(companion, alignment.centerHorizontally()),
                    0L,
                    fontSize,
                    null,
                    fontWeight,
                    null,
                    0L,
                    null,
                    TextAlign.box(textAlign),
                    lineHeight,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    textStyle,
                    composer1,
                    199680,
                    6,
                    129492
            );
            SpacerKt.spacer(
                    SizeKt.g(
                            companion,
                            Dp.of(spacing)
                    ),
                    composer1,
                    6
            );
            composer1.endReplaceableGroup();
            composer1.endNode();
            composer1.endReplaceableGroup();
            composer1.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // The restart lambda calls renderHeader again with changed | 1 passed through
        // ChangedFlags.update.
        ScopeUpdateScope scopeUpdate = composer1.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(
                    new Function2() {
                        public final void content(Composer composer, int flags) {
                            SetupTalmeLioSuccessScreen.this.renderHeader(composer, ChangedFlags.update(changed | 1));
                        }

                        @Override
                        public Object invoke(Object o1, Object o2) {
                            content((Composer) o1, ((Number) o2).intValue());
                            return Unit.INSTANCE;
                        }
                    }
            );
        }
    }

    /**
     * Returns the composition result's current value; a null value passes through the cast
     * unchanged.
     */
    private static final LottieComposition lottieComposition(LottieCompositionResult compositionResult) {
        return (LottieComposition) compositionResult.getValue();
    }

    /**
     * Unboxes the animation state's value as a float; a value that is not a Number fails the cast.
     */
    private static final float confettiProgress(LottieAnimationState progress) {
        return ((Number) progress.getValue()).floatValue();
    }

    /**
     * Draws the rounded card with one row per non-empty section (icon, label, item count), with
     * dividers between rows. It emits nothing when the list is empty or every section has zero
     * items. It never skips, so each call walks the list again.
     */
    private final void renderSharedEntitiesSection(final List<? extends SetupTalmeLioShareEntitiesSectionType> sections, Composer composer, final int changed) {
        Composer composer1 = composer.startRestartGroup(141051217);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(141051217, changed, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioSuccessScreen.SharedEntitiesSection (SetupTalmeLioSuccessScreen.kt:294)");
        }
        boolean hasNonEmpty = false;
        // An empty collection skips the search; otherwise the loop stops at the first section that
        // has items.
        if (sections instanceof Collection && sections.isEmpty()) {
        } else {
            for (SetupTalmeLioShareEntitiesSectionType section : sections) {
                if (!section.getItems().isEmpty()) {
                    hasNonEmpty = true;
                    break;
                }
            }
        }
        // The card's groups and node open only when some section has items. The else branch opens
        // nothing, so both branches are balanced before endRestartGroup.
        if (hasNonEmpty) {
            // Card modifier: padding of default_screen_edge_margin, then the
            // termius_background_background attribute colour with a 10 dp rounded corner shape.
            Modifier modifier = BackgroundKt.c(
                    PaddingKt.j(Modifier.Companion,
                            DimensionResources.dimensionResource(R.dimen.default_screen_edge_margin, composer1, 6), 0.0f, 2, null),
                    AttributeColors.color(R.attr.termius_background_background, composer1, 6),
                    RoundedCorners.roundedCornerShape(Dp.of(10))
            );
            composer1.startReplaceableGroup(-483455358);
            Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.top();
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.start();
            // index counts every section, empty ones included, so divider placement follows list
            // position rather than the rows actually shown.
            int index = 0;
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer1, 0);
            composer1.startReplaceableGroup(-1323940314);
            int compoundKeyHash = Composables.currentCompositeKeyHash(composer1, 0);
            CompositionLocalMap compositionLocalMap = composer1.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 factory = node.a();
            Function3 materializer = Layouts.materializerOf(modifier);
            if (!(composer1.getApplier() instanceof Applier)) {
                Composables.invalidApplier();
            }
            composer1.startReusableNode();
            if (composer1.getInserting()) {
                composer1.createNode(factory);
            } else {
                composer1.useNode();
            }
            Composer updater = Updater.of(composer1);
            Updater.set(updater, columnMeasurePolicy, node.e());
            Updater.set(updater, compositionLocalMap, node.g());
            Function2 setCompositeKeyHash = node.b();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compoundKeyHash)) {
                updater.updateRememberedValue(compoundKeyHash);
                updater.apply(compoundKeyHash, setCompositeKeyHash);
            }
            materializer.invoke(SkippableUpdater.box(SkippableUpdater.wrap(composer1)), composer1, 0);
            composer1.startReplaceableGroup(2058660585);
            ColumnScopeInstance column = ColumnScopeInstance.INSTANCE;
            composer1.startReplaceableGroup(1710033562);
            for (Object item : sections) {
                int nextIndex = index + 1;
                // A negative index can only come from int overflow past Integer.MAX_VALUE
                // sections, and it is reported through throwIndexOverflow.
                if (index < 0) {
                    ListFunctions.throwIndexOverflow();
                }
                SetupTalmeLioShareEntitiesSectionType section = (SetupTalmeLioShareEntitiesSectionType) item;
                if (!section.getItems().isEmpty()) {
                    composer1.startReplaceableGroup(426484281);
                    // Every shown row except the one at list position 0 gets a divider above it.
                    // For example, Hosts(3), Groups(0), SshKeys(2) give Hosts no divider and
                    // SshKeys one. The upper bound always holds inside the loop.
                    if (1 <= index && index <= ListFunctions.lastIndex(sections)) {
                        DividerKt.a(
                                null,
                                0.0f,
                                AttributeColors.color(R.attr.termius_background_foreground, composer1, 6),
                                composer1,
                                0,
                                3
                        );
                    }
                    // The divider group closes before the type check, so a row's divider is
                    // emitted even when its type matches none of the branches below.
                    composer1.endReplaceableGroup();
                    // Each section type maps to its own icon and label string; Hosts and
                    // KnownHosts share the gradient host icon. The distinct group keys keep each
                    // type's slots separate.
                    if (section instanceof SetupTalmeLioShareEntitiesSectionType.Groups) {
                        composer1.startReplaceableGroup(-2019323665);
                        // The row count is the size of the section's item list, already known to
                        // be non-zero here.
                        renderSectionItem(
                                VectorResources.vectorResource(ImageVector.Companion, R.drawable.ic_group, composer1, 56),
                                StringResources.stringResource(R.string.expandable_section_groups, composer1, 6),
                                ((SetupTalmeLioShareEntitiesSectionType.Groups) section).getItems().size(),
                                composer1,
                                4096
                        );
                        composer1.endReplaceableGroup();
                    } else if (section instanceof SetupTalmeLioShareEntitiesSectionType.Hosts) {
                        composer1.startReplaceableGroup(-2019323261);
                        renderSectionItem(
                                VectorResources.vectorResource(ImageVector.Companion, R.drawable.ic_gradient_host, composer1, 56),
                                StringResources.stringResource(R.string.expandable_section_hosts, composer1, 6),
                                ((SetupTalmeLioShareEntitiesSectionType.Hosts) section).getItems().size(),
                                composer1,
                                4096
                        );
                        composer1.endReplaceableGroup();
                    } else if (section instanceof SetupTalmeLioShareEntitiesSectionType.Snippets) {
                        composer1.startReplaceableGroup(-2019322847);
                        renderSectionItem(
                                VectorResources.vectorResource(ImageVector.Companion, R.drawable.ic_snippets, composer1, 56),
                                StringResources.stringResource(R.string.expandable_section_snippets, composer1, 6),
                                ((SetupTalmeLioShareEntitiesSectionType.Snippets) section).getItems().size(),
                                composer1,
                                4096
                        );
                        composer1.endReplaceableGroup();
                    } else if (section instanceof SetupTalmeLioShareEntitiesSectionType.SnippetPackages) {
                        composer1.startReplaceableGroup(-2019322428);
                        renderSectionItem(
                                VectorResources.vectorResource(ImageVector.Companion, R.drawable.ic_snippet_package, composer1, 56),
                                StringResources.stringResource(R.string.expandable_section_snippet_packages, composer1, 6),
                                ((SetupTalmeLioShareEntitiesSectionType.SnippetPackages) section).getItems().size(),
                                composer1,
                                4096
                        );
                        composer1.endReplaceableGroup();
                    } else if (section instanceof SetupTalmeLioShareEntitiesSectionType.PortForwardings) {
                        composer1.startReplaceableGroup(-2019321994);
                        renderSectionItem(
                                VectorResources.vectorResource(ImageVector.Companion, R.drawable.menu_portforward, composer1, 56),
                                StringResources.stringResource(R.string.expandable_section_port_forwardings, composer1, 6),
                                ((SetupTalmeLioShareEntitiesSectionType.PortForwardings) section).getItems().size(),
                                composer1,
                                4096
                        );
                        composer1.endReplaceableGroup();
                    } else if (section instanceof SetupTalmeLioShareEntitiesSectionType.Identities) {
                        composer1.startReplaceableGroup(-2019321567);
                        renderSectionItem(
                                VectorResources.vectorResource(ImageVector.Companion, R.drawable.ic_identity, composer1, 56),
                                StringResources.stringResource(R.string.expandable_section_identities, composer1, 6),
                                ((SetupTalmeLioShareEntitiesSectionType.Identities) section).getItems().size(),
                                composer1,
                                4096
                        );
                        composer1.endReplaceableGroup();
                    } else if (section instanceof SetupTalmeLioShareEntitiesSectionType.SshKeys) {
                        composer1.startReplaceableGroup(-2019321154);
                        renderSectionItem(
                                VectorResources.vectorResource(ImageVector.Companion, R.drawable.ic_key, composer1, 56),
                                StringResources.stringResource(R.string.expandable_section_ssh_keys, composer1, 6),
                                ((SetupTalmeLioShareEntitiesSectionType.SshKeys) section).getItems().size(),
                                composer1,
                                4096
                        );
                        composer1.endReplaceableGroup();
                    } else if (section instanceof SetupTalmeLioShareEntitiesSectionType.KnownHosts) {
                        composer1.startReplaceableGroup(-2019320745);
                        renderSectionItem(
                                VectorResources.vectorResource(ImageVector.Companion, R.drawable.ic_gradient_host, composer1, 56),
                                StringResources.stringResource(R.string.expandable_section_known_hosts, composer1, 6),
                                ((SetupTalmeLioShareEntitiesSectionType.KnownHosts) section).getItems().size(),
                                composer1,
                                4096
                        );
                        composer1.endReplaceableGroup();
                    } else {
                        // A section type outside the listed ones emits an empty group and no row.
                        composer1.startReplaceableGroup(-2019320383);
                        composer1.endReplaceableGroup();
                    }
                }
                // index advances for every section, whether or not a row was shown.
                index = nextIndex;
            }
            composer1.endReplaceableGroup();
            composer1.endReplaceableGroup();
            composer1.endNode();
            composer1.endReplaceableGroup();
            composer1.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scopeUpdate = composer1.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(
                    new Function2() {
                        public final void content(Composer composer, int flags) {
                            SetupTalmeLioSuccessScreen.this.renderSharedEntitiesSection(sections, composer, ChangedFlags.update(changed | 1));
                        }

                        @Override
                        public Object invoke(Object o1, Object o2) {
                            content((Composer) o1, ((Number) o2).intValue());
                            return Unit.INSTANCE;
                        }
                    }
            );
        }
    }

    /**
     * Draws one card row: a 20 dp gradient-tinted icon, a 10 dp gap, the title, a weighted spacer
     * and the count in the secondary text colour, all inside 15 dp padding. It skips when icon,
     * title and count are all unchanged and the composer is skipping.
     */
    private final void renderSectionItem(final ImageVector icon, final String title, final int count, Composer composer, final int changed) {
        int dirty = changed;
        Composer composer1 = composer.startRestartGroup(868160262);
        // For each parameter whose bits the caller left unset, the composer is asked and 4, 32 or
        // 256 (changed) or 2, 16 or 128 (same) is added. The callers' 4096 leaves all three unset;
        // if none changed, dirty is 4096 | 146.
        if ((changed & 0xe) == 0) {
            dirty = (composer1.changed(icon) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer1.changed(title) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= composer1.changedInt(count) ? 256 : 128;
        }
        // When nothing changed, the masked value is 146 and the row may skip. For example, a
        // changed title adds 32 instead of 16, giving 162 & 0x2db = 130, so the row is redrawn.
        if ((dirty & 0x2db) == 146 && composer1.getSkipping()) {
            composer1.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(868160262, dirty, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioSuccessScreen.SectionItem (SetupTalmeLioSuccessScreen.kt:431)");
            }
            // A new gradient brush from palette_blue to palette_green is built on every
            // composition of the row.
            Brush.Companion brushCompanion = Brush.Companion;
            Color[] colors = new Color[2];
            colors[0] = Color.box(
                    ColorResources.colorResource(R.color.palette_blue, composer1, 6)
            );
            colors[1] = Color.box(
                    ColorResources.colorResource(R.color.palette_green, composer1, 6)
            );
            Brush gradientBrush = Brush.Companion.linearGradient(
                    brushCompanion,
                    ListFunctions.listOf(colors),
                    0L,
                    0L,
                    0,
                    14,
                    null
            );
            Modifier.Companion companion = Modifier.Companion;
            Modifier modifier = PaddingKt.h(companion, Dp.of(15));
            // Row measure policy: start arrangement with vertically centred children.
            composer1.startReplaceableGroup(693286680);
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.start(), Alignment.Companion.centerVertically(), composer1, 0);
            composer1.startReplaceableGroup(-1323940314);
            int compoundKeyHash = Composables.currentCompositeKeyHash(composer1, 0);
            CompositionLocalMap compositionLocalMap = composer1.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 factory = node.a();
            Function3 materializer = Layouts.materializerOf(modifier);
            if (!(composer1.getApplier() instanceof Applier)) {
                Composables.invalidApplier();
            }
            composer1.startReusableNode();
            if (composer1.getInserting()) {
                composer1.createNode(factory);
            } else {
                composer1.useNode();
            }
            Composer updater = Updater.of(composer1);
            Updater.set(updater, rowMeasurePolicy, node.e());
            Updater.set(updater, compositionLocalMap, node.g());
            Function2 setCompositeKeyHash = node.b();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compoundKeyHash)) {
                updater.updateRememberedValue(compoundKeyHash);
                updater.apply(compoundKeyHash, setCompositeKeyHash);
            }
            materializer.invoke(SkippableUpdater.box(SkippableUpdater.wrap(composer1)), composer1, 0);
            composer1.startReplaceableGroup(2058660585);
            RowScopeInstance row = RowScopeInstance.INSTANCE;
            // An alpha just below 1 renders the icon offscreen, so the gradient only tints the icon pixels
            Modifier gradientIconModifier = GraphicsLayerModifierKt.c(
                    SizeKt.h(companion, Dp.of(20)),
                    0.0f,
                    0.0f,
                    0.99f,
                    0.0f,
                    0.0f,
                    0.0f,
                    0.0f,
                    0.0f,
                    0.0f,
                    0.0f,
                    0L,
                    null,
                    false,
                    null,
                    0L,
                    0L,
                    0,
                    131067,
                    null
            );
            // The draw lambda is remembered per brush. BrushDrawWithCache is rebuilt only when
            // composer.changed reports a different brush or the slot is empty.
            composer1.startReplaceableGroup(1157296644);
            boolean brushChanged = composer1.changed(gradientBrush);
            Object remembered = composer1.rememberedValue();
            if (brushChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new BrushDrawWithCache(gradientBrush);
                composer1.updateRememberedValue(remembered);
            }
            composer1.endReplaceableGroup();
            // The icon's modifier chains the layer modifier with the remembered draw lambda, which
            // paints the gradient over the icon's own pixels. The icon's change bits are forwarded
            // in the flags.
            Images.image(
                    icon,
                    null,
                    DrawModifierKt.b(
                            gradientIconModifier,
                            (Function1) remembered
                    ),
                    null,
                    null,
                    0.0f,
                    null,
                    composer1,
                    dirty & 0xe | 0x30,
                    0x78
            );
            SpacerKt.spacer(
                    SizeKt.j(companion, Dp.of(10)),
                    composer1,
                    6
            );
            // Title and count both take the theme typography through AppTypography; only the count
            // also gets an explicit textColorSecondary colour.
            AppTypography appTypography = AppTypography.INSTANCE;
            MaterialTheme materialTheme = MaterialTheme.a;
            int materialThemeStable = MaterialTheme.b;
            TextKt.b(
                    title,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    appTypography.textStyle(materialTheme.c(composer1, materialThemeStable)),
                    composer1,
                    dirty >> 3 & 0xe,
                    0,
                    65534
            );
            // The weighted spacer takes the row's free width, which pushes the count to the end.
            SpacerKt.spacer(
                    RowScope.weight(row, companion, 1.0f, false, 2, null),
                    composer1,
                    0
            );
            // The count is shown as its decimal string; for example, 12 becomes "12".
            String countText = String.valueOf(count);
            TextStyle countStyle = appTypography.textStyle(materialTheme.c(composer1, materialThemeStable));
            TextKt.b(
                    countText,
                    null,
                    AttributeColors.color(android.R.attr.textColorSecondary, composer1, 6),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    countStyle,
                    composer1,
                    0,
                    0,
                    65530
            );
            composer1.endReplaceableGroup();
            composer1.endNode();
            composer1.endReplaceableGroup();
            composer1.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // The restart lambda calls the method again with the captured icon, title and count.
        ScopeUpdateScope scopeUpdate = composer1.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(
                    new Function2() {
                        public final void content(Composer composer, int flags) {
                            SetupTalmeLioSuccessScreen.this.renderSectionItem(icon, title, count, composer, ChangedFlags.update(changed | 1));
                        }

                        @Override
                        public Object invoke(Object o1, Object o2) {
                            content((Composer) o1, ((Number) o2).intValue());
                            return Unit.INSTANCE;
                        }
                    }
            );
        }
    }

    /**
     * Centred text in the secondary colour, with a 21 sp line height and the theme typography. It
     * skips when text and modifier are unchanged and the composer is skipping.
     */
    private final void descriptionText(final String text, final Modifier modifier, Composer composer, final int changed) {
        int dirty = changed;
        Composer composer1 = composer.startRestartGroup(-634469823);
        // Callers pass 0x200, which leaves both parameter fields unset, so the composer is asked
        // about each. Unchanged text and modifier give 0x200 | 2 | 16 = 530, and 530 & 0x5b = 18
        // allows the skip.
        if ((changed & 0xe) == 0) {
            dirty = (composer1.changed(text) ? 4 : 2) | changed;
        }
        int dirty2 = (changed & 0x70) == 0 ? dirty | (composer1.changed(modifier) ? 32 : 16) : dirty;
        if ((dirty2 & 0x5b) == 18 && composer1.getSkipping()) {
            composer1.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-634469823, dirty2, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioSuccessScreen.DescriptionText (SetupTalmeLioSuccessScreen.kt:282)");
            }
            // The colour is resolved from the platform textColorSecondary attribute in the current
            // theme.
            long textColor = AttributeColors.color(android.R.attr.textColorSecondary, composer1, 6);
            TextStyle textStyle = AppTypography.INSTANCE.textStyle(MaterialTheme.a.c(composer1, MaterialTheme.b));
            long lineHeight = TextUnits.sp(21);
            // Only the text and modifier change bits are forwarded; the other arguments are
            // constants.
            TextKt.b(
                    text,
                    modifier,
                    textColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    TextAlign.box(TextAlign.Companion.center()),
                    lineHeight,
                    0,
                    false,
                    0,
                    0,
                    null,
                    textStyle,
                    composer1,
                    dirty2 & 0xe | (dirty2 & 0x70),
                    6,
                    63992
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scopeUpdate = composer1.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(
                    new Function2() {
                        public final void content(Composer composer, int flags) {
                            SetupTalmeLioSuccessScreen.this.descriptionText(text, modifier, composer, ChangedFlags.update(changed | 1));
                        }

                        @Override
                        public Object invoke(Object o1, Object o2) {
                            content((Composer) o1, ((Number) o2).intValue());
                            return Unit.INSTANCE;
                        }
                    }
            );
        }
    }

    /**
     * Draws the bottom bar: a divider, spacers of default_screen_edge_margin above and below, and
     * the accent button that finishes the activity with FINISH_RESULT_CODE. It has no skip check,
     * so it renders fully on every call from renderScreenContent.
     */
    private final void renderFooter(Composer composer, final int changed) {
        Composer composer1 = composer.startRestartGroup(-772914361);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-772914361, changed, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioSuccessScreen.Footer (SetupTalmeLioSuccessScreen.kt:385)");
        }
        Modifier.Companion companion = Modifier.Companion;
        // The footer background uses the same attribute colour as the outer column's background.
        Modifier footerModifier = BackgroundKt.d(
                SizeKt.f(companion, 0.0f, 1, null),
                AttributeColors.color(R.attr.termius_background_foreground, composer1, 6),
                null,
                2,
                null
        );
        composer1.startReplaceableGroup(-483455358);
        MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.top(), Alignment.Companion.start(), composer1, 0);
        composer1.startReplaceableGroup(-1323940314);
        int compoundKeyHash = Composables.currentCompositeKeyHash(composer1, 0);
        CompositionLocalMap compositionLocalMap = composer1.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion node = ComposeUiNode.Companion;
        Function0 factory = node.a();
        Function3 materializer = Layouts.materializerOf(footerModifier);
        if (!(composer1.getApplier() instanceof Applier)) {
            Composables.invalidApplier();
        }
        composer1.startReusableNode();
        if (composer1.getInserting()) {
            composer1.createNode(factory);
        } else {
            composer1.useNode();
        }
        Composer updater = Updater.of(composer1);
        Updater.set(updater, columnMeasurePolicy, node.e());
        Updater.set(updater, compositionLocalMap, node.g());
        Function2 setCompositeKeyHash = node.b();
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compoundKeyHash)) {
            updater.updateRememberedValue(compoundKeyHash);
            updater.apply(compoundKeyHash, setCompositeKeyHash);
        }
        materializer.invoke(SkippableUpdater.box(SkippableUpdater.wrap(composer1)), composer1, 0);
        composer1.startReplaceableGroup(2058660585);
        ColumnScopeInstance column = ColumnScopeInstance.INSTANCE;
        // A divider in colorDividerAlt separates the footer from the inner column above it.
        DividerKt.a(
                null,
                0.0f,
                ColorResources.colorResource(R.color.colorDividerAlt, composer1, 6),
                composer1,
                0,
                3
        );
        SpacerKt.spacer(
                SizeKt.g(
                        companion,
                        DimensionResources.dimensionResource(R.dimen.default_screen_edge_margin, composer1, 6)
                ),
                composer1,
                0
        );
        // A new onFinish is created on each composition. Tapping the button calls
        // finishWithResult(1000), which sets the activity result and then finishes the activity.
        Function0 onFinish = new Function0() {
            @Override
            public Object invoke() {
                SetupTalmeLioSuccessScreen.this.finishWithResult(FINISH_RESULT_CODE);
                return Unit.INSTANCE;
            }
        };
        Modifier buttonModifier = SizeKt.f(
                PaddingKt.j(
                        companion,
                        DimensionResources.dimensionResource(R.dimen.default_screen_edge_margin, composer1, 6),
                        0.0f,
                        2,
                        null
                ),
                0.0f,
                1,
                null
        );
        // The button's content comes from AccentButtonComposables, and onFinish is its click
        // action.
        ComposeButton.accentButton(
                onFinish,
                buttonModifier,
                false,
                AccentButtonComposables.INSTANCE.getContent(),
                composer1,
                0xc00,
                4
        );
        SpacerKt.spacer(
                SizeKt.g(
                        companion,
                        DimensionResources.dimensionResource(R.dimen.default_screen_edge_margin, composer1, 6)
                ),
                composer1,
                0
        );
        composer1.endReplaceableGroup();
        composer1.endNode();
        composer1.endReplaceableGroup();
        composer1.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope scopeUpdate = composer1.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(
                    new Function2() {
                        public final void content(Composer composer, int flags) {
                            SetupTalmeLioSuccessScreen.this.renderFooter(composer, ChangedFlags.update(changed | 1));
                        }

                        @Override
                        public Object invoke(Object o1, Object o2) {
                            content((Composer) o1, ((Number) o2).intValue());
                            return Unit.INSTANCE;
                        }
                    }
            );
        }
    }

}
