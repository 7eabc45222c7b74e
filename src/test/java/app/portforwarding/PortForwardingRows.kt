package app.portforwarding

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import org.robolectric.shadows.ShadowLooper

/** The rows of the screen's list, laid out on a phone-sized area once the main looper is idle. */
internal fun listedRows(activity: Activity): List<View> {
    ShadowLooper.idleMainLooper()
    val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 2000)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** Each listed rule as its header (label) and footer (ports and destination). */
internal fun ruleRows(activity: Activity): List<Pair<String, String>> = listedRows(activity).map {
    it.findViewById<TextView>(R.id.header_text).text.toString() to it.findViewById<TextView>(R.id.footer_text).text.toString()
}
