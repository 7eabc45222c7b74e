/*
 * Builds the flat row list for a hosts screen. loadItems fills the group and host lists either for
 * one parent group or for the top level, and buildRows turns them into header and item containers.
 * Groups come first under their own header, then hosts under theirs, and each header appears only
 * when its section has rows. getItems returns the same rows list on every call, cleared and
 * refilled each time, so a list a caller still holds changes on the next load.
 */
package sync3;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.di.ServiceLocator;
import app.groups.GroupContainer;
import app.groups.HeaderContainer;
import app.groups.HostContainer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HostsGroupsListBuilder {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   private final GroupDBAdapter groupDBAdapter;
   private final HostsDBAdapter hostsDBAdapter;
   private final ArrayList<GroupDBModel> groupItems;
   private final ArrayList<Host> hostItems;
   /**
    * Holds a mix of HeaderContainer, GroupContainer and HostContainer objects, hence the raw list
    * type.
    */
   private final ArrayList rows;
   public static final int INITIAL_CAPACITY = 8;

   public HostsGroupsListBuilder(GroupDBAdapter groupDBAdapter, HostsDBAdapter hostDBAdapter) {
      Intrinsics.checkNotNullParameter(groupDBAdapter, "groupDBAdapter");
      Intrinsics.checkNotNullParameter(hostDBAdapter, "hostDBAdapter");
      this.groupDBAdapter = groupDBAdapter;
      this.hostsDBAdapter = hostDBAdapter;
      this.groupItems = new ArrayList<>();
      this.hostItems = new ArrayList<>();
      this.rows = new ArrayList();
   }

   private final void buildRows() {
      this.rows.clear();
      String groupsTitle = TermiusApplication.getAppContext().getResources().getString(R.string.section_header_groups);
      Intrinsics.checkNotNullExpressionValue(groupsTitle, "getString(...)");
      HeaderContainer groupsHeader = new HeaderContainer(groupsTitle);
      ArrayList groupRows = new ArrayList();

      for (GroupDBModel group : this.groupItems) {
         Intrinsics.checkNotNull(group);
         groupRows.add(new GroupContainer(group));
      }

      // For example, two groups give [groups header, g1, g2]; with no groups, neither the header
      // nor any group row is added.
      if (!groupRows.isEmpty()) {
         this.rows.add(groupsHeader);
         this.rows.addAll(groupRows);
      }

      // With no hosts the loop below never runs, so this header is built but never added.
      String hostsTitle = TermiusApplication.getAppContext().getResources().getString(R.string.section_header_hosts);
      Intrinsics.checkNotNullExpressionValue(hostsTitle, "getString(...)");
      HeaderContainer hostsHeader = new HeaderContainer(hostsTitle);

      for (Host host : this.hostItems) {
         // The hosts header is added once, right before the first host.
         if (hostsHeader != null) {
            this.rows.add(hostsHeader);
            hostsHeader = null;
         }

         Intrinsics.checkNotNull(host);
         this.rows.add(new HostContainer(host));
      }

   }

   public final ArrayList loadItems(Long parentGroupId) {
      this.groupItems.clear();
      this.hostItems.clear();
      // Null and -1 both select the top level; any other id lists the contents of that one group.
      if (parentGroupId != null && parentGroupId.longValue() != -1L) {
         Iterable groupsByParent = this.groupDBAdapter.getItemsListByGroupId(parentGroupId);
         Intrinsics.checkNotNull(groupsByParent);

         for (GroupDBModel group : (Iterable<GroupDBModel>) groupsByParent) {
            // The adapter's rows are filtered again, so only groups whose parent id equals the
            // requested id are kept.
            if (Intrinsics.areEqual(group.getParentGroupId(), parentGroupId)) {
               this.groupItems.add(group);
            }
         }

         Iterable hostsByGroup = this.hostsDBAdapter.getItemsListByGroupId(parentGroupId);
         ArrayList<Host> hosts = new ArrayList<>();
         Intrinsics.checkNotNull(hostsByGroup);
         Iterator iterator = hostsByGroup.iterator();

         while(iterator.hasNext()) {
            SyncableModel hostModel = (HostDBModel) iterator.next();
            // Each host row is reloaded through the host repository by its database id to get a
            // full Host; ids the repository cannot load are skipped.
            Host host = ServiceLocator.getInstance().getHostDBRepository().loadHost(hostModel.getIdInDatabase());
            if (host != null) {
               hosts.add(host);
            }
         }

         this.hostItems.addAll(hosts);
         return this.getItems();
      }

      Iterable notDeletedGroups = this.groupDBAdapter.getItemListWhichNotDeleted();
      Intrinsics.checkNotNull(notDeletedGroups);

      for (GroupDBModel group : (Iterable<GroupDBModel>) notDeletedGroups) {
         // At the top level only groups without a parent are listed; nested groups appear when
         // their parent id is passed in.
         if (group.getParentGroupId() == null) {
            this.groupItems.add(group);
         }
      }

      List<Host> baseHosts = this.hostsDBAdapter.getItemsForBaseAdapter();
      this.hostItems.addAll(baseHosts);
      return this.getItems();
   }

   /**
    * Rebuilds the rows from the current group and host lists on every call, so the result reflects
    * the last loadItems.
    */
   public final ArrayList getItems() {
      this.buildRows();
      return this.rows;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
