/*
 * Builds the navigation action from the credentials screen to the S3 bucket list, with the bucket
 * array as its only argument. actionToS3BucketsList wraps the array in an AwsBucketsListAction.
 * That action's getArguments writes the array into a Bundle under buckets_array, the key that
 * AwsBucketsListScreenArgs.fromBundle reads on the receiving side. getActionId names the
 * navigation action to run, and equality and hashing combine the array entry with that id.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.HashMap;

public abstract class AwsCredentialsDirections {

    public static AwsBucketsListAction actionToS3BucketsList(HostBucketWrapper[] bucketsArray) {
        return new AwsBucketsListAction(bucketsArray);
    }

    public static class AwsBucketsListAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private AwsBucketsListAction(HostBucketWrapper[] bucketsArray) {
            // Null is refused here so that getArguments always has an array to put; the receiving
            // side rejects null as well.
            if (bucketsArray == null) {
                throw new IllegalArgumentException("Argument \"buckets_array\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("buckets_array", bucketsArray);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The constructor always stores this key, so the check only guards the map lookup.
            if (arguments.containsKey("buckets_array")) {
                HostBucketWrapper[] bucketsArray = (HostBucketWrapper[]) arguments.get("buckets_array");
                // Stored as a parcelable array, which is why fromBundle must copy the elements
                // back into a typed HostBucketWrapper array.
                __result.putParcelableArray("buckets_array", bucketsArray);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_aws_enter_credentials_to_s3_buckets_list;
        }

        @SuppressWarnings("unchecked")
        public HostBucketWrapper[] getBucketsArray() {
            return (HostBucketWrapper[]) arguments.get("buckets_array");
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            AwsBucketsListAction that = (AwsBucketsListAction) object;
            if (arguments.containsKey("buckets_array") != that.arguments.containsKey("buckets_array")) {
                return false;
            }
            if (getBucketsArray() != null ? !getBucketsArray().equals(that.getBucketsArray()) : that.getBucketsArray() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + java.util.Arrays.hashCode(getBucketsArray());
            // Mixes in the fixed action id after the array hash, for example 31 * (31 + arrayHash)
            // + actionId.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionAwsEnterCredentialsToS3BucketsList(" + "actionId=" + getActionId() + "){"
                    + "bucketsArray=" + getBucketsArray()
                    + "}";
        }
    }
}
