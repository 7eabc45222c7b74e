/*
 * Supplies the key grid used for shortcut creation: a flat list of key names from several
 * AdditionalKeys groups, with divider markers between groups. Each entry is shown either as a
 * styled KeyTextView or as an inflated divider view. populateKeys must run before the adapter is
 * used, and the owner calls notifyDataSetChanged itself after refilling. A tap on a key passes its
 * string to the constructor callback.
 */
package shortcuts

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView

import androidx.recyclerview.widget.RecyclerView

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.AdditionalKeys
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyStyler

class ShortcutKeysAdapter(private val onItemClick: (String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Key strings mixed with DIVIDER_SHORTCUT markers; a position's view type is derived from its
     * entry here.
     */
    private val items = ArrayList<String>()

    private fun notifyItemClick(item: String) {
        onItemClick(item)
    }

    fun populateKeys() {
        // Rebuilds the list from scratch; the QA debug group and its divider are appended only
        // when that setting is enabled.
        items.clear()
        items.addAll(AdditionalKeys.ARRAY_ADDITIONAL_CONTROL)
        items.add(DIVIDER_SHORTCUT)
        items.addAll(AdditionalKeys.ARRAY_ADDITIONAL_DIFFERENT_STATE)
        items.add(DIVIDER_SHORTCUT)
        items.addAll(AdditionalKeys.ARRAY_ARROWS_KEYS)
        items.add(DIVIDER_SHORTCUT)
        items.addAll(AdditionalKeys.ARRAY_FN_KEYS)
        items.add(DIVIDER_SHORTCUT)
        items.addAll(AdditionalKeys.ARRAY_TERMINAL_INPUT_KEY)
        items.add(DIVIDER_SHORTCUT)
        items.addAll(AdditionalKeys.ARRAY_ADDITIONAL_RELATED_KEYS)
        items.add(DIVIDER_SHORTCUT)
        items.addAll(AdditionalKeys.ARRAY_POPUP_KEYS)
        if (AppStorage.getInstance().isQaDebugEnabled()) {
            items.add(DIVIDER_SHORTCUT)
            items.addAll(AdditionalKeys.ARRAY_QA_DEBUG_CONTROL)
        }

        // Drop an entry that repeats the one before it
        val size = items.size
        // Walks backwards so a removal never shifts an index still to be visited. Only adjacent
        // equal entries collapse: ["A","A","B"] becomes ["A","B"], and two dividers around an
        // empty group become one. Equal entries that are not adjacent are kept.
        for (index in size - 1 downTo 1) {
            if (items[index] == items[index - 1]) {
                items.removeAt(index)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Dividers get type -1 and keys get type 1; the create and bind methods branch only on
        // type 1.
        return if (items[position] == DIVIDER_SHORTCUT) {
            -1
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        if (viewType == 1) {
            val keyTextView = KeyTextView(parent.context)
            view = keyTextView
            val viewHeight = parent.resources.getDimension(R.dimen.key_text_view_height).toInt()
            // The height comes from a dimension resource, so every key cell is the same height.
            view.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight)
            keyTextView.gravity = Gravity.CENTER
            view.setPadding(0, 0, 0, 0)
            keyTextView.setMaxLines(1)
            val fontSize = 13f
            keyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
            keyTextView.setState(KeyTextView.State.Initial)
        } else {
            view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.divider,
                    parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.resources.getDimensionPixelOffset(R.dimen.divider_view_height))
        }
        return PlaceholderViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Divider rows need no binding, because they carry no text or click.
        if (getItemViewType(position) == 1) {
            val keyTextView = holder.itemView as KeyTextView
            val item = items[position]
            KeyStyler.resetKey(keyTextView)
            // The list position is passed to the styler, unlike the fragment, which passes the
            // slot number.
            KeyStyler.applyKeyStyle("Non Terminal Light", keyTextView, item, position)
            // The listener is replaced on every bind, so a recycled view reports the item now
            // shown in it.
            keyTextView.setOnClickListener { notifyItemClick(item) }
        }
    }

    private companion object Constants {
        /**
         * Dividers are detected by string equality, so a key named exactly like this marker would
         * render as a divider.
         */
        const val DIVIDER_SHORTCUT = "divider_shortcut"
    }
}
