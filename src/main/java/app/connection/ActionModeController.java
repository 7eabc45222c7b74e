/*
 * Tracks one support action mode: startActionMode stores the mode the activity returns,
 * onCreateActionMode marks it active, fills its menu and posts an ActionModeEvent(false), and
 * deactivate posts ActionModeEvent(true) before clearing the flag.
 */
package app.connection;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import app.talmelio.ui.ActionModeEvent;

import app.ui.ServiceHolder;

public class ActionModeController {

    private ActionMode actionMode;
    /**
     * Set only by onCreateActionMode and cleared only by deactivate; startActionMode leaves it
     * unchanged.
     */
    private boolean active = false;

    public void finishActionMode() {
        if (active && actionMode != null) {
            actionMode.finish();
        }
    }

    public ActionMode getActionMode() {
        return actionMode;
    }

    public boolean isActive() {
        return active;
    }

    public void onCreateActionMode(ActionMode actionMode, Menu menu, int resId) {
        active = true;
        // Zero means no menu resource, so nothing is inflated.
        if (resId != 0) {
            actionMode.getMenuInflater().inflate(resId, menu);
        }
        ServiceHolder.getService().post(new ActionModeEvent(false));
    }

    public void deactivate() {
        ServiceHolder.getService().post(new ActionModeEvent(true));
        active = false;
    }

    public void startActionMode(AppCompatActivity activity, ActionMode.Callback mActionModeCallback) {
        actionMode = activity.startSupportActionMode(mActionModeCallback);
    }
}
