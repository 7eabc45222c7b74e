/*
 * Moves or shares a set of hosts and groups into a target vault and persists the result. A move
 * starts in moveWithCallback, which builds an EntityGraph from the models and asks the move
 * conflict finder for conflicts. With no conflicts it processes the graph at once; with conflicts
 * it hands them to a SharingCallback. moveEntities wraps that callback in a suspending call and,
 * when conflicts come back, redoes the move through processMove with the "Move" resolution. Saving
 * happens in process, which resolves conflicts, detaches local hosts, recreates credentials, then
 * rewrites and saves each changed model.
 */
package app.sharing

import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.SyncableModel
import conflicts.ConflictsResolver
import conflicts.MoveConflictsFinder
import conflicts.SharingSets
import conflicts.SyncDiff
import sharing.EntityGraph
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.sync3.EntitySaverHolder
import app.vault2.CredentialsSharingRecreator
import app.vault2.RecreatedCredentialsInfo
import com.server.auditor.ssh.client.room.VaultEntity

/**
 * Holds the move entry points in its companion and the persisting step in process; instances carry
 * no fields, so a new one is made for each move.
 */
open class SharingProcessor {

    //Move entities and save them to database
    //Return info about recreated credentials
    companion object {

        /**
         * Runs the callback-based move once. On conflicts it does not return them to the caller
         * but resolves them all with "Move" for both resolution parameters. That retry rebuilds
         * the graph from the original sourceRoots, and processMove applies no drag-and-drop
         * filter.
         */
        suspend fun moveEntities(
            newEncryptedWithIdentityId: Long?,
            sourceRoots: List<SyncableModel>,
            credentialsMode: String,
            wayToMove: String
        ): RecreatedCredentialsInfo {
            val moveResult = awaitMoveResult(
                newEncryptedWithIdentityId,
                sourceRoots,
                credentialsMode,
                wayToMove
            )
            return when (moveResult) {
                is MoveResult.ConflictsFound -> {
                    //conflicts are resolved with the "Move" method
                    processMove(
                        sourceRoots,
                        newEncryptedWithIdentityId,
                        "Move",
                        "Move",
                        credentialsMode,
                        wayToMove
                    )
                }
                is MoveResult.Recreated -> moveResult.info
            }
        }

        /**
         * Bridges moveWithCallback into a coroutine: the callback resumes the continuation with
         * ConflictsFound or Recreated. moveWithCallback calls one of the two callback methods on
         * either branch of its conflict check, so the continuation is resumed once. Apart from the
         * conflict sets, the callback arguments are dropped.
         */
        suspend fun awaitMoveResult(
            newEncryptedWithIdentityId: Long?,
            sourceRoots: List<SyncableModel>,
            credentialsMode: String,
            wayToMove: String
        ): MoveResult {
            return suspendCoroutine { continuation ->
                SharingProcessor.moveWithCallback(
                    sourceRoots,
                    newEncryptedWithIdentityId,
                    credentialsMode,
                    wayToMove,
                    object : SharingCallback {
                        override fun onConflictsDetected(
                            sourceEntitiesToMove: ArrayList<SyncableModel>,
                            conflictsEntities: SharingSets,
                            newEncryptedWithIdentityId: Long?,
                            credentialsMode: String
                        ) {
                            continuation.resume(MoveResult.ConflictsFound(conflictsEntities))
                        }

                        override fun onCredentialsRecreated(recreatedCredentialsInfo: RecreatedCredentialsInfo) {
                            continuation.resume(MoveResult.Recreated(recreatedCredentialsInfo))
                        }
                    }
                )
            }
        }

        // The vault pickers hand the personal vault's id (-1024); the sharing and copy code takes a
        // move or copy to personal as no target vault (null), so shared links come back private.
        fun sharingTarget(vaultId: Long?): Long? = vaultId.takeUnless { it == VaultEntity.PERSONAL_VAULT_ID }

        /**
         * Builds a fresh graph and conflict set from the given models and applies the caller's
         * resolution methods. It uses a new SharingProcessor because process is an instance
         * method.
         */
        fun processMove(
            modelsToMove: List<SyncableModel>,
            newEncryptedWithIdentityId: Long?,
            conflictsResolveMethod: String,
            pfRulesConflictsResolveMethod: String,
            credentialsMode: String,
            wayToMove: String
        ): RecreatedCredentialsInfo {
            val target = sharingTarget(newEncryptedWithIdentityId)
            val entityGraph = EntityGraph.Companion.createGraphFromEntities(
                modelsToMove,
                credentialsMode,
                target
            )
            entityGraph.wayToMove = wayToMove
            val conflicts = moveConflictsFinder.findConflicts(entityGraph)
            val sharingProcessor = SharingProcessor()
            return sharingProcessor.process(
                entityGraph,
                conflicts,
                target,
                credentialsMode,
                conflictsResolveMethod,
                pfRulesConflictsResolveMethod
            )
        }

        fun moveWithCallback(
            modelsToMove: List<SyncableModel>,
            newEncryptedWithIdentityId: Long?,
            credentialsMode: String = "no_credentials_sharing",
            wayToMove: String,
            callback: SharingCallback
        ) {
            // When dragging and dropping, models already encrypted with the target are left out.
            // For example, a move to the personal vault (mapped to null) skips models whose
            // encryptedWith is already null. Every other way keeps all models.
            val filteredModelsToMove = when(wayToMove) {
                "drag_and_drop" -> modelsToMove.filterNot { it.encryptedWith == sharingTarget(newEncryptedWithIdentityId) }
                else -> modelsToMove
            }

            // The callback still gets the vault id as given.
            val target = sharingTarget(newEncryptedWithIdentityId)
            val entityGraph = EntityGraph.Companion.createGraphFromEntities(
                filteredModelsToMove,
                credentialsMode,
                target
            )
            entityGraph.wayToMove = wayToMove

            val conflicts = moveConflictsFinder.findConflicts(entityGraph)
            // With no conflicts the move is applied immediately with the "No conflicts" and "No
            // resolution" methods, and the callback gets the recreated credentials info.
            if (conflicts.isEmpty) {
                callback.onCredentialsRecreated(
                    SharingProcessor()
                        .process(
                            entityGraph,
                            conflicts,
                            target,
                            credentialsMode,
                            "No conflicts",
                            "No resolution"
                        )
                )
            } else {
                // On conflicts nothing is saved. The callback receives the changes collected from
                // the graph and a copy of the unfiltered input models, so a retry starts from the
                // models the caller passed.
                val conflictsEntities = conflicts.collectChanges(entityGraph)
                val sourceEntities = ArrayList<SyncableModel>()
                sourceEntities.addAll(modelsToMove)
                callback.onConflictsDetected(
                    sourceEntities,
                    conflictsEntities,
                    newEncryptedWithIdentityId,
                    credentialsMode
                )
            }
        }
    }

    /**
     * Receives the outcome of moveWithCallback; one of its two methods is called for each move.
     */
    interface SharingCallback {
        fun onConflictsDetected(
            sourceEntitiesToMove: ArrayList<SyncableModel>,
            conflictsEntities: SharingSets,
            newEncryptedWithIdentityId: Long?,
            credentialsMode: String
        )

        fun onCredentialsRecreated(recreatedCredentialsInfo: RecreatedCredentialsInfo)
    }

    /**
     * Applies the move described by graph: the found conflicts are resolved into the list of
     * models to update, and then those models are saved. The defaults match the method names
     * moveWithCallback passes when there are no conflicts.
     */
    fun process(
        graph: EntityGraph,
        conflicts: SyncDiff,
        newEncryptedWithIdentityId: Long?,
        targetSharingMode: String = "no_credentials_sharing",
        conflictsResolutionMethod: String = "No conflicts",
        pfConflictsResolutionMethod: String = "No resolution"
    ): RecreatedCredentialsInfo {
        val conflictsResolver = ConflictsResolver(
            conflictsResolutionMethod,
            pfConflictsResolutionMethod
        )
        // Turns the found conflicts into the models to write, using the two resolution methods.
        // The returned list drives both credential recreation and the update loop below.
        val updatedConflicts = conflictsCollector.collectConflicts(
            graph,
            conflicts,
            conflictsResolver,
            newEncryptedWithIdentityId,
            targetSharingMode
        )
        // Local hosts in the graph are detached from their group and saved before any shared model
        // is changed.
        for (localHost in graph.localHosts) {
            localHost.setGroupId(null)
            EntitySaverHolder.saver.saveEntity(localHost)
        }

        // Credentials are recreated before the loop, so the recreator sees the updated models with
        // their previous encryptedWith, shared and credentials mode values.
        val recreatedCredentialsInfo = credentialsRecreator.recreateCredentials(graph.baseEntity, updatedConflicts, graph)
        for (updatedModel in updatedConflicts) {
            updatedModel!!.setEncryptedWith(newEncryptedWithIdentityId)
            // Shared follows the target: a null target (personal vault) makes the model private,
            // and any identity id marks it shared.
            updatedModel.setShared(newEncryptedWithIdentityId != null)
            updatedModel.setStatus(1)

            if (newEncryptedWithIdentityId == null) {
                //not shared with an identity, so the credentials mode is removed
                when (updatedModel) {
                    is GroupDBModel -> {
                        updatedModel.setCredentialsMode(null)
                    }
                    is HostDBModel -> {
                        updatedModel.setCredentialsMode(null)
                    }
                }
            } else {//set the target sharing mode if none was set
                when (updatedModel) {
                    is GroupDBModel -> {
                        if (updatedModel.getCredentialsMode() == null) {
                            updatedModel.setCredentialsMode(targetSharingMode)
                        }
                    }
                    is HostDBModel -> {
                        if (updatedModel.getCredentialsMode() == null) {
                            updatedModel.setCredentialsMode(targetSharingMode)
                        }
                    }
                }
            }

            // Each model is saved after its fields are set. Models that are neither groups nor
            // hosts only get the encryptedWith, shared and status changes.
            EntitySaverHolder.saver.saveEntity(updatedModel)
        }

        return recreatedCredentialsInfo
    }
}

// The Java classes keep their companion in a static field named like their nested class; from
// Kotlin the name reads as the class, so the field is taken here once by its value.
private val moveConflictsFinder: MoveConflictsFinder.Companion = MoveConflictsFinder.Companion
private val conflictsCollector: ConflictsResolver.Companion = ConflictsResolver.Companion
private val credentialsRecreator: CredentialsSharingRecreator.Companion = CredentialsSharingRecreator.Companion
