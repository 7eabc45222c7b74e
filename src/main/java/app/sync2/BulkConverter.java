/*
 * Moves synchronisation records from one encryption scope to another while reshaping them into the
 * V5 bulk form. Every conversion method follows the same three steps. It decrypts the incoming
 * full record with teamEncryptor, then builds a V5 bulk object from the decrypted content, id,
 * updatedAt and any linked-record references. Finally it encrypts that object with
 * personalEncryptor and casts the result to the base bulk type that BulkMapper returns. The two
 * sessions are set at construction and only read afterwards, so one converter serves any number of
 * records of every supported kind.
 */
package app.sync2;

import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulk;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleBulk;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleFullData;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulk;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulk;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import app.crypto.CryptoSession;

/**
 * Linked records are carried over as plain numeric ids. Each WithRecourseId reference that is
 * present becomes its getId() value, and a missing one becomes null rather than an error. The one
 * exception is the rule's host link, which is read without a null check.
 */
public final class BulkConverter implements BulkMapper {
    /**
     * Every method here uses this session only for decrypt, so it must be able to open the
     * incoming full-data records of every kind.
     */
    private final CryptoSession teamEncryptor;
    /**
     * Every method here uses this session only for encrypt, so whatever it produces is what the
     * returned bulk objects carry.
     */
    private final CryptoSession personalEncryptor;

    /**
     * Neither session is checked for null. A null session fails only on the first conversion, with
     * a NullPointerException at the decrypt or encrypt call.
     */
    public BulkConverter(CryptoSession teamEncryptor, CryptoSession personalEncryptor) {
        super();
        this.teamEncryptor = teamEncryptor;
        this.personalEncryptor = personalEncryptor;
    }

    /**
     * Certificate conversion passes the SSH key link exactly as getSshKeyId() returns it, without
     * the null check and id unwrapping that the other methods apply to their references.
     */
    @Override // BulkMapper
    public CertificateBulk toCertificateBulk(SshCertificateFullData data) {
        CryptoSession cryptoSession = this.teamEncryptor;
        CryptoSession cryptoSession2 = this.personalEncryptor;
        // The bulk is built from this decrypted copy, not from data, so the content placed in the
        // V5 object is what teamEncryptor's decrypt produced.
        SshCertificateFullData sshCertificateFullData = (SshCertificateFullData) cryptoSession.decrypt(data, SshCertificateFullData.class);
        // The two null arguments are left empty for every certificate; only content, the key link,
        // id and updatedAt are carried over.
        return (CertificateBulk) cryptoSession2.encrypt(new CertificateBulkV5(sshCertificateFullData.content, sshCertificateFullData.getSshKeyId(), null, sshCertificateFullData.getId(), sshCertificateFullData.getUpdatedAt(), null), CertificateBulkV5.class);
    }

    /**
     * Group conversion has three optional links (SSH config, Telnet config, parent group), and
     * each is flattened to an id.
     */
    @Override // BulkMapper
    public GroupBulk toGroupBulk(GroupFullData data) {
        CryptoSession cryptoSession = this.teamEncryptor;
        CryptoSession cryptoSession2 = this.personalEncryptor;
        GroupFullData groupFullData = (GroupFullData) cryptoSession.decrypt(data, GroupFullData.class);
        WithRecourseId sshConfigId = groupFullData.getSshConfigId();
        WithRecourseId telnetConfigId = groupFullData.getTelnetConfigId();
        WithRecourseId parentGroupId = groupFullData.getParentGroupId();
        // Each present link becomes Long.valueOf(getId()) and each absent one becomes null. For
        // example, a group with parent group id 42 and no configs yields null, null, 42L in the
        // three link slots. The remaining null arguments are empty for every group.
        GroupBulkV5 groupBulkV5 = new GroupBulkV5(groupFullData.content, sshConfigId != null ? Long.valueOf(sshConfigId.getId()) : null, telnetConfigId != null ? Long.valueOf(telnetConfigId.getId()) : null, parentGroupId != null ? Long.valueOf(parentGroupId.getId()) : null, null, groupFullData.getId(), groupFullData.getUpdatedAt(), null, null, null);
        // encrypt is given GroupBulkV5.class to match the object built above; its result is then
        // cast down to the base GroupBulk type.
        return (GroupBulk) cryptoSession2.encrypt(groupBulkV5, GroupBulkV5.class);
    }

    /**
     * Host conversion has the same three-link shape as groups, but the third link is the
     * containing group rather than a parent group.
     */
    @Override // BulkMapper
    public HostBulk toHostBulk(HostFullData data) {
        CryptoSession cryptoSession = this.teamEncryptor;
        CryptoSession cryptoSession2 = this.personalEncryptor;
        HostFullData hostFullData = (HostFullData) cryptoSession.decrypt(data, HostFullData.class);
        WithRecourseId sshConfig = hostFullData.getSshConfig();
        WithRecourseId telnetConfig = hostFullData.getTelnetConfig();
        WithRecourseId group = hostFullData.getGroup();
        // For example, a host with SSH config id 7, no Telnet config and group id 3 gives 7L,
        // null, 3L in the link slots.
        HostBulkV5 hostBulkV5 = new HostBulkV5(hostFullData.content, sshConfig != null ? Long.valueOf(sshConfig.getId()) : null, telnetConfig != null ? Long.valueOf(telnetConfig.getId()) : null, group != null ? Long.valueOf(group.getId()) : null, null, hostFullData.getId(), hostFullData.getUpdatedAt(), null, null);
        return (HostBulk) cryptoSession2.encrypt(hostBulkV5, HostBulkV5.class);
    }

    /**
     * Identity conversion has one optional link, the SSH key, which becomes its id or null.
     */
    @Override // BulkMapper
    public IdentityBulk toIdentityBulk(IdentityFullData data) {
        CryptoSession cryptoSession = this.teamEncryptor;
        CryptoSession cryptoSession2 = this.personalEncryptor;
        IdentityFullData identityFullData = (IdentityFullData) cryptoSession.decrypt(data, IdentityFullData.class);
        WithRecourseId sshKeyId = identityFullData.getSshKeyId();
        IdentityBulkV5 identityBulkV5 = new IdentityBulkV5(identityFullData.content, sshKeyId != null ? Long.valueOf(sshKeyId.getId()) : null, null, identityFullData.getId(), identityFullData.getUpdatedAt(), null);
        return (IdentityBulk) cryptoSession2.encrypt(identityBulkV5, IdentityBulkV5.class);
    }

    /**
     * Known hosts, packages, SSH keys, tags and Telnet configs carry no links. Only content, id
     * and updatedAt move across, and the null slots stay empty.
     */
    @Override // BulkMapper
    public KnownHostBulk toKnownHostBulk(KnownHostFullData data) {
        CryptoSession cryptoSession = this.teamEncryptor;
        CryptoSession cryptoSession2 = this.personalEncryptor;
        KnownHostFullData knownHostFullData = (KnownHostFullData) cryptoSession.decrypt(data, KnownHostFullData.class);
        return (KnownHostBulk) cryptoSession2.encrypt(new KnownHostBulkV5(knownHostFullData.content, null, knownHostFullData.getId(), knownHostFullData.getUpdatedAt(), null), KnownHostBulkV5.class);
    }

    @Override // BulkMapper
    public PackageBulk toPackageBulk(PackageFullData data) {
        CryptoSession cryptoSession = this.teamEncryptor;
        CryptoSession cryptoSession2 = this.personalEncryptor;
        PackageFullData packageFullData = (PackageFullData) cryptoSession.decrypt(data, PackageFullData.class);
        return (PackageBulk) cryptoSession2.encrypt(new PackageBulkV5(packageFullData.content, null, packageFullData.getId(), packageFullData.getUpdatedAt(), null), PackageBulkV5.class);
    }

    /**
     * Rule conversion dereferences getHostId() without a null check. The decrypted rule must
     * therefore always carry a host link, or a NullPointerException is thrown before anything is
     * encrypted.
     */
    @Override // BulkMapper
    public RuleBulk toRuleBulk(RuleFullData data) {
        CryptoSession cryptoSession = this.teamEncryptor;
        CryptoSession cryptoSession2 = this.personalEncryptor;
        RuleFullData ruleFullData = (RuleFullData) cryptoSession.decrypt(data, RuleFullData.class);
        // The host id is boxed as an Integer here, while every other converter boxes its link ids
        // as Long.
        return (RuleBulk) cryptoSession2.encrypt(new RuleBulkV5(ruleFullData.content, Integer.valueOf(ruleFullData.getHostId().getId()), null, ruleFullData.getId(), ruleFullData.getUpdatedAt(), null), RuleBulkV5.class);
    }

    /**
     * Proxy conversion has one optional link, the identity, which becomes its id or null.
     */
    @Override // BulkMapper
    public ProxyBulk toProxyBulk(ProxyFullData data) {
        CryptoSession cryptoSession = this.teamEncryptor;
        CryptoSession cryptoSession2 = this.personalEncryptor;
        ProxyFullData proxyFullData = (ProxyFullData) cryptoSession.decrypt(data, ProxyFullData.class);
        WithRecourseId identityId = proxyFullData.getIdentityId();
        return (ProxyBulk) cryptoSession2.encrypt(new ProxyBulkV5(proxyFullData.content, identityId != null ? Long.valueOf(identityId.getId()) : null, null, proxyFullData.getId(), proxyFullData.getUpdatedAt(), null), ProxyBulkV5.class);
    }

    /**
     * Snippet conversion has one optional link, the package, which becomes its id or null.
     */
    @Override // BulkMapper
    public SnippetBulk toSnippetBulk(SnippetFullData data) {
        CryptoSession cryptoSession = this.teamEncryptor;
        CryptoSession cryptoSession2 = this.personalEncryptor;
        SnippetFullData snippetFullData = (SnippetFullData) cryptoSession.decrypt(data, SnippetFullData.class);
        WithRecourseId packageId = snippetFullData.getPackageId();
        // The argument order differs from the other converters: the package id comes after id and
        // updatedAt, not straight after content.
        return (SnippetBulk) cryptoSession2.encrypt(new SnippetBulkV5(snippetFullData.content, null, snippetFullData.getId(), snippetFullData.getUpdatedAt(), packageId != null ? Long.valueOf(packageId.getId()) : null, null), SnippetBulkV5.class);
    }

    /**
     * SSH config conversion has two optional links, the proxy and the startup snippet.
     */
    @Override // BulkMapper
    public SshConfigBulk toSshConfigBulk(SshConfigFullData data) {
        CryptoSession cryptoSession = this.teamEncryptor;
        CryptoSession cryptoSession2 = this.personalEncryptor;
        SshConfigFullData sshConfigFullData = (SshConfigFullData) cryptoSession.decrypt(data, SshConfigFullData.class);
        WithRecourseId proxyId = sshConfigFullData.getProxyId();
        WithRecourseId startupSnippetId = sshConfigFullData.getStartupSnippetId();
        // For example, a config with proxy id 5 and no startup snippet yields 5L and null in the
        // two link slots.
        SshConfigBulkV5 sshConfigBulkV5 = new SshConfigBulkV5(sshConfigFullData.content, proxyId != null ? Long.valueOf(proxyId.getId()) : null, startupSnippetId != null ? Long.valueOf(startupSnippetId.getId()) : null, null, sshConfigFullData.getId(), sshConfigFullData.getUpdatedAt(), null);
        return (SshConfigBulk) cryptoSession2.encrypt(sshConfigBulkV5, SshConfigBulkV5.class);
    }

    @Override // BulkMapper
    public SshKeyBulk toSshKeyBulk(SshKeyFullData data) {
        CryptoSession cryptoSession = this.teamEncryptor;
        CryptoSession cryptoSession2 = this.personalEncryptor;
        SshKeyFullData sshKeyFullData = (SshKeyFullData) cryptoSession.decrypt(data, SshKeyFullData.class);
        return (SshKeyBulk) cryptoSession2.encrypt(new SshKeyBulkV5(sshKeyFullData.content, null, sshKeyFullData.getId(), sshKeyFullData.getUpdatedAt(), null), SshKeyBulkV5.class);
    }

    @Override // BulkMapper
    public TagBulk toTagBulk(TagFullData data) {
        CryptoSession cryptoSession = this.teamEncryptor;
        CryptoSession cryptoSession2 = this.personalEncryptor;
        TagFullData tagFullData = (TagFullData) cryptoSession.decrypt(data, TagFullData.class);
        return (TagBulk) cryptoSession2.encrypt(new TagBulkV5(tagFullData.content, null, tagFullData.getId(), tagFullData.getUpdatedAt(), null), TagBulkV5.class);
    }

    @Override // BulkMapper
    public TelnetConfigBulk toTelnetConfigBulk(TelnetConfigFullData data) {
        CryptoSession cryptoSession = this.teamEncryptor;
        CryptoSession cryptoSession2 = this.personalEncryptor;
        TelnetConfigFullData telnetConfigFullData = (TelnetConfigFullData) cryptoSession.decrypt(data, TelnetConfigFullData.class);
        return (TelnetConfigBulk) cryptoSession2.encrypt(new TelnetConfigBulkV5(telnetConfigFullData.content, null, telnetConfigFullData.getId(), telnetConfigFullData.getUpdatedAt(), null), TelnetConfigBulkV5.class);
    }
}
