package aws

/** Told which region the user picked in the region list (RegionPickerDialog). */
interface RegionSelectedListener {
    fun onRegionSelected(regionName: String)
}
