/*
 * Edits the connection settings stored on a saved host: each public method loads the host by id
 * from hostRepository, changes its SSH or Telnet properties, sets them back on the host and hands
 * it to hostManager.updateHost. A host id that loads nothing makes each method return without any
 * change. updateIdentity first asks canSaveCredentials, which reads the save toggle, sync state
 * and premium flag from the shared storage, before it attaches or merges an identity. The static
 * $default helpers and the five-argument constructor fill omitted trailing arguments from a
 * bitmask before delegating.
 */
package app.keychain;

import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import sync3.HostLoader;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.sync.HostSyncBase;

public final class HostPropertiesEditor {

    /**
     * Source of hosts by id; loadHost may give null, and each method stops there.
     */
    private final HostLoader hostRepository;
    /**
     * Receives the edited host; every change made here ends with its updateHost.
     */
    private final HostSyncBase hostManager;
    private final TermiusStorage termiusStorage;

    public HostPropertiesEditor(HostLoader hostDBRepository, HostSyncBase hostManager, TermiusStorage termiusStorage) {
        Intrinsics.checkNotNullParameter(hostDBRepository, "hostDBRepository");
        Intrinsics.checkNotNullParameter(hostManager, "hostManager");
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        this.hostRepository = hostDBRepository;
        this.hostManager = hostManager;
        this.termiusStorage = termiusStorage;
    }

    public HostPropertiesEditor(HostLoader hostRepository, HostSyncBase hostManager, TermiusStorage termiusStorage, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 of the mask marks the storage argument as omitted, so the storage singleton is
        // used instead; e.g. mask 4 ignores the passed storage, mask 0 keeps it.
        this(hostRepository, hostManager, (i & 4) != 0 ? TermiusStorage.getInstance() : termiusStorage);
    }

    public final void updateIdentity(long hostId, Identity identity) {
        Intrinsics.checkNotNullParameter(identity, "identity");
        Host host = hostRepository.loadHost(hostId);

        // Computed before the null check because canSaveCredentials accepts a null host; when
        // saving is not allowed the identity is dropped without any change to the host.
        boolean canSaveCredentials = canSaveCredentials(host);
        if (host == null || !canSaveCredentials) {
            return;
        }

        SshProperties sp = host.getSafeSshProperties();
        Intrinsics.checkNotNullExpressionValue(sp, "getSafeSshProperties(...)");

        // A non-negative id marks an identity that is already stored, e.g. id 7 counts as saved
        // and id -1 does not.
        boolean identityAlreadySaved = identity.getId() >= 0;
        // An unsaved identity only fills in the fields of the host's existing identity
        if (sp.getIdentity() != null && !identityAlreadySaved) {
            Identity spIdentity = sp.getIdentity();
            if (identity.getUsername() != null) {
                spIdentity.setUsername(identity.getUsername());
            }
            if (identity.getPassword() != null) {
                spIdentity.setPassword(identity.getPassword());
            }
            if (identity.getSshKey() != null) {
                spIdentity.setSshKey(identity.getSshKey());
            }
        } else {
            // A saved identity, or any identity when the host has none yet, replaces the host's
            // identity as a whole.
            sp.setIdentity(identity);
        }
        // The edited properties are set back on the host before updateHost so the saved host
        // carries them.
        host.setSshProperties(sp);
        hostManager.updateHost(host);
    }

    private boolean canSaveCredentials(Host host) {
        // Without sync the user's save toggle decides, and it counts as true when never set.
        boolean canSave = termiusStorage.getPreferences().getBoolean("connection_flow_save_toggle_state", true);
        // With sync on, the toggle is ignored: saving needs premium or a host whose credentials
        // mode is "no_credentials_sharing", so a null host without premium gives false.
        if (termiusStorage.isSyncEnabled()) {
            boolean premiumOrNoCredsSharing;
            if (termiusStorage.hasPremium() || (host != null && Intrinsics.areEqual(host.getCredentialsMode(), "no_credentials_sharing"))) {
                premiumOrNoCredsSharing = true;
            } else {
                premiumOrNoCredsSharing = false;
            }
            canSave = premiumOrNoCredsSharing;
        }
        return canSave;
    }

    public static /* synthetic */ void enableMosh$default(HostPropertiesEditor hostPropertiesEditor, long j, Integer num, String str, int i, Object obj) {
        // Bitmask of omitted arguments: bit 2 clears the port and bit 4 the server command, so
        // enableMosh then keeps the stored port and may fall back to its default command.
        if ((i & 2) != 0) {
            num = null;
        }
        if ((i & 4) != 0) {
            str = null;
        }
        hostPropertiesEditor.enableMosh(j, num, str);
    }

    public final void enableMosh(long hostId, Integer port, String moshServerCommand) {
        Host host = hostRepository.loadHost(hostId);
        if (host == null) {
            return;
        }
        SshProperties sp = host.getSafeSshProperties();
        Intrinsics.checkNotNullExpressionValue(sp, "getSafeSshProperties(...)");
        // A null port leaves the stored SSH port as it is.
        if (port != null) {
            sp.setPort(port.intValue());
        }
        if (!sp.isUseMosh()) {
            sp.setUseMosh(Boolean.TRUE);
        }
        // An existing server command is kept and the argument ignored; only when none is stored is
        // the argument used, or the default command when the argument is also null.
        if (sp.getMoshServerCommand() == null) {
            if (moshServerCommand == null) {
                moshServerCommand = "mosh-server new -s -l LANG=en_US.UTF-8";
            }
            sp.setMoshServerCommand(moshServerCommand);
        }
        host.setSshProperties(sp);
        hostManager.updateHost(host);
    }

    public static /* synthetic */ void updatePort$default(HostPropertiesEditor hostPropertiesEditor, long j, Integer num, int i, Object obj) {
        // Bit 2 marks the port as omitted, which makes updatePort save the host with its port
        // unchanged.
        if ((i & 2) != 0) {
            num = null;
        }
        hostPropertiesEditor.updatePort(j, num);
    }

    public final void updatePort(long hostId, Integer port) {
        Host host = hostRepository.loadHost(hostId);
        if (host == null) {
            return;
        }
        SshProperties sp = host.getSafeSshProperties();
        Intrinsics.checkNotNullExpressionValue(sp, "getSafeSshProperties(...)");
        // A null port still saves the host through updateHost, just without a port change.
        if (port != null) {
            sp.setPort(port.intValue());
        }
        host.setSshProperties(sp);
        hostManager.updateHost(host);
    }

    public static /* synthetic */ void updateTelnetPort$default(HostPropertiesEditor hostPropertiesEditor, long j, Integer num, int i, Object obj) {
        // Bit 2 marks the port as omitted, so the Telnet port stays as stored.
        if ((i & 2) != 0) {
            num = null;
        }
        hostPropertiesEditor.updateTelnetPort(j, num);
    }

    public final void updateTelnetPort(long hostId, Integer port) {
        Host host = hostRepository.loadHost(hostId);
        if (host == null) {
            return;
        }
        // Only the Telnet properties change here; the SSH properties are left as loaded.
        TelnetProperties tp = host.getSafeTelnetProperties();
        Intrinsics.checkNotNullExpressionValue(tp, "getSafeTelnetProperties(...)");
        if (port != null) {
            tp.setPort(port.intValue());
        }
        host.setTelnetProperties(tp);
        hostManager.updateHost(host);
    }
}
