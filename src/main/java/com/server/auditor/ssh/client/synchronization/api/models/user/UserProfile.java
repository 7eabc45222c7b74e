/*
 * Holds a user's profile as Gson reads it from JSON: ids, a key hash, flags for pro mode, email
 * confirmation, team and two-factor, an update time and a plan type. Only the team flag can be
 * changed after loading. A Parcel carries all nine fields in an order that differs from the
 * declarations, and the Parcel constructor must read them back in exactly that order.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile implements Parcelable {

    @Expose
    @SerializedName("id")
    private int mId;
    @Expose
    @SerializedName("key_sha512")
    private String mKeySha;
    @Expose
    @SerializedName("pro_mode")
    private boolean mIsProMode;
    @Expose
    @SerializedName("is_email_confirmed")
    private boolean mIsEmailVerified;
    @Expose
    @SerializedName("team")
    private boolean mIsHasTeam;
    @Expose
    @SerializedName("updated_at")
    private String mUpdatedAt;
    @SerializedName("two_factor_auth")
    private boolean mIsTwoFactorAuth;
    @Expose
    @SerializedName("plan_type")
    private String mPlanType;
    /**
     * Boxed so that a missing user_id stays null instead of becoming 0.
     */
    @SerializedName("user_id")
    private Integer mUserId = null;

    public int getId() {
        return mId;
    }

    public String getKeySha() {
        return mKeySha;
    }

    public boolean isProMode() {
        return mIsProMode;
    }

    public boolean isHasTeam() {
        return mIsHasTeam;
    }

    public boolean isEmailVerified() {
        return mIsEmailVerified;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public boolean isTwoFactorAuth() {
        return mIsTwoFactorAuth;
    }

    public String getPlanType() {
        return mPlanType;
    }

    public void setHasTeam(boolean hasTeam) {
        mIsHasTeam = hasTeam;
    }

    public Integer getUserId() {
        return mUserId;
    }

    public UserProfile() {
    }

    protected UserProfile(Parcel in) {
        mId = in.readInt();
        // readValue pairs with writeValue, which records the value's type, so a null user id
        // survives the round trip; readInt could not hold a null.
        mUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        mKeySha = in.readString();
        // Booleans travel as bytes: true is written as 1 and read back as 1 != 0, which gives
        // true. Any nonzero byte counts as true.
        mIsProMode = in.readByte() != 0;
        mIsEmailVerified = in.readByte() != 0;
        mIsHasTeam = in.readByte() != 0;
        mUpdatedAt = in.readString();
        mPlanType = in.readString();
        mIsTwoFactorAuth = in.readByte() != 0;
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract for the Parcel constructor: id, user id, key hash, three
        // flags, update time, plan type, then the two-factor flag.
        dest.writeInt(mId);
        dest.writeValue(mUserId);
        dest.writeString(mKeySha);
        dest.writeByte((byte) (mIsProMode ? 1 : 0));
        dest.writeByte((byte) (mIsEmailVerified ? 1 : 0));
        dest.writeByte((byte) (mIsHasTeam ? 1 : 0));
        dest.writeString(mUpdatedAt);
        dest.writeString(mPlanType);
        dest.writeByte((byte) (mIsTwoFactorAuth ? 1 : 0));
    }
}
