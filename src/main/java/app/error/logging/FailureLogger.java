package app.error.logging;

import app.analytics2.Analytics;

import apiclient.ApiResponse;

import apimodel.ApiResponseBody;

public final class FailureLogger {
    public static final FailureLogger INSTANCE = new FailureLogger();

    /**
     * Only failed responses reach analytics; each is logged with its API path, the body's error
     * message and the error code as text.
     */
    public static void logFailure(ApiResponse response, String apiPath) {
        if (response.body.isSuccessful()) {
            return;
        }
        Analytics.Tracker tracker = Analytics.tracker;
        ApiResponseBody apiResponseBody = response.body;
        // 16 is the mask of the arguments left at their defaults
        Analytics.Tracker.logInteraction(tracker, null, apiPath, apiResponseBody.errorMessage, String.valueOf(apiResponseBody.errorCode), 16);
    }
}
