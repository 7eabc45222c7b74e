/*
 * Holds the settings for one SSH host so that Android can pass them between components as a
 * Parcelable. These are address, port, username, password, key label, private and public key text,
 * and passphrase. writeToParcel and the Parcel constructor are two halves of one format, and
 * CREATOR is how the platform rebuilds instances.
 */
package com.valmenex.terminal.transport.ssh;

import android.os.Parcel;
import android.os.Parcelable;

public class HostAppModel implements Parcelable {
    private String mHost;
    private int mPort;
    private String mUsername;
    private String mPassword;
    private String mSshKeyLabel;
    private String mPrivateKey;
    private String mPublicKey;
    private String mPassphrase;

    /**
     * Arguments are stored exactly as given; nothing here checks values or rejects null strings.
     */
    public HostAppModel(String host, int port, String username, String password, String sshKeyLabel, String privateKey, String publicKey, String passphrase) {
        mHost = host;
        mPort = port;
        mUsername = username;
        mSshKeyLabel = sshKeyLabel;
        mPassword = password;
        mPrivateKey = privateKey;
        mPublicKey = publicKey;
        mPassphrase = passphrase;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by
     * the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest   The Parcel in which the object should be written.
     * @param flags  Additional flags about how the object should be written.
     *               May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel format: host, port, username, password, private key,
        // public key, passphrase, key label. The Parcel constructor reads in exactly this order,
        // so adding or moving a field means changing both places together.
        dest.writeString(mHost);
        dest.writeInt(mPort);
        dest.writeString(mUsername);
        dest.writeString(mPassword);
        dest.writeString(mPrivateKey);
        dest.writeString(mPublicKey);
        dest.writeString(mPassphrase);
        dest.writeString(mSshKeyLabel);
    }

    /**
     * The platform uses this to rebuild instances. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<HostAppModel> CREATOR = new Parcelable.Creator<HostAppModel>() {

        @Override
        public HostAppModel createFromParcel(Parcel source) {
            return new HostAppModel(source);
        }

        @Override
        public HostAppModel[] newArray(int size) {
            return new HostAppModel[size];
        }
    };

    /**
     * Reads must mirror writeToParcel one for one; any mismatch would assign every later value to
     * the wrong field.
     */
    protected HostAppModel(Parcel source) {
        mHost = source.readString();
        mPort = source.readInt();
        mUsername = source.readString();
        mPassword = source.readString();
        mPrivateKey = source.readString();
        mPublicKey = source.readString();
        mPassphrase = source.readString();
        mSshKeyLabel = source.readString();
    }

    public String getHost() {
        return mHost;
    }

    public String getPassphrase() {
        return mPassphrase;
    }

    public String getPassword() {
        return mPassword;
    }

    public int getPort() {
        return mPort;
    }

    public String getPrivateKey() {
        return mPrivateKey;
    }

    public String getPublicKey() {
        return mPublicKey;
    }

    public String getSshKeyLabel() {
        return mSshKeyLabel;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public void setPassphrase(String passphrase) {
        mPassphrase = passphrase;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public void setPrivateKey(String privateKey) {
        mPrivateKey = privateKey;
    }

    public void setPublicKey(String publicKey) {
        mPublicKey = publicKey;
    }

    public void setUsername(String username) {
        mUsername = username;
    }
}
