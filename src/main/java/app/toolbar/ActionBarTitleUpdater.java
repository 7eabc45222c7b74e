/*
 * Sets the action bar title from the string resource id reported by the current screen's
 * ItemTypeProvider.
 */
package app.toolbar;

import androidx.appcompat.app.ActionBar;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;

import app.view.common.ItemTypeProvider;

public class ActionBarTitleUpdater {

    private ActionBar actionBar;

    public ActionBarTitleUpdater(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /**
     * Does nothing for a null provider, a null action bar or a type of 0. The user-info screen
     * shows the signed-in username instead when an API key is stored; every other type is used
     * directly as a string resource id.
     */
    public void updateTitle(ItemTypeProvider itemTypeProvider) {
        if (itemTypeProvider == null) {
            return;
        }

        int itemType = itemTypeProvider.getItemViewType();

        if (actionBar == null || itemType == 0) {
            return;
        }

        if (itemType == R.string.user_info_title && TermiusStorage.getInstance().hasApiKey()) {
            actionBar.setTitle(TermiusStorage.getInstance().getApiKey().getUsername());
        }
        else {
            actionBar.setTitle(itemType);
        }
    }
}
