/*
 * Immutable value holder for the four analytics fields recorded when a vault change completes,
 * sharing the action, source, entity and wizard id of the button-press record but with no vault
 * fields. Equality, hashing and the text form cover all four fields.
 */
package vault2;

import app.analytics.AvoEvents;

import kotlin.jvm.internal.Intrinsics;

public final class ChangingVaultCompletedData {

    private final AvoEvents.ChangeVaultAction changeVaultAction;
    private final String wizardId;
    /**
     * May be null: entityType is the one constructor argument left unchecked.
     */
    private final AvoEvents.EntityType2 entity;
    private final AvoEvents.ChangeVaultSource changeVaultSource;

    public ChangingVaultCompletedData(
            AvoEvents.ChangeVaultAction changeVaultAction,
            String wizardId,
            AvoEvents.EntityType2 entityType,
            AvoEvents.ChangeVaultSource changeVaultSource
    ) {
        Intrinsics.checkNotNullParameter(changeVaultAction, "changeVaultAction");
        Intrinsics.checkNotNullParameter(wizardId, "wizardId");
        Intrinsics.checkNotNullParameter(changeVaultSource, "changeVaultSource");
        this.changeVaultAction = changeVaultAction;
        this.wizardId = wizardId;
        this.entity = entityType;
        this.changeVaultSource = changeVaultSource;
    }

    public final AvoEvents.ChangeVaultAction getChangeVaultAction() {
        return changeVaultAction;
    }

    public final AvoEvents.ChangeVaultSource getChangeVaultSource() {
        return changeVaultSource;
    }

    public final AvoEvents.EntityType2 getEntity() {
        return entity;
    }

    public final String getWizardId() {
        return wizardId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangingVaultCompletedData)) {
            return false;
        }
        ChangingVaultCompletedData changingVaultCompletedData = (ChangingVaultCompletedData) obj;
        // wizardId is compared by content; the other three by reference with ==, matching only the
        // same object.
        return changeVaultAction == changingVaultCompletedData.changeVaultAction
                && Intrinsics.areEqual(wizardId, changingVaultCompletedData.wizardId)
                && entity == changingVaultCompletedData.entity
                && changeVaultSource == changingVaultCompletedData.changeVaultSource;
    }

    @Override
    public int hashCode() {
        // Hash runs in declaration order action, wizardId, entity, source, multiplying by 31 at
        // each step; a null entity adds 0, so it hashes like an entity whose hash is 0.
        int result = changeVaultAction.hashCode();
        result = 31 * result + wizardId.hashCode();
        result = 31 * result + (entity == null ? 0 : entity.hashCode());
        result = 31 * result + changeVaultSource.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Fields print in the same order as the hash, with a null entity shown as entity=null.
        return "ChangingVaultCompletedData("
                + "changeVaultAction=" + changeVaultAction
                + ", wizardId=" + wizardId
                + ", entity=" + entity
                + ", changeVaultSource=" + changeVaultSource
                + ")";
    }
}
