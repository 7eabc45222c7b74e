/*
 * Binds an SSH key selection panel made of three guidelines, a description label, a RecyclerView
 * and a MaterialSwitch. bind finds all six children by id and then wraps them with the
 * ConstraintLayout root that getRoot returns. The RecyclerView is only located here; no adapter or
 * layout manager is set in this class. A missing child stops binding with an exception naming the
 * first one absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.server.auditor.ssh.client.R;

public final class SshKeySelectBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final MaterialSwitch saveToHostSwitch;

    @NonNull
    public final AppCompatTextView selectSshKeyDescription;

    /**
     * Only located by bind. Populating the list is left to code that holds this binding.
     */
    @NonNull
    public final RecyclerView sshKeyList;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final Guideline topGuide;

    /**
     * Private, so instances come only from bind after all six lookups succeed. Parameters follow
     * the field declaration order.
     */
    private SshKeySelectBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Guideline endGuide,
            @NonNull MaterialSwitch saveToHostSwitch,
            @NonNull AppCompatTextView selectSshKeyDescription,
            @NonNull RecyclerView sshKeyList,
            @NonNull Guideline startGuide,
            @NonNull Guideline topGuide) {
        this.rootView = rootView;
        this.endGuide = endGuide;
        this.saveToHostSwitch = saveToHostSwitch;
        this.selectSshKeyDescription = selectSshKeyDescription;
        this.sshKeyList = sshKeyList;
        this.startGuide = startGuide;
        this.topGuide = topGuide;
    }

    /**
     * Returns the root cast in bind, the same view bind was called with.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The six lookups run in the order shown and each sets id before searching. When several views
     * are absent, only the first in this order is reported.
     */
    @NonNull
    public static SshKeySelectBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId:
        {
            id = R.id.end_guide;
            Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.save_to_host_switch;
            MaterialSwitch saveToHostSwitch = ViewBindings.findChildViewById(rootView, id);
            if (saveToHostSwitch == null) {
                break missingId;
            }

            id = R.id.select_ssh_key_description;
            AppCompatTextView selectSshKeyDescription = ViewBindings.findChildViewById(rootView, id);
            if (selectSshKeyDescription == null) {
                break missingId;
            }

            id = R.id.ssh_key_list;
            RecyclerView sshKeyList = ViewBindings.findChildViewById(rootView, id);
            if (sshKeyList == null) {
                break missingId;
            }

            id = R.id.start_guide;
            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            id = R.id.top_guide;
            Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
            if (topGuide == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup. A root that is not a
            // ConstraintLayout passes the id checks and then throws ClassCastException.
            return new SshKeySelectBinding(
                    (ConstraintLayout) rootView, endGuide, saveToHostSwitch, selectSshKeyDescription,
                    sshKeyList, startGuide, topGuide);
        }
        // If the RecyclerView is missing, the first three lookups succeed and id holds
        // R.id.ssh_key_list when the break runs, so the message names it. The start and top
        // guidelines are then never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
