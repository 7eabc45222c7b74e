/*
 * Returns true for a shared tag-host link when no shared host in the host list has the link's host
 * id.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.TagHostDBModel

class TagHostSharedFilter(private val hostTagData: HostTagData) {
    fun hasNoSharedHosts(tagHost: TagHostDBModel): Boolean {
        return tagHost.isShared && filter(hostTagData.hosts, SharedHostMatcher(tagHost)::matchesSharedHost).isEmpty()
    }
}
