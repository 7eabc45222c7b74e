package com.server.auditor.ssh.client.fragments.snippets

import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import kotlinx.coroutines.CoroutineScope
import vaultflow.MoveDialogParams;

class SnippetEditorScreen : Fragment() {

    // Asks the host activity to rebuild its options menu
    internal class MenuRefresher(
        private val screen: SnippetEditorScreen
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // Safe call: does nothing while the fragment has no attached activity.
            screen.activity?.invalidateOptionsMenu()
        }
    }

    // Shows the multikey promotion once for multikey data, otherwise finishes the save flow
    internal class MultikeyPromotionCheck(
        private val params: MoveDialogParams,
        private val screen: SnippetEditorScreen
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            val showPromotion: Boolean =
                AppStorage.getInstance().getPreferences().getBoolean("authorized_feature_show_multikey_promotion", true)
            // Both conditions must hold; any other type goes straight to the saved callback.
            if (params.type() == "multikey" && showPromotion) {
                screen.openMultikeyPromotion()
            } else {
                screen.onVaultFlowDataSaved(params)
            }
        }
    }

    // Reloads the edited snippet from the database when the launched activity reports a change
    internal class ActivityResultHandler(
        private val activityResult: ActivityResult,
        private val screen: SnippetEditorScreen
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // Any result code other than 1000 leaves the snippet and form untouched.
            if (activityResult.resultCode == 1000) {
                // If no snippet was loaded, the id is null and the lookup is skipped, so the
                // snippet becomes null.
                val id: Long? = screen.snippet?.idInDatabase
                val model: SnippetDBModel? =
                    if (id != null) screen.snippetAdapter.getItemByLocalId(id) else null
                // Assigned even when the lookup returns null, so a snippet missing from the
                // database clears the current one.
                screen.snippet = model
                screen.loadSnippetIntoForm(screen.snippet)
                screen.onSnippetReloaded()
            }
        }
    }
}
