/*
 * Holds account and purchase fields for a user, filled from direct arguments, from an Android
 * Bundle keyed by the BUNDLE_ constants, or from a Parcel. Gson maps fields to JSON keys through
 * @SerializedName, and only some of them carry @Expose. The Parcel constructor and writeToParcel
 * handle the same nine strings in the same order, so a field added to one must be added to the
 * other at the same position. There are getters only, so nothing changes a User after
 * construction.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User implements Parcelable {
    // Json keys
    @SerializedName("username")
    @Expose
    private String mUsername;
    @SerializedName("password1")
    @Expose
    private String mPassword1;
    @SerializedName("password2")
    @Expose
    private String mPassword2;
    @SerializedName("platform")
    @Expose
    private String mPlatform;
    @SerializedName("user_id_in_shop")
    @Expose
    private String mTokenSubscription;
    @SerializedName("subscription_id")
    @Expose
    private String mSubscriptionId;
    // Amazon user id is not marked for serialization
    @SerializedName("amazon_user_id")
    private String mAmazonUserId = "";
    @SerializedName("package_name")
    private String mPackageName;
    // Bundle keys
    public final static String BUNDLE_USERNAME = "sa_api_username";
    public final static String BUNDLE_PASSWORD1 = "sa_api_password1";
    public final static String BUNDLE_PASSWORD2 = "sa_api_password2";
    public final static String BUNDLE_PLATFORM = "sa_api_platform";
    public final static String BUNDLE_TOKEN_SUBS = "sa_api_token_subs";
    public final static String BUNDLE_SUBSCRIPTION_ID = "sa_api_subscripion_id";
    public final static String BUNDLE_AMAZON_USER_ID = "sa_amazon_user_id";
    public final static String BUNDLE_PUSH_TOKEN = "sa_api_header_push_token";
    public final static String BUNDLE_PACKAGE_NAME = "sa_package_name";

    // Local fields
    private String mPushToken;

    public User() {
        super();
    }

    /**
     * The single argument is stored as the username. Every other field keeps its default, which is
     * null except for the Amazon id, which stays "".
     */
    public User(String password1key) {
        super();
        mUsername = password1key;
    }

    /**
     * Sets platform, token and subscription id to empty strings rather than null, while package
     * name and push token stay null.
     */
    public User(String username, String password1, String password2) {
        super();
        mUsername = username;
        mPassword1 = password1;
        mPassword2 = password2;
        mPlatform = "";
        mTokenSubscription = "";
        mSubscriptionId = "";
    }

    /**
     * Takes every JSON field except the push token, which stays null.
     */
    public User(String username, String password1, String password2, String platform,
                String token, String subscriptionId, String amazonUserId, String packageName) {
        super();
        mUsername = username;
        mPassword1 = password1;
        mPassword2 = password2;
        mPlatform = platform;
        mTokenSubscription = token;
        mAmazonUserId = amazonUserId;
        mSubscriptionId = subscriptionId;
        mPackageName = packageName;
    }

    /**
     * A field is copied only if its key is in the Bundle, so a missing key keeps the default
     * (null, or "" for the Amazon id). A key that is present with a null value does overwrite that
     * default.
     */
    public User(Bundle b) {
        super();
        if (b.containsKey(BUNDLE_USERNAME))
            mUsername = b.getString(BUNDLE_USERNAME);
        if (b.containsKey(BUNDLE_PASSWORD1))
            mPassword1 = b.getString(BUNDLE_PASSWORD1);
        if (b.containsKey(BUNDLE_PASSWORD2))
            mPassword2 = b.getString(BUNDLE_PASSWORD2);
        if (b.containsKey(BUNDLE_PLATFORM))
            mPlatform = b.getString(BUNDLE_PLATFORM);
        if (b.containsKey(BUNDLE_TOKEN_SUBS))
            mTokenSubscription = b.getString(BUNDLE_TOKEN_SUBS);
        if (b.containsKey(BUNDLE_SUBSCRIPTION_ID))
            mSubscriptionId = b.getString(BUNDLE_SUBSCRIPTION_ID);
        if (b.containsKey(BUNDLE_AMAZON_USER_ID))
            mAmazonUserId = b.getString(BUNDLE_AMAZON_USER_ID);
        if (b.containsKey(BUNDLE_PACKAGE_NAME))
            mPackageName = b.getString(BUNDLE_PACKAGE_NAME);
        if(b.containsKey(BUNDLE_PUSH_TOKEN)){
            mPushToken = b.getString(BUNDLE_PUSH_TOKEN);
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes. Package name comes before the Amazon id
     * here, unlike in the field declarations, and swapping the two reads would cross their values.
     */
    public User(Parcel in) {
        mUsername = in.readString();
        mPassword1 = in.readString();
        mPassword2 = in.readString();
        mPlatform = in.readString();
        mTokenSubscription = in.readString();
        mSubscriptionId = in.readString();
        mPackageName = in.readString();
        mAmazonUserId = in.readString();
        mPushToken = in.readString();
    }

    public String getUsername() {
        return mUsername;
    }

    public String getPassword1() {
        return mPassword1;
    }

    public String getPassword2() {
        return mPassword2;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public String getSubsId() {
        return mSubscriptionId;
    }

    public String getToken() {
        return mTokenSubscription;
    }

    public String getAmazonUserId() {
        return mAmazonUserId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPushToken(){
        return mPushToken;
    }

    /**
     * Android looks up this static CREATOR to rebuild a User from a Parcel, and it delegates to
     * the Parcel constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUsername);
        dest.writeString(mPassword1);
        dest.writeString(mPassword2);
        dest.writeString(mPlatform);
        dest.writeString(mTokenSubscription);
        dest.writeString(mSubscriptionId);
        dest.writeString(mPackageName);
        dest.writeString(mAmazonUserId);
        dest.writeString(mPushToken);
    }
}
