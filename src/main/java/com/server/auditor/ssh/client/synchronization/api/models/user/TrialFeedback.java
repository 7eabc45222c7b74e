/*
 * Trial feedback request that pairs one reason code with a notify flag and free text. Gson writes
 * the reason by enum name, because the constants carry no @SerializedName.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrialFeedback {
    public enum Reasons {
        not_enough,
        expensive,
        payment_model,
        subscribe_later,
        other;

        @Override
        public String toString() {
            // Returns the lower-case constant name, for example payment_model, the same value as
            // name().
            return this.name();
        }
    }

    @Expose
    @SerializedName("reason")
    private Reasons mReason;
    @Expose
    @SerializedName("notify")
    private Boolean mNotify;
    @Expose
    @SerializedName("feedback")
    private String mFeedback;

    public TrialFeedback(Reasons reason, boolean notify, String feedback) {
        mReason = reason;
        mNotify = notify;
        mFeedback = feedback;
    }
}
