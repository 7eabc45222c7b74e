/*
 * Returns true for a shared tag with no shared tag-host link to a shared host; an unshared tag
 * always gives false.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.TagDBModel

class SharedTagFilter(
    private val hostTagData: HostTagData
) {

    fun hasNoSharedTagHosts(tag: TagDBModel): Boolean {
        return tag.isShared && filter(
            hostTagData.tagHosts,
            SharedTagHostMatcher(tag, hostTagData)::matchesSharedTagHost
        ).isEmpty()
    }
}
