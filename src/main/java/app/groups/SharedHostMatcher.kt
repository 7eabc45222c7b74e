/*
 * Matches a host only if its database id equals the link's host id and the host is itself shared.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.TagHostDBModel

class SharedHostMatcher(private val tagHost: TagHostDBModel) {
    fun matchesSharedHost(host: HostDBModel): Boolean {
        return tagHost.hostId == host.idInDatabase && host.isShared
    }
}
