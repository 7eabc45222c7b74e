package editlock

/**
 * Callbacks run from coroutines started on the main dispatcher.
 */
interface EditLockListener {
    /**
     * Method invoked if editing is allowed.
     */
    fun onEditingAllowed()

    /**
     * Method that adjusts the UI to lock editing.
     */
    fun adjustUIToLockEditing(editLocked : Boolean = false)
}
