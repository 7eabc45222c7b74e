/*
 * Continuation that moves each listed host into the view model's group, saves it through the hosts
 * API adapter and updates its sharing state to match the group's shared flag, then raises the
 * secondary action. When the group's credentials mode counts as credentials sharing, each host's
 * shared identity is synced first, using its ssh config id and its loaded ssh properties.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.BaseConnection;

import java.util.Iterator;
import java.util.List;

import app.di.ServiceLocator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.groups.SharingController;
import app.sync.IdentitySyncHelper;
import app.vault2.CredentialsSharingMode;

final class MoveAndShareAction extends Lambda implements Function0 {
   final List hostIds;
   final GroupSharingViewModel viewModel;

   @Override
   public Object invoke() {
      this.performAction();
      return Unit.INSTANCE;
   }

   public final void performAction() {
      SharingController sharingHelper = new SharingController();
      Iterator hostIdIterator = this.hostIds.iterator();

      while (hostIdIterator.hasNext()) {
         long hostId = ((Number) hostIdIterator.next()).longValue();
         // The item is used without a null check, so each id must exist locally.
         HostDBModel host = ServiceLocator.getInstance().getHostsDbAdapter().getItemByLocalId(hostId);
         host.setGroupId(viewModel.sharingGroup.getIdInDatabase());
         // The mode is read again for every host inside the loop. It depends only on the group.
         if (CredentialsSharingMode.Companion.isCredentialsSharing(viewModel.sharingModeInfo.getGroupCredentialsMode(viewModel.sharingGroup))) {
            BaseConnection connection = ServiceLocator.getInstance().getHostDBRepository().loadHost(host.getIdInDatabase());
            Number sshConfigId = host.getSshConfigId();
            IdentitySyncHelper.syncSharedIdentity(sshConfigId.longValue(), connection != null ? connection.getSshProperties() : null, Boolean.TRUE);
         }

         ServiceLocator.getInstance().getHostsApiAdapter().putItem(host);
         // Runs after the host has been saved with its new group id.
         sharingHelper.updateHostSharing(hostId, viewModel.sharingGroup.isShared());
      }

      viewModel.mainView.onSecondaryAction();
   }

   MoveAndShareAction(List hostIds, GroupSharingViewModel viewModel) {
      super(0);
      this.hostIds = hostIds;
      this.viewModel = viewModel;
   }
}
