/*
 * Declares a single callback that receives a changed SshMultiKeyItem.
 */
package app.keys2;

import app.ssh.SshMultiKeyItem;

public interface KeyItemCallback {
    void onItemChanged(SshMultiKeyItem sshMultiKeyItem);
}
