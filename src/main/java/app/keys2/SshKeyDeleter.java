/*
 * Deletes a stored SSH key together with what is tied to it: identities that point at the key are
 * cleared and re-saved, the key's KeyStore entry is removed when it has a biometric alias, and the
 * key and its certificates are deleted through the API adapters. deleteKey is the entry point. It
 * first collects the remote hosts whose SSH identity uses the key, and if there are any it shows a
 * confirmation dialog before calling deleteSshKey; otherwise it deletes straight away. Along the
 * way the caller's SelectionCallback receives an analytics location and item type, and the
 * DeleteListener is told when deletion finishes if the caller asked for it.
 */
package app.keys2;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.Authentication;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshCertificateApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter;

import app.di.ServiceLocator;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.List;

import alerts.AlertDialogBuilder;

import app.ssh.SshKeyInfo;

import app.identity.dialogs.SelectionCallback;

import app.analytics.AvoEvents.KeychainItemLocation;
import app.analytics.AvoEvents.KeychainItemType;

import app.dialogs.DialogFactory;

import hosts.HostType;

import logging.ErrorLogger;

public class SshKeyDeleter {
    /**
     * Dialog builder handed to DialogFactory when the hosts-in-use confirmation is shown; despite
     * its name it is not an Android Context.
     */
    private final AlertDialogBuilder context;
    /**
     * Must be set through setListener before any deletion that passes callListener true, because
     * deleteSshKey calls it without a null check.
     */
    private DeleteListener listener;

    private final SshKeyDBAdapter sshKeyDBAdapter;
    private final SshKeyApiAdapter sshKeyApiAdapter;
    private final SshCertificateDBAdapter sshCertificateDBAdapter;
    private final SshCertificateApiAdapter sshCertificateApiAdapter;

    /**
     * All four adapters come from the ServiceLocator singleton, so it must be set up before this
     * is constructed.
     */
    public SshKeyDeleter(AlertDialogBuilder context) {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();

        sshKeyDBAdapter = serviceLocator.getSshKeyDbAdapter();
        sshKeyApiAdapter = serviceLocator.getSshKeyApiAdapter();
        sshCertificateDBAdapter = serviceLocator.getSshCertificateDbAdapter();
        sshCertificateApiAdapter = serviceLocator.getSshCertificateApiAdapter();

        this.context = context;
    }

    /**
     * A null alias (a key with no biometric alias) is skipped. A KeyStoreException is only logged,
     * so the rest of the deletion carries on.
     */
    private void deleteKeyStoreEntry(String alias) {
        TermiusApplication app = (TermiusApplication) TermiusApplication.getAppContext();
        KeyStore keyStore = app.getKeyStore();
        if (alias != null) {
            try {
                keyStore.deleteEntry(alias);
            } catch (KeyStoreException ex) {
                ErrorLogger.INSTANCE.d(ex);
            }
        }
    }

    /**
     * Groups every remote host by the database id of the SSH key in its identity, then returns the
     * group for sshKeyId, or null when no host uses it. Hosts of other types, and hosts whose
     * identity or key is missing, are skipped. Ids are narrowed to int for the SparseArray, so a
     * key with id 7 lands in bucket 7.
     */
    private List getHostsUsingKey(int sshKeyId) {
        SparseArray<List<Host>> hostPerKey = new SparseArray<>();
        List<Host> hosts = ServiceLocator.getInstance().getHostsDbAdapter().getItemsForBaseAdapter();
        for (Host h : hosts) {
            Authentication identity = null;
            if (h.getHostType() == HostType.remote) {
                identity = h.getSafeSshProperties().getIdentity();
            }
            if (identity == null || identity.getSshKey() == null) {
                continue;
            }
            int keyId = (int) (identity.getSshKey().getIdInDatabase());
            List<Host> hostList = hostPerKey.get(keyId);
            if (hostList == null) {
                hostList = new ArrayList<>();
                hostPerKey.put(keyId, hostList);
            }
            hostList.add(h);
        }
        return hostPerKey.get(sshKeyId);

    }

    /**
     * The flag defaults to true when it was never written; it only affects the analytics location
     * chosen in deleteSshKey.
     */
    private boolean isHardwareKeyStorageAvailable() {
        return TermiusStorage.getInstance().getKeyValueRepository().getBoolean("is_hardware_key_storage_available", true);
    }

    /**
     * Click handler for both dialog buttons. Only the positive button deletes, and it always
     * passes true for callListener, whatever deleteKey was given. Either button closes the dialog.
     */
    private void onDeleteConfirmed(SshKeyInfo key, SelectionCallback callback, DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            deleteSshKey(key.getIdInDatabase(), true, callback);
        }
        dialogInterface.cancel();
        dialogInterface.dismiss();
    }

    /**
     * localKeyId must match a stored key, since dbModel is dereferenced without a null check. The
     * analytics location and type are worked out before anything is deleted, then the KeyStore
     * entry, the key and its certificates are removed in that order.
     */
    public void deleteSshKey(long localKeyId, boolean callListener, SelectionCallback selectionCallback) {

        // Every non-deleted identity that references this key has both its key id and its
        // biometric key id cleared, then is pushed through the identity API adapter, so no
        // identity keeps pointing at the removed key.
        List<IdentityDBModel> identityDBModelList = ServiceLocator.getInstance().getIdentityDbAdapter()
                .getItemListWhichNotDeleted();
        for (IdentityDBModel tmp : identityDBModelList) {
            if (tmp.getSshKeyId() != null && tmp.getSshKeyId().equals(localKeyId)) {
                tmp.setSshKeyId(null);
                tmp.setBiometricKeyId(null);
                ServiceLocator.getInstance().getIdentityApiAdapter().putItem(tmp);
            }
        }
        SshKeyDBModel dbModel = sshKeyDBAdapter.getItemByLocalId(localKeyId);
        // Read before the key is deleted, so the certificate event below reflects the certificates
        // the key had at the start.
        List<SshCertificateDBModel> certs =
                sshCertificateDBAdapter.getCertificatesBySshKeyId(dbModel.getIdInDatabase());

        SharedPreferences preferences = TermiusStorage.getInstance().getKeyValueRepository();
        String key = TermiusApplication.getAppContext().getString(R.string.settings_key_sync_identities);
        boolean shouldSync = preferences.getBoolean(key, true);
        boolean hasBiometricAlias = dbModel.getBiometricAlias() != null;
        // Location is CLOUD when identity sync is on (the default) and LOCAL otherwise. A
        // biometric key with the hardware flag set overrides it to SEPKEY. Example: sync off,
        // biometric alias present, hardware flag never written → SEPKEY with BIOMETRIC_KEY.
        KeychainItemLocation location = shouldSync ? KeychainItemLocation.CLOUD : KeychainItemLocation.LOCAL;
        KeychainItemType type = hasBiometricAlias ? KeychainItemType.BIOMETRIC_KEY : KeychainItemType.SSH_KEY;
        if (hasBiometricAlias && isHardwareKeyStorageAvailable()) {
            location = KeychainItemLocation.SEPKEY;
        }

        deleteKeyStoreEntry(dbModel.getBiometricAlias());
        sshKeyApiAdapter.deleteItem(dbModel);

        List<SshCertificateDBModel> certificates = sshCertificateDBAdapter.getCertificatesBySshKeyId(dbModel.getIdInDatabase());
        // The key event is sent only when this second lookup finds no certificates for the key.
        if (certificates.isEmpty()) {
            selectionCallback.onItemsSelected(location, type);
        }
        for (SshCertificateDBModel certificateDBModel : certificates) {
            sshCertificateApiAdapter.deleteItem(certificateDBModel);
        }

        // Uses the list read before deletion and fires once per key that had certificates, not
        // once per certificate.
        if (!certs.isEmpty()) {
            selectionCallback.onItemsSelected(location, KeychainItemType.SSH_CERTIFICATE);
        }

        if (callListener) {
            listener.onDeleted();
        }
    }

    public DeleteListener getListener() {
        return listener;
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Throws IllegalArgumentException for a null key. When any host uses the key, a dialog lists
     * those hosts and asks for confirmation; otherwise the key is deleted at once with the given
     * callListener.
     */
    public void deleteKey(final SshKeyInfo key, final boolean callListener, SelectionCallback selectionCallback) {
        if (key == null) {
            throw new IllegalArgumentException("I can not delete null ssh key");
        }
        List hosts = getHostsUsingKey(key.getIdInDatabase());
        if (hosts != null && !hosts.isEmpty()) {
            DialogFactory dialogFactory = new DialogFactory(context);
            DialogInterface.OnClickListener onDeleteConfirmed = (dialogInterface, i) ->
                    onDeleteConfirmed(key, selectionCallback, dialogInterface, i);

            dialogFactory.deleteKeysDialog(key.getLabel(), hosts)
                    .setPositiveButton(R.string.ok, onDeleteConfirmed)
                    .setNegativeButton(R.string.cancel, onDeleteConfirmed)
                    .create()
                    .show();
        } else {
            deleteSshKey(key.getIdInDatabase(), callListener, selectionCallback);
        }
    }

    /**
     * Called after a deletion completes, when the caller asked for notification.
     */
    public interface DeleteListener {
        void onDeleted();
    }
}
