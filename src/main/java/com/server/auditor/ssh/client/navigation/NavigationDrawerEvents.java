/*
 * Callback contract for nine drawer actions: seven take no arguments, one receives a hostname and
 * one a text value.
 */
package com.server.auditor.ssh.client.navigation;

public interface NavigationDrawerEvents {
    void onPrimaryAction();
    void onSecondaryAction();
    void onTertiaryAction();
    void onQuaternaryAction();
    void onNamedAction(String hostname);
    void onQuinaryAction();
    void onSenaryAction();
    void onSeptenaryAction();
    void onTextAction(String value);
}
