/*
 * Maps keyboard shortcuts to actions on a HotkeyTarget, which abstracts the screen that owns the
 * tabs, the side panel and the views. Only key-up events are handled. Most shortcuts post a
 * HotkeysMessageEvent with user-facing text through the service returned by
 * ServiceHolder.getService(); N posts a HotkeyToggleEvent instead, and slash toggles the side
 * panel directly. The return value tells the caller whether the key was consumed.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.KeyEvent;
import android.view.View;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;

import app.ui.ServiceHolder;

public class HotkeyHandler {
    /**
     * Supplies tab titles, view lookup, side panel state, string resources and quick connect, so
     * the handler does not depend on a concrete activity.
     */
    public interface HotkeyTarget {
        // Tab operations
        String getTabTitle(int tabNumber);
        String getCurrentTabTitle();

        // View operations
        View findViewById(int id);
        boolean isSidePanelOpen();
        void toggleSidePanel();

        // Resource access
        String getStringResource(int resId);

        // Actions
        void quickConnect();
    }

    /**
     * Marker event with no data, posted when N is released.
     */
    public static class HotkeyToggleEvent {
    }

    /**
     * Handles hotkey SSH client side.
     *
     * @param keyEvent The key event to process
     * @return true if the event was consumed, false otherwise
     */
    boolean handleKeyEvent(HotkeyTarget target, KeyEvent keyEvent) {
        // Down events and repeats are never consumed here, so they stay available to the caller.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }

        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9: {
                // Maps digits to zero-based tab indexes using contiguous key codes, so KEYCODE_1
                // gives 0 and KEYCODE_9 gives 8. Only a message naming that tab is posted here.
                final String tabTitle = target.getTabTitle(keyEvent.getKeyCode() - KeyEvent.KEYCODE_1);
                final String message = target.getStringResource(R.string.hotkey_switch_to_the) + " " + tabTitle;
                ServiceHolder.getService().post(new SshNavigationDrawerActivity.HotkeysMessageEvent(message));
                return true;
            }

            case KeyEvent.KEYCODE_0:
                // The 0 key is consumed only when tab switching is enabled in AppStorage;
                // otherwise it returns false.
                if (AppStorage.getInstance().isTabSwitchEnabled()) {
                    final String tabTitle = target.getCurrentTabTitle();
                    final String message = target.getStringResource(R.string.hotkey_switch_to_the) + " " + tabTitle;
                    ServiceHolder.getService().post(new SshNavigationDrawerActivity.HotkeysMessageEvent(message));
                    return true;
                }
                return false;

            case KeyEvent.KEYCODE_SLASH:
                target.toggleSidePanel();
                return true;

            case KeyEvent.KEYCODE_M:
                // M is always consumed, but the hint is posted only while the side panel is
                // closed.
                if (!target.isSidePanelOpen()) {
                    final String toastMessage = target.getStringResource(R.string.hotkey_toast_open_side_panel);
                    ServiceHolder.getService().post(new SshNavigationDrawerActivity.HotkeysMessageEvent(toastMessage));
                }
                return true;

            case KeyEvent.KEYCODE_N:
                ServiceHolder.getService().post(new HotkeyToggleEvent());
                return true;

            case KeyEvent.KEYCODE_S: {
                final View saveView = target.findViewById(R.id.save);
                // Clicks Save only if the view exists and is visible. The key is consumed either
                // way, and the toast follows only a performed click.
                if (saveView != null && saveView.getVisibility() == View.VISIBLE) {
                    saveView.performClick();
                    final String toastMessage = target.getStringResource(R.string.hotkey_toast_save);
                    ServiceHolder.getService().post(new SshNavigationDrawerActivity.HotkeysMessageEvent(toastMessage));
                }
                return true;
            }

            case KeyEvent.KEYCODE_T: {
                target.quickConnect();
                final String toastMessage = target.getStringResource(R.string.hotkey_toast_quickconnect);
                ServiceHolder.getService().post(new SshNavigationDrawerActivity.HotkeysMessageEvent(toastMessage));
                return true;
            }

            case KeyEvent.KEYCODE_F: {
                final View searchView = target.findViewById(R.id.search);
                // Find is handled the same way as Save: the key is consumed even when the search
                // view is missing or hidden.
                if (searchView != null && searchView.getVisibility() == View.VISIBLE) {
                    searchView.performClick();
                    final String toastMessage = target.getStringResource(R.string.hotkey_toast_find);
                    ServiceHolder.getService().post(new SshNavigationDrawerActivity.HotkeysMessageEvent(toastMessage));
                }
                return true;
            }
        }
        // Any key not listed above is left unconsumed.
        return false;
    }
}
