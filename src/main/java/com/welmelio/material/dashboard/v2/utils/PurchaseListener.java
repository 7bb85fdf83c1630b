package com.welmelio.material.dashboard.v2.utils;

/**
 * Buys a premium request product; index is its position in BillingProducts.productIds.
 */
public interface PurchaseListener {
    void onPurchase(String productId, int index);
}
