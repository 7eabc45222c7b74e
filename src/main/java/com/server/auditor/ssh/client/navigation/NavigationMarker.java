/*
 * Abstract class with no members, usable only as a shared supertype.
 */
package com.server.auditor.ssh.client.navigation;

public abstract class NavigationMarker {}
