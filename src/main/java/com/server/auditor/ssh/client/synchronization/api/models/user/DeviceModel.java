/*
 * Device description exchanged through Gson under keys such as "push_token" and "os_version", and
 * passed between Android components as a Parcelable. writeToParcel packs the seven string fields
 * into one fixed-size array by index, then writes the active flag as an int. The Parcel
 * constructor unpacks them in the same order. Both sides must change together when a field is
 * added.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceModel implements Parcelable {
    /**
     * Key a caller can use to store this model in a Bundle. Its value is the class's fully
     * qualified name.
     */
    public static final String BUNDLE_KEY = "com.server.auditor.ssh.client.synchronization.api.models.user.DeviceModel";

    @Expose
    @SerializedName("name")
    private String mName;
    @Expose
    @SerializedName("sub_name")
    private String mSubName;
    @Expose
    @SerializedName("token")
    private String mToken;
    @Expose
    @SerializedName("push_token")
    private String mPushToken;
    @Expose
    @SerializedName("mobile_type")
    private String mMobileType;
    @Expose
    @SerializedName("os_version")
    private String mOsVersion;
    @Expose
    @SerializedName("app_version")
    private String mAppVersion;
    @Expose
    @SerializedName("is_active")
    private Boolean mIsActive;

    public DeviceModel(String name, String subName, String token, String pushToken, String mobileType, String osVersion, String appVersion, Boolean isActive) {
        mName = name;
        mSubName = subName;
        mToken = token;
        mPushToken = pushToken;
        mMobileType = mobileType;
        mOsVersion = osVersion;
        mAppVersion = appVersion;
        mIsActive = isActive;
    }

    public DeviceModel(Parcel in) {
        // The length must equal the seven entries that writeToParcel writes, because
        // readStringArray fills an array of the size the caller supplies.
        String[] data = new String[7];
        in.readStringArray(data);

        mName = data[0];
        mSubName = data[1];
        mToken = data[2];
        mPushToken = data[3];
        mMobileType = data[4];
        mOsVersion = data[5];
        mAppVersion = data[6];
        // Reads back true only for 1, matching the 1 or 0 written below. After a round trip the
        // Boolean is never null.
        mIsActive = in.readInt() == 1;
    }

    public static final Creator<DeviceModel> CREATOR = new Creator<DeviceModel>() {
        @Override
        public DeviceModel createFromParcel(Parcel in) {
            return new DeviceModel(in);
        }

        @Override
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }
    };

    public String getPushToken() {
        return mPushToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Index positions define the Parcel layout. A new field needs the same index here and in
        // the Parcel constructor, and the array size must be raised in both places.
        String[] data = new String[7];
        data[0] = mName;
        data[1] = mSubName;
        data[2] = mToken;
        data[3] = mPushToken;
        data[4] = mMobileType;
        data[5] = mOsVersion;
        data[6] = mAppVersion;

        dest.writeStringArray(data);
        dest.writeInt(mIsActive ? 1 : 0);
    }
}
