/*
 * Pairs an S3 Bucket with the name of its region so the two can travel together in an Intent or
 * Bundle. The region is written as a string and the bucket through Java serialization. The parcel
 * constructor reads them back in the same order.
 */
package com.server.auditor.ssh.client.sftp.aws;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazonaws.services.s3.model.Bucket;

public class RegionBucketWrapper implements Parcelable {

    private Bucket mBucket;
    private String mRegion;

    public RegionBucketWrapper(String region, Bucket bucket) {
        this.mRegion = region;
        this.mBucket = bucket;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is region then bucket; the parcel constructor must read in exactly this
        // order.
        dest.writeString(mRegion);
        dest.writeSerializable(mBucket);
    }

    protected RegionBucketWrapper(Parcel in) {
        this.mRegion = in.readString();
        // The cast relies on writeToParcel having stored a Bucket with writeSerializable.
        this.mBucket = (Bucket)in.readSerializable();
    }

    public static final Creator<RegionBucketWrapper> CREATOR = new Creator<RegionBucketWrapper>() {
        @Override
        public RegionBucketWrapper createFromParcel(Parcel source) {
            return new RegionBucketWrapper(source);
        }

        @Override
        public RegionBucketWrapper[] newArray(int size) {
            return new RegionBucketWrapper[size];
        }
    };

    public Bucket getBucket() {
        return mBucket;
    }

    public String getRegion() {
        return mRegion;
    }
}
