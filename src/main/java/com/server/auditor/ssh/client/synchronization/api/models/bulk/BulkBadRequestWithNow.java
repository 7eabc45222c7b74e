/*
 * Gson fills the public mNow field from the JSON key "now" and keeps it as an unparsed string.
 */
package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BulkBadRequestWithNow {
    @Expose
    @SerializedName("now")
    public String mNow;
}
