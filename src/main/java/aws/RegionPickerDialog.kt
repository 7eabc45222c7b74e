package aws

import alerts.AlertDialogBuilder
import android.content.Context
import com.amazonaws.regions.Regions
import com.server.auditor.ssh.client.R

/** The list of AWS regions to pick from; the picked region's name goes to the listener. */
class RegionPickerDialog(private val context: Context, private val listener: RegionSelectedListener) {

    fun show() {
        val names = Regions.values().map { it.getName() }.distinct().toTypedArray()
        AlertDialogBuilder(context)
            .setTitle(R.string.choose_region)
            .setItems(names) { _, which -> listener.onRegionSelected(names[which]) }
            .show()
    }
}
