/*
 * Drives a group-sharing flow by keeping the target group, the hosts to move, the hosts with
 * chains and one pending continuation, and by signalling each step through numbered actions on
 * NavigationDrawerEvents. Each of the three create methods loads the group by local id, fills the
 * host lists, and either stores a move continuation or starts a SharingController whose listeners
 * store the controller's own continuation. A click on move-and-share or share runs whatever
 * continuation is stored at that moment, and the updateFragmentView overloads hand the current
 * state to whichever screen asks. A create method must run first, because mainView and
 * sharingGroup are only set there and every handler reads them.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.ViewModel;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.view.common.ContentValuesSerializable;
import app.ui.CredentialsModeResolver;
import app.di.ServiceLocator;
import sync3.HostLoader;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import app.groups.HostTagData;
import app.groups.SharingController;

public final class GroupSharingViewModel extends ViewModel {
    public static final int $stable = 8;
    /**
     * Receives every step signal. It is set by each create method, and the listeners and
     * continuations read it later.
     */
    NavigationDrawerEvents mainView;
    /**
     * The group is loaded by local id. Its database id becomes the group id of every moved host,
     * and its shared flag drives the sharing update.
     */
    GroupDBModel sharingGroup;
    /**
     * MoveAndShareAction reads the group's credentials mode through this.
     */
    final CredentialsModeResolver sharingModeInfo = new CredentialsModeResolver();
    /**
     * Only the chain path sets this. Elsewhere it stays null, and
     * updateFragmentView(GroupSharingDoneView) then falls back to hostsToMove.
     */
    private List<? extends Host> hostsWithChains;
    private List<? extends Host> hostsToMove;
    /**
     * Each prepare method and each listener callback overwrites this, so the latest one wins.
     * Invoking it does not clear it.
     */
    private Function0 continuationCallback;
    private SharingController sharingHelper;

    // Counts the hosts of the group together with those of all nested groups.
    private int calculateNestedHosts(long parentId) {
        // Sums this level's non-deleted hosts with a recursive count for each child group.
        // Example: 2 hosts here, plus a child with 3 hosts whose own child has 1, gives 2 + (3 +
        // 1) = 6.
        int result = ServiceLocator.getInstance().getHostsDbAdapter().getItemsCountWhichNotDeleted(parentId);
        Iterable nestedGroupList = ServiceLocator.getInstance().getGroupDbAdapter().getItemsListByGroupId(parentId);
        Iterator<?> it = nestedGroupList.iterator();
        while (it.hasNext()) {
            GroupDBModel nestedGroup = (GroupDBModel) it.next();
            result += calculateNestedHosts(nestedGroup.getIdInDatabase());
        }
        return result;
    }

    /**
     * Ids that load as null are dropped from both host lists. The continuation still gets the full
     * id list, so it will try to move ids that failed to load here.
     */
    private void prepareMoveChainHostsAndUpdateSharedFromGroup(List<Long> hostsWithChainIdList,
                                                               List<Long> hostsToMoveIdList,
                                                               Host lastSelectedHost) {
        HostLoader loader = ServiceLocator.getInstance().getHostDBRepository();
        Collection<Host> chainedHosts = new ArrayList<>();
        Iterator<Long> chainIdIterator = hostsWithChainIdList.iterator();
        while (chainIdIterator.hasNext()) {
            long hostId = ((Number) chainIdIterator.next()).longValue();
            Host host = loader.loadHost(hostId);
            if (host != null) {
                chainedHosts.add(host);
            }
        }
        // The list is made mutable so lastSelectedHost can be appended. Example: chain ids [5, 7]
        // where 7 loads as null, plus a selected host X, gives [host 5, X].
        List<Host> trueHostsList = CollectionsKt.toMutableList(chainedHosts);
        if (lastSelectedHost != null) {
            trueHostsList.add(lastSelectedHost);
        }
        this.hostsWithChains = trueHostsList;
        ArrayList<Host> movingHosts = new ArrayList<>();
        Iterator<Long> moveIdIterator = hostsToMoveIdList.iterator();
        while (moveIdIterator.hasNext()) {
            long hostId = ((Number) moveIdIterator.next()).longValue();
            Host host = loader.loadHost(hostId);
            if (host != null) {
                movingHosts.add(host);
            }
        }
        this.hostsToMove = movingHosts;
        this.continuationCallback = new MoveAndShareAction(hostsToMoveIdList, this);
        // The quaternary action asks the user to confirm the move of chained hosts. The stored
        // MoveAndShareAction runs on onMoveAndShareClick.
        this.mainView.onQuaternaryAction();
    }

    /**
     * Prepares a plain move: it stores a MoveOnlyAction for the raw id list, loads the hosts that
     * exist for display, and raises the tertiary action, the same signal the sharing listeners use
     * for a move request.
     */
    private void prepareOnlyMove(List<Long> hostsToMoveIdList) {
        this.continuationCallback = new MoveOnlyAction(hostsToMoveIdList, this);
        HostLoader loader = ServiceLocator.getInstance().getHostDBRepository();
        ArrayList<Host> movingHosts = new ArrayList<>();
        Iterator<Long> moveIdIterator = hostsToMoveIdList.iterator();
        while (moveIdIterator.hasNext()) {
            long hostId = ((Number) moveIdIterator.next()).longValue();
            Host host = loader.loadHost(hostId);
            if (host != null) {
                movingHosts.add(host);
            }
        }
        this.hostsToMove = movingHosts;
        this.mainView.onTertiaryAction();
    }

    /**
     * This listener pauses sharing for the user. A move request stores the controller's
     * continuation and the hosts, then raises the tertiary action. A confirmation request stores
     * the continuation and raises the quinary action, and the next share or move click resumes
     * sharing.
     */
    private SharingController.HostItemLoader preparePreSharingListener() {
        return new SharingController.HostItemLoader() {
            @Override
            public void onHostsMoveRequired(Long[] hostList, Function0 continuation) {
                GroupSharingViewModel.this.continuationCallback = continuation;
                HostLoader loader = ServiceLocator.getInstance().getHostDBRepository();
                GroupSharingViewModel viewModel = GroupSharingViewModel.this;
                ArrayList<Host> movingHosts = new ArrayList<>();
                for (Long hostId : hostList) {
                    Host host = loader.loadHost(hostId.longValue());
                    if (host != null) {
                        movingHosts.add(host);
                    }
                }
                viewModel.hostsToMove = movingHosts;
                GroupSharingViewModel.this.mainView.onTertiaryAction();
            }

            @Override
            public void onShareConfirmationRequired(Function0 continuation) {
                GroupSharingViewModel.this.continuationCallback = continuation;
                GroupSharingViewModel.this.mainView.onQuinaryAction();
            }
        };
    }

    /**
     * The move request is handled as in preparePreSharingListener, but a confirmation request
     * resumes straight away with no signal to the view.
     */
    private SharingController.HostItemLoader prepareSemiSilentPreSharingListener() {
        return new SharingController.HostItemLoader() {
            @Override
            public void onHostsMoveRequired(Long[] hostList, Function0 continuation) {
                GroupSharingViewModel.this.continuationCallback = continuation;
                HostLoader loader = ServiceLocator.getInstance().getHostDBRepository();
                GroupSharingViewModel viewModel = GroupSharingViewModel.this;
                ArrayList<Host> movingHosts = new ArrayList<>();
                for (Long hostId : hostList) {
                    Host host = loader.loadHost(hostId.longValue());
                    if (host != null) {
                        movingHosts.add(host);
                    }
                }
                viewModel.hostsToMove = movingHosts;
                GroupSharingViewModel.this.mainView.onTertiaryAction();
            }

            // Sharing goes on without asking the user for confirmation.
            @Override
            public void onShareConfirmationRequired(Function0 continuation) {
                continuation.invoke();
            }
        };
    }

    /**
     * Each start replaces any earlier controller. This start uses the listener that waits for the
     * user's confirmation.
     */
    private void prepareSharingModel() {
        this.sharingHelper = new SharingController();
        SharingController sharingHelper = this.sharingHelper;
        sharingHelper.startSharing(this.sharingGroup, true, this.preparePreSharingListener(), this.prepareSharingProcessListener());
    }

    /**
     * Same as prepareSharingModel, but it uses the listener that skips the confirmation step.
     */
    private void prepareSharingModelWithSilentShare() {
        this.sharingHelper = new SharingController();
        SharingController sharingHelper = this.sharingHelper;
        sharingHelper.startSharing(this.sharingGroup, true, this.prepareSemiSilentPreSharingListener(), this.prepareSharingProcessListener());
    }

    /**
     * On success the nested host count on the in-memory group is recomputed from the database, a
     * full sync starts, and the senary action follows. On error the message text goes to the view.
     */
    private SharingController.SharingCallback prepareSharingProcessListener() {
        return new SharingController.SharingCallback() {
            @Override
            public void onShared(HostTagData shareModel) {
                GroupDBModel group = GroupSharingViewModel.this.sharingGroup;
                GroupSharingViewModel viewModel = GroupSharingViewModel.this;
                group.setCountAllNestedHosts(viewModel.calculateNestedHosts(viewModel.sharingGroup.getIdInDatabase()));
                ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
                GroupSharingViewModel.this.mainView.onSenaryAction();
            }

            @Override
            public void onError(String message) {
                GroupSharingViewModel.this.mainView.onTextAction(message);
            }
        };
    }

    /**
     * Sets the credentials mode on the in-memory group before sharing starts, so the controller
     * sees no credentials sharing. The cast assumes the stored item is a GroupDBModel.
     */
    public void create(NavigationDrawerEvents view, long groupId) {
        this.mainView = view;
        ContentValuesSerializable groupItem = ServiceLocator.getInstance().getGroupDbAdapter().getItemByLocalId(groupId);
        this.sharingGroup = (GroupDBModel) groupItem;
        this.sharingGroup.setCountAllNestedHosts(this.calculateNestedHosts(groupId));
        this.sharingGroup.setCredentialsMode("no_credentials_sharing");
        this.prepareSharingModel();
    }

    /**
     * Unlike the other create methods, this one does not recompute the nested host count.
     */
    public void createMoveChainHostsAndUpdate(NavigationDrawerEvents view, long groupId, List<Long> hostsWithChainIdList, List<Long> hostsToMoveIdList, Host lastSelectedHost) {
        this.mainView = view;
        ContentValuesSerializable groupItem = ServiceLocator.getInstance().getGroupDbAdapter().getItemByLocalId(groupId);
        this.sharingGroup = (GroupDBModel) groupItem;
        this.prepareMoveChainHostsAndUpdateSharedFromGroup(hostsWithChainIdList, hostsToMoveIdList, lastSelectedHost);
    }

    public void createOnlyMoveHosts(NavigationDrawerEvents view, long groupId, List<Long> hostsToMoveIdList) {
        this.mainView = view;
        ContentValuesSerializable groupItem = ServiceLocator.getInstance().getGroupDbAdapter().getItemByLocalId(groupId);
        GroupDBModel group = (GroupDBModel) groupItem;
        this.sharingGroup = group;
        group.setCountAllNestedHosts(this.calculateNestedHosts(groupId));
        this.prepareOnlyMove(hostsToMoveIdList);
    }

    public void onCancelClick() {
        this.mainView.onPrimaryAction();
    }

    public void onDoneClick() {
        this.mainView.onSeptenaryAction();
    }

    public void onLearnMoreClicked() {
        NavigationDrawerEvents view = this.mainView;
        // Reads the link from string resources through the application context rather than an
        // activity context.
        String learnMoreLink = TermiusApplication.getAppContext().getString(R.string.chain_sharing_learn_more_link);
        view.onNamedAction(learnMoreLink);
    }

    /**
     * Does nothing when no continuation is stored. Because the continuation is not cleared, a
     * second click runs it again.
     */
    public void onMoveAndShareClick() {
        Function0 continuation = this.continuationCallback;
        if (continuation != null) {
            continuation.invoke();
        }
    }

    /**
     * Behaves the same as onMoveAndShareClick and runs the same stored continuation.
     */
    public void onShareClick() {
        Function0 continuation = this.continuationCallback;
        if (continuation != null) {
            continuation.invoke();
        }
    }

    public void updateFragmentView(GroupSharingSelectionListener view) {
        view.onGroupSelected(this.sharingGroup);
    }

    public void updateFragmentView(GroupSharingView view) {
        GroupDBModel group = this.sharingGroup;
        List<? extends Host> hosts = this.hostsToMove;
        // Uses an empty list when no hosts were loaded.
        view.showSharingResult(group, hosts == null ? CollectionsKt.emptyList() : hosts);
    }

    public void updateFragmentView(GroupSharingClickListener view) {
        view.onGroupSelected(this.sharingGroup);
    }

    public void updateFragmentView(GroupSharingMoveCallbacks view) {
        List<? extends Host> chainedHosts = this.hostsWithChains;
        List<? extends Host> movingHosts = this.hostsToMove;
        // Both lists are set only after createMoveChainHostsAndUpdate. Otherwise nothing is shown.
        if (chainedHosts != null && movingHosts != null) {
            view.onHostsMoveRequested(this.sharingGroup, chainedHosts, movingHosts);
        }
    }

    public void updateFragmentView(GroupSharingDoneView view) {
        // Chained hosts are preferred, then hosts to move, then an empty list.
        List hosts = this.hostsWithChains;
        if (hosts == null) {
            hosts = this.hostsToMove;
            if (hosts == null) {
                hosts = CollectionsKt.emptyList();
            }
        }
        view.showSharingResult(this.sharingGroup, hosts);
    }
}
