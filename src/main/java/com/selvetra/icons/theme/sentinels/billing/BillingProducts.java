package com.selvetra.icons.theme.sentinels.billing;

/**
 * The premium request products, in the order of R.array.premium_request_number.
 */
public class BillingProducts {
    public static final String[] productIds = {"premium_request_5", "premium_request_10", "premium_request_20"};
}
