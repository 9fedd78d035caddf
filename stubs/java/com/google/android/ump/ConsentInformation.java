/*
 * Stand-in for the User Messaging Platform consent service (not reachable from this build):
 * consent is not required, so ads may be requested, and the privacy-options form is a plain
 * dialog. See README.md, "Stand-ins".
 */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static PrivacyOptionsRequirementStatus privacyOptionsStatus =
            PrivacyOptionsRequirementStatus.NOT_REQUIRED;

    private boolean updated;

    public enum PrivacyOptionsRequirementStatus {
        NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    ConsentInformation() {
    }

    /** Answers on the main thread that the consent information is up to date. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            updated = true;
            success.onConsentInfoUpdateSuccess();
        });
    }

    /** For tests only: whether the privacy-options form is required (NOT_REQUIRED by default). */
    public static void setPrivacyOptionsRequirementStatusForTest(PrivacyOptionsRequirementStatus status) {
        privacyOptionsStatus = status;
    }

    /** Whether the privacy-options form is required. */
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return privacyOptionsStatus;
    }

    /** Ads may be requested once the consent information has been updated. */
    public boolean canRequestAds() {
        return updated;
    }
}
