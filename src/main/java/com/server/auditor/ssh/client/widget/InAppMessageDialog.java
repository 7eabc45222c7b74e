/*
 * Shows a bottom sheet thanking the user for feedback. It reports closes to a caller-supplied
 * listener and dismisses itself when its message drops out of the survey list. The view model
 * comes lazily from the hosting activity's store and default factory, so the sheet shares it with
 * the activity instead of owning it. The view binding exists only between onCreateView and
 * onDestroyView. onViewCreated either dismisses at once or wires both buttons and starts observing
 * survey messages for the view's lifetime.
 */
package com.server.auditor.ssh.client.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.navigation.InAppMessageModel;
import com.server.auditor.ssh.client.viewmodels.InAppMessageRouterViewModel;

import app.ui.binding.RateUsThanksForFeedbackBottomSheetBinding;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class InAppMessageDialog extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);
    public static final int STABILITY = 8;
    /**
     * Non-null only while the view exists; read it through getBinding.
     */
    private RateUsThanksForFeedbackBottomSheetBinding binding;
    /**
     * Told about every close by button or cancel. Those paths never call dismiss here, so closing
     * the sheet is left to the listener.
     */
    private final DismissListener callback;
    /**
     * The message this sheet stands for; its id is matched against each survey list.
     */
    private final InAppMessageModel router;
    /**
     * Resolved on the first getViewModel call. The store, extras and factory all come from
     * requireActivity, so that first call must happen while the fragment is attached.
     */
    private final Lazy viewModel;

    public interface DismissListener {
        void onDismiss(InAppMessageDialog inAppMessageDialog);
    }

    public InAppMessageDialog() {
        // Leaves both the model and the listener null.
        this(null, null);
    }

    /**
     * The model may be null, and then the survey observer never dismisses the sheet. Without a
     * listener (the sheet recreated by the system) the sheet closes at once.
     */
    public InAppMessageDialog(InAppMessageModel inAppMessageModel, DismissListener dismissListener) {
        super();
        this.router = inAppMessageModel;
        this.callback = dismissListener;
        // The extras provider gets no initializer, so it always falls back to the activity's
        // default extras.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(InAppMessageRouterViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(null, this), new ViewModelFactoryProvider(this));
    }

    private static final void onCloseClick(InAppMessageDialog inAppMessageDialog, View view) {
        Intrinsics.checkNotNullParameter(inAppMessageDialog, "this$0");
        // Only notifies the listener; the sheet stays up until the listener acts.
        inAppMessageDialog.callback.onDismiss(inAppMessageDialog);
    }

    private static final void onDoneClick(InAppMessageDialog inAppMessageDialog, View view) {
        Intrinsics.checkNotNullParameter(inAppMessageDialog, "this$0");
        inAppMessageDialog.callback.onDismiss(inAppMessageDialog);
    }

    private final void observeSurveyMessages() {
        LiveData customerSurveyInAppMessages = getViewModel().getCustomerSurveyInAppMessages();
        // Observing with the view's lifecycle removes the observer when the view is destroyed, so
        // it never runs while the binding is null.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Dismisses the sheet once its message is no longer among the survey messages.
        final class SurveyMessagesHandler extends Lambda implements Function1 {
            public final void onMessagesChanged(List list) {
                if (router == null) {
                    return;
                }
                // A null emission throws here rather than being treated as an empty list.
                Intrinsics.checkNotNull(list);
                if (!list.isEmpty()) {
                    Iterator iterator = list.iterator();
                    // Counts entries whose id equals this sheet's. With ids [3, 5] and own id 5,
                    // the count is 1 and the sheet stays open. With [3] the count is 0 and the
                    // sheet is dismissed. The overflow check only fires past Integer.MAX_VALUE
                    // matches.
                    int count = 0;
                    while (iterator.hasNext()) {
                        if (((InAppMessageModel) iterator.next()).getId() == router.getId() && ++count < 0) {
                            CollectionsKt.throwCountOverflow();
                        }
                    }
                    if (count > 0) {
                        return;
                    }
                }
                // Reached for an empty list or when no entry matched.
                InAppMessageDialog.this.dismiss();
            }

            @Override
            public Object invoke(Object o) {
                onMessagesChanged((List) o);
                // Unit satisfies the Function1 contract; the observer ignores the result.
                return Unit.INSTANCE;
            }

            SurveyMessagesHandler() {
                super(1);
            }
        }
        SurveyMessagesHandler handler = new SurveyMessagesHandler();
        customerSurveyInAppMessages.observe(viewLifecycleOwner, new FunctionObserver(handler));
    }

    private final RateUsThanksForFeedbackBottomSheetBinding getBinding() {
        RateUsThanksForFeedbackBottomSheetBinding currentBinding = binding;
        if (currentBinding == null) {
            // Thrown when called before onCreateView or after onDestroyView.
            throw new IllegalArgumentException();
        }
        return currentBinding;
    }

    private final InAppMessageRouterViewModel getViewModel() {
        return (InAppMessageRouterViewModel) viewModel.getValue();
    }

    private final void setupClickListeners() {
        getBinding().done.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                InAppMessageDialog.onCloseClick(InAppMessageDialog.this, view);
            }
        });
        getBinding().feedbackCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                InAppMessageDialog.onDoneClick(InAppMessageDialog.this, view);
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onCancel(dialogInterface);
        // A back press or outside tap reports to the listener too, after the base class has
        // handled the cancel.
        this.callback.onDismiss(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Inflates with the fragment's own inflater rather than the one passed in, and with no
        // parent container.
        this.binding = RateUsThanksForFeedbackBottomSheetBinding.inflate(getLayoutInflater());
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so getBinding fails fast once the view is gone instead of keeping
        // the old views alive.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        if (callback == null) {
            dismiss();
            return;
        }
        // Both steps need the binding and the view lifecycle, which exist only from this point.
        setupClickListeners();
        observeSurveyMessages();
    }

    /**
     * Has no members; it exists only as the static Companion instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
