/*
 * Edits one set of connection credentials: a typed username and password, an optional SSH key, or
 * a saved identity picked from the keychain, with values inherited from a parent group shown as
 * placeholders rather than stored. The pickers are pushed onto the host's FragmentManager. Their
 * selections are loaded from the database through ServiceLocator and passed to setIdentity or
 * updateKeySelection, which rewrite the fields, the labels and the attach and detach buttons.
 * currentIdentity is the shared state: getIdentity rebuilds it from the fields on every call, and
 * the text watchers and selections report that result to IdentityChangedListener. A credentials
 * mode of "multikey" replaces the credential fields with a single row that forwards taps to
 * ConfigListener.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.Authentication;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.widget.sharingmodeselector.CredentialsModeSelectorView;

import animation.KeyFlipAnimation;
import app.ui.ConnectionUri;
import app.di.ServiceLocator;
import app.identity.dialogs.IdentitySelectFragment;
import app.identity.dialogs.KeySelectFragment;
import app.identity.dialogs.KeychainListFragment;
import app.ssh.SshKeyInfo;
import validation.InputController;

import java.util.Objects;

/**
 * A custom view that inflates its own content, and receives sharing-switch changes from the mode
 * selector through the Callback it implements.
 */
public class IdentityEditorLayout extends LinearLayout implements CredentialsModeSelectorView.Callback {
    /**
     * Kept for inflating the layout and for formatting the multikey header string.
     */
    private final Context        context;
    private       ViewGroup      usernameLayout;
    /**
     * Bound to the same view id as passwordAndKeyLayout in initViews, so both fields refer to one
     * view.
     */
    private       ViewGroup      passwordAndKeyGroup;
    private       TextInputLayout usernameInputLayout;
    private       View           topLine;
    private       View           bottomLine;
    private RelativeLayout identityFlipLayout;
    private AppCompatTextView identityTextView;
    private TextView          identityLabel;
    private View identityDivider;
    private CredentialsModeSelectorView sharingModeSelector;

    private TextInputLayout passwordInputLayout;
    private LinearLayout passwordAndKeyLayout;
    private ConstraintLayout keyLayout;
    private TextInputEditText   passwordEditText;
    private TextInputEditText   usernameEditText;
    private InputController     usernameValidator;
    private ToggleButton passLockButton;
    private IdentityChangedListener identityChangedListener;
    /**
     * Supplied by setHostData and cleared by releaseResources. Its SSH config supplies the
     * inherited key in loadSshConfigKey, and a null group leaves the key row empty.
     */
    private GroupDBModel            group            = null;
    /**
     * Text of the inherited labels that the username and password watchers show. It is set from
     * the merge identity, and while it is empty those labels are never shown.
     */
    private String                  groupTitle = "";

    /**
     * Both flags come from the styled attributes in the two attribute constructors, or stay false
     * in the context-only one. They must be set before initViews, which applies them to the key
     * row and the identity row.
     */
    private boolean keyLayoutVisible;
    private boolean identityLayoutVisible;

    private AppCompatTextView keyTextView;
    private TextView sshKeyLabel;
    private RelativeLayout   keyFlipLayout;
    private ImageView        attachKeyButton;

    private ImageView          detachKeyButton;
    private LinearLayout       inheritedUsernameLayout;
    private LinearLayout       inheritedPasswordLayout;

    private LinearLayout       inheritedKeyLayout;
    private LinearLayout       inheritedIdentityLayout;
    private AppCompatTextView  inheritedIdentityTitle;
    private AppCompatTextView  inheritedKeyTitle;
    private AppCompatTextView  inheritedUsernameTitle;
    private AppCompatTextView  inheritedPasswordTitle;

    private FragmentManager fragmentManager;

    /**
     * Null when the item has no encryption id. When it is set and the selector is in
     * "credentials_sharing" mode, it is passed to both pickers.
     */
    private Long encryptedWithId = null;

    private ConstraintLayout multikeyItem;
    private AppCompatTextView multikeyHeaderText;
    /**
     * Mirrors the mode passed to setCredentialsMode or setCredentialsModeValue. When it is
     * "multikey", setIdentity shows the multikey row and stores no identity.
     */
    private String credentialsMode;
    private ConfigListener configListener;

    /**
     * The identity inherited from the parent group. setMergeIdentity shows it as placeholders, and
     * detaching an own identity reapplies it.
     */
    private Identity mergeIdentity;

    private ImageButton attachIdentityButton;
    private ImageButton detachIdentityButton;

    /**
     * Attached only when an inherited username is shown as a placeholder. An empty field shows the
     * inherited label with groupTitle, and any typed text hides it, so the label appears only
     * while the placeholder is visible.
     */
    private final TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start,
                                  int before, int count) {
            if (charSequence == null) {
                return;
            }

            // For example, with groupTitle "Prod", erasing the last character shows the label
            // reading "Prod", and typing "r" hides it again.
            if (charSequence.length() == 0) {
                if (usernameEditText != null && !TextUtils.isEmpty(groupTitle)) {
                    showInheritedValue(inheritedUsernameLayout, inheritedUsernameTitle, groupTitle);
                }
            } else {
                if (usernameEditText != null) {
                    hideLayout(inheritedUsernameLayout);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Works like usernameWatcher for the masked inherited password and its label.
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start,
                                  int before, int count) {
            if (charSequence == null) {
                return;
            }

            if (charSequence.length() == 0) {
                if (passwordEditText != null && !TextUtils.isEmpty(groupTitle)) {
                    showInheritedValue(inheritedPasswordLayout, inheritedPasswordTitle, groupTitle);
                }
            } else {
                if (passwordEditText != null) {
                    hideLayout(inheritedPasswordLayout);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Attached in initViews, and detached briefly by setIdentity(Identity). After every edit it
     * reports getIdentity, which first copies the fields into currentIdentity.
     */
    private final TextWatcher identityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (identityChangedListener != null) {
                identityChangedListener.onIdentityChanged(getIdentity());
            }
        }
    };

    /**
     * When a button was clicked, the attach and detach buttons are swapped with a flip animation,
     * and the attach side is requested when the identity was removed. Otherwise the buttons'
     * visibility is set directly: detach is shown only for a non-null identity whose isVisible is
     * true.
     */
    private void updateIdentityButtons(Identity identity, boolean isClickedButton) {
        if (isClickedButton) {
            KeyFlipAnimation flipAnimation = new KeyFlipAnimation(attachIdentityButton, detachIdentityButton);
            if (identity == null) {
                flipAnimation.showAttachButton();
            } else {
                // A clicked, non-visible identity returns here without starting any animation, so
                // the buttons keep their current state.
                if (!identity.isVisible()) {
                    return;
                }
            }
            identityFlipLayout.startAnimation(flipAnimation);
        } else {
            if (identity != null && identity.isVisible()) {
                attachIdentityButton.setVisibility(GONE);
                detachIdentityButton.setVisibility(VISIBLE);
            } else {
                attachIdentityButton.setVisibility(VISIBLE);
                detachIdentityButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Same pattern as updateIdentityButtons, driven by whether currentIdentity currently holds a
     * key.
     */
    private void updateKeyButtons(boolean isClickedButton) {
        if (isClickedButton) {
            KeyFlipAnimation flipAnimation = new KeyFlipAnimation(attachKeyButton, detachKeyButton);
            if (getSshKey() == null) {
                flipAnimation.showAttachButton();
            }
            keyFlipLayout.startAnimation(flipAnimation);
        } else {
            attachKeyButton.setVisibility(getSshKey() == null ? VISIBLE : GONE);
            detachKeyButton.setVisibility(getSshKey() == null ? GONE : VISIBLE);
        }
    }

    /**
     * One listener is shared by the identity buttons, the key buttons and the key row, and it
     * dispatches on the view id.
     */
    private class ButtonClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.attach_identity_button: {
                    IdentityEditorLayout.this.showIdentityPicker();
                    break;
                }

                case R.id.attach_key_button: {
                    showKeyPicker();
                    break;
                }

                case R.id.detach_identity_button:
                    // When exactly one of the own and merge identities exists, the fields return
                    // to an empty, editable state with a flip. When both exist, the own one is
                    // cleared and the merge identity is reapplied as a placeholder, so the
                    // inherited values reappear. When neither exists, nothing happens.
                    if (currentIdentity == null && mergeIdentity != null || currentIdentity != null && mergeIdentity == null) {
                        setIdentity(null, false, true);
                    } else if (currentIdentity != null && mergeIdentity != null) {
                        setIdentity(null, false, false);
                        setIdentity(mergeIdentity, true, false);
                    }

                    break;
                case R.id.detach_key_button:
                    // Detaching reloads the group's configured key, so an inherited key comes back
                    // as a placeholder hint, and without one the key row is emptied.
                    loadSshConfigKey(true);
                    break;

                // Tapping the row opens the picker only while no key is attached. An attached key
                // can be removed only with the detach button.
                case R.id.key_layout:
                    if (getSshKey() == null) {
                        showKeyPicker();
                    }
                    break;
            }
        }
    }

    private final ButtonClickListener clickListener = new ButtonClickListener();
    /**
     * Null means no credentials are held. It is replaced by setIdentity, rebuilt by
     * syncIdentityFromFields, and created empty by setSshKey when a key is attached first.
     */
    private Identity currentIdentity;

    /**
     * Falls back to the username when the title is empty or null. For example, title "" and
     * username "root" give "root".
     */
    private CharSequence getIdentityTitle(Identity identity) {
        String title = identity.getTitle();
        return TextUtils.isEmpty(title) ? identity.getUsername() : title;
    }

    /**
     * Used when the multikey row takes the place of the credential fields.
     */
    private void hideCredentialFields() {
        usernameLayout.setVisibility(View.GONE);
        passwordAndKeyGroup.setVisibility(View.GONE);
        inheritedIdentityTitle.setVisibility(View.GONE);
    }

    private void hideLayout(LinearLayout layout) {
        layout.setVisibility(View.GONE);
    }

    /**
     * Because inflate is given this layout as its root, the returned view is this layout itself,
     * which is why the cast to LinearLayout holds. All lookups below search the inflated content.
     */
    private void initViews() {
        LinearLayout identityEditor = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.identity_editor_item_layout, this);
        topLine = identityEditor.findViewById(R.id.credentials_mode_top_line);
        bottomLine = identityEditor.findViewById(R.id.credentials_mode_bottom_line);
        sharingModeSelector = identityEditor.findViewById(R.id.sharing_mode_selector);
        sharingModeSelector.setCallBack(this);
        multikeyItem = identityEditor.findViewById(R.id.multikey_item);
        multikeyHeaderText = identityEditor.findViewById(R.id.first_multikey_header_text);
        multikeyItem.setOnClickListener(this::onMultikeyClick);
        inheritedUsernameLayout = identityEditor.findViewById(R.id.inherited_title_username_layout);
        inheritedPasswordLayout = identityEditor.findViewById(R.id.inherited_title_password_layout);
        inheritedKeyLayout = identityEditor.findViewById(R.id.inherited_title_key_layout);
        inheritedIdentityLayout = identityEditor.findViewById(R.id.inherited_title_identity_layout);
        inheritedIdentityTitle = identityEditor.findViewById(R.id.inherited_identity_title);
        inheritedKeyTitle = identityEditor.findViewById(R.id.inherited_key_title);
        inheritedUsernameTitle = identityEditor.findViewById(R.id.inherited_username_title);
        inheritedPasswordTitle = identityEditor.findViewById(R.id.inherited_password_title);
        usernameLayout = identityEditor.findViewById(R.id.username_layout);
        passwordAndKeyGroup = identityEditor.findViewById(R.id.password_and_key_layout);
        usernameInputLayout = identityEditor.findViewById(R.id.text_input_layout_username);
        usernameEditText = identityEditor.findViewById(R.id.username_edit_text);
        identityLabel = identityEditor.findViewById(R.id.identity_label);
        identityDivider = identityEditor.findViewById(R.id.identity_divider);
        identityTextView = identityEditor.findViewById(R.id.identity_text_view);
        identityFlipLayout = identityEditor.findViewById(R.id.flip_animation_identity_layout);
        attachIdentityButton = identityEditor.findViewById(R.id.attach_identity_button);
        detachIdentityButton = identityEditor.findViewById(R.id.detach_identity_button);
        passwordAndKeyLayout = identityEditor.findViewById(R.id.password_and_key_layout);
        passwordInputLayout = identityEditor.findViewById(R.id.text_input_layout_pass);
        passwordEditText = identityEditor.findViewById(R.id.password_edit_text);
        passLockButton = identityEditor.findViewById(R.id.pass_lock_button);
        // Only identityWatcher is attached at this point. The username and password watchers are
        // added later, when inherited placeholders are shown.
        usernameEditText.addTextChangedListener(identityWatcher);
        passwordEditText.addTextChangedListener(identityWatcher);
        keyLayout = identityEditor.findViewById(R.id.key_layout);
        keyTextView = identityEditor.findViewById(R.id.key_text_view);
        sshKeyLabel = identityEditor.findViewById(R.id.ssh_key_label);
        keyFlipLayout = identityEditor.findViewById(R.id.flip_animation_key_layout);
        attachKeyButton = identityEditor.findViewById(R.id.attach_key_button);
        detachKeyButton = identityEditor.findViewById(R.id.detach_key_button);

        // Applies the attribute flags that the constructors read before calling initViews.
        identityFlipLayout.setVisibility(identityLayoutVisible ? VISIBLE : GONE);
        keyLayout.setVisibility(keyLayoutVisible ? VISIBLE : GONE);

        attachIdentityButton.setOnClickListener(clickListener);
        detachIdentityButton.setOnClickListener(clickListener);
        keyLayout.setOnClickListener(clickListener);
        attachKeyButton.setOnClickListener(clickListener);
        detachKeyButton.setOnClickListener(clickListener);

        this.usernameValidator = new InputController(this.usernameInputLayout, this.usernameEditText);

        // Starts with the mode selector, its divider lines and the multikey row hidden, and the
        // username layout shown.
        resetCredentialsView();
    }

    /**
     * Compares the stored id with -1. It dereferences currentIdentity, and its only caller runs it
     * with currentIdentity set.
     */
    private boolean isNewIdentity() {
        return this.currentIdentity.getId() == -1;
    }

    private boolean hasIdentity() {
        return this.currentIdentity != null;
    }

    /**
     * The key counts only when the key row is enabled. For example, with the row hidden, empty
     * text and a key attached, this returns false, so syncIdentityFromFields drops a non-visible
     * identity.
     */
    private boolean hasAnyCredentials() {
        return keyLayoutVisible ? !TextUtils.isEmpty(this.getUsername()) || !TextUtils.isEmpty(this.getPassword()) || this.getSshKey() != null
                : !TextUtils.isEmpty(this.getUsername()) || !TextUtils.isEmpty(this.getPassword());
    }

    /**
     * Both an encryption id and the "credentials_sharing" mode are required. Otherwise the
     * identity picker receives no "current_encrypted_with" argument.
     */
    private boolean isCredentialsSharing() {
        return encryptedWithId != null && sharingModeSelector.getSelectedCredentialsMode().equals("credentials_sharing");
    }

    private boolean isIdentityEncrypted() {
        return currentIdentity != null && currentIdentity.getEncryptedWith() != null;
    }

    private boolean isKeyEncrypted(SshKeyDBModel sshKey) {
        return sshKey != null && sshKey.getEncryptedWith() != null;
    }


    /**
     * configListener must be set through setOnConfig before the multikey row can be tapped.
     */
    private void onMultikeyClick(View view) {
        configListener.onMultikeyAction();
    }

    private static boolean isValidInput(String args) {
        return ConnectionUri.isValidUser(args);
    }

    private void showPasswordAndKeyLayout() {
        passwordAndKeyLayout.setVisibility(VISIBLE);
    }

    /**
     * Produces one bullet per UTF-16 char, so the placeholder shows the length without the
     * characters. For example, "abc" gives "•••".
     */
    private CharSequence maskPassword(String password) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < password.length(); i++) {
            stringBuilder.append("•");
        }
        return stringBuilder.toString();
    }

    /**
     * A non-null key with isPlaceholder set is shown only as a hint, with the inherited label: the
     * own key is cleared and nothing is stored. Otherwise the hint and label are cleared, the key
     * is stored and reported when it is not a placeholder, and the row text, tag and buttons
     * follow it. A null placeholder key only empties the row.
     */
    private void updateKeySelection(SshKeyDBModel key, boolean isPlaceholder, boolean isClickedButton, String inheritedGroupTitle) {
        if (isPlaceholder && key != null) {
            keyTextView.setTag(null);
            setSshKey(null);
            keyTextView.setText("");
            keyTextView.setHint(key.toString());
            // This path leaves the buttons untouched, so loadSshConfigKey updates them itself
            // afterwards.
            showInheritedValue(inheritedKeyLayout, inheritedKeyTitle, inheritedGroupTitle);
        } else {
            keyTextView.setHint("");
            hideLayout(inheritedKeyLayout);
            if (!isPlaceholder) {
                setSshKey(key);
                if (identityChangedListener != null) {
                    identityChangedListener.onIdentityChanged(getIdentity());
                }
            }
            if (keyTextView != null) {
                if (key == null) {
                    keyTextView.setText("");
                } else {
                    keyTextView.setText(key.toString());
                }
                // The tag holds the model shown in the row, or null when the row is empty.
                keyTextView.setTag(key);
            }
            updateKeyButtons(isClickedButton);
        }
    }

    /**
     * The password and key group is shown only when there is no identity or a non-visible one. A
     * visible identity keeps it in whatever state setIdentity left it.
     */
    private void showUsernameLayout() {
        usernameLayout.setVisibility(View.VISIBLE);

        if (currentIdentity != null && !currentIdentity.isVisible()) {
            passwordAndKeyGroup.setVisibility(View.VISIBLE);
            inheritedIdentityTitle.setVisibility(View.VISIBLE);
        } else if (currentIdentity == null) {
            passwordAndKeyGroup.setVisibility(View.VISIBLE);
            inheritedIdentityTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the identity list in content_frame. Its selection is resolved to a local id, loaded
     * together with its SSH key from the database, and applied as a non-placeholder with a flip.
     * The back stack is popped whether or not the record was found.
     */
    private void showIdentityPicker() {

        IdentitySelectFragment fragment = new IdentitySelectFragment();

        Bundle fragmentArguments = new Bundle();
        if (isCredentialsSharing()) {
            fragmentArguments.putLong("current_encrypted_with", encryptedWithId);
        }
        fragment.setArguments(fragmentArguments);

        fragment.setSelectionListener(new KeychainListFragment.SelectionListener() {
            @Override
            public void onItemSelected(Object item) {

                long identityId;
                // Either item type carries the local database id. Any other type falls through to
                // -1.
                if (item instanceof SshKeyInfo) {
                    identityId = ((SshKeyInfo) item).getIdInDatabase();
                } else if (item instanceof Identity) {
                    identityId = ((Identity) item).getId();
                } else {
                    identityId = -1;
                }

                IdentityDBModel identityDBModel = ServiceLocator.getInstance().getIdentityDbAdapter().getItemByLocalId(identityId);
                if (identityDBModel != null) {
                    SshKeyDBModel sshKeyDBModel = null;
                    if (identityDBModel.getSshKeyId() != null) {
                        sshKeyDBModel = ServiceLocator.getInstance().getSshKeyDbAdapter()
                                .getItemByLocalId(identityDBModel.getSshKeyId().longValue());
                    }
                    // Built with true as the fourth argument, so setIdentity shows the identity as
                    // a titled row and locks the username and password fields.
                    setIdentity(new Identity(
                            identityDBModel.getUsername(),
                            identityDBModel.getPassword(),
                            sshKeyDBModel,
                            true,
                            identityDBModel.getTitle(),
                            identityDBModel.getIdInDatabase(),
                            identityDBModel.getEncryptedWith()
                    ), false, true);
                }

                fragmentManager.popBackStack();
            }
        });

        // Adding to the back stack lets the selection listener's popBackStack return to this
        // editor.
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void showInheritedValue(LinearLayout layout, AppCompatTextView title, String text) {
        title.setText(text);
        layout.setVisibility(VISIBLE);
    }

    /**
     * Null becomes "" and surrounding spaces are trimmed, so " root " is stored as "root".
     * Re-enabling the expanded hint undoes the collapsed state that the placeholder paths set.
     */
    private void setUsername(String username) {
        String modifiedUsername = username != null ? username.trim() : "";
        usernameInputLayout.setExpandedHintEnabled(true);
        this.usernameEditText.setText(modifiedUsername);
    }

    /**
     * Reads the key from currentIdentity rather than from the row, so an inherited placeholder
     * key, which updateKeySelection never stores, is never returned.
     */
    private SshKeyDBModel getSshKey() {
        Authentication authentication = this.currentIdentity;
        return authentication != null ? authentication.getSshKey() : null;
    }

    /**
     * Opens the key list in content_frame with "is_from_key_picker" set. A chosen key that is
     * found is stored and reported as a clicked, non-placeholder selection.
     */
    private void showKeyPicker() {

        KeySelectFragment keysFragment = new KeySelectFragment();

        Bundle fragmentArguments = new Bundle();

        fragmentArguments.putBoolean("is_from_key_picker", true);
        // Passes the item's encryption id while sharing credentials, and -1024L in all other
        // cases.
        if (isCredentialsSharing()) {
            fragmentArguments.putLong("current_encrypted_with", encryptedWithId);
        } else {
            fragmentArguments.putLong("current_encrypted_with", -1024L);
        }
        keysFragment.setArguments(fragmentArguments);

        keysFragment.setSelectionListener(new KeychainListFragment.SelectionListener() {
            @Override
            public void onItemSelected(Object item) {
                long selectedKeyId;
                if (item instanceof SshKeyInfo) {
                    selectedKeyId = ((SshKeyInfo) item).getIdInDatabase();
                } else if (item instanceof Identity) {
                    selectedKeyId = ((Identity) item).getId();
                } else {
                    selectedKeyId = -1;
                }
                SshKeyDBModel key = ServiceLocator.getInstance().getSshKeyDbAdapter().getItemByLocalId(selectedKeyId);
                if (key != null) {
                    updateKeySelection(key, false, true, "");
                }
                fragmentManager.popBackStack();
            }
        });

        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, keysFragment)
                .addToBackStack(null)
                .commit();
    }

    private void setPassword(String password) {
        this.passwordEditText.setText(password);
    }

    /**
     * Creates an empty Identity when none exists, so a key can be attached before any username or
     * password is entered.
     */
    private void setSshKey(SshKeyDBModel key) {
        if (currentIdentity == null) {
            currentIdentity = new Identity();
        }
        currentIdentity.setSshKey(key);
    }

    private void clearIfKeyEncrypted() {
        SshKeyDBModel key = currentIdentity.getSshKey();
        if (isKeyEncrypted(key)) {
            this.clearCredentials();
        }
    }

    private void clearIfIdentityEncrypted() {
        if (isIdentityEncrypted()) {
            this.clearCredentials();
        }
    }

    /**
     * For an identity whose id is -1, the identity's own encryption marker is checked; for any
     * other identity, its key's marker is checked. currentIdentity must be non-null.
     */
    private void clearEncryptedCredentials() {
        if (isNewIdentity()) {
            clearIfIdentityEncrypted();
        } else {
            clearIfKeyEncrypted();
        }
    }

    private void hidePasswordAndKeyLayout() {
        passwordAndKeyLayout.setVisibility(View.GONE);
    }

    /**
     * If the group's SSH config has a key, that key is shown as a placeholder labelled with the
     * group title. With no group, no config id or no key, the row is emptied. When the converted
     * config is null, nothing changes.
     */
    public void loadSshConfigKey(boolean isClickedButton) {
        SshKeyDBModel key;
        if (group != null && group.getSshConfigId() != null) {
            SshProperties config = ServiceLocator.getInstance().getSshConfigDbAdapter()
                    .getItemByLocalId(group.getSshConfigId()).convertToSshConfig();
            if (config != null) {
                key = config.getSshKey();
                if (key != null) {
                    updateKeySelection(key, true, isClickedButton, group.getTitle());
                    // Needed because the placeholder path of updateKeySelection does not update
                    // the buttons.
                    updateKeyButtons(isClickedButton);
                } else {
                    updateKeySelection(null, false, isClickedButton, "");
                }
            }
        } else {
            updateKeySelection(null, false, isClickedButton, "");
        }
    }

    /**
     * Drops the group and the two inheritance watchers. identityWatcher stays attached.
     */
    public void releaseResources() {
        group = null;
        usernameEditText.removeTextChangedListener(usernameWatcher);
        passwordEditText.removeTextChangedListener(passwordWatcher);
    }

    /**
     * A visible identity is left as it is, because its fields are locked. A non-visible one is
     * overwritten from the fields and set to null when nothing is left. With no identity, any
     * typed value creates a non-visible one. For example, typing "root" gives Identity("root", "",
     * null, false).
     */
    public void syncIdentityFromFields() {
        if (this.hasIdentity()) {
            if (!this.currentIdentity.isVisible()) {
                this.currentIdentity.setUsername(this.getUsername());
                this.currentIdentity.setPassword(this.getPassword());
                this.currentIdentity.setSshKey(this.getSshKey());
                if (!this.hasAnyCredentials()) {
                    currentIdentity = null;
                }
            }
        } else if (this.hasAnyCredentials()) {
            this.currentIdentity = new Identity(
                    this.getUsername(),
                    this.getPassword(),
                    this.getSshKey(),
                    false
            );
        }

    }

    /**
     * Hides the selector and its lines, then goes through hideMultikeyView so the credential
     * fields come back.
     */
    public void resetCredentialsView() {
        sharingModeSelector.setVisibility(View.GONE);
        topLine.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);
        hideMultikeyView();
    }

    public void hideMultikeyView() {
        multikeyItem.setVisibility(View.GONE);
        this.showUsernameLayout();
    }

    public void maskPasswordField() {
        this.passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
    }

    /**
     * Controls whether the two text fields save and restore their own text with the view
     * hierarchy.
     */
    public void setSaveEnabledState(boolean enabled) {
        usernameEditText.setSaveEnabled(enabled);
        passwordEditText.setSaveEnabled(enabled);
    }

    /**
     * Giving each instance distinct view ids keeps saved state from colliding when several editors
     * are in one hierarchy; the Show toggle and the credentials mode, one id in every instance, keep
     * none (a rebuild gave each row the last row's: a password shown, the mode switched).
     */
    public void setSaveStateWithIds(boolean enabled, int usernameId, int passwordId) {
        setSaveEnabledState(enabled);
        usernameEditText.setId(usernameId);
        passwordEditText.setId(passwordId);
        passLockButton.setSaveEnabled(false);
        sharingModeSelector.setSaveFromParentEnabled(false);
    }

    /**
     * Must be called before either picker opens, because both use this fragment manager.
     */
    public void setHostData(FragmentManager fragmentManager, GroupDBModel group) {
        this.fragmentManager = fragmentManager;
        this.group = group;
    }

    /**
     * Passes the format error string and the ConnectionUri user check to the validator that
     * initViews built for the username field.
     */
    public boolean isUsernameValid() {
        return this.usernameValidator.validate(R.string.error_incorrect_format, (input) ->
                isValidInput(input));
    }

    /**
     * The key controls lose their click listeners as well as being disabled, so the key row cannot
     * open the picker. The identity buttons are only disabled and keep their listener.
     */
    public void disableEditing() {
        this.usernameInputLayout.setEnabled(false);
        this.passwordInputLayout.setEnabled(false);
        this.passLockButton.setEnabled(false);
        this.keyLayout.setOnClickListener(null);
        this.keyTextView.setOnClickListener(null);
        this.sshKeyLabel.setOnClickListener(null);
        this.attachKeyButton.setOnClickListener(null);
        this.detachKeyButton.setOnClickListener(null);
        keyTextView.setEnabled(false);
        sshKeyLabel.setEnabled(false);
        attachKeyButton.setEnabled(false);
        detachKeyButton.setEnabled(false);
        identityTextView.setEnabled(false);
        identityLabel.setEnabled(false);
        attachIdentityButton.setEnabled(false);
        detachIdentityButton.setEnabled(false);
    }

    /**
     * Forwards the selector's switch change. configListener must be set through setOnConfig.
     */
    @Override
    public void onSharingEnabledChanged(boolean isEnabled) {
        this.configListener.onEnabledChanged(isEnabled);
    }

    public void unmaskPasswordField() {
        this.passwordEditText.setTransformationMethod(null);
    }

    /**
     * updateCredentialsVisibility passes its isTelnet argument as isEnabled here. A selector
     * already in "multikey" mode also brings up the multikey row.
     */
    public void showCredentialsModeSelector(boolean isEnabled) {
        this.sharingModeSelector.setVisibility(VISIBLE);
        this.topLine.setVisibility(VISIBLE);
        this.bottomLine.setVisibility(VISIBLE);
        if (this.sharingModeSelector.getSelectedCredentialsMode().equals("multikey")) {
            this.showMultikeyItem();
        }
        this.sharingModeSelector.setEnabled(isEnabled);
    }

    /**
     * Not a plain getter: it rewrites currentIdentity from the fields first, and may set it to
     * null. Every listener notification in this class goes through it.
     */
    public Identity getIdentity() {
        syncIdentityFromFields();
        return currentIdentity;
    }

    /**
     * Unlike the username, the password is not trimmed, so " pw " is returned with its spaces.
     */
    public String getPassword() {
        Editable passwordEditorText = passwordEditText.getText();
        return passwordEditorText != null ? passwordEditorText.toString() : "";
    }

    public String getUsername() {
        Editable usernameEditable = usernameEditText.getText();
        return (usernameEditable != null ? usernameEditable.toString().trim() : "");
    }

    /**
     * The account name bytes from AppStorage are decoded with the platform default charset, and
     * null becomes an empty name. The header is formatted with the name, then the credential
     * fields are hidden.
     */
    public void showMultikeyItem() {
        this.multikeyItem.setVisibility(VISIBLE);
        byte[] keys = AppStorage.getInstance().getAccountNameBytes();
        if (keys == null) {
            keys = new byte[0];
        }
        this.multikeyHeaderText.setText(context.getString(R.string.ssh_multikey_footer, new String(keys)));
        this.hideCredentialFields();
    }

    public void updateCredentialsVisibility(boolean shouldShow, boolean isTelnet) {
        if (shouldShow) {
            this.showCredentialsModeSelector(isTelnet);
        } else {
            this.resetCredentialsView();
        }
    }

    /**
     * Records the mode and selects it in the selector without changing which fields are shown.
     * setCredentialsModeValue also switches between the multikey row and the fields.
     */
    public void setCredentialsMode(String credentialsMode) {
        this.credentialsMode = credentialsMode;
        this.sharingModeSelector.setSelectedCredentialsMode(credentialsMode);
    }

    public void setEncryptedWith(Long encryptedWith) {
        this.encryptedWithId = encryptedWith;
    }

    public void setCredentialsModeValue(String credentialsMode) {
        this.credentialsMode = credentialsMode;

        if (Objects.equals(credentialsMode, "multikey")) {
            this.showMultikeyItem();
        } else {
            this.hideMultikeyView();
        }

        this.sharingModeSelector.applyCredentialsMode(credentialsMode);
    }

    /**
     * ViewGroup.setEnabled does not change the children, so apart from this view, only the detach
     * identity button follows the flag.
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        this.detachIdentityButton.setEnabled(isEnabled);
    }

    /**
     * Requires a non-null identity. identityWatcher is detached while the text is set so the edits
     * do not trigger it. updateKeySelection still stores the key and reports the identity once.
     */
    public void setIdentity(Identity identity) {

        this.usernameEditText.removeTextChangedListener(this.identityWatcher);
        this.passwordEditText.removeTextChangedListener(this.identityWatcher);

        this.currentIdentity = identity;
        this.setUsername(identity.getUsername());
        this.setPassword(identity.getPassword());
        this.updateKeySelection(identity.getSshKey(), false, false, "");

        this.usernameEditText.addTextChangedListener(this.identityWatcher);
        this.passwordEditText.addTextChangedListener(this.identityWatcher);
    }

    /**
     * Three cases apply. With an own non-visible identity and a non-visible merge identity, the
     * inherited username, masked password and key are shown as placeholders. With an own
     * non-visible identity and no merge identity, the hints are restored and the labels and
     * watchers removed. With no own identity and empty fields, the merge identity is applied
     * through setIdentity as a placeholder.
     */
    public void setMergeIdentity(Identity mergeIdentity) {
        this.mergeIdentity = mergeIdentity;

        if (mergeIdentity != null) {
            this.groupTitle = mergeIdentity.getGroupTitle();
        }

        if (this.currentIdentity != null) {
            if (!this.currentIdentity.isVisible()) {

                if (mergeIdentity != null && !mergeIdentity.isVisible()) {

                    if (usernameEditText != null && !TextUtils.isEmpty(mergeIdentity.getUsername())) {
                        usernameInputLayout.setPlaceholderText(mergeIdentity.getUsername());
                        usernameEditText.addTextChangedListener(usernameWatcher);
                        // Calling the watcher directly sets the label for the text already
                        // present, since it would otherwise react only to the next edit.
                        usernameWatcher.onTextChanged(usernameEditText.getText(), 0, 0, 0);
                        // The hint stays collapsed so the placeholder text is visible in an empty
                        // field.
                        usernameInputLayout.setExpandedHintEnabled(false);
                    }

                    if (passwordEditText != null && !TextUtils.isEmpty(mergeIdentity.getPassword())) {
                        passwordInputLayout.setPlaceholderText(this.maskPassword(mergeIdentity.getPassword()));
                        passwordEditText.addTextChangedListener(passwordWatcher);
                        passwordWatcher.onTextChanged(passwordEditText.getText(), 0, 0, 0);
                        passwordInputLayout.setExpandedHintEnabled(false);
                    }

                    // An inherited key is shown only when the key row is enabled and no own key is
                    // attached.
                    if (this.keyLayoutVisible && this.getSshKey() == null) {
                        SshKeyDBModel key = mergeIdentity.getSshKey();
                        if (key != null) {
                            updateKeySelection(key, true, false, mergeIdentity.getGroupTitle());
                        }
                    }
                } else if (mergeIdentity == null) {
                    if (usernameEditText != null) {
                        usernameInputLayout.setHint(R.string.user_edit_hint);
                        usernameEditText.removeTextChangedListener(usernameWatcher);
                        hideLayout(inheritedUsernameLayout);
                    }

                    if (passwordEditText != null) {
                        passwordInputLayout.setHint(R.string.password_edit_hint);
                        passwordEditText.removeTextChangedListener(passwordWatcher);
                        hideLayout(inheritedPasswordLayout);
                    }

                    if (keyTextView != null) {
                        keyTextView.setHint("");
                        hideLayout(inheritedKeyLayout);
                    }
                }
            }
        } else if (usernameEditText == null || TextUtils.isEmpty(usernameEditText.getText())) {
            if (passwordEditText == null || TextUtils.isEmpty(passwordEditText.getText())) {
                setIdentity(mergeIdentity, true, false);
            }
        }
    }

    public void setOnRevealPasswordButtonClickListener(CompoundButton.OnCheckedChangeListener listener) {

        if (passLockButton == null) {
            return;
        }

        passLockButton.setOnCheckedChangeListener(listener);
    }

    public void setTelnet(boolean isTelnet) {
        sharingModeSelector.setIsTelnet(isTelnet);
    }

    /**
     * Without an encryption id, the credentials are cleared only when the identity or its key
     * carries an encryption marker. With an id, "credentials_sharing" mode clears any identity,
     * and other modes check markers through clearEncryptedCredentials.
     */
    public void clearEncryptedIfNeeded() {
        if (this.encryptedWithId == null) {
            if (this.currentIdentity != null) {
                if (currentIdentity.getEncryptedWith() != null) {
                    clearCredentials();
                } else {
                    SyncableModel key = currentIdentity.getSshKey();
                    if (key != null && key.getEncryptedWith() != null) {
                        clearCredentials();
                    }
                }
            }
            return;
        }

        if (this.currentIdentity != null) {
            if (Objects.equals(credentialsMode, "credentials_sharing")) {
                clearCredentials();
            } else {
                clearEncryptedCredentials();
            }
        }
    }

    /**
     * A visible identity is replaced by the empty editable state, then the key is dropped and the
     * group key is reloaded as a placeholder. Because setSshKey creates an Identity when there is
     * none, currentIdentity is non-null afterwards.
     */
    public void clearCredentials() {
        if (currentIdentity != null && currentIdentity.isVisible()) {
            setIdentity(null, false, false);
        }
        setSshKey(null);
        loadSshConfigKey(false);
        identityLabel.setVisibility(View.GONE);
        identityDivider.setVisibility(View.GONE);
        identityTextView.setVisibility(View.GONE);
        identityTextView.setText("");
        usernameInputLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The attributes are read by index, with false as the default, before initViews, which applies
     * them. The TypedArray is then recycled.
     */
    public IdentityEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.IdentityEditorLayout, defStyleAttr, 0);
        keyLayoutVisible = attributes.getBoolean(0, false);
        identityLayoutVisible = attributes.getBoolean(1, false);
        attributes.recycle();

        initViews();
    }

    public IdentityEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.IdentityEditorLayout);
        keyLayoutVisible = attributes.getBoolean(0, false);
        identityLayoutVisible = attributes.getBoolean(1, false);
        attributes.recycle();

        initViews();
    }

    /**
     * Reads no attributes, so both the key row and the identity row start hidden.
     */
    public IdentityEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Main entry point for applying an identity. The fields are cleared and are editable only for
     * null or non-visible identities. Multikey mode shows its row and stores nothing. Null gives
     * the blank editable state. A non-visible identity fills the fields, or their placeholders. A
     * visible identity shows only its title. Non-placeholders are stored and reported, and the
     * buttons follow.
     */
    public void setIdentity(Identity identity, boolean isPlaceholder, boolean isClickedButton) {
        boolean isIdentityEditable = identity == null || !identity.isVisible();
        // When a listener is set, clearing the fields fires identityWatcher, which can rebuild
        // currentIdentity from the blank fields before the new identity is stored below.
        setUsername("");
        setPassword("");
        passwordEditText.setEnabled(isIdentityEditable);
        usernameEditText.setEnabled(isIdentityEditable);
        if ("multikey".equals(credentialsMode)) {
            this.showMultikeyItem();
            this.currentIdentity = null;
        } else {
            if (identity == null) {
                usernameLayout.setVisibility(View.VISIBLE);
                passwordAndKeyGroup.setVisibility(View.VISIBLE);
                this.showPasswordAndKeyLayout();
                usernameInputLayout.setHint(R.string.user_edit_hint);
                passwordInputLayout.setHint(R.string.password_edit_hint);
                identityLabel.setVisibility(View.GONE);
                identityDivider.setVisibility(View.GONE);
                identityTextView.setVisibility(View.GONE);
                identityTextView.setText("");
                usernameInputLayout.setVisibility(View.VISIBLE);
                hideLayout(inheritedUsernameLayout);
                hideLayout(inheritedPasswordLayout);
                hideLayout(inheritedIdentityLayout);
            } else {
                usernameLayout.setVisibility(View.VISIBLE);
                passwordAndKeyGroup.setVisibility(View.VISIBLE);

                if (!identity.isVisible()) {
                    showPasswordAndKeyLayout();
                    if (isPlaceholder) {
                        // Placeholders show the inherited values without storing them. Each
                        // watcher is attached and run once so its label matches the current text.
                        if (!TextUtils.isEmpty(identity.getUsername())) {
                            this.usernameInputLayout.setExpandedHintEnabled(false);
                            usernameInputLayout.setPlaceholderText(identity.getUsername());
                            usernameEditText.addTextChangedListener(usernameWatcher);
                            usernameWatcher.onTextChanged(usernameEditText.getText(), 0, 0, 0);
                        }
                        if (!TextUtils.isEmpty(identity.getPassword())) {
                            passwordInputLayout.setExpandedHintEnabled(false);
                            passwordInputLayout.setPlaceholderText(maskPassword(identity.getPassword()));
                            passwordEditText.addTextChangedListener(passwordWatcher);
                            passwordWatcher.onTextChanged(passwordEditText.getText(), 0, 0, 0);
                        }
                    } else {
                        setUsername(identity.getUsername());
                        setPassword(identity.getPassword());
                    }
                    // The key is applied only when the key row is enabled. A placeholder key
                    // becomes a hint with the identity's group title.
                    if (keyLayoutVisible) {
                        updateKeySelection(identity.getSshKey(), isPlaceholder, false, identity.getGroupTitle());
                    }
                } else {
                    hidePasswordAndKeyLayout();
                    identityLabel.setVisibility(View.VISIBLE);
                    identityDivider.setVisibility(View.VISIBLE);
                    identityTextView.setVisibility(View.VISIBLE);
                    usernameInputLayout.setVisibility(View.GONE);
                    CharSequence title = getIdentityTitle(identity);
                    if (isPlaceholder) {
                        identityTextView.setHint(title);
                        showInheritedValue(inheritedIdentityLayout, inheritedIdentityTitle, identity.getGroupTitle());
                    } else if (identity.isShared() && !AppStorage.getInstance().isSharingAvailable()) {
                        identityTextView.setHint(title);
                    } else {
                        identityTextView.setText(title);
                    }
                }
            }
        }

        // A placeholder identity is never stored, so getIdentity returns only this item's own
        // values. In multikey mode null is stored.
        if (!isPlaceholder) {
            this.currentIdentity = "multikey".equals(credentialsMode) ? null : identity;
            if (identityChangedListener != null) {
                identityChangedListener.onIdentityChanged(this.getIdentity());
            }
        } else if (keyLayoutVisible && identity == null) {
            updateKeySelection(null, true, false, "");
        }

        updateIdentityButtons(identity, isClickedButton);
    }

    public TextInputEditText getUsernameEditText() {
        return usernameEditText;
    }

    /**
     * Called after edits, key selections and non-placeholder setIdentity calls, always with the
     * result of getIdentity.
     */
    public void setIdentityChangedListener(IdentityChangedListener listener) {
        this.identityChangedListener = listener;
    }

    public void setOnConfig(ConfigListener callback) {
        this.configListener = callback;
    }

    public interface IdentityChangedListener {
        void onIdentityChanged(Identity identity);
    }

    /**
     * Receives the mode selector's switch changes and taps on the multikey row.
     */
    public interface ConfigListener {
        void onEnabledChanged(boolean isEnabled);

        void onMultikeyAction();
    }
}
