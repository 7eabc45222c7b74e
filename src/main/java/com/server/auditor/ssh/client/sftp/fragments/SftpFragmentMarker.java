/*
 * Empty abstract class that declares no members to inherit.
 */
package com.server.auditor.ssh.client.sftp.fragments;

public abstract class SftpFragmentMarker {
}
