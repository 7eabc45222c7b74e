/*
 * Creates a group-editor fragment for a new group and packs its options into an arguments Bundle
 * for the GroupEditorFragment base, which also gets the create-group title from here.
 */
package groups.ui;

import android.os.Bundle;

import editor.GroupEditorFragment;

public class CreateGroupFragment extends GroupEditorFragment {

    public CreateGroupFragment() {
    }

    /**
     * The parent-encryption id is stored only when a group id is given: newInstance(null, 5L,
     * null, false) writes just the lock flag and -1, and drops the 5.
     */
    public static CreateGroupFragment newInstance(Long groupIdToEdit,
                                                  Long parentGroupEncryptedWith,
                                                  Long vaultIdToBeLocked,
                                                  boolean shouldBeLocked) {
        CreateGroupFragment fragment = new CreateGroupFragment();
        Bundle args = new Bundle();
        if (groupIdToEdit != null) {
            args.putLong("group_id", groupIdToEdit);
            if (parentGroupEncryptedWith != null) {
                args.putLong("parent_group_encrypted_with", parentGroupEncryptedWith);
            }
        }
        // The lock flag and the value to lock are written on every call, so these two keys are
        // always in the Bundle whatever ids are passed.
        args.putBoolean("bundle_vault_should_be_locked", shouldBeLocked);
        // -1 stands for "no value" when nothing is to be locked
        args.putLong("bundle_encrypted_with_value_to_be_locked", vaultIdToBeLocked == null ? -1L : vaultIdToBeLocked);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTitleResId() {
        return com.server.auditor.ssh.client.R.string.create_new_group;
    }
}
