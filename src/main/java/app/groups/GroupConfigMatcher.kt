/*
 * Predicate that accepts a group only when both its SSH config id and its Telnet config id equal
 * the constructor's values.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.GroupDBModel

internal class GroupConfigMatcher(
    private val sshConfigId: Long,
    private val telnetConfigId: Long
) : (GroupDBModel) -> Boolean {
    override fun invoke(group: GroupDBModel): Boolean {
        return group.sshConfigId == sshConfigId && group.telnetConfigId == telnetConfigId
    }
}
