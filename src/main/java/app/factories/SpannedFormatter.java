/*
 * Contract that combines any number of text parts into one SpannedString.
 */
package app.factories;

import android.text.SpannedString;

public interface SpannedFormatter {
    SpannedString formatSpanned(CharSequence... charSequenceArr);
}
