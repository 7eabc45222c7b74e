/*
 * Base for rows with an optional swivel check view. The constructor wires touch, click and
 * long-click handlers on clickable_layout and a click handler on the swivel view. Each handler
 * forwards to the ItemInteractListener with the adapter position and a callback through which the
 * listener sets the check's state. A Point captured by both the touch and long-click lambdas
 * carries the last ACTION_DOWN coordinates into the long-click report. Subclasses fill the row in
 * bindData, and bind then sets the check from isGroup.
 */
package app.hosts.viewholders;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.SwivelCheckView;

import app.groups.ItemInteractListener;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public abstract class SwivelItemViewHolder extends BaseViewHolder {
    /**
     * Stays null for layouts without swivel_check. Every use checks for null first.
     */
    private SwivelCheckView swivelCheck;

    public SwivelItemViewHolder(View itemView, ItemInteractListener onItemInteractListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onItemInteractListener, "onItemInteractListener");

        final SwivelItemViewHolder holder = this;

        swivelCheck = itemView.findViewById(R.id.swivel_check);
        if (swivelCheck != null) {
            swivelCheck.setOnClickListener(v -> onSwivelClick(holder, onItemInteractListener, v));
        }

        // One point per holder, shared by the touch and long-click lambdas. It starts at (0,0), so
        // a long click with no recorded down reports the origin.
        Point touchPoint = new Point(0, 0);

        final View clickableLayout = itemView.findViewById(R.id.clickable_layout);
        clickableLayout.setOnTouchListener((v, event) -> recordTouchPoint(touchPoint, v, event));
        clickableLayout.setOnClickListener(v -> onItemClick(holder, onItemInteractListener, v));
        clickableLayout.setOnLongClickListener(v -> onItemLongClick(holder, onItemInteractListener, touchPoint, v));
    }

    private static final void onSwivelClick(SwivelItemViewHolder holder, ItemInteractListener listener, View v) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(listener, "$onItemInteractListener");

        // A tap on the swivel view is reported as a long press. The listener answers through the
        // callback, which sets the check.
        listener.onItemLongPress(holder.getBindingAdapterPosition(), (bool, id) -> setSwivelChecked(holder, bool, id));
    }

    private static final boolean recordTouchPoint(Point touchPoint, View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(touchPoint, "$touchPoint");

        // Only ACTION_DOWN updates the point. Coordinates are relative to the view and truncated
        // to int, so 12.7 becomes 12.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // store touch point for the long-click handler
            touchPoint.set((int) event.getX(), (int) event.getY());
        }
        // Returning false leaves the event unconsumed, so the click and long-click listeners still
        // fire.
        return false;
    }

    private static final void onItemClick(SwivelItemViewHolder holder, ItemInteractListener listener, View v) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(listener, "$onItemInteractListener");

        int position = holder.getBindingAdapterPosition();
        // -1 means the holder has no current adapter position, so the click is skipped.
        if (position >= 0) {
            listener.onItemClick(position, (bool, id) -> setSwivelCheckedOnClick(holder, bool, id));
        }
    }

    private static final boolean onItemLongClick(SwivelItemViewHolder holder, ItemInteractListener listener, Point touchPoint, View v) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(listener, "$onItemInteractListener");
        Intrinsics.checkNotNullParameter(touchPoint, "$touchPoint");

        int position = holder.getBindingAdapterPosition();
        // Short-circuits on -1: the listener is not called and false is returned, so the long
        // click is not consumed. Otherwise the listener's result decides.
        return position != -1 && listener.onItemDropped(position, touchPoint, (bool, id) -> setSwivelCheckedOnLongClick(holder, bool, id));
    }

    /**
     * All three setters do the same thing. They apply the boolean from the listener to the check,
     * ignore id, and do nothing on rows without a swivel view.
     */
    private static final void setSwivelChecked(SwivelItemViewHolder holder, boolean bool, long id) {
        Intrinsics.checkNotNullParameter(holder, "this$0");

        SwivelCheckView swivelCheck = holder.swivelCheck;
        if (swivelCheck != null) swivelCheck.setChecked(bool);
    }

    private static final void setSwivelCheckedOnClick(SwivelItemViewHolder holder, boolean bool, long id) {
        Intrinsics.checkNotNullParameter(holder, "this$0");

        SwivelCheckView swivelCheck = holder.swivelCheck;
        if (swivelCheck != null) swivelCheck.setChecked(bool);
    }

    private static final void setSwivelCheckedOnLongClick(SwivelItemViewHolder holder, boolean bool, long id) {
        Intrinsics.checkNotNullParameter(holder, "this$0");

        SwivelCheckView swivelCheck = holder.swivelCheck;
        if (swivelCheck != null) swivelCheck.setChecked(bool);
    }

    /**
     * Called by bind before the check state is applied.
     */
    protected abstract void bindData(Object item, boolean isGroup);

    @Override
    public void bind(Object item, boolean isGroup) {
        bindData(item, isGroup);

        // Runs after bindData, so the check always ends up matching isGroup whatever the subclass
        // did.
        if (swivelCheck != null) swivelCheck.setChecked(isGroup, false);
    }
}
