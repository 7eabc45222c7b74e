/*
 * Offers one navigation action from the chain editor to host selection. The static factory returns
 * a NavDirections object that holds the two arguments and writes them into a new Bundle on each
 * getArguments call.
 */
package com.server.auditor.ssh.client.navigation.chainhosts;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

/**
 * Navigation actions leaving the chain editor: to the host picker (navigation/HostSelection), with
 * the ids of the hosts it leaves out and the vault it lists (-1: any), the picker's
 * HostSelectionArgs.
 */
public abstract class ChainCalteRiaDirections {

    /**
     * filterEncryptedWith passes through unchecked; only the array is tested for null.
     */
    public static HostSelectionArgs actionChainCalteRiaToHostSelection(long[] filteredHostsId, long filterEncryptedWith) {
        return new HostSelectionArgs(filteredHostsId, filterEncryptedWith);
    }

    public static class HostSelectionArgs implements NavDirections {
        private final long[] filteredHostsId;
        private final long filterEncryptedWith;

        private HostSelectionArgs(long[] filteredHostsId, long filterEncryptedWith) {
            // A null array is rejected here so the "filtered_hosts_id" key always holds an array.
            // An empty array is accepted.
            if (filteredHostsId == null) {
                throw new IllegalArgumentException("Argument \"filtered_hosts_id\" is marked as non-null but was passed a null value.");
            }
            this.filteredHostsId = filteredHostsId;
            this.filterEncryptedWith = filterEncryptedWith;
        }

        @Override
        public Bundle getArguments() {
            Bundle result = new Bundle();
            result.putLongArray("filtered_hosts_id", filteredHostsId);
            result.putLong("filterEncryptedWith", filterEncryptedWith);
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_chainCalteRia_to_hostSelection;
        }
    }
}
