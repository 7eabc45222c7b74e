/*
 * Converts port-forwarding wizard input into a rule model, formats the wizard's values as display
 * strings for an edit form, and saves rules through the API adapter. buildRule either updates a
 * stored rule or creates a new one. saveRule builds through buildRule and then chooses between put
 * and post using the wizard's edit flag. An intermediate host is shown as "name:port", where the
 * name comes from the title, or the address when the title is blank, and the port comes from the
 * host's SSH config, defaulting to 22.
 */
package app.hosts;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.base.BaseRemoteConfigDBModel;
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;
import com.server.auditor.ssh.client.synchronization.api.adapters.PFApiAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PortForwardingInteractor {
    public static final Companion Companion;
    public static final int $stable;
    /**
     * Read to resolve intermediate host ids for display.
     */
    private final HostsDBAdapter hostsAdapter;
    /**
     * Supplies the port of a host's SSH config.
     */
    private final SshConfigDBAdapter sshConfigAdapter;
    /**
     * Loads the existing rule when the wizard is editing one.
     */
    private final PFRulesDBAdapter pfRulesAdapter;
    /**
     * Persists rules: putItem for edits, postItem for new rules, which returns the new id.
     */
    private final PFApiAdapter pfApiAdapter;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public PortForwardingInteractor(HostsDBAdapter hostDBRepository, SshConfigDBAdapter sshConfigAdapter, PFRulesDBAdapter portForwardingPFRulesDBAdapter, PFApiAdapter portForwardingRulesApiAdapter) {
        Intrinsics.checkNotNullParameter(hostDBRepository, "hostDBRepository");
        Intrinsics.checkNotNullParameter(sshConfigAdapter, "sshConfigAdapter");
        Intrinsics.checkNotNullParameter(portForwardingPFRulesDBAdapter, "portForwardingPFRulesDBAdapter");
        Intrinsics.checkNotNullParameter(portForwardingRulesApiAdapter, "portForwardingRulesApiAdapter");
        this.hostsAdapter = hostDBRepository;
        this.sshConfigAdapter = sshConfigAdapter;
        this.pfRulesAdapter = portForwardingPFRulesDBAdapter;
        this.pfApiAdapter = portForwardingRulesApiAdapter;
    }

    /**
     * Returns "" when no host has this local id. It returns "name:22" when the host has no SSH
     * config id, and otherwise "name:port" from the config. For example, a host titled web whose
     * config port is 2222 gives "web:2222".
     */
    private final String getHostAddressWithPort(long hostId) {
        String addressWithPort;
        String emptyAddress = "";
        HostDBModel itemByLocalId = this.hostsAdapter.getItemByLocalId(hostId);
        if (itemByLocalId != null) {
            // This default stands unless a config id is present, in which case it is replaced
            // below.
            addressWithPort = getHostDisplayName(itemByLocalId) + ":22";
            Number sshConfigId = itemByLocalId.getSshConfigId();
            if (sshConfigId != null) {
                Intrinsics.checkNotNull(sshConfigId);
                addressWithPort = getAddressWithPort(sshConfigId.longValue(), itemByLocalId);
            }
        } else {
            addressWithPort = emptyAddress;
        }
        return addressWithPort;
    }

    // Falls back to the address when the title is empty or blank.
    private final String getHostDisplayName(HostDBModel hostDBModel) {
        String title = hostDBModel.getTitle();
        Intrinsics.checkNotNullExpressionValue(title, "getTitle(...)");
        // The title must be non-null or the check above throws. When it is empty or whitespace
        // only, the address is returned instead and must itself be non-null.
        if (title.length() == 0 || StringsKt.isBlank(hostDBModel.getTitle())) {
            String address = hostDBModel.getAddress();
            Intrinsics.checkNotNull(address);
            return address;
        }
        String title2 = hostDBModel.getTitle();
        Intrinsics.checkNotNull(title2);
        return title2;
    }

    private final String getAddressWithPort(long configId, HostDBModel hostDBModel) {
        BaseRemoteConfigDBModel baseRemoteConfigDBModel = this.sshConfigAdapter.getItemByLocalId(configId);
        String hostDisplayName = getHostDisplayName(hostDBModel);
        Integer port = null;
        if (baseRemoteConfigDBModel != null) {
            port = baseRemoteConfigDBModel.getPort();
        }
        return hostDisplayName + ":" + (port != null ? port : 22);
    }

    public final RuleDBModel buildRule(PortForwardingWizardData portForwardingWizardData) {
        Intrinsics.checkNotNullParameter(portForwardingWizardData, "wizardData");
        String ruleType = "Local Rule";
        // Type 1 maps to the remote label and 2 to the dynamic label. Any other value, including
        // 0, keeps the local label.
        switch (portForwardingWizardData.getPortForwardingType()) {
            case 1:
                ruleType = "Remote Rule";
                break;
            case 2:
                ruleType = "Dynamic Rule";
                break;
        }
        RuleDBModel ruleDBModel = null;
        // The stored rule is looked up only in edit mode. If that lookup returns null, the else
        // branch builds a fresh model even though the edit flag is set.
        if (portForwardingWizardData.isOpenToEditExistRule()) {
            ruleDBModel = this.pfRulesAdapter.getItemByLocalId(portForwardingWizardData.getIdOfExistRule());
        }
        if (ruleDBModel != null) {
            // Overwrites every field of the loaded model in place with the wizard's values.
            ruleDBModel.setHostId((int) portForwardingWizardData.getIntermediateHostId());
            ruleDBModel.setType(ruleType);
            // Bind and destination addresses are trimmed of surrounding whitespace. The label is
            // stored as entered.
            ruleDBModel.setBoundAddress(StringsKt.trim(portForwardingWizardData.getBindAddress()).toString());
            ruleDBModel.setLocalPort(portForwardingWizardData.getLocalPortNumber());
            ruleDBModel.setHost(StringsKt.trim(portForwardingWizardData.getDestinationAddress()).toString());
            ruleDBModel.setRemotePort(portForwardingWizardData.getDestinationPortNumber());
            ruleDBModel.setLabel(portForwardingWizardData.getRuleLabel());
            // A rule counts as shared exactly when the wizard names a target encryption id, and
            // that id is stored alongside it.
            ruleDBModel.setShared(portForwardingWizardData.getTargetEncryptedWith() != null);
            ruleDBModel.setEncryptedWith(portForwardingWizardData.getTargetEncryptedWith());
        } else {
            // New rules get the same field values, trimming and sharing logic as the edit branch,
            // passed through the constructor.
            ruleDBModel = new RuleDBModel(portForwardingWizardData.getIntermediateHostId(), ruleType, StringsKt.trim(portForwardingWizardData.getBindAddress()).toString(), portForwardingWizardData.getLocalPortNumber(), StringsKt.trim(portForwardingWizardData.getDestinationAddress()).toString(), portForwardingWizardData.getDestinationPortNumber(), portForwardingWizardData.getRuleLabel());
            ruleDBModel.setShared(portForwardingWizardData.getTargetEncryptedWith() != null);
            ruleDBModel.setEncryptedWith(portForwardingWizardData.getTargetEncryptedWith());
        }
        return ruleDBModel;
    }

    public final PortForwardingRuleEditModel buildEditModel(PortForwardingWizardData portForwardingWizardData) {
        Intrinsics.checkNotNullParameter(portForwardingWizardData, "wizardData");
        // -1 in the wizard marks an unset number and becomes an empty string. For example, a local
        // port of 8080 gives "8080" and -1 gives "".
        String localPort = portForwardingWizardData.getLocalPortNumber() == -1 ? "" : String.valueOf(portForwardingWizardData.getLocalPortNumber());
        // A set intermediate host id is rendered through getHostAddressWithPort, so an id that no
        // longer matches a host also yields "".
        String intermediateHost = portForwardingWizardData.getIntermediateHostId() == -1 ? "" : getHostAddressWithPort(portForwardingWizardData.getIntermediateHostId());
        String destinationPort = portForwardingWizardData.getDestinationPortNumber() == -1 ? "" : String.valueOf(portForwardingWizardData.getDestinationPortNumber());
        String ruleLabel = portForwardingWizardData.getRuleLabel();
        String bindAddress = portForwardingWizardData.getBindAddress();
        String destinationAddress = portForwardingWizardData.getDestinationAddress();
        return new PortForwardingRuleEditModel(ruleLabel, localPort, bindAddress, intermediateHost, destinationAddress, destinationPort, portForwardingWizardData.getTargetEncryptedWith());
    }

    /**
     * Returns the saved rule's id. In edit mode this is the wizard's existing rule id, which is
     * stamped onto the model before putItem so even a freshly built fallback model updates that
     * id. Otherwise it returns the id that postItem hands back. A null id fails checkNotNull.
     */
    public final long saveRule(PortForwardingWizardData portForwardingWizardData) {
        Intrinsics.checkNotNullParameter(portForwardingWizardData, "wizardData");
        RuleDBModel ruleDBModel = buildRule(portForwardingWizardData);
        Long ruleId;
        if (portForwardingWizardData.isOpenToEditExistRule()) {
            ruleDBModel.setIdInDatabase(portForwardingWizardData.getIdOfExistRule());
            this.pfApiAdapter.putItem(ruleDBModel);
            ruleId = ruleDBModel.getIdInDatabase();
        } else {
            ruleId = this.pfApiAdapter.postItem(ruleDBModel);
        }
        Intrinsics.checkNotNull(ruleId);
        return ruleId.longValue();
    }

    /**
     * Immutable holder of the edit form's display strings. The six string fields are required
     * non-null, encryptedWith may be null, and equality and hashing cover all seven fields.
     */
    public static final class PortForwardingRuleEditModel {
        private final String ruleLabel;
        private final String portNumber;
        private final String bindAddress;
        private final String intermediateHost;
        private final String destinationHostAddress;
        private final String destinationPort;
        private final Long encryptedWith;

        public PortForwardingRuleEditModel(String ruleLabel, String portNumber, String bindAddress, String intermediateHost, String destinationHostAddress, String destinationPort, Long encryptedWith) {
            Intrinsics.checkNotNullParameter(ruleLabel, "ruleLabel");
            Intrinsics.checkNotNullParameter(portNumber, "portNumber");
            Intrinsics.checkNotNullParameter(bindAddress, "bindAddress");
            Intrinsics.checkNotNullParameter(intermediateHost, "intermediateHost");
            Intrinsics.checkNotNullParameter(destinationHostAddress, "destinationHostAddress");
            Intrinsics.checkNotNullParameter(destinationPort, "destinationPort");
            this.ruleLabel = ruleLabel;
            this.portNumber = portNumber;
            this.bindAddress = bindAddress;
            this.intermediateHost = intermediateHost;
            this.destinationHostAddress = destinationHostAddress;
            this.destinationPort = destinationPort;
            this.encryptedWith = encryptedWith;
        }

        public final String getBindAddress() {
            return this.bindAddress;
        }

        public final String getDestinationHostAddress() {
            return this.destinationHostAddress;
        }

        public final String getDestinationPort() {
            return this.destinationPort;
        }

        public final Long getEncryptedWith() {
            return this.encryptedWith;
        }

        public final String getIntermediateHost() {
            return this.intermediateHost;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PortForwardingRuleEditModel)) {
                return false;
            }
            PortForwardingRuleEditModel portForwardingRuleEditModel = (PortForwardingRuleEditModel) obj;
            if (!Intrinsics.areEqual(this.ruleLabel, portForwardingRuleEditModel.ruleLabel)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.portNumber, portForwardingRuleEditModel.portNumber)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.bindAddress, portForwardingRuleEditModel.bindAddress)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.intermediateHost, portForwardingRuleEditModel.intermediateHost)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.destinationHostAddress, portForwardingRuleEditModel.destinationHostAddress)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.destinationPort, portForwardingRuleEditModel.destinationPort)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.encryptedWith, portForwardingRuleEditModel.encryptedWith)) {
                return false;
            }
            return true;
        }

        public final String getPortNumber() {
            return this.portNumber;
        }

        public final String getRuleLabel() {
            return this.ruleLabel;
        }

        public int hashCode() {
            // Folds the six string hashes with multiplier 31. A null encryptedWith contributes 0
            // to the final sum.
            int result = ((((((((((this.ruleLabel.hashCode() * 31) + this.portNumber.hashCode()) * 31) + this.bindAddress.hashCode()) * 31) + this.intermediateHost.hashCode()) * 31) + this.destinationHostAddress.hashCode()) * 31) + this.destinationPort.hashCode()) * 31;
            Long encryptionKeyId = this.encryptedWith;
            return result + (encryptionKeyId == null ? 0 : encryptionKeyId.hashCode());
        }

        public String toString() {
            // Lists every field by name in declaration order.
            return "PortForwardingRuleEditModel(ruleLabel=" + this.ruleLabel + ", portNumber=" + this.portNumber + ", bindAddress=" + this.bindAddress + ", intermediateHost=" + this.intermediateHost + ", destinationHostAddress=" + this.destinationHostAddress + ", destinationPort=" + this.destinationPort + ", encryptedWith=" + this.encryptedWith + ')';
        }
    }

    static {
        Companion = new Companion(null);
        $stable = 8;
    }
}
