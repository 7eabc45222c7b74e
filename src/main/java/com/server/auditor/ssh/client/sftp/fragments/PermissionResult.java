/*
 * Bundles the three arguments of a permission request callback into one object, so the result can
 * be posted as an event and replayed by a subscriber. The two arrays are kept as given, with
 * index-aligned entries.
 */
package com.server.auditor.ssh.client.sftp.fragments;

public class PermissionResult {
    private int requestCode;
    private String[] permissions;
    private int[] grantResults;

    public PermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public int[] getGrantResults() {
        return grantResults;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
