package navigation.args

import android.os.Bundle
import androidx.navigation.NavArgs
import java.util.Calendar

/**
 * The team trial's extended screen's arguments, as the request screen hands them on
 * (ExtensionDirections.toFullyExtended: its day, month and date, in that order).
 */
data class TeamTrialExtendedArgs(val extendedDays: Int, val stage: Int, val extendedUntilDate: Calendar) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putInt("extendedDays", extendedDays)
        putInt("stage", stage)
        putSerializable("extendedUntilDate", extendedUntilDate)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TeamTrialExtendedArgs {
            @Suppress("DEPRECATION")
            val date = bundle.getSerializable("extendedUntilDate") as? Calendar
                ?: throw IllegalArgumentException("Required argument \"extendedUntilDate\" is missing")
            return TeamTrialExtendedArgs(bundle.getInt("extendedDays"), bundle.getInt("stage"), date)
        }
    }
}
