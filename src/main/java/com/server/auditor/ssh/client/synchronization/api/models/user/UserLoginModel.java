/*
 * Holds email, password and an optional Authy token for Gson under the keys in @SerializedName. It
 * also holds a push token that has no JSON annotation and is set only through setPushToken or a
 * Parcel. The Parcel constructor and writeToParcel handle the same four strings in the same order.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserLoginModel implements Parcelable {
    public static final String BUNDLE_KEY = "com.server.auditor.ssh.client.synchronization.api.models.user.UserLoginModel";
    @SerializedName("email")
    private String mEmail;
    @SerializedName("password")
    private String mPassword;
    @SerializedName("authy_token")
    private String mAuthyToken;
    private String mPushToken;

    /**
     * The Authy and push tokens stay null until they are set.
     */
    public UserLoginModel(String email, String password) {
        mEmail = email;
        mPassword = password;
    }

    public UserLoginModel(String email, String password, String authyToken) {
        mEmail = email;
        mPassword = password;
        mAuthyToken = authyToken;
    }

    /**
     * The read order must match writeToParcel: email, password, Authy token, push token. A null
     * that was written is read back as null.
     */
    protected UserLoginModel(Parcel in) {
        mEmail = in.readString();
        mPassword = in.readString();
        mAuthyToken = in.readString();
        mPushToken = in.readString();
    }

    public static final Creator<UserLoginModel> CREATOR = new Creator<UserLoginModel>() {
        @Override
        public UserLoginModel createFromParcel(Parcel in) {
            return new UserLoginModel(in);
        }

        @Override
        public UserLoginModel[] newArray(int size) {
            return new UserLoginModel[size];
        }
    };

    public String getEmail() {
        return mEmail;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getAuthyToken() {
        return mAuthyToken;
    }
    public String getPushToken(){
        return mPushToken;
    }
    public void setAuthyToken(String authy_token) {
        mAuthyToken = authy_token;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    /**
     * The push token is kept only in this object and its Parcel.
     */
    public void setPushToken(String pushToken){
        mPushToken = pushToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEmail);
        dest.writeString(mPassword);
        dest.writeString(mAuthyToken);
        dest.writeString(mPushToken);
    }
}
