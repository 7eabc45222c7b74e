/*
 * Binds team_online_widget, a ConstraintLayout root holding an add-member text, a counter text and
 * three image slots, each with a text view named for the same ordinal, to an object with a final
 * field per view. The image slots are Fresco SimpleDraweeView instances. inflate builds the tree
 * and calls bind, which finds the eight children in order and throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

public final class TeamOnlineWidgetBinding {
  /**
   * Holds bind's argument after the cast to ConstraintLayout; it is private.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addMember;

  @NonNull
  public final AppCompatTextView counter;

  /**
   * First of three SimpleDraweeView slots; firstLetter is the text view bound alongside it, and
   * the second and third pairs follow the same pattern.
   */
  @NonNull
  public final SimpleDraweeView firstImage;

  @NonNull
  public final AppCompatTextView firstLetter;

  @NonNull
  public final SimpleDraweeView secondImage;

  @NonNull
  public final AppCompatTextView secondLetter;

  @NonNull
  public final SimpleDraweeView thirdImage;

  @NonNull
  public final AppCompatTextView thirdLetter;

  /**
   * Private and assignment-only; bind guarantees that all nine arguments are non-null.
   */
  private TeamOnlineWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addMember, @NonNull AppCompatTextView counter,
      @NonNull SimpleDraweeView firstImage, @NonNull AppCompatTextView firstLetter,
      @NonNull SimpleDraweeView secondImage, @NonNull AppCompatTextView secondLetter,
      @NonNull SimpleDraweeView thirdImage, @NonNull AppCompatTextView thirdLetter) {
    this.rootView = rootView;
    this.addMember = addMember;
    this.counter = counter;
    this.firstImage = firstImage;
    this.firstLetter = firstLetter;
    this.secondImage = secondImage;
    this.secondLetter = secondLetter;
    this.thirdImage = thirdImage;
    this.thirdLetter = thirdLetter;
  }

  /**
   * The inflater gets attachToRoot false and the root is added by hand only when attachToParent is
   * true, so parent must then be non-null or addView throws.
   */
  @NonNull
  public static TeamOnlineWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.team_online_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eight lookups run in the written order, from add_member to third_letter; if, say, both
   * second_image and third_letter are missing, second_image is the one reported.
   */
  @NonNull
  public static TeamOnlineWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_member;
      AppCompatTextView addMember = ViewBindings.findChildViewById(rootView, id);
      if (addMember == null) {
        break missingId;
      }

      id = R.id.counter;
      AppCompatTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.first_image;
      SimpleDraweeView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.first_letter;
      AppCompatTextView firstLetter = ViewBindings.findChildViewById(rootView, id);
      if (firstLetter == null) {
        break missingId;
      }

      id = R.id.second_image;
      SimpleDraweeView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.second_letter;
      AppCompatTextView secondLetter = ViewBindings.findChildViewById(rootView, id);
      if (secondLetter == null) {
        break missingId;
      }

      id = R.id.third_image;
      SimpleDraweeView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.third_letter;
      AppCompatTextView thirdLetter = ViewBindings.findChildViewById(rootView, id);
      if (thirdLetter == null) {
        break missingId;
      }

      // Every local is non-null here; casting rootView to ConstraintLayout is the last step that
      // can fail.
      return new TeamOnlineWidgetBinding((ConstraintLayout) rootView, addMember, counter,
          firstImage, firstLetter, secondImage, secondLetter, thirdImage, thirdLetter);
    }
    // Converts the failed id to its full resource name for the exception message; an id without a
    // name makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
