/*
 * Binds the new-crypto migration notification layout: inflate builds it and hands the root to
 * bind, which looks up a button, an indicator image and three text views by id in a fixed order.
 * If all five exist, they are passed with the ConstraintLayout root to the private constructor.
 * The first missing one stops the lookups and throws a NullPointerException carrying that id's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class NewCryptoNotificationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton enableNewCryptoButton;

  @NonNull
  public final AppCompatTextView notificationDescription;

  @NonNull
  public final AppCompatImageView notificationNewIndicator;

  @NonNull
  public final AppCompatTextView notificationTime;

  @NonNull
  public final AppCompatTextView notificationTitle;

  private NewCryptoNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton enableNewCryptoButton,
      @NonNull AppCompatTextView notificationDescription,
      @NonNull AppCompatImageView notificationNewIndicator,
      @NonNull AppCompatTextView notificationTime, @NonNull AppCompatTextView notificationTitle) {
    this.rootView = rootView;
    this.enableNewCryptoButton = enableNewCryptoButton;
    this.notificationDescription = notificationDescription;
    this.notificationNewIndicator = notificationNewIndicator;
    this.notificationTime = notificationTime;
    this.notificationTitle = notificationTitle;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static NewCryptoNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a given parent still supplies layout params; with attachToParent true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.new_crypto_migration_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCryptoNotificationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which is the one reported when a break reaches the
    // error path.
    int id;
    // Every null lookup breaks out of this block; only a run with all five views present reaches
    // the return.
    missingId: {
      id = R.id.enable_new_crypto_button;
      MaterialButton enableNewCryptoButton = ViewBindings.findChildViewById(rootView, id);
      if (enableNewCryptoButton == null) {
        break missingId;
      }

      id = R.id.notification_description;
      AppCompatTextView notificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = R.id.notification_new_indicator;
      AppCompatImageView notificationNewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (notificationNewIndicator == null) {
        break missingId;
      }

      id = R.id.notification_time;
      AppCompatTextView notificationTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationTime == null) {
        break missingId;
      }

      id = R.id.notification_title;
      AppCompatTextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, or this throws ClassCastException
      // even after all lookups have passed.
      return new NewCryptoNotificationBinding((ConstraintLayout) rootView, enableNewCryptoButton,
          notificationDescription, notificationNewIndicator, notificationTime, notificationTitle);
    }
    // Example: if notification_time is absent, the first three lookups succeed, id still equals
    // R.id.notification_time, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
