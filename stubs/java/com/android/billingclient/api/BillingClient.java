/*
 * Stand-in for the Play Billing service (not reachable from this build). Every purchase answers
 * unpaid (the user cancelled); only a test's own call to setAnswerForTest changes that.
 * See README.md, "Stand-ins".
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int PENDING = 2;

    private static int answer = USER_CANCELED;

    public interface PurchaseListener {
        void onPurchaseResult(int responseCode);
    }

    private BillingClient() {
    }

    /** For tests only: the answer the next purchases get. */
    public static void setAnswerForTest(int responseCode) {
        answer = responseCode;
    }

    /** Answers the purchase of productId on the main thread. */
    public static void launchPurchase(Activity activity, String productId, PurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseResult(answer));
    }
}
