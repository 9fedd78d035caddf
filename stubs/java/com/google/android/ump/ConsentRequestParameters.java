/*
 * Stand-in for the User Messaging Platform consent service (not reachable from this build):
 * consent is not required, so ads may be requested, and the privacy-options form is a plain
 * dialog. See README.md, "Stand-ins".
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
