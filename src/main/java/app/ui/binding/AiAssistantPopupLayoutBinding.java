/*
 * Maps the views of the ai_assistant_popup_layout resource onto typed public fields, so callers
 * can reach the request field, result script, progress animation and action texts without repeated
 * lookups. inflate builds the view tree from that layout and passes its root to bind. bind looks
 * up every required child by ID, throws on the first one it cannot find, and otherwise hands all
 * results to the private constructor. The constructor only copies references, so an instance holds
 * nothing beyond the views it was built from, and getRoot returns the same root that bind
 * received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * The constructor is private, so instances come only from bind or inflate; every public field is
 * final and, once bind returns, non-null.
 */
public final class AiAssistantPopupLayoutBinding {
    public final Flow aiActionsFlow;
    public final ConstraintLayout aiAssistantCard;
    /**
     * Holds the root view itself: bind passes the same cast root for both this field and rootView,
     * so the two refer to one object.
     */
    public final ConstraintLayout aiAssistantContainer;
    public final Flow aiAssistantFlow;
    public final Flow aiAssistantResultFlow;
    public final AppCompatTextView aiAssistantWelcomeMessage;
    public final AppCompatTextView aiCancel;
    public final LottieAnimationView aiLottieProgress;
    public final AppCompatImageView aiMagicWand;
    public final AppCompatTextView aiPasteSnippet;
    public final ConstraintLayout aiRequestButtonLayout;
    public final ConstraintLayout aiRequestContainer;
    public final AppCompatTextView aiRequestError;
    public final TextInputEditText aiRequestField;
    public final AppCompatTextView aiRequestImmutable;
    public final AppCompatImageView aiRequestImmutableEdit;
    public final TextInputLayout aiRequestLayout;
    public final TextInputEditText aiResultScript;
    public final TextInputLayout aiResultScriptLayout;
    public final AppCompatTextView aiRunSnippet;
    public final ConstraintLayout requestLayout;
    public final ConstraintLayout resultLayout;
    /**
     * Returned by getRoot; typed as ConstraintLayout because bind casts the root view to that
     * class.
     */
    private final ConstraintLayout rootView;

    /**
     * Takes the root first and then the other views in field declaration order, storing each as
     * given without checks. Swapping two arguments of the same type, such as the three Flow
     * parameters, would compile and silently bind the wrong views.
     */
    private AiAssistantPopupLayoutBinding(ConstraintLayout constraintLayout, Flow flow, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, Flow flow2, Flow flow3, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, LottieAnimationView lottieAnimationView, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView3, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, AppCompatTextView appCompatTextView4, TextInputEditText textInputEditText, AppCompatTextView appCompatTextView5, AppCompatImageView appCompatImageView2, TextInputLayout textInputLayout, TextInputEditText textInputEditText2, TextInputLayout textInputLayout2, AppCompatTextView appCompatTextView6, ConstraintLayout constraintLayout6, ConstraintLayout constraintLayout7) {
        this.rootView = constraintLayout;
        this.aiActionsFlow = flow;
        this.aiAssistantCard = constraintLayout2;
        this.aiAssistantContainer = constraintLayout3;
        this.aiAssistantFlow = flow2;
        this.aiAssistantResultFlow = flow3;
        this.aiAssistantWelcomeMessage = appCompatTextView;
        this.aiCancel = appCompatTextView2;
        this.aiLottieProgress = lottieAnimationView;
        this.aiMagicWand = appCompatImageView;
        this.aiPasteSnippet = appCompatTextView3;
        this.aiRequestButtonLayout = constraintLayout4;
        this.aiRequestContainer = constraintLayout5;
        this.aiRequestError = appCompatTextView4;
        this.aiRequestField = textInputEditText;
        this.aiRequestImmutable = appCompatTextView5;
        this.aiRequestImmutableEdit = appCompatImageView2;
        this.aiRequestLayout = textInputLayout;
        this.aiResultScript = textInputEditText2;
        this.aiResultScriptLayout = textInputLayout2;
        this.aiRunSnippet = appCompatTextView6;
        this.requestLayout = constraintLayout6;
        this.resultLayout = constraintLayout7;
    }

    /**
     * Looks up the twenty-one required children in a fixed order and builds the binding only when
     * all are found. Each ID is assigned to i just before its lookup, so when a lookup returns
     * null, i still holds that ID for the exception message.
     */
    public static AiAssistantPopupLayoutBinding bind(View view) {
        int i = R.id.ai_actions_flow;
        // Each result is cast to the expected class before the null check. A view with the right
        // ID but a different class therefore throws ClassCastException rather than the
        // missing-view exception.
        Flow flow = (Flow) ViewBindings.findChildViewById(view, i);
        if (flow != null) {
            i = R.id.ai_assistant_card;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (constraintLayout != null) {
                // The root is taken by a cast rather than a lookup because findChildViewById
                // searches only below the given view. The cast throws ClassCastException if the
                // root is not a ConstraintLayout. It runs after the first two lookups, so a
                // missing ai_actions_flow or ai_assistant_card is reported before a wrong root
                // class.
                ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                i = R.id.ai_assistant_flow;
                Flow flow2 = (Flow) ViewBindings.findChildViewById(view, i);
                if (flow2 != null) {
                    i = R.id.ai_assistant_result_flow;
                    Flow flow3 = (Flow) ViewBindings.findChildViewById(view, i);
                    if (flow3 != null) {
                        i = R.id.ai_assistant_welcome_message;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (appCompatTextView != null) {
                            i = R.id.ai_cancel;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (appCompatTextView2 != null) {
                                i = R.id.ai_lottie_progress;
                                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                                if (lottieAnimationView != null) {
                                    i = R.id.ai_magic_wand;
                                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                    if (appCompatImageView != null) {
                                        i = R.id.ai_paste_snippet;
                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                        if (appCompatTextView3 != null) {
                                            i = R.id.ai_request_button_layout;
                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                            if (constraintLayout3 != null) {
                                                i = R.id.ai_request_container;
                                                ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                if (constraintLayout4 != null) {
                                                    i = R.id.ai_request_error;
                                                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                    if (appCompatTextView4 != null) {
                                                        i = R.id.ai_request_field;
                                                        TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, i);
                                                        if (textInputEditText != null) {
                                                            i = R.id.ai_request_immutable;
                                                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                            if (appCompatTextView5 != null) {
                                                                i = R.id.ai_request_immutable_edit;
                                                                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                                                if (appCompatImageView2 != null) {
                                                                    i = R.id.ai_request_layout;
                                                                    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (textInputLayout != null) {
                                                                        i = R.id.ai_result_script;
                                                                        TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(view, i);
                                                                        if (textInputEditText2 != null) {
                                                                            i = R.id.ai_result_script_layout;
                                                                            TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(view, i);
                                                                            if (textInputLayout2 != null) {
                                                                                i = R.id.ai_run_snippet;
                                                                                AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                                if (appCompatTextView6 != null) {
                                                                                    i = R.id.request_layout;
                                                                                    ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                                    if (constraintLayout5 != null) {
                                                                                        i = R.id.result_layout;
                                                                                        ConstraintLayout constraintLayout6 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                                        if (constraintLayout6 != null) {
                                                                                            // constraintLayout2 is passed twice: once as
                                                                                            // rootView and once as aiAssistantContainer.
                                                                                            return new AiAssistantPopupLayoutBinding(constraintLayout2, flow, constraintLayout, constraintLayout2, flow2, flow3, appCompatTextView, appCompatTextView2, lottieAnimationView, appCompatImageView, appCompatTextView3, constraintLayout3, constraintLayout4, appCompatTextView4, textInputEditText, appCompatTextView5, appCompatImageView2, textInputLayout, textInputEditText2, textInputLayout2, appCompatTextView6, constraintLayout5, constraintLayout6);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the held ID into a
        // package:type/entry string, so a missing cancel view gives a message ending in
        // id/ai_cancel.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with attachToRoot false, so the parent supplies layout parameters without the view
     * being added, then adds it explicitly when attachToParent is true. viewGroup may be null only
     * when attachToParent is false, because addView is called on it otherwise.
     */
    public static AiAssistantPopupLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.ai_assistant_popup_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so if a child is missing the exception is thrown with the view
        // already attached to the parent.
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
