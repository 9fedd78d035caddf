/*
 * Stand-in for the User Messaging Platform consent service (not reachable from this build):
 * consent is not required, so ads may be requested, and the privacy-options form is a plain
 * dialog. See README.md, "Stand-ins".
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
