/*
 * Lazily supplies a serializer chosen by kind. A kind of 0 wraps the InsuranceProduct serializer
 * in x9.e_2, and any other value returns the ContentType serializer.
 */
package app.serialization4;

import app.content.ContentType;

import kotlin.jvm.functions.Function0;

public final class SerializerProvider implements Function0 {
    public final int kind;

    public SerializerProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new x9.e_2<>(InsuranceProduct.Companion.serializer());
            default:
                return ContentType.Companion.serializer();
        }
    }
}
