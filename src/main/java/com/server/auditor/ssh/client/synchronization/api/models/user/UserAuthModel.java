/*
 * Carries login credentials, an optional Authy token and a Firebase token, plus a description of
 * the current device, for Gson to write under the keys in @SerializedName. Every constructor,
 * including the Parcel one, builds the device description fresh from AppStorage, Build.BOARD and a
 * new MobileDeviceHelper. Only the four strings cross a Parcel. The receiving side rebuilds the
 * device model from the device state at that moment, so a model replaced through setDeviceModel
 * does not survive parceling.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAuthModel implements Parcelable {
    public static final String BUNDLE_KEY = "com.server.auditor.ssh.client.synchronization.api.models.user.UserAuthModel";
    @SerializedName("email")
    private String mEmail;
    @SerializedName("password")
    private String mPassword;
    @SerializedName("authy_token")
    private String mAuthyToken;
    @Expose
    @SerializedName("device")
    private DeviceModel mDeviceModel;
    @SerializedName("firebase_token")
    private String firebaseToken;
    /**
     * Passed as the last DeviceModel argument in every constructor. Because it is an instance
     * field with an initializer, it is already true before any constructor body runs.
     */
    private final Boolean isDeviceActiveByDefault = true;

    /**
     * The Authy and Firebase tokens stay null with this constructor.
     */
    public UserAuthModel(String email, String password) {
        mEmail = email;
        mPassword = password;
        MobileDeviceHelper mobileDeviceHelper = new MobileDeviceHelper();
        // The fourth DeviceModel argument is always null. The others come from the stored device
        // name, the board name, and the helper's token, type, OS version and app version.
        mDeviceModel = new DeviceModel(AppStorage.getInstance().getDeviceName(),
                Build.BOARD, mobileDeviceHelper.getToken(), null,
                mobileDeviceHelper.getType(), mobileDeviceHelper.getOsVersion(),
                mobileDeviceHelper.getAppVersion(), isDeviceActiveByDefault);
    }

    /**
     * Same as the two-argument form, plus the Authy token; firebaseToken stays null.
     */
    public UserAuthModel(String email, String password, String authyToken) {
        mEmail = email;
        mPassword = password;
        mAuthyToken = authyToken;
        MobileDeviceHelper mobileDeviceHelper = new MobileDeviceHelper();
        mDeviceModel = new DeviceModel(AppStorage.getInstance().getDeviceName(),
                Build.BOARD, mobileDeviceHelper.getToken(), null,
                mobileDeviceHelper.getType(), mobileDeviceHelper.getOsVersion(),
                mobileDeviceHelper.getAppVersion(), isDeviceActiveByDefault);
    }

    public UserAuthModel(String email, String password, String authyToken, String firebaseToken) {
        mEmail = email;
        mPassword = password;
        mAuthyToken = authyToken;
        this.firebaseToken = firebaseToken;
        MobileDeviceHelper mobileDeviceHelper = new MobileDeviceHelper();
        mDeviceModel = new DeviceModel(AppStorage.getInstance().getDeviceName(),
                Build.BOARD, mobileDeviceHelper.getToken(), null,
                mobileDeviceHelper.getType(), mobileDeviceHelper.getOsVersion(),
                mobileDeviceHelper.getAppVersion(), isDeviceActiveByDefault);
    }

    /**
     * Reads the four strings in the order writeToParcel writes them, then builds a new DeviceModel
     * rather than reading one, since none is written.
     */
    protected UserAuthModel(Parcel in) {
        mEmail = in.readString();
        mPassword = in.readString();
        mAuthyToken = in.readString();
        firebaseToken = in.readString();
        MobileDeviceHelper mobileDeviceHelper = new MobileDeviceHelper();
        mDeviceModel = new DeviceModel(AppStorage.getInstance().getDeviceName(),
                Build.BOARD, mobileDeviceHelper.getToken(), null,
                mobileDeviceHelper.getType(), mobileDeviceHelper.getOsVersion(),
                mobileDeviceHelper.getAppVersion(), isDeviceActiveByDefault);
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public static final Creator<UserAuthModel> CREATOR = new Creator<UserAuthModel>() {
        @Override
        public UserAuthModel createFromParcel(Parcel in) {
            return new UserAuthModel(in);
        }

        @Override
        public UserAuthModel[] newArray(int size) {
            return new UserAuthModel[size];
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

    public void setAuthyToken(String authy_token) {
        mAuthyToken = authy_token;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public DeviceModel getDeviceModel() {
        return mDeviceModel;
    }

    /**
     * A model set here is sent by Gson but is not written to a Parcel.
     */
    public void setDeviceModel(DeviceModel deviceModel) {
        mDeviceModel = deviceModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only email, password, Authy token and Firebase token, in the order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEmail);
        dest.writeString(mPassword);
        dest.writeString(mAuthyToken);
        dest.writeString(firebaseToken);
    }
}
