/*
 * Clears the static SwishMenuFragment.subscription field when run, so later readers of that field
 * see null.
 */
package app.form.input;

import func.throwing.ThrowingRunnable;

public final class ClearCachedRefRunnable implements ThrowingRunnable {
    public ClearCachedRefRunnable() {
    }

    @Override
    public final void run() {
        SwishMenuFragment.subscription = null;
    }
}
