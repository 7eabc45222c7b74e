/*
 * Abstract class with no members; it declares no state or behaviour.
 */
package com.server.auditor.ssh.client.widget.editors;

public abstract class EditorTextHolder {
}
