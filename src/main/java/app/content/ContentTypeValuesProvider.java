package app.content;

import B0.h_2;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

/* Builds the enum serializer for ContentType with the serial names "pdf" and "html". */
public final class ContentTypeValuesProvider implements Function0 {
    @Override
    public final Object invoke() {
        // The two names and null annotation rows follow the enum's declaration order, so
        // reordering constants needs these arrays updated.
        return h_2.c("nb.features.savings.model.content.ContentType", ContentType.values(), new String[]{"pdf", "html"},
                new Annotation[][]{null, null});
    }
}
