package com.billing.inapp.iab.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the store's in-app billing service, which can't be had here and is not rebuilt.
 * It answers unpaid: it reports itself initialised, owns nothing, and every purchase reports to
 * the handler that it did not go through.
 */
public class BillingHelper {
    /** The purchase did not go through. */
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    public interface IBillingHandler {
        void onBillingInitialized();

        void onProductPurchased(String productId);

        void onBillingError(int errorCode, Throwable error);
    }

    private final IBillingHandler handler;

    public BillingHelper(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        handler.onBillingInitialized();
    }

    public boolean isPurchased(String productId) {
        return false;
    }

    public boolean purchase(Activity activity, String productId) {
        handler.onBillingError(BILLING_RESPONSE_RESULT_ERROR, null);
        return false;
    }

    public boolean consumePurchase(String productId) {
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
    }
}
