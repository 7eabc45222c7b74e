/*
 * Holds SSH connection settings as a Gson model and encrypts or decrypts its environment-variables
 * text with a StringCipher. Only environmentVariables is non-final. decrypt touches that field
 * alone. encrypt also walks the declared fields by reflection, asks SshConfigBaseKt which ones to
 * encrypt, and writes the separately encrypted environment variables last.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.config;

import crypto.DecryptableField;
import crypto.DecryptionFallback;
import crypto.EncryptedField;

import java.lang.reflect.Field;

import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

import app.keystore.StringCipher;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class SshConfigBase implements Encryptable {
    public static final int $stable = 8;

    /**
     * Holds plain or cipher text depending on whether encrypt or decrypt ran last, so callers must
     * track which form it is in.
     */
    @EncryptedField
    @SerializedName("env_variables")
    private String environmentVariables;
    /**
     * Boxed so that missing or null JSON leaves it null, and isShared() then returns null.
     */
    @SerializedName("is_shared")
    private final Boolean isShared;

    @SerializedName("charset")
    private final String charset;
    @SerializedName("color_scheme")
    private final String colorScheme;
    @SerializedName("font_size")
    private final int fontSize;

    @SerializedName("agent_forwarding")
    private final boolean isUseAgentForwarding;

    @SerializedName("use_mosh")
    private final boolean isUseMosh;

    @SerializedName("port")
    private final int port;

    @SerializedName("mosh_server_command")
    @DecryptableField(decryptionFallback = DecryptionFallback.UNCHANGED)
    private final String moshServerCommand;

    // Default-argument constructor: bit 2 of mask selects an empty charset.
    public SshConfigBase(String colorScheme, String charset, int port, int fontSize, boolean isUseMosh, boolean isUseAgentForwarding, String moshServerCommand, String environmentVariables, Boolean isShared, int mask, DefaultConstructorMarker marker) {
        // Other mask bits are ignored, so the remaining arguments pass through unchanged and still
        // face the null checks; e.g. mask 2 with a null charset yields "".
        this(colorScheme, (mask & 2) != 0 ? "" : charset, port, fontSize, isUseMosh, isUseAgentForwarding, moshServerCommand, environmentVariables, isShared);
    }

    public SshConfigBase(String colorScheme, String charset, int port, int fontSize, boolean isUseMosh, boolean isUseAgentForwarding, String moshServerCommand, String environmentVariables, Boolean isShared) {
        // The checks throw on a null argument before any field is assigned; isShared alone may be
        // null.
        Intrinsics.checkNotNullParameter(colorScheme, "colorScheme");
        Intrinsics.checkNotNullParameter(charset, "charset");
        Intrinsics.checkNotNullParameter(moshServerCommand, "moshServerCommand");
        Intrinsics.checkNotNullParameter(environmentVariables, "environmentVariables");
        this.colorScheme = colorScheme;
        this.charset = charset;
        this.port = port;
        this.fontSize = fontSize;
        this.isUseMosh = isUseMosh;
        this.isUseAgentForwarding = isUseAgentForwarding;
        this.moshServerCommand = moshServerCommand;
        this.environmentVariables = environmentVariables;
        this.isShared = isShared;
    }

    @Override
    public void decrypt(StringCipher decryptor) {
        Intrinsics.checkNotNullParameter(decryptor, "decryptor");
        // The cipher must return non-null or checkNotNull throws, which leaves the old value in
        // place.
        String decrypted = decryptor.decrypt(this.environmentVariables);
        Intrinsics.checkNotNull(decrypted);
        this.environmentVariables = decrypted;
    }

    public final String getCharset() {
        return this.charset;
    }

    public final String getColorScheme() {
        return this.colorScheme;
    }

    public final String getEnvironmentVariables() {
        return this.environmentVariables;
    }

    public final int getFontSize() {
        return this.fontSize;
    }

    public final String getMoshServerCommand() {
        return this.moshServerCommand;
    }

    public final int getPort() {
        return this.port;
    }

    public final Boolean isShared() {
        return this.isShared;
    }

    public final boolean isUseAgentForwarding() {
        return this.isUseAgentForwarding;
    }

    public final boolean isUseMosh() {
        return this.isUseMosh;
    }

    public final void setEnvironmentVariables(String environmentVariables) {
        Intrinsics.checkNotNullParameter(environmentVariables, "<set-?>");
        this.environmentVariables = environmentVariables;
    }

    @Override
    public void encrypt(StringCipher encryptor) {
        boolean isCryptField;
        Intrinsics.checkNotNullParameter(encryptor, "encryptor");
        // Encrypted before the loop, so this result reflects the value on entry, whatever the loop
        // later does to the field.
        String encrypt = encryptor.encrypt(this.environmentVariables);
        // Encrypts every String field marked as cryptable via reflection.
        for (Field field : getClass().getDeclaredFields()) {
            Timber.d("Field name: " + field.getName(), new Object[0]);
            Intrinsics.checkNotNull(field);
            // Each reflected Field object is passed to the SshConfigBaseKt checks, which inspect
            // annotations on the runtime class of their argument.
            if (SshConfigBaseKt.isCryptable(field) || SshConfigBaseKt.isCryptField(field)) {
                isCryptField = true;
            } else {
                isCryptField = false;
            }
            // Only String-typed fields are rewritten, and a null value is encrypted as the empty
            // string.
            if (isCryptField && Intrinsics.areEqual(field.getType(), String.class)) {
                try {
                    Object value = field.get(this);
                    String plain = value instanceof String ? (String) value : null;
                    if (plain == null) {
                        plain = "";
                    }
                    field.set(this, encryptor.encrypt(plain));
                } catch (IllegalArgumentException e) {
                    Timber.d(e);
                } catch (IllegalAccessException e) {
                    Timber.d(e);
                }
            }
        }
        // Assigned after the loop, so environmentVariables ends as exactly one encryption of its
        // entry value and replaces anything the loop stored there.
        Intrinsics.checkNotNull(encrypt);
        this.environmentVariables = encrypt;
    }
}
