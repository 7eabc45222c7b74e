package com.server.auditor.ssh.client.models.viewitems;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.RuleDBModel;

/**
 * A port-forwarding rule as the rules list shows it: one row of port_forwarding, with the vault
 * it is encrypted with.
 */
public class PFRuleViewItem extends RuleDBModel {

    public PFRuleViewItem(Cursor cursor) {
        super(cursor);
    }
}
