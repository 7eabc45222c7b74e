/*
 * Wraps an S3 connection as a Host so that a bucket can travel through Host-based, Parcelable
 * code. The bucket name becomes the hostname. Parceling appends the connection after the base Host
 * fields, and the Parcel constructor reads it back in that same order.
 */
package com.server.auditor.ssh.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.server.auditor.ssh.client.sftp.fragments.SftpFragment;

import connection.ConnectionType;

// Host entry that represents an S3 bucket and carries its connection.
public class HostBucketWrapper extends Host {

    /**
     * Stays null when the object is built from a bare hostname, so getS3Connection may return
     * null.
     */
    private SftpFragment.S3Connection mS3Connection;

    public HostBucketWrapper(String hostname) {
        super(hostname);
    }

    @Override
    public ConnectionType getType() {
        return ConnectionType.none;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must follow the Host fields, because the Parcel constructor reads this value last.
        dest.writeParcelable(mS3Connection, flags);
    }

    public HostBucketWrapper(SftpFragment.S3Connection s3Connection) {
        // The connection and its bucket must be non-null, because the bucket name is taken as the
        // hostname.
        super(s3Connection.getBucket().getName());
        mS3Connection = s3Connection;
    }

    protected HostBucketWrapper(Parcel in) {
        super(in);
        // The loader of S3Connection is passed so that the nested Parcelable type can be resolved
        // when it is read.
        mS3Connection = in.readParcelable(SftpFragment.S3Connection.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HostBucketWrapper> CREATOR = new Parcelable.Creator<HostBucketWrapper>() {
        @Override
        public HostBucketWrapper createFromParcel(Parcel in) {
            return new HostBucketWrapper(in);
        }

        @Override
        public HostBucketWrapper[] newArray(int size) {
            return new HostBucketWrapper[size];
        }
    };

    public SftpFragment.S3Connection getS3Connection() {
        return mS3Connection;
    }
}
