/*
 * Gathers the values that describe this device to the server from app storage, the Build constants
 * and the package manager. Only the token is created and stored here; every other value is read
 * fresh on each call.
 */
package com.server.auditor.ssh.client.synchronization.api.models;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.TermiusApplication;

import java.util.UUID;

/**
 * What the server is told about this device.
 */
public class MobileDeviceHelper {

    private static final String DEVICE_TOKEN = "device_token";
    private static final String MOBILE_TYPE = "android";

    public String getName() {
        return AppStorage.getInstance().getDeviceName();
    }

    public String getSubName() {
        return Build.BOARD;
    }

    /** A random id made on first use and kept for the install. */
    public String getToken() {
        // Locking on the class stops two threads from each finding no token and storing different
        // UUIDs, so every caller gets the same one.
        synchronized (MobileDeviceHelper.class) {
            android.content.SharedPreferences preferences = AppStorage.getInstance().getInsensitiveKeyValueRepository();
            String token = preferences.getString(DEVICE_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                // commit writes synchronously, so the token is stored before it is returned, and
                // the next call reads it instead of making a new one.
                preferences.edit().putString(DEVICE_TOKEN, token).commit();
            }
            return token;
        }
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getType() {
        return MOBILE_TYPE;
    }

    public String getAppVersion() {
        Context context = TermiusApplication.getAppContext();
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Returns an empty string both when the version name is null and when the package
            // lookup fails.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
