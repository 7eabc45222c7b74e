/*
 * Shows a fixed layout and registers itself with PinScreenViewModel as the view that model
 * updates. The view model is resolved lazily from the host activity's store, extras and factory,
 * so the fragment shares the instance used by the activity and its other fragments.
 */
package app.applock.keystore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.pincode.PinScreenViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class UnderAttackFragment extends Fragment implements UnderAttackView {
    /**
     * Built in the constructor, but the view model is only fetched on the first getValue, which
     * needs the fragment to be attached.
     */
    private final Lazy viewModelDelegate;

    public UnderAttackFragment() {
        super();
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PinScreenViewModel.class), new ActivityViewModelStoreProvider(this), new CreationExtrasProvider(null, this), new ActivityFactoryProvider(this));
    }

    private final PinScreenViewModel getViewModel() {
        return (PinScreenViewModel)this.viewModelDelegate.getValue();
    }

    @Override  // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.termius_is_under_attack_fragment_layout, container, false);
    }

    @Override  // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Registration happens after super.onViewCreated, once the view exists; this is also the
        // first access, which creates or fetches the shared view model.
        this.getViewModel().updateFragmentView(((UnderAttackView)this));
    }
}
