package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binding for the connection flow's Mosh port and command editor (command_port_input). Its one
 * caller binds it; none of its views is looked up.
 */
public final class CommandPortInputBinding {
  @NonNull
  private final View rootView;

  private CommandPortInputBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommandPortInputBinding bind(@NonNull View rootView) {
    return new CommandPortInputBinding(rootView);
  }
}
