/*
 * Maps the "cellphone" and "error" message arrays from an error response. Each getter returns the
 * first message, or an empty string.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels;

import com.google.gson.annotations.SerializedName;

public class RegisterCellPhoneErrorModel {

    @SerializedName("cellphone")
    private String[] mCellPhoneError;

    @SerializedName("error")
    private String[] mError;

    public String getCellPhoneError() {
        return isCellPhoneError() ? mCellPhoneError[0] : "";
    }

    public String getError() {
        return mError != null && mError.length > 0 ? mError[0] : "";
    }

    /**
     * True only when at least one cellphone message exists. getCellPhoneError checks it before
     * indexing.
     */
    public boolean isCellPhoneError() {
        return mCellPhoneError != null && mCellPhoneError.length > 0;
    }
}
