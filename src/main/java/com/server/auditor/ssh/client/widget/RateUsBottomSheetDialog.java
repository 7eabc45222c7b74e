/*
 * Shows a bottom-sheet rating prompt with five emoji buttons and forwards the choice to a
 * RateUsCallback: ratings 1 to 3 go to onAction, 4 and 5 go to onNavigate, and closing goes to
 * onCanceled. After onCreateView builds the view, onViewCreated fills the title and body from the
 * InAppMessageModel, wires the clicks and starts observing the activity-scoped
 * InAppMessageRouterViewModel. That observer closes the sheet once its message drops out of the
 * survey message list. The binding exists only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.InAppMessageModel;
import com.server.auditor.ssh.client.viewmodels.InAppMessageRouterViewModel;

import app.ui.binding.RateUsBottomSheetBinding;

import app.ui.ScreenMetrics;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class RateUsBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Интерфейс обратного вызова для оценить нас
     */
    public interface RateUsCallback {
        /**
         * Вызывается при выборе оценки 1, 2 или 3
         */
        void onAction(int rating, RateUsBottomSheetDialog dialog);
        
        /**
         * Вызывается при выборе оценки 4 или 5
         */
        void onNavigate(int newRating, RateUsBottomSheetDialog dialog);
        
        /**
         * Вызывается при закрытии диалога
         */
        void onCanceled();
    }
    
    public static final Companion companion = new Companion(null);
    public static final int $stable = 8;

    /**
     * Source of the title, body and id; it is null after the no-argument constructor, which makes
     * bindTexts use string resources and the message observer do nothing.
     */
    private final InAppMessageModel message;
    private final Lazy viewModel$delegate;
    private final RateUsCallback callback;
    private RateUsBottomSheetBinding binding;

    public RateUsBottomSheetDialog() {
        this(null, null);
    }

    public RateUsBottomSheetDialog(InAppMessageModel message, RateUsCallback callback) {
        this.message = message;
        this.callback = callback;

        // The view model comes from the activity's ViewModelStore, so this sheet shares one
        // InAppMessageRouterViewModel instance with the activity; the Lazy resolves it only on
        // first getViewModel, in observeMessages.
        final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(InAppMessageRouterViewModel.class), new ActivityViewModelStoreProvider(this), new DefaultCreationExtrasProvider((Function0) null, this), new DefaultViewModelFactoryProvider(this));
        this.viewModel$delegate = viewModelLazy;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    private final void setupClickListeners() {
        getBinding().surveyCloseButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                RateUsBottomSheetDialog.setupClickListeners$lambda$0(RateUsBottomSheetDialog.this, it);
            }
        });

        // Ratings 1 to 3 go to onAction and 4 to 5 go to onNavigate; neither listener dismisses
        // the sheet, so the callback receives the dialog and must close it if needed.
        getBinding().emojiWorstView.setOnClickListener(createActionClickListener(1));
        getBinding().emojiBadView.setOnClickListener(createActionClickListener(2));
        getBinding().emojiNeutralView.setOnClickListener(createActionClickListener(3));

        getBinding().emojiGoodView.setOnClickListener(createNavClickListener(4));
        getBinding().emojiHappyView.setOnClickListener(createNavClickListener(5));
    }

    /**
     * DialogFragment.dismiss does not run onCancel, so the close button reports onCanceled itself
     * after starting the dismissal.
     */
    private static final void setupClickListeners$lambda$0(RateUsBottomSheetDialog this$0, View it) {
        this$0.dismiss();
        this$0.callback.onCanceled();
    }

    private final void observeMessages() {
        final LiveData function1 = this.getViewModel().getCustomerSurveyInAppMessages();
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // matching the binding's lifetime.
        final LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();

        // Dismisses the dialog once its message is no longer among the active survey messages
        function1.observe(viewLifecycleOwner, new LiveDataObserver(new Function1() {
            public final void handleMessages(List messages) {
                // Without a message there is no id to match, so the sheet stays open whatever the
                // list holds.
                if (RateUsBottomSheetDialog.this.message == null) {
                    return;
                } else {
                    // A null list throws NullPointerException here rather than being treated as
                    // empty.
                    Intrinsics.checkNotNull(messages);

                    int count = 0;
                    if (!(messages instanceof Collection) || !((Collection) messages).isEmpty()) {
                        Iterator iterator = messages.iterator();

                        while (iterator.hasNext()) {
                            InAppMessageModel element = (InAppMessageModel) iterator.next();
                            // Counts entries whose id equals this message's id; the negative check
                            // catches the int count wrapping past Integer.MAX_VALUE.
                            if (element.getId() == RateUsBottomSheetDialog.this.message.getId() && ++count < 0) {
                                CollectionsKt.throwCountOverflow();
                            }
                        }
                    }
                    // Example: if this message's id is 9, ids 4 and 9 give count 1 and the sheet
                    // stays, while an empty list or ids 4 only give 0 and dismiss runs.
                    if (count > 0) {
                        return;
                    } else {
                        RateUsBottomSheetDialog.this.dismiss();
                    }
                }
            }

            @Override
            public Object invoke(Object p1) {
                handleMessages((List) p1);
                return Unit.INSTANCE;
            }

        }));
    }

    private final View.OnClickListener createActionClickListener(final int rating) {
        return new View.OnClickListener() {
            public final void onClick(View view) {
                RateUsBottomSheetDialog.createActionClickListener$lambda$0(RateUsBottomSheetDialog.this, rating, view);
            }
        };
    }

    private static final void createActionClickListener$lambda$0(RateUsBottomSheetDialog this$0, int $rating, View it) {
        this$0.callback.onAction($rating, this$0);
    }

    private final View.OnClickListener createNavClickListener(final int rating) {
        return new View.OnClickListener() {
            public final void onClick(View view) {
                RateUsBottomSheetDialog.createNavClickListener$lambda$0(RateUsBottomSheetDialog.this, rating, view);
            }
        };
    }

    private static final void createNavClickListener$lambda$0(RateUsBottomSheetDialog this$0, int $rating, View it) {
        this$0.callback.onNavigate($rating, this$0);
    }

    private final void bindTexts() {
        // A missing message, or a null title or body, falls back to the rate_us_bottom_dialog
        // string resources, with each field checked separately.
        String title = message != null ? message.getTitle() : null;
        getBinding().surveyTitle.setText(title != null ? title : getString(R.string.rate_us_bottom_dialog_title));
        String body = message != null ? message.getBody() : null;
        getBinding().surveyDescription.setText(body != null ? body : getString(R.string.rate_us_bottom_dialog_subtitle));
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onCancel(dialog);
        callback.onCanceled();
    }

    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "onCreateDialog(...)");

        // Only a BottomSheetDialog exposes a behavior; turning hideable off stops a downward swipe
        // from hiding the sheet, and state 3, STATE_EXPANDED, opens it fully.
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            bottomSheetDialog.getBehavior().setHideable(false);
            bottomSheetDialog.getBehavior().setState(3);
        }

        return dialog;
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates with the fragment's own getLayoutInflater and no parent, not with the passed
        // inflater and container.
        binding = RateUsBottomSheetBinding.inflate(getLayoutInflater());
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    public void onDestroyView() {
        // Clearing the binding before the base call makes getBinding throw IllegalStateException
        // if anything touches the views after this point.
        binding = null;
        super.onDestroyView();
    }

    public void onResume() {
        super.onResume();
        // Only in landscape (orientation 2), when screenWidthDp passed through
        // ScreenMetrics.dpToPx exceeds max_width_view_tablet_land, is the window narrowed to that
        // width at full height (-1, MATCH_PARENT); e.g. 1600 against a 1000 px limit gives a 1000
        // px sheet.
        Configuration configuration = requireActivity().getResources().getConfiguration();
        int maxWidth = (int) requireActivity().getResources().getDimension(R.dimen.max_width_view_tablet_land);
        int currentScreenWidth = ScreenMetrics.dpToPx(configuration.screenWidthDp);

        if (configuration.orientation == 2 && currentScreenWidth > maxWidth) {
            Window window = this.requireDialog().getWindow();
            if (window != null) {
                window.setLayout(maxWidth, -1);
                return;
            }
        }
    }

    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A null callback, as with the no-argument constructor that fragment recreation uses,
        // closes the sheet before any texts, clicks or observer are set up.
        if (callback == null) {
            dismiss();
            return;
        }
        bindTexts();
        setupClickListeners();
        observeMessages();
    }

    private final RateUsBottomSheetBinding getBinding() {
        RateUsBottomSheetBinding binding = this.binding;
        if (binding == null) {
            throw new IllegalStateException();
        }
        return binding;
    }

    private final InAppMessageRouterViewModel getViewModel() {
        return (InAppMessageRouterViewModel) viewModel$delegate.getValue();
    }
}
