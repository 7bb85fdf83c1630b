/*
 * Builds the alert dialogs of the icon request page: a plain message dialog, and a request dialog
 * whose buy button opens a second list of premium products. Picking a row hands the product id and
 * its index to the context as a PurchaseListener.
 */
package com.welmelio.material.dashboard.v2.wallpaper;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.billing.BillingProducts;
import com.welmelio.material.dashboard.v2.utils.PurchaseListener;

/**
 * The icon request page's dialogs.
 */
public class DialogHelper {

    /**
     * Has a single close button with no listener, so tapping it only dismisses the dialog.
     */
    public static AlertDialog createPremiumDialog(Context context, String title, String message, String close){
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(close, null)
                .create();
    }

    /**
     * The buy button lists the premium request products; choosing one buys it through the
     * context, a PurchaseListener.
     */
    public static AlertDialog createRequestDialog(final Context context, String title, String message, String buy){
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(context.getResources().getString(R.string.close), null)
                .setPositiveButton(buy, (dialog, which) -> createProductDialog(context).show())
                .create();
    }

    /**
     * Labels each product with its request count; a count of 10 gives "10 " followed by the
     * premium_request_count string. The count array needs at least as many entries as productIds,
     * and the context must implement PurchaseListener, or the cast throws ClassCastException when
     * a row is tapped.
     */
    private static AlertDialog createProductDialog(final Context context){
        int[] requests = context.getResources().getIntArray(R.array.premium_request_number);
        String[] products = new String[BillingProducts.productIds.length];
        for (int i = 0; i < products.length; i++) {
            products[i] = requests[i] + " " + context.getResources().getString(R.string.premium_request_count);
        }
        return new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.premium_request_choose))
                .setItems(products, (dialog, which) -> ((PurchaseListener) context).onPurchase(BillingProducts.productIds[which], which))
                .create();
    }
}
