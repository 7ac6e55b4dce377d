package app.functions;

import app.text.AnnotatedString;
import app.text.StringAnnotation;

import checks.Preconditions;

import java.util.ArrayList;

public final class AnnotationHelper {
    public static final void appendWithAlternateText(AnnotatedString.Builder builder, String id, String alternateText) {
        // Empty alternate text is reported as a precondition failure.
        if (alternateText.length() <= 0) {
            Preconditions.fail("alternateText can't be an empty string.");
        }
        // Starts at the current end of the text. pop() closes the range after the append, so it
        // spans exactly the alternate text.
        AnnotatedString.Builder.MutableRange range = new AnnotatedString.Builder.MutableRange<>(new StringAnnotation(id), builder.text.length(), 0, 4);
        ArrayList annotations = builder.annotations;
        annotations.add(range);
        builder.openRanges.add(range);
        annotations.size();
        builder.append(alternateText);
        builder.pop();
    }
}
