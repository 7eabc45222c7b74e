/*
 * Carries an extended trial's end date as a serializable Calendar under one key shared by toBundle
 * and fromBundle, so a bundle written by one is read back by the other.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import java.util.Calendar

/** The extended trial's success screen's argument: the trial's new end. */
data class ProTrialSuccessfullyExtendedArgs(val extendedUntilDate: Calendar) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putSerializable(KEY, extendedUntilDate) }

    companion object {
        private const val KEY = "extendedUntilDate"

        @JvmStatic
        fun fromBundle(bundle: Bundle): ProTrialSuccessfullyExtendedArgs {
            // A missing key and a value that is not a Calendar both throw.
            @Suppress("DEPRECATION")
            val date = bundle.getSerializable(KEY) as? Calendar
                ?: throw IllegalArgumentException("Required argument \"$KEY\" is missing")
            return ProTrialSuccessfullyExtendedArgs(date)
        }
    }
}
