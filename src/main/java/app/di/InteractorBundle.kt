package app.di

/**
 * The interactors that keep state for the signed-in account. None of the built ones keeps such
 * state yet, so there is nothing to drop; sign-out and team deactivation reset it.
 */
class InteractorBundle {

    fun reset() {
    }
}
