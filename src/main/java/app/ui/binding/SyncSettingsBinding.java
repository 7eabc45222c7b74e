/*
 * Holds typed references to the views of a sync settings screen. There are three CardView fields,
 * each paired with a description text, and rows of icon and title for groups, hosts, port
 * forwarding rules, snippets, biometric keys, identities and SSH keys. bind is the only way to
 * obtain an instance. It takes a view tree the caller has already built, resolves twenty-four
 * child views in order, and throws NullPointerException with the resource name of the first one
 * missing. All fields are final and set once by the private constructor, so a binding never
 * changes which views it points to.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class SyncSettingsBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView backUpAndSyncGroupsIcon;

  public final TextView backUpAndSyncGroupsTitle;

  public final AppCompatImageView backUpAndSyncHostsIcon;

  public final TextView backUpAndSyncHostsTitle;

  public final AppCompatImageView backUpAndSyncPortForwardingRulesIcon;

  public final TextView backUpAndSyncPortForwardingRulesTitle;

  public final AppCompatImageView backUpAndSyncSnippetsIcon;

  public final TextView backUpAndSyncSnippetsTitle;

  public final AppCompatImageView biometricKeysSyncIcon;

  /**
   * Only the biometric keys, identities and SSH keys rows have a status icon. The groups, hosts,
   * port forwarding rules and snippets rows carry just an icon and a title.
   */
  public final AppCompatImageView biometricKeysSyncStatusIcon;

  public final TextView biometricKeysSyncTitle;

  public final AppCompatImageView credentialsSyncIdentitiesIcon;

  public final AppCompatImageView credentialsSyncIdentitiesStatusIcon;

  public final TextView credentialsSyncIdentitiesTitle;

  /**
   * The only CheckBox field. It is required like every other view, so a layout lacking it fails
   * bind even when every other view exists.
   */
  public final CheckBox credentialsSyncKeysAndPasswordCheckbox;

  public final AppCompatImageView credentialsSyncSshKeysIcon;

  public final AppCompatImageView credentialsSyncSshKeysStatusIcon;

  public final TextView credentialsSyncSshKeysTitle;

  public final TextView syncBiometricKeysDescription;

  /**
   * The three CardView fields are each declared right after the description text that accompanies
   * them.
   */
  public final CardView syncBiometricKeysList;

  public final TextView syncCredentialsDescription;

  public final CardView syncCredentialsList;

  public final TextView syncDataEntitiesDescription;

  public final CardView syncDataEntitiesList;

  /**
   * Private and reached only from bind, which passes the views in field-declaration order. Adding
   * a view needs a parameter, an assignment and a lookup in matching positions.
   */
  private SyncSettingsBinding(ConstraintLayout rootView,
      AppCompatImageView backUpAndSyncGroupsIcon, TextView backUpAndSyncGroupsTitle,
      AppCompatImageView backUpAndSyncHostsIcon, TextView backUpAndSyncHostsTitle,
      AppCompatImageView backUpAndSyncPortForwardingRulesIcon,
      TextView backUpAndSyncPortForwardingRulesTitle, AppCompatImageView backUpAndSyncSnippetsIcon,
      TextView backUpAndSyncSnippetsTitle, AppCompatImageView biometricKeysSyncIcon,
      AppCompatImageView biometricKeysSyncStatusIcon, TextView biometricKeysSyncTitle,
      AppCompatImageView credentialsSyncIdentitiesIcon,
      AppCompatImageView credentialsSyncIdentitiesStatusIcon,
      TextView credentialsSyncIdentitiesTitle,
      CheckBox credentialsSyncKeysAndPasswordCheckbox,
      AppCompatImageView credentialsSyncSshKeysIcon,
      AppCompatImageView credentialsSyncSshKeysStatusIcon, TextView credentialsSyncSshKeysTitle,
      TextView syncBiometricKeysDescription, CardView syncBiometricKeysList,
      TextView syncCredentialsDescription, CardView syncCredentialsList,
      TextView syncDataEntitiesDescription, CardView syncDataEntitiesList) {
    this.rootView = rootView;
    this.backUpAndSyncGroupsIcon = backUpAndSyncGroupsIcon;
    this.backUpAndSyncGroupsTitle = backUpAndSyncGroupsTitle;
    this.backUpAndSyncHostsIcon = backUpAndSyncHostsIcon;
    this.backUpAndSyncHostsTitle = backUpAndSyncHostsTitle;
    this.backUpAndSyncPortForwardingRulesIcon = backUpAndSyncPortForwardingRulesIcon;
    this.backUpAndSyncPortForwardingRulesTitle = backUpAndSyncPortForwardingRulesTitle;
    this.backUpAndSyncSnippetsIcon = backUpAndSyncSnippetsIcon;
    this.backUpAndSyncSnippetsTitle = backUpAndSyncSnippetsTitle;
    this.biometricKeysSyncIcon = biometricKeysSyncIcon;
    this.biometricKeysSyncStatusIcon = biometricKeysSyncStatusIcon;
    this.biometricKeysSyncTitle = biometricKeysSyncTitle;
    this.credentialsSyncIdentitiesIcon = credentialsSyncIdentitiesIcon;
    this.credentialsSyncIdentitiesStatusIcon = credentialsSyncIdentitiesStatusIcon;
    this.credentialsSyncIdentitiesTitle = credentialsSyncIdentitiesTitle;
    this.credentialsSyncKeysAndPasswordCheckbox = credentialsSyncKeysAndPasswordCheckbox;
    this.credentialsSyncSshKeysIcon = credentialsSyncSshKeysIcon;
    this.credentialsSyncSshKeysStatusIcon = credentialsSyncSshKeysStatusIcon;
    this.credentialsSyncSshKeysTitle = credentialsSyncSshKeysTitle;
    this.syncBiometricKeysDescription = syncBiometricKeysDescription;
    this.syncBiometricKeysList = syncBiometricKeysList;
    this.syncCredentialsDescription = syncCredentialsDescription;
    this.syncCredentialsList = syncCredentialsList;
    this.syncDataEntitiesDescription = syncDataEntitiesDescription;
    this.syncDataEntitiesList = syncDataEntitiesList;
  }

  /**
   * The caller supplies an already inflated tree. Its root must be a ConstraintLayout for the
   * final cast to succeed, and the method returns a new binding object on each call.
   */
  public static SyncSettingsBinding bind(View rootView) {
    int id;
    // Each lookup assigns id first and breaks on null, so the code after the block always sees the
    // id of the failing view. A layout missing both sync_credentials_list and
    // sync_data_entities_list reports only sync_credentials_list, the earlier of the two.
    missingId: {
      id = R.id.back_up_and_sync_groups_icon;
      // The generic result of findChildViewById is cast to the declared local type. A view of an
      // incompatible class under this id throws ClassCastException instead of taking the break.
      AppCompatImageView backUpAndSyncGroupsIcon = ViewBindings.findChildViewById(rootView, id);
      if (backUpAndSyncGroupsIcon == null) {
        break missingId;
      }

      id = R.id.back_up_and_sync_groups_title;
      TextView backUpAndSyncGroupsTitle = ViewBindings.findChildViewById(rootView, id);
      if (backUpAndSyncGroupsTitle == null) {
        break missingId;
      }

      id = R.id.back_up_and_sync_hosts_icon;
      AppCompatImageView backUpAndSyncHostsIcon = ViewBindings.findChildViewById(rootView, id);
      if (backUpAndSyncHostsIcon == null) {
        break missingId;
      }

      id = R.id.back_up_and_sync_hosts_title;
      TextView backUpAndSyncHostsTitle = ViewBindings.findChildViewById(rootView, id);
      if (backUpAndSyncHostsTitle == null) {
        break missingId;
      }

      id = R.id.back_up_and_sync_port_forwarding_rules_icon;
      AppCompatImageView backUpAndSyncPortForwardingRulesIcon = ViewBindings.findChildViewById(rootView, id);
      if (backUpAndSyncPortForwardingRulesIcon == null) {
        break missingId;
      }

      id = R.id.back_up_and_sync_port_forwarding_rules_title;
      TextView backUpAndSyncPortForwardingRulesTitle = ViewBindings.findChildViewById(rootView, id);
      if (backUpAndSyncPortForwardingRulesTitle == null) {
        break missingId;
      }

      id = R.id.back_up_and_sync_snippets_icon;
      AppCompatImageView backUpAndSyncSnippetsIcon = ViewBindings.findChildViewById(rootView, id);
      if (backUpAndSyncSnippetsIcon == null) {
        break missingId;
      }

      id = R.id.back_up_and_sync_snippets_title;
      TextView backUpAndSyncSnippetsTitle = ViewBindings.findChildViewById(rootView, id);
      if (backUpAndSyncSnippetsTitle == null) {
        break missingId;
      }

      id = R.id.biometric_keys_sync_icon;
      AppCompatImageView biometricKeysSyncIcon = ViewBindings.findChildViewById(rootView, id);
      if (biometricKeysSyncIcon == null) {
        break missingId;
      }

      id = R.id.biometric_keys_sync_status_icon;
      AppCompatImageView biometricKeysSyncStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (biometricKeysSyncStatusIcon == null) {
        break missingId;
      }

      id = R.id.biometric_keys_sync_title;
      TextView biometricKeysSyncTitle = ViewBindings.findChildViewById(rootView, id);
      if (biometricKeysSyncTitle == null) {
        break missingId;
      }

      id = R.id.credentials_sync_identities_icon;
      AppCompatImageView credentialsSyncIdentitiesIcon = ViewBindings.findChildViewById(rootView, id);
      if (credentialsSyncIdentitiesIcon == null) {
        break missingId;
      }

      id = R.id.credentials_sync_identities_status_icon;
      AppCompatImageView credentialsSyncIdentitiesStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (credentialsSyncIdentitiesStatusIcon == null) {
        break missingId;
      }

      id = R.id.credentials_sync_identities_title;
      TextView credentialsSyncIdentitiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (credentialsSyncIdentitiesTitle == null) {
        break missingId;
      }

      // A missing checkbox stops bind here even though the icon and title views before it were
      // found. Nothing needs undoing, because the earlier lookups only read the tree.
      id = R.id.credentials_sync_keys_and_password_checkbox;
      CheckBox credentialsSyncKeysAndPasswordCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (credentialsSyncKeysAndPasswordCheckbox == null) {
        break missingId;
      }

      id = R.id.credentials_sync_ssh_keys_icon;
      AppCompatImageView credentialsSyncSshKeysIcon = ViewBindings.findChildViewById(rootView, id);
      if (credentialsSyncSshKeysIcon == null) {
        break missingId;
      }

      id = R.id.credentials_sync_ssh_keys_status_icon;
      AppCompatImageView credentialsSyncSshKeysStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (credentialsSyncSshKeysStatusIcon == null) {
        break missingId;
      }

      id = R.id.credentials_sync_ssh_keys_title;
      TextView credentialsSyncSshKeysTitle = ViewBindings.findChildViewById(rootView, id);
      if (credentialsSyncSshKeysTitle == null) {
        break missingId;
      }

      id = R.id.sync_biometric_keys_description;
      TextView syncBiometricKeysDescription = ViewBindings.findChildViewById(rootView, id);
      if (syncBiometricKeysDescription == null) {
        break missingId;
      }

      id = R.id.sync_biometric_keys_list;
      CardView syncBiometricKeysList = ViewBindings.findChildViewById(rootView, id);
      if (syncBiometricKeysList == null) {
        break missingId;
      }

      id = R.id.sync_credentials_description;
      TextView syncCredentialsDescription = ViewBindings.findChildViewById(rootView, id);
      if (syncCredentialsDescription == null) {
        break missingId;
      }

      id = R.id.sync_credentials_list;
      CardView syncCredentialsList = ViewBindings.findChildViewById(rootView, id);
      if (syncCredentialsList == null) {
        break missingId;
      }

      id = R.id.sync_data_entities_description;
      TextView syncDataEntitiesDescription = ViewBindings.findChildViewById(rootView, id);
      if (syncDataEntitiesDescription == null) {
        break missingId;
      }

      id = R.id.sync_data_entities_list;
      CardView syncDataEntitiesList = ViewBindings.findChildViewById(rootView, id);
      if (syncDataEntitiesList == null) {
        break missingId;
      }

      // The arguments must line up with the constructor's parameter order. Many adjacent
      // parameters share a type, such as the icon and status-icon pairs, so a swap would compile
      // and bind views to the wrong fields.
      return new SyncSettingsBinding((ConstraintLayout) rootView, backUpAndSyncGroupsIcon,
          backUpAndSyncGroupsTitle, backUpAndSyncHostsIcon, backUpAndSyncHostsTitle,
          backUpAndSyncPortForwardingRulesIcon, backUpAndSyncPortForwardingRulesTitle,
          backUpAndSyncSnippetsIcon, backUpAndSyncSnippetsTitle, biometricKeysSyncIcon,
          biometricKeysSyncStatusIcon, biometricKeysSyncTitle, credentialsSyncIdentitiesIcon,
          credentialsSyncIdentitiesStatusIcon, credentialsSyncIdentitiesTitle,
          credentialsSyncKeysAndPasswordCheckbox, credentialsSyncSshKeysIcon,
          credentialsSyncSshKeysStatusIcon, credentialsSyncSshKeysTitle,
          syncBiometricKeysDescription, syncBiometricKeysList, syncCredentialsDescription,
          syncCredentialsList, syncDataEntitiesDescription, syncDataEntitiesList);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message. Only
    // the first missing view is reported, so a layout lacking several views shows them one at a
    // time as each is added back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
