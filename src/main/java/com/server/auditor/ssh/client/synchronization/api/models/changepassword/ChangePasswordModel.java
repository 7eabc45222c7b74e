/*
 * Holds a password-change request body that Gson serializes under the snake_case names on each
 * field. The five-argument constructor sets both passwords, the re-encrypted objects and both
 * Base64 salts. The seven-argument one delegates to it and then adds the Authy token and the
 * personal key set, which otherwise stay null. The empty constructor leaves every field null.
 * @Keep stops code shrinking from dropping or renaming the class and its members, which Gson reads
 * by reflection.
 */
package com.server.auditor.ssh.client.synchronization.api.models.changepassword;

import androidx.annotation.Keep;

import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySetRequest;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class ChangePasswordModel {

    @SerializedName("new_password")
    private String mNewPassword;
    @SerializedName("old_password")
    private String mOldPassword;
    @SerializedName("salt")
    private String mBase64Salt;
    @SerializedName("hmac_salt")
    private String mBase64HMacSalt;
    @SerializedName("objects")
    private List<Object> mListReEncryptionObject;
    @SerializedName("authy_token")
    private String mAuthyToken;
    @SerializedName("personal_keyset")
    private EncryptedPersonalKeySetRequest mPersonalKeySet;

    public ChangePasswordModel() {
    }

    public ChangePasswordModel(String newPassword,
                               String oldPassword,
                               List<Object> listReEncryptionObject,
                               String base64Salt,
                               String base64HMacSalt) {
        mNewPassword = newPassword;
        mOldPassword = oldPassword;
        mBase64Salt = base64Salt;
        mBase64HMacSalt = base64HMacSalt;
        mListReEncryptionObject = listReEncryptionObject;
    }

    public ChangePasswordModel(String newPassword,
                               String oldPassword,
                               List<Object> listReEncryptionObject,
                               String base64Salt,
                               String base64HMacSalt,
                               String authyToken,
                               EncryptedPersonalKeySetRequest personalKeySet) {
        // Delegating first keeps the five shared assignments in one place, so the two extra fields
        // are the only ones set here.
        this(newPassword, oldPassword, listReEncryptionObject, base64Salt, base64HMacSalt);
        mAuthyToken = authyToken;
        mPersonalKeySet = personalKeySet;
    }

    /**
     * This is the only setter, so the token is the one field that can change after construction.
     * It overwrites any token given to the seven-argument constructor.
     */
    public void setAuthyToken(String token) {
        mAuthyToken = token;
    }
}
