/*
 * Gives typed, final references to the sixteen required child views of the helpdesk_fragment
 * layout so callers need no lookups of their own. inflate builds the tree, optionally adds it to a
 * parent, and hands the root to bind. bind finds each child by id in a fixed order, casts it to
 * its widget type and passes them all with the root to the private constructor. If any lookup
 * comes back null, bind throws a NullPointerException naming that id, so a binding object exists
 * only when every view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.server.auditor.ssh.client.R;

/**
 * The constructor is private, so instances come only from bind, and every public field was checked
 * non-null before being stored.
 */
public final class HelpdeskFragmentBinding {
  private final ConstraintLayout rootView;

  /**
   * Looked up under the ImageButtonFacebook id, not one named after this field.
   */
  public final ImageView facebookImage;

  public final MaterialTextView bugReportTitle;

  public final MaterialTextView changelogTitle;

  public final MaterialTextView documentationTitle;

  public final LinearLayout facebookBtn;

  public final MaterialTextView featureRequestTitle;

  public final MaterialTextView librariesTitle;

  /**
   * line1 through line5 are typed as plain View, so only View methods are available on them
   * without a further cast.
   */
  public final View line1;

  public final View line2;

  public final View line3;

  public final View line4;

  public final View line5;

  public final LinearLayout mediumBlogBtn;

  public final LinearLayout shareUsBtn;

  public final ConstraintLayout socialButtons;

  public final LinearLayout twitterBtn;

  private HelpdeskFragmentBinding(ConstraintLayout rootView,
      ImageView facebookImage, MaterialTextView bugReportTitle,
      MaterialTextView changelogTitle, MaterialTextView documentationTitle,
      LinearLayout facebookBtn, MaterialTextView featureRequestTitle,
      MaterialTextView librariesTitle, View line1, View line2,
      View line3, View line4, View line5,
      LinearLayout mediumBlogBtn, LinearLayout shareUsBtn,
      ConstraintLayout socialButtons, LinearLayout twitterBtn) {
    this.rootView = rootView;
    this.facebookImage = facebookImage;
    this.bugReportTitle = bugReportTitle;
    this.changelogTitle = changelogTitle;
    this.documentationTitle = documentationTitle;
    this.facebookBtn = facebookBtn;
    this.featureRequestTitle = featureRequestTitle;
    this.librariesTitle = librariesTitle;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.mediumBlogBtn = mediumBlogBtn;
    this.shareUsBtn = shareUsBtn;
    this.socialButtons = socialButtons;
    this.twitterBtn = twitterBtn;
  }

  /**
   * Returns the root passed to bind; when inflate was called with attachToParent false, the caller
   * must attach this view itself.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HelpdeskFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout parameters from it, while false
    // keeps the root detached; attaching is done by the addView call below instead. parent may be
    // null only when attachToParent is false, as addView would otherwise throw.
    View root = inflater.inflate(R.layout.helpdesk_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes after the root was
    // already added to parent.
    return bind(root);
  }

  public static HelpdeskFragmentBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // Every break jumps past the return to the error code after this block; the return is reached
    // only when all sixteen lookups succeeded.
    missingId: {
      id = R.id.ImageButtonFacebook;
      // A view of another type under this id makes the cast throw ClassCastException instead of
      // producing null.
      ImageView facebookImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ImageButtonFacebook);
      if (facebookImage == null) {
        break missingId;
      }

      id = R.id.bug_report_title;
      MaterialTextView bugReportTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.bug_report_title);
      if (bugReportTitle == null) {
        break missingId;
      }

      // Example: if only changelog_title is absent, the first two lookups pass, id becomes
      // R.id.changelog_title, this lookup returns null, the break skips the constructor and the
      // thrown message names changelog_title.
      id = R.id.changelog_title;
      MaterialTextView changelogTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.changelog_title);
      if (changelogTitle == null) {
        break missingId;
      }

      id = R.id.documentation_title;
      MaterialTextView documentationTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.documentation_title);
      if (documentationTitle == null) {
        break missingId;
      }

      id = R.id.facebook_btn;
      LinearLayout facebookBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.facebook_btn);
      if (facebookBtn == null) {
        break missingId;
      }

      id = R.id.feature_request_title;
      MaterialTextView featureRequestTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.feature_request_title);
      if (featureRequestTitle == null) {
        break missingId;
      }

      id = R.id.libraries_title;
      MaterialTextView librariesTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.libraries_title);
      if (librariesTitle == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, com.amazonaws.services.s3.R.id.line1);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, R.id.line2);
      if (line2 == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, com.amazonaws.services.s3.R.id.line3);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, R.id.line4);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, R.id.line5);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.medium_blog_btn;
      LinearLayout mediumBlogBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.medium_blog_btn);
      if (mediumBlogBtn == null) {
        break missingId;
      }

      id = R.id.share_us_btn;
      LinearLayout shareUsBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.share_us_btn);
      if (shareUsBtn == null) {
        break missingId;
      }

      id = R.id.social_buttons;
      ConstraintLayout socialButtons = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.social_buttons);
      if (socialButtons == null) {
        break missingId;
      }

      id = R.id.twitter_btn;
      LinearLayout twitterBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.twitter_btn);
      if (twitterBtn == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all children were found, so a root
      // of another type fails with ClassCastException at this step rather than in a lookup.
      return new HelpdeskFragmentBinding((ConstraintLayout) rootView, facebookImage, bugReportTitle,
          changelogTitle, documentationTitle, facebookBtn, featureRequestTitle, librariesTitle,
          line1, line2, line3, line4, line5, mediumBlogBtn, shareUsBtn, socialButtons, twitterBtn);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message; only
    // the first missing view in lookup order is reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
