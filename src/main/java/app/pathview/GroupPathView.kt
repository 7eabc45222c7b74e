/*
 * Shows a horizontal breadcrumb row for the current host group: a fixed root header, then one
 * separator and one header for each ancestor group down to the selected one. setCurrentGroup is
 * the only public entry point. It either detaches and hides the scroll view, or it rebuilds
 * groupIdPath from the adapter's parent links and redraws the row through renderPath. groupIdPath,
 * pathItems and itemsLayout are shared by these steps and rebuilt from scratch on each call, while
 * a LayoutTransition on the parent layout fades and scales the scroll view as it is attached or
 * detached.
 */
package app.pathview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.badge.ScaleAnimator
import app.ui.CoroutineResultCheck
import app.ui.list.ListItemBase
import app.ui.list.ListItemState
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import java.util.LinkedList

class GroupPathView(
        private var context: Context?,
        private var mPathParentLayout: ViewGroup,
        private var onClickListener: View.OnClickListener?,
        private var groupDBAdapter: GroupDBAdapter
) {

    companion object

    /**
     * Holds one ScaleAnimator for each header now in itemsLayout, with the root under id -1. Each
     * renderPath clears and refills it.
     */
    private var pathItems = arrayListOf<ScaleAnimator>()
    /**
     * Local group ids ordered from the top-most ancestor down to the selected group. It is empty
     * when no group is selected.
     */
    private val groupIdPath = LinkedList<Long>()
    private var rootView: View
    private var itemsLayout: LinearLayout
    private var horizontalScrollView: View

    init {
        // Because the parent is passed as root, the layout is attached to mPathParentLayout and
        // the parent itself is returned, so the lookups below search the whole parent.
        rootView = View.inflate(context, R.layout.host_selection_path_view, mPathParentLayout)

        itemsLayout = rootView.findViewById(R.id.host_selection_path_items_lin_lay)
        horizontalScrollView = rootView.findViewById(R.id.host_selection_path_horizontal_ScrollView)

        // Posted, so the transition is installed on a later pass of the UI thread. An add or
        // remove of the scroll view that happens before that pass runs without animation.
        horizontalScrollView.run { post { setupLayoutTransition(mPathParentLayout) } }
    }

    /**
     * Walks parentGroupId links upward and puts each id at the front. Selecting group 7, whose
     * parent is 3 with no parent, gives [3, 7]. The walk also stops at an id the adapter does not
     * return.
     */
    private fun buildGroupPath(selectedCurrentGroupId: Long?) {
        groupIdPath.clear()
        if (selectedCurrentGroupId == null) return

        var currentGroupId: Long? = selectedCurrentGroupId
        while (currentGroupId != null) {
            groupIdPath.add(0, currentGroupId)
            currentGroupId = groupDBAdapter.getItemByLocalId(currentGroupId)?.parentGroupId
        }
    }

    private fun addPathItem(viewHolder: View, itemId: Long) {
        val pathItem = ScaleAnimator(viewHolder, itemId)
        pathItems.add(pathItem)
    }

    private fun createArrowSeparator(): View {
        val rootView = View.inflate(context, R.layout.item_header_groups_path, null)
        rootView.isClickable = false
        val separator = rootView.findViewById<TextView>(R.id.header_text)

        separator.text = "\u276f"
        separator.setTypeface(null, Typeface.NORMAL)
        separator.textSize = 12f
        val color = CoroutineResultCheck.resolveColor(rootView.context, R.attr.colorPrimary)

        separator.setTextColor(color)
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Converts ten density-independent pixels to pixels, e.g. 20 at density 2.0. The cast
        // above requires context to be an Activity.
        val padding = (10 * displayMetrics.density).toInt()
        separator.setPadding(0, padding, 0, padding)

        return rootView
    }

    private fun createGroupHeader(groupModel: GroupDBModel?): View {
        val viewHolder = View.inflate(context, R.layout.item_header_packages_path, null)

        // A null model builds the root header. Its tag state is given no itemId.
        if (groupModel == null) {
            val title = viewHolder.findViewById<TextView>(R.id.header_text)

            title.setText(R.string.all_hosts)
            title.setTextColor(CoroutineResultCheck.resolveColor(viewHolder.context, R.attr.colorPrimary))

        } else if (TextUtils.isEmpty(groupModel.title)) {
            val headerText = viewHolder.findViewById<View>(R.id.header_text) as TextView

            headerText.setText(R.string.default_string)
        } else {
            val title = viewHolder.findViewById<TextView>(R.id.header_text)

            title.text = groupModel.title
            title.setTypeface(null, Typeface.NORMAL)
            title.setTextColor(CoroutineResultCheck.resolveColor(viewHolder.context, R.attr.colorPrimary))
        }

        val state: ListItemBase = ListItemState()
        // Every header, root included, reports clicks to the shared listener, which can read the
        // group id from the ListItemState tag.
        viewHolder.setOnClickListener(onClickListener)

        if (groupModel != null) {
            state.itemId = groupModel.idInDatabase
        }
        viewHolder.tag = state

        return viewHolder
    }

    private fun renderPath() {
        // Fetches one model per path id, with null for an id the adapter does not return. This
        // runs before the context check.
        val groupModels = collectGroupModels()

        if (context == null) return

        // Resets both the views and pathItems, so the row and the ScaleAnimator list stay one to
        // one.
        itemsLayout.removeAllViews()
        pathItems.clear()

        val rootGroupHeader = createGroupHeader(null)
        itemsLayout.addView(rootGroupHeader)
        addPathItem(rootGroupHeader, -1)

        groupModels.forEach { groupModel ->
            if (groupModel == null) {
                return@forEach
            }
            val groupHeader = createGroupHeader(groupModel)

            itemsLayout.addView(createArrowSeparator())
            itemsLayout.addView(groupHeader)
            addPathItem(groupHeader, groupModel.idInDatabase)
            // itemsLayout.width is read before the new children are laid out, so the scroll aims
            // at the row's previous width.
            ObjectAnimator.ofInt(horizontalScrollView, "scrollX", itemsLayout.width).start()
        }

        // If setCurrentGroup removed the scroll view earlier, it is re-added at index 0 of the
        // parent, which starts the APPEARING animation.
        if (horizontalScrollView.parent == null) {
            mPathParentLayout.addView(horizontalScrollView, 0)
        }
    }

    private fun collectGroupModels(): List<GroupDBModel?> {
        val groupModels = arrayListOf<GroupDBModel?>()

        // The nullable cast keeps a null entry for any id the adapter does not find, so positions
        // match groupIdPath.
        groupIdPath.forEach { groupModels.add(groupDBAdapter.getItemByLocalId(it) as GroupDBModel?) }

        return groupModels
    }

    private fun setupLayoutTransition(group: ViewGroup) {
        val transition = LayoutTransition()
        val appearingAnimator = AnimatorSet()
        // Both animators target the scroll view itself, whichever child of the parent is appearing
        // or disappearing. Each runs for 300 ms.
        appearingAnimator.setDuration(300).playTogether(ObjectAnimator
                .ofFloat(horizontalScrollView, "alpha", 0.5f, 1f), ObjectAnimator
                .ofFloat(horizontalScrollView, "scaleY", 0f, 1f))

        transition.setAnimator(LayoutTransition.APPEARING, appearingAnimator)
        val disappearingAnimator = AnimatorSet()
        disappearingAnimator.setDuration(300).playTogether(ObjectAnimator
                .ofFloat(horizontalScrollView, "alpha", 1f, 0.5f), ObjectAnimator
                .ofFloat(horizontalScrollView, "scaleY", 1f, 0f))

        disappearingAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // When the disappearing animation ends while the path is still hidden the path
                // items are cleared, so a later render starts from an empty row.
                if (horizontalScrollView.visibility == View.GONE) {
                    itemsLayout.removeAllViews()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        transition.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnimator)
        // Zero start delays make the animation begin as soon as the scroll view is added or
        // removed.
        transition.setStartDelay(LayoutTransition.APPEARING, 0)
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0)
        group.layoutTransition = transition
    }

    fun setCurrentGroup(currentGroupId: Long?) {
        // Null and -1 both mean that no group is selected.
        if (currentGroupId == null || currentGroupId == -1L) {
            if (horizontalScrollView.parent != null) {
                mPathParentLayout.removeView(horizontalScrollView)
            }

            // GONE is set after the removal, so the disappearing animator's end check sees GONE
            // and empties itemsLayout, unless a later call has made the view VISIBLE again.
            groupIdPath.clear()
            horizontalScrollView.visibility = View.GONE
        } else {
            // Visibility is restored first, so a disappearing animation that ends after this point
            // no longer clears the new row.
            horizontalScrollView.visibility = View.VISIBLE
            buildGroupPath(currentGroupId)
            renderPath()
        }
    }
}
