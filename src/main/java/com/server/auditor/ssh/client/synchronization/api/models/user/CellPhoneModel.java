/*
 * Request body that holds one phone number, which Gson writes under the key "cellphone". The
 * setter lets a caller replace the value after construction.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import com.google.gson.annotations.SerializedName;

public class CellPhoneModel {
    @SerializedName("cellphone")
    private String mCellPhone;

    public CellPhoneModel(String cellPhone) {
        mCellPhone = cellPhone;
    }

    public String getCellPhone() {
        return mCellPhone;
    }

    public void setCellPhone(String cellPhone) {
        mCellPhone = cellPhone;
    }
}
