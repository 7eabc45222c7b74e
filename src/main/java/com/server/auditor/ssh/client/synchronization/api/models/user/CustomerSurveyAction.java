/*
 * Survey outcomes that Gson writes as "rated" or "dismissed", while toString still gives the
 * constant names.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import androidx.annotation.Keep;


import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

@Keep
public enum CustomerSurveyAction {
    @SerializedName("rated")
    RATED,
    @SerializedName("dismissed")
    DISMISSED;

    private static final EnumEntries<CustomerSurveyAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CustomerSurveyAction> getEntries() {
        return $ENTRIES;
    }

    @Override
    public String toString() {
        // Returns the constant name, for example RATED, not the lower-case JSON value.
        return super.toString();
    }
}
