/*
 * Builds a horizontal breadcrumb bar for the group hierarchy: setCurrentGroup resolves the chain
 * of parent groups into groupPath, then refreshPath rebuilds the strip as a root header followed
 * by a separator and a header for each group down to the current one. Each header shares the click
 * and drag listeners given to the constructor and carries a ListItemState tag with its group id,
 * while items keeps a ScaleAnimator per header so callers can enlarge or reset them. The scroll
 * view is detached from parentContainer when no group is selected outside root mode, and re-added
 * at index 0 on refresh, with the container's layout transition animating both changes.
 */
package app.groups;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.badge.ScaleAnimator;
import app.di.ServiceLocator;
import app.ui.CoroutineResultCheck;
import app.ui.list.ListItemBase;
import app.ui.list.ListItemState;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GroupPathView {

    private final Context context;
    private final LinearLayout pathItemsLayout;
    private final GroupDBAdapter groupAdapter;
    private final ViewGroup parentContainer;
    /**
     * Group ids ordered from the topmost ancestor to the current group; empty means only the root
     * crumb applies.
     */
    private final LinkedList<Long> groupPath = new LinkedList<>();
    private View scrollView;
    private View.OnDragListener dragListener;
    /**
     * When true, the root header reads root_groups and a null current group still rebuilds the bar
     * instead of detaching it.
     */
    private boolean rootMode = false;
    private View.OnClickListener itemClickListener;
    /**
     * One ScaleAnimator per header view in strip order, the root first with id -1; cleared and
     * refilled together with the views in refreshPath.
     */
    private ArrayList<ScaleAnimator> items = new ArrayList<>();



    /**
     * Follows parent links upward, inserting each id at the front so the list runs root to
     * current: group 7 whose parent is 3, whose parent is null, gives [3, 7]. A lookup that finds
     * no row ends the walk, keeping the ids gathered so far.
     */
    private void buildPath(Long currentGroupId) {

        groupPath.clear();

        if (currentGroupId == null) return;

        // Trace path back to root
        while (currentGroupId != null) {
            groupPath.add(0, currentGroupId);

            GroupDBModel groupModel = groupAdapter.getItemByLocalId(currentGroupId);
            if (groupModel != null) {
                currentGroupId = groupModel.getParentGroupId();
            } else {
                currentGroupId = null;
            }
        }
    }

    private void addItem(View view, long itemId) {
        ScaleAnimator animator = new ScaleAnimator(view, itemId);
        items.add(animator);
    }

    /**
     * Reuses the header layout as a non-clickable chevron between crumbs. The 10 dp vertical
     * padding is scaled by display density, so density 2.0 gives 20 px. The context must be an
     * Activity, or the cast used to read the display metrics throws ClassCastException.
     */
    private View createSeparatorView() {
        View itemView = View.inflate(context, R.layout.item_header_groups_path, null);
        itemView.setClickable(false);
        TextView headerTextView = itemView.findViewById(R.id.header_text);
        headerTextView.setText("❯");
        headerTextView.setTypeface(null, Typeface.NORMAL);

        int colorPrimary = CoroutineResultCheck.resolveColor(context, R.attr.colorPrimary);
        headerTextView.setTextColor(colorPrimary);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final float scale = metrics.density;
        int paddingDp = (int) (10 * scale);
        headerTextView.setPadding(0, paddingDp, 0, paddingDp);

        return itemView;
    }

    /**
     * A null model is the root crumb (all_hosts, or root_groups in root mode). A group with an
     * empty title shows default_string with the layout's own styling. Any other group shows its
     * title in normal typeface and the primary color.
     */
    private View createHeaderView(GroupDBModel currentGroupModel, boolean isLastGroup) {

        View itemView = View.inflate(context, R.layout.item_header_groups_path, null);

        if (currentGroupModel == null) {
            if (!rootMode) {
                TextView headerTextView = itemView.findViewById(R.id.header_text);
                headerTextView.setText(R.string.all_hosts);
                int colorPrimary = CoroutineResultCheck.resolveColor(context, R.attr.colorPrimary);
                headerTextView.setTextColor(colorPrimary);
            } else {
                TextView headerTextView = itemView.findViewById(R.id.header_text);
                headerTextView.setText(R.string.root_groups);
                headerTextView.setTextColor(CoroutineResultCheck.resolveColor(context, R.attr.colorPrimary));
            }
        } else if (TextUtils.isEmpty(currentGroupModel.getTitle())) {
            TextView headerTextView = itemView.findViewById(R.id.header_text);
            headerTextView.setText(R.string.default_string);
        } else {
            TextView headerTextView = itemView.findViewById(R.id.header_text);
            headerTextView.setText(currentGroupModel.getTitle());
            headerTextView.setTypeface(null, Typeface.NORMAL);

            int colorPrimary = CoroutineResultCheck.resolveColor(context, R.attr.colorPrimary);
            headerTextView.setTextColor(colorPrimary);

        }

        ListItemBase itemTag = new ListItemState();
        itemView.setOnClickListener(itemClickListener);
        itemView.setOnDragListener(dragListener);

        // The root crumb keeps the tag's default itemId, while group crumbs store their database
        // id, so listeners reading the tag can tell crumbs apart.
        if (currentGroupModel != null){
            itemTag.itemId = currentGroupModel.getIdInDatabase();
        }

        itemView.setTag(itemTag);
        return itemView;
    }

    /**
     * Rebuilds the strip from scratch. The views and items are cleared together so the animators
     * stay aligned with the headers, and each group adds a separator and then its header.
     */
    private void refreshPath() {

        final List<GroupDBModel> groupList = collectGroups();

        if (context == null) {
            return;
        }

        if (pathItemsLayout != null) {

            pathItemsLayout.removeAllViews();

            items.clear();
            // Root header
            final View rootHeaderView = createHeaderView(null, groupList.size() < 1);
            pathItemsLayout.addView(rootHeaderView);
            // The root crumb is registered under -1L, which matches no group id.
            addItem(rootHeaderView, -1L);

            for (int i = 0; i < groupList.size(); i++) {

                final boolean isLast = i == groupList.size() - 1;

                final GroupDBModel currentGroupModel = groupList.get(i);

                // collectGroups yields null for an id whose row is gone; that entry gets neither a
                // separator nor a header.
                if (currentGroupModel == null) {
                    continue;
                }

                View headerView = createHeaderView(currentGroupModel, isLast);

                View separatorView = createSeparatorView();
                pathItemsLayout.addView(separatorView);

                pathItemsLayout.addView(headerView);
                addItem(headerView, currentGroupModel.getIdInDatabase());

                // Scrolls toward the end of the strip so the deepest crumb comes into view; one
                // animator is started per group.
                ObjectAnimator.ofInt(scrollView,"scrollX",pathItemsLayout.getWidth()).start();

            }

            // Re-attaches the bar at the top of parentContainer if setCurrentGroup detached it,
            // letting the layout transition animate its appearance.
            if (scrollView.getParent() == null){

                parentContainer.addView(scrollView, 0);
            }

        }
    }

    /**
     * Resolves each path id through the ServiceLocator's group adapter; ids without a row become
     * null entries.
     */
    private List<GroupDBModel> collectGroups() {
        final List<GroupDBModel> groupList = new ArrayList<>();

        for (Long groupId : groupPath) {
            groupList.add(ServiceLocator
                    .getInstance()
                    .getGroupDbAdapter()
                    .getItemByLocalId(groupId));
        }
        return groupList;
    }

    /**
     * When the bar is added to the container it fades from half to full alpha while scaling
     * vertically from 0 to 1 over 300 ms; removal plays the reverse. Both start with no delay.
     */
    private void setupLayoutTransition(ViewGroup view) {

        LayoutTransition transition = new LayoutTransition();

        AnimatorSet showAnimatorSet = new AnimatorSet();
        showAnimatorSet.setDuration(300)
                .playTogether(
                        ObjectAnimator.ofFloat(scrollView, "alpha", 0.5f, 1f),
                        ObjectAnimator.ofFloat(scrollView, "scaleY", 0f, 1f));

        transition.setAnimator(LayoutTransition.APPEARING, showAnimatorSet);

        AnimatorSet hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.setDuration(300)
                .playTogether(
                        ObjectAnimator.ofFloat(scrollView, "alpha", 1f, 0.5f),
                        ObjectAnimator.ofFloat(scrollView, "scaleY", 1f, 0f));


        hideAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the crumbs after the hide animation leaves a detached bar empty until
                // refreshPath rebuilds it.
                if (pathItemsLayout != null) pathItemsLayout.removeAllViews();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        transition.setAnimator(LayoutTransition.DISAPPEARING, hideAnimatorSet);



        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);

        // Attach the transition to the given container
        view.setLayoutTransition(transition);

    }

    private void attachLayoutTransition(ViewGroup view) {
        setupLayoutTransition(view);
    }

    /**
     * Matches by reference against views registered in refreshPath; separators and views from an
     * earlier rebuild give null.
     */
    public ScaleAnimator findItemByView(View view) {
        for (ScaleAnimator item : items) {
            if (item.getView() == view ) {
                return item;
            }
        }
        return null;
    }

    public GroupPathView(Context context, ViewGroup parentContainer, View.OnClickListener itemClickListener, View.OnDragListener dragListener) {
        this.context = context;
        this.parentContainer = parentContainer;

        // With a non-null root the layout is attached to parentContainer and the container itself
        // is returned, so the lookups below search the whole container.
        View rootView = View.inflate(context, R.layout.path_view, parentContainer);
        pathItemsLayout = rootView.findViewById(R.id.path_items_lin_lay);
        scrollView = rootView.findViewById(R.id.host_group_path_horizontal_ScrollView);

        scrollView.setVisibility(View.VISIBLE);

        this.itemClickListener = itemClickListener;
        this.dragListener = dragListener;
        groupAdapter = ServiceLocator.getInstance().getGroupDbAdapter();

        // Posted so the transition is attached only after the current message finishes; the bar
        // attached during inflation is therefore not animated.
        scrollView.post(() -> attachLayoutTransition(parentContainer));
    }

    /**
     * Returns true when the caller should handle back itself, that is, when the path is empty or
     * there are fewer than three children. Otherwise it clicks the child three from the end, which
     * is the parent's header because the strip ends with header, separator, header. For root, sep,
     * A, sep, B there are 5 children, so index 2 (A) is clicked.
     */
    public boolean navigateBack() {

        // Check if path is empty - we're already at root
        if (groupPath.isEmpty()) {
            return true;
        }

        if (pathItemsLayout.getChildCount() >= 3){
            View groupLayoutChild = pathItemsLayout.getChildAt(pathItemsLayout.getChildCount() - 3);

            groupLayoutChild.performClick();
            return false;
        } else {
            return true;
        }

    }

    public void resetItemStates() {

        for (ScaleAnimator item : items) {
            item.animateScale(ScaleAnimator.NORMAL_SCALE);
        }
    }

    public void setItemNormal(ScaleAnimator animator){

        animator.animateScale(ScaleAnimator.NORMAL_SCALE);

    }

    public void setItemActive(ScaleAnimator animator){

        animator.animateScale(ScaleAnimator.EXPANDED_SCALE);

    }

    public void setCurrentGroup(Long currentGroupId) {

        // Null and -1 both mean no group. Outside root mode the bar is detached, the path is
        // emptied and the method returns. In root mode it goes on to rebuild the strip.
        if (currentGroupId == null || currentGroupId == -1L) {

            if (pathItemsLayout != null && scrollView.getParent() != null && !rootMode) {
                parentContainer.removeView(scrollView);
            }

            groupPath.clear();

            if (!rootMode) return;
        }

        buildPath(currentGroupId);
        refreshPath();
    }
}
