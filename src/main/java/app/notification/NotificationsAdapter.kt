/*
 * Keeps the whole notification list as one list reference, which setItems swaps and setButtonState
 * changes in place. Each row's view type comes from its item's class, then from its type string,
 * and onBindViewHolder casts by holder kind, so every item that is not a DetailedNotification must
 * be a NotificationModel. Button clicks look the item up again by position at click time, so a
 * click on a row that is no longer in the list reports nothing.
 */
package app.notification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AccessConfirmationNotificationBinding
import app.ui.binding.NewCryptoNotificationBinding
import app.ui.binding.RootedNotificationBinding
import app.ui.common.DetailedNotification
import app.ui.common.NotificationBase
import app.ui.common.NotificationModel
import com.server.auditor.ssh.client.widget.ProgressButton

/**
 * The rows of the notifications list: an access request with its action button
 * ([ActionViewHolder]), the new-crypto notice ([ContentViewHolder]), the rooted-device warning
 * ([SimpleViewHolder]). A row's action button (the access request's, the new-crypto notice's) reports
 * its notification and position.
 */
class NotificationsAdapter(
    private val onActionButtonClicked: (NotificationBase, Int?) -> Unit
) : RecyclerView.Adapter<NotificationViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<NotificationBase> = emptyList()

    fun setItems(notifications: List<NotificationBase>) {
        // The adapter keeps the caller's list itself, and setButtonState writes into its items, so
        // later changes to that list show up here.
        items = notifications
        // The whole list may have changed, so every row is rebound.
        notifyDataSetChanged()
    }

    /** The action button's state of the row's notification, shown again. */
    fun setButtonState(position: Int, state: ProgressButton.ProgressButtonState) {
        (items.getOrNull(position) as? DetailedNotification ?: return).buttonState = state
        // Rebinds only this row, so the ActionViewHolder shows the new button state. Positions
        // outside the list, or rows that aren't DetailedNotification, never get here.
        notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    /**
     * The class is checked first, so a DetailedNotification whose type is NEW_CRYPTO still gets
     * the ACTION row.
     */
    override fun getItemViewType(position: Int) = when {
        items[position] is DetailedNotification -> ACTION
        items[position].type == NEW_CRYPTO -> CONTENT
        else -> SIMPLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The holder reports a position. getOrNull turns one outside the current list into no
            // call.
            ACTION -> ActionViewHolder(AccessConfirmationNotificationBinding.inflate(inflater, parent, false)) { position, _ ->
                items.getOrNull(position as Int)?.let { onActionButtonClicked(it, position) }
            }
            CONTENT -> ContentViewHolder(NewCryptoNotificationBinding.inflate(inflater, parent, false)).also { holder ->
                holder.binding.enableNewCryptoButton.setOnClickListener {
                    // The position is read when the button is tapped, not when the holder is made,
                    // so it follows rows that moved. RecyclerView's NO_POSITION (-1) finds no
                    // item.
                    items.getOrNull(holder.bindingAdapterPosition)?.let { onActionButtonClicked(it, holder.bindingAdapterPosition) }
                }
            }
            else -> SimpleViewHolder(RootedNotificationBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        when (holder) {
            is ActionViewHolder -> holder.bind(items[position] as DetailedNotification)
            is ContentViewHolder -> holder.bind(items[position] as NotificationModel)
            is SimpleViewHolder -> holder.bind(items[position] as NotificationModel)
        }
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder, plus the type
     * string that marks the new-crypto notice.
     */
    private companion object {
        const val ACTION = 0
        const val CONTENT = 1
        const val SIMPLE = 2
        const val NEW_CRYPTO = "termius-message://migrate-to-new-crypto"
    }
}
