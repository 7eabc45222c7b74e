/*
 * Maps a host's or group's SSH settings to and from an ssh_config row, on top of the shared
 * remote-config columns and the sync columns. Every column is read through null-tolerant helpers.
 * A cursor that lacks a column, such as the single-row cursor the parcel creator builds, therefore
 * leaves that setting null or false. convertToSshConfig turns the stored row into connection
 * settings. It looks up the identity link rows, the identity and its key through the service
 * locator, keyed by this row's local id.
 */
package com.server.auditor.ssh.client.database.models.config;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.config.base.BaseRemoteConfigDBModel;

/**
 * Row of ssh_config: the SSH settings of a host or a group. The identity is linked through
 * ssh_config_identity (or shared_ssh_config_identity); proxy_id and start_up_snippet_id point at
 * proxy and snippet rows.
 */
public class SshRemoteConfigDBModel extends BaseRemoteConfigDBModel {

    /**
     * Parcels carry the row's column values. Booleans become 1 or 0 in the rebuilt cursor and are
     * read back below as true for any nonzero value.
     */
    public static final Creator<SshRemoteConfigDBModel> CREATOR = creator(SshRemoteConfigDBModel::new, SshRemoteConfigDBModel[]::new);

    /**
     * This field is read and written as the identity_id column. convertToSshConfig does not use it
     * and finds the identity through the link tables instead.
     */
    private Long identityId;
    private Long proxyId;
    private Long startupSnippetId;
    /**
     * Boxed flags and numbers keep NULL apart from false or 0, so an unset value stays unset.
     * useMosh and useAgentForwarding are plain booleans and hold false for NULL.
     */
    private Boolean isPortForwarding;
    private Integer keepAlivePackages;
    private Boolean strictCheckHostKey;
    private Integer timeout;
    private Boolean useSshKey;
    private boolean useMosh;
    private String moshServerCommand;
    private String environmentVariables;
    private boolean useAgentForwarding;

    public SshRemoteConfigDBModel() {
    }

    public SshRemoteConfigDBModel(Cursor cursor) {
        super(cursor);
        identityId = getLongOrNull(cursor, "identity_id");
        proxyId = getLongOrNull(cursor, "proxy_id");
        startupSnippetId = getLongOrNull(cursor, "start_up_snippet_id");
        isPortForwarding = getBooleanOrNull(cursor, "is_port_forwarding");
        // Integer columns come back as Long and are narrowed with intValue; NULL or a missing
        // column stays null.
        Long keepAlive = getLongOrNull(cursor, "keep_alive_packages");
        keepAlivePackages = keepAlive == null ? null : keepAlive.intValue();
        strictCheckHostKey = getBooleanOrNull(cursor, "strict_check_host_key");
        Long timeoutValue = getLongOrNull(cursor, "timeout");
        timeout = timeoutValue == null ? null : timeoutValue.intValue();
        useSshKey = getBooleanOrNull(cursor, "use_ssh_key");
        // Boolean.TRUE.equals maps both NULL and a missing column to false.
        useMosh = Boolean.TRUE.equals(getBooleanOrNull(cursor, "is_use_mosh"));
        moshServerCommand = getStringOrNull(cursor, "mosh_server_command");
        environmentVariables = getStringOrNull(cursor, "env_variables");
        useAgentForwarding = Boolean.TRUE.equals(getBooleanOrNull(cursor, "is_use_agent_forwarding"));
    }

    /**
     * NULL or a missing column gives null, 0 gives false, and any other number, such as 1 or 2,
     * gives true.
     */
    private static Boolean getBooleanOrNull(Cursor cursor, String column) {
        Long value = getLongOrNull(cursor, column);
        return value == null ? null : value != 0;
    }

    @Override
    public ContentValues toContentValues() {
        // The base values already hold the port, terminal and shared columns; these add the SSH
        // ones, and null fields are written as NULL.
        ContentValues values = super.toContentValues();
        values.put("identity_id", identityId);
        values.put("proxy_id", proxyId);
        values.put("start_up_snippet_id", startupSnippetId);
        values.put("is_port_forwarding", isPortForwarding);
        values.put("keep_alive_packages", keepAlivePackages);
        values.put("strict_check_host_key", strictCheckHostKey);
        values.put("timeout", timeout);
        values.put("use_ssh_key", useSshKey);
        // The two primitive flags are always written as true or false, even when the row read them
        // from NULL.
        values.put("is_use_mosh", useMosh);
        values.put("mosh_server_command", moshServerCommand);
        values.put("env_variables", environmentVariables);
        values.put("is_use_agent_forwarding", useAgentForwarding);
        return values;
    }

    public Long getIdentityId() {
        return identityId;
    }

    public void setIdentityId(Long identityId) {
        this.identityId = identityId;
    }

    public Long getProxyId() {
        return proxyId;
    }

    public void setProxyId(Long proxyId) {
        this.proxyId = proxyId;
    }

    public Long getStartupSnippetId() {
        return startupSnippetId;
    }

    public void setStartupSnippetId(Long startupSnippetId) {
        this.startupSnippetId = startupSnippetId;
    }

    public Boolean isIsPortForwarding() {
        return isPortForwarding;
    }

    public void setIsPortForwarding(Boolean isPortForwarding) {
        this.isPortForwarding = isPortForwarding;
    }

    public Integer getKeepAlivePackages() {
        return keepAlivePackages;
    }

    public void setKeepAlivePackages(Integer keepAlivePackages) {
        this.keepAlivePackages = keepAlivePackages;
    }

    public Boolean isStrictCheckHostKey() {
        return strictCheckHostKey;
    }

    public void setStrictCheckHostKey(Boolean strictCheckHostKey) {
        this.strictCheckHostKey = strictCheckHostKey;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public Boolean isUseSshKey() {
        return useSshKey;
    }

    public void setUseSshKey(Boolean useSshKey) {
        this.useSshKey = useSshKey;
    }

    public boolean isUseMosh() {
        return useMosh;
    }

    public void setUseMosh(boolean useMosh) {
        this.useMosh = useMosh;
    }

    public String getMoshServerCommand() {
        return moshServerCommand;
    }

    public void setMoshServerCommand(String moshServerCommand) {
        this.moshServerCommand = moshServerCommand;
    }

    public String getEnvironmentVariables() {
        return environmentVariables;
    }

    public void setEnvironmentVariables(String environmentVariables) {
        this.environmentVariables = environmentVariables;
    }

    public boolean isUseAgentForwarding() {
        return useAgentForwarding;
    }

    public void setUseAgentForwarding(boolean useAgentForwarding) {
        this.useAgentForwarding = useAgentForwarding;
    }

    // host editor, a group's key as the identity row shows it

    /**
     * This config as the app's SSH settings: its port and terminal settings, and the identity its
     * link row names (the shared link's first, as a host's connection reads it) with that
     * identity's key (null when the config has none).
     */
    public com.server.auditor.ssh.client.models.properties.SshProperties convertToSshConfig() {
        // Both link lookups run on each call, keyed by getIdInDatabase, so the model needs its
        // local id set before this is called.
        app.di.ServiceLocator locator = app.di.ServiceLocator.getInstance();
        com.server.auditor.ssh.client.models.Identity identity = null;
        com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel link =
                locator.getSshConfigIdentityDbAdapter().findItemBySshConfigId(getIdInDatabase());
        com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel sharedLink =
                locator.getSharedSshConfigIdentityDbAdapter().findItemBySharedSshConfigId(getIdInDatabase());
        // When both links exist the shared link decides. With neither, the identity stays null and
        // the properties carry no identity.
        com.server.auditor.ssh.client.database.models.IdentityDBModel identityModel = sharedLink != null
                ? locator.getIdentityDbAdapter().getItemByLocalId(sharedLink.getIdentityId())
                : link == null ? null : locator.getIdentityDbAdapter().getItemByLocalId(link.getIdentityId());
        if (identityModel != null) {
            // An identity without an SSH key id gets a null key instead of a lookup.
            com.server.auditor.ssh.client.database.models.SshKeyDBModel key = identityModel.getSshKeyId() == null
                    ? null : locator.getSshKeyDbAdapter().getItemByLocalId(identityModel.getSshKeyId());
            identity = new com.server.auditor.ssh.client.models.Identity(identityModel.getUsername(),
                    identityModel.getPassword(), key, identityModel.isVisible(), identityModel.getTitle(),
                    identityModel.getIdInDatabase(), identityModel.getEncryptedWith());
        }
        com.server.auditor.ssh.client.models.properties.SshProperties properties =
                new com.server.auditor.ssh.client.models.properties.SshProperties();
        // Only port, colour scheme, charset and font size are copied along with the identity.
        // Keep-alive, timeout, mosh, agent forwarding and this row's other SSH fields are not set
        // on the properties here.
        properties.setPort(getPort());
        properties.setColorScheme(getColorScheme());
        properties.setCharset(getCharset());
        properties.setFontSize(getFontSize());
        properties.setIdentity(identity);
        return properties;
    }
}
