/*
 * Maps local database models of keys, hosts, identities, snippets, packages, certificates,
 * proxies, port rules, groups, tags and known hosts into the API models sent on a password change.
 * Each nested converter implements ConverterToApi and copies its entity's own fields plus the
 * server id, shared flag and encryptedWith key id into a new model. Most converters return null
 * for rows whose server id is zero or negative, so callers must handle null results. The SSH key,
 * proxy and known-host converters have no such check and build a model for every row.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagChangePasswordModel;

public class ChangePasswordConverters {

    /**
     * Common contract for the converters below: one database model in, one API model out; the
     * implementations here return null to mean the row is not sent.
     */
    public interface ConverterToApi<T, R> {

        R toApiModel(T dbModel);

    }

    /**
     * Passes label, passphrase, private key and public key, then server id, shared flag and
     * encryptedWith; no server id check is made, so keys not yet on the server are converted too.
     */
    public static class SshKeyConverter implements ConverterToApi<SshKeyDBModel, SshKeyChangePasswordModel> {

        @Override
        public SshKeyChangePasswordModel toApiModel(SshKeyDBModel dbModel) {
            return new SshKeyChangePasswordModel(dbModel.getLabel(),
                    dbModel.getPassphrase(),
                    dbModel.getPrivateKey(),
                    dbModel.getPublicKey(),
                    dbModel.getIdOnServer(),
                    dbModel.isShared(),
                    dbModel.getEncryptedWith()
            );
        }

    }

    public static class HostConverter implements ConverterToApi<HostDBModel, HostChangePasswordModel> {

        @Override
        public HostChangePasswordModel toApiModel(HostDBModel dbModel) {
            // A server id of 0 or below, such as the -1 that ApiAdapterAbstract treats as
            // local-only, means the server has no copy of the row, so null is returned.
            if (dbModel.getIdOnServer() <= 0) {
                return null;
            }

            // The OS model type is sent as its toString text, and the ssh config id links the host
            // to the config that toSshConfigApiModel converts separately.
            return new HostChangePasswordModel(dbModel.getAddress(),
                    dbModel.getTitle(),
                    dbModel.getOsModelType().toString(),
                    dbModel.getIdOnServer(),
                    dbModel.getInteractionDate(),
                    dbModel.getBackspaceType(),
                    dbModel.getSshConfigId(),
                    dbModel.isShared(),
                    dbModel.getEncryptedWith()
            );

        }

        /**
         * Converts a host's remote SSH config to its nested API form, carrying only the mosh
         * server command and environment variables; a config without a positive server id yields
         * null.
         */
        public HostChangePasswordModel.SshConfig toSshConfigApiModel(SshRemoteConfigDBModel dbModel) {
            if (dbModel.getIdOnServer() <= 0) {
                return null;
            }
            return new HostChangePasswordModel.SshConfig(dbModel.getMoshServerCommand(),
                    dbModel.getEnvironmentVariables());
        }

    }

    /**
     * Identities send username, title, password and the visibility flag, in that order, before the
     * shared server id, shared flag and key id fields.
     */
    public static class IdentityConverter implements ConverterToApi<IdentityDBModel, IdentityChangePasswordModel> {

        @Override
        public IdentityChangePasswordModel toApiModel(IdentityDBModel dbModel) {
            if (dbModel.getIdOnServer() <= 0) {
                return null;
            }
            return new IdentityChangePasswordModel(dbModel.getUsername(),
                    dbModel.getTitle(),
                    dbModel.getPassword(),
                    dbModel.isVisible(),
                    dbModel.getIdOnServer(),
                    dbModel.isShared(),
                    dbModel.getEncryptedWith()
                    );
        }

    }

    /**
     * Snippets send title, command expression and the close-after-run default ahead of the shared
     * id fields.
     */
    public static class SnippetConverter implements ConverterToApi<SnippetDBModel, SnippetChangePasswordModel> {

        @Override
        public SnippetChangePasswordModel toApiModel(SnippetDBModel dbModel) {
            if (dbModel.getIdOnServer() <= 0) {
                return null;
            }
            return new SnippetChangePasswordModel(dbModel.getTitle(),
                    dbModel.getExpression(),
                    dbModel.getCloseAfterRunDefault(),
                    dbModel.getIdOnServer(),
                    dbModel.isShared(),
                    dbModel.getEncryptedWith());
        }

    }

    /**
     * Snippet packages carry only their label besides the server id, shared flag and key id.
     */
    public static class PackageConverter implements ConverterToApi<SnippetPackageDBModel, PackageChangePasswordModel> {

        @Override
        public PackageChangePasswordModel toApiModel(SnippetPackageDBModel dbModel) {
            if (dbModel.getIdOnServer() <= 0) {
                return null;
            }
            return new PackageChangePasswordModel(dbModel.getLabel(),
                    dbModel.getIdOnServer(),
                    dbModel.isShared(),
                    dbModel.getEncryptedWith());
        }

    }

    /**
     * Certificates carry only their material besides the server id, shared flag and key id.
     */
    public static class SshCertificateConverter implements ConverterToApi<SshCertificateDBModel, SshCertificateChangePasswordModel> {

        @Override
        public SshCertificateChangePasswordModel toApiModel(SshCertificateDBModel dbModel) {
            if (dbModel.getIdOnServer() <= 0) {
                return null;
            }
            return new SshCertificateChangePasswordModel(dbModel.getMaterial(),
                    dbModel.getIdOnServer(),
                    dbModel.isShared(),
                    dbModel.getEncryptedWith()
            );
        }

    }

    /**
     * Proxies are built from type, host and port whatever their server id, unlike the guarded
     * converters.
     */
    public static class ProxyConverter implements ConverterToApi<ProxyDBModel, ProxyChangePasswordModel> {

        @Override
        public ProxyChangePasswordModel toApiModel(ProxyDBModel dbModel) {
            return new ProxyChangePasswordModel(dbModel.getType(),
                    dbModel.getHost(),
                    dbModel.getPort(),
                    dbModel.getIdOnServer(),
                    dbModel.isShared(),
                    dbModel.getEncryptedWith()
                    );
        }

    }

    /**
     * Port forwarding rules send label, rule type, bound address, host, local port and remote
     * port, then the shared id fields.
     */
    public static class RuleConverter implements ConverterToApi<RuleDBModel, RuleChangePasswordModel> {

        @Override
        public RuleChangePasswordModel toApiModel(RuleDBModel dbModel) {
            if (dbModel.getIdOnServer() <= 0) {
                return null;
            }
            return new RuleChangePasswordModel(dbModel.getLabel(),
                    dbModel.getType(),
                    dbModel.getBoundAddress(),
                    dbModel.getHost(),
                    dbModel.getLocalPort(),
                    dbModel.getRemotePort(),
                    dbModel.getIdOnServer(),
                    dbModel.isShared(),
                    dbModel.getEncryptedWith()
                    );
        }

    }

    public static class GroupConverter implements ConverterToApi<GroupDBModel, GroupChangePasswordModel> {

        @Override
        public GroupChangePasswordModel toApiModel(GroupDBModel dbModel) {
            if (dbModel.getIdOnServer() <= 0) {
                return null;
            }
            // The group model takes the shared flag before the server id, unlike the other models
            // where the server id comes first; keep this argument order when editing.
            return new GroupChangePasswordModel(dbModel.getTitle(),
                    dbModel.isShared(),
                    dbModel.getIdOnServer(),
                    dbModel.getSshConfigId(),
                    dbModel.getEncryptedWith());
        }

        /**
         * A group config carries only environment variables, with no mosh command as the host
         * version has; a config without a positive server id yields null.
         */
        public GroupChangePasswordModel.SshConfig toSshConfigApiModel(SshRemoteConfigDBModel dbModel) {
            if (dbModel.getIdOnServer() <= 0) {
                return null;
            }
            return new GroupChangePasswordModel.SshConfig(dbModel.getEnvironmentVariables());
        }

    }

    /**
     * Tags carry only their title besides the server id, shared flag and key id.
     */
    public static class TagConverter implements ConverterToApi<TagDBModel, TagChangePasswordModel> {

        @Override
        public TagChangePasswordModel toApiModel(TagDBModel dbModel) {
            if (dbModel.getIdOnServer() <= 0) {
                return null;
            }
            return new TagChangePasswordModel(dbModel.getTitle(),
                    dbModel.getIdOnServer(),
                    dbModel.isShared(),
                    dbModel.getEncryptedWith()
                    );
        }

    }

    /**
     * Known hosts send hostname and public key, and skip the server id check, so entries not yet
     * on the server are converted too.
     */
    public static class KnownHostConverter implements ConverterToApi<KnownHostsDBModel, KnownHostChangePasswordModel> {

        @Override
        public KnownHostChangePasswordModel toApiModel(KnownHostsDBModel dbModel) {
            return new KnownHostChangePasswordModel(dbModel.getHostname(),
                    dbModel.getPublicKey(),
                    dbModel.getIdOnServer(),
                    dbModel.isShared(),
                    dbModel.getEncryptedWith());
        }

    }

}
