/*
 * Wraps the views of the edit_ssh_key layout in one object, so that screen code can reach each
 * widget through a typed field instead of repeated id lookups. Callers get an instance from
 * inflate, which builds the layout from a LayoutInflater, or from bind, which takes a view that is
 * already inflated. bind resolves every required child id in a fixed order and hands the results
 * to the private constructor. If any id is absent, bind throws and names that id. All fields are
 * final and are set once during construction, so a binding stays tied to the single view tree it
 * was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

/**
 * Holds one final reference per bound widget. Most of them come from bind, and two are resolved
 * inside the constructor. An instance is only valid for the view tree passed to bind; inflating
 * again needs a new binding.
 */
public final class EditSshKeyBinding {
  /**
   * The layout's root, which is returned by getRoot. The constructor receives the same
   * CoordinatorLayout object here and in coordinatorRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding for the included action bar, built in bind from the child view with the
   * action_bar id, and not a plain view.
   */
  @NonNull
  public final ActionBar2Binding actionBar;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  @NonNull
  public final ConstraintLayout addCertificateButton;

  @NonNull
  public final Flow addCertificateHorizontalFlow;

  @NonNull
  public final AppCompatImageView addCertificateIcon;

  @NonNull
  public final AppCompatTextView addCertificateText;

  @NonNull
  public final AppCompatImageView addCertificateUpgradeIcon;

  @NonNull
  public final MaterialButton addPrivateKeyButton;

  @NonNull
  public final RecyclerView attachedList;

  @NonNull
  public final AppCompatImageView attachedToExpandToggle;

  @NonNull
  public final AppCompatTextView attachedToLabel;

  @NonNull
  public final ConstraintLayout attachedToPanel;

  @NonNull
  public final View certificateDivider;

  @NonNull
  public final AppCompatImageView certificateIcon;

  @NonNull
  public final AppCompatTextView certificateItemTime;

  @NonNull
  public final AppCompatTextView certificateLabelReadonly;

  @NonNull
  public final AppCompatTextView certificateMaterial;

  @NonNull
  public final AppCompatImageView certificateOptions;

  @NonNull
  public final AppCompatImageView certificateUpgradeIcon;

  @NonNull
  public final TextInputEditText editForPassphrase;

  @NonNull
  public final TextInputEditText editForTitleOfPublicKey;

  @NonNull
  public final MaterialButton exportPublicKeyButton;

  @NonNull
  public final TextInputLayout inputLayoutForTitleOfPublicKey;

  @NonNull
  public final TextInputLayout layoutEditPassphrase;

  /**
   * Filled from the view with id nested_layout; the constructor parameter and that id keep the
   * name nestedLayout even though the field is called mainContainer.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  /** The key's type (the key editor's view, by its id key_type_value). */
  @NonNull
  public final AppCompatTextView keyTypeValue;

  /** The certificate's key type line (by its id certificate_info). */
  @NonNull
  public final AppCompatTextView certificateInfo;

  @NonNull
  public final LinearLayoutCompat passphraseLayout;

  @NonNull
  public final AppCompatTextView passphraseReadonlyLabel;

  @NonNull
  public final ConstraintLayout passphraseReadonlyLayout;

  @NonNull
  public final AppCompatImageView passphraseReadonlyOptions;

  @NonNull
  public final AppCompatTextView passphraseReadonlyValue;

  @NonNull
  public final View privateKeyDivider;

  @NonNull
  public final AppCompatImageView privateKeyIcon;

  @NonNull
  public final ConstraintLayout privateKeyItemLayout;

  @NonNull
  public final AppCompatTextView privateKeyItemTime;

  @NonNull
  public final AppCompatTextView privateKeyItemTitle;

  @NonNull
  public final AppCompatTextView privateKeyMaterial;

  @NonNull
  public final AppCompatImageView privateKeyOptions;

  @NonNull
  public final ConstraintLayout publicKeyLayout;

  @NonNull
  public final AppCompatImageView publicKeyOptions;

  @NonNull
  public final NestedScrollView sshAddPublicKeyRoot;

  @NonNull
  public final ConstraintLayout sshCertificatePanel;

  /**
   * The same object as rootView, found by casting the root in bind rather than by an id lookup.
   * Both fields point to one CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final LinearLayoutCompat sshKeyPanel;

  @NonNull
  public final AppCompatTextView sshPublicKeyLabel;

  @NonNull
  public final AppCompatTextView sshPublicKeyValue;

  @NonNull
  public final AppCompatTextView sshPublicKeyValueLong;

  @NonNull
  public final ProgressButton validatePassphraseButton;

  @NonNull
  public final VaultSelectorView vaultSelector;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the call
   * at the end of bind position by position, because many neighbouring parameters share a type and
   * a swap would still compile.
   */
  private EditSshKeyBinding(@NonNull CoordinatorLayout rootView, @NonNull ActionBar2Binding actionBar,
      @NonNull ConstraintLayout actionBarLayout, @NonNull ConstraintLayout addCertificateButton,
      @NonNull Flow addCertificateHorizontalFlow, @NonNull AppCompatImageView addCertificateIcon,
      @NonNull AppCompatTextView addCertificateText,
      @NonNull AppCompatImageView addCertificateUpgradeIcon,
      @NonNull MaterialButton addPrivateKeyButton, @NonNull RecyclerView attachedList,
      @NonNull AppCompatImageView attachedToExpandToggle,
      @NonNull AppCompatTextView attachedToLabel, @NonNull ConstraintLayout attachedToPanel,
      @NonNull View certificateDivider, @NonNull AppCompatImageView certificateIcon,
      @NonNull AppCompatTextView certificateItemTime,
      @NonNull AppCompatTextView certificateLabelReadonly,
      @NonNull AppCompatTextView certificateMaterial, @NonNull AppCompatImageView certificateOptions,
      @NonNull AppCompatImageView certificateUpgradeIcon,
      @NonNull TextInputEditText editForPassphrase,
      @NonNull TextInputEditText editForTitleOfPublicKey,
      @NonNull MaterialButton exportPublicKeyButton,
      @NonNull TextInputLayout inputLayoutForTitleOfPublicKey,
      @NonNull TextInputLayout layoutEditPassphrase, @NonNull ConstraintLayout nestedLayout,
      @NonNull LinearLayoutCompat passphraseLayout,
      @NonNull AppCompatTextView passphraseReadonlyLabel,
      @NonNull ConstraintLayout passphraseReadonlyLayout,
      @NonNull AppCompatImageView passphraseReadonlyOptions,
      @NonNull AppCompatTextView passphraseReadonlyValue, @NonNull View privateKeyDivider,
      @NonNull AppCompatImageView privateKeyIcon, @NonNull ConstraintLayout privateKeyItemLayout,
      @NonNull AppCompatTextView privateKeyItemTime,
      @NonNull AppCompatTextView privateKeyItemTitle,
      @NonNull AppCompatTextView privateKeyMaterial,
      @NonNull AppCompatImageView privateKeyOptions, @NonNull ConstraintLayout publicKeyLayout,
      @NonNull AppCompatImageView publicKeyOptions,
      @NonNull NestedScrollView sshAddPublicKeyRoot,
      @NonNull ConstraintLayout sshCertificatePanel, @NonNull CoordinatorLayout coordinatorRoot,
      @NonNull LinearLayoutCompat sshKeyPanel, @NonNull AppCompatTextView sshPublicKeyLabel,
      @NonNull AppCompatTextView sshPublicKeyValue,
      @NonNull AppCompatTextView sshPublicKeyValueLong,
      @NonNull ProgressButton validatePassphraseButton, @NonNull VaultSelectorView vaultSelector) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.addCertificateButton = addCertificateButton;
    this.addCertificateHorizontalFlow = addCertificateHorizontalFlow;
    this.addCertificateIcon = addCertificateIcon;
    this.addCertificateText = addCertificateText;
    this.addCertificateUpgradeIcon = addCertificateUpgradeIcon;
    this.addPrivateKeyButton = addPrivateKeyButton;
    this.attachedList = attachedList;
    this.attachedToExpandToggle = attachedToExpandToggle;
    this.attachedToLabel = attachedToLabel;
    this.attachedToPanel = attachedToPanel;
    this.certificateDivider = certificateDivider;
    this.certificateIcon = certificateIcon;
    this.certificateItemTime = certificateItemTime;
    this.certificateLabelReadonly = certificateLabelReadonly;
    this.certificateMaterial = certificateMaterial;
    this.certificateOptions = certificateOptions;
    this.certificateUpgradeIcon = certificateUpgradeIcon;
    this.editForPassphrase = editForPassphrase;
    this.editForTitleOfPublicKey = editForTitleOfPublicKey;
    this.exportPublicKeyButton = exportPublicKeyButton;
    this.inputLayoutForTitleOfPublicKey = inputLayoutForTitleOfPublicKey;
    this.layoutEditPassphrase = layoutEditPassphrase;
    // The nested_layout view is stored under the field name mainContainer.
    this.mainContainer = nestedLayout;
    // Unlike the fields above and below, this is resolved here by searching the whole tree under
    // rootView with findViewById. That call returns the first view carrying the id in a
    // depth-first walk, including views nested inside included layouts.
    this.keyTypeValue = rootView.findViewById(R.id.key_type_value);
    // Resolved the same way as keyTypeValue, by a findViewById walk from the root during
    // construction, not by bind's checked lookups.
    this.certificateInfo = rootView.findViewById(R.id.certificate_info);
    this.passphraseLayout = passphraseLayout;
    this.passphraseReadonlyLabel = passphraseReadonlyLabel;
    this.passphraseReadonlyLayout = passphraseReadonlyLayout;
    this.passphraseReadonlyOptions = passphraseReadonlyOptions;
    this.passphraseReadonlyValue = passphraseReadonlyValue;
    this.privateKeyDivider = privateKeyDivider;
    this.privateKeyIcon = privateKeyIcon;
    this.privateKeyItemLayout = privateKeyItemLayout;
    this.privateKeyItemTime = privateKeyItemTime;
    this.privateKeyItemTitle = privateKeyItemTitle;
    this.privateKeyMaterial = privateKeyMaterial;
    this.privateKeyOptions = privateKeyOptions;
    this.publicKeyLayout = publicKeyLayout;
    this.publicKeyOptions = publicKeyOptions;
    this.sshAddPublicKeyRoot = sshAddPublicKeyRoot;
    this.sshCertificatePanel = sshCertificatePanel;
    // Assigned the same reference as rootView, because bind passes the root twice: once cast as
    // the first argument and once as coordinatorRoot.
    this.coordinatorRoot = coordinatorRoot;
    this.sshKeyPanel = sshKeyPanel;
    this.sshPublicKeyLabel = sshPublicKeyLabel;
    this.sshPublicKeyValue = sshPublicKeyValue;
    this.sshPublicKeyValueLong = sshPublicKeyValueLong;
    this.validatePassphraseButton = validatePassphraseButton;
    this.vaultSelector = vaultSelector;
  }

  /**
   * Returns the CoordinatorLayout that bind received. A caller passes this view to setContentView
   * or returns it from a fragment's onCreateView.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates edit_ssh_key and binds it. When attachToParent is true, parent must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static EditSshKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params that suit
    // parent without adding the view. The call then returns the layout's own root rather than
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.edit_ssh_key, parent, false);
    // Attaching by hand after inflating keeps root as the layout's root view whatever the flag is.
    // Example: with attachToParent true, root is still the CoordinatorLayout, and parent simply
    // gains it as a new last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child id surfaces here as the NullPointerException thrown by bind.
    return bind(root);
  }

  /**
   * Looks up each required child in turn and returns a binding only if every lookup succeeds.
   * rootView must be the CoordinatorLayout at the top of edit_ssh_key, because it is cast to that
   * type before the constructor runs.
   */
  @NonNull
  public static EditSshKeyBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so that after a break the code below can name
    // the exact view that was not found.
    int id;
    // A labeled block: each failed lookup breaks out of it, skipping the return at its end and
    // falling through to the throw. No lookup after the first failure runs.
    missingId: {
      // This id is read from com.amazonaws.services.s3.R rather than from the app's R class, which
      // every later lookup uses. The search uses whatever integer that field holds.
      id = com.amazonaws.services.s3.R.id.action_bar;
      // ViewBindings.findChildViewById searches only the children of rootView, calling
      // findViewById on each. rootView itself is never matched, and the result is null when
      // rootView is not a ViewGroup.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The found action bar view is wrapped in its own binding and reaches the constructor as
      // actionBar. Only the raw view was checked for null here.
      ActionBar2Binding binding_actionBar = ActionBar2Binding.bind(actionBar);

      // The remaining lookups follow the same pattern: set id, search below the root, break on
      // null. Each local then goes into the constructor at the matching position.
      id = R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.add_certificate_button;
      ConstraintLayout addCertificateButton = ViewBindings.findChildViewById(rootView, id);
      if (addCertificateButton == null) {
        break missingId;
      }

      id = R.id.add_certificate_horizontal_flow;
      Flow addCertificateHorizontalFlow = ViewBindings.findChildViewById(rootView, id);
      if (addCertificateHorizontalFlow == null) {
        break missingId;
      }

      id = R.id.add_certificate_icon;
      AppCompatImageView addCertificateIcon = ViewBindings.findChildViewById(rootView, id);
      if (addCertificateIcon == null) {
        break missingId;
      }

      id = R.id.add_certificate_text;
      AppCompatTextView addCertificateText = ViewBindings.findChildViewById(rootView, id);
      if (addCertificateText == null) {
        break missingId;
      }

      id = R.id.add_certificate_upgrade_icon;
      AppCompatImageView addCertificateUpgradeIcon = ViewBindings.findChildViewById(rootView, id);
      if (addCertificateUpgradeIcon == null) {
        break missingId;
      }

      id = R.id.add_private_key_button;
      MaterialButton addPrivateKeyButton = ViewBindings.findChildViewById(rootView, id);
      if (addPrivateKeyButton == null) {
        break missingId;
      }

      id = R.id.attached_list;
      RecyclerView attachedList = ViewBindings.findChildViewById(rootView, id);
      if (attachedList == null) {
        break missingId;
      }

      id = R.id.attached_to_expand_toggle;
      AppCompatImageView attachedToExpandToggle = ViewBindings.findChildViewById(rootView, id);
      if (attachedToExpandToggle == null) {
        break missingId;
      }

      id = R.id.attached_to_label;
      AppCompatTextView attachedToLabel = ViewBindings.findChildViewById(rootView, id);
      if (attachedToLabel == null) {
        break missingId;
      }

      id = R.id.attached_to_panel;
      ConstraintLayout attachedToPanel = ViewBindings.findChildViewById(rootView, id);
      if (attachedToPanel == null) {
        break missingId;
      }

      id = R.id.certificate_divider;
      View certificateDivider = ViewBindings.findChildViewById(rootView, id);
      if (certificateDivider == null) {
        break missingId;
      }

      id = R.id.certificate_icon;
      AppCompatImageView certificateIcon = ViewBindings.findChildViewById(rootView, id);
      if (certificateIcon == null) {
        break missingId;
      }

      id = R.id.certificate_item_time;
      AppCompatTextView certificateItemTime = ViewBindings.findChildViewById(rootView, id);
      if (certificateItemTime == null) {
        break missingId;
      }

      id = R.id.certificate_label_readonly;
      AppCompatTextView certificateLabelReadonly = ViewBindings.findChildViewById(rootView, id);
      if (certificateLabelReadonly == null) {
        break missingId;
      }

      id = R.id.certificate_material;
      AppCompatTextView certificateMaterial = ViewBindings.findChildViewById(rootView, id);
      if (certificateMaterial == null) {
        break missingId;
      }

      id = R.id.certificate_options;
      AppCompatImageView certificateOptions = ViewBindings.findChildViewById(rootView, id);
      if (certificateOptions == null) {
        break missingId;
      }

      id = R.id.certificate_upgrade_icon;
      AppCompatImageView certificateUpgradeIcon = ViewBindings.findChildViewById(rootView, id);
      if (certificateUpgradeIcon == null) {
        break missingId;
      }

      id = R.id.edit_for_passphrase;
      TextInputEditText editForPassphrase = ViewBindings.findChildViewById(rootView, id);
      if (editForPassphrase == null) {
        break missingId;
      }

      id = R.id.edit_for_title_of_public_key;
      TextInputEditText editForTitleOfPublicKey = ViewBindings.findChildViewById(rootView, id);
      if (editForTitleOfPublicKey == null) {
        break missingId;
      }

      id = R.id.export_public_key_button;
      MaterialButton exportPublicKeyButton = ViewBindings.findChildViewById(rootView, id);
      if (exportPublicKeyButton == null) {
        break missingId;
      }

      id = R.id.input_layout_for_title_of_public_key;
      TextInputLayout inputLayoutForTitleOfPublicKey = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutForTitleOfPublicKey == null) {
        break missingId;
      }

      id = R.id.layout_edit_passphrase;
      TextInputLayout layoutEditPassphrase = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditPassphrase == null) {
        break missingId;
      }

      // This view becomes the mainContainer field.
      id = R.id.nested_layout;
      ConstraintLayout nestedLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedLayout == null) {
        break missingId;
      }

      id = R.id.passphrase_layout;
      LinearLayoutCompat passphraseLayout = ViewBindings.findChildViewById(rootView, id);
      if (passphraseLayout == null) {
        break missingId;
      }

      id = R.id.passphrase_readonly_label;
      AppCompatTextView passphraseReadonlyLabel = ViewBindings.findChildViewById(rootView, id);
      if (passphraseReadonlyLabel == null) {
        break missingId;
      }

      id = R.id.passphrase_readonly_layout;
      ConstraintLayout passphraseReadonlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (passphraseReadonlyLayout == null) {
        break missingId;
      }

      id = R.id.passphrase_readonly_options;
      AppCompatImageView passphraseReadonlyOptions = ViewBindings.findChildViewById(rootView, id);
      if (passphraseReadonlyOptions == null) {
        break missingId;
      }

      id = R.id.passphrase_readonly_value;
      AppCompatTextView passphraseReadonlyValue = ViewBindings.findChildViewById(rootView, id);
      if (passphraseReadonlyValue == null) {
        break missingId;
      }

      id = R.id.private_key_divider;
      View privateKeyDivider = ViewBindings.findChildViewById(rootView, id);
      if (privateKeyDivider == null) {
        break missingId;
      }

      id = R.id.private_key_icon;
      AppCompatImageView privateKeyIcon = ViewBindings.findChildViewById(rootView, id);
      if (privateKeyIcon == null) {
        break missingId;
      }

      id = R.id.private_key_item_layout;
      ConstraintLayout privateKeyItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateKeyItemLayout == null) {
        break missingId;
      }

      id = R.id.private_key_item_time;
      AppCompatTextView privateKeyItemTime = ViewBindings.findChildViewById(rootView, id);
      if (privateKeyItemTime == null) {
        break missingId;
      }

      id = R.id.private_key_item_title;
      AppCompatTextView privateKeyItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (privateKeyItemTitle == null) {
        break missingId;
      }

      id = R.id.private_key_material;
      AppCompatTextView privateKeyMaterial = ViewBindings.findChildViewById(rootView, id);
      if (privateKeyMaterial == null) {
        break missingId;
      }

      id = R.id.private_key_options;
      AppCompatImageView privateKeyOptions = ViewBindings.findChildViewById(rootView, id);
      if (privateKeyOptions == null) {
        break missingId;
      }

      id = R.id.public_key_layout;
      ConstraintLayout publicKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (publicKeyLayout == null) {
        break missingId;
      }

      id = R.id.public_key_options;
      AppCompatImageView publicKeyOptions = ViewBindings.findChildViewById(rootView, id);
      if (publicKeyOptions == null) {
        break missingId;
      }

      // The scrolling container is looked up like any other child, so it must sit below the root
      // rather than be the root itself.
      id = R.id.ssh_add_public_key_root;
      NestedScrollView sshAddPublicKeyRoot = ViewBindings.findChildViewById(rootView, id);
      if (sshAddPublicKeyRoot == null) {
        break missingId;
      }

      id = R.id.ssh_certificate_panel;
      ConstraintLayout sshCertificatePanel = ViewBindings.findChildViewById(rootView, id);
      if (sshCertificatePanel == null) {
        break missingId;
      }

      // Not a lookup: the root is cast directly. If rootView is not a CoordinatorLayout, a
      // ClassCastException is thrown here, before the missing-id path can run.
      CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

      // Lookups go on after the cast, so id still tracks the current search if a later view is
      // missing.
      id = R.id.ssh_key_panel;
      LinearLayoutCompat sshKeyPanel = ViewBindings.findChildViewById(rootView, id);
      if (sshKeyPanel == null) {
        break missingId;
      }

      id = R.id.ssh_public_key_label;
      AppCompatTextView sshPublicKeyLabel = ViewBindings.findChildViewById(rootView, id);
      if (sshPublicKeyLabel == null) {
        break missingId;
      }

      id = R.id.ssh_public_key_value;
      AppCompatTextView sshPublicKeyValue = ViewBindings.findChildViewById(rootView, id);
      if (sshPublicKeyValue == null) {
        break missingId;
      }

      id = R.id.ssh_public_key_value_long;
      AppCompatTextView sshPublicKeyValueLong = ViewBindings.findChildViewById(rootView, id);
      if (sshPublicKeyValueLong == null) {
        break missingId;
      }

      id = R.id.validate_passphrase_button;
      ProgressButton validatePassphraseButton = ViewBindings.findChildViewById(rootView, id);
      if (validatePassphraseButton == null) {
        break missingId;
      }

      // The last required lookup. Reaching past it means every id checked above resolved to a
      // view.
      id = R.id.vault_selector;
      VaultSelectorView vaultSelector = ViewBindings.findChildViewById(rootView, id);
      if (vaultSelector == null) {
        break missingId;
      }

      // Every checked lookup succeeded, so the binding is built. The root is cast again for the
      // first argument and also passed as coordinatorRoot, so both fields share one object.
      return new EditSshKeyBinding((CoordinatorLayout) rootView, binding_actionBar, actionBarLayout,
          addCertificateButton, addCertificateHorizontalFlow, addCertificateIcon, addCertificateText,
          addCertificateUpgradeIcon, addPrivateKeyButton, attachedList, attachedToExpandToggle,
          attachedToLabel, attachedToPanel, certificateDivider, certificateIcon, certificateItemTime,
          certificateLabelReadonly, certificateMaterial, certificateOptions, certificateUpgradeIcon,
          editForPassphrase, editForTitleOfPublicKey, exportPublicKeyButton,
          inputLayoutForTitleOfPublicKey, layoutEditPassphrase, nestedLayout, passphraseLayout,
          passphraseReadonlyLabel, passphraseReadonlyLayout, passphraseReadonlyOptions,
          passphraseReadonlyValue, privateKeyDivider, privateKeyIcon, privateKeyItemLayout,
          privateKeyItemTime, privateKeyItemTitle, privateKeyMaterial, privateKeyOptions,
          publicKeyLayout, publicKeyOptions, sshAddPublicKeyRoot, sshCertificatePanel,
          coordinatorRoot, sshKeyPanel, sshPublicKeyLabel, sshPublicKeyValue, sshPublicKeyValueLong,
          validatePassphraseButton, vaultSelector);
    }
    // Reached only through a break, with id set to the failed lookup. getResourceName gives the
    // full "package:type/entry" name. Example: if add_certificate_icon is absent, the message ends
    // with com.server.auditor.ssh.client:id/add_certificate_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here on the first bind, so the screen never gets a
    // binding with a null field from this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
