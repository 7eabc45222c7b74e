package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import json.SerializeField;
import json.SerializedKey;

/**
 * Carries the "now" value from the response as an unparsed string.
 */
public class BulkBadRequestWithNow {
    @SerializeField
    @SerializedKey("now")
    public String mNow;
}
