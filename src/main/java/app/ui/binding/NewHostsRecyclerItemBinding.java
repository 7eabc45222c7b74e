/*
 * Binds one list item holding header and footer texts, an additional clickable info text, a
 * DashRectangleView and a SwivelCheckView. inflate creates the item from
 * R.layout.new_hosts_recycler_item before calling bind. bind requires four child ids plus a
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.SwivelCheckView;
import com.server.auditor.ssh.client.widget.DashRectangleView;

public final class NewHostsRecyclerItemBinding {
    private final ConstraintLayout root;

    public final AppCompatTextView additionalClickableInfo;

    /**
     * Same object as root; bind takes it from rootView instead of looking it up.
     */
    public final ConstraintLayout container;

    public final AppCompatTextView footerText;

    public final AppCompatTextView headerText;

    public final DashRectangleView roundRectProgress;

    public final SwivelCheckView swivelCheck;

    /**
     * Stores what bind found. The argument order must match its call, since three parameters are
     * AppCompatTextView and two are ConstraintLayout.
     */
    private NewHostsRecyclerItemBinding(ConstraintLayout root, AppCompatTextView
            additionalClickableInfo, ConstraintLayout container, AppCompatTextView footerText,
            AppCompatTextView headerText, DashRectangleView roundRectProgress, SwivelCheckView
            swivelCheck) {
        this.root = root;
        this.additionalClickableInfo = additionalClickableInfo;
        this.container = container;
        this.footerText = footerText;
        this.headerText = headerText;
        this.roundRectProgress = roundRectProgress;
        this.swivelCheck = swivelCheck;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static NewHostsRecyclerItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the item's root rather than parent. parent is
        // dereferenced only when attachToParent is true.
        View root = inflater.inflate(R.layout.new_hosts_recycler_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs four lookups plus the root cast; the first missing id ends in NullPointerException. A
     * root that is not a ConstraintLayout fails with ClassCastException at the container
     * assignment, before the footer is looked up.
     */
    public static NewHostsRecyclerItemBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.additional_clickable_info;
            AppCompatTextView additionalClickableInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
                    id);
            if (additionalClickableInfo == null) {
                break missingId;
            }

            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.footer_text;
            AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.header_text;
            AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.round_rect_progress;
            DashRectangleView roundRectProgress = (DashRectangleView) ViewBindings.findChildViewById(rootView, id);
            if (roundRectProgress == null) {
                break missingId;
            }

            id = R.id.swivel_check;
            SwivelCheckView swivelCheck = (SwivelCheckView) ViewBindings.findChildViewById(rootView, id);
            if (swivelCheck == null) {
                break missingId;
            }

            return new NewHostsRecyclerItemBinding((ConstraintLayout) rootView,
                    additionalClickableInfo, container, footerText, headerText, roundRectProgress,
                    swivelCheck);
        }
        // id names the lookup that broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
