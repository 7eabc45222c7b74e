/*
 * Declares a public abstract class whose body contains no members.
 */
package com.server.auditor.ssh.client.navigation;

public abstract class SshKeyShareHandler {}
