/*
 * Runs group checks, parent reassignment, group lookup and group saving on the IO dispatcher and
 * returns results through callbacks on the main dispatcher. Each function opens its own
 * CoroutineScope with a SupervisorJob, so only saveGroup hands back a Job a caller can cancel.
 * updateParent calls containsItem to find out whether the chosen parent lies inside the group's
 * own subtree.
 */
package app.sync

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.ChainingHost
import app.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun checkRepeat(group: GroupDBModel, onResult: (Boolean) -> Unit) {
    CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
        val result = withContext(Dispatchers.IO) {
            ServiceLocator.getInstance().getGroupDbAdapter().checkOnRepeatInNotDeletedItems(group)
        }
        // Runs on Main because the withContext block has already switched back from IO.
        onResult.invoke(result)
    }
}

fun updateParent(
    groupDBAdapter: GroupDBAdapter,
    group: GroupDBModel,
    callback: () -> Unit
) {
    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
        if (group.parentGroupDBModel != null
            && group.parentGroupDBModel.idInDatabase != group.idInDatabase
        ) {
            // The new parent is nested inside this group: lift the children up to the group's current parent first
            if (containsItem(groupDBAdapter, group, group.parentGroupDBModel.idInDatabase)) {
                // Example: group 5 sits under group 1, and the new parent is group 9, somewhere
                // below 5. Every direct child of 5 moves under 1, so 9 is no longer below 5 when 5
                // moves under 9, and no cycle forms.
                for (item in groupDBAdapter.getItemsListByGroupId(group.idInDatabase)) {
                    item.parentGroupId = group.parentGroupId
                    ServiceLocator.getInstance().getGroupApiAdapter().putItem(item)
                }
            }
            // The group is only changed in memory here and is not saved. The callback on 43 runs
            // whether or not this branch ran.
            group.parentGroupId = group.parentGroupDBModel.idInDatabase
        }
        withContext(Dispatchers.Main) {
            callback.invoke()
        }
    }

}

// Recursively checks whether a group with the given id is nested anywhere inside groupDBModel
private fun containsItem(groupDBAdapter: GroupDBAdapter,
                         groupDBModel: GroupDBModel,
                         parentId: Long): Boolean {
    // A depth-first walk that makes one adapter query for each group it visits.
    val list = groupDBAdapter.getItemsListByGroupId(groupDBModel.idInDatabase)

    for (item in list) {
        if (item.idInDatabase == parentId) return true
        else if (containsItem(groupDBAdapter, item, parentId)) return true
    }
    return false
}

fun GroupDBAdapter.loadGroupById(id: Long, callback: GroupListener) {
    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
        try {
            // A missing row yields null. Any exception is also reported as null on 70.
            val group = getItemByLocalId(id) as GroupDBModel?
            withContext(Dispatchers.Main) {
                callback.onGroup(group)
            }
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) { callback.onGroup(null) }
        }
    }
}

fun GroupSync.saveGroup(
    group: GroupDBModel,
    chainingHost: ChainingHost,
    onSuccess: SyncIdListener,
    onFail: SyncErrorListener
): Job = CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
    try {
        withContext(Dispatchers.IO) {
            // A positive local id means the row already exists, so it is updated. Otherwise the
            // group is added. Either path returns its local id.
            val localId = if (group.idInDatabase > 0) updateGroup(group, chainingHost)
            else addGroup(group, chainingHost)
            withContext(Dispatchers.Main) {
                onSuccess.onSuccess(localId)
                finishDeletion(group.parentGroupId)
            }
        }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            onFail.onError(e)
        }
    }
}
