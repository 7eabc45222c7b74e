/*
 * Username change request that Gson sends as "username" plus an optional "authy_token". It is also
 * Parcelable, so it can pass between Android components. The Parcel constructor and writeToParcel
 * must agree on field order.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChangeUsernameModel implements Parcelable {
    @SerializedName("username")
    private String mUsername;
    @SerializedName("authy_token")
    private String mAuthyToken;

    /**
     * Leaves the token null until setAuthyToken supplies one.
     */
    public ChangeUsernameModel(String username) {
        mUsername = username;
    }

    public ChangeUsernameModel(String username, String authyToken) {
        mUsername = username;
        mAuthyToken = authyToken;
    }

    /**
     * Reads in the order writeToParcel writes, username first and then token. Reversing either
     * side silently swaps the two values.
     */
    protected ChangeUsernameModel(Parcel in) {
        mUsername = in.readString();
        mAuthyToken = in.readString();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Creator<ChangeUsernameModel> CREATOR = new Creator<ChangeUsernameModel>() {
        @Override
        public ChangeUsernameModel createFromParcel(Parcel in) {
            return new ChangeUsernameModel(in);
        }

        @Override
        public ChangeUsernameModel[] newArray(int size) {
            return new ChangeUsernameModel[size];
        }
    };

    public void setAuthyToken(String authyToken) {
        mAuthyToken = authyToken;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUsername);
        dest.writeString(mAuthyToken);
    }
}
