/*
 * Appends an inline-content placeholder, with its id and alternate text, to an AnnotatedString
 * builder, calling Preconditions.fail first when the alternate text is empty.
 */
package app.functions;

import androidx.compose.foundation.text.InlineTextContentKt;
import androidx.compose.ui.text.AnnotatedString;

import checks.Preconditions;

public final class AnnotationHelper {
    public static final void appendWithAlternateText(AnnotatedString.Builder builder, String id, String alternateText) {
        if (alternateText.length() <= 0) {
            Preconditions.fail("alternateText can't be an empty string.");
        }
        InlineTextContentKt.appendInlineContent(builder, id, alternateText);
    }
}
