// Stand-in for the billing library's purchase (see BillingClient).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Lacks the real purchase's state, acknowledgement, signature and order id.
 */
public final class Purchase {
    private final String productId;
    private final String purchaseToken;
    private final String packageName;

    Purchase(String productId, String purchaseToken, String packageName) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.packageName = packageName;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getPackageName() {
        return packageName;
    }
}
