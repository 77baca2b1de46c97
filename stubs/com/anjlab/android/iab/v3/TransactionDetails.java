// Stand-in for anjlab android-inapp-billing-v3 com.anjlab.android.iab.v3.TransactionDetails (the Play billing
// service behind the library can't be had here).
package com.anjlab.android.iab.v3;

/**
 * Carries only the product id, unlike the library's class, which also holds order and purchase
 * details.
 */
public class TransactionDetails {
    public final String productId;

    TransactionDetails(String productId) {
        this.productId = productId;
    }
}
