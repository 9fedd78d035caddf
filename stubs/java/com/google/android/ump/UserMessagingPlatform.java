/*
 * Stand-in for the User Messaging Platform consent service (not reachable from this build):
 * consent is not required, so ads may be requested, and the privacy-options form is a plain
 * dialog. See README.md, "Stand-ins".
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    /** Shows the privacy-options form; the listener hears when it is closed. */
    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        new android.app.AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("Consent form (stand-in): ads shown here are not personalised.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
                .show();
    }
}
