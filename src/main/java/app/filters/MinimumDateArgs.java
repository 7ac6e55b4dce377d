/*
 * Reads the minimum filter date from a Bundle as a LocalDate under a fixed key.
 */
package app.filters;

import android.os.Bundle;

import java.io.Serializable;
import java.time.LocalDate;

public final class MinimumDateArgs {
    public static Serializable getMinimumDate(Bundle bundle) {
        return bundle.getSerializable("EXTRA_FILTER_MINIMUM_DATE", LocalDate.class);
    }
}
