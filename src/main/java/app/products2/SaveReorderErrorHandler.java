/*
 * Shared consumer that casts its input to Throwable and logs a failed product reorder save to
 * Analytics.
 */
package app.products2;

import app.analytics2.Analytics;

public final class SaveReorderErrorHandler<T> implements I8.e_2 {
    public static final SaveReorderErrorHandler INSTANCE = new SaveReorderErrorHandler<>();
    public final void accept(Object obj) {
        Analytics.logException((Throwable) obj, "products_error", "failed to save product reorder");
    }
}
