package app.groups;

/**
 * What a group's sync session (app.sync.GroupSync, in no file; written from its calls) tells the
 * screen that deleted or saved groups: done, with the group that the screen shows (its id, null for
 * the top level).
 */
public interface SyncCallback {

    interface Listener {
        void onComplete(Long createdAt);
    }
}
