// Stand-in for the billing library's purchase flow parameters (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    final ProductDetails productDetails;

    private BillingFlowParams(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<ProductDetailsParams> params;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> params) {
            this.params = params;
            return this;
        }

        public BillingFlowParams build() {
            // Keeps only the first product, where the real builder keeps every entry.
            return new BillingFlowParams(params.get(0).productDetails);
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /**
             * Drops the token, which the real builder keeps to choose the offer.
             */
            public Builder setOfferToken(String offerToken) {
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
