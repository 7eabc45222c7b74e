/*
 * Empty abstract base type in the SFTP wrappers package; it declares no members.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

public abstract class SftpBase {
}
