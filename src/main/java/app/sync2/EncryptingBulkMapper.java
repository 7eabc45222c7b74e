/*
 * Re-encrypts synchronisation entities from one key scope into another. Each conversion method
 * decrypts its input with the team session, copies the decrypted fields into the matching V3 bulk
 * model, and encrypts that model with the personal session. The two CryptoSession fields are set
 * once in the constructor and shared by all thirteen conversions. The conversions keep no other
 * state, so their calls need no set order and one instance can serve many conversions. Most
 * references to other entities are reduced to plain numeric ids through res, which keeps an absent
 * reference as null.
 */
package app.sync2;

import app.crypto.CryptoSession;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulk;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleBulk;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleFullData;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulk;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulk;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements BulkMapper by pairing a decrypting session with an encrypting one. Swapping the two
 * constructor arguments reverses the direction of the re-encryption.
 */
public final class EncryptingBulkMapper implements BulkMapper {

    /**
     * Used only for decrypt. Every method reads its input through it, so incoming data must be
     * encrypted for this session.
     */
    private final CryptoSession teamEncryptor;
    /**
     * Used only for encrypt. Every returned bulk object has passed through it, and nothing is
     * decrypted with it.
     */
    private final CryptoSession personalEncryptor;

    public EncryptingBulkMapper(CryptoSession teamEncryptor, CryptoSession personalEncryptor) {
        // Both sessions are checked before assignment, so a mapper never holds a null session and
        // the methods need no null checks of their own for them.
        Intrinsics.checkNotNullParameter(teamEncryptor, "teamEncryptor");
        Intrinsics.checkNotNullParameter(personalEncryptor, "personalEncryptor");
        this.teamEncryptor = teamEncryptor;
        this.personalEncryptor = personalEncryptor;
    }

    /**
     * Converts a certificate. The decrypted copy supplies the certificate text, its key id, its id
     * and its update time, and the result is encrypted for the personal session.
     */
    @Override
    public CertificateBulk toCertificateBulk(SshCertificateFullData data) {
        // A null argument fails here with an exception naming the parameter, before any decryption
        // is attempted.
        Intrinsics.checkNotNullParameter(data, "data");
        CryptoSession team = this.teamEncryptor;
        CryptoSession personal = this.personalEncryptor;
        // The locals alias the fields, and entityReader is fixed to the team session. Changing
        // this one assignment changes which key the input is read with, and every method repeats
        // the same pattern.
        CryptoSession entityReader = team;

        // Read decrypted form of entity
        SshCertificateFullData full = (SshCertificateFullData)
                entityReader.decrypt(data, SshCertificateFullData.class);

        // Write encrypted form of entity
        CertificateBulkV3 bulk = new CertificateBulkV3(full.certificate, full.getSshKeyId(), null, full.getId(), full.getUpdatedAt(), null);
        // Only this assignment decides the output key. The fields read from the decrypted copy are
        // placed in the new V3 object first, so encrypt sees that object and never the original
        // input.
        CryptoSession bulkEncryptor = personal;
        // The cast to the interface return type throws ClassCastException if encrypt hands back an
        // object that is not a CertificateBulk. The same holds for each sibling method and its own
        // bulk type.
        return (CertificateBulk)
                bulkEncryptor.encrypt(bulk, CertificateBulkV3.class);
    }

    /**
     * Converts a group. Its SSH config, Telnet config and parent group references become bare ids
     * through res, so a top-level group with no parent gets a null parent id.
     */
    @Override
    public GroupBulk toGroupBulk(GroupFullData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        CryptoSession team = this.teamEncryptor;
        CryptoSession personal = this.personalEncryptor;
        CryptoSession entityReader = team;

        // Read decrypted form of entity
        GroupFullData full = (GroupFullData)
                entityReader.decrypt(data, GroupFullData.class);

        // Write encrypted form of entity
        GroupBulkV3 bulk = new GroupBulkV3(full.label, res(full.getSshConfigId()), res(full.getTelnetConfigId()), res(full.getParentGroupId()), null, full.getId(), full.getUpdatedAt(), null, null, null);
        CryptoSession bulkEncryptor = personal;
        return (GroupBulk)
                bulkEncryptor.encrypt(bulk, GroupBulkV3.class);
    }

    /**
     * Converts a host, carrying label, address, OS name, interaction date and backspace type. For
     * example, a host whose group reference has id 7 and which has no Telnet config yields group
     * id 7L and a null Telnet config id.
     */
    @Override
    public HostBulk toHostBulk(HostFullData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        CryptoSession team = this.teamEncryptor;
        CryptoSession personal = this.personalEncryptor;
        CryptoSession entityReader = team;

        // Read decrypted form of entity
        HostFullData full = (HostFullData)
                entityReader.decrypt(data, HostFullData.class);

        // Write encrypted form of entity
        HostBulkV3 bulk = new HostBulkV3(full.label, full.address, full.getOsName(), full.getInteractionDate(), full.getBackspaceType(), res(full.getSshConfig()), res(full.getTelnetConfig()), res(full.getGroup()), null, full.getId(), full.getUpdatedAt(), null, null);
        CryptoSession bulkEncryptor = personal;
        return (HostBulk)
                bulkEncryptor.encrypt(bulk, HostBulkV3.class);
    }

    /**
     * Converts an identity. The primitive visibility flag is boxed with Boolean.valueOf for the V3
     * constructor, and the SSH key id is null when the identity has no key reference.
     */
    @Override
    public IdentityBulk toIdentityBulk(IdentityFullData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        CryptoSession team = this.teamEncryptor;
        CryptoSession personal = this.personalEncryptor;
        CryptoSession entityReader = team;

        // Read decrypted form of entity
        IdentityFullData full = (IdentityFullData)
                entityReader.decrypt(data, IdentityFullData.class);

        // Write encrypted form of entity
        IdentityBulkV3 bulk = new IdentityBulkV3(full.getUsername(), full.getLabel(), full.getPassword(), Boolean.valueOf(full.isVisible()), res(full.getSshKeyId()), null, full.getId(), full.getUpdatedAt(), null);
        CryptoSession bulkEncryptor = personal;
        return (IdentityBulk)
                bulkEncryptor.encrypt(bulk, IdentityBulkV3.class);
    }

    /**
     * Converts a known host, copying the hostname and public key exactly as they came out of
     * decryption.
     */
    @Override
    public KnownHostBulk toKnownHostBulk(KnownHostFullData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        CryptoSession team = this.teamEncryptor;
        CryptoSession personal = this.personalEncryptor;
        CryptoSession entityReader = team;

        // Read decrypted form of entity
        KnownHostFullData full = (KnownHostFullData)
                entityReader.decrypt(data, KnownHostFullData.class);

        // Write encrypted form of entity
        KnownHostBulkV3 bulk = new KnownHostBulkV3(full.hostname, full.publicKey, null, full.getId(), full.getUpdatedAt(), null);
        CryptoSession bulkEncryptor = personal;
        return (KnownHostBulk)
                bulkEncryptor.encrypt(bulk, KnownHostBulkV3.class);
    }

    /**
     * Converts a package, which carries only its label besides id and update time.
     */
    @Override
    public PackageBulk toPackageBulk(PackageFullData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        CryptoSession team = this.teamEncryptor;
        CryptoSession personal = this.personalEncryptor;
        CryptoSession entityReader = team;

        // Read decrypted form of entity
        PackageFullData full = (PackageFullData)
                entityReader.decrypt(data, PackageFullData.class);

        // Write encrypted form of entity
        PackageBulkV3 bulk = new PackageBulkV3(full.label, null, full.getId(), full.getUpdatedAt(), null);
        CryptoSession bulkEncryptor = personal;
        return (PackageBulk)
                bulkEncryptor.encrypt(bulk, PackageBulkV3.class);
    }

    /**
     * Converts a rule, copying type, bound address, both ports, host and label from the decrypted
     * copy.
     */
    @Override
    public RuleBulk toRuleBulk(RuleFullData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        CryptoSession team = this.teamEncryptor;
        CryptoSession personal = this.personalEncryptor;
        // Unlike the res-based references elsewhere, the host reference is dereferenced directly
        // and boxed with Integer.valueOf. This conversion therefore needs a rule whose host
        // reference is present, and a null one throws NullPointerException.
        CryptoSession entityReader = team;

        // Read decrypted form of entity
        RuleFullData full = (RuleFullData)
                entityReader.decrypt(data, RuleFullData.class);

        // Write encrypted form of entity
        RuleBulkV3 bulk = new RuleBulkV3(full.getType(), full.getBoundAddress(), full.getLocalPort(), full.getRemotePort(), full.getHost(), full.getLabel(), Integer.valueOf(full.getHostId().getId()), null, full.getId(), data.getUpdatedAt(), null);
        CryptoSession bulkEncryptor = personal;
        return (RuleBulk)
                bulkEncryptor.encrypt(bulk, RuleBulkV3.class);
    }

    /**
     * Converts a proxy with its type, hostname and port. Its identity reference becomes an id, or
     * null for a proxy without an identity.
     */
    @Override
    public ProxyBulk toProxyBulk(ProxyFullData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        CryptoSession team = this.teamEncryptor;
        CryptoSession personal = this.personalEncryptor;
        CryptoSession entityReader = team;

        // Read decrypted form of entity
        ProxyFullData full = (ProxyFullData)
                entityReader.decrypt(data, ProxyFullData.class);

        // Write encrypted form of entity
        ProxyBulkV3 bulk = new ProxyBulkV3(full.getType(), full.getHostname(), full.getPort(), res(full.getIdentityId()), null, full.getId(), full.getUpdatedAt(), null);
        CryptoSession bulkEncryptor = personal;
        return (ProxyBulk)
                bulkEncryptor.encrypt(bulk, ProxyBulkV3.class);
    }

    /**
     * Converts a snippet. In the V3 argument order the package id comes after id and update time,
     * unlike the other bulk types, whose references come before those two values.
     */
    @Override
    public SnippetBulk toSnippetBulk(SnippetFullData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        CryptoSession team = this.teamEncryptor;
        CryptoSession personal = this.personalEncryptor;
        CryptoSession entityReader = team;

        // Read decrypted form of entity
        SnippetFullData full = (SnippetFullData)
                entityReader.decrypt(data, SnippetFullData.class);

        // Write encrypted form of entity
        SnippetBulkV3 bulk = new SnippetBulkV3(full.label, full.script, full.getAutoClose(), null, full.getId(), full.getUpdatedAt(), res(full.getPackageId()), null);
        CryptoSession bulkEncryptor = personal;
        return (SnippetBulk)
                bulkEncryptor.encrypt(bulk, SnippetBulkV3.class);
    }

    /**
     * Converts an SSH config. The Mosh server command and environment variables are read straight
     * from the m-prefixed fields rather than through getters. The proxy and startup snippet
     * references become ids, each null when absent.
     */
    @Override
    public SshConfigBulk toSshConfigBulk(SshConfigFullData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        CryptoSession team = this.teamEncryptor;
        CryptoSession personal = this.personalEncryptor;
        CryptoSession entityReader = team;

        // Read decrypted form of entity
        SshConfigFullData full = (SshConfigFullData)
                entityReader.decrypt(data, SshConfigFullData.class);

        // Write encrypted form of entity
        SshConfigBulkV3 bulk = new SshConfigBulkV3(full.isUseMosh(), full.getUseAgentForwarding(), full.mMoshServerCommand, full.mEnvVariables, full.getPort(), full.getCharset(), full.getColorScheme(), res(full.getProxyId()), res(full.getStartupSnippetId()), null, full.getId(), full.getUpdatedAt(), null);
        CryptoSession bulkEncryptor = personal;
        return (SshConfigBulk)
                bulkEncryptor.encrypt(bulk, SshConfigBulkV3.class);
    }

    /**
     * Converts an SSH key. Passphrase, private key and public key move from the team-decrypted
     * copy into a bulk that is encrypted for the personal session.
     */
    @Override
    public SshKeyBulk toSshKeyBulk(SshKeyFullData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        CryptoSession team = this.teamEncryptor;
        CryptoSession personal = this.personalEncryptor;
        CryptoSession entityReader = team;

        // Read decrypted form of entity
        SshKeyFullData full = (SshKeyFullData)
                entityReader.decrypt(data, SshKeyFullData.class);

        // Write encrypted form of entity
        SshKeyBulkV3 bulk = new SshKeyBulkV3(full.getLabel(), full.getPassphrase(), full.getPrivateKey(), full.getPublicKey(), null, full.getId(), full.getUpdatedAt(), null);
        CryptoSession bulkEncryptor = personal;
        return (SshKeyBulk)
                bulkEncryptor.encrypt(bulk, SshKeyBulkV3.class);
    }

    /**
     * Converts a tag, which carries only its label besides id and update time.
     */
    @Override
    public TagBulk toTagBulk(TagFullData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        CryptoSession team = this.teamEncryptor;
        CryptoSession personal = this.personalEncryptor;
        CryptoSession entityReader = team;

        // Read decrypted form of entity
        TagFullData full = (TagFullData)
                entityReader.decrypt(data, TagFullData.class);

        // Write encrypted form of entity
        TagBulkV3 bulk = new TagBulkV3(full.label, null, full.getId(), full.getUpdatedAt(), null);
        CryptoSession bulkEncryptor = personal;
        return (TagBulk)
                bulkEncryptor.encrypt(bulk, TagBulkV3.class);
    }

    /**
     * Converts a Telnet config with port, charset and color scheme. It holds no references to
     * other entities, so res is not used here.
     */
    @Override
    public TelnetConfigBulk toTelnetConfigBulk(TelnetConfigFullData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        CryptoSession team = this.teamEncryptor;
        CryptoSession personal = this.personalEncryptor;
        CryptoSession entityReader = team;

        // Read decrypted form of entity
        TelnetConfigFullData full = (TelnetConfigFullData)
                entityReader.decrypt(data, TelnetConfigFullData.class);

        // Write encrypted form of entity
        TelnetConfigBulkV3 bulk = new TelnetConfigBulkV3(full.getPort(), full.getCharset(), full.getColorScheme(), 0L, full.getId(), full.getUpdatedAt(), null);
        CryptoSession bulkEncryptor = personal;
        return (TelnetConfigBulk)
                bulkEncryptor.encrypt(bulk, TelnetConfigBulkV3.class);
    }

    // Id of a referenced entity, or null when there is no reference
    private static Long res(WithRecourseId reference) {
        // For a reference whose getId returns 42, this yields Long 42. A null reference yields
        // null instead of throwing, which is why nullable links go through here.
        return reference != null ? Long.valueOf(reference.getId()) : null;
    }
}
