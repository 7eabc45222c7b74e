/*
 * Screen that lists premium features and offers either account creation or an upgrade, choosing
 * between them from the stored premium flag. onCreate inflates the binding first, and every view
 * helper reads it afterwards. It observes the ViewModel's user type to retitle the bar for an
 * expired trial, and its feature list to fill the adapter. Login runs through an activity-result
 * launcher whose result code decides whether the screen closes. A grid helper is attached to the
 * list and re-attached on configuration change.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import app.talmelio.ui.LoaderHelper;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity;
import com.server.auditor.ssh.client.models.UserType;
import com.server.auditor.ssh.client.viewmodels.ProFeaturesListViewModel;

import kotlin.Lazy;
import kotlin.Unit;

import java.util.List;

import app.analytics.AvoEvents;

import app.ui.binding.PremiumFeaturesLayoutBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import navargs.RegistrationFlowArgs;

public final class TermiusPremiumFeaturesListActivity extends TransparentStatusBarActivity {

    /**
     * Assigned in onCreate. Each helper throws an uninitialized-property error if it runs before
     * that.
     */
    private PremiumFeaturesLayoutBinding binding;
    /**
     * Feature key from the launching intent's "request_feature_key" extra. 0 means none, and only
     * a nonzero key is forwarded to login.
     */
    private int requestedFeatureKey;

    /**
     * Resolved on first getViewModel2 call from this activity's ViewModel store, default factory
     * and default creation extras.
     */
    private final Lazy viewModelLazy2;
    private final FeaturesAdapter featuresAdapter = new FeaturesAdapter();
    private final LoaderHelper promoGridDecorator = new LoaderHelper();
    private final TermiusStorage appSettings = TermiusStorage.getInstance();
    /**
     * Registered in the constructor because AndroidX requires result launchers to be registered
     * before the activity reaches the started state.
     */
    private final ActivityResultLauncher loginLauncher;

    public TermiusPremiumFeaturesListActivity() {
        Function0 factoryProducer = new DefaultFactoryGetter(this);
        viewModelLazy2 = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(ProFeaturesListViewModel.class),
                new ViewModelStoreGetter(this),
                factoryProducer,
                new CreationExtrasGetter(null, this));
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback() {
                    public final void handleResult(ActivityResult result) {
                        Intrinsics.checkNotNullParameter(result, "result");
                        // Every login result is routed by its result code into
                        // handleActivityResult.
                        handleActivityResultStatic(TermiusPremiumFeaturesListActivity.this, result.getResultCode());
                    }

                    @Override
                    public void onActivityResult(Object activityResult) {
                        handleResult((ActivityResult) activityResult);
                    }
                });
    }

    /**
     * Codes 1 and 2 just close the screen, and 3 also stores that premium features were skipped
     * before closing. Any other code, such as 0 (canceled) or -1, leaves the screen open.
     */
    private final void handleActivityResult(int resultCode) {
        if (resultCode == 1 || resultCode == 2) {
            finish();
        } else if (resultCode == 3) {
            TermiusStorage.getInstance().setPremiumFeaturesSkipped(true);
            finish();
        }
    }

    /**
     * Opens the end-of-trial screen in premium-features mode, then reports -1 (Activity.RESULT_OK)
     * to the caller and closes this screen.
     */
    private final void onTryPremiumClicked() {
        openEndOfTrialScreen(AvoEvents.PremiumFeature.TRY_PREMIUM_SCREEN);
        setResult(-1);
        finish();
    }

    private final void setCreateAccountSectionVisible(boolean visible) {
        PremiumFeaturesLayoutBinding b = this.binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        View sectionLayout = b.createAccountSectionLayout;
        Intrinsics.checkNotNullExpressionValue(sectionLayout, "createAccountSectionLayout");
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden section takes no layout space.
        sectionLayout.setVisibility(visible ? 0 : 8);
    }

    private final void setUpgradeSectionVisible(boolean visible) {
        PremiumFeaturesLayoutBinding b = this.binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        View sectionLayout = b.upgradeSectionLayout;
        Intrinsics.checkNotNullExpressionValue(sectionLayout, "upgradeSectionLayout");
        sectionLayout.setVisibility(visible ? 0 : 8);
    }

    /**
     * Despite its name, this observes the user type and the feature list, both bound to this
     * activity's lifecycle so updates stop when it is destroyed.
     */
    private final void observeInAppMessages() {
        LiveData userTypeLiveData = getViewModel2().getUserTypeLiveData();
        class UserTypeHandler extends Lambda implements Function1 {
            public final void handleUserType(UserType userType) {
                // Only an expired pro trial changes the title. Every other user type keeps the
                // title set in setupActionBar.
                if (userType instanceof UserType.ProTrial && ((UserType.ProTrial) userType).isExpired()) {
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setTitle(R.string.termius_premium_features_action_bar_title_expired);
                    }
                }
            }

            @Override
            public Object invoke(Object p1) {
                handleUserType((UserType) p1);
                return Unit.INSTANCE;
            }

            UserTypeHandler() {
                super(1);
            }
        }
        UserTypeHandler function = new UserTypeHandler();
        userTypeLiveData.observe(this, new FunctionObserver(function));

        LiveData features = getViewModel2().getFeatures();
        class FeaturesHandler extends Lambda implements Function1 {
            public final void handleFeatures(List list) {
                // Each emitted list replaces the adapter's contents through submitList.
                getFeaturesAdapter(TermiusPremiumFeaturesListActivity.this).submitList(list);
            }

            @Override
            public Object invoke(Object p1) {
                handleFeatures((List) p1);
                return Unit.INSTANCE;
            }

            FeaturesHandler() {
                super(1);
            }
        }
        FeaturesHandler function2 = new FeaturesHandler();
        features.observe(this, new FunctionObserver(function2));
    }

    /**
     * Static accessor so the local handler classes can reach the private adapter.
     */
    public static final FeaturesAdapter getFeaturesAdapter(TermiusPremiumFeaturesListActivity activity) {
        return activity.featuresAdapter;
    }

    /**
     * Static entry point used by the result callback to reach the private handler.
     */
    public static final void handleActivityResultStatic(TermiusPremiumFeaturesListActivity activity, int resultCode) {
        activity.handleActivityResult(resultCode);
    }

    private final ProFeaturesListViewModel getViewModel2() {
        return (ProFeaturesListViewModel) this.viewModelLazy2.getValue();
    }

    /**
     * Makes the binding's toolbar the action bar, enables the up arrow and sets the default title.
     */
    private final void setupActionBar() {
        PremiumFeaturesLayoutBinding b = this.binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        setSupportActionBar(b.appToolbarLayout.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.termius_premium_features_action_bar_title_1);
        }
    }

    /**
     * Create-account starts the login flow for a result, and upgrade-now goes to the trial path.
     * Both listeners need the binding to be set.
     */
    private final void setupClickListeners() {
        PremiumFeaturesLayoutBinding b = this.binding;
        PremiumFeaturesLayoutBinding checkedBinding = null;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        final TermiusPremiumFeaturesListActivity activity = this;
        b.createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onCreateAccountClicked(activity, view);
            }
        });
        PremiumFeaturesLayoutBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            checkedBinding = currentBinding;
        }
        checkedBinding.upgradeNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onTryPremiumButtonClicked(activity, view);
            }
        });
    }

    private static final void onCreateAccountClicked(TermiusPremiumFeaturesListActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.launchLogin();
    }

    private static final void onTryPremiumButtonClicked(TermiusPremiumFeaturesListActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onTryPremiumClicked();
    }

    /**
     * Attaches the adapter first, then hooks the grid helper to the same RecyclerView with the
     * promo column width read from resources.
     */
    private final void setupFeaturesList() {
        PremiumFeaturesLayoutBinding b = this.binding;
        PremiumFeaturesLayoutBinding checkedBinding = null;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        b.featuresRecyclerView.setAdapter(this.featuresAdapter);

        LoaderHelper loaderHelper = this.promoGridDecorator;
        PremiumFeaturesLayoutBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            checkedBinding = currentBinding;
        }
        loaderHelper.attach(this, checkedBinding.featuresRecyclerView, getResources().getDimensionPixelSize(R.dimen.termius_premium_features_promo_column_width));
    }

    /**
     * Runs after the binding is set. setupActionBar comes before the observers so an expired-trial
     * title can replace the default one.
     */
    private final void initViews() {
        // Premium users see only the upgrade section and others see only the create-account
        // section, so exactly one is visible.
        boolean isPremium = this.appSettings.hasPremium();
        setCreateAccountSectionVisible(!isPremium);
        setUpgradeSectionVisible(isPremium);
        setupActionBar();
        observeInAppMessages();
        setupClickListeners();
        setupFeaturesList();
    }

    private final void openEndOfTrialScreen(AvoEvents.PremiumFeature feature) {
        EndOfTrialActivity.Companion.start(this, EndOfTrialActivity.LaunchMode.PremiumFeatures.INSTANCE, feature);
    }

    /**
     * Opens the login screen in the registration flow, with extras built from
     * RegistrationFlowArgs, and awaits its result through loginLauncher.
     */
    private final void launchLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setAction("registrationFlowAction");
        RegistrationFlowArgs.Builder builder = new RegistrationFlowArgs.Builder(109, true, true);
        int key = this.requestedFeatureKey;
        // A key of 0 is left out, so the args keep their own default.
        if (key != 0) {
            builder.setFeatureKey(key);
        }
        Bundle bundle = builder.build().toBundle();
        Intrinsics.checkNotNullExpressionValue(bundle, "toBundle(...)");
        intent.putExtras(bundle);
        this.loginLauncher.launch(intent);
    }

    /**
     * Detaches the grid helper and attaches it again so the column width is re-read from resources
     * for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        this.promoGridDecorator.detach();
        LoaderHelper loaderHelper = this.promoGridDecorator;
        PremiumFeaturesLayoutBinding b = this.binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        loaderHelper.attach(this, b.featuresRecyclerView, getResources().getDimensionPixelSize(R.dimen.termius_premium_features_promo_column_width));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PremiumFeaturesLayoutBinding b = PremiumFeaturesLayoutBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(b, "inflate(...)");
        // The binding is stored before setContentView and initViews, since both go through it.
        this.binding = b;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        setContentView(b.getRoot());
        // Read here but used only later, when login is launched.
        this.requestedFeatureKey = getIntent().getIntExtra("request_feature_key", 0);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Detaches the grid helper before the base class tears the activity down.
        this.promoGridDecorator.detach();
        super.onDestroy();
    }

    /**
     * The toolbar up arrow behaves exactly like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Same as launchWithFeature with key 0, meaning no particular feature.
         */
        public final void launch(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            launchWithFeature(context, 0);
        }

        public final void launchWithFeature(Context context, int featureKey) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, TermiusPremiumFeaturesListActivity.class);
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the task is
            // reused and the activities above it are cleared.
            intent.setFlags(67108864);
            intent.putExtra("request_feature_key", featureKey);
            context.startActivity(intent);
        }
    }

    static {
        Companion = new Companion(null);
        DEFAULT_SPAN = 8;
    }

    public static final Companion Companion;

    public static final int DEFAULT_SPAN;
}
