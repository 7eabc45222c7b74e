/*
 * Binds the port_forwarding_data_local_rule layout, whose root is a CoordinatorLayout, to typed
 * fields for its inputs, texts, button, image and scroll view, plus an included action bar wrapped
 * in its own binding. inflate creates the detached root and passes it to bind. bind finds each id
 * in order, wraps the action bar root with ActionBarBackButtonBinding, and constructs the object
 * only when all eleven lookups succeed. The first absent id raises a NullPointerException carrying
 * its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class PortForwardingDataLocalRuleBinding {
  /**
   * Unlike the other bindings here, the root is a CoordinatorLayout. The cast in bind enforces
   * this, and getRootView returns that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is a nested binding for the included action bar. Its back-button controls are reached
   * through this object's fields, not through direct views.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  /**
   * This field pairs with bindingAddressLayout, and portNumberEditText pairs with
   * portNumberLayout. Each edit text is bound separately from its TextInputLayout rather than
   * taken from it.
   */
  @NonNull
  public final TextInputEditText bindAddressEditText;

  @NonNull
  public final TextInputLayout bindingAddressLayout;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final AppCompatTextView localRuleDescription;

  @NonNull
  public final AppCompatTextView localRuleSubtitle;

  @NonNull
  public final TextInputEditText portNumberEditText;

  @NonNull
  public final TextInputLayout portNumberLayout;

  @NonNull
  public final AppCompatImageView ruleTypeAnimation;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Only bind calls this constructor, and only with views it has found. It just stores them.
   */
  private PortForwardingDataLocalRuleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull ConstraintLayout actionBarLayout,
      @NonNull TextInputEditText bindAddressEditText,
      @NonNull TextInputLayout bindingAddressLayout, @NonNull MaterialButton continueButton,
      @NonNull AppCompatTextView localRuleDescription,
      @NonNull AppCompatTextView localRuleSubtitle,
      @NonNull TextInputEditText portNumberEditText,
      @NonNull TextInputLayout portNumberLayout, @NonNull AppCompatImageView ruleTypeAnimation,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.bindAddressEditText = bindAddressEditText;
    this.bindingAddressLayout = bindingAddressLayout;
    this.continueButton = continueButton;
    this.localRuleDescription = localRuleDescription;
    this.localRuleSubtitle = localRuleSubtitle;
    this.portNumberEditText = portNumberEditText;
    this.portNumberLayout = portNumberLayout;
    this.ruleTypeAnimation = ruleTypeAnimation;
    this.scrollView = scrollView;
  }

  @NonNull
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PortForwardingDataLocalRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root, which bind casts to
    // CoordinatorLayout. With true the parent would come back instead.
    View root = inflater.inflate(R.layout.port_forwarding_data_local_rule, parent, false);
    // The view is attached manually after inflating, which requires a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingDataLocalRuleBinding bind(@NonNull View rootView) {
    // Updated before each lookup, this value identifies the failing view when control breaks out
    // of the block.
    int id;
    // Any null lookup breaks to the exception after the block. Reaching the return means all
    // eleven children were found.
    missingId: {
      id = com.amazonaws.services.s3.R.id.action_bar;
      // The action bar is found as a plain View, null-checked, then wrapped. The nested bind is
      // never handed a null root.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.bind_address_edit_text;
      // Two different ids are used: bind_address_edit_text here and binding_address_layout next.
      // Renaming one in the layout breaks only its own lookup.
      TextInputEditText bindAddressEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (bindAddressEditText == null) {
        break missingId;
      }

      id = R.id.binding_address_layout;
      TextInputLayout bindingAddressLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (bindingAddressLayout == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.local_rule_description;
      AppCompatTextView localRuleDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (localRuleDescription == null) {
        break missingId;
      }

      id = R.id.local_rule_subtitle;
      AppCompatTextView localRuleSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (localRuleSubtitle == null) {
        break missingId;
      }

      id = R.id.port_number_edit_text;
      TextInputEditText portNumberEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (portNumberEditText == null) {
        break missingId;
      }

      id = R.id.port_number_layout;
      TextInputLayout portNumberLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (portNumberLayout == null) {
        break missingId;
      }

      id = R.id.rule_type_animation;
      AppCompatImageView ruleTypeAnimation = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ruleTypeAnimation == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // NestedScrollView is the last child checked. Its cast needs the layout element to be that
      // class or a subclass.
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout. Arguments are positional with same-typed
      // pairs: the two TextInputEditTexts, the two TextInputLayouts and the two
      // AppCompatTextViews. A swap among these would compile without complaint.
      return new PortForwardingDataLocalRuleBinding((CoordinatorLayout) rootView, binding_actionBar,
          actionBarLayout, bindAddressEditText, bindingAddressLayout, continueButton,
          localRuleDescription, localRuleSubtitle, portNumberEditText, portNumberLayout,
          ruleTypeAnimation, scrollView);
    }
    // For example, if only rule_type_animation is missing, the nine earlier lookups succeed and id
    // is left at R.id.rule_type_animation, which getResourceName turns into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
