/*
 * Holds the SSH connection settings exchanged as JSON during synchronization, with each field
 * bound to its wire name by Gson's SerializedName. An object is filled either by the full
 * constructor, which normalizes the colour scheme and charset, or by the empty constructor
 * followed by direct field writes and setters. Getters hand back the stored boxed values, so null
 * means the setting was never given. Three string fields are public and carry crypto annotations:
 * content and the mosh command are marked for decryption, and the environment variables for
 * encryption.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.config;

import android.text.TextUtils;

import com.server.auditor.ssh.client.synchronization.api.Shareable;

import crypto.DecryptableField;
import crypto.DecryptionFallback;
import crypto.EncryptedField;

import com.google.gson.annotations.SerializedName;

public abstract class SshConfigWithoutForeign implements Shareable {

    @SerializedName("is_shared")
    private Boolean isShared;
    @DecryptableField
    @SerializedName("content")
    public String content;
    @SerializedName("color_scheme")
    private String mColorScheme;
    @SerializedName("use_mosh")
    private Boolean mIsUseMosh;
    @SerializedName("agent_forwarding")
    private Boolean mIsUseAgentForwarding;
    @SerializedName("port")
    private Integer mPort;
    @SerializedName("font_size")
    private Integer mFontSize;
    @SerializedName("charset")
    private String mCharset;
    @SerializedName("env_variables")
    @EncryptedField
    public String mEnvVariables;
    /**
     * Marked with the UNCHANGED fallback, unlike content, which uses the annotation's default
     * fallback.
     */
    @SerializedName("mosh_server_command")
    @DecryptableField(decryptionFallback = DecryptionFallback.UNCHANGED)
    public String mMoshServerCommand;
    @SerializedName("cursor_blink")
    private Boolean mCursorBlink;
    @SerializedName("is_forward_ports")
    private Boolean mIsForwardPorts;
    @SerializedName("keep_alive_packages")
    private Integer mKeepAlivePackages;
    @SerializedName("strict_host_key_check")
    private Boolean mStrictHostKeyCheck;
    @SerializedName("timeout")
    private Integer mTimeout;
    @SerializedName("use_ssh_key")
    private Boolean mUseSshKey;

    /**
     * Leaves every field null, so an object built this way reports no settings until its fields
     * are assigned.
     */
    public SshConfigWithoutForeign(){

    }

    /**
     * Copies each argument into its field, and only the colour scheme and charset are changed on
     * the way in. isShared arrives as a primitive, so the stored flag is never null after this
     * constructor.
     */
    public SshConfigWithoutForeign(String colorScheme,
                                      Integer port,
                                      Integer fontSize,
                                      Boolean cursorBlink,
                                      Boolean isForwardPorts,
                                      Integer keepAlivePackages,
                                      Boolean strictHostKeyCheck,
                                      Integer timeout,
                                      String charset,
                                      Boolean useSshKey,
                                      Boolean isUseMosh,
                                      String moshServerCmd,
                                      String envVariable,
                                      Boolean isUseAgentForwarding,
                                      boolean isShared) {
        mColorScheme = colorScheme;
        // TextUtils.isEmpty covers both null and "", so a null scheme stays null instead of
        // throwing. For example, "Monokai" is stored as "monokai".
        if (!TextUtils.isEmpty(mColorScheme)) {
            mColorScheme = mColorScheme.toLowerCase();
        }
        mIsUseMosh = isUseMosh;
        mIsUseAgentForwarding = isUseAgentForwarding;
        mMoshServerCommand = moshServerCmd;
        mEnvVariables = envVariable;
        mPort = port;
        mFontSize = fontSize;
        mCursorBlink = cursorBlink;
        mIsForwardPorts = isForwardPorts;
        mKeepAlivePackages = keepAlivePackages;
        mStrictHostKeyCheck = strictHostKeyCheck;
        mTimeout = timeout;
        mUseSshKey = useSshKey;
        // A null charset is stored as the empty string, so getCharset does not return null for
        // objects built by this constructor.
        mCharset = charset == null ? "" : charset;
        this.isShared = isShared;
    }

    public String getContent() {
        return content;
    }

    public String getColorScheme() {
        return mColorScheme;
    }

    public Integer getPort() {
        return mPort;
    }

    public Integer getFontSize() {
        return mFontSize;
    }

    public String getCharset() {
        return mCharset;
    }

    /**
     * The Boolean getters return the boxed field as is, so a caller unboxing to boolean gets a
     * NullPointerException when the value was never set.
     */
    public Boolean isCursorBlink() {
        return mCursorBlink;
    }

    public Boolean isIsForwardPorts() {
        return mIsForwardPorts;
    }

    public Integer getKeepAlivePackages() {
        return mKeepAlivePackages;
    }

    public Boolean isStrictHostKeyCheck() {
        return mStrictHostKeyCheck;
    }

    public Integer getTimeout() {
        return mTimeout;
    }

    public Boolean isUseMosh() {
        return mIsUseMosh;
    }

    public Boolean getUseAgentForwarding() {
        return mIsUseAgentForwarding;
    }

    public Boolean isUseSshKey() {
        return mUseSshKey;
    }

    public void setPort(Integer port) {
        mPort = port;
    }

    public void setUseAgentForwarding(Boolean useAgentForwarding) {
        mIsUseAgentForwarding = useAgentForwarding;
    }

    public void setShared(Boolean isShared) {
        this.isShared = isShared;
    }

    /**
     * Implements Shareable. It returns null if the object came from the empty constructor and
     * neither setShared nor deserialization set the flag.
     */
    @Override
    public Boolean getShared() {
        return isShared;
    }

    public void setContent(String value) {
        this.content = value;
    }
}
