/*
 * Binds a layout made of two guidelines, five emoji image views, four dividers, a flow helper, a
 * header bar and five text views. Either inflate overload creates the layout from its resource and
 * hands it to bind, which resolves all nineteen children in declaration order. The first missing
 * child stops the lookup and is reported by resource name in a NullPointerException, so a returned
 * binding has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

public final class RateUsBottomSheetBinding {
  /**
   * This is the view returned by getRoot: the same object passed to bind, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final Guideline beginGuideLine;

  public final SimpleDraweeView emojiBadView;

  /**
   * Typed only as View, so callers that need a container-specific API must cast it themselves.
   */
  public final View emojiContainer;

  public final View emojiDivider1;

  public final View emojiDivider2;

  public final View emojiDivider3;

  public final View emojiDivider4;

  /**
   * Flow is a ConstraintLayout helper but still a View in the tree, so it is found and required
   * like the rest.
   */
  public final Flow emojiFlow;

  public final SimpleDraweeView emojiGoodView;

  public final SimpleDraweeView emojiHappyView;

  public final SimpleDraweeView emojiNeutralView;

  public final SimpleDraweeView emojiWorstView;

  public final Guideline endGuideLine;

  public final View headerBar;

  public final AppCompatTextView notHappyHint;

  public final AppCompatTextView surveyCloseButton;

  public final AppCompatTextView surveyDescription;

  public final AppCompatTextView surveyTitle;

  public final AppCompatTextView veryHappyHint;

  private RateUsBottomSheetBinding(ConstraintLayout rootView,
      Guideline beginGuideLine, SimpleDraweeView emojiBadView,
      View emojiContainer, View emojiDivider1, View emojiDivider2,
      View emojiDivider3, View emojiDivider4, Flow emojiFlow,
      SimpleDraweeView emojiGoodView, SimpleDraweeView emojiHappyView,
      SimpleDraweeView emojiNeutralView, SimpleDraweeView emojiWorstView,
      Guideline endGuideLine, View headerBar,
      AppCompatTextView notHappyHint, AppCompatTextView surveyCloseButton,
      AppCompatTextView surveyDescription, AppCompatTextView surveyTitle,
      AppCompatTextView veryHappyHint) {
    this.rootView = rootView;
    this.beginGuideLine = beginGuideLine;
    this.emojiBadView = emojiBadView;
    this.emojiContainer = emojiContainer;
    this.emojiDivider1 = emojiDivider1;
    this.emojiDivider2 = emojiDivider2;
    this.emojiDivider3 = emojiDivider3;
    this.emojiDivider4 = emojiDivider4;
    this.emojiFlow = emojiFlow;
    this.emojiGoodView = emojiGoodView;
    this.emojiHappyView = emojiHappyView;
    this.emojiNeutralView = emojiNeutralView;
    this.emojiWorstView = emojiWorstView;
    this.endGuideLine = endGuideLine;
    this.headerBar = headerBar;
    this.notHappyHint = notHappyHint;
    this.surveyCloseButton = surveyCloseButton;
    this.surveyDescription = surveyDescription;
    this.surveyTitle = surveyTitle;
    this.veryHappyHint = veryHappyHint;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attach set to false. The root is never added here, and the inflater
   * derives no layout params from a parent; the caller decides where the root goes.
   */
  public static RateUsBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root itself when asked, so bind always receives the
   * new layout root rather than the parent. Passing attachToParent true with a null parent makes
   * addView throw a NullPointerException.
   */
  public static RateUsBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rate_us_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: suppose the guidelines and the emoji views through emoji_worst_view are found but
   * end_guide_line is missing. The block exits from that check with id equal to the end
   * guideline's id. Later children, such as the header bar and the hints, are never looked up.
   */
  public static RateUsBottomSheetBinding bind(View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.begin_guide_line;
      // If a view is found under this id but is of another class, the implicit cast of the generic
      // result throws ClassCastException instead of returning null.
      Guideline beginGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (beginGuideLine == null) {
        break missingId;
      }

      id = R.id.emoji_bad_view;
      SimpleDraweeView emojiBadView = ViewBindings.findChildViewById(rootView, id);
      if (emojiBadView == null) {
        break missingId;
      }

      id = R.id.emoji_container;
      View emojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiContainer == null) {
        break missingId;
      }

      id = R.id.emoji_divider_1;
      View emojiDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (emojiDivider1 == null) {
        break missingId;
      }

      id = R.id.emoji_divider_2;
      View emojiDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (emojiDivider2 == null) {
        break missingId;
      }

      id = R.id.emoji_divider_3;
      View emojiDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (emojiDivider3 == null) {
        break missingId;
      }

      id = R.id.emoji_divider_4;
      View emojiDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (emojiDivider4 == null) {
        break missingId;
      }

      id = R.id.emoji_flow;
      Flow emojiFlow = ViewBindings.findChildViewById(rootView, id);
      if (emojiFlow == null) {
        break missingId;
      }

      id = R.id.emoji_good_view;
      SimpleDraweeView emojiGoodView = ViewBindings.findChildViewById(rootView, id);
      if (emojiGoodView == null) {
        break missingId;
      }

      id = R.id.emoji_happy_view;
      SimpleDraweeView emojiHappyView = ViewBindings.findChildViewById(rootView, id);
      if (emojiHappyView == null) {
        break missingId;
      }

      id = R.id.emoji_neutral_view;
      SimpleDraweeView emojiNeutralView = ViewBindings.findChildViewById(rootView, id);
      if (emojiNeutralView == null) {
        break missingId;
      }

      id = R.id.emoji_worst_view;
      SimpleDraweeView emojiWorstView = ViewBindings.findChildViewById(rootView, id);
      if (emojiWorstView == null) {
        break missingId;
      }

      id = R.id.end_guide_line;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.header_bar;
      View headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.not_happy_hint;
      AppCompatTextView notHappyHint = ViewBindings.findChildViewById(rootView, id);
      if (notHappyHint == null) {
        break missingId;
      }

      id = R.id.survey_close_button;
      AppCompatTextView surveyCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (surveyCloseButton == null) {
        break missingId;
      }

      id = R.id.survey_description;
      AppCompatTextView surveyDescription = ViewBindings.findChildViewById(rootView, id);
      if (surveyDescription == null) {
        break missingId;
      }

      id = R.id.survey_title;
      AppCompatTextView surveyTitle = ViewBindings.findChildViewById(rootView, id);
      if (surveyTitle == null) {
        break missingId;
      }

      id = R.id.very_happy_hint;
      AppCompatTextView veryHappyHint = ViewBindings.findChildViewById(rootView, id);
      if (veryHappyHint == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. A root that is not a
      // ConstraintLayout throws ClassCastException here, after every lookup has run.
      return new RateUsBottomSheetBinding((ConstraintLayout) rootView, beginGuideLine, emojiBadView,
          emojiContainer, emojiDivider1, emojiDivider2, emojiDivider3, emojiDivider4, emojiFlow,
          emojiGoodView, emojiHappyView, emojiNeutralView, emojiWorstView, endGuideLine, headerBar,
          notHappyHint, surveyCloseButton, surveyDescription, surveyTitle, veryHappyHint);
    }
    // getResourceName gives the id in package:type/entry form. It throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
