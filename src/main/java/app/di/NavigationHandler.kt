package app.di

/**
 * Where the app goes next once a flow (such as sign-in) ends. No screen in the build hands it a
 * destination yet, so it holds none; sign-out resets it so that none outlives the account.
 */
class NavigationHandler {

    fun reset() {
    }
}
