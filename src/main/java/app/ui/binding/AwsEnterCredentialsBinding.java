/*
 * Wraps the inflated credentials-entry layout and exposes each of its views as a final field, so
 * callers do not repeat view lookups. Control enters through inflate, which builds the tree from
 * R.layout.aws_enter_credentials_layout and hands its root to bind; bind can also be called
 * directly on a tree inflated elsewhere. bind resolves every view in a fixed order and turns the
 * two included sub-layouts into their own binding objects. Only after all of that does it call the
 * private constructor, so a returned instance never holds an absent view. If any lookup fails,
 * bind throws instead of returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Holds no state beyond the view references fixed at construction; every field is final and set
 * once from bind, so an instance describes exactly one inflated tree and a new tree needs a new
 * binding.
 */
public final class AwsEnterCredentialsBinding {
  /**
   * The layout's own root, cast to ConstraintLayout at the end of bind; exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout accessKeyLayout;

  @NonNull
  public final Guideline bottomGuideline;

  /**
   * Not a view but the binding of the layout included under the id bottom_layout, built by
   * SaveCredentialsBinding.bind on that sub-tree; its views are reached as fields of bottomPanel,
   * and the field name differs from the id.
   */
  @NonNull
  public final SaveCredentialsBinding bottomPanel;

  @NonNull
  public final TextInputLayout bucketNameLayout;

  /**
   * Binding of the included view with id cloud_action_bar, built by ActionBarLayoutBinding.bind on
   * that sub-tree rather than stored as a raw view.
   */
  @NonNull
  public final ActionBarLayoutBinding cloudActionBar;

  @NonNull
  public final TextInputEditText editForAccessKey;

  @NonNull
  public final TextInputEditText editForSecretKey;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final AppCompatTextView loadingText;

  @NonNull
  public final ConstraintLayout regionLayout;

  @NonNull
  public final AppCompatTextView regionTextValue;

  @NonNull
  public final AppCompatTextView regionsTextTitle;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextInputLayout secretKeyLayout;

  @NonNull
  public final TextInputEditText specificBucketName;

  @NonNull
  public final ConstraintLayout textFieldsLayout;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Private so that bind is the only way to get an instance; it just stores references with no
   * checks, relying on bind having null-checked every one.
   */
  private AwsEnterCredentialsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout accessKeyLayout, @NonNull Guideline bottomGuideline,
      @NonNull SaveCredentialsBinding bottomPanel, @NonNull TextInputLayout bucketNameLayout,
      @NonNull ActionBarLayoutBinding cloudActionBar,
      @NonNull TextInputEditText editForAccessKey,
      @NonNull TextInputEditText editForSecretKey, @NonNull Guideline leftGuideline,
      @NonNull ConstraintLayout loadingLayout, @NonNull ProgressBar loadingProgressBar,
      @NonNull AppCompatTextView loadingText, @NonNull ConstraintLayout regionLayout,
      @NonNull AppCompatTextView regionTextValue, @NonNull AppCompatTextView regionsTextTitle,
      @NonNull Guideline rightGuideline, @NonNull TextInputLayout secretKeyLayout,
      @NonNull TextInputEditText specificBucketName, @NonNull ConstraintLayout textFieldsLayout,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.accessKeyLayout = accessKeyLayout;
    this.bottomGuideline = bottomGuideline;
    this.bottomPanel = bottomPanel;
    this.bucketNameLayout = bucketNameLayout;
    this.cloudActionBar = cloudActionBar;
    this.editForAccessKey = editForAccessKey;
    this.editForSecretKey = editForSecretKey;
    this.leftGuideline = leftGuideline;
    this.loadingLayout = loadingLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingText = loadingText;
    this.regionLayout = regionLayout;
    this.regionTextValue = regionTextValue;
    this.regionsTextTitle = regionsTextTitle;
    this.rightGuideline = rightGuideline;
    this.secretKeyLayout = secretKeyLayout;
    this.specificBucketName = specificBucketName;
    this.textFieldsLayout = textFieldsLayout;
    this.topGuideline = topGuideline;
  }

  /**
   * Returns the exact view that inflate produced or that was passed to bind, not a copy or
   * wrapper.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the call returns the layout's own root rather than parent,
   * while a non-null parent still supplies layout params; attaching is then done by addView. A
   * true attachToParent therefore requires a non-null parent, because parent is used without a
   * check. The result always comes from bind, with its lookups and errors.
   */
  @NonNull
  public static AwsEnterCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aws_enter_credentials_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views in source order and stops at the first one not found; id always holds the id of
   * the lookup in progress, so the error names exactly that view. A view found under the right id
   * but of another class fails at its cast with ClassCastException instead. A root that is not a
   * ConstraintLayout fails at the final cast, after every lookup has passed.
   */
  @NonNull
  public static AwsEnterCredentialsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.access_key_layout;
      TextInputLayout accessKeyLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (accessKeyLayout == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      // Fetched as a plain View because it is only handed to the nested binding's bind.
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a view missing inside the included layout is
      // reported by SaveCredentialsBinding.bind ahead of any missing view further down this list.
      SaveCredentialsBinding bottomPanel = SaveCredentialsBinding.bind(bottomLayout);

      id = R.id.bucket_name_layout;
      TextInputLayout bucketNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (bucketNameLayout == null) {
        break missingId;
      }

      id = R.id.cloud_action_bar;
      View cloudActionBar = ViewBindings.findChildViewById(rootView, id);
      if (cloudActionBar == null) {
        break missingId;
      }
      // Same pattern as bottomPanel: the presence check above comes first, then the nested bind
      // checks the included layout's own views.
      ActionBarLayoutBinding binding_cloudActionBar = ActionBarLayoutBinding.bind(cloudActionBar);

      id = R.id.editForAccessKey;
      TextInputEditText editForAccessKey = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editForAccessKey == null) {
        break missingId;
      }

      id = R.id.editForSecretKey;
      TextInputEditText editForSecretKey = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editForSecretKey == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_text;
      AppCompatTextView loadingText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.region_layout;
      ConstraintLayout regionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }

      id = R.id.region_text_value;
      AppCompatTextView regionTextValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (regionTextValue == null) {
        break missingId;
      }

      id = R.id.regions_text_title;
      AppCompatTextView regionsTextTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (regionsTextTitle == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.secret_key_layout;
      TextInputLayout secretKeyLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (secretKeyLayout == null) {
        break missingId;
      }

      id = R.id.specific_bucket_name;
      TextInputEditText specificBucketName = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (specificBucketName == null) {
        break missingId;
      }

      id = R.id.text_fields_layout;
      ConstraintLayout textFieldsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (textFieldsLayout == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed, including the two nested binds; the
      // arguments follow the constructor's parameter order exactly.
      return new AwsEnterCredentialsBinding((ConstraintLayout) rootView, accessKeyLayout,
          bottomGuideline, bottomPanel, bucketNameLayout, binding_cloudActionBar, editForAccessKey,
          editForSecretKey, leftGuideline, loadingLayout, loadingProgressBar, loadingText,
          regionLayout, regionTextValue, regionsTextTitle, rightGuideline, secretKeyLayout,
          specificBucketName, textFieldsLayout, topGuideline);
    }
    // Reached only through a break, so id is the first absent view; getResourceName turns the int
    // into its package:type/entry name, which reads better in a crash log than the number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the required-but-null view as a NullPointerException; nothing here catches it, so it
    // propagates to whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
