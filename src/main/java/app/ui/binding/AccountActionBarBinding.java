/*
 * Gives typed access to the eight child views of an account action bar inside a root view that has
 * already been inflated. The static bind method looks up each child by resource id in a fixed
 * order. It stops at the first child it cannot find and throws a NullPointerException that names
 * that id. Only when every lookup succeeds does it call the private constructor. There is no
 * inflate method, so callers inflate the layout themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

public final class AccountActionBarBinding {
  /**
   * This is the same object that was passed to bind, held as a ConstraintLayout; bind casts it
   * only after all eight child lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View accountActionBarBottomLine;

  @NonNull
  public final AppCompatImageView actionBarBackButton;

  @NonNull
  public final ConstraintLayout actionBarContentLayout;

  @NonNull
  public final AppCompatImageView actionBarCustomRightButton;

  @NonNull
  public final AppCompatTextView actionBarSubtitle;

  @NonNull
  public final AppCompatTextView actionBarTitle;

  @NonNull
  public final AppCompatTextView firstLetter;

  @NonNull
  public final SimpleDraweeView userAvatarIcon;

  /**
   * This constructor is private and bind is its only caller, so every argument has already passed
   * a null check before it arrives here.
   */
  private AccountActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View accountActionBarBottomLine, @NonNull AppCompatImageView actionBarBackButton,
      @NonNull ConstraintLayout actionBarContentLayout,
      @NonNull AppCompatImageView actionBarCustomRightButton,
      @NonNull AppCompatTextView actionBarSubtitle, @NonNull AppCompatTextView actionBarTitle,
      @NonNull AppCompatTextView firstLetter, @NonNull SimpleDraweeView userAvatarIcon) {
    this.rootView = rootView;
    this.accountActionBarBottomLine = accountActionBarBottomLine;
    this.actionBarBackButton = actionBarBackButton;
    this.actionBarContentLayout = actionBarContentLayout;
    this.actionBarCustomRightButton = actionBarCustomRightButton;
    this.actionBarSubtitle = actionBarSubtitle;
    this.actionBarTitle = actionBarTitle;
    this.firstLetter = firstLetter;
    this.userAvatarIcon = userAvatarIcon;
  }

  @NonNull
  public static AccountActionBarBinding bind(@NonNull View rootView) {
    // Each step assigns this before its lookup, so after a break it still holds the id of the view
    // that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below it; the block can
    // only finish normally through its return statement.
    missingId: {
      id = R.id.account_action_bar_bottom_line;
      View accountActionBarBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (accountActionBarBottomLine == null) {
        break missingId;
      }

      id = R.id.action_bar_back_button;
      // findChildViewById is generic, so the type of the variable decides the cast; a view with
      // this id that is not an AppCompatImageView throws ClassCastException here instead of
      // reaching the null check.
      AppCompatImageView actionBarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBackButton == null) {
        break missingId;
      }

      id = R.id.action_bar_content_layout;
      ConstraintLayout actionBarContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContentLayout == null) {
        break missingId;
      }

      id = R.id.action_bar_custom_right_button;
      AppCompatImageView actionBarCustomRightButton = ViewBindings.findChildViewById(rootView, id);
      if (actionBarCustomRightButton == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.action_bar_subtitle;
      AppCompatTextView actionBarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSubtitle == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.action_bar_title;
      AppCompatTextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.first_letter;
      AppCompatTextView firstLetter = ViewBindings.findChildViewById(rootView, id);
      if (firstLetter == null) {
        break missingId;
      }

      id = R.id.user_avatar_icon;
      SimpleDraweeView userAvatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarIcon == null) {
        break missingId;
      }

      // Because the root is cast last, a root that is not a ConstraintLayout throws
      // ClassCastException only after all eight children have been found.
      return new AccountActionBarBinding((ConstraintLayout) rootView, accountActionBarBottomLine,
          actionBarBackButton, actionBarContentLayout, actionBarCustomRightButton,
          actionBarSubtitle, actionBarTitle, firstLetter, userAvatarIcon);
    }
    // getResourceName returns the full "package:id/name" form; for example, a missing first_letter
    // view gives a message ending in "id/first_letter", the name used in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
