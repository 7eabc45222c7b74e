package aws

/** Told which region the user picked in the region list (RegionPickerDialog). */
interface ActionBarBinding {
    fun onRegionSelected(regionName: String)
}
