/*
 * Declares one conversion for each synced entity kind, from the full data of one item to the bulk
 * model of the same kind. Callers can send every item of a response through a single
 * implementation, calling the method that matches the item's type. Each method takes and returns
 * exactly one item, so lists are mapped by the caller.
 */
package app.sync2

import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulk
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulk
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulk
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulk
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostBulk
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostFullData
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleBulk
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleFullData
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulk
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulk
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulk
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulk
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulk
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulk
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulk
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData

/**
 * Turns the items of a bulk response into bulk items to send back, read with one crypto session
 * and written with another.
 */
interface BulkMapper {
    /**
     * The input is SSH certificate data, but the result is the certificate bulk of the identity
     * package. In each of the other pairs, the input and output come from the same package.
     */
    fun toCertificateBulk(data: SshCertificateFullData): CertificateBulk
    fun toGroupBulk(data: GroupFullData): GroupBulk
    fun toHostBulk(data: HostFullData): HostBulk
    fun toIdentityBulk(data: IdentityFullData): IdentityBulk
    fun toKnownHostBulk(data: KnownHostFullData): KnownHostBulk
    /**
     * Snippet packages have their own pair of models, separate from the snippets mapped by
     * toSnippetBulk.
     */
    fun toPackageBulk(data: PackageFullData): PackageBulk
    fun toRuleBulk(data: RuleFullData): RuleBulk
    fun toProxyBulk(data: ProxyFullData): ProxyBulk
    fun toSnippetBulk(data: SnippetFullData): SnippetBulk
    fun toSshConfigBulk(data: SshConfigFullData): SshConfigBulk
    fun toSshKeyBulk(data: SshKeyFullData): SshKeyBulk
    fun toTagBulk(data: TagFullData): TagBulk
    fun toTelnetConfigBulk(data: TelnetConfigFullData): TelnetConfigBulk
}
