package app.content;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.EnumsKt;

/* Builds the enum serializer for ContentType with the serial names "pdf" and "html". */
public final class ContentTypeValuesProvider implements Function0 {
    @Override
    public final Object invoke() {
        // The two names and null annotation rows follow the enum's declaration order, so
        // reordering constants needs these arrays updated.
        return EnumsKt.createAnnotatedEnumSerializer("nb.features.savings.model.content.ContentType", ContentType.values(), new String[]{"pdf", "html"},
                new Annotation[][]{null, null}, null);
    }
}
