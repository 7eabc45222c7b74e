/*
 * Maps one history entry between the local history row and the JSON the sync exchanges. The
 * constructor copies a LastConnectionDbModel field by field for upload. When an entry is read
 * back, Gson fills the same fields and the getters hand them to the caller. Each field keeps its
 * wire name through @SerializedName, so renaming a Java field leaves the format alone, but
 * changing an annotation changes it. The class has no no-argument constructor, so when Gson builds
 * an instance the constructor does not run, and any field absent from the JSON keeps its zero
 * default (null, 0 or false).
 */
package com.server.auditor.ssh.client.synchronization.api.models.history;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;

/**
 * One connection history entry as the sync API carries it (read with Gson).
 */
public class HistoryApiModel {

    /** The entry's format: 1, the one the history sync reads. */
    @SerializedName("version_code")
    private int versionCode;
    /**
     * The constructor never sets this, so it is null on an entry built from a local row, and Gson
     * by default leaves null fields out of the JSON. Only an entry read from the server carries an
     * id.
     */
    @SerializedName("id")
    private Long idOnServer;
    @SerializedName("title")
    private String title;
    @SerializedName("history_type")
    private String connectionType;
    @SerializedName("username")
    private String userName;
    @SerializedName("start_up_snippet_expression")
    private String startupCommand;
    @SerializedName("color_schema")
    private String colorScheme;
    @SerializedName("charset")
    private String charset;
    @SerializedName("host")
    private String host;
    /**
     * Boxed, so it can hold null, unlike connectionStatus, which reads as 0 when absent.
     */
    @SerializedName("port")
    private Integer port;
    @SerializedName("local_shell_path")
    private String localShellPath;
    @SerializedName("local_shell_argc")
    private String localShellArgc;
    @SerializedName("mosh_server_command")
    private String moshServerCommand;
    /**
     * Primitive: an entry whose JSON lacks the flag reads as false.
     */
    @SerializedName("is_use_mosh")
    private boolean useMosh;
    @SerializedName("host_os")
    private String hostOsName;
    @SerializedName("connection_status")
    private int connectionStatus;
    @SerializedName("error_message")
    private String errorMessage;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("env_variables")
    private String environmentVariables;
    @SerializedName("is_shared")
    private boolean shared;

    /** The entry as it is uploaded, from the local history row. */
    public HistoryApiModel(LastConnectionDbModel model) {
        // Every entry built here gets 1, whatever the row holds; only an entry read from JSON can
        // carry another value.
        versionCode = 1;
        title = model.getTitle();
        connectionType = model.getConnectionType();
        userName = model.getUserName();
        startupCommand = model.getStartupCommand();
        colorScheme = model.getColorScheme();
        charset = model.getCharset();
        host = model.getHost();
        port = model.getPort();
        localShellPath = model.getLocalShellPath();
        localShellArgc = model.getLocalShellArgc();
        moshServerCommand = model.getMoshServerCommand();
        useMosh = model.isUseMosh();
        hostOsName = model.getHostOsName();
        connectionStatus = model.getConnectionStatus();
        errorMessage = model.getErrorMessage();
        createdAt = model.getCreatedAt();
        environmentVariables = model.getEnvironmentVariables();
        shared = model.isShared();
    }

    public Long getIdOnServer() {
        return idOnServer;
    }

    public String getTitle() {
        return title;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public String getUserName() {
        return userName;
    }

    public String getStartupCommand() {
        return startupCommand;
    }

    public String getColorScheme() {
        return colorScheme;
    }

    public String getCharset() {
        return charset;
    }

    public String getHost() {
        return host;
    }

    public Integer getPort() {
        return port;
    }

    public String getLocalShellPath() {
        return localShellPath;
    }

    public String getLocalShellArgc() {
        return localShellArgc;
    }

    public String getMoshServerCommand() {
        return moshServerCommand;
    }

    public boolean isUseMosh() {
        return useMosh;
    }

    public String getHostOsName() {
        return hostOsName;
    }

    public int getConnectionStatus() {
        return connectionStatus;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEnvironmenVariables() {
        return environmentVariables;
    }

    public boolean isShared() {
        return shared;
    }
}
