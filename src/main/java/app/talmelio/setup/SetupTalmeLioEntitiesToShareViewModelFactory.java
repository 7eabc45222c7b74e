/*
 * ViewModelProvider factory that carries a team id, a share flag and a team name into the
 * SetupTeamVaultEntitiesToShareScreenViewModel constructor; for any other requested class, create
 * throws IllegalArgumentException.
 */
package app.talmelio.setup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.viewmodels.SetupTeamVaultEntitiesToShareScreenViewModel;

public final class SetupTalmeLioEntitiesToShareViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final int teamId;
    private final boolean canShare;
    private final String teamName;

    public SetupTalmeLioEntitiesToShareViewModelFactory(int teamId, boolean canShare, String teamName) {
        this.teamId = teamId;
        this.canShare = canShare;
        this.teamName = teamName;
    }

    @Override
    public ViewModel create(Class modelClass) {
        // isAssignableFrom also passes when the requested class is a supertype, such as ViewModel
        // itself, so that request gets this view model too.
        if (modelClass.isAssignableFrom(SetupTeamVaultEntitiesToShareScreenViewModel.class)) {
            return new SetupTeamVaultEntitiesToShareScreenViewModel(this.teamId, this.canShare, this.teamName);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: modelClass: " + modelClass.getName());
    }
}
