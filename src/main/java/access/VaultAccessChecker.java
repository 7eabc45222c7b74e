package access;

import com.server.auditor.ssh.client.room.VaultEntity;

/**
 * Whether the user may change the entities of a vault, given by the vault id the entities are
 * encrypted with: those of the personal vault (no id, or the personal vault's) always, those of a
 * team vault when the team lets the user edit shared entities.
 */
public final class VaultAccessChecker {

    private final boolean sharedEntitiesEditable;

    public VaultAccessChecker(boolean sharedEntitiesEditable) {
        this.sharedEntitiesEditable = sharedEntitiesEditable;
    }

    public boolean canEdit(Long encryptedWith) {
        return encryptedWith == null || encryptedWith == VaultEntity.PERSONAL_VAULT_ID || sharedEntitiesEditable;
    }
}
