/*
 * Holds typed references to the terminal's keyboard panel: extra key rows, popup containers, quick
 * connect controls, and the tab layout with its view pager. Only bind is offered, so the panel
 * must already be inflated before this class is used. bind looks up sixteen children in a fixed
 * order, takes the root itself as container, and throws a NullPointerException naming the first
 * absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;
import com.server.auditor.ssh.client.widget.ScrollableViewPager;

public final class TerminalKeyboardPanelBinding {
  /**
   * No getter exposes this field; the same object is public as container.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout additionalKeyboardContainer;

  public final FrameLayout additionalPopupLayout;

  public final FrameLayout aiPopupLayout;

  public final KeyTextView gestureKey;

  public final LinearLayout leftHardButtonLayout;

  public final FrameLayout mainAdditionalKeysContainer;

  public final KeyTextView manageKey;

  public final KeyTextView moreKey;

  /**
   * Refers to the root view itself, not a child. bind assigns it by casting rootView, so this
   * field and rootView are always the same object.
   */
  public final ConstraintLayout container;

  public final LinearLayout rightHardButtonLayout;

  /**
   * Declared as a plain View, so only base View operations are available without a cast.
   */
  public final View tabsBackgroundView;

  public final KeyTextView terminalQuickConnect;

  public final LinearLayout terminalQuickConnectLayout;

  public final FrameLayout terminalQuickConnectShadow;

  public final TabLayout terminalTabLayout;

  public final ScrollableViewPager terminalViewPager;

  public final LinearLayout transparentLayoutForViewKeyboard;

  private TerminalKeyboardPanelBinding(ConstraintLayout rootView,
      LinearLayout additionalKeyboardContainer,
      FrameLayout additionalPopupLayout, FrameLayout aiPopupLayout,
      KeyTextView gestureKey, LinearLayout leftHardButtonLayout,
      FrameLayout mainAdditionalKeysContainer, KeyTextView manageKey,
      KeyTextView moreKey, ConstraintLayout container,
      LinearLayout rightHardButtonLayout, View tabsBackgroundView,
      KeyTextView terminalQuickConnect,
      LinearLayout terminalQuickConnectLayout,
      FrameLayout terminalQuickConnectShadow, TabLayout terminalTabLayout,
      ScrollableViewPager terminalViewPager,
      LinearLayout transparentLayoutForViewKeyboard) {
    this.rootView = rootView;
    this.additionalKeyboardContainer = additionalKeyboardContainer;
    this.additionalPopupLayout = additionalPopupLayout;
    this.aiPopupLayout = aiPopupLayout;
    this.gestureKey = gestureKey;
    this.leftHardButtonLayout = leftHardButtonLayout;
    this.mainAdditionalKeysContainer = mainAdditionalKeysContainer;
    this.manageKey = manageKey;
    this.moreKey = moreKey;
    this.container = container;
    this.rightHardButtonLayout = rightHardButtonLayout;
    this.tabsBackgroundView = tabsBackgroundView;
    this.terminalQuickConnect = terminalQuickConnect;
    this.terminalQuickConnectLayout = terminalQuickConnectLayout;
    this.terminalQuickConnectShadow = terminalQuickConnectShadow;
    this.terminalTabLayout = terminalTabLayout;
    this.terminalViewPager = terminalViewPager;
    this.transparentLayoutForViewKeyboard = transparentLayoutForViewKeyboard;
  }

  /**
   * Public entry point for an existing view tree. Each lookup searches only below rootView, so a
   * root that is not a ViewGroup fails at the first lookup and reports
   * additional_keyboard_container.
   */
  public static TerminalKeyboardPanelBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.additional_keyboard_container;
      LinearLayout additionalKeyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (additionalKeyboardContainer == null) {
        break missingId;
      }

      id = R.id.additional_popup_layout;
      FrameLayout additionalPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalPopupLayout == null) {
        break missingId;
      }

      id = R.id.ai_popup_layout;
      FrameLayout aiPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiPopupLayout == null) {
        break missingId;
      }

      id = R.id.gesture_key;
      KeyTextView gestureKey = ViewBindings.findChildViewById(rootView, id);
      if (gestureKey == null) {
        break missingId;
      }

      id = R.id.left_hard_button_layout;
      LinearLayout leftHardButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftHardButtonLayout == null) {
        break missingId;
      }

      id = R.id.main_additional_keys_container;
      FrameLayout mainAdditionalKeysContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainAdditionalKeysContainer == null) {
        break missingId;
      }

      id = R.id.manage_key;
      KeyTextView manageKey = ViewBindings.findChildViewById(rootView, id);
      if (manageKey == null) {
        break missingId;
      }

      id = R.id.more_key;
      KeyTextView moreKey = ViewBindings.findChildViewById(rootView, id);
      if (moreKey == null) {
        break missingId;
      }

      // The root is taken directly instead of looked up, because findChildViewById never matches
      // rootView itself. This cast sits between lookups, so a root that is not a ConstraintLayout
      // throws a ClassCastException after the first eight views are found but before the last
      // eight are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.right_hard_button_layout;
      LinearLayout rightHardButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightHardButtonLayout == null) {
        break missingId;
      }

      id = R.id.tabs_background_view;
      View tabsBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (tabsBackgroundView == null) {
        break missingId;
      }

      id = R.id.terminal_quick_connect;
      KeyTextView terminalQuickConnect = ViewBindings.findChildViewById(rootView, id);
      if (terminalQuickConnect == null) {
        break missingId;
      }

      id = R.id.terminal_quick_connect_layout;
      LinearLayout terminalQuickConnectLayout = ViewBindings.findChildViewById(rootView, id);
      if (terminalQuickConnectLayout == null) {
        break missingId;
      }

      id = R.id.terminal_quick_connect_shadow;
      FrameLayout terminalQuickConnectShadow = ViewBindings.findChildViewById(rootView, id);
      if (terminalQuickConnectShadow == null) {
        break missingId;
      }

      id = R.id.terminal_tab_layout;
      TabLayout terminalTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (terminalTabLayout == null) {
        break missingId;
      }

      id = R.id.terminal_view_pager;
      ScrollableViewPager terminalViewPager = ViewBindings.findChildViewById(rootView, id);
      if (terminalViewPager == null) {
        break missingId;
      }

      // Final lookup; once it succeeds, all sixteen children are present and the constructor call
      // below runs.
      id = R.id.transparentLayoutForViewKeyboard;
      LinearLayout transparentLayoutForViewKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (transparentLayoutForViewKeyboard == null) {
        break missingId;
      }

      // rootView is cast a second time here for the private field. The earlier cast into container
      // has already succeeded by this point, so this one cannot fail.
      return new TerminalKeyboardPanelBinding((ConstraintLayout) rootView,
          additionalKeyboardContainer, additionalPopupLayout, aiPopupLayout, gestureKey,
          leftHardButtonLayout, mainAdditionalKeysContainer, manageKey, moreKey, container,
          rightHardButtonLayout, tabsBackgroundView, terminalQuickConnect,
          terminalQuickConnectLayout, terminalQuickConnectShadow, terminalTabLayout,
          terminalViewPager, transparentLayoutForViewKeyboard);
    }
    // Example: if terminal_tab_layout is missing, the thirteen lookups before it succeeded and id
    // holds R.id.terminal_tab_layout. The exception names it by its package:id/terminal_tab_layout
    // resource name, and later views such as the view pager are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
