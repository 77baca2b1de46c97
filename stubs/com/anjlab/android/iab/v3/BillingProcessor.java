// Stand-in for anjlab android-inapp-billing-v3 com.anjlab.android.iab.v3.BillingProcessor (the Play billing
// service behind the library can't be had here): the service reports available and initializes on the next main-loop turn;
// nothing is bought unless a test marks it (setPurchased); purchase() completes nothing and calls no
// handler, as a cancelled purchase does.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {
    private static final Set<String> purchased = new HashSet<>();

    private final IBillingHandler handler;
    private boolean initialized;
    private boolean released;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private BillingProcessor(IBillingHandler handler) {
        this.handler = handler;
    }

    /** Test setter: marks a product bought (or not) in the stand-in's purchase history. */
    public static synchronized void setPurchased(String productId, boolean bought) {
        if (bought) {
            purchased.add(productId);
        } else {
            purchased.remove(productId);
        }
    }

    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    /**
     * The context, license key and merchant id are ignored here, whereas the library uses the
     * context to bind to the Play billing service.
     */
    public static BillingProcessor newBillingProcessor(Context context, String licenseKey, String merchantId,
                                                       IBillingHandler handler) {
        return new BillingProcessor(handler);
    }

    /** Like the service connection, initialization ends on the main thread after the caller returns. */
    public void initialize() {
        released = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                initialized = true;
                if (handler != null) {
                    handler.onBillingInitialized();
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPurchased(String productId) {
        synchronized (BillingProcessor.class) {
            return purchased.contains(productId);
        }
    }

    /** No purchase screen exists: the purchase ends as a cancelled one, with no handler call. */
    public boolean purchase(Activity activity, String productId) {
        return false;
    }

    /** No purchase flow is ever started, so no result belongs to this processor. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        released = true;
        initialized = false;
    }
}
