package app.error.logging;

import app.analytics2.Analytics;

import retrofit2.Response;

public final class FailureLogger {
    public static final FailureLogger INSTANCE = new FailureLogger();

    /**
     * Only failed responses reach analytics; each is logged with its API path, the body's error
     * message and the error code as text.
     */
    public static void logFailure(Response<?> response, String apiPath) {
        if (response.raw().isSuccessful()) {
            return;
        }
        Analytics.Tracker tracker = Analytics.tracker;
        okhttp3.Response apiResponseBody = response.raw();
        // The error event of the API path, with the default (no) custom data
        tracker.logException(null, apiPath, apiResponseBody.message(), String.valueOf(apiResponseBody.code()), null);
    }
}
