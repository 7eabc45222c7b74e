/*
 * Shows a breadcrumb row for snippet packages: a root header, then a separator and a header for
 * the selected package. setCurrentPackage either detaches the scroll view and clears
 * packageIdPath, or it rebuilds packageIdPath and redraws itemsLayout through renderPath. Only the
 * root header takes clicks and drags. pathItems keeps one HeaderZoomHelper per header, so callers
 * can find a header by its view and change its scale. A LayoutTransition on the parent animates
 * attaching and detaching the scroll view.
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
import app.ui.ThemeUtils
import app.ui.list.ListItemBase
import app.ui.list.ListItemState
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import java.util.LinkedList

class PackagePathView(
        private var context: Context?,
        private var mPathParentLayout: ViewGroup,
        private var onClickListener: View.OnClickListener?,
        private var onDragListener: View.OnDragListener?,
        private var packageDBAdapter: SnippetPackageDBAdapter
) {

    companion object

    /**
     * Holders for the headers now shown, with the root under id -1. Each renderPath rebuilds this
     * list, so holders found earlier are no longer listed after a re-render.
     */
    private var pathItems = arrayListOf<HeaderZoomHelper>()
    /**
     * Ids from the root entry down to the selected package.
     */
    private val packageIdPath = LinkedList<Long>()
    private var itemsLayout: LinearLayout
    private var scrollView: View

    init {
        val view = View.inflate(context, R.layout.package_path_view, mPathParentLayout)
        itemsLayout = view.findViewById(R.id.package_path_items_lin_lay)
        scrollView = view.findViewById(R.id.host_package_path_horizontal_ScrollView)
        // Visibility is not changed anywhere else in this class. Showing and hiding rely only on
        // adding and removing the scroll view.
        scrollView.visibility = View.VISIBLE
        // Deferred with post, so the transition is installed only after construction returns. Adds
        // or removes made before then run without animation.
        scrollView.run {post {setupLayoutTransition(mPathParentLayout)  } }


    }

    /**
     * Selecting an existing package 5 gives [-1, 5]. The walk then looks up -1 and stops once the
     * adapter returns nothing for it. A package the adapter does not find gives [5] alone.
     */
    private fun buildPackagePath(selectedCurrentPackageId: Long?) {
        packageIdPath.clear()
        if (selectedCurrentPackageId == null) return

        var currentPackageId: Long? = selectedCurrentPackageId
        while (currentPackageId != null) {
            packageIdPath.add(0, currentPackageId)
            // an existing package sits directly under the root entry (-1)
            currentPackageId = if (packageDBAdapter
                    .getItemByLocalId(currentPackageId) as SnippetPackageDBModel? != null) -1L else null
        }
    }

    private fun addPathItem(viewHolder: View, itemId: Long) {
        val pathItem = HeaderZoomHelper(viewHolder, itemId)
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
        // Converts 10 dp to pixels, e.g. 30 at density 3.0. The cast above requires context to be
        // an Activity.
        val padding = (10 * displayMetrics.density).toInt()
        separator.setPadding(0, padding, 0, padding)

        return rootView
    }

    private fun createPackageHeader(packageModel: SnippetPackageDBModel?): View {
        val viewHolder = View.inflate(context, R.layout.item_header_packages_path, null)

        // Only the root header receives the click and drag listeners, so it is the only path entry
        // that reacts to taps or drops.
        if (packageModel == null) {
            val title = viewHolder.findViewById<TextView>(R.id.header_text)
            title.setText(R.string.package_root_navigation_title)
            title.setTextColor(CoroutineResultCheck.resolveColor(viewHolder.context, R.attr.colorPrimary))
            viewHolder.setOnClickListener(onClickListener)
            viewHolder.setOnDragListener(onDragListener)
        } else if (TextUtils.isEmpty(packageModel.label)) {
            val headerText = viewHolder.findViewById<View>(R.id.header_text) as TextView
            headerText.setText(R.string.default_string)
        } else {
            val title = viewHolder.findViewById<TextView>(R.id.header_text)

            title.text = packageModel.label
            title.setTypeface(null, Typeface.NORMAL)
            // Labelled packages use the theme text colour, while the root uses colorPrimary.
            title.setTextColor(ThemeUtils.resolveThemeColor(context, android.R.attr.textColor))
        }

        val state: ListItemBase = ListItemState()

        // The root header's tag gets no itemId. It is tracked in pathItems with -1 instead.
        if (packageModel != null) {
            state.itemId = packageModel.idInDatabase
        }
        viewHolder.tag = state

        return viewHolder
    }

    private fun renderPath() {
        // When the adapter has no -1 entry, this yields [null, model], so the loop below shows the
        // root header once and then the package.
        val packageModels = collectPackageModels()

        if (context == null) return

        itemsLayout.removeAllViews()
        pathItems.clear()

        val rootGroupHeader = createPackageHeader(null)
        itemsLayout.addView(rootGroupHeader)
        addPathItem(rootGroupHeader, -1)

        packageModels.forEach { packageModel ->
            if (packageModel == null) {
                return@forEach
            }

            val groupHeader = createPackageHeader(packageModel)

            itemsLayout.addView(createArrowSeparator())
            itemsLayout.addView(groupHeader)
            addPathItem(groupHeader, packageModel.idInDatabase)
            // Reads the row's width from before the new headers are laid out, so the scroll goes
            // to the previous end.
            ObjectAnimator.ofInt(scrollView, "scrollX", itemsLayout.width).start()
        }

        // Re-attaching at index 0, after a root selection removed the view, starts the APPEARING
        // animation.
        if (scrollView.parent == null) {
            mPathParentLayout.addView(scrollView, 0)
        }
    }

    private fun collectPackageModels(): List<SnippetPackageDBModel?> {
        val groupModels = arrayListOf<SnippetPackageDBModel?>()

        // Keeps null for ids the adapter does not return, so the list lines up with packageIdPath
        // one to one.
        packageIdPath.forEach { groupModels.add(packageDBAdapter.getItemByLocalId(it) as SnippetPackageDBModel?) }

        return groupModels
    }

    private fun setupLayoutTransition(group: ViewGroup) {
        val transition = LayoutTransition()
        val appearingAnimator = AnimatorSet()
        appearingAnimator.setDuration(300).playTogether(ObjectAnimator
                .ofFloat(scrollView, "alpha", 0.5f, 1f), ObjectAnimator
                .ofFloat(scrollView, "scaleY", 0f, 1f))

        transition.setAnimator(LayoutTransition.APPEARING, appearingAnimator)

        val disappearingAnimator = AnimatorSet()
        disappearingAnimator.setDuration(300).playTogether(ObjectAnimator
                .ofFloat(scrollView, "alpha", 1f, 0.5f), ObjectAnimator
                .ofFloat(scrollView, "scaleY", 1f, 0f))

        disappearingAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Cleared only while the path is still at the root, so items rendered for a
                // package opened during the animation stay.
                if (packageIdPath.isEmpty()) {
                    itemsLayout.removeAllViews()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // Both animators run on the scroll view for 300 ms with no start delay, for any child
        // added to or removed from the parent.
        transition.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnimator)
        transition.setStartDelay(LayoutTransition.APPEARING, 0)
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0)
        group.layoutTransition = transition
    }

    fun findPathViewHolder(view: View): HeaderZoomHelper? {
        // Compares with View equality, which is identity for views. Returns null for separators or
        // for views from an earlier render.
        return pathItems.find { it.itemView == view }
    }

    /**
     * Only forwards a ScaleAnimator scale constant to the holder. Pass holders taken from
     * findPathViewHolder after the latest render.
     */
    fun highlightPathViewHolder(pathViewHolder: HeaderZoomHelper) {
        pathViewHolder.setScale(ScaleAnimator.NORMAL_SCALE)
    }
    fun unhighlightPathViewHolder(pathViewHolder : HeaderZoomHelper) {
        pathViewHolder.setScale(ScaleAnimator.EXPANDED_SCALE)
    }

    fun setCurrentPackage(currentPackageId: Long?) {
        // Null and -1 both mean the root: the scroll view is detached, which runs the disappearing
        // animation.
        if (currentPackageId == null || currentPackageId == -1L) {
            if (scrollView.parent != null) {
                mPathParentLayout.removeView(scrollView)
            }

            // Clearing the path here is what lets the disappearing animator's end check empty
            // itemsLayout.
            packageIdPath.clear()
        } else {
            buildPackagePath(currentPackageId)
            renderPath()
        }
    }
}
