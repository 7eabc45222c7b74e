/*
 * Trial state read from JSON: active flag, status, detail, creation time and valid-until date,
 * each with a getter and setter. writeToParcel writes the active flag as a byte 1 or 0, then
 * valid-until, creation time and status in that order, so any reader must consume them in the same
 * sequence.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrialStatus implements Parcelable {
    @Expose
    @SerializedName("is_active")
    private boolean mIsActive;

    @Expose
    @SerializedName("status")
    private String mStatus;

    @SerializedName("valid_until")
    private String mValidUntil = null;

    @Expose
    @SerializedName("detail")
    private String mDetail;

    @Expose
    @SerializedName("created_at")
    private String mCreatedAt;

    public boolean isActive() {
        return mIsActive;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public String getDetail() {
        return mDetail;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getValidUntil() {
        return mValidUntil;
    }

    public void setActive(boolean isActive) {
        mIsActive = isActive;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public void setDetail(String detail) {
        mDetail = detail;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setValidUntil(String validUntil) {
        mValidUntil = validUntil;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the flag as one byte, 1 for active and 0 otherwise. A reader must compare
        // against 1 and read this byte before the strings.
        dest.writeByte(mIsActive ? (byte) 1 : 0);
        dest.writeString(mValidUntil);
        dest.writeString(mCreatedAt);
        dest.writeString(mStatus);
    }
}
