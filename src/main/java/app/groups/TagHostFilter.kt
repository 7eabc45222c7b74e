/*
 * Predicate that accepts a tag-host record only when its tag id matches and it is shared.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.TagHostDBModel

internal class TagHostFilter(
    private val tagId: Long
) : (TagHostDBModel) -> Boolean {
    override fun invoke(it: TagHostDBModel): Boolean {
        return it.tagId == tagId && it.isShared
    }
}
