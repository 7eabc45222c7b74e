/*
 * Maps the values of a move or copy between vaults to the enums of the vault-change analytics
 * events. The inputs are an action string, a target-vault flag, a host's encryptedWith id, the
 * selected models and a credentials mode. Only the shared instance exists, and it keeps no state,
 * so the methods can be called in any order.
 */
package vaultanalytics;

import app.analytics.AvoEvents;
import app.vault2.CredentialsSharingMode;

import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.room.VaultEntity;

import java.util.List;

/**
 * Turns the values of a move or copy between vaults into the values of the vault-change analytics
 * events.
 */
public final class VaultActionMapper {

    /**
     * The only instance; the private constructor below keeps any other from being made.
     */
    public static final VaultActionMapper instance = new VaultActionMapper();

    private VaultActionMapper() {
    }

    /**
     * "Move" and "Copy" map to their actions; any other action has no event (null).
     */
    public AvoEvents.ChangeVaultAction toChangeVaultAction(String action) {
        // Calling equals on the literal lets a null action fall through to null instead of
        // throwing, the same as any unknown action.
        if ("Move".equals(action)) {
            return AvoEvents.ChangeVaultAction.MOVE;
        }
        if ("Copy".equals(action)) {
            return AvoEvents.ChangeVaultAction.COPY;
        }
        return null;
    }

    public AvoEvents.GroupVisibility toGroupVisibility(boolean toPersonalVault) {
        // A false flag maps to NOT_MINUSPERSONAL, the enum's own name for a non-personal group.
        return toPersonalVault ? AvoEvents.GroupVisibility.PERSONAL : AvoEvents.GroupVisibility.NOT_MINUSPERSONAL;
    }

    public AvoEvents.HostVisibility toHostVisibility(Long encryptedWith) {
        // A host with no encryptedWith value counts as personal, the same as one tied to the
        // personal vault's id.
        if (encryptedWith == null || encryptedWith == VaultEntity.PERSONAL_VAULT_ID) {
            return AvoEvents.HostVisibility.PERSONAL;
        }
        return AvoEvents.HostVisibility.NOT_MINUSPERSONAL;
    }

    /**
     * The kind of the selected models when they are all of one kind, MIXED otherwise.
     */
    public AvoEvents.EntityType2 toEntityType(List models) {
        // Starting from null means an empty list returns null rather than a type. For example,
        // [snippet, snippet] returns SNIPPET, while [snippet, rule] returns MIXED at the second
        // element.
        AvoEvents.EntityType2 type = null;
        for (Object model : models) {
            AvoEvents.EntityType2 modelType;
            // The package check comes first, so an object matching both package and snippet
            // classes counts as a package.
            if (model instanceof SnippetPackageDBModel) {
                modelType = AvoEvents.EntityType2.SNIPPET_PACKAGE;
            } else if (model instanceof SnippetDBModel) {
                modelType = AvoEvents.EntityType2.SNIPPET;
            } else if (model instanceof RuleDBModel) {
                modelType = AvoEvents.EntityType2.PORT_FORWARDING_RULE;
            } else {
                // Any other class, or a null element, counts as MIXED, so a list holding only such
                // objects returns MIXED.
                modelType = AvoEvents.EntityType2.MIXED;
            }
            // Returns on the first kind that differs from the kinds before it; the remaining
            // elements are not looked at.
            if (type != null && type != modelType) {
                return AvoEvents.EntityType2.MIXED;
            }
            type = modelType;
        }
        return type;
    }

    public AvoEvents.SharingMode toSharingMode(String credentialsMode) {
        // Whatever the companion check rejects, including an unknown mode string, maps to
        // NO_CREDENTIALS_SHARING.
        return CredentialsSharingMode.Companion.isCredentialsSharing(credentialsMode)
                ? AvoEvents.SharingMode.CREDENTIALS_SHARING
                : AvoEvents.SharingMode.NO_CREDENTIALS_SHARING;
    }
}
