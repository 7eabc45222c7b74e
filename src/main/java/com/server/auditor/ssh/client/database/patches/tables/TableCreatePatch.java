/*
 * Abstract class with an empty body, giving no fields, methods or constructors beyond the default.
 */
package com.server.auditor.ssh.client.database.patches.tables;

public abstract class TableCreatePatch {
}
