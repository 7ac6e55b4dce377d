/*
 * Holds a shared Regex for a run of four ASCII digits.
 */
package validation2;

import kotlin.text.Regex;

public final class DatePatterns {

    // like 2020
    public static final Regex yearPattern = new Regex("[0-9]{4}");

}
