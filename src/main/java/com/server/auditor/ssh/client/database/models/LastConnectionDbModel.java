/*
 * Holds one connection-history record and moves it between three sources and the database. Each
 * source has its own constructor: a synced history API object, a database cursor row, or a live
 * ActiveConnection. toContentValues writes the fields back under the same column names the cursor
 * constructor reads, so a column renamed in one place must be renamed in the other. Shared
 * records, whether from the API or from a row, get a fixed encryptedWith value. Deciding whether
 * two records describe the same connection is left to HistoryUtils.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryApiModel;

import java.util.Date;

import app.ui.DateTimeHelper;

import app.connection.HistoryUtils;

public class LastConnectionDbModel extends SyncableModel {

    private String mTitle;
    private String mUserName;
    private String mHost;
    /**
     * Nullable on purpose: local shell connections set it to null, and toContentValues then stores
     * NULL in the port column.
     */
    private Integer mPort = null;
    private String mConnectionType;
    private String mStartupCommand = null;
    private String mProxyType;
    private String mProxyHost;
    /**
     * Unlike the port, this is a primitive, so a record without a proxy still stores 0 in
     * proxy_port.
     */
    private int mProxyPort;
    private String mProxyUsername;
    private String mProxyPassword;
    private Integer mFontSize;
    private String mColorScheme;
    private String mCharset;
    private String mLocalShellPath = null;
    private String mLocalShellArgc = null;
    private String mMoshServerCommand = null;
    private boolean mUseMosh = false;
    private String mHostOsName = null;
    private Integer mDeviceId = null;
    /**
     * Holds the ordinal of the status enum when built from a live connection, or the stored number
     * when built from the API or a row.
     */
    private int mConnectionStatus = 0;
    private String mErrorMessage = null;
    /**
     * Every constructor here overwrites this default with the source's value, which may itself be
     * null or empty.
     */
    private String mCreatedAt = DateTimeHelper.formatDateTime(new Date());
    private String mEnvironmentVariables = null;

    /**
     * Builds a record from a synced history API object. Proxy settings, font size and device id
     * are not taken from it, so they keep their field defaults: null, or 0 for the proxy port.
     */
    public LastConnectionDbModel(HistoryApiModel historyApiModel) {
        super();

        // Only replaces the inherited server id when the API object carries one; otherwise the
        // value set by the superclass stays.
        if (historyApiModel.getIdOnServer() != null) {
            mIdOnServer = historyApiModel.getIdOnServer();
        }
        mStatus = 0;
        mTitle = historyApiModel.getTitle();
        mConnectionType = historyApiModel.getConnectionType();
        mUserName = historyApiModel.getUserName();
        if (historyApiModel.getStartupCommand() != null) {
            mStartupCommand = historyApiModel.getStartupCommand();
        }
        mColorScheme = historyApiModel.getColorScheme();
        mCharset = historyApiModel.getCharset();
        mHost = historyApiModel.getHost();
        mPort = historyApiModel.getPort();
        mLocalShellPath = historyApiModel.getLocalShellPath();
        mLocalShellArgc = historyApiModel.getLocalShellArgc();
        mMoshServerCommand = historyApiModel.getMoshServerCommand();
        mUseMosh = historyApiModel.isUseMosh();
        mHostOsName = historyApiModel.getHostOsName();
        mConnectionStatus = historyApiModel.getConnectionStatus();
        mErrorMessage = historyApiModel.getErrorMessage();
        mCreatedAt = historyApiModel.getCreatedAt();
        mEnvironmentVariables = historyApiModel.getEnvironmenVariables();
        // The shared flag is copied first because it decides whether encryptedWith is forced
        // below.
        isShared = historyApiModel.isShared();
        if (isShared) {
            // shared entries carry a fixed encryptedWith marker
            encryptedWith = -2048L;
        }
    }

    /**
     * Which fields make two records the same connection is decided entirely by
     * HistoryUtils.isSameConnection, not here.
     */
    public boolean equalConnectionUri(LastConnectionDbModel lastDbConnection) {
        return HistoryUtils.isSameConnection(this, lastDbConnection);
    }

    @Override
    public ContentValues toContentValues() {
        // Starts from the superclass columns and adds this model's own. Null fields are put as
        // explicit nulls, with created_at as the one exception.
        ContentValues temp = super.toContentValues();
        temp.put("title", mTitle);
        temp.put("username", mUserName);
        temp.put("host", mHost);
        temp.put("port", mPort);
        temp.put("history_type", mConnectionType);
        temp.put("start_up_snippet_expression", mStartupCommand);
        temp.put("proxy_type", mProxyType);
        temp.put("proxy_host", mProxyHost);
        temp.put("proxy_port", mProxyPort);
        temp.put("proxy_username", mProxyUsername);
        temp.put("proxy_password", mProxyPassword);
        temp.put("font_size", mFontSize);
        temp.put("color_schema", mColorScheme);
        temp.put("charset", mCharset);
        temp.put("local_shell_path", mLocalShellPath);
        temp.put("local_shell_argc", mLocalShellArgc);
        temp.put("host_os", mHostOsName);
        temp.put("connection_status", mConnectionStatus);
        temp.put("error_message", mErrorMessage);
        temp.put("mosh_server_command", mMoshServerCommand);
        // Written as a boolean; the cursor constructor reads it back as an integer and treats any
        // non-zero value as true.
        temp.put("is_use_mosh", mUseMosh);
        temp.put("device_id", mDeviceId);
        // A null or empty creation time is left out of the values entirely rather than stored as
        // NULL or an empty string.
        if (!TextUtils.isEmpty(mCreatedAt))
            temp.put("created_at", mCreatedAt);
        temp.put("env_variables", mEnvironmentVariables);
        return temp;
    }

    /**
     * Reads a row written by toContentValues plus the _id and is_shared columns; the superclass
     * constructor reads its own columns from the same cursor first.
     */
    public LastConnectionDbModel(Cursor cursor) {
        super(cursor);
        int mTitleIndex = cursor.getColumnIndex("title");
        int mUserNameIndex = cursor.getColumnIndex("username");
        int mHostIndex = cursor.getColumnIndex("host");
        int mPortIndex = cursor.getColumnIndex("port");
        int mConnectionTypeIndex = cursor.getColumnIndex("history_type");
        int mStartupCommandIndex = cursor.getColumnIndex("start_up_snippet_expression");
        int mProxyTypeIndex = cursor.getColumnIndex("proxy_type");
        int mProxyHostIndex = cursor.getColumnIndex("proxy_host");
        int mProxyPortIndex = cursor.getColumnIndex("proxy_port");
        int mProxyUsernameIndex = cursor.getColumnIndex("proxy_username");
        int mProxyPasswordIndex = cursor.getColumnIndex("proxy_password");
        int mFontSizeIndex = cursor.getColumnIndex("font_size");
        int mColorSchemaIndex = cursor.getColumnIndex("color_schema");
        int mCharsetIndex = cursor.getColumnIndex("charset");
        int mLocalPathIndex = cursor.getColumnIndex("local_shell_path");
        int mLocalArgcIndex = cursor.getColumnIndex("local_shell_argc");
        int mMoshServerCommandIndex = cursor.getColumnIndex("mosh_server_command");
        int mUseMoshIndex = cursor.getColumnIndex("is_use_mosh");
        int mHostOSNameIndex = cursor.getColumnIndex("host_os");
        int mDeviceIdIndex = cursor.getColumnIndex("device_id");
        int mConnectionStatusIndex = cursor.getColumnIndex("connection_status");
        int mErrorMessageIndex = cursor.getColumnIndex("error_message");
        int mCreatedAtIndex = cursor.getColumnIndex("created_at");
        int mIdIndex = cursor.getColumnIndex("_id");
        int mEnvironmentVariablesIndex = cursor.getColumnIndex("env_variables");
        int isSharedIndex = cursor.getColumnIndex("is_shared");
        // Null or empty titles and user names become empty strings, so records read from the
        // database never return null for these two fields.
        mTitle = cursor.getString(mTitleIndex);
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "";
        }
        mUserName = cursor.getString(mUserNameIndex);
        if (TextUtils.isEmpty(mUserName)) {
            mUserName = "";
        }
        mHost = cursor.getString(mHostIndex);
        // Port and device id go through getInt, which returns a primitive. Read from a row, they
        // are therefore never null, even though the other constructors can leave them null. Font
        // size instead checks isNull so that a missing size stays null.
        mPort = cursor.getInt(mPortIndex);
        mConnectionType = cursor.getString(mConnectionTypeIndex);
        mStartupCommand = cursor.getString(mStartupCommandIndex);
        mProxyType = cursor.getString(mProxyTypeIndex);
        mProxyHost = cursor.getString(mProxyHostIndex);
        mProxyPort = cursor.getInt(mProxyPortIndex);
        mProxyUsername = cursor.getString(mProxyUsernameIndex);
        mProxyPassword = cursor.getString(mProxyPasswordIndex);
        mFontSize = cursor.isNull(mFontSizeIndex) ? null : cursor.getInt(mFontSizeIndex);
        mColorScheme = cursor.getString(mColorSchemaIndex);
        mCharset = cursor.getString(mCharsetIndex);
        mLocalShellPath = cursor.getString(mLocalPathIndex);
        mLocalShellArgc = cursor.getString(mLocalArgcIndex);
        mMoshServerCommand = cursor.getString(mMoshServerCommandIndex);
        // Any non-zero integer counts as using mosh, matching the boolean written by
        // toContentValues.
        mUseMosh = cursor.getInt(mUseMoshIndex) != 0;
        mHostOsName = cursor.getString(mHostOSNameIndex);
        mDeviceId = cursor.getInt(mDeviceIdIndex);
        mConnectionStatus = cursor.getInt(mConnectionStatusIndex);
        mErrorMessage = cursor.getString(mErrorMessageIndex);
        mCreatedAt = cursor.getString(mCreatedAtIndex);
        mId = cursor.getLong(mIdIndex);
        mEnvironmentVariables = cursor.getString(mEnvironmentVariablesIndex);
        // Only an exact value of 1 marks the row shared; NULL or any other number means not
        // shared.
        isShared = !cursor.isNull(isSharedIndex) && cursor.getInt(isSharedIndex) == 1;
        if (isShared) {
            // shared entries carry a fixed encryptedWith marker
            encryptedWith = -2048L;
        }
    }

    /**
     * Builds a record from a live connection using the no-argument superclass constructor, so the
     * inherited sync fields keep their defaults. At most one property branch runs, checked in the
     * order SSH, Telnet, local. Any field a branch does not set stays at its default.
     */
    public LastConnectionDbModel(ActiveConnection activeConnection) {
        mTitle = activeConnection.getAlias();
        mConnectionType = activeConnection.getType().name();

        SshProperties sshProperties = activeConnection.getSshProperties();
        TelnetProperties telnetProperties = activeConnection.getTelnetProperties();
        LocalProperties localProperties = activeConnection.getLocalProperties();

        if (sshProperties != null) {
            mUserName = sshProperties.getUser();
            mPort = sshProperties.getPort();
            if (sshProperties.getStartupSnippet() != null) {
                mStartupCommand = sshProperties.getStartupSnippet().getScript();
            }

            // Proxy type, host and port are copied whenever a proxy exists. Username and password
            // are copied only when the proxy also has an identity; otherwise both stay null.
            if (sshProperties.getProxy() != null) {
                mProxyType = sshProperties.getProxy().getType().name();
                mProxyHost = sshProperties.getProxy().getHost();
                mProxyPort = sshProperties.getProxy().getPort();
                if (sshProperties.getProxy().getIdentity() != null) {
                    mProxyUsername = sshProperties.getProxy().getIdentity().getUsername();
                    mProxyPassword = sshProperties.getProxy().getIdentity().getPassword();
                }
            }

            mFontSize = sshProperties.getFontSize();
            mColorScheme = sshProperties.getColorScheme();
            mCharset = sshProperties.getCharset();
            mUseMosh = sshProperties.isUseMosh();
            mEnvironmentVariables = sshProperties.getEnvironmentVariables();
            mMoshServerCommand = sshProperties.getMoshServerCommand();
        } else if (telnetProperties != null) {
            mUserName = telnetProperties.getUser();
            mPort = telnetProperties.getPort();
            mColorScheme = telnetProperties.getColorScheme();
            mCharset = telnetProperties.getCharset();
        } else if (localProperties != null) {
            mUserName = "";
            mPort = null;
            mLocalShellPath = localProperties.getLocalPath();
            // Arguments are joined with commas, so {"-l", "-i"} becomes "-l,-i". A null or empty
            // array leaves the field null rather than an empty string.
            if (localProperties.getLocalArgv() != null && localProperties.getLocalArgv().length > 0) {
                mLocalShellArgc = TextUtils.join(",", localProperties.getLocalArgv());
            }
        }

        mHost = activeConnection.getHost();
        // Enum names are stored as text for the OS and the connection type, so renaming an enum
        // constant changes what saved rows contain.
        mHostOsName = activeConnection.getOsModelType().name();
        // Stored as the enum ordinal, so reordering the status constants changes how every saved
        // status number is read back.
        mConnectionStatus = activeConnection.getConnectionStatus().ordinal();
        mErrorMessage = activeConnection.getErrorMessage();
        mCreatedAt = activeConnection.getCreatedAt();
    }

    public String getCharset() {
        return mCharset;
    }

    public String getColorScheme() {
        return mColorScheme;
    }

    public int getConnectionStatus() {
        return mConnectionStatus;
    }

    public String getConnectionType() {
        return mConnectionType;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public Integer getDeviceId() {
        return mDeviceId;
    }

    public String getEnvironmentVariables() {
        return mEnvironmentVariables;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public Integer getFontSize() {
        return mFontSize;
    }

    public String getHost() {
        return mHost;
    }

    public String getHostOsName() {
        return mHostOsName;
    }

    public long getId() {
        return mId;
    }

    public String getLocalShellArgc() {
        return mLocalShellArgc;
    }

    public String getLocalShellPath() {
        return mLocalShellPath;
    }

    public String getMoshServerCommand() {
        return mMoshServerCommand;
    }

    public Integer getPort() {
        return mPort;
    }

    public String getProxyHost() {
        return mProxyHost;
    }

    public String getProxyPassword() {
        return mProxyPassword;
    }

    public int getProxyPort() {
        return mProxyPort;
    }

    public String getProxyType() {
        return mProxyType;
    }

    public String getProxyUsername() {
        return mProxyUsername;
    }

    public String getStartupCommand() {
        return mStartupCommand;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUserName() {
        return mUserName;
    }

    public boolean isUseMosh() {
        return mUseMosh;
    }

    /**
     * Only the creation time, device id, environment variables and title have setters. Every other
     * field keeps the value its constructor gave it.
     */
    public void setCreatedAt(String createdAt) {
        this.mCreatedAt = createdAt;
    }

    public void setDeviceId(Integer deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setEnvironmentVariables(String environmentVariables) {
        this.mEnvironmentVariables = environmentVariables;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
