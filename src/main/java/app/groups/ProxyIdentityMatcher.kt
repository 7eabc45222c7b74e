/*
 * Predicate that accepts a proxy only when it uses the given identity id and is marked shared.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.ProxyDBModel

internal class ProxyIdentityMatcher(
    private val identityId: Long
) : (ProxyDBModel) -> Boolean {
    override fun invoke(it: ProxyDBModel): Boolean {
        return it.identityId == identityId && it.isShared
    }
}
