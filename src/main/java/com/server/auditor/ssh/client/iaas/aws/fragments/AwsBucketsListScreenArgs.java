/*
 * Turns the navigation argument buckets_array from a Bundle into a typed holder for the bucket
 * list screen. The constructor is private, so fromBundle is the only way to build one. fromBundle
 * requires the key to be present with a non-null value and throws IllegalArgumentException
 * otherwise. The array is read back through getBucketsArray, and equality, hashing and the text
 * form all use that single entry.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.HashMap;

public class AwsBucketsListScreenArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private AwsBucketsListScreenArgs() {
    }

    @SuppressWarnings("unchecked")
    public static AwsBucketsListScreenArgs fromBundle(Bundle bundle) {
        AwsBucketsListScreenArgs __result = new AwsBucketsListScreenArgs();
        // Sets the class loader so the bundle can unparcel the HostBucketWrapper entries.
        bundle.setClassLoader(AwsBucketsListScreenArgs.class.getClassLoader());
        if (bundle.containsKey("buckets_array")) {
            HostBucketWrapper[] bucketsArray;
            Parcelable[] __array = bundle.getParcelableArray("buckets_array");
            if (__array != null) {
                // The bundle returns a Parcelable[], so the elements are copied into a new
                // HostBucketWrapper[] to get a typed array; System.arraycopy throws
                // ArrayStoreException if an element is of another type.
                bucketsArray = new HostBucketWrapper[__array.length];
                System.arraycopy(__array, 0, bucketsArray, 0, __array.length);
            } else {
                bucketsArray = null;
            }
            if (bucketsArray == null) {
                throw new IllegalArgumentException("Argument \"buckets_array\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("buckets_array", bucketsArray);
        } else {
            throw new IllegalArgumentException("Required argument \"buckets_array\" is missing and does not have an android:defaultValue");
        }
        return __result;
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
        AwsBucketsListScreenArgs that = (AwsBucketsListScreenArgs) object;
        if (arguments.containsKey("buckets_array") != that.arguments.containsKey("buckets_array")) {
            return false;
        }
        if (getBucketsArray() != null ? !getBucketsArray().equals(that.getBucketsArray()) : that.getBucketsArray() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Hashes the array contents, starting from 1 with the usual multiplier of 31.
        result = 31 * result + java.util.Arrays.hashCode(getBucketsArray());
        return result;
    }

    @Override
    public String toString() {
        return "AwsBucketsListScreenArgs{"
                + "bucketsArray=" + getBucketsArray()
                + "}";
    }
}
