/*
 * Continuation that moves each listed host into the view model's group by setting its group id and
 * saving it through the hosts API adapter, then raises the secondary action. No sharing state or
 * identity sync is touched.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.HostDBModel;

import java.util.Iterator;
import java.util.List;

import app.di.ServiceLocator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MoveOnlyAction extends Lambda implements Function0 {
   final List hostIds;
   final GroupSharingViewModel viewModel;

   @Override
   public Object invoke() {
      this.performAction();
      return Unit.INSTANCE;
   }

   public final void performAction() {
      Iterator hostIdIterator = this.hostIds.iterator();

      while (hostIdIterator.hasNext()) {
         long hostId = ((Number) hostIdIterator.next()).longValue();
         // The item is used without a null check, so each id must exist locally.
         HostDBModel host = ServiceLocator.getInstance().getHostsDbAdapter().getItemByLocalId(hostId);
         host.setGroupId(viewModel.sharingGroup.getIdInDatabase());
         ServiceLocator.getInstance().getHostsApiAdapter().putItem(host);
      }

      viewModel.mainView.onSecondaryAction();
   }

   MoveOnlyAction(List hostIds, GroupSharingViewModel viewModel) {
      super(0);
      this.hostIds = hostIds;
      this.viewModel = viewModel;
   }
}
