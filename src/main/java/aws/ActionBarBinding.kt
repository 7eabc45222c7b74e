package aws

/** Told which region the user picked in the region list (ActionBarBinding2). */
interface ActionBarBinding {
    fun onRegionSelected(regionName: String)
}
