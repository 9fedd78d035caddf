/*
 * Stand-in for the User Messaging Platform consent service (not reachable from this build):
 * consent is not required, so ads may be requested, and the privacy-options form is a plain
 * dialog. See README.md, "Stand-ins".
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
