/*
 * Builds a MobileDevice record that describes this install. The name, sub-name, token, OS version,
 * type and app version come from the helper, and the record is marked active. The push token comes
 * from the key-value storage instead, read as bytes and decoded as UTF-8. Each call returns a new
 * object and reads both sources again.
 */
package app.device;

import com.server.auditor.ssh.client.synchronization.api.models.MobileDevice;
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper;

import app.keystore2.KeyValueStorage;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class MobileDeviceFactory {
    private final MobileDeviceHelper deviceInfoHelper;
    private final KeyValueStorage keyValueStorage;

    public MobileDeviceFactory(MobileDeviceHelper mobileDeviceHelper, KeyValueStorage keyValueStorage) {
        Intrinsics.checkNotNullParameter(mobileDeviceHelper, "deviceInfoHelper");
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        this.deviceInfoHelper = mobileDeviceHelper;
        this.keyValueStorage = keyValueStorage;
    }

    public final MobileDevice createMobileDevice() {
        MobileDevice mobileDevice = new MobileDevice();
        mobileDevice.setName(this.deviceInfoHelper.getName());
        mobileDevice.setSubName(this.deviceInfoHelper.getSubName());
        mobileDevice.setToken(this.deviceInfoHelper.getToken());
        mobileDevice.setOsVersion(this.deviceInfoHelper.getOsVersion());
        mobileDevice.setMobileType(this.deviceInfoHelper.getType());
        mobileDevice.setAppVersion(this.deviceInfoHelper.getAppVersion());
        mobileDevice.setActive(Boolean.TRUE);
        // When the entry is absent the empty default array is returned, so the push token becomes
        // an empty string rather than null.
        byte[] pushToken = this.keyValueStorage.getBytes("66636D5F707573685F746F6B656E", new byte[0]);
        mobileDevice.setPushToken(new String(pushToken, Charsets.UTF_8));
        return mobileDevice;
    }
}
