package app.navigation;

import android.view.MotionEvent;

import com.valmenex.terminal.view.TerminalView;

import java.util.ArrayList;

import terminal.input.TerminalKey;

/**
 * Told when a gesture moved through the content, with the move's name ("Up", "Page Down",
 * "Home"...), and, as the terminal view's status listener, of what happens in the terminal view:
 * its output, bell, keyboard, modifiers, font size, taps on links and mouse reports, and text
 * selection.
 */
public interface NavigationListener {
    void onNavigate(String direction);

    void onUpdate();

    void onBell();

    void onKeyboardVisibilityChanged(TerminalView view, boolean visible);

    void onModifierChanged(TerminalView view, TerminalKey key, boolean active);

    void onMouseReport(TerminalView view, int button, int column, int line);

    void onLinkClicked(TerminalView view, ArrayList<?> links, MotionEvent event);

    void onFontSizeChanged(TerminalView view);

    void onExtraKey(String key);

    void onOutOfMemory();

    void onSelectionCancelled();

    void onCopyStarted(TerminalView view);

    void onPasteStarted(TerminalView view);

    void onSelectionMoved();

    void onSelectionFinished();
}
