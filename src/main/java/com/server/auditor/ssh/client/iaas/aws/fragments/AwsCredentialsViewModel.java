/*
 * Keeps the AWS access key, secret key, S3 bucket name and region for the credentials screens. The
 * constructor reads each value as bytes from the app's key-value storage, decodes it as UTF-8 and
 * posts it into its own LiveData, which the getters expose to observers. The two keep methods
 * write values back under the same storage keys but post nothing to the LiveData fields.
 * clearAwsCredentials hands storage clearing to AwsCredentialsHelper and posts empty strings to
 * all four fields. The keep-credentials flag is plain state that only the setter and
 * clearAwsCredentials change.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.amazonaws.regions.Regions;
import com.server.auditor.ssh.client.app.TermiusStorage;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

import app.keystore2.KeyValueStorage;

public final class AwsCredentialsViewModel extends ViewModel {
    public static final int $stable = 8;

    private final MutableLiveData<String> accessKeyLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> secretKeyLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> regionLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> specificBucketLiveData = new MutableLiveData<>();

    /**
     * Starts true, and clearAwsCredentials sets it back to true.
     */
    private boolean isKeepCredentials = true;

    public AwsCredentialsViewModel() {
        KeyValueStorage storage = TermiusStorage.getInstance().getKeyValueStorage();

        Charset charset = Charsets.UTF_8;

        // A missing key returns the empty default array, so each value decodes to "" rather than
        // null.
        String awsAccessKeyIdPlain = new String(storage.getBytes("613537C447A8182B3109229DB0C8", new byte[0]), charset);
        String awsSecretAccessKeyPlain = new String(storage.getBytes("61CEEB4A59130A82D768BC147474", new byte[0]), charset);
        String specificBucketPlain = new String(storage.getBytes("6177735F73335F6275636B65745F6E616D65", new byte[0]), charset);
        String regionNamePlain = new String(storage.getBytes("6177735F73335F726567696F6E5F6E616D65", new byte[0]), charset);

        // postValue hands the value to the main thread later, so getValue can still return null
        // right after construction until that task has run.
        accessKeyLiveData.postValue(awsAccessKeyIdPlain);
        secretKeyLiveData.postValue(awsSecretAccessKeyPlain);
        specificBucketLiveData.postValue(specificBucketPlain);

        // A stored region that is empty or absent falls back to the AWS SDK's default region name.
        if (!TextUtils.isEmpty(regionNamePlain)) {
            regionLiveData.postValue(regionNamePlain);
        } else {
            regionLiveData.postValue(Regions.DEFAULT_REGION.getName());
        }
    }

    public final MutableLiveData<String> getAccessKeyLiveData() {
        return accessKeyLiveData;
    }

    public final MutableLiveData<String> getRegionLiveData() {
        return regionLiveData;
    }

    public final MutableLiveData<String> getSecretKeyLiveData() {
        return secretKeyLiveData;
    }

    public final MutableLiveData<String> getSpecificBucketLiveData() {
        return specificBucketLiveData;
    }

    /**
     * Unlike the constructor, this posts an empty region rather than the default one, so readers
     * see "" for all four fields.
     */
    public final void clearAwsCredentials() {
        AwsCredentialsHelper.clearCredentials();
        accessKeyLiveData.postValue("");
        secretKeyLiveData.postValue("");
        regionLiveData.postValue("");
        specificBucketLiveData.postValue("");
        isKeepCredentials = true;
    }

    /**
     * Stores the access key, secret and region and leaves any stored bucket name untouched; the
     * LiveData fields keep their old values.
     */
    public final void keepAwsEc2Credentials(String accessKeyPlain, String secretTokenPlain, String regionNamePlain) {
        KeyValueStorage storage = TermiusStorage.getInstance().getKeyValueStorage();
        Charset charset = Charsets.UTF_8;

        storage.putBytes("613537C447A8182B3109229DB0C8", accessKeyPlain.getBytes(charset));

        storage.putBytes("61CEEB4A59130A82D768BC147474", secretTokenPlain.getBytes(charset));

        storage.putBytes("6177735F73335F726567696F6E5F6E616D65", regionNamePlain.getBytes(charset));
    }

    /**
     * Same as the EC2 variant plus the bucket name, so all four values the constructor reads are
     * overwritten.
     */
    public final void keepAwsS3Credentials(String accessKeyPlain, String secretTokenPlain, String bucketNamePlain, String regionNamePlain) {
        KeyValueStorage storage = TermiusStorage.getInstance().getKeyValueStorage();
        Charset charset = Charsets.UTF_8;

        storage.putBytes("613537C447A8182B3109229DB0C8", accessKeyPlain.getBytes(charset));

        storage.putBytes("61CEEB4A59130A82D768BC147474", secretTokenPlain.getBytes(charset));

        storage.putBytes("6177735F73335F6275636B65745F6E616D65", bucketNamePlain.getBytes(charset));

        storage.putBytes("6177735F73335F726567696F6E5F6E616D65", regionNamePlain.getBytes(charset));
    }

    public final boolean isKeepCredentials() {
        return isKeepCredentials;
    }

    public final void setKeepCredentials(boolean keepCredentials) {
        isKeepCredentials = keepCredentials;
    }
}
