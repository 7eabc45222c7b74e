package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binding of the quick import option screen's included action bar (in no file; written from its
 * one call, QuickImportOptionScreenBinding.bind): the included view itself, no child is looked up.
 */
public final class QuickImportActionBarBinding {
  @NonNull
  private final View rootView;

  private QuickImportActionBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickImportActionBarBinding bind(@NonNull View rootView) {
    return new QuickImportActionBarBinding(rootView);
  }
}
