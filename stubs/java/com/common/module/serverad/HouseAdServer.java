/*
 * Stand-in for the maker's house-ad server (not reachable from this build): it answers "no house
 * ad" (null); only a test's own call to setAnswerForTest changes that. See README.md, "Stand-ins".
 */
package com.common.module.serverad;

public final class HouseAdServer {
    private static String answer;

    private HouseAdServer() {
    }

    /** For tests only: the house-ad JSON (read as AdDataResponse) the next requests get. */
    public static void setAnswerForTest(String adDataJson) {
        answer = adDataJson;
    }

    /** The house-ad JSON, or null when there is no house ad. */
    public static String getAdData() {
        return answer;
    }
}
