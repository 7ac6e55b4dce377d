/*
 * Shared consumer that logs a failed personalization settings patch to Analytics under
 * products_error. Its input must be a Throwable.
 */
package app.products2;

import app.analytics2.Analytics;

public final class PatchPersonalizationErrorHandler<T> implements I8.e_2 {
    public static final PatchPersonalizationErrorHandler INSTANCE = new PatchPersonalizationErrorHandler<>();

    @Override
    public final void accept(Object obj) {
        Analytics.logException((Throwable) obj, "products_error", "failed to patch personalization settings");
    }
}
