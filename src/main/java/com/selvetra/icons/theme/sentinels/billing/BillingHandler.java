/*
 * Receives the billing helper's callbacks for one MainActivity. A static flag records when billing
 * is ready. A completed purchase writes the premium-request state into the shared preferences, and
 * an error becomes a short toast on that activity.
 */
package com.selvetra.icons.theme.sentinels.billing;

import android.widget.Toast;

import com.billing.inapp.iab.core.BillingHelper;
import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.activities.MainActivity;
import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;

/**
 * Hears the billing helper: a purchase that goes through turns premium requests on with the
 * number of requests the product gives.
 */
public class BillingHandler implements BillingHelper.IBillingHandler {
    /**
     * Static, so code that holds no handler can check readiness; it is set once initialisation
     * completes and is never reset here.
     */
    public static boolean billingReady;
    private final MainActivity activity;

    public BillingHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingInitialized() {
        billingReady = true;
    }

    @Override
    public void onProductPurchased(String productId) {
        MaterialDashboard.preferences.setPremiumRequest(true);
        // The allowance comes from the count that preferences hold for this product, so each
        // product grants its own number of requests.
        MaterialDashboard.preferences.setPremiumRequestNumber(MaterialDashboard.preferences.getProductRequestCount(productId));
        MaterialDashboard.preferences.setProductId(productId);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Toast.makeText(activity, activity.getResources().getString(R.string.billing_error), Toast.LENGTH_SHORT).show();
    }
}
