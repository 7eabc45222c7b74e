/*
 * Runs a flow in one fragment container, where the NavigationDrawerEvents callbacks either swap
 * the fragment shown or finish the activity. onCreate sets a cancelled result, gets
 * GroupSharingViewModel and, chosen by intent action, hands it the group id and host id arrays
 * from the extras in one of three ways. The result stays cancelled unless onSeptenaryAction runs,
 * which finishes with RESULT_OK; onPrimaryAction and the failure dialog finish cancelled.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GroupSharingActivity extends TransparentStatusBarActivity implements NavigationDrawerEvents {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final int STABLE_FLAG = 8;

    private GroupSharingViewModel groupSharingViewModel;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * OK button handler of the failure dialog from onTextAction; it ends the activity as a cancel.
     */
    private static final void onSharingFailedConfirmed(GroupSharingActivity groupSharingActivity, DialogInterface dialogInterface, int i) {
        groupSharingActivity.onPrimaryAction();
    }

    @Override
    public void onPrimaryAction() {
        setResult(0);
        finish();
    }

    @Override
    public void onSecondaryAction() {
        // Each of these replace calls swaps whatever fragment is in sharing_fragment_container, so
        // one step shows at a time; none is added to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.sharing_fragment_container, new GroupSharingDoneFragment()).setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit).commit();
    }

    @Override
    public void onTertiaryAction() {
        getSupportFragmentManager().beginTransaction().replace(R.id.sharing_fragment_container, new GroupSharingFragment()).setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit).commit();
    }

    @Override
    public void onQuaternaryAction() {
        getSupportFragmentManager().beginTransaction().replace(R.id.sharing_fragment_container, new MoveHostChainsFragment()).setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit).commit();
    }

    @Override
    public void onNamedAction(String str) {
        // The link comes from a string resource; resolveActivity returns null when no app handles
        // VIEW for it, and then a dialog shows the URL text instead of starting an activity.
        Uri parse = Uri.parse(getResources().getString(R.string.chain_sharing_learn_more_link));
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            new MaterialAlertDialogBuilder(this).setTitle(R.string.message_could_not_open_browser).setMessage(parse.toString()).setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) null).show();
        }
    }

    @Override
    public void onQuinaryAction() {
        getSupportFragmentManager().beginTransaction().replace(R.id.sharing_fragment_container, new FourthStepFragment()).setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit).commit();
    }

    @Override
    public void onSenaryAction() {
        getSupportFragmentManager().beginTransaction().replace(R.id.sharing_fragment_container, new FifthStepFragment()).setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit).commit();
    }

    @Override
    public void onSeptenaryAction() {
        // -1 is RESULT_OK, the one success result this activity sets.
        setResult(-1);
        finish();
    }

    @Override
    public void onTextAction(String str) {
        GroupSharingActivity activity = this;
        // The given text is the message under a fixed failure title; pressing OK finishes the
        // activity cancelled through onSharingFailedConfirmed.
        new MaterialAlertDialogBuilder(this).setMessage(str).setTitle(R.string.sharing_failed_dialog_message).setPositiveButton(android.R.string.ok, (dialog, which) -> onSharingFailedConfirmed(activity, dialog, which)).show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set first so leaving by back or any path other than onSeptenaryAction reports
        // RESULT_CANCELED (0).
        setResult(0);
        this.groupSharingViewModel = new ViewModelProvider(this).get(GroupSharingViewModel.class);
        setContentView(R.layout.group_sharing_activity_layout);
        // Missing extras give -1 for the group id and null for the arrays and host; host may stay
        // null and is passed on as is.
        long longExtra = getIntent().getLongExtra("group_id", -1);
        long[] longArrayExtra = getIntent().getLongArrayExtra("hosts_to_move_id_array");
        long[] longArrayExtra2 = getIntent().getLongArrayExtra("host_with_chain_id_array");
        Host host = (Host) getIntent().getParcelableExtra("creating_host_model");
        String action = getIntent().getAction();
        // A null or unrecognised action leaves the view model unconfigured; onCreate just returns.
        if (action != null) {
            // The hash picks a case and equals confirms it, so a different string with the same
            // hash falls through to return.
            switch (action.hashCode()) {
                case -1983374007:
                    if (action.equals("move_group_and_share")) {
                        this.groupSharingViewModel.create(this, longExtra);
                        return;
                    }
                    return;
                case 1324805142:
                    if (action.equals("move_chain_hosts_and_update_shared_from_group")) {
                        // This action needs both id arrays; if either is missing, onCreate throws
                        // IllegalArgumentException.
                        if (longArrayExtra == null || longArrayExtra2 == null) {
                            throw new IllegalArgumentException("Hosts id list cannot be null");
                        }
                        // The chain-host array is passed before the hosts-to-move array.
                        this.groupSharingViewModel.createMoveChainHostsAndUpdate(this, longExtra, ArraysKt.toList(longArrayExtra2), ArraysKt.toList(longArrayExtra), host);
                        return;
                    }
                    return;
                case 1433489555:
                    if (action.equals("move_chain_hosts_not_share")) {
                        // Only the hosts-to-move array is needed here; without it an
                        // IllegalArgumentException is thrown.
                        if (longArrayExtra != null) {
                            this.groupSharingViewModel.createOnlyMoveHosts(this, longExtra, ArraysKt.toList(longArrayExtra));
                            return;
                        }
                        throw new IllegalArgumentException("Host id list cannot be null");
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
