package com.server.auditor.ssh.client.sftp.fragments;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.amazonaws.services.s3.model.Bucket;

/**
 * The SFTP screen's base fragment. For now it holds what the S3 side hands between screens: the
 * connection to one bucket.
 */
public class SftpFragment extends Fragment {

    /**
     * One S3 bucket and the credentials and region to reach it; parcelled by the bucket's name.
     */
    public static class S3Connection implements Parcelable {
        private final String accessKey;
        private final String secretKey;
        private final Bucket bucket;
        private final String region;

        public S3Connection(String accessKey, String secretKey, Bucket bucket, String region) {
            this.accessKey = accessKey;
            this.secretKey = secretKey;
            this.bucket = bucket;
            this.region = region;
        }

        protected S3Connection(Parcel in) {
            accessKey = in.readString();
            secretKey = in.readString();
            String bucketName = in.readString();
            bucket = bucketName == null ? null : new Bucket(bucketName);
            region = in.readString();
        }

        public String getAccessKey() {
            return accessKey;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public Bucket getBucket() {
            return bucket;
        }

        public String getRegion() {
            return region;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accessKey);
            dest.writeString(secretKey);
            dest.writeString(bucket == null ? null : bucket.getName());
            dest.writeString(region);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<S3Connection> CREATOR = new Creator<S3Connection>() {
            @Override
            public S3Connection createFromParcel(Parcel in) {
                return new S3Connection(in);
            }

            @Override
            public S3Connection[] newArray(int size) {
                return new S3Connection[size];
            }
        };
    }
}
