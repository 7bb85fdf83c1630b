/*
 * Follows a request over the free limit, with used regular requests set to 10. The request button
 * offers a purchase, and a failed purchase leaves the user unpaid. Only a completed purchase lets
 * the request go out, after which the premium state is used up.
 */
package com.selvetra.icons.theme.sentinels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.selvetra.free.sentinels.icons.R;
import com.selvetra.icons.theme.sentinels.activities.MainActivity;
import com.selvetra.icons.theme.sentinels.applications.MaterialDashboard;
import com.selvetra.icons.theme.sentinels.billing.BillingHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @Test
    public void buyingPastTheLimitStaysUnpaidUntilAPurchaseGoesThrough() {
        // Fakes two launchable apps through RequestTest's install helper so the request list has
        // rows.
        RequestTest.install("org.example.alpha", "Alpha");
        RequestTest.install("org.example.beta", "Beta");
        AppRun.licensed();
        MaterialDashboard.preferences.setUsedRegularRequest(10);
        MainActivity activity = AppRun.launch();
        AppRun.openPage(activity, R.id.drawer_icon_request);
        RecyclerView list = activity.findViewById(R.id.request_list);

        list.getChildAt(0).performClick();
        activity.findViewById(R.id.request_fab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        ListView products = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Three rows, one per entry of BillingProducts.productIds.
        assertEquals(3, products.getAdapter().getCount());
        products.performItemClick(null, 1, 1);
        // Picking the second product only shows the billing error toast and does not grant
        // premium.
        assertEquals(activity.getString(R.string.billing_error), ShadowToast.getTextOfLatestToast());
        assertFalse(MaterialDashboard.preferences.isPremiumRequest());

        // Reports a completed purchase directly to the handler, which turns premium on with 10
        // requests.
        new BillingHandler(activity).onProductPurchased("premium_request_10");
        assertTrue(MaterialDashboard.preferences.isPremiumRequest());
        assertEquals(10, MaterialDashboard.preferences.getPremiumRequestNumber());
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.request_fab).performClick();
        AppRun.idle();
        // With premium active, selecting another app and tapping the button starts a send intent
        // and then clears premium.
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(MaterialDashboard.preferences.isPremiumRequest());
    }
}
