/*
 * Accepts a tag-host link only if it is shared, points at this tag, and names a host that the host
 * map holds and marks shared.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.database.models.TagHostDBModel

class SharedTagHostMatcher(
    private val tag: TagDBModel,
    private val hostTagData: HostTagData
) {

    fun matchesSharedTagHost(tagHost: TagHostDBModel): Boolean =
        tagHost.isShared &&
                tagHost.tagId == tag.idInDatabase &&
                hostTagData.hosts.indexOfKey(tagHost.hostId) >= 0 &&
                (hostTagData.hosts[tagHost.hostId] as HostDBModel).isShared
}
