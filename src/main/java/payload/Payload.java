/*
 * Wraps a single PayloadData that is set through a Builder, and encode turns the whole Payload
 * into a byte array.
 */
package payload;

import com.google.firebase.messaging.h0_2;

public final class Payload {
    private static final Payload EMPTY = new Builder().build();
    private final PayloadData payload;

    Payload(PayloadData payload) {
        this.payload = payload;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public PayloadData getPayload() {
        return payload;
    }

    public byte[] encode() {
        return h0_2.a(this);
    }

    public static final class Builder {
        /**
         * Starts as null, so calling build() without setPayload yields a Payload whose getPayload
         * returns null.
         */
        private PayloadData payload = null;

        Builder() {
        }

        public Payload build() {
            return new Payload(payload);
        }

        public Builder setPayload(PayloadData payload) {
            // Returns the same builder, so setPayload and build can be chained in one expression.
            this.payload = payload;
            return this;
        }
    }
}
