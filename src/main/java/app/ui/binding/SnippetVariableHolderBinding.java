/*
 * Binds a single recycler item layout whose LinearLayoutCompat root holds one TextView for a
 * snippet variable. inflate creates the item and passes its root to bind, which finds the text
 * view or throws a NullPointerException naming its id. getRootView returns the root that bind cast
 * and stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class SnippetVariableHolderBinding {
  private final LinearLayoutCompat rootView;

  public final TextView snippetVariable;

  private SnippetVariableHolderBinding(LinearLayoutCompat rootView, TextView snippetVariable) {
    this.rootView = rootView;
    this.snippetVariable = snippetVariable;
  }

  public LinearLayoutCompat getRootView() {
    return rootView;
  }

  public static SnippetVariableHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below leaves attachment to the caller. parent may
    // be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.snippet_variable_recycler_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SnippetVariableHolderBinding bind(View rootView) {
    int id;
    // A missing view breaks out with its id for the error below.
    missingId: {
      id = R.id.snippet_variable;
      TextView snippetVariable = ViewBindings.findChildViewById(rootView, id);
      if (snippetVariable == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; any other root type throws ClassCastException
      // instead of returning a binding.
      return new SnippetVariableHolderBinding((LinearLayoutCompat) rootView, snippetVariable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
