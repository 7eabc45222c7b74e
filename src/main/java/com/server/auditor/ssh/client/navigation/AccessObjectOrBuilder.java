/*
 * Declares an empty public abstract class with no members at all.
 */
package com.server.auditor.ssh.client.navigation;

public abstract class AccessObjectOrBuilder {}
