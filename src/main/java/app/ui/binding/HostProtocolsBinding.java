/*
 * Wraps an already inflated host-protocols layout, whose root must be a ConstraintLayout, in an
 * object that holds a typed, final reference to each of its twenty required child views. The
 * static bind method is the only way to build one. It looks up every child by id under the given
 * root and stops at the first lookup that returns null, throwing with that id's resource name.
 * Otherwise it passes all references to the private constructor. The layout holds three parallel
 * rows, each with an item container, icon, params text, pencil icon and tag, plus a message view,
 * a switch and three guidelines.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.server.auditor.ssh.client.R;

public final class HostProtocolsBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuide;

  /**
   * The mosh, ssh and telnet fields form three groups of five views with matching roles, and bind
   * fills each group from ids that differ only in their prefix. Adding another protocol row
   * therefore takes five fields, five constructor parameters and five lookups, kept in the same
   * order in all three places.
   */
  @NonNull
  public final AppCompatImageView moshIcon;

  @NonNull
  public final ConstraintLayout moshItem;

  @NonNull
  public final AppCompatTextView moshParams;

  @NonNull
  public final AppCompatImageView moshPencilIcon;

  @NonNull
  public final AppCompatTextView moshTag;

  @NonNull
  public final AppCompatTextView requestMessageView;

  @NonNull
  public final MaterialSwitch saveToHostSwitch;

  @NonNull
  public final AppCompatImageView sshIcon;

  @NonNull
  public final ConstraintLayout sshItem;

  @NonNull
  public final AppCompatTextView sshParams;

  @NonNull
  public final AppCompatImageView sshPencilIcon;

  @NonNull
  public final AppCompatTextView sshTag;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final AppCompatImageView telnetIcon;

  @NonNull
  public final ConstraintLayout telnetItem;

  @NonNull
  public final AppCompatTextView telnetParams;

  @NonNull
  public final AppCompatImageView telnetPencilIcon;

  @NonNull
  public final AppCompatTextView telnetTag;

  @NonNull
  public final Guideline topGuide;

  /**
   * Private so every instance comes from bind, which has already checked each argument for null.
   * After the root, parameters follow the fields in alphabetical order and must match the argument
   * order in bind. Many share a type, such as the three Guidelines, so a swap would still compile
   * and silently bind the wrong view.
   */
  private HostProtocolsBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline endGuide,
      @NonNull AppCompatImageView moshIcon, @NonNull ConstraintLayout moshItem,
      @NonNull AppCompatTextView moshParams, @NonNull AppCompatImageView moshPencilIcon,
      @NonNull AppCompatTextView moshTag, @NonNull AppCompatTextView requestMessageView,
      @NonNull MaterialSwitch saveToHostSwitch, @NonNull AppCompatImageView sshIcon,
      @NonNull ConstraintLayout sshItem, @NonNull AppCompatTextView sshParams,
      @NonNull AppCompatImageView sshPencilIcon, @NonNull AppCompatTextView sshTag,
      @NonNull Guideline startGuide, @NonNull AppCompatImageView telnetIcon,
      @NonNull ConstraintLayout telnetItem, @NonNull AppCompatTextView telnetParams,
      @NonNull AppCompatImageView telnetPencilIcon, @NonNull AppCompatTextView telnetTag,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.endGuide = endGuide;
    this.moshIcon = moshIcon;
    this.moshItem = moshItem;
    this.moshParams = moshParams;
    this.moshPencilIcon = moshPencilIcon;
    this.moshTag = moshTag;
    this.requestMessageView = requestMessageView;
    this.saveToHostSwitch = saveToHostSwitch;
    this.sshIcon = sshIcon;
    this.sshItem = sshItem;
    this.sshParams = sshParams;
    this.sshPencilIcon = sshPencilIcon;
    this.sshTag = sshTag;
    this.startGuide = startGuide;
    this.telnetIcon = telnetIcon;
    this.telnetItem = telnetItem;
    this.telnetParams = telnetParams;
    this.telnetPencilIcon = telnetPencilIcon;
    this.telnetTag = telnetTag;
    this.topGuide = topGuide;
  }

  /**
   * Returns the root view given to bind; every other field refers to a view beneath it, found by
   * searching its descendants.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a ConstraintLayout that has each required id among its descendants;
   * findChildViewById does not match the root itself. Lookups run in a fixed order and the first
   * null ends the search, so only that id is reported even if later ones are missing too.
   */
  @NonNull
  public static HostProtocolsBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the lookup that failed. Reaching the end of the block without a break
    // cannot happen, because the block ends in a return.
    missingId: {
      id = R.id.end_guide;
      // The generic return type is inferred from the variable. A view that has the right id but
      // the wrong class therefore fails here with ClassCastException, not with the missing-view
      // message.
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.mosh_icon;
      AppCompatImageView moshIcon = ViewBindings.findChildViewById(rootView, id);
      if (moshIcon == null) {
        break missingId;
      }

      id = R.id.mosh_item;
      ConstraintLayout moshItem = ViewBindings.findChildViewById(rootView, id);
      if (moshItem == null) {
        break missingId;
      }

      id = R.id.mosh_params;
      AppCompatTextView moshParams = ViewBindings.findChildViewById(rootView, id);
      if (moshParams == null) {
        break missingId;
      }

      id = R.id.mosh_pencil_icon;
      AppCompatImageView moshPencilIcon = ViewBindings.findChildViewById(rootView, id);
      if (moshPencilIcon == null) {
        break missingId;
      }

      id = R.id.mosh_tag;
      AppCompatTextView moshTag = ViewBindings.findChildViewById(rootView, id);
      if (moshTag == null) {
        break missingId;
      }

      id = R.id.request_message_view;
      AppCompatTextView requestMessageView = ViewBindings.findChildViewById(rootView, id);
      if (requestMessageView == null) {
        break missingId;
      }

      id = R.id.save_to_host_switch;
      MaterialSwitch saveToHostSwitch = ViewBindings.findChildViewById(rootView, id);
      if (saveToHostSwitch == null) {
        break missingId;
      }

      id = R.id.ssh_icon;
      AppCompatImageView sshIcon = ViewBindings.findChildViewById(rootView, id);
      if (sshIcon == null) {
        break missingId;
      }

      id = R.id.ssh_item;
      ConstraintLayout sshItem = ViewBindings.findChildViewById(rootView, id);
      if (sshItem == null) {
        break missingId;
      }

      id = R.id.ssh_params;
      AppCompatTextView sshParams = ViewBindings.findChildViewById(rootView, id);
      if (sshParams == null) {
        break missingId;
      }

      id = R.id.ssh_pencil_icon;
      AppCompatImageView sshPencilIcon = ViewBindings.findChildViewById(rootView, id);
      if (sshPencilIcon == null) {
        break missingId;
      }

      id = R.id.ssh_tag;
      AppCompatTextView sshTag = ViewBindings.findChildViewById(rootView, id);
      if (sshTag == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.telnet_icon;
      AppCompatImageView telnetIcon = ViewBindings.findChildViewById(rootView, id);
      if (telnetIcon == null) {
        break missingId;
      }

      id = R.id.telnet_item;
      ConstraintLayout telnetItem = ViewBindings.findChildViewById(rootView, id);
      if (telnetItem == null) {
        break missingId;
      }

      id = R.id.telnet_params;
      AppCompatTextView telnetParams = ViewBindings.findChildViewById(rootView, id);
      if (telnetParams == null) {
        break missingId;
      }

      id = R.id.telnet_pencil_icon;
      AppCompatImageView telnetPencilIcon = ViewBindings.findChildViewById(rootView, id);
      if (telnetPencilIcon == null) {
        break missingId;
      }

      id = R.id.telnet_tag;
      AppCompatTextView telnetTag = ViewBindings.findChildViewById(rootView, id);
      if (telnetTag == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It runs only
      // after all twenty lookups succeed, so a missing child is reported before a wrong root type.
      return new HostProtocolsBinding((ConstraintLayout) rootView, endGuide, moshIcon, moshItem,
          moshParams, moshPencilIcon, moshTag, requestMessageView, saveToHostSwitch, sshIcon,
          sshItem, sshParams, sshPencilIcon, sshTag, startGuide, telnetIcon, telnetItem,
          telnetParams, telnetPencilIcon, telnetTag, topGuide);
    }
    // getResourceName yields the full "package:type/entry" form. For example, a layout lacking the
    // telnet tag is reported with a message ending in ":id/telnet_tag".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so bind declares no throws clause. A caller that does not catch it fails at bind
    // time rather than at a later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
