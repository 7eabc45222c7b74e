/*
 * Binds the login activity layout, which exposes only its FrameLayout root and no children, so
 * bind does no lookups and cannot fail on a missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.R;

public final class LoginActivityBinding {
  @NonNull
  private final FrameLayout rootView;

  private LoginActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Rejects null up front, since the cast alone would let null through into rootView; a non-null
    // root must be a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LoginActivityBinding((FrameLayout) rootView);
  }
}
