/*
 * Gives typed access to the four child views of the fragment_business_vaults_promo layout under a
 * ConstraintLayout root. inflate builds the view tree and hands it to bind, which looks up each
 * child by id. bind either returns a holder whose fields are all non-null or throws an exception
 * naming the first id it could not find. The fields are final and set only in the private
 * constructor, which only bind calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class BusinessVaultsPromoBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView businessVaultsDescription;

  public final AppCompatTextView businessVaultsTitle;

  public final MaterialButton doItLaterButton;

  public final MaterialButton upgradeButton;

  private BusinessVaultsPromoBinding(ConstraintLayout rootView,
      AppCompatTextView businessVaultsDescription,
      AppCompatTextView businessVaultsTitle, MaterialButton doItLaterButton,
      MaterialButton upgradeButton) {
    this.rootView = rootView;
    this.businessVaultsDescription = businessVaultsDescription;
    this.businessVaultsTitle = businessVaultsTitle;
    this.doItLaterButton = doItLaterButton;
    this.upgradeButton = upgradeButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BusinessVaultsPromoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; the addView below adds it only on request. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_business_vaults_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BusinessVaultsPromoBinding bind(View rootView) {
    int id;
    // Each step stores its id before the lookup, so a null result that breaks out leaves id naming
    // the view that was absent. For example, if the title is absent, the message reports
    // business_vaults_title; the buttons are not checked after that.
    missingId: {
      id = R.id.business_vaults_description;
      AppCompatTextView businessVaultsDescription = ViewBindings.findChildViewById(rootView, id);
      if (businessVaultsDescription == null) {
        break missingId;
      }

      id = R.id.business_vaults_title;
      AppCompatTextView businessVaultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (businessVaultsTitle == null) {
        break missingId;
      }

      id = R.id.do_it_later_button;
      MaterialButton doItLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (doItLaterButton == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      MaterialButton upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      return new BusinessVaultsPromoBinding((ConstraintLayout) rootView, businessVaultsDescription,
          businessVaultsTitle, doItLaterButton, upgradeButton);
    }
    // getResourceName turns the integer id into its package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
