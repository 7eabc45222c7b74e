/*
 * Holds the server's error messages for the "authy_token" field, filled by Gson from that JSON
 * key, and carries them through an Android Parcel as one string array.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AuthyTokenErrorModel implements Parcelable {

    @SerializedName("authy_token")
    private String[] mAuthyErrors;

    public AuthyTokenErrorModel() {}

    /**
     * Returns the first message. It indexes the array directly, so it expects isAuthyCode() to be
     * true.
     */
    public String getAuthyError() {
        return mAuthyErrors[0];
    }

    public boolean isAuthyCode() {
        return mAuthyErrors != null && mAuthyErrors.length > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(this.mAuthyErrors);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setAuthyErrors(String[] authyErrors) {
        this.mAuthyErrors = authyErrors;
    }

    /**
     * Reads back the single array that writeToParcel writes, so both sides must keep the same
     * field order.
     */
    protected AuthyTokenErrorModel(Parcel in) {
        this.mAuthyErrors = in.createStringArray();
    }
}
