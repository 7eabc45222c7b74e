/*
 * Feeds a RecyclerView with the team list: an invite action row, the owner, members and
 * invitations, each drawn by its own holder. setItems replaces the whole backing list and triggers
 * a full redraw. getItemViewType turns each item into a code from 0 to 3, and onCreateViewHolder
 * inflates the matching binding and holder for that code. onBindViewHolder hands off to bindItem,
 * which casts the item and holder to the matching pair. The invite callback given to the
 * constructor is passed to every action holder and fired when its row is tapped, and stable ids
 * are taken from each item's hash code.
 */
package teams.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.TeamMemberInvitationStatus;
import com.server.auditor.ssh.client.models.TeamMemberListItem;

import kotlin.text.StringsKt;

import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.binding.TeamPresenceInviteMemberBinding;
import app.ui.binding.TeamMemberViewHolderBinding;
import app.ui.binding.TeamPresenceOwnerBinding;

import app.hosts.viewholders.TeamMemberViewHolder;

import com.facebook.drawee.generic.RoundingParams;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TeamMembersAdapter extends RecyclerView.Adapter<TeamMemberViewHolder> {

    /**
     * Shared static instance of the empty Companion type declared at the end of the class.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Backing list owned by the adapter; setItems copies elements into it rather than keeping the
     * caller's list, so later changes to that list don't reach the screen until setItems is called
     * again.
     */
    private final ArrayList<TeamMemberListItem> items;
    /**
     * No-argument callback run when the invite row is tapped; every ActionViewHolder created gets
     * this same instance.
     */
    private final Function0 onInviteClick;

    public TeamMembersAdapter(Function0 onInviteTeamMemberClicked) {
        super();
        Intrinsics.checkNotNullParameter(onInviteTeamMemberClicked, "onInviteTeamMemberClicked");
        this.onInviteClick = onInviteTeamMemberClicked;
        this.items = new ArrayList<>();
        // Stable ids must be declared before the adapter is attached to a RecyclerView; with them
        // on, RecyclerView uses getItemId to match old and new rows after a refresh.
        setHasStableIds(true);
    }

    /**
     * Clears then fills the list, so an empty argument empties the screen and duplicate items stay
     * as separate rows.
     */
    public final void setItems(List<? extends TeamMemberListItem> newItems) {
        Intrinsics.checkNotNullParameter(newItems, "newItems");
        this.items.clear();
        this.items.addAll(newItems);
        // A whole-list refresh is used because no per-row difference is computed; with stable ids,
        // rows whose items hash the same keep their identity across it.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item's hashCode widened to long, so equal items share an id. A
        // position outside the list, including any position when the list is empty, returns -1
        // instead of throwing.
        long id = -1;
        try {
            id = items.get(position).hashCode();
        } catch (IndexOutOfBoundsException ignored) {
            // out-of-range positions keep the -1 id
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        // Codes are 0 for the invite action, 1 for the owner, 2 for a member and 3 for an
        // invitation; onCreateViewHolder must use the same numbers.
        TeamMemberListItem item = items.get(position);
        // The action row is matched only when the item equals the shared ActionItem.INSTANCE.
        if (item instanceof TeamMemberListItem.ActionItem
                && Intrinsics.areEqual(item, TeamMemberListItem.ActionItem.INSTANCE)) {
            return 0;
        }
        if (item instanceof TeamMemberListItem.OwnerItem) {
            return 1;
        }
        if (item instanceof TeamMemberListItem.MemberItem) {
            return 2;
        }
        if (item instanceof TeamMemberListItem.InvitationItem) {
            return 3;
        }
        // An item of any other subtype, or an action item that doesn't equal the singleton, ends
        // here with an exception.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public void onBindViewHolder(TeamMemberViewHolder holder, int position) {
        // Delegates so the same binding logic is also reachable through the public bindItem.
        bindItem(holder, position);
    }

    @Override
    public TeamMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        TeamMemberViewHolder holder;
        // Each binding is inflated with attachToParent false because RecyclerView attaches the row
        // view itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                TeamPresenceInviteMemberBinding inviteMemberBinding = TeamPresenceInviteMemberBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(inviteMemberBinding, "inflate(...)");
                Function0 inviteClickListener = this.onInviteClick;
                holder = new ActionViewHolder(inviteMemberBinding, inviteClickListener);
                break;
            case 1:
                TeamPresenceOwnerBinding ownerBinding = TeamPresenceOwnerBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(ownerBinding, "inflate(...)");
                holder = new OwnerViewHolder(ownerBinding);
                break;
            case 2:
                TeamMemberViewHolderBinding memberBinding = TeamMemberViewHolderBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(memberBinding, "inflate(...)");
                holder = new MemberViewHolder(memberBinding);
                break;
            // Invitations reuse the member layout, but their holder fills in the editor role
            // string.
            case 3:
                TeamMemberViewHolderBinding teamMemberViewHolderBinding = TeamMemberViewHolderBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(teamMemberViewHolderBinding, "inflate(...)");
                holder = new InvitationViewHolder(teamMemberViewHolderBinding);
                break;
            // getItemViewType produces only 0 to 3, so any other number reaching here throws.
            default:
                throw new IllegalArgumentException();
        }
        return holder;
    }

    public void bindItem(TeamMemberViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position must lie inside the current list, otherwise items.get throws.
        TeamMemberListItem item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        TeamMemberListItem item2 = item;
        // Each branch needs both the item subtype and the holder class to match. Holders are
        // created from the same view-type code as the item, so they normally agree; if they don't,
        // the method returns without binding, leaving the row as it was.
        if (item2 instanceof TeamMemberListItem.ActionItem && (holder instanceof ActionViewHolder)) {
            ((ActionViewHolder) holder).bind((TeamMemberListItem.ActionItem) item2);
            return;
        }
        if (item2 instanceof TeamMemberListItem.OwnerItem && (holder instanceof OwnerViewHolder)) {
            ((OwnerViewHolder) holder).bind((TeamMemberListItem.OwnerItem) item2);
            return;
        }
        if (item2 instanceof TeamMemberListItem.MemberItem && (holder instanceof MemberViewHolder)) {
            ((MemberViewHolder) holder).bind((TeamMemberListItem.MemberItem) item2);
        } else if ((item2 instanceof TeamMemberListItem.InvitationItem) && (holder instanceof InvitationViewHolder)) {
            ((InvitationViewHolder) holder).bind((TeamMemberListItem.InvitationItem) item2);
        }
    }

    /**
     * Invite row; holds the adapter's callback and needs no per-item data.
     */
    public static final class ActionViewHolder extends TeamMemberViewHolder {
        private final Function0 onClick;

        public ActionViewHolder(TeamPresenceInviteMemberBinding binding, Function0 onClick) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            this.onClick = onClick;
            ActionViewHolder actionViewHolder = this;
            // The listener is set once at creation, not in bind, so recycled rows don't gain extra
            // listeners; the clicked view argument is ignored.
            binding.getRoot().setOnClickListener(view -> handleClick(actionViewHolder, view));
        }

        private static final void handleClick(ActionViewHolder actionViewHolder, View view) {
            Intrinsics.checkNotNullParameter(actionViewHolder, "this$0");
            actionViewHolder.onClick.invoke();
        }

        /**
         * Nothing in the action item changes the row, so binding only checks the argument for
         * null.
         */
        public void bind(TeamMemberListItem.ActionItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
        }
    }

    /**
     * Invitation row built on the member layout. As an inner class, each instance keeps a
     * reference to the adapter that created it.
     */
    public final class InvitationViewHolder extends TeamMemberViewHolder {
        private final TeamMemberViewHolderBinding binding;

        public InvitationViewHolder(TeamMemberViewHolderBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public void bind(TeamMemberListItem.InvitationItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            Context context = this.binding.getRoot().getContext();
            TeamMemberViewHolderBinding teamMemberViewHolderBinding = this.binding;
            teamMemberViewHolderBinding.teamMemberName.setText(item.getName());
            // The role label is set to the editor string whatever the item holds.
            teamMemberViewHolderBinding.teamMemberRole.setText(context.getString(R.string.team_presence_editor_role));
            TextView textView = teamMemberViewHolderBinding.firstLetter;
            String emailName = item.getName();
            Locale locale = Locale.ROOT;
            // The initial is the first character of the upper-cased name, using the root locale so
            // the result doesn't depend on the device language; for example a name starting with
            // 'b' shows 'B'. An empty name makes first throw NoSuchElementException.
            char firstLetter = StringsKt.first(emailName.toUpperCase(locale));
            textView.setText(String.valueOf(firstLetter));
            Uri uri = item.getAvatarUri();
            // Holders are recycled, so both branches set the initial's visibility: with an avatar
            // URI the initial is hidden (8 is GONE); without one it is shown (0 is VISIBLE) over
            // an image resource computed from the item's color key and name.
            if (uri != null) {
                teamMemberViewHolderBinding.profileAvatar.setImageURI(item.getAvatarUri(), context);
                teamMemberViewHolderBinding.firstLetter.setVisibility(8);
            } else {
                teamMemberViewHolderBinding.firstLetter.setVisibility(0);
                int avatarColor = getAvatarColor(item.getAvatarColorKey(), item.getName());
                teamMemberViewHolderBinding.profileAvatar.setActualImageResource(avatarColor);
            }
            // The rounding params may be null; the border color is set only when they exist, and
            // the object is then written back so the avatar hierarchy applies the new border.
            RoundingParams roundingParams = teamMemberViewHolderBinding.profileAvatar.getHierarchy().getRoundingParams();
            if (roundingParams != null) {
                roundingParams.setBorderColor(getSelectedColor(item.getSelectionState()));
            }
            teamMemberViewHolderBinding.profileAvatar.getHierarchy().setRoundingParams(roundingParams);
            TeamMemberInvitationStatus invitationStatus = item.getInvitationStatus();
            TextView invitationStatusView = teamMemberViewHolderBinding.invitationStatus;
            Intrinsics.checkNotNullExpressionValue(invitationStatusView, "invitationStatus");
            // The status text and its separator are shown together only when a status exists and
            // hidden otherwise, so a recycled row never keeps an earlier item's status.
            invitationStatusView.setVisibility(invitationStatus != null ? 0 : 8);
            View invitationStatusSeparator = teamMemberViewHolderBinding.invitationStatusSeparator;
            Intrinsics.checkNotNullExpressionValue(invitationStatusSeparator, "invitationStatusSeparator");
            invitationStatusSeparator.setVisibility(invitationStatus != null ? 0 : 8);
            if (invitationStatus != null) {
                teamMemberViewHolderBinding.invitationStatus.setText(getInvitationText(invitationStatus));
            }
            // The name color is set on every bind, with a null status passed through when there is
            // none.
            teamMemberViewHolderBinding.teamMemberName.setTextColor(getStatusTextColor(invitationStatus));
        }
    }

    /**
     * Member row; bind follows the same steps as the invitation row, differing only in the role
     * string.
     */
    public static final class MemberViewHolder extends TeamMemberViewHolder {
        private final TeamMemberViewHolderBinding binding;

        public MemberViewHolder(TeamMemberViewHolderBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public void bind(TeamMemberListItem.MemberItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            Context context = this.binding.getRoot().getContext();
            TeamMemberViewHolderBinding teamMemberViewHolderBinding = this.binding;
            teamMemberViewHolderBinding.teamMemberName.setText(item.getName());
            // The role label is set to the member string.
            teamMemberViewHolderBinding.teamMemberRole.setText(context.getString(R.string.team_presence_member_role));
            TextView textView = teamMemberViewHolderBinding.firstLetter;
            String memberName = item.getName();
            Locale locale = Locale.ROOT;
            char firstLetter = StringsKt.first(memberName.toUpperCase(locale));
            textView.setText(String.valueOf(firstLetter));
            Uri uri = item.getAvatarUri();
            // Same avatar rules as the invitation row: a URI hides the initial, no URI shows it
            // over a computed color resource.
            if (uri != null) {
                teamMemberViewHolderBinding.profileAvatar.setImageURI(item.getAvatarUri(), context);
                teamMemberViewHolderBinding.firstLetter.setVisibility(8);
            } else {
                teamMemberViewHolderBinding.firstLetter.setVisibility(0);
                int avatarColor = getAvatarColor(item.getAvatarColorKey(), item.getName());
                teamMemberViewHolderBinding.profileAvatar.setActualImageResource(avatarColor);
            }
            // The border color follows the selection state; null rounding params skip the color
            // and are written back unchanged.
            RoundingParams roundingParams = teamMemberViewHolderBinding.profileAvatar.getHierarchy().getRoundingParams();
            if (roundingParams != null) {
                roundingParams.setBorderColor(getSelectedColor(item.getSelectionState()));
            }
            teamMemberViewHolderBinding.profileAvatar.getHierarchy().setRoundingParams(roundingParams);
            TeamMemberInvitationStatus invitationStatus = item.getInvitationStatus();
            TextView invitationStatusView = teamMemberViewHolderBinding.invitationStatus;
            Intrinsics.checkNotNullExpressionValue(invitationStatusView, "invitationStatus");
            // Visibility is reset on every bind because the holder may have shown another item
            // before.
            invitationStatusView.setVisibility(invitationStatus != null ? 0 : 8);
            View invitationStatusSeparator = teamMemberViewHolderBinding.invitationStatusSeparator;
            Intrinsics.checkNotNullExpressionValue(invitationStatusSeparator, "invitationStatusSeparator");
            invitationStatusSeparator.setVisibility(invitationStatus != null ? 0 : 8);
            if (invitationStatus != null) {
                teamMemberViewHolderBinding.invitationStatus.setText(getInvitationText(invitationStatus));
            }
            teamMemberViewHolderBinding.teamMemberName.setTextColor(getStatusTextColor(invitationStatus));
        }
    }

    /**
     * Owner row with its own layout; unlike member and invitation rows it shows no invitation
     * status.
     */
    public static final class OwnerViewHolder extends TeamMemberViewHolder {
        private final TeamPresenceOwnerBinding binding;

        public OwnerViewHolder(TeamPresenceOwnerBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public void bind(TeamMemberListItem.OwnerItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            Context context = this.binding.getRoot().getContext();
            TeamPresenceOwnerBinding teamPresenceOwnerBinding = this.binding;
            teamPresenceOwnerBinding.teamMemberName.setText(item.getName());
            // The role label is set to the owner string.
            teamPresenceOwnerBinding.teamMemberRole.setText(context.getString(R.string.team_presence_owner_role));
            TextView textView = teamPresenceOwnerBinding.firstLetter;
            // Same root-locale initial as the other rows; an empty name throws here too.
            char firstLetter = StringsKt.first(item.getName().toUpperCase(Locale.ROOT));
            textView.setText(String.valueOf(firstLetter));
            // A URI hides the initial, and without one the initial is shown over a color resource
            // computed from the color key and name.
            if (item.getAvatarUri() != null) {
                teamPresenceOwnerBinding.profileAvatar.setImageURI(item.getAvatarUri(), context);
                teamPresenceOwnerBinding.firstLetter.setVisibility(8);
            } else {
                teamPresenceOwnerBinding.firstLetter.setVisibility(0);
                int avatarColor = getAvatarColor(item.getAvatarColorKey(), item.getName());
                teamPresenceOwnerBinding.profileAvatar.setActualImageResource(avatarColor);
            }
            // Border handling matches the member rows: color only when params exist, then written
            // back.
            RoundingParams roundingParams = teamPresenceOwnerBinding.profileAvatar.getHierarchy().getRoundingParams();
            if (roundingParams != null) {
                roundingParams.setBorderColor(getSelectedColor(item.getSelectionState()));
            }
            teamPresenceOwnerBinding.profileAvatar.getHierarchy().setRoundingParams(roundingParams);
        }
    }

    /**
     * Holds no members; the public constructor taking a DefaultConstructorMarker only forwards to
     * the private no-argument one, which builds the static Companion field.
     */
    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
