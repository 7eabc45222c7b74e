/*
 * ViewModelProvider factory that builds SetupTeamVaultSuccessViewModel from a team id and a list
 * of shared entities; every other requested class is rejected with IllegalArgumentException.
 */
package app.talmelio.setup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.viewmodels.SetupTeamVaultSuccessViewModel;

import java.util.List;

public final class SetupTalmeLioSuccessViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final List sharedEntities;
    private final int teamId;

    public SetupTalmeLioSuccessViewModelFactory(int teamId, List sharedEntities) {
        this.teamId = teamId;
        // The list reference is stored as given, so changes the caller makes to it before create
        // are seen by the view model's constructor.
        this.sharedEntities = sharedEntities;
    }

    @Override
    public ViewModel create(Class modelClass) {
        if (modelClass.isAssignableFrom(SetupTeamVaultSuccessViewModel.class)) {
            return new SetupTeamVaultSuccessViewModel(this.teamId, this.sharedEntities);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: modelClass: " + modelClass.getName());
    }
}
