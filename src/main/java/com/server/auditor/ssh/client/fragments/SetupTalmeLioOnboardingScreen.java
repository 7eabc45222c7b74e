/*
 * Hosts the team vault onboarding screen as a fragment whose UI is a Compose tree inside an
 * inflated view binding. Navigation arguments feed a view-model factory, and the view model drives
 * the screen through a UI state flow and navigation events, while button clicks and back presses
 * go back to it. Those events open the login activity, whose result reports authentication success
 * or failure, move to the credentials or invite screens, or finish the activity. The binding lives
 * from onCreateView to onDestroyView, and the back-press callback from onAttach to onDetach.
 */
package com.server.auditor.ssh.client.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResult;
import androidx.compose.material3.y_2;
import androidx.compose.ui.e_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.s0_2;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.fragment.b_2;

import b0.Applier;
import b0.ComposeHelpers;
import b0.ComposeLocals;
import b0.Composer;
import b0.ComposerDebug;
import b0.CompositionLocalMap;
import b0.ScopeUpdateScope;
import b0.UpdateChangedFlags;
import b0.Updater;

import app.talmelio.ui.SetupTalmeLioOnboardingScreenArgs;
import app.talmelio.ui.TransparentButtonComposables;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity;
import com.server.auditor.ssh.client.models.TypedEntityIdentifier;
import com.server.auditor.ssh.client.presenters.SetupTalmeLioOnboardingViewModel;

import d.ActivityResultLauncher;

import e1.LayoutKt;
import e1.MeasurePolicy;

import i0.ComposableLambdaKt;

import io.Lazy;
import io.LazyKt;
import io.LazyThreadSafetyMode;
import io.Unit;

import j1.ResourceDimens;
import j1.ResourceImages;
import j1.ResourceStrings;

import java.util.List;

import jo.ArraysKt;

import ui.theme.button.ComposeButton;
import ui.theme.button.ThemeTextStyles;

import app.ui.ComposeExtensionsKt;

import m0.Alignment;

import m1.TextStyle;

import p.ImageKt;

import app.ui.binding.SetupTalmeLioOnboardingBinding;

import qi.SetupTalmeLioOnboardingViewModelFactory;

import r1.FontWeight;

import s.Arrangement;
import s.ColumnKt;
import s.ColumnScope;
import s.ColumnScopeInstance;
import s.SpacerKt;

import uo.Function0;
import uo.Function1;
import uo.Function2;
import uo.Function3;

import vo.DefaultConstructorMarker;
import vo.FunctionBase;
import vo.Intrinsics;
import vo.Reflection;

import wf.LoginArgs;

import wg.WindowInsetsListener;

import x1.TextAlign;

import y1.DpKt;
import y1.TextUnitKt;

import z9.ScaffoldKt;

public final class SetupTalmeLioOnboardingScreen extends Fragment {

    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window,
     * so any code that reads views must run inside it.
     */
    private SetupTalmeLioOnboardingBinding binding;
    /**
     * Created on first access through the factory, store and extras providers built in the
     * constructor, not when the fragment is constructed.
     */
    private final Lazy viewModel;
    /**
     * Assigned in onAttach and read again in onDetach, so those two calls must pair up.
     */
    private OnBackPressedCallback onBackPressedCallback;
    /**
     * Parses the navigation arguments from the fragment's Bundle on first access; if no arguments
     * are set by then, ArgumentsProvider throws.
     */
    private final NavArgsLazy navArgsDelegate;

    public SetupTalmeLioOnboardingScreen() {
        // Neither lazy touches arguments or the view model here; both resolve later, which is why
        // they can be built before the fragment is attached.
        NavArgsLazy navArgsLazy = new NavArgsLazy(Reflection.getOrCreateKotlinClass(SetupTalmeLioOnboardingScreenArgs.class), new SetupTalmeLioOnboardingScreen$ArgumentsProvider(this));
        this.navArgsDelegate = navArgsLazy;
        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider();
        SetupTalmeLioOnboardingScreen$FragmentProvider fragmentProvider = new SetupTalmeLioOnboardingScreen$FragmentProvider(this);
        // LazyThreadSafetyMode.NONE adds no locking; this single owner lazy is shared by the store
        // provider and the extras provider, so both resolve to the same owner.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SetupTalmeLioOnboardingScreen$ViewModelStoreOwnerProvider(fragmentProvider));
        // The factory reads navigation arguments only when the view model is first created, so the
        // first getViewModel call needs the fragment's arguments to be present.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SetupTalmeLioOnboardingViewModel.class), new SetupTalmeLioOnboardingScreen$ViewModelStoreProvider(ownerLazy), new SetupTalmeLioOnboardingScreen$CreationExtrasProvider(null, ownerLazy), factoryProvider);
    }

    private final SetupTalmeLioOnboardingScreenArgs readNavArgs() {
        return (SetupTalmeLioOnboardingScreenArgs) navArgsDelegate.getValue();
    }

    /**
     * Throws IllegalStateException instead of returning null when called outside the binding's
     * lifetime.
     */
    private SetupTalmeLioOnboardingBinding getBinding() {
        SetupTalmeLioOnboardingBinding setupTalmeLioOnboardingBinding = binding;
        if (setupTalmeLioOnboardingBinding == null) {
            throw new IllegalStateException();
        }
        return setupTalmeLioOnboardingBinding;
    }

    /**
     * The first call creates the view model, which reads navigation arguments through
     * ViewModelFactoryProvider.
     */
    private SetupTalmeLioOnboardingViewModel getViewModel() {
        return (SetupTalmeLioOnboardingViewModel) this.viewModel.getValue();
    }

    /**
     * requireActivity throws if the fragment is not attached; the result code is set before finish
     * so the activity's caller receives it.
     */
    private void finishWithResult(int resultCode) {
        Activity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        activity.setResult(resultCode);
        activity.finish();
    }

    /**
     * Builds an explicit LoginActivity intent with the registrationFlowAction action and the login
     * arguments as extras. It starts the activity through the given launcher, so the result comes
     * back through AuthResultHandler to handleAuthResult.
     */
    private void launchLoginActivity(ActivityResultLauncher loginActivityResultLauncher) {
        LoginArgs.Builder navArguments = new LoginArgs.Builder(126, true, true);
        Intent intent = new Intent(requireActivity(), LoginActivity.class);
        intent.setAction("registrationFlowAction");
        Bundle bundle = navArguments.build().toBundle();
        Intrinsics.checkNotNullExpressionValue(bundle, "toBundle(...)");
        intent.putExtras(bundle);
        loginActivityResultLauncher.launch(intent);
    }

    private void navigateToCredentialsMode(List<? extends TypedEntityIdentifier> list, String analyticsFunnelId) {
        // The list is copied into a typed array because the directions take an array of
        // identifiers; an empty list yields an empty array.
        Object[] typedIds = list.toArray(new TypedEntityIdentifier[0]);
        SetupTalmeLioOnboardingScreenDirections.ActionToCredentialsModeScreen directions = SetupTalmeLioOnboardingScreenDirections.actionToCredentialsModeScreen(0, (TypedEntityIdentifier[]) typedIds, analyticsFunnelId);
        Intrinsics.checkNotNullExpressionValue(directions, "actionSetupTalmeLioOnbo\u2026redentialsModeScreen(...)");
        b_2.a(this).U(directions);
    }

    /**
     * Passes an empty identifier array, so only the skip flag and the funnel id are sent to the
     * invite screen from here.
     */
    private void navigateToInviteColleagues(boolean isInvitationToCredentialsSkipped, String analyticsFunnelId) {
        SetupTalmeLioOnboardingScreenDirections.ActionToInviteColleaguesScreen directions = SetupTalmeLioOnboardingScreenDirections.actionToInviteColleaguesScreen(new TypedEntityIdentifier[0], isInvitationToCredentialsSkipped, analyticsFunnelId);
        Intrinsics.checkNotNullExpressionValue(directions, "actionSetupTalmeLioOnbo\u2026viteColleaguesScreen(...)");
        b_2.a(this).U(directions);
    }

    private void handleAuthResult(ActivityResult activityResult) {
        // Called with the login activity's result; any code outside the three listed, for example
        // 0, goes to onAuthenticationFailed.
        int resultCode = activityResult.getResultCode();
        // Any of these result codes counts as a successful authentication.
        if (resultCode == 1 || resultCode == 2 || resultCode == 3) {
            getViewModel().onAuthenticationSuccess();
        } else {
            getViewModel().onAuthenticationFailed();
        }
    }

    /**
     * Reads the binding, so it runs from onViewCreated, after onCreateView has inflated the view.
     */
    private void initView() {
        getBinding().composeView.setContent(ComposableLambdaKt.composableLambdaInstance(919205907, true, new ScreenHost()));
    }

    /**
     * Lays out a vertically scrolling column with the title and a description chosen by
     * hasEntitiesToShare. Next comes a promo image between two weighted spacers, then the start
     * button and the do-it-later button, both disabled while loading. Change information for the
     * three inputs is merged into dirty, so the whole body can be skipped when nothing changed.
     * The restart scope reruns this method through ScreenContentLambda.
     */
    private void screenContent(SetupTalmeLioOnboardingViewModel.UiState uiState, Function0 onStartSetupClick, Function0 onDoItLaterClick, Composer composer, int $changed) {
        int dirty;
        Composer composer2 = composer.startRestartGroup(751962563);
        // When $changed carries no bits for uiState, the composer compares it with the last value
        // and the result is merged into dirty; the two click handlers get the same check below
        // through changedInstance.
        if ((14 & $changed) == 0) {
            dirty = (composer2.changed(uiState) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if ((112 & $changed) == 0) {
            dirty |= composer2.changedInstance(onStartSetupClick) ? 32 : 16;
        }
        if ((896 & $changed) == 0) {
            dirty |= composer2.changedInstance(onDoItLaterClick) ? 256 : 128;
        }
        // Skip recomposition when none of the inputs changed.
        if ((dirty & 731) != 146 || !composer2.getSkipping()) {
            if (ComposerDebug.isTraceInProgress()) {
                ComposerDebug.traceEventStart(751962563, dirty, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioOnboardingScreen.ScreenContent (SetupTalmeLioOnboardingScreen.kt:230)");
            }
            androidx.compose.foundation.s_2 scrollStateRes = androidx.compose.foundation.r_2.a(0, composer2, 0, 1);
            // This one margin value is passed to the title, description, image and both buttons,
            // so all of them use the same edge inset.
            float edgeMarginRes = ResourceDimens.dimensionResource(R.dimen.default_screen_edge_margin, composer2, 6);
            e_2 columnModifier = androidx.compose.foundation.r_2.d(androidx.compose.foundation.c_2.d(androidx.compose.foundation.layout.e_2.d(e_2.a_5, 0.0f, 1, null), ComposeExtensionsKt.attrColor(R.attr.termius_background_foreground, composer2, 6), null, 2, null), scrollStateRes, false, null, false, 14, null);
            composer2.startReplaceableGroup(-483455358);
            Arrangement.Vertical vertical = Arrangement.INSTANCE.getTop();
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(vertical, alignment.getStart(), composer2, 0);
            composer2.startReplaceableGroup(-1323940314);
            int compositeKeyHash = ComposeHelpers.currentCompositeKeyHash(composer2, 0);
            CompositionLocalMap localMap = composer2.getCurrentCompositionLocalMap();
            androidx.compose.ui.node.c_2.a_2 nodeCompanion = androidx.compose.ui.node.c_2.g_4;
            Function0 nodeFactory = nodeCompanion.a();
            Function3 materializer = LayoutKt.materializerOf(columnModifier);
            if (!(composer2.getApplier() instanceof Applier)) {
                ComposeHelpers.invalidApplier();
            }
            composer2.startReusableNode();
            // A node is created only on first insertion; later compositions reuse the existing
            // node.
            if (composer2.getInserting()) {
                composer2.createNode(nodeFactory);
            } else {
                composer2.useNode();
            }
            Composer updater = Updater.of(composer2);
            Updater.set(updater, measurePolicy, nodeCompanion.e());
            Updater.set(updater, localMap, nodeCompanion.g());
            Function2 setKeyHash = nodeCompanion.b();
            // The composite key hash is written to the node only when inserting or when it differs
            // from the remembered value, so an unchanged hash causes no update.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                updater.updateRememberedValue(Integer.valueOf(compositeKeyHash));
                updater.apply(Integer.valueOf(compositeKeyHash), setKeyHash);
            }
            materializer.invoke(ComposeLocals.box(ComposeLocals.of(composer2)), composer2, 0);
            composer2.startReplaceableGroup(2058660585);
            ColumnScope columnScope = ColumnScopeInstance.INSTANCE;
            // A fixed 56 dp gap sits above the title; the fixed gaps further down are 20, 10 and
            // 44 dp, and the two weighted spacers take the height that is left.
            SpacerKt.Spacer(androidx.compose.foundation.layout.e_2.g(e_2.a_5, DpKt.dp(56)), composer2, 6);
            String title = ResourceStrings.stringResource(R.string.set_up_your_team_vault, composer2, 6);
            // The title's 24 sp size, 36 sp line height and semi-bold weight are passed with
            // center alignment alongside the theme-derived text style.
            long legacyTitleSize = TextUnitKt.sp(24);
            long titleLineHeight = TextUnitKt.sp(36);
            FontWeight semiBoldFontWeight = FontWeight.Companion.getSemiBold();
            ThemeTextStyles themeTextStyles = ThemeTextStyles.INSTANCE;
            androidx.compose.material3.p_2 materialTheme = androidx.compose.material3.p_2.a;
            int materialThemeStable = androidx.compose.material3.p_2.b;
            TextStyle title2Bold = themeTextStyles.textStyleOf(materialTheme.c(composer2, materialThemeStable));
            TextAlign.Companion aligmentCenter = TextAlign.Companion;
            y_2.b(title, androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.e_2.f(e_2.a_5, 0.0f, 1, null), edgeMarginRes, 0.0f, 2, null), 0L, legacyTitleSize, null, semiBoldFontWeight, null, 0L, null, TextAlign.box(aligmentCenter.getCenter()), titleLineHeight, 0, false, 0, 0, null, title2Bold, composer2, 199680, 6, 63956);
            SpacerKt.Spacer(androidx.compose.foundation.layout.e_2.g(e_2.a_5, DpKt.dp(20)), composer2, 6);
            String description;
            // Each description branch has its own replaceable group, so switching between the two
            // strings keeps the composition slots aligned.
            if (uiState.hasEntitiesToShare()) {
                composer2.startReplaceableGroup(1786923398);
                description = ResourceStrings.stringResource(R.string.setup_team_vault_onboarding_with_entities_to_share_description, composer2, 6);
                composer2.endReplaceableGroup();
            } else {
                composer2.startReplaceableGroup(1786923536);
                description = ResourceStrings.stringResource(R.string.setup_team_vault_onboarding_description, composer2, 6);
                composer2.endReplaceableGroup();
            }
            // The 21 sp value goes into the same argument slot that the title call uses for its 36
            // sp line height, not the slot that holds the title's 24 sp size.
            long legacyDescriptionSize = TextUnitKt.sp(21);
            TextStyle description1 = themeTextStyles.textStyleOf(materialTheme.c(composer2, materialThemeStable));
            y_2.b(description, androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.e_2.f(e_2.a_5, 0.0f, 1, null), edgeMarginRes, 0.0f, 2, null), 0L, 0L, null, null, null, 0L, null, TextAlign.box(aligmentCenter.getCenter()), legacyDescriptionSize, 0, false, 0, 0, null, description1, composer2, 0, 6, 63996);
            // Two spacers with equal weight 1.0 surround the image and split the leftover height
            // equally between above and below it.
            SpacerKt.Spacer(ColumnScope.weightDefault(columnScope, e_2.a_5, 1.0f, false, 2, null), composer2, 0);
            ImageKt.Image(ResourceImages.painterResource(R.drawable.business_vaults_promo_pic, composer2, 6), null, androidx.compose.foundation.layout.b_2.j(columnScope.align(androidx.compose.foundation.layout.e_2.f(e_2.a_5, 0.0f, 1, null), alignment.getCenterHorizontally()), edgeMarginRes, 0.0f, 2, null), null, null, 0.0f, null, composer2, 56, 120);
            SpacerKt.Spacer(ColumnScope.weightDefault(columnScope, e_2.a_5, 1.0f, false, 2, null), composer2, 0);
            // Both buttons receive enabled set to false while uiState reports loading.
            boolean isButtonEnabled = !uiState.isLoading();
            // The start handler's change bits, merged into dirty under mask 112, are shifted right
            // by 3 into the 14 slot that this call reads for its first argument, so its known
            // change state travels with it.
            ComposeButton.AccentTermiusButton(onStartSetupClick, androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.e_2.f(e_2.a_5, 0.0f, 1, null), edgeMarginRes, 0.0f, 2, null), isButtonEnabled, ComposableLambdaKt.composableLambda(composer2, 1622330784, true, new SetupTalmeLioOnboardingScreen$StartButtonContent(uiState)), composer2, ((dirty >> 3) & 14) | 3072, 0);
            SpacerKt.Spacer(androidx.compose.foundation.layout.e_2.g(e_2.a_5, DpKt.dp(10)), composer2, 6);
            boolean isButtonEnabled2 = !uiState.isLoading();
            // The do-it-later handler's bits sit under mask 896, so the shift is 6 to reach the
            // same first-argument slot.
            ComposeButton.SecondaryTermiusButton(onDoItLaterClick, androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.e_2.f(e_2.a_5, 0.0f, 1, null), edgeMarginRes, 0.0f, 2, null), isButtonEnabled2, TransparentButtonComposables.INSTANCE.doItLaterContent(), composer2, ((dirty >> 6) & 14) | 3072, 0);
            SpacerKt.Spacer(androidx.compose.foundation.layout.e_2.g(e_2.a_5, DpKt.dp(44)), composer2, 6);
            // These ends close the groups and the node in reverse order of opening; dropping or
            // reordering one of them breaks the composer's group nesting.
            composer2.endReplaceableGroup();
            composer2.endNode();
            composer2.endReplaceableGroup();
            composer2.endReplaceableGroup();
            if (ComposerDebug.isTraceInProgress()) {
                ComposerDebug.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        // When the composer returns a restart scope, it receives ScreenContentLambda so that a
        // later invalidation reruns this method with the same inputs; a null scope registers
        // nothing.
        ScopeUpdateScope scopeUpdateScope = composer2.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateScope(new ScreenContentLambda(uiState, onStartSetupClick, onDoItLaterClick, $changed));
        }
    }

    /**
     * getBinding must already hold the inflated binding, which is why onCreateView calls this
     * right after inflating.
     */
    private void setupWindowInsets() {
        WindowInsetsListener listener = new WindowInsetsListener(androidx.core.view.k1_2.m_2.f(), androidx.core.view.k1_2.m_2.a());
        ViewCompat.G0(getBinding().getRoot(), listener);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // requireActivity throws unless the fragment is attached, which super.onAttach has just
        // ensured; the callback is built from the activity's dispatcher with this fragment and
        // BackPressCallback.
        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        Intrinsics.checkNotNullExpressionValue(onBackPressedDispatcher, "<get-onBackPressedDispatcher>(...)");
        this.onBackPressedCallback = androidx.activity.q_2.b(onBackPressedDispatcher, this, false, new BackPressCallback(), 2, null);
        OnBackPressedCallback onBackPressedCallback = this.onBackPressedCallback;
        if (onBackPressedCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onBackPressedCallback");
            onBackPressedCallback = null;
        }
        // The callback is created with false and enabled only here, so back presses reach
        // BackPressCallback from attachment onward.
        onBackPressedCallback.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container, because the returned root is added to the
        // container by the fragment machinery; the window insets are set before the root is
        // returned.
        this.binding = SetupTalmeLioOnboardingBinding.inflate(inflater, container, false);
        setupWindowInsets();
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view hierarchy; any getBinding call then throws until the next
        // onCreateView.
        this.binding = null;
    }

    @Override
    public void onDetach() {
        OnBackPressedCallback onBackPressedCallback = this.onBackPressedCallback;
        if (onBackPressedCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onBackPressedCallback");
            onBackPressedCallback = null;
        }
        // Works on the callback created in onAttach before super.onDetach runs.
        onBackPressedCallback.h();
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Root composable set on the compose view: it wraps InitViewContent in a Scaffold and skips
     * entirely when the change flags show nothing changed and the composer is skipping.
     */
    public final class ScreenHost extends FunctionBase implements Function2 {
        ScreenHost() {
            super(2);
        }

        public final void renderInitView(Composer composer, int changed) {
            if ((changed & 11) != 2 || !composer.getSkipping()) {
                if (ComposerDebug.isTraceInProgress()) {
                    ComposerDebug.traceEventStart(919205907, changed, -1, "com.server.auditor.ssh.client.fragments.SetupTalmeLioOnboardingScreen.initView.<anonymous> (SetupTalmeLioOnboardingScreen.kt:121)");
                }
                ScaffoldKt.Scaffold(null, false, false, false, false, true, ComposableLambdaKt.composableLambda(composer, -1057906718, true, new SetupTalmeLioOnboardingScreen$InitViewContent(SetupTalmeLioOnboardingScreen.this)), composer, 1769472, 31);
                if (ComposerDebug.isTraceInProgress()) {
                    ComposerDebug.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
        }

        @Override
        public Object invoke(Object composerArg, Object changedArg) {
            renderInitView((Composer) composerArg, ((Number) changedArg).intValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Restart lambda for screenContent that keeps the last inputs and the original $changed, so a
     * rerun repeats the same call. The incoming changedFlags are ignored; changed | 1 sets the low
     * bit before UpdateChangedFlags adjusts the flags.
     */
    public final class ScreenContentLambda extends FunctionBase implements Function2 {
        private final SetupTalmeLioOnboardingViewModel.UiState uiState;
        private final Function0 onStartSetup;
        private final Function0 onDoItLater;
        private final int changed;

        ScreenContentLambda(SetupTalmeLioOnboardingViewModel.UiState uiState, Function0 onStartSetup, Function0 onDoItLater, int changed) {
            super(2);
            this.uiState = uiState;
            this.onStartSetup = onStartSetup;
            this.onDoItLater = onDoItLater;
            this.changed = changed;
        }

        public final void renderContent(Composer composer, int changedFlags) {
            renderScreenContent(SetupTalmeLioOnboardingScreen.this, uiState, onStartSetup, onDoItLater, composer, UpdateChangedFlags.updateChangedFlags(changed | 1));
        }

        @Override
        public Object invoke(Object composerArg, Object changedArg) {
            renderContent((Composer) composerArg, ((Number) changedArg).intValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Builds the view-model factory from the navigation arguments: the identifier array becomes a
     * list, and the funnel id passes through unchanged. It runs when the view model is first
     * created, so the arguments are read then and not at construction.
     */
    public final class ViewModelFactoryProvider extends FunctionBase implements Function0 {
        ViewModelFactoryProvider() {
            super(0);
        }

        @Override
        public final s0_2.b_2 invoke() {
            TypedEntityIdentifier[] typedEntityToShareIdentifiers = SetupTalmeLioOnboardingScreen.navArgsOf(SetupTalmeLioOnboardingScreen.this).getTypedEntityToShareIdentifiers();
            // Throws if either argument is null, so the navigation arguments must provide both the
            // identifier array and the funnel id.
            Intrinsics.checkNotNullExpressionValue(typedEntityToShareIdentifiers, "getTypedEntityToShareIdentifiers(...)");
            List typedEntityIdentifiers = ArraysKt.toList(typedEntityToShareIdentifiers);
            String analyticsFunnelId = SetupTalmeLioOnboardingScreen.navArgsOf(SetupTalmeLioOnboardingScreen.this).getAnalyticsFunnelId();
            Intrinsics.checkNotNullExpressionValue(analyticsFunnelId, "getAnalyticsFunnelId(...)");
            return new SetupTalmeLioOnboardingViewModelFactory(typedEntityIdentifiers, analyticsFunnelId);
        }
    }

    /**
     * Forwards every back press to the view model's onBackButtonPressed; nothing here pops the
     * back stack or finishes the activity.
     */
    public final class BackPressCallback extends FunctionBase implements Function1 {
        BackPressCallback() {
            super(1);
        }

        public final void onBackPressed(OnBackPressedCallback addCallback) {
            Intrinsics.checkNotNullParameter(addCallback, "$this$addCallback");
            viewModelOf(SetupTalmeLioOnboardingScreen.this).onBackButtonPressed();
        }

        @Override
        public Object invoke(Object callback) {
            onBackPressed((OnBackPressedCallback) callback);
            return Unit.INSTANCE;
        }
    }

    /**
     * Holds no members; the constructor that takes a DefaultConstructorMarker only delegates to
     * the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Static bridges for the helper classes of this screen, which are separate top-level classes
     * and cannot call the private methods; each forwards to its private counterpart with the same
     * arguments.
     */
    public static final void finishScreenWithResult(SetupTalmeLioOnboardingScreen setupTalmeLioOnboardingScreen, int resultCode) {
        setupTalmeLioOnboardingScreen.finishWithResult(resultCode);
    }

    public static final SetupTalmeLioOnboardingViewModel viewModelOf(SetupTalmeLioOnboardingScreen setupTalmeLioOnboardingScreen) {
        return setupTalmeLioOnboardingScreen.getViewModel();
    }

    public static final void handleAuthResultFor(SetupTalmeLioOnboardingScreen setupTalmeLioOnboardingScreen, ActivityResult activityResult) {
        setupTalmeLioOnboardingScreen.handleAuthResult(activityResult);
    }

    public static final void launchLoginFor(SetupTalmeLioOnboardingScreen setupTalmeLioOnboardingScreen, ActivityResultLauncher loginActivityResultLauncher) {
        setupTalmeLioOnboardingScreen.launchLoginActivity(loginActivityResultLauncher);
    }

    public static final void navigateToCredentialsFor(SetupTalmeLioOnboardingScreen setupTalmeLioOnboardingScreen, List typedEntityToShareIdentifiers, String analyticsFunnelId) {
        setupTalmeLioOnboardingScreen.navigateToCredentialsMode(typedEntityToShareIdentifiers, analyticsFunnelId);
    }

    public static final void navigateToInviteFor(SetupTalmeLioOnboardingScreen setupTalmeLioOnboardingScreen, boolean isInvitationToCredentialsSkipped, String analyticsFunnelId) {
        setupTalmeLioOnboardingScreen.navigateToInviteColleagues(isInvitationToCredentialsSkipped, analyticsFunnelId);
    }

    /**
     * The first call through here triggers NavArgsLazy parsing of the fragment's arguments.
     */
    public static final SetupTalmeLioOnboardingScreenArgs navArgsOf(SetupTalmeLioOnboardingScreen setupTalmeLioOnboardingScreen) {
        return setupTalmeLioOnboardingScreen.readNavArgs();
    }

    public static final void renderScreenContent(SetupTalmeLioOnboardingScreen setupTalmeLioOnboardingScreen, SetupTalmeLioOnboardingViewModel.UiState uiState, Function0 onStartSetup, Function0 onDoItLater, Composer composer, int changed) {
        setupTalmeLioOnboardingScreen.screenContent(uiState, onStartSetup, onDoItLater, composer, changed);
    }
}
