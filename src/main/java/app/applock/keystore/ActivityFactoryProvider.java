/*
 * Zero-argument function that hands out the ViewModel factory of the activity hosting a fragment,
 * so view models requested through it are built the way the activity would build them.
 */
package app.applock.keystore;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityFactoryProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public ActivityFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final ViewModelProvider.Factory invoke() {
        // requireActivity throws IllegalStateException while the fragment is detached, so invoke
        // may only run once the fragment is attached, as it is during lazy view model access.
        ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }
}
