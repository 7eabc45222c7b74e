package com.server.auditor.ssh.client.models.viewitems;

import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.models.Host;

/**
 * A port-forwarding rule as the rules list shows it: the connection to the SSH host it forwards
 * through (its address, alias and SSH settings), under the rule's local id, with the rule's label,
 * type, one-line description, vault, and whether a session of it is running or queued.
 */
public class PFRuleViewItem extends Host {

    private final String label;
    private final String ruleType;
    private final String description;
    private final boolean active;

    /** The rule through the host it forwards over; a host no longer stored leaves the connection empty. */
    public PFRuleViewItem(RuleDBModel rule, Host host, boolean active) {
        super(host == null ? null : host.getHost(), host == null ? null : host.getAlias(),
                host == null ? null : host.getSshProperties(), null, null, host == null ? null : host.getGroup(),
                null, rule.getIdInDatabase(), null, null, 0, null, rule.getEncryptedWith());
        setHostId(rule.getHostId());
        this.label = rule.getLabel();
        this.ruleType = rule.getType();
        this.description = PFRulesDBAdapter.makeDescriptionString(rule.getType(), rule.getBoundAddress(),
                rule.getLocalPort(), rule.getHost(), rule.getRemotePort());
        this.active = active;
    }

    public String getLabel() {
        return label;
    }

    /** The alias of the host the rule forwards through. */
    public String getRemoteAlias() {
        return getAlias();
    }

    public String getRuleType() {
        return ruleType;
    }

    public String getDescription() {
        return description;
    }

    public boolean isActive() {
        return active;
    }
}
