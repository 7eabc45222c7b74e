/*
 * Immutable value holder for the six analytics fields recorded when a change-vault button is
 * pressed. Equality, hashing and the text form cover every field, so two instances built from the
 * same values compare equal and hash alike. Only the entity may be null; every other argument is
 * checked in the constructor.
 */
package vault2;

import app.analytics.AvoEvents;

import kotlin.jvm.internal.Intrinsics;

public final class ChangingVaultButtonPressedData {

    private final AvoEvents.ChangeVaultAction changeVaultAction;
    private final AvoEvents.ChangeVaultSource changeVaultSource;
    /**
     * The only nullable field: the constructor does not check entityType, and equals, hashCode and
     * toString all handle null here.
     */
    private final AvoEvents.EntityType2 entity;
    private final String wizardId;
    private final AvoEvents.GroupVisibility changeToVault;
    private final AvoEvents.HostVisibility currentVault;

    public ChangingVaultButtonPressedData(
            AvoEvents.ChangeVaultAction changeVaultAction,
            AvoEvents.ChangeVaultSource changeVaultSource,
            AvoEvents.EntityType2 entityType,
            String wizardId,
            AvoEvents.GroupVisibility changeToVault,
            AvoEvents.HostVisibility currentVault
    ) {
        // Each check throws at once on a null argument, before any field is set.
        Intrinsics.checkNotNullParameter(changeVaultAction, "changeVaultAction");
        Intrinsics.checkNotNullParameter(changeVaultSource, "changeVaultSource");
        Intrinsics.checkNotNullParameter(wizardId, "wizardId");
        Intrinsics.checkNotNullParameter(changeToVault, "changeToVault");
        Intrinsics.checkNotNullParameter(currentVault, "currentVault");
        this.changeVaultAction = changeVaultAction;
        this.changeVaultSource = changeVaultSource;
        this.entity = entityType;
        this.wizardId = wizardId;
        this.changeToVault = changeToVault;
        this.currentVault = currentVault;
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

    public final AvoEvents.GroupVisibility getChangeToVault() {
        return changeToVault;
    }

    public final AvoEvents.HostVisibility getCurrentVault() {
        return currentVault;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangingVaultButtonPressedData)) {
            return false;
        }
        ChangingVaultButtonPressedData changingVaultButtonPressedData = (ChangingVaultButtonPressedData) obj;
        // All fields but wizardId are compared by reference with ==, so they match only when both
        // sides hold the very same object; wizardId is compared by content.
        return changeVaultAction == changingVaultButtonPressedData.changeVaultAction
                && changeVaultSource == changingVaultButtonPressedData.changeVaultSource
                && entity == changingVaultButtonPressedData.entity
                && Intrinsics.areEqual(wizardId, changingVaultButtonPressedData.wizardId)
                && changeToVault == changingVaultButtonPressedData.changeToVault
                && currentVault == changingVaultButtonPressedData.currentVault;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain in field order, with a null entity adding 0: for two fields with
        // hashes 3 and 5 one step gives 31 * 3 + 5 = 98; int overflow simply wraps.
        int result = changeVaultAction.hashCode();
        result = 31 * result + changeVaultSource.hashCode();
        result = 31 * result + (entity == null ? 0 : entity.hashCode());
        result = 31 * result + wizardId.hashCode();
        result = 31 * result + changeToVault.hashCode();
        result = 31 * result + currentVault.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // A null entity prints as entity=null; other values appear through their own toString.
        return "ChangingVaultButtonPressedData("
                + "changeVaultAction=" + changeVaultAction
                + ", changeVaultSource=" + changeVaultSource
                + ", entity=" + entity
                + ", wizardId=" + wizardId
                + ", changeToVault=" + changeToVault
                + ", currentVault=" + currentVault
                + ")";
    }
}
