// The billing stand-in's own test hooks (see BillingClient): what the store would offer and sell.
// Nothing calls these but a test: by itself the stand-in offers nothing and sells nothing. A test
// that sets them forgets them again with reset().
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BillingStandIn {

    private static final Map<String, ProductDetails> catalogue = new HashMap<>();
    private static final Set<String> goingThrough = new HashSet<>();
    private static final List<Purchase> owned = new ArrayList<>();

    private BillingStandIn() {
    }

    /** Forgets the catalogue and the purchases. */
    public static synchronized void reset() {
        catalogue.clear();
        goingThrough.clear();
        owned.clear();
    }

    /** A subscription the store offers, with one offer of these phases (the last one the base plan's price). */
    public static synchronized void offer(String productId, String basePlanId, String offerId, ProductDetails.PricingPhase... phases) {
        List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
        offers.add(new ProductDetails.SubscriptionOfferDetails(basePlanId, offerId, productId + ":" + offerId,
                new ProductDetails.PricingPhases(Arrays.asList(phases))));
        catalogue.put(productId, new ProductDetails(productId, offers));
    }

    public static ProductDetails.PricingPhase phase(String formattedPrice, long priceAmountMicros, String currencyCode, String billingPeriod) {
        return new ProductDetails.PricingPhase(formattedPrice, priceAmountMicros, currencyCode, billingPeriod);
    }

    /** The next purchase flow of this product goes through (paid), and the product is owned after it. */
    public static synchronized void payNextPurchase(String productId) {
        goingThrough.add(productId);
    }

    /** A subscription of this product bought earlier (with this app's package): owned from now on. */
    public static synchronized void own(String productId, String packageName) {
        owned.add(new Purchase(productId, UUID.randomUUID().toString(), packageName));
    }

    static synchronized ProductDetails product(String productId) {
        return catalogue.get(productId);
    }

    static synchronized Purchase completePurchase(String productId, String packageName) {
        if (!goingThrough.remove(productId)) {
            return null;
        }
        Purchase purchase = new Purchase(productId, UUID.randomUUID().toString(), packageName);
        owned.add(purchase);
        return purchase;
    }

    static synchronized boolean isOwned(String productId) {
        for (Purchase purchase : owned) {
            if (purchase.getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    static synchronized List<Purchase> owned() {
        return new ArrayList<>(owned);
    }
}
