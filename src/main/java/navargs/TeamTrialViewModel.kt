/*
 * Holds a started team trial's end date, stored as a serializable Calendar under one key that
 * toBundle writes and fromBundle reads back.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import java.util.Calendar

/** The started team trial's screen's argument: the trial's end. */
data class TeamTrialViewModel(val grantedUntilDate: Calendar) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putSerializable(KEY, grantedUntilDate) }

    companion object {
        private const val KEY = "grantedUntilDate"

        @JvmStatic
        fun fromBundle(bundle: Bundle): TeamTrialViewModel {
            // An absent key or a value of any other type throws rather than giving a null date.
            @Suppress("DEPRECATION")
            val date = bundle.getSerializable(KEY) as? Calendar
                ?: throw IllegalArgumentException("Required argument \"$KEY\" is missing")
            return TeamTrialViewModel(date)
        }
    }
}
