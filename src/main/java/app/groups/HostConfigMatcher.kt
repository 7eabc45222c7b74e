/*
 * Predicate that accepts a host only when both its SSH config id and its Telnet config id equal
 * the constructor's values.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.HostDBModel

internal class HostConfigMatcher(
    private val sshConfigId: Long,
    private val telnetConfigId: Long
) : (HostDBModel) -> Boolean {
    override fun invoke(host: HostDBModel): Boolean {
        return host.sshConfigId == sshConfigId && host.telnetConfigId == telnetConfigId
    }
}
