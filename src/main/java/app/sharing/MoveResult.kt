package app.sharing

import app.vault2.RecreatedCredentialsInfo
import conflicts.SharingSets

/**
 * How a move between vaults came out: conflicts were found (and nothing was moved yet), or the
 * entities were moved and these credentials were recreated.
 */
sealed class MoveResult {
    class ConflictsFound(val conflicts: SharingSets) : MoveResult()

    class Recreated(val info: RecreatedCredentialsInfo) : MoveResult()
}
