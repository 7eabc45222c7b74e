/*
 * Holds typed references to the views of the snippet variable panel: the variables list, the add
 * and close buttons, two dividers, and the name input with its layout. bind takes a view that is
 * already inflated and looks up each child by id. It throws a NullPointerException naming the
 * first child that is absent, and otherwise builds the binding through the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class SnippetVariableBinding {
  /**
   * Returned by getRoot; bind requires the view it receives to be a ConstraintLayout.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull TextView addSnippetVariableButton;

  public final @NonNull View addSnippetVariableDivider;

  public final @NonNull View bottomContainerTopDivider;

  public final @NonNull TextView closeVariableCreationButton;

  public final @NonNull ConstraintLayout createVariableLayout;

  /**
   * Found by the create_snippet_variable_edit_text id, which differs from this field's name.
   */
  public final @NonNull TextInputEditText variableNameEdit;

  public final @NonNull TextInputLayout variableNameLayout;

  public final @NonNull RecyclerView variablesRecycler;

  /**
   * Parameters come in the order bind passes them, which differs from the field order for
   * createVariableLayout.
   */
  private SnippetVariableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addSnippetVariableButton, @NonNull View addSnippetVariableDivider,
      @NonNull View bottomContainerTopDivider, @NonNull TextView closeVariableCreationButton,
      @NonNull TextInputEditText variableNameEdit, @NonNull TextInputLayout variableNameLayout,
      @NonNull ConstraintLayout createVariableLayout, @NonNull RecyclerView variablesRecycler) {
    this.rootView = rootView;
    this.addSnippetVariableButton = addSnippetVariableButton;
    this.addSnippetVariableDivider = addSnippetVariableDivider;
    this.bottomContainerTopDivider = bottomContainerTopDivider;
    this.closeVariableCreationButton = closeVariableCreationButton;
    this.variableNameEdit = variableNameEdit;
    this.variableNameLayout = variableNameLayout;
    this.createVariableLayout = createVariableLayout;
    this.variablesRecycler = variablesRecycler;
  }

  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds a view tree inflated elsewhere; every child listed is required and is checked in the
   * order below.
   */
  public static @NonNull SnippetVariableBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the return and reaches the throw, with id set to the lookup that failed.
    missingId: {
      id = R.id.add_snippet_variable_button;
      TextView addSnippetVariableButton = ViewBindings.findChildViewById(rootView, id);
      if (addSnippetVariableButton == null) {
        break missingId;
      }

      id = R.id.add_snippet_variable_divider;
      View addSnippetVariableDivider = ViewBindings.findChildViewById(rootView, id);
      if (addSnippetVariableDivider == null) {
        break missingId;
      }

      id = R.id.bottom_container_top_divider;
      View bottomContainerTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainerTopDivider == null) {
        break missingId;
      }

      id = R.id.close_variable_creation_button;
      TextView closeVariableCreationButton = ViewBindings.findChildViewById(rootView, id);
      if (closeVariableCreationButton == null) {
        break missingId;
      }

      id = R.id.create_snippet_variable_edit_text;
      TextInputEditText variableNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (variableNameEdit == null) {
        break missingId;
      }

      id = R.id.create_snippet_variable_edit_text_layout;
      TextInputLayout variableNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (variableNameLayout == null) {
        break missingId;
      }

      id = R.id.create_snippet_variable_layout;
      ConstraintLayout createVariableLayout = ViewBindings.findChildViewById(rootView, id);
      if (createVariableLayout == null) {
        break missingId;
      }

      id = R.id.snippet_variables_recycler;
      RecyclerView variablesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (variablesRecycler == null) {
        break missingId;
      }

      // The root is cast only after the lookups, so a root of another type throws
      // ClassCastException, not the missing-view error.
      return new SnippetVariableBinding((ConstraintLayout) rootView, addSnippetVariableButton,
          addSnippetVariableDivider, bottomContainerTopDivider, closeVariableCreationButton,
          variableNameEdit, variableNameLayout, createVariableLayout, variablesRecycler);
    }
    // Example: if snippet_variables_recycler is absent, id holds R.id.snippet_variables_recycler,
    // and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
