/*
 * Abstract class with no fields or methods, so it adds no behaviour.
 */
package com.server.auditor.ssh.client.widget;

public abstract class EmptyDialogStateHolder {
}
