package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.di.ServiceLocator;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.models.viewitems.PFRuleViewItem;

/**
 * Rows of port_forwarding.
 */
public class PFRulesDBAdapter extends DbAdapterAbstract<RuleDBModel> {

    public PFRulesDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "port_forwarding");
    }

    @Override
    protected RuleDBModel createItemFromCursor(Cursor cursor) {
        return new RuleDBModel(cursor);
    }

    // rules of a moved host and their one-line description

    /** The rules not removed that forward through the given host. */
    public List<RuleDBModel> getRulesUsesHost(long hostId) {
        return query("host_id = ? AND " + NOT_DELETED, new String[]{String.valueOf(hostId)});
    }

    /**
     * A rule as one line: a dynamic rule by the address and port it listens on, a local or remote
     * rule by the listening end, an arrow and the far end. An empty bound address is left out.
     */
    public static String makeDescriptionString(String type, String boundAddress, int localPort, String host, int remotePort) {
        String listening = (boundAddress == null || boundAddress.isEmpty() ? "" : boundAddress + ":") + localPort;
        if ("Dynamic Rule".equals(type)) {
            return listening;
        }
        return listening + " \u2192 " + host + ":" + remotePort;
    }

    // the rules list

    /**
     * The rules not removed, each with the host it forwards through; a rule whose id is among the
     * given session ids (running or queued) is active.
     */
    public List<PFRuleViewItem> getItemsForBaseAdapter(List<Integer> activeSessionIds) {
        List<PFRuleViewItem> items = new ArrayList<>();
        for (RuleDBModel rule : getItemListWhichNotDeleted()) {
            boolean active = activeSessionIds != null && activeSessionIds.contains((int) rule.getIdInDatabase());
            items.add(new PFRuleViewItem(rule, ServiceLocator.getInstance().getHostDBRepository().loadHost(rule.getHostId()), active));
        }
        return items;
    }
}
