/*
 * Supplies a RecyclerView with port-forwarding rule rows from a caller-owned list of RuleItem
 * wrappers, each drawn by a RuleViewHolder. Row ids come from the wrapped rule's id, so stable ids
 * and the findPosition override map between ids and positions in the same way. On each bind the
 * holder reads the shared SessionManager and NewConnectionFlowQueue to decide whether the row
 * shows indeterminate progress, finishes it with a transition, or hides it. It also picks an
 * active or inactive icon keyed by the rule type string. The close button passes the row position
 * to RuleClickListener.onRuleClick.
 */
package app.portforwarding;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valmenex.terminal.sessions.common.base.BaseSession;
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.viewitems.PFRuleViewItem;
import com.server.auditor.ssh.client.widget.DashRectangleView;

import app.groups.ItemInteractListener;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import app.hosts.viewholders.SwivelItemViewHolder;
import app.sftp.ui.SelectableAdapter;
import app.sync.ConnectionTagFormatter;
import app.ui.AppNetworkUtils;

import kotlin.Unit;

import androidx.transition.TransitionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortForwardingAdapter extends SelectableAdapter {
    /**
     * Icon resources keyed by the rule type string; a type with no entry leaves the ImageView's
     * previous image in place when a row is bound.
     */
    private final static Map<String, Integer> activeIcons = new HashMap<>();
    private final static Map<String, Integer> inactiveIcons = new HashMap<>();
    private ConnectionTagFormatter animationHelper;

    static Map getActiveIcons() {
        return activeIcons;
    }

    static Map getInactiveIcons() {
        return inactiveIcons;
    }

    static {
        // Both maps use the same three keys, and these must equal what PFRuleViewItem.getRuleType
        // returns for a lookup to find an icon.
        activeIcons.put("Dynamic Rule", R.drawable.ic_pf_dynamic_rrect_active);
        activeIcons.put("Local Rule", R.drawable.ic_pf_local_rrect_active);
        activeIcons.put("Remote Rule", R.drawable.ic_pf_remote_rrect_active);
        inactiveIcons.put("Dynamic Rule", R.drawable.ic_pf_dynamic_rrect_inactive);
        inactiveIcons.put("Local Rule", R.drawable.ic_pf_local_rrect_inactive);
        inactiveIcons.put("Remote Rule", R.drawable.ic_pf_remote_rrect_inactive);
    }



    /**
     * The caller's list is stored as given, not copied, so later changes to it need the usual
     * notify calls; each element is cast to RuleItem when read.
     */
    private final List items;
    private final RuleClickListener listener;

    /**
     * Starts at 300 and changes only through setDelay.
     */
    private long delay = 300;

    public PortForwardingAdapter(List rules, final RuleClickListener listener) {
        this.items = rules;
        this.listener = listener;
        // With stable ids RecyclerView tracks rows by getItemId, which returns the wrapped rule's
        // id.
        this.setHasStableIds(true);
    }

    @Override
    protected Integer findPosition(long id) {
        // A linear scan comparing getItemId at each position, so the cost grows with the list; a
        // boxed null, not -1, means no row has the id, so callers must null-check.
        for (int index = 0; index < items.size(); index++) {
            if (getItemId(index) == id) {
                return index;
            }
        }
        return null;
    }

    public void bindRule(BaseViewHolder holder, int position) {
        // The holder receives the wrapper itself plus the selection flag, and
        // RuleViewHolder.bindData casts it back to RuleItem.
        holder.bind((RuleItem) items.get(position), isSelected(position));
    }

    public long getDelay() {
        return delay;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Created once per adapter, on the first holder inflation.
        if (animationHelper == null) {
            animationHelper = new ConnectionTagFormatter();
        }

        ConstraintLayout item;
        // attachToRoot is false so RecyclerView can add the row itself; the layout's root must be
        // a ConstraintLayout or this cast throws.
        item = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.pf_rules_recycler_item, parent, false);

        return new RuleViewHolder(item, listener);
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // A wrapper with a null rule falls back to the superclass id, and a position past the end
        // yields -1 instead of throwing IndexOutOfBoundsException.
        try {
            PFRuleViewItem rule = ((RuleItem) items.get(position)).item;
            return rule != null ? rule.getId() : super.getItemId(position);
        } catch (IndexOutOfBoundsException e) {
            return -1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every RuleItem reports view type 1, so onCreateViewHolder ignores viewType and always
        // inflates the same row layout.
        return ((RuleItem) items.get(position)).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindRule((BaseViewHolder) viewHolder, i);
    }

    /**
     * Wrapper holding one rule view item together with its view type.
     */
    public static class RuleItem{
        public PFRuleViewItem item;

        public int getViewType(){
            return 1;
        }

        public RuleItem(PFRuleViewItem item){
            this.item = item;
        }

        @Override
        public boolean equals(Object obj) {
            if(obj instanceof RuleItem){
                RuleItem other = (RuleItem) obj;
                return super.equals(obj) && getViewType() == other.getViewType() && (item != null && item.equals(other.item));
            }else{
                return false;
            }
        }
    }

    /**
     * Receives the adapter position of the row whose close button was tapped.
     */
    public interface RuleClickListener extends ItemInteractListener {
        void onRuleClick(int position);
    }

    private static class RuleViewHolder extends SwivelItemViewHolder{
        View closeButton;
        ImageView icon;
        TextView headerText;
        TextView footerText;
        DashRectangleView progressView;

        RuleViewHolder(View view, final RuleClickListener listener) {
            super(view, listener);
            closeButton = view.findViewById(R.id.circle_close_button);
            icon = view.findViewById(R.id.imageView);
            headerText = view.findViewById(R.id.header_text);
            footerText = view.findViewById(R.id.footer_text);
            progressView = view.findViewById(R.id.round_rect_progress);
            // The lambda captures the constructor's listener, so each holder reports to the
            // adapter's listener.
            closeButton.setOnClickListener(v -> onCloseClicked(listener, v));
        }

        /**
         * getBindingAdapterPosition() is passed through as the position given to onRuleClick; the view
         * argument is unused.
         */
        private void onCloseClicked(RuleClickListener listener, View v) {
            // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was
            // removed before the click is handled, and that value is passed on unchanged.
            listener.onRuleClick(getBindingAdapterPosition());
        }

        /**
         * Runs as progressView's finish callback; ending pending transitions on the row and then
         * beginning a delayed one makes the switch to GONE animate instead of jump.
         */
        private Unit hideProgress() {
            TransitionManager.endTransitions((ViewGroup) itemView);
            TransitionManager.beginDelayedTransition((ViewGroup) itemView);
            progressView.setVisibility(View.GONE);
            return null;
        }

        @Override
        protected void bindData(Object entity, boolean isSelected) {
            // The entity must be a RuleItem, or the cast throws ClassCastException.
            bindRuleItem((RuleItem) entity, isSelected);
        }

        protected void bindRuleItem(RuleItem holderItem, boolean isSelected) {
            PFRuleViewItem item = holderItem.item;
            // Hidden first and shown again further down only for active rules, so a recycled row
            // does not keep a visible close button.
            closeButton.setVisibility(View.INVISIBLE);

            // The header falls back from label to remote alias to a formatted host, user and port
            // address; for example, an empty label and an empty alias give the address.
            if (!TextUtils.isEmpty(item.getLabel())) {
                headerText.setText(item.getLabel());
            } else if (!TextUtils.isEmpty(item.getRemoteAlias())) {
                headerText.setText(item.getRemoteAlias());
            } else {
                String address = AppNetworkUtils.formatAddress(item.getHost(), item.getSafeSshProperties().getUser(), item.getSafeSshProperties().getPort());
                headerText.setText(address);
            }
            footerText.setText(item.getDescription());


            // Starts with the inactive icons and switches to the active set below only when the
            // rule is active.
            Map resourcesMap = getInactiveIcons();
            List<Integer> activeSessionsIds = SessionManager.getInstance().getPFSessionsIds();

            // For an active rule with a tracked session, progress is indeterminate while the
            // session is not connected or the rule is queued; once connected, running progress is
            // finished with an animated hide.
            if (item.isActive()) {
                // Session ids are ints, so the long rule id is narrowed before the lookup; an id
                // above Integer.MAX_VALUE wraps and would not match.
                if (activeSessionsIds != null && activeSessionsIds.contains((int) item.getId())) {
                    BaseSession session = SessionManager.getInstance().getPFSessionById(item.getId());
                    boolean isInQueue = NewConnectionFlowQueue.INSTANCE.isPortForwardingInQueue(item.getId());

                    // Indeterminate progress while connecting or queued; finish it once connected
                    if ((session != null && !session.isConnected()) || isInQueue) {
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setIndeterminate(true);
                    } else if (session != null && session.isConnected()) {
                        // If the finish animation is already running, the view is left alone so
                        // that hideProgress can hide it when the animation ends.
                        if (progressView.isInProgress()) {
                            progressView.setOnFinishListener(this::hideProgress);
                            progressView.finishProgress();
                        } else if (!progressView.isFinishAnimationRunning()) {
                            progressView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    progressView.setVisibility(View.GONE);
                }
            } else {
                progressView.setVisibility(View.GONE);
            }

            if (item.isActive()) {
                resourcesMap = getActiveIcons();
                closeButton.setVisibility(View.VISIBLE);
            }

            // A rule type missing from the map gives null, and the previous image stays.
            Integer resId = (Integer) resourcesMap.get(item.getRuleType());
            if (resId != null) {
                icon.setImageResource(resId);
            }
        }
    }
}
