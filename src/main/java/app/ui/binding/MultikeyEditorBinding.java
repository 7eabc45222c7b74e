/*
 * Holds typed references to every view of the multikey_editor layout, whose root is a
 * NestedScrollView. inflate builds the view tree and passes its root to bind. bind resolves
 * twenty-seven children by id, in the order of their id names, casts each to its widget class and
 * passes them, with the root, to the private constructor. The fields are final and set once, so
 * one binding object stays tied to the tree it was built from. Any missing child stops binding
 * with a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

public final class MultikeyEditorBinding {
  /**
   * Returned by getRoot(); bind gets it by casting the passed view, not by an id lookup, so the
   * layout's root must be a NestedScrollView.
   */
  private final NestedScrollView rootView;

  public final ConstraintLayout copyAsAuthorizedKeysSection;

  public final MaterialButton copyExportingPublicKeys;

  public final MaterialButton createExportingSnippet;

  public final AppCompatTextView errorFetchingKeysMessage;

  /**
   * Typed as the ProgressWheel class from its own library, so the layout must declare that class,
   * or a subclass of it, for the cast in bind to pass.
   */
  public final ProgressWheel fetchingKeysIndicator;

  public final AppCompatTextView fetchingKeysIndicatorLabel;

  public final FrameLayout keyParametersSection;

  public final ConstraintLayout keyParametersSectionContent;

  public final AppCompatTextView keyTypeTitle;

  public final AppCompatTextView keyTypeValue;

  public final FrameLayout keysListSection;

  public final ConstraintLayout keysListSectionContent;

  public final AppCompatTextView keysListSubtitle;

  public final AppCompatTextView keysListTitle;

  public final RecyclerView keysRecycler;

  public final AppCompatTextView multikeyParametersTitle;

  public final LinearLayout scrollContent;

  public final AppCompatTextView teamUsernameSubtitle;

  public final AppCompatTextView teamUsernameTitle;

  /**
   * A ConstraintLayout Group holds no content of its own; changing its visibility changes the
   * visibility of each view it references, so this field and usernameViewerFields switch whole
   * sets of views at once.
   */
  public final Group usernameEditorFields;

  /**
   * The Material edit field and its surrounding TextInputLayout are bound separately: text is read
   * and written on the field, while hint and error display belong to the layout.
   */
  public final TextInputEditText usernameInputField;

  public final TextInputLayout usernameInputLayout;

  public final FrameLayout usernameSection;

  public final ConstraintLayout usernameSectionContent;

  public final Group usernameViewerFields;

  public final AppCompatTextView usernameViewerLabel;

  public final AppCompatTextView usernameViewerValue;

  /**
   * Takes twenty-eight parameters, many sharing AppCompatTextView or ConstraintLayout; the
   * positional order must match the call in bind exactly, since a swap compiles and binds the
   * wrong view.
   */
  private MultikeyEditorBinding(NestedScrollView rootView,
      ConstraintLayout copyAsAuthorizedKeysSection,
      MaterialButton copyExportingPublicKeys,
      MaterialButton createExportingSnippet,
      AppCompatTextView errorFetchingKeysMessage,
      ProgressWheel fetchingKeysIndicator,
      AppCompatTextView fetchingKeysIndicatorLabel,
      FrameLayout keyParametersSection,
      ConstraintLayout keyParametersSectionContent,
      AppCompatTextView keyTypeTitle, AppCompatTextView keyTypeValue,
      FrameLayout keysListSection,
      ConstraintLayout keysListSectionContent,
      AppCompatTextView keysListSubtitle, AppCompatTextView keysListTitle,
      RecyclerView keysRecycler,
      AppCompatTextView multikeyParametersTitle,
      LinearLayout scrollContent,
      AppCompatTextView teamUsernameSubtitle,
      AppCompatTextView teamUsernameTitle,
      Group usernameEditorFields,
      TextInputEditText usernameInputField,
      TextInputLayout usernameInputLayout,
      FrameLayout usernameSection,
      ConstraintLayout usernameSectionContent,
      Group usernameViewerFields,
      AppCompatTextView usernameViewerLabel,
      AppCompatTextView usernameViewerValue) {
    this.rootView = rootView;
    this.copyAsAuthorizedKeysSection = copyAsAuthorizedKeysSection;
    this.copyExportingPublicKeys = copyExportingPublicKeys;
    this.createExportingSnippet = createExportingSnippet;
    this.errorFetchingKeysMessage = errorFetchingKeysMessage;
    this.fetchingKeysIndicator = fetchingKeysIndicator;
    this.fetchingKeysIndicatorLabel = fetchingKeysIndicatorLabel;
    this.keyParametersSection = keyParametersSection;
    this.keyParametersSectionContent = keyParametersSectionContent;
    this.keyTypeTitle = keyTypeTitle;
    this.keyTypeValue = keyTypeValue;
    this.keysListSection = keysListSection;
    this.keysListSectionContent = keysListSectionContent;
    this.keysListSubtitle = keysListSubtitle;
    this.keysListTitle = keysListTitle;
    this.keysRecycler = keysRecycler;
    this.multikeyParametersTitle = multikeyParametersTitle;
    this.scrollContent = scrollContent;
    this.teamUsernameSubtitle = teamUsernameSubtitle;
    this.teamUsernameTitle = teamUsernameTitle;
    this.usernameEditorFields = usernameEditorFields;
    this.usernameInputField = usernameInputField;
    this.usernameInputLayout = usernameInputLayout;
    this.usernameSection = usernameSection;
    this.usernameSectionContent = usernameSectionContent;
    this.usernameViewerFields = usernameViewerFields;
    this.usernameViewerLabel = usernameViewerLabel;
    this.usernameViewerValue = usernameViewerValue;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Parent supplies layout params during inflation, but attaching is done by addView, so parent
   * may be null only when attachToParent is false.
   */
  public static MultikeyEditorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the NestedScrollView itself, which bind casts;
    // with true it would return parent instead.
    View root = inflater.inflate(R.layout.multikey_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the tree is already attached to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout. Example: if only username_input_layout is
   * missing, the first twenty-one lookups succeed, the twenty-second leaves id at
   * R.id.username_input_layout and breaks, and the message ends with that resource's name.
   */
  public static MultikeyEditorBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor call, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.copy_as_authorized_keys_section;
      ConstraintLayout copyAsAuthorizedKeysSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (copyAsAuthorizedKeysSection == null) {
        break missingId;
      }

      id = R.id.copy_exporting_public_keys;
      // A child with this id but another class fails the cast with ClassCastException, not the
      // missing-view message; each cast below behaves the same way.
      MaterialButton copyExportingPublicKeys = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (copyExportingPublicKeys == null) {
        break missingId;
      }

      id = R.id.create_exporting_snippet;
      MaterialButton createExportingSnippet = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (createExportingSnippet == null) {
        break missingId;
      }

      id = R.id.error_fetching_keys_message;
      AppCompatTextView errorFetchingKeysMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (errorFetchingKeysMessage == null) {
        break missingId;
      }

      id = R.id.fetching_keys_indicator;
      // A cast to the library's ProgressWheel; the layout must declare that class here.
      ProgressWheel fetchingKeysIndicator = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (fetchingKeysIndicator == null) {
        break missingId;
      }

      id = R.id.fetching_keys_indicator_label;
      AppCompatTextView fetchingKeysIndicatorLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fetchingKeysIndicatorLabel == null) {
        break missingId;
      }

      id = R.id.key_parameters_section;
      FrameLayout keyParametersSection = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyParametersSection == null) {
        break missingId;
      }

      id = R.id.key_parameters_section_content;
      ConstraintLayout keyParametersSectionContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyParametersSectionContent == null) {
        break missingId;
      }

      id = R.id.key_type_title;
      AppCompatTextView keyTypeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (keyTypeTitle == null) {
        break missingId;
      }

      id = R.id.key_type_value;
      AppCompatTextView keyTypeValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (keyTypeValue == null) {
        break missingId;
      }

      id = R.id.keys_list_section;
      FrameLayout keysListSection = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (keysListSection == null) {
        break missingId;
      }

      id = R.id.keys_list_section_content;
      ConstraintLayout keysListSectionContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (keysListSectionContent == null) {
        break missingId;
      }

      id = R.id.keys_list_subtitle;
      AppCompatTextView keysListSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (keysListSubtitle == null) {
        break missingId;
      }

      id = R.id.keys_list_title;
      AppCompatTextView keysListTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (keysListTitle == null) {
        break missingId;
      }

      id = R.id.keys_recycler;
      RecyclerView keysRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (keysRecycler == null) {
        break missingId;
      }

      id = R.id.multikey_parameters_title;
      AppCompatTextView multikeyParametersTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (multikeyParametersTitle == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      LinearLayout scrollContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.team_username_subtitle;
      AppCompatTextView teamUsernameSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (teamUsernameSubtitle == null) {
        break missingId;
      }

      id = R.id.team_username_title;
      AppCompatTextView teamUsernameTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (teamUsernameTitle == null) {
        break missingId;
      }

      id = R.id.username_editor_fields;
      // Groups are found like ordinary views, since each Group is itself a view in the tree with
      // its own id, even though it draws nothing.
      Group usernameEditorFields = (Group) ViewBindings.findChildViewById(rootView, id);
      if (usernameEditorFields == null) {
        break missingId;
      }

      id = R.id.username_input_field;
      TextInputEditText usernameInputField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (usernameInputField == null) {
        break missingId;
      }

      id = R.id.username_input_layout;
      TextInputLayout usernameInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (usernameInputLayout == null) {
        break missingId;
      }

      id = R.id.username_section;
      FrameLayout usernameSection = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (usernameSection == null) {
        break missingId;
      }

      id = R.id.username_section_content;
      ConstraintLayout usernameSectionContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (usernameSectionContent == null) {
        break missingId;
      }

      id = R.id.username_viewer_fields;
      Group usernameViewerFields = (Group) ViewBindings.findChildViewById(rootView, id);
      if (usernameViewerFields == null) {
        break missingId;
      }

      id = R.id.username_viewer_label;
      AppCompatTextView usernameViewerLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (usernameViewerLabel == null) {
        break missingId;
      }

      id = R.id.username_viewer_value;
      AppCompatTextView usernameViewerValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (usernameViewerValue == null) {
        break missingId;
      }

      // The root cast happens last, after all twenty-seven lookups; a root of another class fails
      // here with ClassCastException rather than the missing-view message.
      return new MultikeyEditorBinding((NestedScrollView) rootView, copyAsAuthorizedKeysSection,
          copyExportingPublicKeys, createExportingSnippet, errorFetchingKeysMessage,
          fetchingKeysIndicator, fetchingKeysIndicatorLabel, keyParametersSection,
          keyParametersSectionContent, keyTypeTitle, keyTypeValue, keysListSection,
          keysListSectionContent, keysListSubtitle, keysListTitle, keysRecycler,
          multikeyParametersTitle, scrollContent, teamUsernameSubtitle, teamUsernameTitle,
          usernameEditorFields, usernameInputField, usernameInputLayout, usernameSection,
          usernameSectionContent, usernameViewerFields, usernameViewerLabel,
          usernameViewerValue);
    }
    // Reached only by a break; id names the first child found missing, since the lookups stop at
    // the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
