/*
 * Renders a screen for picking which stored entities to share. It shows a Compose lazy list of
 * sections, each with a header and rows for groups, hosts, identities, SSH keys, snippets, snippet
 * packages, known hosts and port forwarding rules, above a fixed share button. The fragment builds
 * its SetupTeamVaultEntitiesToShareScreenViewModel from three navigation arguments. It forwards
 * the toolbar back button, system back, share taps and retry results from the internal error
 * screen to that view model instead of acting on them itself. navigateToSuccessScreen,
 * navigateToInternalError and handleBackPress are called in this file only through their static
 * access$ forwarders. The view binding exists only between onCreateView and onDestroyView, and the
 * back callback only between onAttach and onDetach.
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
import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.DividerKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.VectorResources_androidKt;
import androidx.compose.ui.state.ToggleableState;
import androidx.compose.ui.text.style.TextOverflow;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentKt;

import buttons.PrimaryButtonKt;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.SetupTalmeLioShareEntitiesSectionType;
import com.server.auditor.ssh.client.viewmodels.SetupTeamVaultEntitiesToShareScreenViewModel;

import app.ui.ComposeExtensionsKt;

import app.ui.binding.SetupTalmeLioEntitiesScreenBinding;

import insets.WindowInsetsListener;

import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import navargs.SetupTeamVaultEntitiesToShareScreenArgs;

import app.connections.icons.OsIconResolver;
import os.OsModels;

import theme.AppThemeKt;

import viewmodelfactories.SetupTeamVaultEntitiesToShareScreenViewModelFactory;

/**
 * Fragment with a no-argument constructor. Every input comes from navArgs and the view model, and
 * every visible element is drawn inside the single compose view of the inflated binding, apart
 * from the toolbar.
 */
public final class SetupTalmeLioEntitiesToShareScreen extends Fragment {
    public static final Companion Companion = new Companion(null);
    public static final int $stable;
    /**
     * Shared spacing value set once in the static initializer from Dp.j(10). Helper classes read
     * it through access$getSpacing.
     */
    private static final float spacing;
    /**
     * Navigation arguments are resolved from the fragment's arguments through
     * SetupTalmeLioEntitiesToShareScreenFragmentArgsProvider. getNavArgs is the only reader of
     * this field, and the view model factory producer reads it three times.
     */
    private final NavArgsLazy navArgs = new NavArgsLazy(
        Reflection.b(SetupTeamVaultEntitiesToShareScreenArgs.class),
        new SetupTalmeLioEntitiesToShareScreenFragmentArgsProvider(this));
    /**
     * Holds the view model lookup built in the constructor. It is read only through getViewModel,
     * both here and via access$getViewModel from the helper lambdas.
     */
    private final Lazy viewModel;
    /**
     * Assigned in onAttach and used again in onDetach. It stays null until the first onAttach
     * runs.
     */
    private OnBackPressedCallback onBackPressedCallback;
    /**
     * Non-null only from onCreateView until onDestroyView. Read it through getBinding, which
     * throws IllegalStateException outside that span.
     */
    private SetupTalmeLioEntitiesScreenBinding binding;

    static {
        $stable = 8;
        spacing = Dp.j(10);
    }

    /**
     * Wires the view model lookup: a factory producer, a fragment provider, a store-owner Lazy,
     * and the store and creation-extras providers that both use that owner.
     */
    public SetupTalmeLioEntitiesToShareScreen() {
        // Builds the view model factory from the setup source, setup target and setup options in
        // navArgs, so the view model gets the same three values the screen was opened with.
        final class ViewModelFactoryProducer extends Lambda implements Function0 {
            @Override
            public final ViewModelProvider.Factory invoke() {
                return new SetupTeamVaultEntitiesToShareScreenViewModelFactory(
                    SetupTalmeLioEntitiesToShareScreen.access$getNavArgs(SetupTalmeLioEntitiesToShareScreen.this)
                        .getSetupSource(),
                    SetupTalmeLioEntitiesToShareScreen.access$getNavArgs(SetupTalmeLioEntitiesToShareScreen.this)
                        .getSetupTarget(),
                    SetupTalmeLioEntitiesToShareScreen.access$getNavArgs(SetupTalmeLioEntitiesToShareScreen.this)
                        .getSetupOptions());
            }

            ViewModelFactoryProducer() {
                super(0);
            }
        }
        ViewModelFactoryProducer factoryProducer = new ViewModelFactoryProducer();
        SetupTalmeLioEntitiesToShareScreenFragmentProvider fragmentProvider =
            new SetupTalmeLioEntitiesToShareScreenFragmentProvider(this);
        // ownerLazy is created with LazyThreadSafetyMode.NONE. The same instance is handed to both
        // the view model store provider and the creation-extras provider, so both resolve against
        // one store owner.
        Lazy ownerLazy = LazyKt.a(LazyThreadSafetyMode.NONE,
            new SetupTalmeLioEntitiesToShareScreenViewModelStoreOwnerProvider(fragmentProvider));
        // The factory producer is passed last. The view model class token, the store provider and
        // the extras provider all refer to the same owner chain set up above.
        viewModel = FragmentViewModelLazyKt.b(this,
            Reflection.b(SetupTeamVaultEntitiesToShareScreenViewModel.class),
            new SetupTalmeLioEntitiesToShareScreenViewModelStoreProvider(ownerLazy),
            new SetupTalmeLioEntitiesToShareScreenCreationExtrasProvider(null, ownerLazy),
            factoryProducer);
    }

    /**
     * Static forwarders give the local and helper classes, such as the restart lambdas and click
     * handlers, access to this fragment's private members. Each one passes its arguments through
     * unchanged and returns the callee's result.
     */
    public static final void access$itemContent(SetupTalmeLioEntitiesToShareScreen screen, RowScope rowScope,
            ImageVector icon, long iconColor, String title, Composer composer, int changed, int defaults) {
        screen.itemContent(rowScope, icon, iconColor, title, composer, changed, defaults);
    }

    public static final void access$groupItemContent(SetupTalmeLioEntitiesToShareScreen screen, RowScope rowScope,
            GroupDBModel group, Composer composer, int i) {
        screen.groupItemContent(rowScope, group, composer, i);
    }

    public static final void access$hostItemContent(SetupTalmeLioEntitiesToShareScreen screen, RowScope rowScope,
            HostDBModel host, Composer composer, int i) {
        screen.hostItemContent(rowScope, host, composer, i);
    }

    public static final void access$identityItemContent(SetupTalmeLioEntitiesToShareScreen screen,
            RowScope rowScope, IdentityDBModel identity, Composer composer, int i) {
        screen.identityItemContent(rowScope, identity, composer, i);
    }

    public static final void access$knownHostItemContent(SetupTalmeLioEntitiesToShareScreen screen,
            RowScope rowScope, KnownHostsDBModel knownHost, Composer composer, int i) {
        screen.knownHostItemContent(rowScope, knownHost, composer, i);
    }

    public static final void access$portForwardingItemContent(SetupTalmeLioEntitiesToShareScreen screen,
            RowScope rowScope, RuleDBModel portForwarding, Composer composer, int i) {
        screen.portForwardingItemContent(rowScope, portForwarding, composer, i);
    }

    public static final void access$ScreenContent(SetupTalmeLioEntitiesToShareScreen screen,
            SetupTeamVaultEntitiesToShareScreenViewModel.UiState uiState, Composer composer, int i) {
        screen.ScreenContent(uiState, composer, i);
    }

    public static final void access$selectableSectionContainer(SetupTalmeLioEntitiesToShareScreen screen,
            int sectionSize, int index, boolean isExpanded, boolean isSelectionEnabled, boolean isTopPaddingVisible,
            Function0 onClick, uo.q_2 contentOfItem, Composer composer, int i) {
        screen.selectableSectionContainer(sectionSize, index, isExpanded, isSelectionEnabled, isTopPaddingVisible,
            onClick, contentOfItem, composer, i);
    }

    public static final void access$snippetItemContent(SetupTalmeLioEntitiesToShareScreen screen,
            RowScope rowScope, SnippetDBModel snippet, Composer composer, int i) {
        screen.snippetItemContent(rowScope, snippet, composer, i);
    }

    public static final void access$snippetPackageItemContent(SetupTalmeLioEntitiesToShareScreen screen,
            RowScope rowScope, SnippetPackageDBModel snippetPackage, Composer composer, int i) {
        screen.snippetPackageItemContent(rowScope, snippetPackage, composer, i);
    }

    public static final void access$sshKeyItemContent(SetupTalmeLioEntitiesToShareScreen screen, RowScope rowScope,
            SshKeyDBModel sshKey, Composer composer, int i) {
        screen.sshKeyItemContent(rowScope, sshKey, composer, i);
    }

    public static final void access$finishWithResult(SetupTalmeLioEntitiesToShareScreen screen, int resultStatus) {
        screen.finishWithResult(resultStatus);
    }

    /**
     * set is the selection set for one section, and the two booleans and both listeners are handed
     * on as-is to sectionContent.
     */
    public static final void access$sectionContent(SetupTalmeLioEntitiesToShareScreen screen,
            LazyListScope lazyColumn, int sectionTitleId, SetupTalmeLioShareEntitiesSectionType sectionType, Set set,
            boolean numberOfSelectedItemsIndicator, boolean headerTopPaddingIndicator,
            Function0 selectAllClickListener, Function1 itemClickListener) {
        screen.sectionContent(lazyColumn, sectionTitleId, sectionType, set, numberOfSelectedItemsIndicator,
            headerTopPaddingIndicator, selectAllClickListener, itemClickListener);
    }

    public static final SetupTeamVaultEntitiesToShareScreenArgs access$getNavArgs(
            SetupTalmeLioEntitiesToShareScreen screen) {
        return screen.getNavArgs();
    }

    /**
     * Exposes selectionState, the three-way select-all state computed from a section's size and
     * its selected count.
     */
    public static final ToggleableState access$selectionState(SetupTalmeLioEntitiesToShareScreen screen,
            int subListSize, int selectionSetSize) {
        return screen.selectionState(subListSize, selectionSetSize);
    }

    public static final float access$getSpacing() {
        return spacing;
    }

    public static final SetupTeamVaultEntitiesToShareScreenViewModel access$getViewModel(
            SetupTalmeLioEntitiesToShareScreen screen) {
        return screen.getViewModel();
    }

    public static final void access$handleBackPress(SetupTalmeLioEntitiesToShareScreen screen) {
        screen.handleBackPress();
    }

    public static final void access$navigateToInternalError(SetupTalmeLioEntitiesToShareScreen screen) {
        screen.navigateToInternalError();
    }

    public static final void access$navigateToSuccessScreen(SetupTalmeLioEntitiesToShareScreen screen,
            int customTextResId, List types) {
        screen.navigateToSuccessScreen(customTextResId, types);
    }

    /**
     * Runs from onViewCreated, after the binding exists. The toolbar and compose view read
     * getBinding, and the result listener needs the view lifecycle owner, which is only available
     * once the view is created.
     */
    private final void initViews() {
        initToolbar();
        initComposeView();
        setupResultListeners();
    }

    /**
     * Sets the toolbar title from R.string.team_vault_setup and routes the toolbar back button to
     * the view model rather than leaving the screen directly.
     */
    private final void initToolbar() {
        getBinding().toolbarLayout.title.setText(getString(R.string.team_vault_setup));
        SetupTalmeLioEntitiesToShareScreen screen = this;
        getBinding().toolbarLayout.backButton.setOnClickListener(view -> onBackButtonClicked(screen, view));
    }

    /**
     * Toolbar back handler. It makes the same view model call as the system back callback
     * registered in onAttach, so both back paths lead to onBackButtonPressed.
     */
    private static final void onBackButtonClicked(SetupTalmeLioEntitiesToShareScreen this$0, View it) {
        Intrinsics.f(this$0, "this$0");
        this$0.getViewModel().onBackButtonPressed();
    }

    /**
     * Fills the compose view with AppTheme wrapping
     * SetupTalmeLioEntitiesToShareScreenThemedContent. That content receives this fragment, and
     * its UI comes from the themed content and the ScreenContent method here.
     */
    private final void initComposeView() {
        final class ComposeViewContent extends Lambda implements Function2 {
            public final void invoke(Composer composer, int changed) {
                // When changed masked with 0xb equals 2 and composer.j() is true, composer.J()
                // runs in place of the theme call. Otherwise the theme is composed again.
                if ((changed & 0xb) == 2 && composer.j()) {
                    composer.J();
                } else {
                    // The ComposerKt.T call here is matched by ComposerKt.S at the end. Both are
                    // guarded by the same ComposerKt.I() check and must stay paired.
                    if (ComposerKt.I()) {
                        ComposerKt.T(1704817787, changed, -1,
                            "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.initComposeView.<anonymous> (SetupTalmeLioEntitiesToShareScreen.kt:175)");
                    }
                    AppThemeKt.AppTheme(null, false, false, false, false, true,
                        ComposableLambdaKt.b(composer, -1429306228, true,
                        new SetupTalmeLioEntitiesToShareScreenThemedContent(SetupTalmeLioEntitiesToShareScreen.this)),
                        composer, 1769472, 31);
                    if (ComposerKt.I()) {
                        ComposerKt.S();
                    }
                }
            }

            @Override
            public Object invoke(Object object, Object object_2) {
                invoke((Composer) object, ((Number) object_2).intValue());
                return Unit.INSTANCE;
            }

            ComposeViewContent() {
                super(2);
            }
        }
        // The group key passed here is the same number used in the ComposerKt.T call inside the
        // lambda, so both identify the same composable.
        getBinding().composeView.setContent(ComposableLambdaKt.c(1704817787, true, new ComposeViewContent()));
    }

    /**
     * Connects the internal error screen back to this one. Any value that arrives under
     * SETUP_TEAM_VAULT_INTERNAL_ERROR_SCREEN_RETRY_RESULT_KEY makes the view model call
     * retryLastRequest.
     */
    private final void observeRetryResult() {
        NavBackStackEntry navBackStackEntry = FragmentKt.a(this).C();
        // If there is no back stack entry from FragmentKt.a(this).C(), or it has no saved-state
        // handle, no retry observer is set up. The screen still works, but retries requested from
        // the error screen go unseen.
        if (navBackStackEntry != null) {
            SavedStateHandle savedStateHandle = navBackStackEntry.h();
            if (savedStateHandle != null) {
                // Observation is tied to getViewLifecycleOwner, so this must run after
                // onCreateView. The delivered value is ignored; only its arrival matters.
                savedStateHandle.f("SETUP_TEAM_VAULT_INTERNAL_ERROR_SCREEN_RETRY_RESULT_KEY").j(getViewLifecycleOwner(),
                    new Observer() {
                        @Override
                        public final void a(Object obj) {
                            SetupTalmeLioEntitiesToShareScreen.access$getViewModel(
                                SetupTalmeLioEntitiesToShareScreen.this).retryLastRequest();
                        }
                    });
                savedStateHandle.i("SETUP_TEAM_VAULT_INTERNAL_ERROR_SCREEN_RETRY_RESULT_KEY");
            }
        }
    }

    /**
     * The only result listener registered so far is the retry observer. Any new results returned
     * from later screens would be added here, so they start together in initViews.
     */
    private final void setupResultListeners() {
        observeRetryResult();
    }

    /**
     * When FragmentKt.a(this).Y() returns false, the activity finishes with status 1002 through
     * finishWithResult. When it returns true, the activity keeps running.
     */
    private final void handleBackPress() {
        if (!FragmentKt.a(this).Y()) {
            finishWithResult(1002);
        }
    }

    /**
     * Copies types into a SetupTalmeLioShareEntitiesSectionType array for the success action.
     * Every element must be of that type, or toArray throws ArrayStoreException. For example, a
     * list of two section types becomes a two-element array passed along with customTextResId.
     */
    private final void navigateToSuccessScreen(int customTextResId, List types) {
        SetupTalmeLioEntitiesToShareScreenDirections.ActionToSuccessScreen directions =
            SetupTalmeLioEntitiesToShareScreenDirections.actionToSuccessScreen(customTextResId,
            (SetupTalmeLioShareEntitiesSectionType[]) types.toArray(new SetupTalmeLioShareEntitiesSectionType[0]));
        Intrinsics.e(directions, "actionSetupTalmeLioEnti\u2026amVaultSuccessScreen(...)");
        // Navigation goes through the controller from FragmentKt.a(this), the same one
        // handleBackPress and navigateToInternalError use.
        FragmentKt.a(this).U(directions);
    }

    /**
     * Opens the internal error screen with no arguments. A retry chosen there comes back through
     * the key observed in observeRetryResult.
     */
    private final void navigateToInternalError() {
        NavDirections directions = SetupTalmeLioEntitiesToShareScreenDirections.actionToInternalErrorScreen();
        Intrinsics.e(directions, "actionSetupTalmeLioEnti\u2026tInternalErrorScreen(...)");
        FragmentKt.a(this).U(directions);
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached. setResult
     * runs before finish so the status belongs to the activity as it finishes.
     */
    private final void finishWithResult(int resultStatus) {
        Activity activity = requireActivity();
        Intrinsics.e(activity, "requireActivity(...)");
        activity.setResult(resultStatus);
        activity.finish();
    }

    /**
     * Installs a WindowInsetsListener, built from the inset type masks WindowInsetsCompat.Type.f()
     * and WindowInsetsCompat.Type.a(), on the binding root. It is called from onCreateView right
     * after inflation, because getBinding throws before binding is set.
     */
    private final void applyWindowInsets() {
        WindowInsetsListener listener =
            new WindowInsetsListener(WindowInsetsCompat.Type.f(), WindowInsetsCompat.Type.a());
        ViewCompat.G0(getBinding().getRoot(), listener);
    }

    /**
     * Builds the whole screen body from uiState. An outer column with a background fills the
     * screen and holds the lazy list of sections. A bottom column below it holds a divider,
     * spacing, the share button and spacing. A selection map is remembered across recompositions
     * and passed into the list content.
     */
    private final void ScreenContent(SetupTeamVaultEntitiesToShareScreenViewModel.UiState uiState, Composer composer,
            int i) {
        Composer composer_2 = composer.i(404713835);
        if (ComposerKt.I()) {
            ComposerKt.T(404713835, i, -1,
                "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.ScreenContent (SetupTalmeLioEntitiesToShareScreen.kt:264)");
        }
        // selectionMap is created by rememberSelectionState with an initializer that receives
        // uiState. It is then handed to SetupTalmeLioEntitiesToShareScreenListContent together
        // with uiState.
        k0.u_2 selectionMap = ComposeExtensionsKt.rememberSelectionState(
            new SetupTalmeLioEntitiesToShareScreenSelectionMapInitializer(uiState), composer_2, 0);
        Modifier.Companion companion = Modifier.Companion;
        // The root modifier combines SizeKt.d with BackgroundKt.d, and the background color is
        // read from a theme attribute through colorFromAttr.
        Modifier where = BackgroundKt.d(SizeKt.d(companion, 0.0F, 1, null),
            ComposeExtensionsKt.colorFromAttr(R.attr.termius_background_foreground, composer_2, 6), null, 2, null);
        // The calls from here to function3.s0 open the outer column's layout node. The x(...)
        // group keys opened here are closed in reverse by the P()/r() sequence after the bottom
        // column.
        composer_2.x(-483455358);
        Arrangement columnArrangement = Arrangement.INSTANCE;
        Arrangement.Vertical columnVertical = columnArrangement.e();
        Alignment.Companion alignment = Alignment.Companion;
        MeasurePolicy measurePolicy = ColumnKt.a(columnVertical, alignment.g(), composer_2, 0);
        composer_2.x(-1323940314);
        int integer = ComposablesKt.a(composer_2, 0);
        CompositionLocalMap compositions = composer_2.o();
        ComposeUiNode.Companion compose = ComposeUiNode.Companion;
        Function0 function0 = compose.a();
        uo.q_2 function3 = LayoutKt.b(where);
        if (!(composer_2.k() instanceof Applier)) {
            ComposablesKt.b();
        }
        composer_2.E();
        // composer_2.g() picks between composer_2.H(function0), which receives the node factory
        // from ComposeUiNode.Companion, and composer_2.p() for the other case.
        if (composer_2.g()) {
            composer_2.H(function0);
        } else {
            composer_2.p();
        }
        Composer composer_3 = Updater.a(composer_2);
        Updater.b(composer_3, measurePolicy, compose.e());
        Updater.b(composer_3, compositions, compose.g());
        Function2 function2 = compose.b();
        // The compound hash from ComposablesKt.a is written again only when composer_3.g() is true
        // or the value from composer_3.y() differs from it. For example, an unchanged hash on a
        // later pass skips both q and b.
        if (composer_3.g() || !Intrinsics.a(composer_3.y(), integer)) {
            composer_3.q(integer);
            composer_3.b(integer, function2);
        }
        function3.s0(SkippableUpdater.a(SkippableUpdater.b(composer_2)), composer_2, 0);
        composer_2.x(2058660585);
        // The list receives a modifier from ColumnScope.b with 1.0F, so it shares the column with
        // the bottom block. Its items come from SetupTalmeLioEntitiesToShareScreenListContent,
        // built with uiState, selectionMap and this fragment.
        LazyDslKt.a(ColumnScope.b(ColumnScopeInstance.INSTANCE, companion, 1.0F, false, 2, null), null, null, false,
            null, null, null, false, new SetupTalmeLioEntitiesToShareScreenListContent(uiState, selectionMap, this),
            composer_2, 0, 254);
        // The second column repeats the opening steps of the first, with its own measure policy,
        // hash and modifier from SizeKt.f. It is nested inside the outer column, after the list.
        Modifier where_2 = SizeKt.f(companion, 0.0F, 1, null);
        composer_2.x(-483455358);
        MeasurePolicy measurePolicy_2 = ColumnKt.a(columnArrangement.e(), alignment.g(), composer_2, 0);
        composer_2.x(-1323940314);
        int integer_3 = ComposablesKt.a(composer_2, 0);
        CompositionLocalMap compositions_4 = composer_2.o();
        Function0 function0_6 = compose.a();
        uo.q_2 function3_7 = LayoutKt.b(where_2);
        if (!(composer_2.k() instanceof Applier)) {
            ComposablesKt.b();
        }
        composer_2.E();
        if (composer_2.g()) {
            composer_2.H(function0_6);
        } else {
            composer_2.p();
        }
        Composer composer_3_2 = Updater.a(composer_2);
        Updater.b(composer_3_2, measurePolicy_2, compose.e());
        Updater.b(composer_3_2, compositions_4, compose.g());
        Function2 function2_8 = compose.b();
        if (composer_3_2.g() || !Intrinsics.a(composer_3_2.y(), integer_3)) {
            composer_3_2.q(integer_3);
            composer_3_2.b(integer_3, function2_8);
        }
        function3_7.s0(SkippableUpdater.a(SkippableUpdater.b(composer_2)), composer_2, 0);
        composer_2.x(2058660585);
        // Divider above the button, colored from R.color.colorDividerAlt. The spacers before and
        // after the button both use R.dimen.default_screen_edge_margin.
        DividerKt.a(null, 0.0F, ColorResources_androidKt.a(R.color.colorDividerAlt, composer_2, 6), composer_2, 0, 3);
        SpacerKt.a(SizeKt.g(companion,
            PrimitiveResources_androidKt.a(R.dimen.default_screen_edge_margin, composer_2, 6)), composer_2, 0);
        // The button is enabled only while uiState.isLoading() is false. For example, isLoading
        // true gives z false and a disabled button.
        boolean z = !uiState.isLoading();
        // The button gets horizontal padding from the same edge-margin dimension, applied through
        // PaddingKt.j, and SizeKt.f on top.
        Modifier where_11 = SizeKt.f(PaddingKt.j(companion,
            PrimitiveResources_androidKt.a(R.dimen.default_screen_edge_margin, composer_2, 6), 0.0F, 2, null),
            0.0F, 1, null);
        // Forwards a tap to onShareButtonClicked. Any navigation after sharing reaches this
        // fragment through the access$ forwarders, not through this handler.
        final class ShareButtonClick extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                onClick();
                return Unit.INSTANCE;
            }

            public final void onClick() {
                SetupTalmeLioEntitiesToShareScreen.access$getViewModel(SetupTalmeLioEntitiesToShareScreen.this)
                    .onShareButtonClicked();
            }

            ShareButtonClick() {
                super(0);
            }
        }
        // The button label is composed by SetupTalmeLioEntitiesToShareScreenShareButtonContent
        // from uiState. The click handler, modifier and enabled flag are passed in that order.
        PrimaryButtonKt.PrimaryButton(new ShareButtonClick(), where_11, z,
            ComposableLambdaKt.b(composer_2, -1467751836, true,
            new SetupTalmeLioEntitiesToShareScreenShareButtonContent(uiState)), composer_2, 3072, 0);
        SpacerKt.a(SizeKt.g(companion,
            PrimitiveResources_androidKt.a(R.dimen.default_screen_edge_margin, composer_2, 6)), composer_2, 0);
        // The first four calls close the inner column's groups and the last four close the outer
        // column's, mirroring the openings above. Adding or removing a layout level means keeping
        // both sequences paired.
        composer_2.P();
        composer_2.r();
        composer_2.P();
        composer_2.P();
        composer_2.P();
        composer_2.r();
        composer_2.P();
        composer_2.P();
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        // composer_2.l() can return null. In that case no restart lambda is registered and the
        // method ends after its body.
        ScopeUpdateScope scopeUpdateScope = composer_2.l();
        if (scopeUpdateScope != null) {
            // Re-runs this composable with the same arguments when its scope is recomposed.
            final class ScreenContentRestart extends Lambda implements Function2 {
                public final void invoke(Composer restartComposer, int restartChanged) {
                    SetupTalmeLioEntitiesToShareScreen.access$ScreenContent(SetupTalmeLioEntitiesToShareScreen.this,
                        uiState, restartComposer, RecomposeScopeImplKt.a(i | 1));
                }

                ScreenContentRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object object, Object object_2) {
                    invoke((Composer) object, ((Number) object_2).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdateScope.a(new ScreenContentRestart());
        }
    }

    /**
     * Adds one section to a lazy list: a header item followed by one item per entity. set is the
     * section's selection set: its size becomes the header's count, and together with
     * itemClickListener and sectionType it forms the header's select-all toggle. For example,
     * three items with one selected give a header count of 1.
     */
    private final void sectionContent(LazyListScope lazyColumn, int sectionTitleId,
            SetupTalmeLioShareEntitiesSectionType sectionType, Set set,
            boolean numberOfSelectedItemsIndicator, boolean headerTopPaddingIndicator,
            Function0 selectAllClickListener, Function1 itemClickListener) {
        // An empty section adds nothing, so neither a header nor rows appear for it.
        if (sectionType.getItems().isEmpty()) {
            return;
        }
        // The header is added before the rows so it comes first in list order.
        // selectAllClickListener and the section toggle both reach ExpandableSectionHeaderContent.
        addSectionItem(lazyColumn, sectionTitleId, sectionType, set.size(), numberOfSelectedItemsIndicator,
            headerTopPaddingIndicator, selectAllClickListener,
            new SetupTalmeLioEntitiesToShareScreenSectionSelectAllToggle(set, itemClickListener, sectionType));
        addSectionItems(lazyColumn, sectionType, set, numberOfSelectedItemsIndicator, headerTopPaddingIndicator,
            itemClickListener);
    }

    /**
     * Adds the section header as a single lazy item. Its content is
     * ExpandableSectionHeaderContent, which gets the section type, title resource, this fragment,
     * selected count, both indicator flags, the select-all listener and the section toggle.
     */
    private final void addSectionItem(LazyListScope $this$addSectionItem, int searchTitleId,
            SetupTalmeLioShareEntitiesSectionType itemType, int numberOfItems,
            boolean numberOfSelectedItemsIndicator, boolean headerTopPaddingIndicator,
            Function0 selectAllClickListener, Function0 sectionToggle) {
        // The header's key is itemType.hashCode(). Lazy list keys must be unique within the list,
        // so each section type needs a hash distinct from the other keys in it.
        LazyListScope.b($this$addSectionItem, itemType.hashCode(), null,
            ComposableLambdaKt.c(-1146725252, true,
            new ExpandableSectionHeaderContent(itemType, searchTitleId, this, numberOfItems,
                numberOfSelectedItemsIndicator, headerTopPaddingIndicator, selectAllClickListener, sectionToggle)),
            2, null);
    }

    /**
     * Adds all rows of one section in a single call sized by items.size(). Keys come from
     * SetupTalmeLioEntitiesToShareScreenIndexedItemKey and content types from
     * SetupTalmeLioEntitiesToShareScreenIndexedContentType, both built over the same items list,
     * so index, key and content type refer to the same entry.
     */
    private final void addSectionItems(LazyListScope $this$addSectionItems,
            SetupTalmeLioShareEntitiesSectionType itemType, Set selectionSet,
            boolean numberOfSelectedItemsIndicator, boolean headerTopPaddingIndicator,
            Function1 itemClickListener) {
        List items = itemType.getItems();
        SetupTalmeLioEntitiesToShareScreenItemKey itemKey = SetupTalmeLioEntitiesToShareScreenItemKey.INSTANCE;
        // Each row's content is SetupTalmeLioEntitiesToShareScreenSectionItemContent. It receives
        // the items, this fragment, the section type, both flags, the selection set and
        // itemClickListener.
        $this$addSectionItems.a(items.size(),
            itemKey != null ? new SetupTalmeLioEntitiesToShareScreenIndexedItemKey(itemKey, items) : null,
            new SetupTalmeLioEntitiesToShareScreenIndexedContentType(items),
            ComposableLambdaKt.c(-1091073711, true,
            new SetupTalmeLioEntitiesToShareScreenSectionItemContent(items, this, itemType,
                numberOfSelectedItemsIndicator, selectionSet, headerTopPaddingIndicator, itemClickListener)));
    }

    /**
     * Registers a back callback on the activity's dispatcher with this fragment as the owner, so
     * system back calls onBackButtonPressed on the view model. The callback is kept in
     * onBackPressedCallback for onDetach.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.f(context, "context");
        super.onAttach(context);
        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        Intrinsics.e(onBackPressedDispatcher, "<get-onBackPressedDispatcher>(...)");
        final class BackPressedHandler extends Lambda implements Function1 {
            public final void invoke(OnBackPressedCallback $this$addCallback) {
                Intrinsics.f($this$addCallback, "$this$addCallback");
                SetupTalmeLioEntitiesToShareScreen.access$getViewModel(SetupTalmeLioEntitiesToShareScreen.this)
                    .onBackButtonPressed();
            }

            @Override
            public Object invoke(Object object) {
                invoke((OnBackPressedCallback) object);
                return Unit.INSTANCE;
            }

            BackPressedHandler() {
                super(1);
            }
        }
        // The callback is created with false as its third argument, and j(true) is called on it
        // afterwards.
        OnBackPressedCallback onBackPressedCallback_2 = OnBackPressedDispatcherKt.b(onBackPressedDispatcher, this,
            false, new BackPressedHandler(), 2, null);
        onBackPressedCallback = onBackPressedCallback_2;
        if (onBackPressedCallback_2 == null) {
            Intrinsics.w("onBackPressedCallback");
            onBackPressedCallback_2 = null;
        }
        onBackPressedCallback_2.j(true);
    }

    /**
     * Inflates the binding without attaching it to container and returns its root.
     * applyWindowInsets must follow inflate because it reads getBinding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.f(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        binding = SetupTalmeLioEntitiesScreenBinding.inflate(inflater, container, false);
        applyWindowInsets();
        ConstraintLayout constraintLayout = getBinding().getRoot();
        Intrinsics.e(constraintLayout, "getRoot(...)");
        return constraintLayout;
    }

    /**
     * Clearing the field releases the reference to the destroyed view hierarchy. Any later
     * getBinding call throws until onCreateView runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Calls h() on the callback from onAttach before the superclass detaches. The field is
     * assigned only in onAttach, so detaching without an earlier attach finds it null.
     */
    @Override
    public void onDetach() {
        OnBackPressedCallback onBackPressedCallback_2 = onBackPressedCallback;
        if (onBackPressedCallback_2 == null) {
            Intrinsics.w("onBackPressedCallback");
            onBackPressedCallback_2 = null;
        }
        onBackPressedCallback_2.h();
        super.onDetach();
    }

    /**
     * View setup waits until the superclass has finished, then initViews builds the toolbar,
     * compose content and result listener in that order.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.f(view, "view");
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Maps a section's size and its selected count to a select-all state. Equal counts give On,
     * even when both are 0. A count of 0, or one larger than the size, gives Off. Anything
     * strictly between gives Indeterminate. For example, with a size of 5, counts 5, 0, 3 and 7
     * give On, Off, Indeterminate and Off.
     */
    private final ToggleableState selectionState(int subListSize, int selectionSetSize) {
        return (selectionSetSize == subListSize) ? ToggleableState.On
            : (((selectionSetSize < 1) || (selectionSetSize >= subListSize)) ?
            ToggleableState.Off : ToggleableState.Indeterminate);
    }

    /**
     * The only way this file reads binding. It throws IllegalStateException with no message when
     * called before onCreateView or after onDestroyView.
     */
    private final SetupTalmeLioEntitiesScreenBinding getBinding() {
        SetupTalmeLioEntitiesScreenBinding setupTalmeLioEntitiesScreenBinding =
            binding;
        if (setupTalmeLioEntitiesScreenBinding != null) {
            return setupTalmeLioEntitiesScreenBinding;
        }
        throw new IllegalStateException();
    }

    private final SetupTeamVaultEntitiesToShareScreenArgs getNavArgs() {
        return (SetupTeamVaultEntitiesToShareScreenArgs) this.navArgs.getValue();
    }

    /**
     * Every view model call in this file, including those from helper lambdas through
     * access$getViewModel, goes through this getter.
     */
    private final SetupTeamVaultEntitiesToShareScreenViewModel getViewModel() {
        return (SetupTeamVaultEntitiesToShareScreenViewModel)
            viewModel.getValue();
    }

    /**
     * Draws one entity row inside a RowScope: a tinted icon on a rounded colored square, a fixed
     * gap, then the title text. defaults bit 2 selects the default icon color. All eight entity
     * helpers here pass 0L with defaults 2, so every row gets R.color.palette_dark_blue_solid.
     */
    private final void itemContent(RowScope $this$itemContent, ImageVector icon, long iconColor,
            String title, Composer composer, int changed, int defaults) {
        // dirty collects one 3-bit slot per parameter: RowScope in 0xe, icon in 0x70, iconColor in
        // 0x380 and title in 0x1c00. Within a slot, the higher value (4, 32, 256, 2048) is set
        // when the composer_2 check returns true and the lower one (2, 16, 128, 1024) when it
        // returns false.
        int dirty = changed;
        Composer composer_2 = composer.i(-1925894636);
        if ((defaults & 0x80000000) != 0) {
            dirty = changed | 6;
        } else if ((changed & 0xe) == 0) {
            dirty = (composer_2.A($this$itemContent) ? 4 : 2) | changed;
        }
        if ((defaults & 1) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x70) == 0) {
            dirty |= composer_2.A(icon) ? 32 : 16;
        }
        // The color is compared with composer_2.f only when defaults bit 2 is clear. With the
        // default requested, the slot gets 128 without looking at the passed value.
        if ((changed & 0x380) == 0) {
            int colorDirty;
            if ((defaults & 2) == 0 && composer_2.f(iconColor)) {
                colorDirty = 256;
            } else {
                colorDirty = 128;
            }
            dirty |= colorDirty;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0x1c00) == 0) {
            dirty |= composer_2.A(title) ? 2048 : 1024;
        }
        // The masked value equals 1170 (2+16+128+1024) only when every slot holds its lower value
        // and bit 0 is clear. Together with composer_2.j(), this sends control to composer_2.J()
        // and the row is not redrawn.
        if ((dirty & 0x16db) == 1170 && composer_2.j()) {
            composer_2.J();
        } else {
            composer_2.C();
            // When bit 1 of changed is set and composer_2.L() is false, the default color is not
            // assigned here. The iconColor slot is still cleared from dirty when defaults asks for
            // the default.
            if ((changed & 1) != 0 && !composer_2.L()) {
                composer_2.J();
                if ((defaults & 2) != 0) {
                    dirty &= ~0x380;
                }
            } else if ((defaults & 2) != 0) {
                // Default icon background color.
                iconColor = ColorResources_androidKt.a(R.color.palette_dark_blue_solid, composer_2, 6);
                dirty &= ~0x380;
            }
            composer_2.s();
            if (ComposerKt.I()) {
                ComposerKt.T(-1925894636, dirty, -1,
                    "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.BasicItemContent (SetupTalmeLioEntitiesToShareScreen.kt:684)");
            }
            // One color filter tints every icon the same way, whatever its drawable's own colors,
            // while iconColor only paints the square behind it.
            ColorFilter colorFilter = ColorFilter.Companion.b(ColorFilter.Companion, Color.Companion.f(), 0, 2, null);
            Modifier.Companion companion = Modifier.Companion;
            // The icon box starts from a Dp.j(25) square. float_ (5) sets both the corner radius
            // of the iconColor background and the inner padding, so changing it changes both.
            Modifier layoutModifier = SizeKt.h(companion, Dp.j(25));
            float float_ = 5;
            // dirty >> 3 & 0xe moves the icon slot (bits 4 to 6) down to bits 1 to 3, the slot of
            // ImageKt.b's first argument. For example, 32 becomes 4 and 16 becomes 2.
            ImageKt.b(icon, null,
                PaddingKt.h(BackgroundKt.c(layoutModifier, iconColor, RoundedCornerShapeKt.c(Dp.j(float_))),
                Dp.j(float_)), null, null, 0.0F, colorFilter, composer_2, dirty >> 3 & 0xe | 0x180030, 56);
            // A Dp.j(10) spacer separates the icon box from the title.
            SpacerKt.a(SizeKt.j(companion, Dp.j(10)), composer_2, 6);
            // The title is drawn at TextUnitKt.g(14) with TextOverflow.Companion.b(). The modifier
            // from RowScope.b with 1.0F is applied to the text inside this row.
            long long_2 = TextUnitKt.g(14);
            int overflow = TextOverflow.Companion.b();
            // dirty >> 9 & 0xe moves the title slot (bits 10 to 12) into the first-argument slot
            // of TextKt.b. For example, 2048 becomes 4 and 1024 becomes 2.
            TextKt.b(title, RowScope.b($this$itemContent, companion, 1.0F, false, 2, null), 0L, long_2, null, null,
                null, 0L, null, null, 0L, overflow, false, 1, 0, null, null, composer_2, dirty >> 9 & 0xe | 0xc00,
                3120, 120820);
            if (ComposerKt.I()) {
                ComposerKt.S();
            }
        }
        ScopeUpdateScope scopeUpdateScope = composer_2.l();
        if (scopeUpdateScope != null) {
            // iconColor_2 captures the color after any default was applied. The restart still
            // passes the original defaults, so with bit 2 set the rerun resolves the default color
            // again.
            long iconColor_2 = iconColor;
            // Reruns itemContent with the same row scope, icon, color, title and defaults. changed
            // | 1 goes through RecomposeScopeImplKt.a before being passed back.
            final class ItemContentRestart extends Lambda implements Function2 {
                ItemContentRestart() {
                    super(2);
                }

                public final void invoke(Composer restartComposer, int restartChanged) {
                    SetupTalmeLioEntitiesToShareScreen.access$itemContent(SetupTalmeLioEntitiesToShareScreen.this,
                        $this$itemContent, icon, iconColor_2, title, restartComposer,
                        RecomposeScopeImplKt.a(changed | 1), defaults);
                }

                @Override
                public Object invoke(Object object, Object object_2) {
                    invoke((Composer) object, ((Number) object_2).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdateScope.a(new ItemContentRestart());
        }
    }

    /**
     * Row for a port forwarding rule. The icon is chosen from the rule's type and the title is its
     * label.
     */
    private final void portForwardingItemContent(RowScope $this$portForwardingItemContent,
            RuleDBModel portForwarding, Composer composer, int i) {
        Composer composer_2 = composer.i(748794013);
        if (ComposerKt.I()) {
            ComposerKt.T(748794013, i, -1,
                "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.PortForwardingItemContent (SetupTalmeLioEntitiesToShareScreen.kt:748)");
        }
        ImageVector.Companion companion = ImageVector.Companion;
        String type = portForwarding.getType();
        int iconId;
        // Each known type is recognised by a hashCode match followed by equals, so a string with a
        // matching hash but different text still falls back. "Local Rule", "Remote Rule" and
        // "Dynamic Rule" get ic_pf_local, ic_pf_remote and ic_pf_dynamic. A null or any other
        // type, such as "Tunnel", gets menu_portforward.
        if (type != null) {
            int hashCode = type.hashCode();
            if (hashCode != -1056972079) {
                if (hashCode != -459872618) {
                    if (hashCode == 686636669 && type.equals("Dynamic Rule")) {
                        iconId = R.drawable.ic_pf_dynamic;
                    } else {
                        iconId = R.drawable.menu_portforward;
                    }
                } else if (type.equals("Remote Rule")) {
                    iconId = R.drawable.ic_pf_remote;
                } else {
                    iconId = R.drawable.menu_portforward;
                }
            } else if (type.equals("Local Rule")) {
                iconId = R.drawable.ic_pf_local;
            } else {
                iconId = R.drawable.menu_portforward;
            }
        } else {
            iconId = R.drawable.menu_portforward;
        }
        ImageVector icon_2 = VectorResources_androidKt.b(companion, iconId, composer_2, 8);
        String label = portForwarding.getLabel();
        Intrinsics.e(label, "getLabel(...)");
        // 0L with defaults 2 makes itemContent use its default color. i & 0xe keeps only the
        // RowScope slot from the caller's flags before the fixed 0x8000 bits are added.
        itemContent($this$portForwardingItemContent, icon_2, 0L, label, composer_2, i & 0xe | 0x8000, 2);
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        ScopeUpdateScope scopeUpdateScope = composer_2.l();
        if (scopeUpdateScope != null) {
            final class PortForwardingItemContentRestart extends Lambda implements Function2 {
                PortForwardingItemContentRestart() {
                    super(2);
                }

                public final void invoke(Composer restartComposer, int restartChanged) {
                    SetupTalmeLioEntitiesToShareScreen.access$portForwardingItemContent(
                        SetupTalmeLioEntitiesToShareScreen.this, $this$portForwardingItemContent, portForwarding,
                        restartComposer, RecomposeScopeImplKt.a(i | 1));
                }

                @Override
                public Object invoke(Object object, Object object_2) {
                    invoke((Composer) object, ((Number) object_2).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdateScope.a(new PortForwardingItemContentRestart());
        }
    }

    /**
     * Row for an SSH key, with the fixed ic_key icon and the key's label as title.
     */
    private final void sshKeyItemContent(RowScope $this$sshKeyItemContent, SshKeyDBModel sshKey,
            Composer composer, int i) {
        Composer composer_2 = composer.i(-665320719);
        if (ComposerKt.I()) {
            ComposerKt.T(-665320719, i, -1,
                "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.SshKeyItemContent (SetupTalmeLioEntitiesToShareScreen.kt:771)");
        }
        ImageVector icon_2 = VectorResources_androidKt.b(ImageVector.Companion, R.drawable.ic_key, composer_2, 56);
        String label = sshKey.getLabel();
        Intrinsics.e(label, "getLabel(...)");
        itemContent($this$sshKeyItemContent, icon_2, 0L, label, composer_2, i & 0xe | 0x8000, 2);
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        ScopeUpdateScope scopeUpdateScope = composer_2.l();
        if (scopeUpdateScope != null) {
            final class SshKeyItemContentRestart extends Lambda implements Function2 {
                SshKeyItemContentRestart() {
                    super(2);
                }

                public final void invoke(Composer restartComposer, int restartChanged) {
                    SetupTalmeLioEntitiesToShareScreen.access$sshKeyItemContent(
                        SetupTalmeLioEntitiesToShareScreen.this, $this$sshKeyItemContent, sshKey, restartComposer,
                        RecomposeScopeImplKt.a(i | 1));
                }

                @Override
                public Object invoke(Object object, Object object_2) {
                    invoke((Composer) object, ((Number) object_2).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdateScope.a(new SshKeyItemContentRestart());
        }
    }

    /**
     * Row for an identity, with the fixed ic_identity icon and a title chosen from the identity's
     * fields.
     */
    private final void identityItemContent(RowScope $this$identityItemContent,
            IdentityDBModel identity, Composer composer, int i) {
        Composer composer_2 = composer.i(351266495);
        if (ComposerKt.I()) {
            ComposerKt.T(351266495, i, -1,
                "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.IdentityItemContent (SetupTalmeLioEntitiesToShareScreen.kt:763)");
        }
        ImageVector icon_2 = VectorResources_androidKt.b(ImageVector.Companion, R.drawable.ic_identity, composer_2,
            56);
        String title = identity.getTitle();
        Intrinsics.c(title);
        // When StringsKt.u(title) is true, the title is dropped and the username is shown instead.
        // Otherwise the title is kept.
        if (StringsKt.u(title)) {
            title = null;
        }
        String shownTitle = title == null ? identity.getUsername() : title;
        Intrinsics.c(shownTitle);
        itemContent($this$identityItemContent, icon_2, 0L, shownTitle, composer_2, i & 0xe | 0x8000, 2);
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        ScopeUpdateScope scopeUpdateScope = composer_2.l();
        if (scopeUpdateScope != null) {
            final class IdentityItemContentRestart extends Lambda implements Function2 {
                IdentityItemContentRestart() {
                    super(2);
                }

                public final void invoke(Composer restartComposer, int restartChanged) {
                    SetupTalmeLioEntitiesToShareScreen.access$identityItemContent(
                        SetupTalmeLioEntitiesToShareScreen.this, $this$identityItemContent, identity,
                        restartComposer, RecomposeScopeImplKt.a(i | 1));
                }

                @Override
                public Object invoke(Object object, Object object_2) {
                    invoke((Composer) object, ((Number) object_2).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdateScope.a(new IdentityItemContentRestart());
        }
    }

    /**
     * Row for a snippet, with the fixed ic_snippets icon.
     */
    private final void snippetItemContent(RowScope $this$snippetItemContent,
            SnippetDBModel snippet, Composer composer, int i) {
        Composer composer_2 = composer.i(302088159);
        if (ComposerKt.I()) {
            ComposerKt.T(302088159, i, -1,
                "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.SnippetItemContent (SetupTalmeLioEntitiesToShareScreen.kt:738)");
        }
        ImageVector icon = VectorResources_androidKt.b(ImageVector.Companion, R.drawable.ic_snippets, composer_2, 56);
        String title = snippet.getTitle();
        Intrinsics.c(title);
        // When StringsKt.u(title) is true, the snippet's expression is shown in place of its
        // title.
        if (StringsKt.u(title)) {
            title = null;
        }
        String shownTitle = title == null ? snippet.getExpression() : title;
        Intrinsics.c(shownTitle);
        itemContent($this$snippetItemContent, icon, 0L, shownTitle, composer_2, i & 0xe | 0x8000, 2);
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        ScopeUpdateScope scopeUpdateScope = composer_2.l();
        if (scopeUpdateScope != null) {
            final class SnippetItemContentRestart extends Lambda implements Function2 {
                SnippetItemContentRestart() {
                    super(2);
                }

                public final void invoke(Composer restartComposer, int restartChanged) {
                    SetupTalmeLioEntitiesToShareScreen.access$snippetItemContent(
                        SetupTalmeLioEntitiesToShareScreen.this, $this$snippetItemContent, snippet, restartComposer,
                        RecomposeScopeImplKt.a(i | 1));
                }

                @Override
                public Object invoke(Object object, Object object_2) {
                    invoke((Composer) object, ((Number) object_2).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdateScope.a(new SnippetItemContentRestart());
        }
    }

    /**
     * Row for a snippet package, with the ic_snippet_package icon and getLabel passed straight
     * through as the title.
     */
    private final void snippetPackageItemContent(RowScope $this$snippetPackageItemContent,
            SnippetPackageDBModel snippetPackage, Composer composer, int i) {
        Composer composer_2 = composer.i(-1488724267);
        if (ComposerKt.I()) {
            ComposerKt.T(-1488724267, i, -1,
                "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.SnippetPackageItemContent (SetupTalmeLioEntitiesToShareScreen.kt:730)");
        }
        itemContent($this$snippetPackageItemContent, VectorResources_androidKt.b(ImageVector.Companion,
            R.drawable.ic_snippet_package, composer_2, 56),
            0L, snippetPackage.getLabel(), composer_2, i & 0xe | 0x8000, 2);
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        ScopeUpdateScope scopeUpdateScope = composer_2.l();
        if (scopeUpdateScope != null) {
            final class SnippetPackageItemContentRestart extends Lambda implements Function2 {
                SnippetPackageItemContentRestart() {
                    super(2);
                }

                public final void invoke(Composer restartComposer, int restartChanged) {
                    SetupTalmeLioEntitiesToShareScreen.access$snippetPackageItemContent(
                        SetupTalmeLioEntitiesToShareScreen.this, $this$snippetPackageItemContent, snippetPackage,
                        restartComposer, RecomposeScopeImplKt.a(i | 1));
                }

                @Override
                public Object invoke(Object object, Object object_2) {
                    invoke((Composer) object, ((Number) object_2).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdateScope.a(new SnippetPackageItemContentRestart());
        }
    }

    /**
     * Row for a group, with the fixed ic_group icon and the group's title.
     */
    private final void groupItemContent(RowScope $this$groupItemContent, GroupDBModel group,
            Composer composer, int i) {
        Composer composer_2 = composer.i(1145200479);
        if (ComposerKt.I()) {
            ComposerKt.T(1145200479, i, -1,
                "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.GroupItemContent (SetupTalmeLioEntitiesToShareScreen.kt:710)");
        }
        ImageVector icon_2 = VectorResources_androidKt.b(ImageVector.Companion, R.drawable.ic_group, composer_2, 56);
        String title = group.getTitle();
        Intrinsics.e(title, "getTitle(...)");
        itemContent($this$groupItemContent, icon_2, 0L, title, composer_2, i & 0xe | 0x8000, 2);
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        ScopeUpdateScope scopeUpdateScope = composer_2.l();
        if (scopeUpdateScope != null) {
            final class GroupItemContentRestart extends Lambda implements Function2 {
                GroupItemContentRestart() {
                    super(2);
                }

                public final void invoke(Composer restartComposer, int restartChanged) {
                    SetupTalmeLioEntitiesToShareScreen.access$groupItemContent(
                        SetupTalmeLioEntitiesToShareScreen.this, $this$groupItemContent, group, restartComposer,
                        RecomposeScopeImplKt.a(i | 1));
                }

                @Override
                public Object invoke(Object object, Object object_2) {
                    invoke((Composer) object, ((Number) object_2).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdateScope.a(new GroupItemContentRestart());
        }
    }

    /**
     * Row for a host. The icon comes from OsIconResolver for the host's OS model type, so hosts
     * with different OS models get different icons.
     */
    private final void hostItemContent(RowScope $this$hostItemContent, HostDBModel host,
            Composer composer, int i) {
        Composer composer_2 = composer.i(-1332396141);
        if (ComposerKt.I()) {
            ComposerKt.T(-1332396141, i, -1,
                "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.HostItemContent (SetupTalmeLioEntitiesToShareScreen.kt:718)");
        }
        ImageVector.Companion companion = ImageVector.Companion;
        OsIconResolver.Companion iconResolver = OsIconResolver.Companion;
        OsModels.OsModelType osModelType = host.getOsModelType();
        Intrinsics.e(osModelType, "getOsModelType(...)");
        ImageVector icon_2 = VectorResources_androidKt.b(companion, iconResolver.getIconId(osModelType), composer_2, 8);
        String label = host.getTitle();
        Intrinsics.c(label);
        // When StringsKt.u(label) is true, the host's address is shown in place of its title.
        if (StringsKt.u(label)) {
            label = null;
        }
        String shownLabel = label == null ? host.getAddress() : label;
        Intrinsics.c(shownLabel);
        itemContent($this$hostItemContent, icon_2, 0L, shownLabel, composer_2, i & 0xe | 0x8000, 2);
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        ScopeUpdateScope scopeUpdateScope = composer_2.l();
        if (scopeUpdateScope != null) {
            final class HostItemContentRestart extends Lambda implements Function2 {
                HostItemContentRestart() {
                    super(2);
                }

                public final void invoke(Composer restartComposer, int restartChanged) {
                    SetupTalmeLioEntitiesToShareScreen.access$hostItemContent(
                        SetupTalmeLioEntitiesToShareScreen.this, $this$hostItemContent, host, restartComposer,
                        RecomposeScopeImplKt.a(i | 1));
                }

                @Override
                public Object invoke(Object object, Object object_2) {
                    invoke((Composer) object, ((Number) object_2).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdateScope.a(new HostItemContentRestart());
        }
    }

    /**
     * Row for a known host entry, with the ic_gradient_host icon and its hostname as title.
     */
    private final void knownHostItemContent(RowScope $this$knownHostItemContent,
            KnownHostsDBModel knownHost, Composer composer, int i) {
        Composer composer_2 = composer.i(127128650);
        if (ComposerKt.I()) {
            ComposerKt.T(127128650, i, -1,
                "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.KnownHostItemContent (SetupTalmeLioEntitiesToShareScreen.kt:779)");
        }
        ImageVector icon_2 = VectorResources_androidKt.b(ImageVector.Companion, R.drawable.ic_gradient_host,
            composer_2, 56);
        String hostname_2 = knownHost.getHostname();
        Intrinsics.e(hostname_2, "getHostname(...)");
        itemContent($this$knownHostItemContent, icon_2, 0L, hostname_2, composer_2, i & 0xe | 0x8000, 2);
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        ScopeUpdateScope scopeUpdateScope = composer_2.l();
        if (scopeUpdateScope != null) {
            final class KnownHostItemContentRestart extends Lambda implements Function2 {
                KnownHostItemContentRestart() {
                    super(2);
                }

                public final void invoke(Composer restartComposer, int restartChanged) {
                    SetupTalmeLioEntitiesToShareScreen.access$knownHostItemContent(
                        SetupTalmeLioEntitiesToShareScreen.this, $this$knownHostItemContent, knownHost,
                        restartComposer, RecomposeScopeImplKt.a(i | 1));
                }

                @Override
                public Object invoke(Object object, Object object_2) {
                    invoke((Composer) object, ((Number) object_2).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdateScope.a(new KnownHostItemContentRestart());
        }
    }

    /**
     * Wraps one row in AnimatedVisibility driven by isExpanded. The row body is
     * SelectableSectionContainerContent, built from the last-row flag, the top padding flag,
     * onClick, contentOfItem, dirty and isSelectionEnabled.
     */
    private final void selectableSectionContainer(int sectionSize, int index, boolean isExpanded,
            boolean isSelectionEnabled, boolean isTopPaddingVisible, Function0 onClick, uo.q_2 contentOfItem,
            Composer composer, int i) {
        // Seven parameters each get a 3-bit slot, from sectionSize in 0xe up to contentOfItem in
        // 0x380000. Each slot is set to its higher value when the composer_2 check returns true
        // and its lower value when it returns false.
        int dirty = i;
        Composer composer_2 = composer.i(2093400719);
        if ((i & 0xe) == 0) {
            dirty = (composer_2.e(sectionSize) ? 4 : 2) | i;
        }
        if ((i & 0x70) == 0) {
            dirty |= composer_2.e(index) ? 32 : 16;
        }
        if ((i & 0x380) == 0) {
            dirty |= composer_2.a(isExpanded) ? 256 : 128;
        }
        if ((i & 0x1c00) == 0) {
            dirty |= composer_2.a(isSelectionEnabled) ? 2048 : 1024;
        }
        if ((0xe000 & i) == 0) {
            dirty |= composer_2.a(isTopPaddingVisible) ? 16384 : 8192;
        }
        if ((0x70000 & i) == 0) {
            dirty |= composer_2.A(onClick) ? 131072 : 65536;
        }
        if ((0x380000 & i) == 0) {
            dirty |= composer_2.A(contentOfItem) ? 1048576 : 524288;
        }
        // 599186 is 2+16+128+1024+8192+65536+524288, every one of the seven slots at its lower
        // value. Together with composer_2.j(), that sends control to composer_2.J() instead of the
        // body.
        if ((0x2db6db & dirty) == 599186 && composer_2.j()) {
            composer_2.J();
        } else {
            if (ComposerKt.I()) {
                ComposerKt.T(2093400719, dirty, -1,
                    "com.server.auditor.ssh.client.fragments.SetupTalmeLioEntitiesToShareScreen.SelectableSectionContainer (SetupTalmeLioEntitiesToShareScreen.kt:622)");
            }
            // Marks the final row of a section. For example, sectionSize 4 and index 3 give true.
            // With sectionSize 0 the target is -1, so no index matches.
            boolean the_last = index == sectionSize - 1;
            // Enter and exit are each built from two transitions joined with b, and all four use
            // AnimationSpecKt.i(450, ...), so showing and hiding share one timing. Changing one
            // side alone makes them differ.
            AnimatedVisibilityKt.b(isExpanded, null,
                EnterExitTransitionKt.t(AnimationSpecKt.i(450, 0, null, 6, null), 0.0F, 2, null)
                    .b(EnterExitTransitionKt.r(AnimationSpecKt.i(450, 0, null, 6, null), null, false, null, 14,
                    null)),
                EnterExitTransitionKt.v(AnimationSpecKt.i(450, 0, null, 6, null), 0.0F, 2, null)
                    .b(EnterExitTransitionKt.A(AnimationSpecKt.i(450, 0, null, 6, null), null, false, null, 14,
                    null)), null,
                ComposableLambdaKt.b(composer_2, 814096231, true,
                new SelectableSectionContainerContent(the_last, isTopPaddingVisible, onClick, contentOfItem, dirty,
                    isSelectionEnabled)), composer_2,
                dirty >> 6 & 0xe | 0x30d80, 18);
            if (ComposerKt.I()) {
                ComposerKt.S();
            }
        }
        ScopeUpdateScope scopeUpdateScope = composer_2.l();
        if (scopeUpdateScope != null) {
            // Reruns the container with all seven original arguments and the caller's flags with
            // bit 0 set, passed through RecomposeScopeImplKt.a.
            final class SelectableSectionContainerRestart extends Lambda implements Function2 {
                SelectableSectionContainerRestart() {
                    super(2);
                }

                public final void invoke(Composer restartComposer, int restartChanged) {
                    SetupTalmeLioEntitiesToShareScreen.access$selectableSectionContainer(
                        SetupTalmeLioEntitiesToShareScreen.this, sectionSize, index, isExpanded, isSelectionEnabled,
                        isTopPaddingVisible, onClick, contentOfItem, restartComposer,
                        RecomposeScopeImplKt.a(i | 1));
                }

                @Override
                public Object invoke(Object object, Object object_2) {
                    invoke((Composer) object, ((Number) object_2).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdateScope.a(new SelectableSectionContainerRestart());
        }
    }

    /**
     * Holds no members. The static Companion field of the fragment is the only instance created in
     * this file.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
